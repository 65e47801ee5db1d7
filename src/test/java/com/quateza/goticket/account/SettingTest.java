/*
 * Robolectric tests of the settings screen and the saved-account switcher against the stub server.
 * Logging out and cancelling the account must finish SettingActivity, start LoginActivity, and
 * clear the user locally and on the server. The switcher is filled through LoginModel's local
 * account list before launch, and its rows are tapped through the RecyclerView's view holders.
 * Switching needs a location fix: one test makes it available, and the other leaves it failing and
 * expects a toast.
 */
package com.quateza.goticket.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateza.goticket.R;
import com.quateza.goticket.ServerTest;
import com.quateza.goticket.activity.AdminChangeActivity;
import com.quateza.goticket.activity.LoginActivity;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.SettingActivity;
import com.quateza.goticket.activity.WebActivity;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.login.LoginDataBean;
import com.quateza.goticket.model.LoginModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Settings, account switching, web pages. */
public class SettingTest extends ServerTest {

    @Test
    public void logOutClearsTheUserAndShowsLogin() {
        StubServer.User user = signIn("13800000001");
        SettingActivity setting = launch(SettingActivity.class, null);
        click(setting, R.id.tv_out);
        waitFor(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(setting));
        // Logout must clear both the locally stored user and the server user's token.
        assertNull(UserManager.getUser(setting));
        assertNull(user.token);
    }

    @Test
    public void cancelTheAccountAfterConfirming() {
        signIn("13800000001");
        LoginModel model = new LoginModel(RuntimeEnvironment.getApplication());
        // The account is saved locally first, so the test can see cancellation remove it from the
        // saved list as well as from the server.
        model.addLocalUserList(new LoginDataBean("13800000001", "123456"));
        SettingActivity setting = launch(SettingActivity.class, null);
        click(setting, R.id.layout_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), started(setting));
        assertFalse(server.users.containsKey("13800000001"));
        assertEquals(0, model.getLocalLoginUserList().size());
    }

    @Test
    public void settingsOpenSwitchingAndTheAgreementPage() {
        signIn("13800000001");
        SettingActivity setting = launch(SettingActivity.class, null);
        click(setting, R.id.layout_change);
        // Starting AdminChangeActivity does not move the test off SettingActivity, so the next
        // click is made on the same screen.
        assertEquals(AdminChangeActivity.class.getName(), started(setting));
        click(setting, R.id.tv_service);
        WebActivity web = launch(WebActivity.class, next(setting));
        // The title text is the second child of the title_view group, and the web view must have
        // loaded the agreement page's address.
        assertEquals("《用户协议》", ((TextView) ((ViewGroup) web.findViewById(R.id.title_view)).getChildAt(1)).getText().toString());
        assertEquals("http://www.ticketapp.example/protocol/agreement.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Accounts are saved in the order given, each with the same password. The tests rely on row
     * positions following that order.
     */
    private static AdminChangeActivity switcher(String... accounts) {
        LoginModel model = new LoginModel(RuntimeEnvironment.getApplication());
        for (String a : accounts) {
            model.addLocalUserList(new LoginDataBean(a, "123456"));
        }
        return launch(AdminChangeActivity.class, null);
    }

    private static void tap(AdminChangeActivity a, int row, int id) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // The row must already be laid out, or the holder lookup returns null. Idling the main
        // looper afterwards lets posted work, such as list updates and toasts, run before the
        // caller checks.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchToAnotherSavedAccount() {
        // The target account must exist on the server while the test is signed in as the other
        // one.
        server.newUser("13800000001", "123456");
        signIn("13800000002");
        LoginTest.locatable();
        AdminChangeActivity change = switcher("13800000001", "13800000002");
        // Row 0 is 13800000001, the account not signed in, and confirming the dialog starts the
        // switch.
        tap(change, 0, R.id.root);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(change::isFinishing);
        assertEquals(MainActivity.class.getName(), started(change));
        assertEquals("13800000001", UserManager.getUser(change).getUserId());
    }

    @Test
    public void aSwitchWhoseLocationFixFailsSaysSo() {
        server.newUser("13800000001", "123456");
        signIn("13800000002");
        AdminChangeActivity change = switcher("13800000001", "13800000002");
        tap(change, 0, R.id.root);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "定位失败,请打开定位服务后重新切换".equals(ShadowToast.getTextOfLatestToast()));
        // A failed fix leaves the switcher open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void removeSavedAccountsButNotTheCurrentOne() {
        signIn("13800000002");
        AdminChangeActivity change = switcher("13800000001", "13800000002", "13800000003");
        // Row 1 is the signed-in account, so removal is refused with a toast and nothing changes.
        tap(change, 1, R.id.tv_remove);
        assertEquals("该账号为登录中,无法删除", ShadowToast.getTextOfLatestToast());
        tap(change, 0, R.id.tv_remove);
        // After row 0 goes, the list shifts up, so row 1 is now 13800000003. Only the current
        // account is left.
        tap(change, 1, R.id.tv_remove);
        List<LoginDataBean> left = new LoginModel(change).getLocalLoginUserList();
        assertEquals(1, left.size());
        assertEquals("13800000002", left.get(0).getAccount());
        // Both the stored list and the adapter must be down to one row.
        assertEquals(1, ((RecyclerView) change.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
