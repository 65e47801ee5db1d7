/*
 * Binds a payment account. On confirm it checks the account and name fields for emptiness and
 * sends them in one request. The server's message is shown whatever the status, and status 200
 * also returns RESULT_OK to the caller and closes the screen. Each resume warns if no network is
 * available.
 */
package com.quateza.goticket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.PersonInfoBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//添加支付宝
public class AliPayBindActivity extends BusinessBaseActivity {
    @BindView(R.id.edt_account)
    EditText edt_account;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ali_pay_bind;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String account = edt_account.getText().toString();
                String name = edt_name.getText().toString();
                // The account is checked before the name; the first empty one shows its prompt and
                // stops the request.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showShortToast(this, "请输入支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast(this, "请输入支付宝姓名");
                    return;
                }
                getBindAlipay(account, name);
                break;
        }

    }
    /**
     * 绑定支付宝账号
     */
    private void getBindAlipay(String account, String name) {
        RetrofitManager.getInstance().createReq(RequestApi.class).getWithDrawBindAlipay(account, name).enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                PersonInfoBean bean = response.body();
                // Without a body no message is shown and the screen stays open.
                if (null == bean) {
                    return;
                }
                String msg = bean == null ? "绑定失败" : bean.getMsg();
                // The server's message is shown for both success and failure statuses.
                Toast.makeText(AliPayBindActivity.this, msg, Toast.LENGTH_SHORT).show();
                // Only status 200 ends the screen; RESULT_OK lets the caller refresh its bound
                // account.
                if (bean.getStatus() == 200) {
                    //成功,关闭当前界面并返回结果
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                // A network or parse failure shows the exception's message and keeps the form open
                // for another try.
                Toast.makeText(AliPayBindActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only warns: the confirm button still sends requests without a network.
        boolean status = NetUtils.isNetworkAvailable(MyApplication.getInstance());
        if (!status)
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
    }
}
