/*
 * Shows one movie order's details and pickup codes for the orderSn passed in the starting intent.
 * onCreate binds the views, sets the status bar and portrait mode, and registers the screen with
 * AppManager. It then sends the detail request in getData and builds the ticket list in init. The
 * answer fills the text views, keeps latitude, longitude and status in fields, and replaces data
 * with the order's tickets. Each ticket row shows its code as text and as a QR image, and uses
 * status to decide on strike-through. The navigation button hands the stored location and the
 * shown cinema text to GaoDeLocation.
 */
package com.quateza.goticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.quateza.goticket.R;
import com.quateza.goticket.app.AppManager;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.bean.MovieOrderDetailBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.CodeUtils;
import com.quateza.goticket.untils.StatusBarUtil;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieOrderCodeActivity extends Activity {

    @BindView(R.id.title_view)
    TitleBarView title_view;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_hall)
    TextView tv_hall;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_cinema)
    TextView tv_cinema;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_go)
    ImageView iv_go;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    CommonAdapter<MovieOrderDetailBean.DataBean.TicketsBean> commonAdapter;
    /**
     * Tickets of the loaded order, replaced as a whole by each successful answer.
     */
    ArrayList<MovieOrderDetailBean.DataBean.TicketsBean> data = new ArrayList<>();
    /**
     * orderSn comes from the intent. latitude and longitude stay null until an answer with status
     * 200 arrives.
     */
    private String orderSn,latitude,longitude;
    /**
     * Order status from the last successful answer, read by the ticket rows. It is 0 until an
     * answer arrives.
     */
    private int status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_order_code);
        ButterKnife.bind(this);
        //设置透明的状态栏。
        StatusBarUtil.transparencyBar(this);
        //实现状态栏图标和文字颜色为暗色。
        StatusBarUtil.StatusBarLightMode(this);
        //设置当前屏幕始终为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.getAppManager().addActivity(this);
        // Read before getData because the request is keyed by it. A missing extra yields null.
        orderSn = getIntent().getStringExtra("orderSn");
        // The answer comes back later through a callback that notifies commonAdapter, which init()
        // sets up right after this.
        getData();
        init();
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<MovieOrderDetailBean.DataBean.TicketsBean>(this, R.layout.item_code_list, data) {
            @Override
            protected void convert(ViewHolder holder, MovieOrderDetailBean.DataBean.TicketsBean ticket, int position) {
                ImageView iv_qrcode = holder.getView(R.id.iv_qrcode);
                TextView tv_getCode = holder.getView(R.id.tv_getCode);
                tv_getCode.setText("取票码:" + ticket.getText_info());
                // Each row stands for one ticket, so the count text is always 1.
                holder.setText(R.id.tv_num,1 + "张电影票");
                // Completed orders (status 3) show the pickup code struck through. Rows are drawn
                // from data only after the answer has stored status, so the value is current here.
                if(status == 3){
                    tv_getCode.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                Bitmap qrCode = null;
                // If CodeUtils throws WriterException, the trace is printed and qrCode stays null
                // when it is handed to the image view.
                try {
                    qrCode = CodeUtils.createCode(MovieOrderCodeActivity.this, ticket.getText_info());
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                iv_qrcode.setImageBitmap(qrCode);
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    @OnClick({R.id.iv_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go:
                // The toast shows only when both coordinates are empty. With just one set, the map
                // screen still opens with the other empty or null.
                if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
                    Toast.makeText(this, "位置有误", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MovieOrderCodeActivity.this, GaoDeLocation.class);
                    // Address and name are read back from the text views that getData fills, so
                    // they carry whatever those views show at the time of the tap.
                    intent.putExtra("address",tv_address.getText().toString());
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("name",tv_cinema.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    private void getData() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getMovieOrderDetail(orderSn).enqueue(new Callback<MovieOrderDetailBean>() {

            @Override
            public void onResponse(Call<MovieOrderDetailBean> call, Response<MovieOrderDetailBean> response) {
                MovieOrderDetailBean body = response.body();
                // Nothing is shown once the screen is gone (Glide refuses a destroyed activity).
                if(body == null || isDestroyed()) {
                    return;
                }
                if(body.getStatus() == 200) {
                    tv_name.setText(body.getData().getMovieName());
                    tv_time.setText(body.getData().getOpenTime());
                    tv_hall.setText(body.getData().getHallName());
                    tv_seat.setText(body.getData().getSeat());
                    // The original price is net price times quantity; for example, quantity 2 and
                    // net price 35 put 70 in the text.
                    tv_point.setText("共" + body.getData().getQuantity() +"张  原价" + body.getData().getNetPrice() * body.getData().getQuantity() + "元");
                    tv_cinema.setText(body.getData().getCinema());
                    tv_address.setText(body.getData().getCinemaAddr());
                    tv_price.setText("¥" + body.getData().getMoney());
                    tv_no.setText(body.getData().getOrderSn());
                    tv_add.setText(body.getData().getAddTime());
                    tv_phone.setText(body.getData().getMobile());
                    latitude = body.getData().getLatitude();
                    longitude = body.getData().getLongitude();
                    status = body.getData().getStatus();
                    Glide.with(MovieOrderCodeActivity.this).load(body.getData().getMovieprc()).into(iv_image);
                    // Only status 1 sets tv_desc. For statuses 2 and 3 tv_desc keeps what it
                    // already shows, and other values leave both labels unchanged.
                    if(body.getData().getStatus() == 1){
                        tv_status.setText("未出票");
                        tv_desc.setText("出票中...");
                    } else if(body.getData().getStatus() == 2){
                        tv_status.setText("已出票");
                    } else if(body.getData().getStatus() == 3) {
                        tv_status.setText("已完成");
                    }
                    // Clearing first makes a repeated answer replace the ticket rows instead of
                    // appending to them.
                    data.clear();
                    data.addAll(body.getData().getTickets());
                    commonAdapter.notifyDataSetChanged();
                }else {
                    // A non-200 status only shows the server's message, and the fields keep their
                    // previous values.
                    Toast.makeText(MovieOrderCodeActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MovieOrderDetailBean> call, Throwable t) {
                // A network or parsing failure only shows the throwable's message; the screen
                // stays as it was.
                Toast.makeText(MovieOrderCodeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
