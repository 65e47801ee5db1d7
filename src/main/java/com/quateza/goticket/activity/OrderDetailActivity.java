/*
 * Drives the checkout screen for a movie ticket order. initView reads the order from the launching
 * Intent and starts getMovieDetail and getCards. getCards always chains into getData on success,
 * so every toggle that calls getCards re-prices the whole order. The 0/1 flags balance_int,
 * brokeragePrice_int, nowMoney_int and firstBuyTicketsFlag are shared by the pricing call in
 * getData and the order body in getPay. noPrice, set by getData, decides whether tv_confirm
 * submits directly or opens the payment chooser. Payment outcomes come back through mHandler,
 * onNewIntent or onActivityResult, and each of them can end in goOrderDetail.
 */
package com.quateza.goticket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.FiveCardBean;
import com.quateza.goticket.bean.MoiveTimeBean;
import com.quateza.goticket.bean.OrderBean;
import com.quateza.goticket.bean.PayTypeBean;
import com.quateza.goticket.bean.PersonAssetBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.dialog.TransitDialog;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.PreferencesUtil;
import com.quateza.goticket.untils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BusinessBaseActivity {


    /**
     * iv_add and iv_reduce step numChage, which is shown in tv_count, and each step re-runs
     * getCards.
     */
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_reduce)
    ImageView iv_reduce;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_cinema)
    TextView tv_cinema;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    /**
     * Shows either numChage or the fixed figure written by the tv_num1 to tv_num3 taps, whichever
     * was set last.
     */
    @BindView(R.id.tv_count)
    TextView tv_count;


    @BindView(R.id.iv_select7)
    ImageView iv_select7;

    @BindView(R.id.tv_num1)
    TextView tv_num1;
    @BindView(R.id.tv_num2)
    TextView tv_num2;
    @BindView(R.id.tv_num3)
    TextView tv_num3;
    @BindView(R.id.tv_num4)
    TextView tv_num4;
    @BindView(R.id.tv_savePrice)
    TextView tv_savePrice;
    @BindView(R.id.tv_moviePrice)
    TextView tv_moviePrice;
    @BindView(R.id.tv_moviePrice2)
    TextView tv_moviePrice2;
    @BindView(R.id.tv_five)
    TextView tv_five;
    @BindView(R.id.tv_week1)
    TextView tv_week1;

    @BindView(R.id.tv_deduction)
    TextView tv_deduction;
    @BindView(R.id.tv_countPrice)
    TextView tv_countPrice;
    @BindView(R.id.tv_service)
    TextView tv_service;

    @BindView(R.id.tv_week2)
    TextView tv_week2;
    @BindView(R.id.ll_discounts)
    LinearLayout ll_discounts;

    @BindView(R.id.tv_point1)
    TextView tv_point1;
    @BindView(R.id.tv_point2)
    TextView tv_point2;
    @BindView(R.id.tv_point3)
    TextView tv_point3;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.iv_image2)
    ImageView iv_image2;

    @BindView(R.id.iv_image1)
    ImageView iv_image1;

    @BindView(R.id.ll_7)
    LinearLayout ll_7;
    /**
     * This code never shows the dialog. It only hides it, in onResume or onActivityResult,
     * depending on hideDialogAfterPay.
     */
    private TransitDialog dialog;//网络提示View
    /**
     * Starts as moviePrice times num, for example 35.0 times 2 gives 70.0. getData halves it
     * through df while myBean is non-null.
     */
    private double count;//订单金额
    private String movieCinema, movieId, movieName, moviePic, type = "0", mer_order_no, cityId;//订单信息
    private String order_amt, notify_url, return_url, goods_name, openTime;//订单信息
    private double moviePrice;//订单金额
    private String seat, cinemaddr, hallName;
    /**
     * Ticket count from the Intent, 1 when the extra is absent. Both the pricing request and the
     * order body send this value, not numChage.
     */
    private int num = 1;
    private int duration;
    /**
     * Counter behind tv_count. It is kept at 1 or more by the reduce branch of onClick.
     */
    private int numChage = 1;
    /**
     * Filled only from the pricing reply and forwarded unchanged in getPay, so it is null until
     * getData has succeeded once.
     */
    private String day2;//获取时间
    private String userId;
    private String latitude, longitude;
    /**
     * Remembers the three checkbox states of the asset dialog between openings. It stays null
     * until the first successful getAsset, which then defaults all three to selected.
     */
    private PersonAssetBean lastPersonAssetBean;
    private String create_time, expire_time;// 订单创建时间,和过期时间
    /**
     * Set from the pricing reply's price. Before the first reply it is still 0, so tv_confirm
     * takes the branch that submits with paymentType "0".
     */
    private double noPrice;//实付金额,为0时不需要支付

    /**
     * Read from the Intent with default 0 and passed through to both getOrderPrice and the order
     * body.
     */
    private int rate;

    /**
     * Holds 0 or 1, flipped by iv_select7, and sent to both the pricing and the order requests.
     */
    private int firstBuyTicketsFlag;
    /**
     * Pattern with two fixed decimals, used to round count. For example, 35.0 times .5 formats as
     * "17.50" and parses back to 17.5.
     */
    DecimalFormat df = new DecimalFormat("#.00");

    /**
     * Written only by getPayType's success branch.
     */
    private int payType;

    @BindView(R.id.layout_five)
    LinearLayout layout_five;
    @BindView(R.id.ll_five)
    LinearLayout ll_five;
    /**
     * A non-null value marks that the user already holds a card. It switches layout_five and
     * ll_five in getCards and triggers halving of count in getData.
     */
    FiveCardBean.DataBean.MyBean myBean;
    private String productCode;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_detail;
    }


    /**
     * Missing string extras become null, and the numeric ones fall back to moviePrice 0, duration
     * 0, num 1 and rate 0. The three deduction flags start at 1, so the first pricing asks for
     * every deduction, matching the asset dialog's all-selected default. getMovieDetail and
     * getCards run in parallel, and their replies may arrive in either order.
     */
    @Override
    protected void initView() {
        dialog = new TransitDialog(this);
        movieCinema = getIntent().getStringExtra("movieCinema");
        movieId = getIntent().getStringExtra("movieId");
        movieName = getIntent().getStringExtra("movieName");
        moviePic = getIntent().getStringExtra("moviePic");
        moviePrice = getIntent().getDoubleExtra("moviePrice", 0);
        type = getIntent().getStringExtra("type");
        cityId = getIntent().getStringExtra("cityId");
        seat = getIntent().getStringExtra("seat");
        // An unchecked cast. If the extra is absent, getSerializableExtra returns null and
        // replaces the empty list created at the field.
        seatIds = (List<String>) getIntent().getSerializableExtra("seatIds");
        cinemaddr = getIntent().getStringExtra("cinemaddr");
        hallName = getIntent().getStringExtra("hallName");
        openTime = getIntent().getStringExtra("openTime");
        duration = getIntent().getIntExtra("duration", 0);
        num = getIntent().getIntExtra("num", 1);
        rate = getIntent().getIntExtra("rate", 0);
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        count = moviePrice * num;
        tv_cinema.setText(movieCinema);
        tv_num.setText("x" + num + "张");
        // Must be set before getCards, because its reply calls getData, which sends these flags.
        balance_int = 1;
        brokeragePrice_int = 1;
        nowMoney_int = 1;
        firstBuyTicketsFlag = 0;
        tv_seat.setText(seat);
        getMovieDetail();
        getCards();

    }


    /**
     * payResultCode is reassigned from PayUtils.payDesc before showMsg, since showMsg labels the
     * returned code through getResultMsg, which reads that map.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //支付结果码
        payResultCode = PayUtils.payDesc(payResultCode);
        showMsg(intent);
    }

    @OnClick({R.id.iv_reduce, R.id.iv_add, R.id.tv_num2, R.id.tv_num1, R.id.tv_num3, R.id.tv_num4, R.id.tv_confirm, R.id.iv_select7, R.id.tv_deduction, R.id.ll_five})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_reduce:
                // Pre-decrement, then clamp. A value of 1 becomes 0 and is put back to 1, so the
                // counter never goes below 1.
                numChage = --numChage < 1 ? 1 : numChage;
                tv_count.setText(numChage + "");
                getCards();
                break;
            case R.id.iv_add:
                numChage++;
                tv_count.setText(numChage + "");
                getCards();
                break;
            // The card screen is started for a result; onActivityResult then re-runs getCards for
            // an OK or cancelled return.
            case R.id.ll_five:
                startActivityForResult(new Intent(this, FiftyPercentCardActivity.class), Constants.REQUEST_CODE);
                break;
            // Every tap issues a fresh asset request and builds a new dialog from its reply.
            case R.id.tv_deduction:
                getAsset();
                break;
            // The checkbox state and firstBuyTicketsFlag are flipped together, so the next pricing
            // matches what the user sees.
            case R.id.iv_select7:
                if (iv_select7.isSelected()) {
                    iv_select7.setSelected(false);
                    firstBuyTicketsFlag = 0;
                } else {
                    iv_select7.setSelected(true);
                    firstBuyTicketsFlag = 1;
                }
                getCards();
                break;
            // Because each flag only ever holds 0 or 1, mapping "greater than 0" to 1 and
            // otherwise to 0 leaves it unchanged. For example, 1 stays 1 and 0 stays 0, and only
            // the re-pricing has an effect.
            case R.id.tv_num1:
                tv_count.setText("10");
                balance_int = balance_int > 0 ? 1 : 0;
                getCards();
                break;
            case R.id.tv_num2:
                tv_count.setText("30");
                brokeragePrice_int = brokeragePrice_int > 0 ? 1 : 0;
                getCards();
                break;
            case R.id.tv_num3:
                tv_count.setText("50");
                nowMoney_int = nowMoney_int > 0 ? 1 : 0;
                getCards();
                break;
            case R.id.tv_confirm:
                // Compares against the last priced amount, not a local calculation, so the
                // decision follows whatever getData last stored.
                if (noPrice == 0) {
                    // 支付金额等于0   不调用支付
                    paymentType = "0";
                    getPay();
                } else {
                    // The bottom sheet offers three payment options plus cancel. Each option sets
                    // paymentType first, because getPay reads it synchronously into the request
                    // body.
                    View payView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.five_dialog_layout, null);
                    //居下
                    final Dialog payDialog = DialogUtils.showDialogBottom(OrderDetailActivity.this, payView);

                    LinearLayout layoutIs = payView.findViewById(R.id.layout_is);
                    LinearLayout layout2 = payView.findViewById(R.id.layout_2);
                    TextView tvPay1 = payView.findViewById(R.id.tv_pay1);
                    TextView tvPay2 = payView.findViewById(R.id.tv_pay2);
                    TextView tvPay3 = payView.findViewById(R.id.tv_pay3);
                    TextView tvCancel = payView.findViewById(R.id.tv_cannel);

                    tvPay1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentType = "shande-01";
                            getPay();
                            payDialog.dismiss();
                        }
                    });
                    //支付宝
                    tvPay2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentType = "1";
                            getPay();
                            payDialog.dismiss();
                        }
                    });
                    //微信
                    tvPay3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentType = "2";
                            getPay();
                            payDialog.dismiss();
                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            payDialog.dismiss();
                        }
                    });
                    payDialog.show();
                }
                break;
        }
    }

    /**
     * 获取支付方式
     */
    private void getPayType() {
        RetrofitManager.getInstance().
                createReq(RequestApi.class).
                getPayType()
                .enqueue(new Callback<PayTypeBean>() {
                    @Override
                    public void onResponse(Call<PayTypeBean> call, Response<PayTypeBean> response) {
                        PayTypeBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            payType = bean.getData().getType();
                        } else {
                            Toast.makeText(OrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayTypeBean> call, Throwable t) {
                        Toast.makeText(OrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * These amounts are overwritten both by getAsset, for display in the dialog, and by each
     * getData reply.
     */
    private double brokeragePrice,nowMoney;
    private double balance;
    /**
     * Each flag is 0 or 1. getOrderPrice receives them as strings and getPay receives them as
     * ints.
     */
    private int balance_int,nowMoney_int, brokeragePrice_int;
    /**
     * Kept in a field so onDestroy can dismiss the most recently shown asset dialog.
     */
    Dialog assetDialog;
    private ImageView iv_select1,iv_select2,iv_select3;
    /**
     * 获取个人佣金等资产金额
     */
    private void getAsset(){
        RetrofitManager.getInstance().
                createReq(RequestApi.class).
                getAsset()
                .enqueue(new Callback<PersonAssetBean>() {
                    @Override
                    public void onResponse(Call<PersonAssetBean> call, Response<PersonAssetBean> response) {
                        PersonAssetBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            brokeragePrice = bean.getData().getBrokeragePrice();
                            nowMoney = bean.getData().getNowMoney();
                            balance = bean.getData().getBalance();
                            // The previous dialog's choices are carried over, and the first
                            // opening falls back to all three selected.
                            bean.setSelect1(lastPersonAssetBean != null ? lastPersonAssetBean.isSelect1() : true);
                            bean.setSelect2(lastPersonAssetBean != null ? lastPersonAssetBean.isSelect2() : true);
                            bean.setSelect3(lastPersonAssetBean != null ? lastPersonAssetBean.isSelect3() : true);
                            View assetView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.open_point_dialog_layout, null);
                            //居下
                            assetDialog = DialogUtils.showDialogBottom(OrderDetailActivity.this, assetView);
                            iv_select1 = assetView.findViewById(R.id.iv_select1);
                            iv_select2 = assetView.findViewById(R.id.iv_select2);
                            iv_select3 = assetView.findViewById(R.id.iv_select3);
                            TextView tv_point1 = assetView.findViewById(R.id.tv_point1);
                            TextView tv_point2 = assetView.findViewById(R.id.tv_point2);
                            TextView tv_point3= assetView.findViewById(R.id.tv_point3);
                            TextView tv_confirm = assetView.findViewById(R.id.tv_confirm);

                            // The three amounts come from this asset reply, not from the last
                            // pricing reply.
                            tv_point1.setText(balance+"");
                            tv_point2.setText(brokeragePrice+"");
                            tv_point3.setText(nowMoney+"");

                            // Only the visual state is restored here. The flags keep whatever
                            // value they last held, which matches because both start selected and
                            // change together.
                            iv_select1.setSelected(bean.isSelect1());
                            iv_select2.setSelected(bean.isSelect2());
                            iv_select3.setSelected(bean.isSelect3());
                            // The bean is stored before the listeners run, since every listener
                            // writes its new state into lastPersonAssetBean.
                            lastPersonAssetBean = bean;
                            //余额抵扣
                            iv_select1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (iv_select1.isSelected()) {
                                        iv_select1.setSelected(false);
                                        balance_int = 0;
                                    } else {
                                        iv_select1.setSelected(true);
                                        balance_int = 1;
                                    }
                                    lastPersonAssetBean.setSelect1(iv_select1.isSelected());

                                    getCards();
                                }
                            });
                            //佣金
                            iv_select2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (iv_select2.isSelected()) {
                                        iv_select2.setSelected(false);
                                        brokeragePrice_int = 0;
                                    } else {
                                        iv_select2.setSelected(true);
                                        brokeragePrice_int = 1;
                                    }

                                    lastPersonAssetBean.setSelect2(iv_select2.isSelected());
                                    getCards();
                                }
                            });
                            //本金
                            iv_select3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (iv_select3.isSelected()) {
                                        nowMoney_int = 0;
                                        iv_select3.setSelected(false);
                                    } else {
                                        iv_select3.setSelected(true);
                                        nowMoney_int = 1;
                                    }
                                    lastPersonAssetBean.setSelect3(iv_select3.isSelected());
                                    getCards();
                                }
                            });

                            tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    assetDialog.dismiss();
                                }
                            });

                            assetDialog.show();
                        }else {
                            Toast.makeText(OrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonAssetBean> call, Throwable t) {
                        Toast.makeText(OrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Dismisses the asset dialog if it is still up, so its window is not left attached to an
     * activity being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (assetDialog != null && assetDialog.isShowing()) {
            assetDialog.dismiss();
        }
    }

    /**
     * 获取用户卡密
     */
    private void getCards() {
        RetrofitManager.getInstance().
                createReq(RequestApi.class).
                getCards("0").
                enqueue(new Callback<FiveCardBean>() {
                    @Override
                    public void onResponse(Call<FiveCardBean> call, Response<FiveCardBean> response) {
                        FiveCardBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            myBean = bean.getData().getMy();

                            if (myBean != null) {
                                layout_five.setVisibility(View.VISIBLE);
                                ll_five.setVisibility(View.GONE);
                            } else {
                                layout_five.setVisibility(View.GONE);
                                ll_five.setVisibility(View.VISIBLE);
                            }
                            getData();
                        } else {
                            Toast.makeText(OrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FiveCardBean> call, Throwable t) {
                        Toast.makeText(OrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取影片详情
     */
    private void getMovieDetail() {
        RetrofitManager.getInstance().
                createReq(RequestApi.class).
                getDates(cityId, movieId)
                .enqueue(new Callback<MoiveTimeBean>() {
                    @Override
                    public void onResponse(Call<MoiveTimeBean> call, Response<MoiveTimeBean> response) {
                        MoiveTimeBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            Glide.with(OrderDetailActivity.this).load(bean.getData().getFilminfo().getPic()).into(iv_image);
                            tv_name.setText(bean.getData().getFilminfo().getName());
                            tv_time.setText(openTime);
                        } else {
                            Toast.makeText(OrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<MoiveTimeBean> call, Throwable t) {
                        Toast.makeText(OrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取结算信息
     */
    private void getData() {
        RetrofitManager.getInstance().
                createReq(RequestApi.class).
                getOrderPrice(balance_int + "", brokeragePrice_int + "", moviePrice, nowMoney_int + "", num, type, null, null, firstBuyTicketsFlag, rate)
                .enqueue(new Callback<OrderBean>() {
                    @Override
                    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
                        OrderBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {

                            brokeragePrice = bean.getData().getBrokeragePrice();
                            balance = bean.getData().getBalance();
                            day2 = bean.getData().getDay2();
                            nowMoney = bean.getData().getNowMoney();
                            tv_moviePrice.setText(moviePrice + "");
                            tv_moviePrice2.setText(bean.getData().getMoviePrice() + "");
                            // Half of the server's movie price, for example 70.0 shows as "35.0".
                            tv_savePrice.setText("开卡后,本单立省" + bean.getData().getMoviePrice() / 2.0 + "元");

                            if (myBean != null) {
                                count = Double.parseDouble(df.format(count * .5));
                            }

                            tv_five.setText("-¥" + bean.getData().getDiscount());

                            if (!bean.getData().getDay1().equals(bean.getData().getDay1())) {
                                tv_week1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                tv_week1.setVisibility(View.GONE);
                            }

                            // The server's total drives the tv_confirm branch. A 0 here means the
                            // order is submitted with no payment step.
                            noPrice = bean.getData().getPrice();

                            tv_deduction.setText("抵扣" + bean.getData().getDiscount_t());

                            tv_countPrice.setText("¥" + bean.getData().getPrice());
                            tv_service.setText(bean.getData().getService() + "");

                            tv_week2.setText("电影结束后结算");

                            tv_point1.setText("合计" + bean.getData().getBrokerageTotal());
                            tv_point2.setText(bean.getData().getGoTicketPoints() + "积分");
                            tv_point3.setText(bean.getData().getBrokerageAwards() + "元");
                            tv_desc.setText("支付成功,24小时结算后,明天起可返本金" + bean.getData().getReturnPrincipal() + "元,可提现佣金" + bean.getData().getWithDrawBrokerage() + "元\n仍需坚持购票噢!");

                            if (bean.getData().getFirstBuyTicketsFlag() == 0) {
                                ll_7.setVisibility(View.GONE);
                            } else {
                                ll_7.setVisibility(View.GONE);
                            }

                            // The discount block is hidden for a card holder whose reply carries a
                            // first-buy flag of 0, and it is never shown again by this method.
                            if (myBean != null && bean.getData().getFirstBuyTicketsFlag() == 0) {
                                ll_discounts.setVisibility(View.GONE);
                            }

                            // 第一次进入     并且   图片不为空
                            if ("false".equals(PreferencesUtil.getString(getApplicationContext(), "isFirstOpen", "false")) && !TextUtils.isEmpty(bean.getData().getVipImageUrl())) {

                                View dialogView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.open_five_dialog_layout, null);
                                final Dialog fiveCardDialog = DialogUtils.showDialogCenterOut(OrderDetailActivity.this, dialogView);

                                // With outside taps disabled, the close icon or the image tap is
                                // the path that stores "true".
                                fiveCardDialog.setCanceledOnTouchOutside(false);

                                ImageView ivImage = dialogView.findViewById(R.id.iv_image);
                                ImageView ivClose = dialogView.findViewById(R.id.iv_close);

                                Glide.with(OrderDetailActivity.this).load(bean.getData().getVipImageUrl()).into(ivImage);

                                ivClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PreferencesUtil.putString(getApplicationContext(), "isFirstOpen", "true");

                                        fiveCardDialog.dismiss();
                                    }
                                });

                                // Tapping the image opens the card screen for a result, and the
                                // same request code leads back to getCards in onActivityResult.
                                ivImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PreferencesUtil.putString(getApplicationContext(), "isFirstOpen", "true");
                                        Intent intent = new Intent(OrderDetailActivity.this, FiftyPercentCardActivity.class);
                                        startActivityForResult(intent, Constants.REQUEST_CODE);
                                        fiveCardDialog.dismiss();
                                    }
                                });

                                fiveCardDialog.show();
                            }

                        } else {
                            String msg = "获取信息失败";
                            if (bean != null) {
                                msg = bean.getMsg();
                            }
                            Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderBean> call, Throwable t) {
                        Toast.makeText(OrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Replaced in initView by the Intent extra and sent as-is in the order body.
     */
    List<String> seatIds = new ArrayList<>();

    /**
     * Builds the order body from the Intent data, the current deduction flags, day2 from the last
     * pricing and paymentType, then posts it as JSON. On success it keeps the order number and
     * either goes straight to the success screen when noPrice is 0 or hands off to a payment SDK.
     * In both branches it then saves the order number and a marker string into the stored
     * UserInfo.
     */
    private void getPay() {
        JSONObject param = new JSONObject();

        try {
            param.put("balance", balance_int);
            param.put("brokeragePrice", brokeragePrice_int);
            param.put("cinemaddr", cinemaddr);
            param.put("day2", day2);
            param.put("hallName", hallName);
            param.put("movieCinema", movieCinema);
            param.put("movieId", movieId);
            param.put("movieName", movieName);
            param.put("moviePic", moviePic);
            param.put("moviePrice", moviePrice);
            param.put("nowMoney", nowMoney_int);
            param.put("num", num);
            param.put("openTime", openTime);
            param.put("duration", duration);
            param.put("seat", seat);
            param.put("seatIds", seatIds);
            param.put("type", type);
            param.put("paymentType", paymentType);  //订单支付方式 0:无需支付， 1：支付宝, 2：微信
            param.put("latitude", latitude);
            param.put("longitude", longitude);
            param.put("firstBuyTicketsFlag", firstBuyTicketsFlag);
            param.put("rate", rate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full order body, including coordinates and seat ids, is written to the error log.
        Log.e("OrderDetail", "| " + param.toString());
        // The string form of the JSON is sent with an "application/json" media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());

        RetrofitManager.getInstance().
                createReq(RequestApi.class).
                getPayNew(body)
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                        AlipayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Kept in a field because it is written into UserInfo after the branch
                            // below, whichever branch runs.
                            mer_order_no = bean.getData().getOrderNum();//订单编号
                            /**
                             * 判断支付金额如果等于0 则直接进入订单详情
                             * */
                            if (noPrice == 0) {
                                goOrderDetail();

                            } else {
                                // Only paymentType "1" uses PayUtils.aliPay. Every other value,
                                // including "2" and "shande-01", goes through PayUtils.wxPay.
                                if("1".equals(paymentType)){
                                    // 支付宝
                                    PayUtils.aliPay(OrderDetailActivity.this, bean.getData().getPayInfo(), mHandler);
                                }else {
                                    // 微信支付
                                    PayUtils.wxPay(OrderDetailActivity.this,bean);
                                }
                            }

                            // This runs after the payment call has started and also in the
                            // no-payment case, so the order number is saved before the outcome is
                            // known.
                            UserInfo user = UserManager.getUser(OrderDetailActivity.this);
                            user.setToOrderDetail("TicketListorderDetailActivity");
                            user.setOrderNum(mer_order_no);//订单编号
                            UserManager.saveUser(OrderDetailActivity.this, user);


                        } else {
                            Toast.makeText(OrderDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        Toast.makeText(OrderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens PaySuccessActivity with type "movie" and finishes, so Back does not return to this
     * checkout. mHandler, onActivityResult and showMsg all end here.
     */
    private void goOrderDetail() {
        Intent intent = new Intent(OrderDetailActivity.this, PaySuccessActivity.class);
        intent.putExtra("type", "movie");
        startActivity(intent);
        finish();
    }

    /**
     * The only message code handleMessage acts on; any other what is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Chooses which callback hides dialog. When false, onResume hides it; when true,
     * onActivityResult does.
     */
    private boolean hideDialogAfterPay;//是否需要隐藏网络提示的标识符
    /**
     * Holds "0", "1", "2" or "shande-01", set by tv_confirm or the chooser before getPay reads it.
     */
    private String paymentType="0";
    /**
     * Created during field initialization, so it binds to the looper of the thread that builds the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // An unchecked cast: msg.obj must be a Map of String to String for PayResult.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    // Any status other than the one tested below shows "取消支付" and leaves the user
                    // on this screen to try again.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        goOrderDetail();
                    } else {
                        ToastUtil.showShortToast(OrderDetailActivity.this, "取消支付");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Only REQUEST_CODE with RESULT_OK or RESULT_CANCELED refreshes cards and prices. Any other
     * request code or result code, for example a payment screen returning, goes to the success
     * screen and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (dialog.isShowing() && hideDialogAfterPay) {
            dialog.hideDialog();
        }

            if (requestCode == Constants.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                getCards();
            } else if (requestCode == Constants.REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
                getCards();
            } else {
                goOrderDetail();

            }


    }


    /**
     * Reads errCode and errStr from the Intent's data URI, logs them with the label from
     * getResultMsg, and then calls goOrderDetail whatever the code was. If the URI is null,
     * uri.toString() throws, the exception is caught, and the activity stays open without
     * navigating.
     */
    private void showMsg(Intent intent) {
        if (intent != null) {
            try {
                Uri uri = intent.getData();
                String r = uri.toString();
                String code = uri.getQueryParameter("errCode");
                String remarkMsg = uri.getQueryParameter("errStr");
                Log.e("支付结果 ===》 errCode = ", "支付结果 ===》 errCode = " + code + " ------ errStr = "
                        + remarkMsg + "\n 支付状态 ---> " + getResultMsg(code));
                if ("0000".equals(code)) {
                    //成功
                } else {
                    //失败
                }

                goOrderDetail();
            } catch (Exception e) {
                e.getStackTrace();
            }

        }
    }


    /**
     * Code-to-label table, reassigned from PayUtils.payDesc in onNewIntent and read only by
     * getResultMsg.
     */
    HashMap<String, String> payResultCode = new HashMap<>();

    //根据返回码获取对应状态
    private String getResultMsg(String code) {
        if (!TextUtils.isEmpty(code)) {
            code = code.trim();
        }
        String value = payResultCode.get(code);
        return TextUtils.isEmpty(value) ? "状态不存在" : value;
    }

    /**
     * Hides the transit dialog when hideDialogAfterPay is false, then checks connectivity on every
     * resume and shows a toast only when no network is available.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if (dialog.isShowing() && !hideDialogAfterPay) {
            dialog.hideDialog();
        }


        //网络状态监听
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }


    }

    /**
     * Converts through Double.toString so BigDecimal uses the decimal text rather than the binary
     * expansion, then rounds half up. For example, div(2, 3, 2) gives 0.67 and div(10, 4, 1) gives
     * 2.5. A negative scale throws IllegalArgumentException, and v2 of 0 makes BigDecimal.divide
     * throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
