/*
 * Runs the booking and payment screen for reserving a whole cinema hall. initView reads the
 * cinema, movie and session extras and sends three independent requests: card info, booking info
 * and film details. When the booking info arrives it sets the unit price and seat count, then
 * calls getData for a price quote. Toggling the three asset deductions in the bottom dialog, or
 * picking a meal, requests a new quote. Confirming either submits the order straight away when the
 * quote is zero, or first asks for a payment type. getPay then posts the order and hands off to
 * Alipay or wxPay. The result comes back through mHandler, onNewIntent or onActivityResult, and
 * each success path ends in goOrderDetail.
 */
package com.quateza.goticket.activity;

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
import com.quateza.goticket.bean.HotMovieBean;
import com.quateza.goticket.bean.MoiveTimeBean;
import com.quateza.goticket.bean.OrderBean;
import com.quateza.goticket.bean.PersonAssetBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.bean.WholeTheatreBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.dialog.TransitDialog;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
import com.quateza.goticket.untils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WholeTheatreActivity extends BusinessBaseActivity {
    private static final String TAG = WholeTheatreActivity.class.getSimpleName();
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_unit_price)
    TextView tv_unit_price;
    @BindView(R.id.tv_cast)
    TextView tv_cast;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_hall)
    TextView tv_hall;
    @BindView(R.id.tv_time_start)
    TextView tv_time_start;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_wholwPrice)
    TextView tv_wholwPrice;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_realPrice)
    TextView tv_realPrice;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_typeName1)
    TextView tv_typeName1;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.layout_pay)
    LinearLayout layout_pay;
    /**
     * Transit dialog hidden either in onResume or in onActivityResult, depending on
     * hideDialogAfterPay.
     */
    private TransitDialog dialog;
    private String movieCinema;
    private String movieId;
    private String movieName;
    private String moviePic;
    private String cityId;
    private double moviePrice;
    private String cinemaddr;
    private String hallName;
    private String openTime;
    /**
     * Filled from the getCards response.
     */
    FiveCardBean.DataBean.MyBean myBean;
    /**
     * Movie chosen in MovieChangeActivity; set only in onActivityResult.
     */
    HotMovieBean.DataBean.ListBean movie;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Seat count for the order. It starts at 1, is replaced by the first num entry from getBook or
     * by a meal result, and is sent with every quote and with the order body.
     */
    private int num = 1;
    /**
     * Deduction switches: 1 means the asset is used and 0 means it is not. They are sent as
     * strings to getOrderPrice and as ints in the order body.
     */
    private int nowMoney_int;
    private int brokeragePrice_int;
    private int balance_int;
    /**
     * Remembers the three tick states between openings of the asset dialog, so reopening it shows
     * the user's last choice.
     */
    private PersonAssetBean lastPersonAssetBean;
    /**
     * Fixed at "1" and sent unchanged with both the quote and the order.
     */
    private String type = "1";
    /**
     * Taken from the last quote response and echoed back in the order body.
     */
    private String day2;
    private String userId;
    /**
     * Chosen payment route. "0" is used when the quote is zero, and "shande-01", "1" or "2" come
     * from the bottom sheet. getPay sends "1" to Alipay and any other value on a non-zero quote to
     * wxPay.
     */
    private String paymentType = "0";
    private String latitude;
    private String longitude;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_whole_theatre;
    }


    @Override
    protected void initView() {
        // Built first, because onResume and onActivityResult call isShowing on it.
        dialog = new TransitDialog(this);
        // All three deductions start switched on, matching the default tick state of true the
        // asset dialog uses when lastPersonAssetBean is still null.
        balance_int = 1;
        brokeragePrice_int = 1;
        nowMoney_int = 1;
        Intent intent = getIntent();
        movieCinema = intent.getStringExtra("movieCinema");//影院id
        movieId = intent.getStringExtra("movieId");//电影id
        movieName = intent.getStringExtra("movieName");//电影名字
        moviePic = intent.getStringExtra("moviePic");//海报
        moviePrice = intent.getDoubleExtra("moviePrice", 0);//电影价格
        cityId = intent.getStringExtra("cityId");
        cinemaddr = intent.getStringExtra("cinemaddr");
        hallName = intent.getStringExtra("hallName");
        openTime = intent.getStringExtra("openTime");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        endTime = intent.getStringExtra("endTime");

        tv_hall.setText(hallName);
        // Uses the second space-separated token of openTime, so openTime must be non-null and
        // contain a space. For example, "A 19:30" with endTime "21:10" shows "19:30~21:10:00".
        tv_time_start.setText(openTime.split(" ")[1] + "~" + endTime + ":00");

        // The three requests run at once and their responses may arrive in any order. Only getBook
        // triggers the first quote, so the quote waits for the server's unit price and seat count.
        getCards();
        getBook();
        getDates();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        payResultCode = PayUtils.payDesc(payResultCode);
        showMsg(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 支付完成后 隐藏dialog
        if (dialog.isShowing() && !hideDialogAfterPay) {
            dialog.hideDialog();
        }

        // Only warns; nothing is retried or blocked when the network is down.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    @OnClick({R.id.layout_asset, R.id.tv_change, R.id.tv_change_meal, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The asset row opens the deduction dialog. The two change buttons start child screens
        // whose results are handled in onActivityResult by request code. Confirm starts the
        // payment.
        switch (view.getId()) {
            case R.id.layout_asset:
                getAsset();
                break;
            case R.id.tv_change:
                Intent intent = new Intent(this, MovieChangeActivity.class);
                startActivityForResult(intent, Constants.REQUEST_CODE_CHANGE);

                break;
            case R.id.tv_change_meal:
                Intent intent1 = new Intent(this, MealInfoActivity.class);
                startActivityForResult(intent1, Constants.REQUEST_CODE);
                break;
            case R.id.tv_confirm:
                // noPrice comes from the last quote and is 0.0 until a quote succeeds. When it is
                // exactly zero, the order is posted with paymentType "0" and no payment choice is
                // shown.
                if (noPrice == 0) {
                    paymentType = "0";
                    getPay();
                } else {
                    // Bottom sheet offering three payment options. Each option sets paymentType
                    // before getPay reads it, then closes the sheet.
                    View payView = LayoutInflater.from(this).inflate(R.layout.five_dialog_layout, null);
                    Dialog payDialog = DialogUtils.showDialogBottom(this, payView);
                    LinearLayout layout_2 = payView.findViewById(R.id.layout_2);
                    LinearLayout layout_is = payView.findViewById(R.id.layout_is);
                    TextView tv_pay1 = payView.findViewById(R.id.tv_pay1);
                    TextView tv_pay2 = payView.findViewById(R.id.tv_pay2);
                    TextView tv_pay3 = payView.findViewById(R.id.tv_pay3);
                    TextView tv_cannel = payView.findViewById(R.id.tv_cannel);
                    tv_pay1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before getPay because getPay copies the current paymentType into
                            // the request body.
                            paymentType = "shande-01";
                            getPay();
                            payDialog.dismiss();
                        }
                    });
                    tv_pay2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentType = "1";
                            getPay();
                            payDialog.dismiss();
                        }
                    });
                    tv_pay3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            paymentType = "2";
                            getPay();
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
                break;
            default:
                break;
        }
    }

    /**
     * Defaults to false and is read only by onResume and onActivityResult to decide which of them
     * hides the transit dialog.
     */
    private boolean hideDialogAfterPay;

    /**
     * Order number returned by getPayNew; also saved into the stored UserInfo.
     */
    private String mer_order_no;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Receives the Alipay result posted under SDK_PAY_FLAG, with msg.obj holding the result map
     * that PayResult wraps.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" opens the order detail screen. Every other status,
                    // including an empty one, shows the cancel toast and leaves the user on this
                    // screen.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                        goOrderDetail();
                    } else {
                        ToastUtil.showShortToast(WholeTheatreActivity.this, "取消支付");
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    String create_time;
    String expire_time;
    String goods_name;


    /**
     * End time from the launching intent, appended after openTime in the session time text.
     */
    String endTime;

    /**
     * Loads the whole-hall price and seat count. Success starts the first price quote; any non-200
     * status closes the screen.
     */
    private void getBook() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getBook()
                .enqueue(new Callback<WholeTheatreBean>() {
                    @Override
                    public void onResponse(Call<WholeTheatreBean> call, Response<WholeTheatreBean> response) {
                        WholeTheatreBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // A status of 500 with server "61" hides the pay area. Because that status
                        // is not 200, the else branch below also finishes the activity.
                        if (bean.getStatus() == 500 && "61".equals(bean.getServer())) {
                            layout_pay.setVisibility(View.GONE);
                        } else {
                            layout_pay.setVisibility(View.VISIBLE);
                        }
                        if (bean.getStatus() == 200) {

                            // Takes the first entry of the price list and of the num list, so both
                            // lists must hold at least one element.
                            moviePrice = bean.getData().getPrice().get(0).getPrice();
                            num = bean.getData().getNum().get(0).getNum();
                            tv_unit_price.setText("单张票价  " + moviePrice);
                            tv_num.setText("本场座位数  " + num);
                            // Quoting here means the first quote uses the server price rather than
                            // the moviePrice extra read in initView.
                            getData();
                        } else {
                            // The activity is finished before the toast, but the toast still shows
                            // because it uses the activity only as context.
                            finish();
                            Toast.makeText(WholeTheatreActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<WholeTheatreBean> call, Throwable t) {
                        Toast.makeText(WholeTheatreActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                });
    }

    /**
     * Fills the film details for cityId and movieId. The base class's loading dialog is dismissed
     * both after a parsed response and in onFailure.
     */
    private void getDates() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getDates(cityId, movieId)
                .enqueue(new Callback<MoiveTimeBean>() {
                    @Override
                    public void onResponse(Call<MoiveTimeBean> call, Response<MoiveTimeBean> response) {
                        MoiveTimeBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            tv_name.setText(bean.getData().getFilminfo().getName());
                            tv_cast.setText("演员: " + bean.getData().getFilminfo().getCast());
                            tv_director.setText("导演: " + bean.getData().getFilminfo().getDirector());
                            tv_type.setText(bean.getData().getFilminfo().getFilm_types());
                            tv_time.setText(bean.getData().getFilminfo().getPublish_date() + " | " +
                                    bean.getData().getFilminfo().getDuration() + "分钟");
                            // Glide refuses to start a load for a destroyed activity, and this
                            // callback can arrive after the user has left.
                            if (!isDestroyed()) {
                                Glide.with(WholeTheatreActivity.this).load(bean.getData().getFilminfo().getPic()).into(iv_image);
                            }
                        } else {
                            Toast.makeText(WholeTheatreActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<MoiveTimeBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(WholeTheatreActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                });
    }

    Dialog assetDialog;

    /**
     * Held as fields so the tick listeners can read and change them. They are rebound each time
     * the asset dialog is built.
     */
    private ImageView iv_select1;
    private ImageView iv_select2;
    private ImageView iv_select3;

    /**
     * Fetches the user's three balances, then builds a new bottom dialog on every call, with the
     * ticks restored from lastPersonAssetBean.
     */
    private void getAsset() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getAsset()
                .enqueue(new Callback<PersonAssetBean>() {
                    @Override
                    public void onResponse(Call<PersonAssetBean> call, Response<PersonAssetBean> response) {
                        PersonAssetBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Overwrites the shown amounts with fresh values. getData later
                            // replaces brokeragePrice and nowMoney with the quote's values until
                            // the next getAsset call.
                            brokeragePrice = bean.getData().getBrokeragePrice();
                            nowMoney = bean.getData().getNowMoney();
                            balance = bean.getData().getBalance();

                            // On the first opening all three are ticked. After that, the previous
                            // bean's states carry over into the new bean.
                            bean.setSelect1(lastPersonAssetBean != null ? lastPersonAssetBean.isSelect1() : true);
                            bean.setSelect2(lastPersonAssetBean != null ? lastPersonAssetBean.isSelect2() : true);
                            bean.setSelect3(lastPersonAssetBean != null ? lastPersonAssetBean.isSelect3() : true);
                            View assetView = LayoutInflater.from(WholeTheatreActivity.this).inflate(R.layout.open_point_dialog_layout, null);
                            assetDialog = DialogUtils.showDialogBottom(WholeTheatreActivity.this, assetView);
                            iv_select1 = assetView.findViewById(R.id.iv_select1);
                            iv_select2 = assetView.findViewById(R.id.iv_select2);
                            iv_select3 = assetView.findViewById(R.id.iv_select3);
                            TextView tv_point1 = assetView.findViewById(R.id.tv_point1);
                            TextView tv_point2 = assetView.findViewById(R.id.tv_point2);
                            TextView tv_point3 = assetView.findViewById(R.id.tv_point3);
                            TextView tv_confirm = assetView.findViewById(R.id.tv_confirm);

                            tv_point1.setText("" + balance);
                            tv_point2.setText("" + brokeragePrice);
                            tv_point3.setText("" + nowMoney);

                            iv_select1.setSelected(bean.isSelect1());
                            iv_select2.setSelected(bean.isSelect2());
                            iv_select3.setSelected(bean.isSelect3());

                            // Kept so the listeners below can write each toggle into it and the
                            // next opening can restore it.
                            lastPersonAssetBean = bean;

                            // Each tick flips its view state and its switch, saves the state, and
                            // requests a new quote. For example, unticking the first box sets
                            // balance_int to 0, so getData sends "0" as the balance argument.
                            iv_select1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (iv_select1.isSelected()) {
                                        iv_select1.setSelected(false);
                                        balance_int = 0;
                                    } else {
                                        iv_select1.setSelected(true);
                                        balance_int = 1;
                                    }
                                    lastPersonAssetBean.setSelect1(iv_select1.isSelected());
                                    getData();
                                }
                            });

                            iv_select2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (iv_select2.isSelected()) {
                                        iv_select2.setSelected(false);
                                        brokeragePrice_int = 0;
                                    } else {
                                        iv_select2.setSelected(true);
                                        brokeragePrice_int = 1;
                                    }
                                    lastPersonAssetBean.setSelect2(iv_select2.isSelected());
                                    getData();
                                }
                            });
                            iv_select3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (iv_select3.isSelected()) {
                                        nowMoney_int = 0;
                                        iv_select3.setSelected(false);
                                    } else {
                                        iv_select3.setSelected(true);
                                        nowMoney_int = 1;
                                    }
                                    lastPersonAssetBean.setSelect3(iv_select3.isSelected());
                                    getData();

                                }
                            });
                            // Only closes the dialog, because every toggle has already refreshed
                            // the quote.
                            tv_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    assetDialog.dismiss();
                                }
                            });
                            assetDialog.show();

                        } else {
                            Toast.makeText(WholeTheatreActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonAssetBean> call, Throwable t) {
                        Toast.makeText(WholeTheatreActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                });
    }

    /**
     * Amounts shown in the asset dialog: balance from getAsset only, the other two also from
     * quotes.
     */
    private double balance;
    private double brokeragePrice;
    private double nowMoney;

    /**
     * Requests card info with "0" and keeps the "my" part in myBean. Errors only toast.
     */
    private void getCards() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getCards("0")
                .enqueue(new Callback<FiveCardBean>() {
                    @Override
                    public void onResponse(Call<FiveCardBean> call, Response<FiveCardBean> response) {
                        FiveCardBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            myBean = bean.getData().getMy();


                        } else {
                            Toast.makeText(WholeTheatreActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<FiveCardBean> call, Throwable t) {
                        Toast.makeText(WholeTheatreActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                });
    }


    /**
     * Final amount from the last successful quote. A value of 0 makes confirm skip the payment
     * choice and makes getPay go straight to goOrderDetail.
     */
    private double noPrice;

    /**
     * Asks the server to price the order from the three switches, the unit price, the seat count
     * and type. It is called after getBook, after each tick toggle and after a meal choice, and
     * each response overwrites the shown prices and noPrice.
     */
    private void getData() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getOrderPrice(balance_int + ""
                , brokeragePrice_int + "", moviePrice, nowMoney_int + "", num, type, null, null, 0, 0)
                .enqueue(new Callback<OrderBean>() {
                    @Override
                    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
                        OrderBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {

                            // The quote also returns updated brokeragePrice and nowMoney amounts
                            // and the day2 value that getPay later echoes back.
                            brokeragePrice = bean.getData().getBrokeragePrice();
                            day2 = bean.getData().getDay2();
                            nowMoney = bean.getData().getNowMoney();
                            tv_price.setText("¥" + bean.getData().getMoviePrice());
                            // The original movie price is shown struck through, next to the
                            // discounted total.
                            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                            // The same final price fills noPrice and both total labels, so the
                            // confirm path always matches what the user sees.
                            noPrice = bean.getData().getPrice();
                            tv_wholwPrice.setText("¥" + bean.getData().getPrice());
                            tv_realPrice.setText("¥" + bean.getData().getPrice());
                            tv_point.setText("¥" + bean.getData().getDiscount_t());


                        } else {
                            Toast.makeText(WholeTheatreActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<OrderBean> call, Throwable t) {
                        Toast.makeText(WholeTheatreActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                });
    }

    /**
     * Builds the order as JSON: the deduction switches as ints, the session and movie details, the
     * seat count, type and chosen paymentType. It posts the JSON as application/json to getPayNew.
     */
    private void getPay() {
        JSONObject object = new JSONObject();
        try {
            object.put("balance", balance_int);
            object.put("brokeragePrice", brokeragePrice_int);
            object.put("cinemaddr", cinemaddr);
            object.put("day2", day2);
            object.put("hallName", hallName);
            object.put("movieCinema", movieCinema);
            object.put("movieId", movieId);
            object.put("movieName", movieName);
            object.put("moviePic", moviePic);
            object.put("moviePrice", moviePrice);
            object.put("nowMoney", nowMoney_int);
            object.put("num", num);
            object.put("openTime", openTime);
            object.put("seat", null);
            object.put("seatIds", null);
            object.put("type", type);
            object.put("paymentType", paymentType);
            object.put("latitude", latitude);
            object.put("longitude", longitude);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YuanJun", "| " + object.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getPayNew(body)
                .enqueue(new Callback<AlipayBean>() {
                    @Override
                    public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                        AlipayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 200) {

                            // Kept for UserInfo below. When payment succeeds, the next screen can
                            // find this order through the stored user data.
                            mer_order_no = bean.getData().getOrderNum();
                            // A zero quote needs no payment and goes straight to the success
                            // screen. Otherwise "1" goes to Alipay, whose result returns through
                            // mHandler, and everything else goes to wxPay.
                            if (noPrice == 0) {
                                goOrderDetail();
                            } else if ("1".equals(paymentType)) {
                                PayUtils.aliPay(WholeTheatreActivity.this, bean.getData().getPayInfo(), mHandler);
                            } else {
                                PayUtils.wxPay(WholeTheatreActivity.this, bean);
                            }
                            // Runs on every 200 response, after the routing above. finish inside
                            // goOrderDetail does not stop this method, so the order number is
                            // saved even on the zero-price path.
                            UserInfo userInfo = UserManager.getUser(WholeTheatreActivity.this);
                            userInfo.setToOrderDetail("WholeTheatreActivity");
                            userInfo.setOrderNum(mer_order_no);
                            UserManager.saveUser(WholeTheatreActivity.this, userInfo);
                        } else {
                            Toast.makeText(WholeTheatreActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AlipayBean> call, Throwable t) {
                        Toast.makeText(WholeTheatreActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                });
    }

    /**
     * Opens PaySuccessActivity with type "movie" and finishes this screen, so going back does not
     * return to an order that is already paid.
     */
    private void goOrderDetail() {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("type", "movie");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.i(TAG, "requestCode:" + requestCode);
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK) {
            // Missing extras fall back to 0 for the price and the seat count. The new values
            // replace the server's and are quoted again immediately.
            moviePrice = data.getDoubleExtra("price", 0);
            num = data.getIntExtra("num", 0);
            String name = data.getStringExtra("name");
            tv_typeName1.setText(name);
            tv_unit_price.setText("" + moviePrice);
            tv_num.setText("" + num);
            getData();

        } else if (requestCode == Constants.REQUEST_CODE_CHANGE && resultCode == RESULT_OK) {
            // Changes only the display and the movie fields sent in the order body; no new quote
            // is requested, so the price stays unchanged.
            movie = (HotMovieBean.DataBean.ListBean) data.getSerializableExtra("movie");
            tv_name.setText(movie.getName());
            tv_cast.setText(movie.getCast());
            tv_type.setText(movie.getFilmTypes());
            tv_director.setText(movie.getDirector());
            tv_time.setText(movie.getDuration() + "");
            movieId = movie.getMovieId();
            movieName = movie.getName();
            moviePic = movie.getPic();
            if (!isDestroyed()) {
                Glide.with(this).load(movie.getPic()).into(iv_image);
            }

        } else if (requestCode == 10 && resultCode == RESULT_OK) {// 支付成功 , 调转到订单详情
            goOrderDetail();
        }
        // The counterpart of the check in onResume: the dialog is hidden here only when
        // hideDialogAfterPay is true.
        if (dialog.isShowing() && hideDialogAfterPay) {
            dialog.hideDialog();
        }
    }

    /**
     * Lookup table from payment result code to message. It is empty when created and is replaced
     * in onNewIntent before showMsg reads it.
     */
    HashMap<String, String> payResultCode = new HashMap<>();

    /**
     * 显示返回结果
     *
     * @param intent
     */
    private void showMsg(Intent intent) {

        // Reads errCode from the intent's data URI. "0000" opens the order detail screen and any
        // other code shows its mapped message. If the intent has no data, the uri.toString() call
        // throws, the catch swallows the exception, and nothing is shown.
        if (intent != null) {
            try {
                Uri uri = intent.getData();
                uri.toString();
                String code = uri.getQueryParameter("errCode");
                Log.e("支付结果 ===》 errCode = ", "支付结果 ===》 errCode = " + code + " ------ errStr = " + uri.getQueryParameter("errStr")
                        + "\n 支付状态 ---> " + getResultMsg(code));
                if ("0000".equals(code)) {
                    goOrderDetail();
                } else {
                    ToastUtil.showShortToast(this, getResultMsg(code));
                }

            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }

    private String privateKey = "YOUR_PRIVATE_KEY";


    /**
     * Trims the code and looks it up in payResultCode. An empty, null or unknown code falls back
     * to "状态不存在". For example, " 1001 " becomes "1001", and if the map has no such key the
     * fallback is returned.
     */
    private String getResultMsg(String code) {

        String msg = "";
        if (!TextUtils.isEmpty(code)) {
            code = code.trim();
        }
        msg = payResultCode.get(code);

        if (TextUtils.isEmpty(msg)) {
            msg = "状态不存在";
        }
        return msg;
    }

}
