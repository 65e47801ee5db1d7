/*
 * Tops up the user's balance: onViewClicked checks the amount and opens a bottom dialog with three
 * payment choices. Each choice stores its code in paymentType and then sends the order request,
 * getRechareTwo for cloud quick pay and getRechare for Alipay and WeChat; the response callbacks
 * read that shared field to choose the payment call. Outcomes come back by different routes:
 * mHandler, which is handed to PayUtils.aliPay, handles SDK_PAY_FLAG messages, and the cloud quick
 * pay result arrives in onActivityResult. Both routes end in goSuccess on success.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.UPPayBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.EditTextUtil;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.ToastUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 余额充值: an amount (two decimals) paid by mobile pay ("shande-01", cloud quick pay), Alipay ("1")
 * or WeChat ("2"). A finished payment opens RechargeSuccessActivity; WeChat's result reaches it
 * through WXPayEntryActivity, which routes the saved origin "RechargeActivity".
 */
public class RechargeActivity extends BusinessBaseActivity {

    /**
     * Message code that mHandler treats as a payment result; other what values are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /** Request code of the cloud quick pay screen (UPPayAssistEx). */
    private static final int REQUEST_UPPAY = 10;

    @BindView(R.id.edt_money)
    EditText edt_money;

    /**
     * Set by the chosen dialog button just before its request and read again in the response
     * callback, so it must stay unchanged while a request is pending.
     */
    private String paymentType = "1";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applied on every text change, so the limit holds while the user types rather
                // than only at confirm.
                EditTextUtil.keepTwoDecimals(edt_money, 10);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // Declared final so the dialog listeners below can capture it.
        final String money = edt_money.getText().toString();
        // Empty or non-positive amounts such as "0" or "0.00" stop here; text that is not a number
        // makes parseDouble throw NumberFormatException.
        if (TextUtils.isEmpty(money) || Double.parseDouble(money) <= 0) {
            ToastUtil.showShortToast(this, "请输入充值金额");
            return;
        }
        // A new dialog view is built on each confirm, so its listeners always carry the amount
        // entered this time.
        View payView = LayoutInflater.from(this).inflate(R.layout.five_dialog_layout, null);
        final Dialog payDialog = DialogUtils.showDialogBottom(this, payView);
        TextView tv_pay1 = payView.findViewById(R.id.tv_pay1);
        TextView tv_pay2 = payView.findViewById(R.id.tv_pay2);
        TextView tv_pay3 = payView.findViewById(R.id.tv_pay3);
        TextView tv_cannel = payView.findViewById(R.id.tv_cannel);
        tv_pay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button sets paymentType before its request because the response callback
                // reads it to decide which payment to start.
                paymentType = "shande-01";
                getRechareTwo(money);
                payDialog.dismiss();
            }
        });
        tv_pay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentType = "1";
                getRechare(money);
                payDialog.dismiss();
            }
        });
        tv_pay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentType = "2";
                getRechare(money);
                payDialog.dismiss();
            }
        });
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        payDialog.show();
    }

    /**
     * Alipay ("1") or WeChat ("2").
     */
    private void getRechare(String money) {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getRechare(money, paymentType)
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                        mMiniLoadingDialog.dismiss();
                        AlipayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // Status 200 means a payment order came back. paymentType, read at
                        // response time, decides whether the pay info goes to Alipay or the whole
                        // bean goes to WeChat.
                        if (bean.getStatus() == 200) {
                            if ("1".equals(paymentType)) {
                                PayUtils.aliPay(RechargeActivity.this, bean.getData().getPayInfo(), mHandler);
                            } else {
                                // WXPayEntryActivity opens RechargeSuccessActivity for this origin.
                                UserInfo user = UserManager.getUser(RechargeActivity.this);
                                // Saved before wxPay starts, because the origin and order number
                                // reach the result handling only through the stored user.
                                user.setToOrderDetail("RechargeActivity");
                                user.setOrderNum(bean.getData().getOrderNum());
                                UserManager.saveUser(RechargeActivity.this, user);
                                PayUtils.wxPay(RechargeActivity.this, bean);
                            }
                        } else {
                            Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(RechargeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Mobile pay ("shande-01"): the server's request goes to the cloud quick pay screen, whose
     * result comes back to onActivityResult.
     */
    private void getRechareTwo(String money) {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getRechareTwo(money, paymentType)
                .enqueue(new Callback<UPPayBean>() {
                    @Override
                    public void onResponse(Call<UPPayBean> call, Response<UPPayBean> response) {
                        mMiniLoadingDialog.dismiss();
                        UPPayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Only getAppPayRequest is passed on. A non-200 status shows the
                            // server message, and no payment screen opens.
                            PayUtils.payCloudQuickPay(RechargeActivity.this, bean.getData().getAppPayRequest());
                        } else {
                            Toast.makeText(RechargeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UPPayBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(RechargeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void goSuccess() {
        // Finishing after the success screen starts keeps back from returning to a completed
        // recharge.
        startActivity(new Intent(this, RechargeSuccessActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the superclass call above. For this one, any result other
        // than RESULT_OK, a back press included, is reported as cancelled.
        if (requestCode == REQUEST_UPPAY) {
            if (resultCode == RESULT_OK) {
                goSuccess();
            } else {
                ToastUtil.showShortToast(this, "取消支付");
            }
        }
    }

    /**
     * Created without a Looper while the activity is being constructed, so it binds to that
     * thread's looper, the main thread, and handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj must be a Map<String, String>; the unchecked cast throws
                // ClassCastException otherwise.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    goSuccess();
                } else {
                    // Any other status, failures included, is reported as a cancellation.
                    ToastUtil.showShortToast(RechargeActivity.this, "取消支付");
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Warns on every resume; the amount field and buttons stay usable.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
