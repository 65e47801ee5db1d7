/*
 * Clicks are dispatched by view id in onClick. Two of the five actions call the server, and both
 * follow the same pattern: show the loading dialog, enqueue a Retrofit call, dismiss the dialog in
 * both callbacks, toast the server message, and go to goLogin only on status 200. Cancelling the
 * account first needs a confirmation in AccountDialog. On success it removes the user's local
 * record before goLogin clears the session, so the user id is read while it is still stored.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.AppManager;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.dialog.AccountDialog;
import com.quateza.goticket.model.LoginModel;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置: switch account, the agreement and privacy pages, cancel the account, log out.
 * Logging out or cancelling the account clears the stored user, closes every screen and opens
 * LoginActivity.
 */
public class SettingActivity extends BusinessBaseActivity {

    @BindView(R.id.tv_service)
    TextView serviceTextView;
    @BindView(R.id.tv_privacy)
    TextView privacyTextView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.layout_change, R.id.tv_service, R.id.tv_privacy, R.id.layout_cancel, R.id.tv_out})
    public void onClick(View view) {
        // Only the ids listed in @OnClick reach this switch, so there is no default branch.
        switch (view.getId()) {
            case R.id.layout_change:
                startActivity(new Intent(this, AdminChangeActivity.class));
                break;
            case R.id.tv_service:
                // The title passed to WebActivity is the visible label text, so the web screen's
                // title bar matches the setting row the user tapped.
                WebActivity.launcher(this, serviceTextView.getText().toString(), "http://www.ticketapp.example/protocol/agreement.html");
                break;
            case R.id.tv_privacy:
                WebActivity.launcher(this, privacyTextView.getText().toString(), "https://www.ticketapp.example/protocol/privacy.html");
                break;
            case R.id.layout_cancel:
                // Nothing is sent yet: the request starts only from the dialog's confirm callback,
                // so dismissing the dialog leaves the account untouched.
                AccountDialog accountDialog = new AccountDialog(this, "注销后账号信息将无法恢复,确定注销账号吗?");
                accountDialog.setTipsDialogBack(new AccountDialog.TipsDialogBack() {
                    @Override
                    public void confirm() {
                        getAccountCancellation();
                    }
                });
                accountDialog.show();
                break;
            case R.id.tv_out:
                getLogout();
                break;
        }
    }

    private void getLogout() {
        // The dialog is dismissed in both onResponse and onFailure, so it never stays up after the
        // call ends.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getLogout()
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        mMiniLoadingDialog.dismiss();
                        CodeBean bean = response.body();
                        // An empty body, such as an HTTP error with no parseable CodeBean, ends
                        // silently once the dialog is dismissed: no toast and no logout.
                        if (bean == null) {
                            return;
                        }
                        Toast.makeText(SettingActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        // The server message is shown whatever the status, but only 200 clears the
                        // local session, so a refused logout leaves the user signed in.
                        if (bean.getStatus() == 200) {
                            goLogin();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(SettingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getAccountCancellation() {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getAccountCancellation()
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        mMiniLoadingDialog.dismiss();
                        CodeBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        Toast.makeText(SettingActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Any status other than 200 only shows the message, and the stored user
                        // and its local record are kept.
                        if (bean.getStatus() == 200) {
                            // the account is gone: it no longer belongs in the switch list
                            new LoginModel(SettingActivity.this).removeLocalUserBean(UserManager.getUser(SettingActivity.this).getUserId());
                            goLogin();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(SettingActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Forgets the signed-in user, closes every open screen (this one included) and shows the login.
     */
    private void goLogin() {
        UserManager.clearUserInfo(this);
        AppManager.getAppManager().killAllActivity(false);
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only warns; the actions above still run and end in onFailure when the request
        // cannot be made.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
