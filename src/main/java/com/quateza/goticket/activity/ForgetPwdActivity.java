/*
 * Resets a forgotten password in two requests. getCode asks the server to send a verification code
 * for the typed account, and the confirm button sends the account, the code and both password
 * fields to getForgetPassword. The countdown on the send button starts only after the server
 * accepts the send, and the screen closes only when the reset returns status 200.
 */
package com.quateza.goticket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.untils.VerificationCountDownTimer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码: a code is sent to the account, then the password is reset with the code and the new
 * password typed twice. Bound by the committed ForgetPwdActivity_ViewBinding.
 */
public class ForgetPwdActivity extends BusinessBaseActivity {

    @BindView(R.id.edt_user)
    EditText edt_user;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_pwd2)
    EditText edt_pwd2;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    /**
     * Created in initView against tv_getCode and started from getCode's callback, so initView must
     * run before any send can succeed.
     */
    private VerificationCountDownTimer countDownTimer;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        // 60 s on the send button, started once the server accepts the send.
        countDownTimer = new VerificationCountDownTimer(tv_getCode, 60 * 1000, 1000);
    }

    @OnClick({R.id.tv_getCode, R.id.tv_confirm})
    public void onClick(View view) {
        // Both buttons share this handler, which branches on the view id.
        switch (view.getId()) {
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.tv_confirm:
                String account = edt_user.getText().toString();
                String pwd = edt_pwd.getText().toString();
                String pwd2 = edt_pwd2.getText().toString();
                String code = edt_code.getText().toString();
                // Checks run in the order account, code, passwords, and the first empty field
                // stops with its own toast. Both passwords go to the request exactly as typed.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShortToast(this, "请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast(this, "请输入验证码");
                    return;
                }
                // Either password being empty stops here, for example when pwd is filled and pwd2
                // is blank.
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                    ToastUtil.showShortToast(this, "请输入新密码");
                    return;
                }
                getForgetPassword(account, pwd, pwd2, code);
                break;
        }
    }

    /**
     * Reads the account field again at send time and sends nothing while it is empty.
     */
    private void getCode() {
        if (TextUtils.isEmpty(edt_user.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入账号");
            return;
        }
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getSendVerifyCodeByAccount(edt_user.getText().toString())
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // Only status 200 starts the 60-second countdown. The server message is
                        // shown in every case, so a rejected send shows its reason and the timer
                        // stays idle.
                        if (bean.getStatus() == 200) {
                            countDownTimer.timerStart(true);
                        }
                        Toast.makeText(ForgetPwdActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(ForgetPwdActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getForgetPassword(String account, String pwd, String pwd2, String code) {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getForgetPassword(account, pwd, pwd2, code)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        // Dismissed before the null check, so a null body also closes the loading
                        // dialog.
                        mMiniLoadingDialog.dismiss();
                        CodeBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        Toast.makeText(ForgetPwdActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        // Any other status keeps the form filled, so the user can correct it and
                        // confirm again.
                        if (bean.getStatus() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(ForgetPwdActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns about a missing network on each resume; it sends nothing again.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
