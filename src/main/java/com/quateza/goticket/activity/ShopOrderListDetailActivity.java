/*
 * Shows one shop order's details and lets the user pay for it, ask for a refund or view its
 * logistics. initView reads the order id from the launching intent, and onResume then fetches the
 * detail with getOrderDetail. getOrderDetail fills the views, caches values later handed to other
 * screens, and picks which action buttons and refund progress are shown. Choosing a payment method
 * in the tv_pay dialog sets paymentType and calls getPay, which starts the payment and saves this
 * screen's name and the returned order number in the stored user info. On return, onResume reloads
 * the order under that number, and a success result through mHandler reloads it as well.
 */
package com.quateza.goticket.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.ShopOrderDetailBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.CopyButtonLibrary;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.TitleBarView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopOrderListDetailActivity extends BusinessBaseActivity {
    @BindView(R.id.title_view)
    TitleBarView title_view;
    @BindView(R.id.tv_goodName)
    TextView tv_goodName;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_payPrice)
    TextView tv_payPrice;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Order being shown. It is set from the intent and may be replaced in onResume by the order
     * number saved by getPay.
     */
    private String orderId;
    private int type;
    @BindView(R.id.tv_createTime)
    TextView tv_createTime;
    @BindView(R.id.tv_payTime)
    TextView tv_payTime;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_tans)
    TextView tv_tans;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    /**
     * Product image URL and delivery id from the last loaded detail, forwarded to the logistics
     * screen; both are null until a load succeeds.
     */
    private String pic,deliveryId;
    ShopOrderDetailBean.DataBean orderInfo;
    @BindView(R.id.tv_payType)
    TextView tv_payType;
    @BindView(R.id.ll_logic)
    LinearLayout ll_logic;
    @BindView(R.id.tv_refund)
    TextView tv_refund;
    @BindView(R.id.tv_line1)
    TextView tv_line1;
    @BindView(R.id.tv_line2)
    TextView tv_line2;
    @BindView(R.id.iv_progree1)
    ImageView iv_progree1;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_progree2)
    ImageView iv_progree2;
    @BindView(R.id.ll_refund)
    LinearLayout ll_refund;
    @BindView(R.id.tv_say)
    TextView tv_say;
    /**
     * Delivery address from the last detail load, forwarded to the logistics screen.
     */
    private String userAddress;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_shop_order_list_detail;
    }

    @Override
    protected void initView() {
        // Only the extras are read here; the detail request itself is made in onResume.
        orderId=getIntent().getStringExtra("orderId");
        type =getIntent().getIntExtra("type",0);
    }

    @OnClick({R.id.tv_pay, R.id.tv_info, R.id.tv_refund})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Builds a bottom dialog with three payment choices and a cancel button. Each
                // choice stores its code in paymentType before calling getPay, so the request
                // carries the chosen method.
                View payView = LayoutInflater.from(this).inflate(R.layout.five_dialog_layout, null);
                Dialog payDialog = DialogUtils.showDialogBottom(this, payView);
                TextView payShandeView = payView.findViewById(R.id.tv_pay1);
                TextView payAlipayView = payView.findViewById(R.id.tv_pay2);
                TextView payWechatView = payView.findViewById(R.id.tv_pay3);
                TextView cancelView = payView.findViewById(R.id.tv_cannel);
                payShandeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paymentType="shande-01";
                        getPay();
                        // The dialog closes right after the asynchronous request is queued; the
                        // response arrives later in getPay's callback.
                        payDialog.dismiss();
                    }
                });
                payAlipayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paymentType="1";
                        getPay();
                        payDialog.dismiss();
                    }
                });
                payWechatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paymentType="2";
                        getPay();
                        payDialog.dismiss();
                    }
                });
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        payDialog.dismiss();
                    }
                });
                payDialog.show();
                break;
            // orderInfo is assigned only when getOrderDetail succeeds; until then it is null.
            case R.id.tv_refund:
                Intent intent = new Intent(this, RefundGoodActivity.class);
                // Extras are sent as strings, and numbers are turned into text by concatenation
                // with an empty string, e.g. a total count of 2 becomes "2".
                intent.putExtra("orderId", orderInfo.getOrderId());
                intent.putExtra("store_name",  orderInfo.getCartInfo().getProductInfo().getStore_name());
                intent.putExtra("totalNum",  ""  + orderInfo.getTotalNum());
                intent.putExtra("totalPrice", ""  +  orderInfo.getTotalPrice());
                intent.putExtra("payPrice",  ""  +  orderInfo.getPayPrice());
                intent.putExtra("deductionPrice", ""  + orderInfo.getDeductionPrice());
               intent.putExtra("image", orderInfo.getCartInfo().getProductInfo().getImage());
                startActivity(intent);
                break;
            // Name, count and price are copied from the views, so they keep the prefixes getOrderDetail
            // added, e.g. "x2" and "¥9.9".
            case R.id.tv_info://物流信息
                Intent logisticsIntent = new Intent(this, LogisticsInformationActivity.class);
                logisticsIntent.putExtra("goodname", tv_goodName.getText().toString());
                logisticsIntent.putExtra("num", tv_num.getText().toString());
                logisticsIntent.putExtra("price", tv_price.getText().toString());
                // pic, deliveryId and userAddress are the fields cached by the last successful
                // detail load.
                logisticsIntent.putExtra("pic", pic);
                logisticsIntent.putExtra("deliveryId", deliveryId);
                logisticsIntent.putExtra("userAddress", userAddress);
                startActivity(logisticsIntent);
                break;
        }
    }

    /**
     * Fetches the detail of orderId asynchronously. Retrofit on Android delivers the callback on
     * the main thread, so the views are updated directly.
     */
    private void getOrderDetail() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getShopOrderDetail(orderId)
                .enqueue(new Callback<ShopOrderDetailBean>() {
                    @Override
                    public void onResponse(Call<ShopOrderDetailBean> call, Response<ShopOrderDetailBean> response) {
                        ShopOrderDetailBean data = response.body();
                        // An empty body, as Retrofit gives for a non-2xx response, ends the call
                        // with no message and leaves the views unchanged.
                        if (data== null) {
                            return;
                        }
                        // Only status 200 counts as success; any other status shows the server's
                        // message instead.
                        if (data.getStatus() == 200) {
                            // The record and the values reused by the refund, logistics and
                            // payment paths are cached before the views are filled.
                            orderInfo= data.getData();
                            deliveryId=data.getData().getDeliveryId();
                            store_name=data.getData().getCartInfo().getProductInfo().getStore_name();
                            tv_goodName.setText(data.getData().getCartInfo().getProductInfo().getStore_name());
                            // The count and every money amount get a prefix, while ids, names,
                            // phone, address and times are shown as returned.
                            tv_num.setText("x" + data.getData().getTotalNum());
                            tv_total.setText("¥"+data.getData().getTotalPrice());
                            tv_payPrice.setText("¥"+data.getData().getPayPrice());
                            tv_point.setText("¥"+data.getData().getDeductionPrice());
                            tv_price.setText("¥"+data.getData().getCartInfo().getProductInfo().getPrice());
                            tv_no.setText(data.getData().getOrderId());
                            tv_name.setText(data.getData().getRealName());
                            tv_phone.setText(data.getData().getUserPhone());
                            userAddress=data.getData().getUserAddress();
                            tv_address.setText(data.getData().getUserAddress());
                            tv_tans.setText("¥"+data.getData().getFreightPrice());
                            tv_status.setText(data.getData().get_status().getTitle());
                            tv_payType.setText(data.getData().getPayType());
                            // Refund status 0 shows the logistics block, and any other value swaps
                            // in the refund progress block instead.
                            if (data.getData().getRefundStatus() == 0) {
                                ll_logic.setVisibility(View.VISIBLE);
                                ll_refund.setVisibility(View.GONE);
                            } else {
                                ll_logic.setVisibility(View.GONE);
                                ll_refund.setVisibility(View.VISIBLE);
                                // Status 1 marks only the first progress step and colors only the
                                // first line. Status 2 marks both steps and gives both lines that
                                // same color. Other nonzero values show the block but leave its
                                // text, lines and icons as they were.
                                if (data.getData().getRefundStatus() == 1) {
                                    tv_desc.setText("请等待商家处理");
                                    tv_line1.setBackgroundColor(Color.parseColor("#FF693C"));
                                    tv_line2.setBackgroundColor(Color.parseColor("#E5E5E5"));
                                    iv_progree1.setSelected(true);
                                    iv_progree2.setSelected(false);
                                } else if (data.getData().getRefundStatus() == 2) {
                                    tv_desc.setText("退款成功");
                                    tv_line1.setBackgroundColor(Color.parseColor("#FF693C"));
                                    tv_line2.setBackgroundColor(Color.parseColor("#FF693C"));
                                    iv_progree1.setSelected(true);
                                    iv_progree2.setSelected(true);
                                }
                            }
                            // 按订单状态和支付状态显示操作按钮
                            if(data.getData().getStatus()==0 && data.getData().getPaid()==0){
                                tv_pay.setVisibility(View.VISIBLE);
                                tv_info.setVisibility(View.GONE);
                                tv_refund.setVisibility(View.GONE);
                            }else if(data.getData().getStatus()==0 && data.getData().getPaid()==1){
                                tv_info.setVisibility(View.GONE);
                                tv_refund.setVisibility(View.VISIBLE);
                                tv_pay.setVisibility(View.GONE);
                            }else if(data.getData().getStatus()==1){
                                tv_info.setVisibility(View.VISIBLE);
                                tv_refund.setVisibility(View.VISIBLE);
                                tv_pay.setVisibility(View.GONE);
                            }else if(data.getData().getStatus()==2){
                                tv_info.setVisibility(View.GONE);
                                tv_refund.setVisibility(View.GONE);
                                tv_pay.setVisibility(View.GONE);
                            }else if(data.getData().getStatus()==-2){
                                tv_info.setVisibility(View.GONE);
                                tv_refund.setVisibility(View.GONE);
                                tv_pay.setVisibility(View.GONE);
                            }
                            // The image URL is kept in pic for the logistics screen and is also
                            // loaded into iv_image.
                            pic=data.getData().getCartInfo().getProductInfo().getImage();
                            Glide.with(ShopOrderListDetailActivity.this).load(data.getData().getCartInfo().getProductInfo().getImage()).into(iv_image);

                            tv_createTime.setText(data.getData().getAddTime());
                            tv_payTime.setText(data.getData().getPayTime());
                        } else {
                            Toast.makeText(ShopOrderListDetailActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ShopOrderDetailBean> call, Throwable t) {
                        // Network or parsing failures only show the exception message, and the
                        // views keep their previous contents.
                        Toast.makeText(ShopOrderListDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.back_view, R.id.tv_copy, R.id.tv_say})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_copy:
                // Copies the order number currently shown in tv_no.
                new CopyButtonLibrary(getApplicationContext(), tv_no).init();
                break;
            // tv_say closes the screen the same way the back button does.
            case R.id.tv_say:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getPay saves this screen's name and the returned order number. When the user comes back
        // from the payment app, the detail is reloaded for that number instead of the intent's
        // orderId; only after this screen's own getPay, as the saved value outlives the screen.
        if(mer_order_no != null && !TextUtils.isEmpty(UserManager.getUser(this).getToOrderDetail()) &&
                UserManager.getUser(this).getToOrderDetail().equals("ShopOrderListDetailActivity")){
            orderId=UserManager.getUser(this).getOrderNum();


        }
        // With no network the reload is skipped and a toast is shown, so the screen keeps its last
        // data.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            return;
        } else {
         // This runs on every resume, including the first, so coming back from the refund or
         // logistics screen also refreshes the order.
         getOrderDetail();
        }
    }

    /**
     * Sends orderId, the product name cached by getOrderDetail and the chosen paymentType. A
     * successful reply carries an order number and the data the payment call needs.
     */
    private void getPay() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getShopOrderContinuePay(orderId,store_name,paymentType)
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {

                        AlipayBean data = response.body();
                        if (data == null) {
                            return;
                        }
                        if (data.getStatus() == 200) {
                            // The returned number is kept in mer_order_no, and a non-null value is
                            // what lets onResume switch to the saved order.
                            mer_order_no=data.getData().getOrderNum();
                            // Only code "1" goes to aliPay, which gets mHandler for the result.
                            // Every other code, including the default, goes to wxPay with the
                            // whole response.
                            if("1".equals(paymentType)){
                                PayUtils.aliPay(ShopOrderListDetailActivity.this,data.getData().getPayInfo(),mHandler);
                            }else{
                                PayUtils.wxPay(ShopOrderListDetailActivity.this,data);
                            }
                            // The screen name and order number are persisted after the payment is
                            // launched; onResume checks both when the user returns.
                            UserInfo userInfo = UserManager.getUser(ShopOrderListDetailActivity.this);
                            userInfo.setToOrderDetail("ShopOrderListDetailActivity");
                            userInfo.setOrderNum(mer_order_no);
                            UserManager.saveUser(ShopOrderListDetailActivity.this, userInfo);

                        } else {
                            Toast.makeText(ShopOrderListDetailActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        Toast.makeText(ShopOrderListDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Order number from the last successful getPay. While it is null, onResume keeps the intent's
     * order id.
     */
    private String mer_order_no;
    /**
     * Product name from the last detail load, sent with each payment request.
     */
    private String store_name;
    /**
     * Payment method code sent by getPay; the dialog overwrites it before each call.
     */
    private String paymentType="shande-01";
    /**
     * Message code that mHandler treats as a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Handles payment results on the main thread; for SDK_PAY_FLAG, msg.obj must be a Map of
     * result fields for PayResult.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功后刷新订单详情
                       getOrderDetail();
                    } else {
                        // Any status other than the success code shows a cancel toast and does not
                        // reload the order.
                        ToastUtil.showShortToast(ShopOrderListDetailActivity.this, "取消支付");

                    }
                    break;
                }

                // Other message codes are ignored.
                default:
                    break;
            }
        }
    };
}
