/*
 * Runs once per process at start-up. It records the Application instance, initialises the utility
 * and UI libraries with it, then loads the saved user and server into public static fields that
 * the rest of the app reads.
 */
package com.quateza.goticket.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.quateza.goticket.bean.NetInfo;
import com.quateza.goticket.bean.UserInfo;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

/**
 * 功能：Application。Sets up the libraries and restores the stored user and server.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * The logged-in user, null when logged out (see UserManager).
     */
    public static UserInfo mUserInfo;

    /**
     * The server in use (see NetManager).
     */
    public static NetInfo netInfo;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance is non-null for the calls that follow; before onCreate runs, it
        // returns null.
        instance = this;
        Utils.init(this);
        XUI.init(this);
        XUtil.init(this);
        mUserInfo = UserManager.getUser(this);
        netInfo = NetManager.get(this);
    }
}
