/*
 * Lets the user enter a name, ID number and phone number, request a verification code for that
 * phone, and submit all of these after confirming in a dialog. A code request that succeeds starts
 * a 60-second countdown on the get-code button. A submission with status 200 ends the screen with
 * RESULT_OK. Any other answer leaves the screen open with a message.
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
import com.quateza.goticket.bean.PersonInfoBean;
import com.quateza.goticket.dialog.RealNameDialog;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.untils.VerificationCountDownTimer;
import com.quateza.goticket.view.TitleBarView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RealNameActivity extends BusinessBaseActivity {

    @BindView(R.id.ll_title_ber)
    TitleBarView ll_title_ber;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_apliy)
    EditText edt_apliy;
    @BindView(R.id.edt_no)
    EditText edt_no;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    /**
     * Bound to tv_getCode in initView and started only after the server accepts a code request.
     */
    private VerificationCountDownTimer countDownTimer;

    @Override
    protected void initView() {
        // Counts down 60 * 1000 = 60000 ms in steps of 1000 ms, which is 60 ticks.
        countDownTimer = new VerificationCountDownTimer(tv_getCode, 60 * 1000, 1000);
        ll_title_ber.setNavigationOnClickListener(new TitleBarView.NavigationOnClickListener() {
            @Override
            public void back() {
                // The back button also returns RESULT_OK, so the caller gets the same result code
                // whether or not the details were submitted.
                setResult(RESULT_OK);
                finish();
            }
        });

    }


    @OnClick({R.id.tv_getCode, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                getCode();
                break;
            case R.id.tv_confirm:
                // Fields are read when the button is tapped and held final for the dialog
                // callback. Checks run in the order name, ID number, phone, code, and the first
                // empty one shows its prompt and stops. Text made only of spaces passes
                // TextUtils.isEmpty.
                final String name = edt_name.getText().toString();
                String apliy = edt_apliy.getText().toString();
                final String no = edt_no.getText().toString();
                final String phone = edt_phone.getText().toString();
                final String code = edt_code.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast(this, "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(no)) {
                    ToastUtil.showShortToast(this, "请输入身份证号");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShortToast(this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast(this, "请输入验证码");
                    return;
                }

                // Nothing is sent until the user confirms in this dialog. If the dialog is
                // dismissed, the entered values are dropped until the next tap.
                final RealNameDialog realNameDialog = new RealNameDialog(this, "请确认提交认证信息");
                realNameDialog.setTipsDialogBack(new RealNameDialog.TipsDialogBack() {
                    @Override
                    public void confirm() {
                        getBindAlipay(name, no, phone, code);
                    }

                });
                realNameDialog.show();

                break;
        }
    }

    /**
     * Sends the four values. A null body, as Retrofit gives for non-2xx responses, returns without
     * any message. Otherwise the server's message is shown, and only status 200 closes the screen
     * with RESULT_OK.
     */
    private void getBindAlipay(String name, String no, String phone, String code) {
        RetrofitManager.getInstance().createReq(RequestApi.class).getBindAlipay(name, no, phone, code).enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                PersonInfoBean personInfoBean = response.body();
                if (personInfoBean == null) {
                    return;
                }
                String msg = personInfoBean == null ? "绑定失败" : personInfoBean.getMsg();
                Toast.makeText(RealNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                if (personInfoBean.getStatus() == 200) {
                    setResult(RESULT_OK);
                    finish();
                }

            }

            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                // On a network failure the message is shown and the screen stays open, so the user
                // can submit again.
                Toast.makeText(RealNameActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Requires a non-empty phone number before sending. Status 200 starts the countdown, any other
     * status shows the server's message, and a null body does nothing.
     */
    private void getCode() {

        if (TextUtils.isEmpty(edt_phone.getText().toString())) {
            ToastUtil.showShortToast(this, "请输入手机号");
            return;
        }
        RetrofitManager.getInstance().createReq(RequestApi.class).
                getSendVerifyCode(edt_phone.getText().toString()).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    countDownTimer.timerStart(true);
                } else {
                    Toast.makeText(RealNameActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(RealNameActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_real_name;
    }
}
