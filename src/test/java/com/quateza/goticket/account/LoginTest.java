/*
 * End-to-end account flows against the stub server. Each test seeds users or errors on the server,
 * drives the real login, register and reset screens on the main looper, and checks both the screen
 * outcome and what the app or server stored. A GPS fix set through Robolectric's location shadow
 * supplies the position that login turns into a city. Messages are checked through the latest
 * toast, so waiting for a toast's text also confirms the step that shows it has run.
 */
package com.quateza.goticket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.ForgetPwdActivity;
import com.quateza.goticket.activity.LoginActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.RegisterActivity;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.bean.login.LoginDataBean;
import com.quateza.goticket.model.LoginModel;
import com.quateza.goticket.model.listener.SoftRequestListener;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.untils.PreferencesUtil;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okio.Buffer;
import retrofit2.Call;
import stubserver.StubServer;

/** Log in, register, reset password. */
public class LoginTest extends ServerTest {

    /** GPS on, location permission granted, the device near Guangzhou. */
    static void locatable() {
        Context app = RuntimeEnvironment.getApplication();
        // Both fine and coarse location are granted, so either permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(23.13);
        at.setLongitude(113.26);
        // Only the last known location is set; no location updates are pushed.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
    }

    /**
     * Sets the fields directly rather than by typing, and always sets the checkbox, so each call
     * fully defines the form.
     */
    static void fill(LoginActivity login, String account, String pwd, boolean agree) {
        set(login, R.id.edt_user, account);
        set(login, R.id.edt_pwd, pwd);
        ((CheckBox) login.findViewById(R.id.iv_select)).setChecked(agree);
    }

    @Test
    public void registeredAccountLogsInLocatesAndOpensMain() {
        // The server creates the account; the token it issues is expected on the stored user
        // below.
        StubServer.User user = server.newUser("13800000001", "abc123");
        locatable();
        LoginActivity login = launch(LoginActivity.class, null);
        fill(login, "13800000001", "abc123", true);
        click(login, R.id.tv_confirm);
        // Finishing is the signal that login has completed and the next screen has been started.
        waitFor(login::isFinishing);

        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        UserInfo info = UserManager.getUser(login);
        assertEquals(user.token, info.getTocken());
        assertEquals("13800000001", info.getUserId());
        assertEquals(0, info.getIsIos());
        // The city values follow from the fix set in locatable.
        assertEquals("440100", info.getCityCode());
        assertEquals("广州市", info.getCityName());
        assertEquals("13800000001", new LoginModel(login).getLocalLoginUserList().get(0).getAccount());
        // The account is suggested next time; its password is neither kept under it nor filled back in.
        assertEquals("", PreferencesUtil.getString(login, "13800000001"));
        // A password is then planted under that key by hand, to show that the form does not fill
        // it in even when one exists.
        PreferencesUtil.putString(login, "13800000001", "abc123");
        LoginActivity again = launch(LoginActivity.class, null);
        set(again, R.id.edt_user, "13800000001");
        assertEquals("", text(again, R.id.edt_pwd));
    }

    @Test
    public void passwordsTravelInTheRequestBodyNotTheUrl() throws Exception {
        RequestApi api = api();
        // Building a Call sends nothing; request() only assembles the HTTP request for inspection.
        for (Call<?> call : new Call<?>[]{api.getLogin("13800000001", "abc123", "0"),
                api.getRegister("13800000001", "abc123", "abc123", null),
                api.getForgetPassword("13800000001", "abc123", "abc123", "123456")}) {
            // A null query means the URL carries no parameters at all; the body, written into an
            // okio Buffer, must carry the password as a form field.
            assertNull(call.request().url().query());
            Buffer body = new Buffer();
            call.request().body().writeTo(body);
            assertTrue(body.readUtf8().contains("password=abc123"));
        }
    }

    @Test
    public void aFailedLocationFixAfterLoginIsToldToTheUser() {
        server.newUser("13800000001", "abc123");
        locatable();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known fix makes the location step fail after a successful login.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        LoginActivity login = launch(LoginActivity.class, null);
        fill(login, "13800000001", "abc123", true);
        click(login, R.id.tv_confirm);
        waitFor(() -> "定位失败,请打开定位服务后重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyAccountDisablesTheButton() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Checked right after launch, while the account field is still empty.
        assertFalse(login.findViewById(R.id.tv_confirm).isEnabled());
    }

    @Test
    public void untickedAgreementAndWrongPasswordShowTheirMessages() {
        server.newUser("13800000001", "abc123");
        locatable();
        LoginActivity login = launch(LoginActivity.class, null);
        fill(login, "13800000001", "wrong", false);
        click(login, R.id.tv_confirm);
        // No wait is needed: the agreement check fails before any request goes out, so the toast
        // is there straight after the click.
        assertEquals("请勾选同意协议！", ShadowToast.getTextOfLatestToast());

        fill(login, "13800000001", "wrong", true);
        click(login, R.id.tv_confirm);
        // This time the wrong password reaches the server, and its error message becomes the
        // toast.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerStoresTheUserAndGoLoginFillsTheForm() {
        // The inviter's account is typed into the referral field; the server must link the new
        // user to the inviter's uid.
        StubServer.User inviter = server.newUser("13800000009", "x");
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_register);
        Intent toRegister = next(login);
        RegisterActivity register = launch(RegisterActivity.class, toRegister);
        set(register, R.id.edt_user, "13800000002");
        set(register, R.id.edt_pwd, "pw2222");
        set(register, R.id.edt_pwd2, "pw2222");
        set(register, R.id.edt_apply, inviter.account);
        click(register, R.id.tv_confirm);
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pw2222", server.users.get("13800000002").password);
        assertEquals(inviter.uid, server.users.get("13800000002").spreadUid);

        click(register, R.id.tv_goLogin);
        // The two screens were launched separately, so the register screen's result is passed to
        // login by hand with receiveResult.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13800000002", text(login, R.id.edt_user));
        assertEquals("pw2222", text(login, R.id.edt_pwd));
    }

    @Test
    public void resetPasswordWithTheSmsCodeThenTheNewOneLogsIn() {
        server.newUser("13800000001", "old111");
        LoginModel model = new LoginModel(RuntimeEnvironment.getApplication());
        // The account is saved locally with its old password, so the test can check that the reset
        // replaces it.
        model.addLocalUserList(new LoginDataBean("13800000001", "old111"));
        locatable();
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_search);
        ForgetPwdActivity forget = launch(ForgetPwdActivity.class, next(login));
        set(forget, R.id.edt_user, "13800000001");
        click(forget, R.id.tv_getCode);
        // The code is read from the server's codes map, as a user would read it from the SMS.
        waitFor(() -> server.codes.containsKey("13800000001"));
        set(forget, R.id.edt_code, server.codes.get("13800000001"));
        set(forget, R.id.edt_pwd, "new222");
        set(forget, R.id.edt_pwd2, "new222");
        click(forget, R.id.tv_confirm);
        // The reset screen closes itself after a successful reset.
        waitFor(forget::isFinishing);

        fill(login, "13800000001", "new222", true);
        click(login, R.id.tv_confirm);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // the account switcher logs in with the saved password: it must be the new one
        assertEquals("new222", model.getLocalLoginUserList().get(0).getPassword());
    }

    @Test
    public void anAnswerWithoutBodyClosesTheLoadingDialogAndIsReported() {
        // An HTTP error on the config request after a good login reaches the listener.
        server.newUser("13800000001", "abc123");
        server.httpErrors.put("iosLogin", 500);
        int[] told = {0};
        new LoginModel(RuntimeEnvironment.getApplication(), null, new SoftRequestListener() {
            @Override
            public void loadSuccess(Object type, Object data) {
            }

            @Override
            public void loadError(Object type, int code, Object msg) {
                told[0] = code;
            }
        }).getLogin(LoginModel.LOGON, "13800000001", "abc123");
        // told stays 0 until the listener fires, so the wait ends only when the code is exactly
        // 500.
        waitFor(() -> told[0] == 500);

        boolean[] served = {false};
        // Replaces the login route for the rest of the test; the flag shows the request actually
        // arrived.
        server.route("login", req -> {
            served[0] = true;
            return null; // JSON null: Retrofit hands the app no body
        });
        locatable();
        LoginActivity login = launch(LoginActivity.class, null);
        fill(login, "13800000001", "abc123", true);
        click(login, R.id.tv_confirm);
        // Taken right after the click, because the loading dialog is shown before the request goes
        // out.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof MiniLoadingDialog);
        // Waiting on both conditions shows the dialog closes after the empty answer, not before
        // it.
        waitFor(() -> served[0] && !loading.isShowing());
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
    }
}
