/*
 * Loads an unpaid movie order by orderSn, fills the summary and pays it from a bottom sheet of pay
 * methods. The order loaded by getMovieOrderInfo is kept in order. The confirm button does nothing
 * until the order arrives, and getMovieOrderSubmit then sends the order's numbers with the chosen
 * paymentType. An Alipay result comes back on mHandler: success opens PaySuccessActivity, and
 * anything else asks the server to cancel the payment using mer_order_no.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.MovieOrderInfoBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.ToastUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 影票支付: shows an unpaid movie order (orderSn) and pays it with Alipay or WeChat.
 */
public class MovieBuyActivity extends BusinessBaseActivity {
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_cinema)
    TextView tv_cinema;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_hall)
    TextView tv_hall;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_countPrice)
    TextView tv_countPrice;

    /**
     * The what value that marks an Alipay result on mHandler; other messages are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Both extras are read once in initView. mobile may be missing, and then the order's own phone
     * is shown.
     */
    private String orderSn;
    private String mobile;
    private String mer_order_no;//订单编号
    private String paymentType = "1";//1支付宝 2微信 shande-01移动支付
    /**
     * Null until the info request succeeds. onClick and getMovieOrderSubmit both depend on it
     * being set.
     */
    private MovieOrderInfoBean.DataBean order;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_buy;
    }

    @Override
    protected void initView() {
        orderSn = getIntent().getStringExtra("orderSn");
        mobile = getIntent().getStringExtra("mobile");
        getMovieOrderInfo();
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View v) {
        // Ignores taps made before the order loads or after loading failed, because the submit
        // reads fields of order.
        if (order == null) {
            return;
        }
        View payView = LayoutInflater.from(this).inflate(R.layout.five_dialog_layout, null);
        final Dialog payDialog = DialogUtils.showDialogBottom(this, payView);
        // Each option sets paymentType before submitting, because the submit request and its
        // callback read that field.
        payView.findViewById(R.id.tv_pay1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "shande-01";
                getMovieOrderSubmit();
                payDialog.dismiss();
            }
        });
        payView.findViewById(R.id.tv_pay2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "1";
                getMovieOrderSubmit();
                payDialog.dismiss();
            }
        });
        payView.findViewById(R.id.tv_pay3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentType = "2";
                getMovieOrderSubmit();
                payDialog.dismiss();
            }
        });
        payView.findViewById(R.id.tv_cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog.dismiss();
            }
        });
        payDialog.show();
    }

    /**
     * 电影订单支付信息
     */
    private void getMovieOrderInfo() {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getMovieOrderInfo(orderSn, 0)
                .enqueue(new Callback<MovieOrderInfoBean>() {
                    @Override
                    public void onResponse(Call<MovieOrderInfoBean> call, Response<MovieOrderInfoBean> response) {
                        mMiniLoadingDialog.dismiss();
                        MovieOrderInfoBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            order = bean.getData();
                            // Fills every label from the loaded order; nothing here changes it
                            // afterwards.
                            Glide.with(MovieBuyActivity.this).load(order.getMovieprc()).into(iv_image);
                            tv_name.setText(order.getMoviename());
                            tv_time.setText(order.getOpentime());
                            tv_cinema.setText(order.getCinema());
                            tv_address.setText(order.getCinemaddr());
                            tv_hall.setText(order.getHallname());
                            tv_seat.setText(order.getSeat());
                            // Shows the quantity as x followed by the count, so 2 gives x2张.
                            tv_num.setText("x" + order.getQuantity() + "张");
                            // A phone passed in by the caller is used first; an empty or missing
                            // extra falls back to the order's own mobile.
                            tv_phone.setText(TextUtils.isEmpty(mobile) ? order.getMobile() : mobile);
                            tv_price.setText("¥" + order.getPrice());
                            tv_countPrice.setText("¥" + order.getMoney());
                        } else {
                            Toast.makeText(MovieBuyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MovieOrderInfoBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(MovieBuyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 影票支付
     */
    private void getMovieOrderSubmit() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getMovieOrderSubmit(0, order.getMangoOrderNumber(), order.getFastBuy(), paymentType)
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                        AlipayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Saved so a later cancel can name this order. It is replaced on every
                            // successful submit.
                            mer_order_no = bean.getData().getOrderNum();
                            // WXPayEntryActivity routes the WeChat result by this saved origin
                            UserInfo user = UserManager.getUser(MovieBuyActivity.this);
                            user.setToOrderDetail("MovieBuyActivity");
                            user.setOrderNum(mer_order_no);
                            UserManager.saveUser(MovieBuyActivity.this, user);
                            // Only "1" runs Alipay, with mHandler receiving the result. Any other
                            // code passes the whole reply to PayUtils.wxPay.
                            if ("1".equals(paymentType)) {
                                PayUtils.aliPay(MovieBuyActivity.this, bean.getData().getPayInfo(), mHandler);
                            } else {
                                PayUtils.wxPay(MovieBuyActivity.this, bean);
                            }
                        } else {
                            Toast.makeText(MovieBuyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        Toast.makeText(MovieBuyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 取消支付: releases the order's payment on the server (flag 0 = movie order).
     */
    private void getWechatCancelPayment() {
        // Called only from mHandler after an Alipay result other than 9000. It stays silent when
        // the cancel succeeds.
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getWechatCancelPayment(mer_order_no, 0)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean bean = response.body();
                        // A null body is ignored as well, so only an explicit non-200 status shows
                        // a message.
                        if (bean != null && bean.getStatus() != 200) {
                            Toast.makeText(MovieBuyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        Toast.makeText(MovieBuyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * finish removes this screen, so going back from the success page does not return to the paid
     * order.
     */
    private void goPaySuccess() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("type", "movie");
        startActivity(intent);
        finish();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 9000 为支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    goPaySuccess();
                } else {
                    // User cancel and failures both land here. The toast is shown first, then the
                    // cancel request is sent, and that request shows its own errors separately.
                    ToastUtil.showShortToast(MovieBuyActivity.this, "取消支付");
                    getWechatCancelPayment();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns about a missing network on each resume; it does not reload the order.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
