/*
 * Shows the details of one movie ticket order, identified by the "orderSn" intent extra.
 * `onCreate` binds the views and calls `getOrderInfo`, whose callback fills the texts, draws a QR
 * code of the pickup code and loads the poster with Glide. The callback also stores the response
 * in `charterInfoBean` and saves the cinema coordinates, and the two click targets depend on that
 * state. `iv_go` passes the coordinates and address to the map screen, and `tv_detail` opens a
 * bottom dialog breaking down the points, doing nothing until a successful response has arrived.
 */
package com.quateza.goticket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.quateza.goticket.R;
import com.quateza.goticket.app.AppManager;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.bean.CharterInfoBean;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.CodeUtils;
import com.quateza.goticket.untils.StatusBarUtil;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.TitleBarView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketListorderDetailActivity extends Activity {
    @BindView(R.id.title_view)
    TitleBarView title_view;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_cinema)
    TextView tv_cinema;
    @BindView(R.id.tv_hall)
    TextView tv_hall;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_payprice)
    TextView tv_payprice;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_payorder)
    TextView tv_payorder;
    @BindView(R.id.tv_paytime)
    TextView tv_paytime;
    @BindView(R.id.tv_settledtime)
    TextView tv_settledtime;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_finishType)
    TextView tv_finishType;
    @BindView(R.id.tv_stutas)
    TextView tv_stutas;
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * Key sent to `getOrderInfo`; `days` only changes the settlement hint text.
     */
    private String orderSn;
    private String days;
    /**
     * Stays null until a response with status 200 arrives, which is why `tv_detail` checks it.
     */
    CharterInfoBean charterInfoBean;
    /**
     * Filled only from a successful response, so they are null until then.
     */
    private String longitude;
    private String latitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list_detail);
        // Binding must come before `getOrderInfo`, because its callback writes into these views.
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.getAppManager().addActivity(this);
        orderSn = getIntent().getStringExtra("orderSn");
        days = getIntent().getStringExtra("days");
        getOrderInfo();

    }


    @OnClick({R.id.iv_go, R.id.tv_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go:

                // The toast and early return happen only when both coordinates are empty; if only
                // one is empty, the map screen still opens.
                if (TextUtils.isEmpty(latitude)&&TextUtils.isEmpty(longitude)) {
                    Toast.makeText(this, "位置有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, GaoDeLocation.class);
                // The address and cinema name are read back from the views, so they carry whatever
                // the response wrote there.
                intent.putExtra("address",tv_address.getText().toString());
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("name", tv_cinema.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_detail:
                // order details not loaded yet
                if (charterInfoBean == null) {
                    return;
                }
                final View detailView = LayoutInflater.from(this).inflate(R.layout.detail_dialog_layout, null);
                final Dialog detailDialog = DialogUtils.showDialogBottom(this, detailView);
                // The dialog ignores back and outside taps, so `iv_close` is the only way to close
                // it; the confirm button opens `BoxOfficeActivity` without dismissing it.
                detailDialog.setCancelable(false);
                TextView tv_confirm = detailView.findViewById(R.id.tv_confirm);
                ImageView iv_close = detailView.findViewById(R.id.iv_close);
                TextView tv_point = detailView.findViewById(R.id.tv_point);
                TextView tv_origin = detailView.findViewById(R.id.tv_origin);
                TextView tv_service = detailView.findViewById(R.id.tv_service);
                TextView tv_desc = detailView.findViewById(R.id.tv_desc);
                tv_origin.setText(charterInfoBean.getData().getMovieprice() + "积分");
                tv_point.setText(charterInfoBean.getData().getBrokerage() + "积分");
                // For example, `payServiceMoney` 3 and `payService` 5 give "¥3 (5%)".
                tv_service.setText("¥" + charterInfoBean.getData().getPayServiceMoney() + " (" + charterInfoBean.getData().getPayService() + "%)");
                // The formula text lists price, brokerage, and bonus and active percentages; the
                // total after it is price plus brokerage minus the service money. For example, 40,
                // 6, 10, 60 and 3 give "40+6(10%x60%)=43积分".
                String desc = charterInfoBean.getData().getPrice() + "+" + charterInfoBean.getData().getBrokerage() + "(" + charterInfoBean.getData().getBonus() + "%x" + charterInfoBean.getData().getActive() + "%)=";
                tv_desc.setText(desc + (charterInfoBean.getData().getPrice() + charterInfoBean.getData().getBrokerage() - charterInfoBean.getData().getPayServiceMoney()) + "积分");
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        detailDialog.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TicketListorderDetailActivity.this, BoxOfficeActivity.class);
                        startActivity(intent);
                    }
                });
                detailDialog.show();
                break;
        }
    }

    private void getOrderInfo() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getOrderInfo(orderSn).enqueue(new Callback<CharterInfoBean>() {
            @Override
            public void onResponse(Call<CharterInfoBean> call, Response<CharterInfoBean> response) {
                // This local shadows the field, which is assigned only once the status is 200.
                CharterInfoBean charterInfoBean = response.body();
                // Nothing is shown once the screen is gone (Glide refuses a destroyed activity).
                if (charterInfoBean==null || isDestroyed()){
                    return;
                }
                if (charterInfoBean.getStatus() == 200) {
                    // Order statuses 1 to 6 each get their own label; any other value leaves the
                    // status text unchanged. Status 4 also strikes through the pickup code.
                    if (charterInfoBean.getData().getStatus() == 1) {
                        tv_stutas.setText("待使用");
                    } else if (charterInfoBean.getData().getStatus() == 2) {
                        tv_stutas.setText("已使用");

                    } else if (charterInfoBean.getData().getStatus() == 3) {
                        tv_stutas.setText("待结算");
                    } else if (charterInfoBean.getData().getStatus() == 4) {
                        tv_stutas.setText("已结算");
                        tv_getCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else if (charterInfoBean.getData().getStatus() == 5) {
                        tv_stutas.setText("待退回");
                    } else if (charterInfoBean.getData().getStatus() == 6) {
                        tv_stutas.setText("已退回");
                    }
                    // A QR code is drawn only for a non-empty ticket code; if encoding throws,
                    // `bitmap` stays null and the image view is cleared.
                    if (!TextUtils.isEmpty(charterInfoBean.getData().getTicketCode())) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = CodeUtils.createCode(TicketListorderDetailActivity.this, charterInfoBean.getData().getTicketCode());
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                        iv_qrcode.setImageBitmap(bitmap);
                    }
                    TicketListorderDetailActivity.this.charterInfoBean = charterInfoBean;
                    latitude = charterInfoBean.getData().getLatitude();
                    longitude = charterInfoBean.getData().getLongitude();
                    tv_getCode.setText("取票码:" + charterInfoBean.getData().getTicketCode());
                    // A `days` value of "7" selects the settle-right-after-the-film text; any
                    // other value is inserted into the sentence, for example "3" reads as
                    // settleable 3 days after screening.
                    if ("7".equals(days)) {
                        tv_day.setText("电影票结束后立刻结算");
                    } else {
                        tv_day.setText("电影票放映后" + days + "天可结算");
                    }
                    tv_name.setText(charterInfoBean.getData().getMoviename());
                    tv_time.setText(charterInfoBean.getData().getOpenTime());
                    tv_cinema.setText(charterInfoBean.getData().getMoviecinema());
                    tv_hall.setText(charterInfoBean.getData().getHallName());
                    // An empty seat field is shown as "包场" (the whole hall booked) instead of a
                    // seat list.
                    if (TextUtils.isEmpty(charterInfoBean.getData().getSeat())) {
                        tv_num.setText("包场");
                    } else {
                        tv_num.setText(charterInfoBean.getData().getSeat());
                    }
                    tv_price.setText("¥" + charterInfoBean.getData().getMovieprice());
                    tv_address.setText(charterInfoBean.getData().getCinemaddr());
                    // Appending "" turns the numeric value into text before it is set.
                    tv_payprice.setText(charterInfoBean.getData().getPayMoney() + "");
                    tv_discount.setText(charterInfoBean.getData().getDiscountT() + "");
                    tv_payorder.setText(charterInfoBean.getData().getOrdersn());
                    tv_paytime.setText(charterInfoBean.getData().getAddTime());
                    // When `paid` is 0, the settled-time slot shows an unpaid label in the main
                    // colour and its caption is relabelled; otherwise it shows the finish time.
                    if (charterInfoBean.getData().getPaid() == 0) {
                        tv_settledtime.setText("待付款");
                        tv_finishType.setText("结算状态: ");
                        tv_settledtime.setTextColor(getColor(R.color.main));

                    } else {
                        tv_settledtime.setText(charterInfoBean.getData().getFinishTime());

                    }
                    Glide.with(TicketListorderDetailActivity.this).load(charterInfoBean.getData().getMoviepic()).into(iv_image);
                } else {
                    // A non-200 status only shows the server's message and leaves the views empty.
                    Toast.makeText(TicketListorderDetailActivity.this, charterInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CharterInfoBean> call, Throwable t) {
                // On a network or parsing failure only the exception message is shown; nothing is
                // retried.
                Toast.makeText(TicketListorderDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns when the network is unavailable; the order is not reloaded.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),
                    "网络不可用,请检查网络是否连接");
        }
    }
}
