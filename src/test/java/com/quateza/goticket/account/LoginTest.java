package com.quateza.goticket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.LoginActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.model.LoginModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** E2: logging in through LoginActivity. */
public class LoginTest extends ServerTest {

    /** GPS on, location permission granted, the device near Guangzhou. */
    static void locatable() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(23.13);
        at.setLongitude(113.26);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
    }

    static void fill(LoginActivity login, String account, String pwd, boolean agree) {
        ((EditText) login.findViewById(R.id.edt_user)).setText(account);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(pwd);
        ((android.widget.CheckBox) login.findViewById(R.id.iv_select)).setChecked(agree);
    }

    @Test
    public void registeredAccountLogsInLocatesAndOpensMain() {
        StubServer.User user = server.newUser("13800000001", "abc123");
        locatable();
        LoginActivity login = launch(LoginActivity.class, null);
        fill(login, "13800000001", "abc123", true);
        click(login, R.id.tv_confirm);
        waitFor(login::isFinishing);

        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        UserInfo info = UserManager.getUser(login);
        assertEquals(user.token, info.getTocken());
        assertEquals("13800000001", info.getUserId());
        assertEquals(0, info.getIsIos());
        assertEquals("440100", info.getCityCode());
        assertEquals("广州市", info.getCityName());
        assertEquals("13800000001", new LoginModel(login).getLocalLoginUserList().get(0).getAccount());
    }

    @Test
    public void emptyAccountDisablesTheButton() {
        LoginActivity login = launch(LoginActivity.class, null);
        assertFalse(login.findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void untickedAgreementAndWrongPasswordShowTheirMessages() {
        server.newUser("13800000001", "abc123");
        locatable();
        LoginActivity login = launch(LoginActivity.class, null);
        fill(login, "13800000001", "wrong", false);
        click(login, R.id.tv_confirm);
        assertEquals("请勾选同意协议！", ShadowToast.getTextOfLatestToast());

        fill(login, "13800000001", "wrong", true);
        click(login, R.id.tv_confirm);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
