/*
 * Registration form with four text fields and a confirm button that is enabled only while all four
 * fields are non-empty. Confirm sends the four values to the register endpoint and shows the
 * server's message; the screen stays open whatever the result. The login link hands the typed
 * account and password back to the launching activity as RESULT_OK extras and closes this screen.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.login.LoginBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BusinessBaseActivity {
    @BindView(R.id.edt_user)
    EditText edt_user;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.edt_pwd2)
    EditText edt_pwd2;
    @BindView(R.id.edt_apply)
    EditText edt_apply;
    @BindView(R.id.tv_confirm)
    TextView confirmTextView;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // Run once at start so the button begins disabled and grayed before any typing.
        initListener();
        checkInputData();
    }
    private void initListener() {
        // A single watcher is shared by all four fields, so every keystroke re-checks the whole
        // form.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInputData();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt_user.addTextChangedListener(textWatcher);
        edt_pwd.addTextChangedListener(textWatcher);
        edt_pwd2.addTextChangedListener(textWatcher);
        edt_apply.addTextChangedListener(textWatcher);
    }
    private void checkInputData() {
        String account = edt_user.getText().toString();
        String pwd = edt_pwd.getText().toString();
        String pwd2 = edt_pwd2.getText().toString();
        String phone = edt_apply.getText().toString();
        // Only emptiness is checked here; the two password fields are not compared.
        boolean isEnable = !TextUtils.isEmpty(account)&&!TextUtils.isEmpty(pwd)
                &&!TextUtils.isEmpty(pwd2)&&!TextUtils.isEmpty(phone);
        // Color and enabled state are set together, so the button looks disabled exactly when it
        // is disabled.
        confirmTextView.setTextColor(getResources().getColor(isEnable?R.color.white:R.color.text6));
        confirmTextView.setEnabled(isEnable);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_goLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Values are re-read from the fields at click time.
                getRegister(edt_user.getText().toString(),edt_pwd.getText().toString(),edt_pwd2.getText().toString(),edt_apply.getText().toString());
                break;
            case R.id.tv_goLogin:
                // The account and pwd extras are returned even when empty or when registration was
                // never attempted.
                Intent intent=new Intent();
                intent.putExtra("account",edt_user.getText().toString());
                intent.putExtra("pwd",edt_pwd.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Shows a loading dialog and dismisses it on every outcome. The only feedback is a toast with
     * the server message or the exception message.
     */
    private void getRegister(String account,String pwd,String pwd2,String phone) {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getRegister(account,pwd,pwd2,phone)
                .enqueue(new Callback<LoginBean>() {
                    @Override
                    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                        LoginBean loginBean=response.body();
                        if (loginBean == null) {
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        // The message is shown the same way whatever status the body carries.
                        ToastUtil.showShortToast(RegisterActivity.this,loginBean.getMsg());
                        mMiniLoadingDialog.dismiss();
                    }
                    @Override
                    public void onFailure(Call<LoginBean> call, Throwable t) {
                        ToastUtil.showShortToast(RegisterActivity.this,t.getMessage());
                        mMiniLoadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 网络判断
        boolean isNetAvailable = NetUtils.isNetworkAvailable(MyApplication.getInstance());
        if(!isNetAvailable) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
