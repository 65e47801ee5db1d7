/*
 * Lets the user pick one of two service options and a payment channel, then orders a service card
 * from the server and starts payment. The layout clicks set serviceType to 1 or 2, and the confirm
 * dialog sets paymentType to 1 or 2 before calling openCard. openCard sends both values to
 * getAddServiceCard. A successful response either starts PayUtils.aliPay, whose result comes back
 * through mHandler, or starts PayUtils.wxPay and saves the order number on the stored UserInfo. In
 * mHandler, a result status of "9000" returns RESULT_OK and closes the screen.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.ToastUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceEntranceActivity extends BusinessBaseActivity {
    /**
     * Payment channel: 1 is set by tv_pay2 and leads to aliPay, 2 is set by tv_pay3 and leads to
     * wxPay. The openCard callback reads it again when the response arrives.
     */
    private int paymentType;

    /**
     * Stays 0 only until initView runs. After that it is always 1 or 2, matching whichever layout
     * is selected, and is sent as getAddServiceCard's second argument.
     */
    private int serviceType = 0;

    @BindView(R.id.layout_1)
    LinearLayout layout_1;

    @BindView(R.id.layout_2)
    LinearLayout layout_2;
    /**
     * Order number from the last successful openCard response. It is stored on the user only in
     * the wxPay branch.
     */
    private String mer_order_no;

    @Override
    protected void initView() {
        // Preselecting layout_1 means confirm can never send serviceType 0.
        layout_1.setSelected(true);
        serviceType = 1;
    }

    /**
     * layout_1 and layout_2 act as a radio pair: each click selects one, deselects the other and
     * sets serviceType to match.
     */
    @OnClick({R.id.layout_1, R.id.layout_2,
            R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_1:
                layout_1.setSelected(true);
                layout_2.setSelected(false);
                serviceType = 1;

                break;
            case R.id.layout_2:
                layout_1.setSelected(false);
                layout_2.setSelected(true);
                serviceType = 2;
                break;
            case R.id.tv_confirm:

                // A new dialog view is inflated on every confirm press, so listeners from an
                // earlier dialog are never reused.
                View payView = LayoutInflater.from(this).inflate(
                        R.layout.five_dialog_layout, null);

                final Dialog payDialog = DialogUtils.showDialogBottom(
                        this, payView);
                TextView tv_pay2=payView.findViewById(R.id.tv_pay2);
                TextView tv_pay3=payView.findViewById(R.id.tv_pay3);

                TextView tv_cannel=payView.findViewById(R.id.tv_cannel);

                tv_pay2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentType=1;
                        // The request is asynchronous, so the dialog is dismissed right away
                        // without waiting for the server.
                        openCard();
                        payDialog.dismiss();
                    }
                });

                tv_pay3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentType=2;
                        openCard();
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

                break;
        }
    }

    /**
     * Sends the current paymentType and serviceType and dispatches on the returned status. A
     * non-200 status shows the server's message, and a transport failure shows the exception
     * message.
     */
    private void openCard() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getAddServiceCard(paymentType,serviceType).enqueue(new Callback<AlipayBean>() {
            @Override
            public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                AlipayBean bean = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so such a reply ends
                // here with no toast.
                if (null == bean) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    mer_order_no = bean.getData().getOrderNum();
                    if (1 == paymentType) {
                        PayUtils.aliPay(ServiceEntranceActivity.this, bean.getData().getPayInfo(), mHandler);

                    } else {
                        PayUtils.wxPay(ServiceEntranceActivity.this, bean);
                        // No handler is passed on this path, so the screen name and order number
                        // are saved on the persisted user instead.
                        UserInfo user= UserManager.getUser(ServiceEntranceActivity.this);
                        user.setToOrderDetail("ServiceEntranceActivity");
                        user.setOrderNum(mer_order_no);
                        UserManager.saveUser(ServiceEntranceActivity.this,user);
                    }
                } else {
                    Toast.makeText(ServiceEntranceActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AlipayBean> call, Throwable t) {
                Toast.makeText(ServiceEntranceActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_service_entrance;
    }


    /**
     * The msg.what value mHandler reacts to. Messages with any other value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage can update the UI.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast to Map<String, String> without a check.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only "9000" closes the screen with RESULT_OK. Any other status,
                        // including null, shows a toast and leaves the screen open so the user can
                        // pay again.
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.showShortToast(ServiceEntranceActivity.this, "取消支付");
                    }
                    break;
                }

            }
        }

    };
}
