/*
 * Robolectric unit tests of the app's static managers, with no stub server. UserManager keeps the
 * user in MyApplication.mUserInfo and in storage reached through the context. NetManager does the
 * same for the server address with MyApplication.netInfo. AppManager keeps a stack of activities
 * whose top is the current one. Tests clear the static cache by hand to prove the stored copy is
 * what comes back.
 */
package com.quateza.goticket.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.quateza.goticket.bean.NetInfo;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.net.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userIsStoredReadBackAndCleared() {
        UserInfo user = new UserInfo();
        user.setUserId("13800000000");
        user.setTocken("t1");
        UserManager.saveUser(context, user);
        assertTrue(UserManager.isLogin());
        // Nulling the cached user makes getUser read the stored copy, so the token must have been
        // written outside memory.
        MyApplication.mUserInfo = null;
        assertEquals("t1", UserManager.getUser(context).getTocken());

        UserManager.clearUserInfo(context);
        assertFalse(UserManager.isLogin());
        assertNull(UserManager.getUser(context));
    }

    @Test
    public void serverSettingDefaultsToBaseUrlUntilSaved() {
        // Until something is saved, the profile URL falls back to RetrofitManager.BASE_URL.
        assertEquals(RetrofitManager.BASE_URL, NetManager.get(context).getProfileUrl());
        NetManager.save(context, new NetInfo("http://127.0.0.1:9/"));
        assertEquals("http://127.0.0.1:9/", NetManager.get(context).getProfileUrl());
        // save also refreshes the static MyApplication.netInfo, so readers of the cache see the
        // new address at once.
        assertEquals("http://127.0.0.1:9/", MyApplication.netInfo.getProfileUrl());
    }

    @Test
    public void appManagerTracksTopAndFinishesAll() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        AppManager.getAppManager().addActivity(first);
        AppManager.getAppManager().addActivity(second);
        // The most recently added activity is the current one.
        assertSame(second, AppManager.getAppManager().getCurrentActivity());

        // With false, every tracked activity is finished and the stack is left empty.
        AppManager.getAppManager().killAllActivity(false);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertNull(AppManager.getAppManager().getCurrentActivity());

        // Killed for good, the activities still leave the stack as they are destroyed.
        AppManager.getAppManager().addActivity(first);
        AppManager.getAppManager().killAllActivity(true);
        // removeActivity must accept null without throwing.
        AppManager.getAppManager().removeActivity(null);
        assertNull(AppManager.getAppManager().getCurrentActivity());
    }
}
