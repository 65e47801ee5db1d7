/*
 * Loads the seat map for one showing, lets the user pick seats on a SeatView and submits the
 * selection for an order check. initView reads the showing's details from the Intent extras,
 * starts getShowV2Seats, builds the strip of chosen seats and registers this activity as the
 * SeatView's listener. The seat response fills dataSeat, and loadSeats converts it to SeatData on
 * a worker thread, then passes the list to the SeatView on the UI thread. Each change in the
 * selection refills the strip. Confirm builds the seat string, ids and seat JSON from the current
 * selection and, for one to four seats, posts them; a 200 reply opens the buy screen with the
 * returned order number.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.kokozu.widget.seatview.OnChooseSeatListener;
import com.kokozu.widget.seatview.SeatData;
import com.kokozu.widget.seatview.SeatThumbnailView;
import com.kokozu.widget.seatview.SeatView;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.MovieSeatBean;
import com.quateza.goticket.bean.ShowSeatsBean;
import com.quateza.goticket.bean.seatDataBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.angmarch.utils.ArrayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 电影选座
 */
public class MovieSeatActivity extends BusinessBaseActivity implements OnChooseSeatListener {
    @BindView(R.id.ll_title_ber)
    TitleBarView ll_title_ber;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_hall)
    TextView tv_hall;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Found with findViewById in initView rather than bound by annotation; loadSeats and the click
     * handler use it only after initView has returned.
     */
    SeatView seatView;
    SeatThumbnailView thumbnailView;

    private String cinema;
    private String cinemaId;
    private String cinemaddr;
    private String hallName;
    private String show_version_type;
    private String movieId;
    /**
     * Set on Confirm; for example, 2 seats at a sale price of 35.0 give 70.0.
     */
    private double money;// 计算总花费
    private String movieprc;
    private String opentime;
    private String moviename;

    CommonAdapter<SeatData> commonAdapter;
    /**
     * Ids of the seats picked at the last Confirm, rebuilt from scratch each time and sent as
     * seatIds.
     */
    List<String> seatIds = new ArrayList<>();
    /**
     * Seats numbered 7 and 8 give "7,8"; the value stays null until a Confirm finds at least one
     * selected seat.
     */
    private String seat;//选中的座位号，以逗号分隔
    private String seatDataNew;//选中座位数据的 JSON 字符串
    private String showId;
    private double netPrice;
    private double salePrice;
    private String latitude;
    private String longitude;
    /**
     * Raw seats from the last 200 seat response, replaced each time; loadSeats reads them on a
     * worker thread.
     */
    ArrayList<ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean> dataSeat = new ArrayList<>();
    /**
     * Per-seat objects serialised into seatDataNew on Confirm.
     */
    ArrayList<seatDataBean> seatData = new ArrayList<>();
    /**
     * Backs the strip of chosen seats; onSelectedSeatChanged replaces its contents.
     */
    ArrayList<SeatData> data = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_seat;
    }

    @Override
    protected void initView() {
        cinema = getIntent().getStringExtra("movieCinema");
        cinemaId = getIntent().getStringExtra("cinemaId");
        cinemaddr = getIntent().getStringExtra("cinemaddr");
        hallName = getIntent().getStringExtra("hallName");
        show_version_type = getIntent().getStringExtra("show_version_type");
        // Missing price extras default to 0, which makes the computed total 0.
        netPrice = getIntent().getDoubleExtra("netPrice", 0);
        salePrice = getIntent().getDoubleExtra("salePrice", 0);
        movieId = getIntent().getStringExtra("movieId");
        movieprc = getIntent().getStringExtra("movieprc");
        opentime = getIntent().getStringExtra("opentime");
        moviename = getIntent().getStringExtra("moviename");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        tv_movie.setText(moviename);
        tv_time.setText(opentime + " " + show_version_type);
        ll_title_ber.setTitleText("选座");
        tv_hall.setText(hallName);
        showId = getIntent().getStringExtra("showId");
        // The request is asynchronous and its Retrofit callback runs on the main thread after
        // initView returns, so seatView is already assigned when loadSeats uses it.
        getShowV2Seats();
        init();
        seatView = findViewById(R.id.seat_view);
        thumbnailView = findViewById(R.id.thumbnail_view);
        seatView.attachThumbnailView(thumbnailView);
        // Selection events from the SeatView arrive at this activity's OnChooseSeatListener
        // methods below.
        seatView.setOnChooseSeatListener(this);
        seatView.setSeatState(SeatView.STATE_NORMAL);
    }

    private void init() {
        // The chosen seats scroll sideways in one row.
        recyclerview.setLayoutManager(new LinearLayoutManager(MovieSeatActivity.this, RecyclerView.HORIZONTAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        commonAdapter = new CommonAdapter<SeatData>(this, R.layout.item_seat_list, data) {

            @Override
            protected void convert(final ViewHolder holder, final SeatData bean, final int position) {
                holder.setText(R.id.tv_name, bean.getSeatNo());
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // The total is the sale price times the number of seats, so 3 seats at 40.0 give
            // 120.0.
            money = salePrice * seatView.getSelectedSeatCount();
            List<SeatData> seats = seatView.getSelectedSeat();
            // Both lists are cleared so that a second Confirm does not carry over seats from the
            // first.
            seatData.clear();
            seatIds.clear();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < seats.size(); i++) {
                seatIds.add(seats.get(i).seatId);
                // A comma goes before every seat number except the first.
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(seats.get(i).seatNo);
                seat = builder.toString();
                seatDataBean seatDataBean = new seatDataBean();
                seatDataBean.setColumnNum(seats.get(i).seatCol);
                seatDataBean.setRowNum(seats.get(i).seatRow);
                seatDataBean.setSeatCode(seats.get(i).seatId);
                seatDataBean.setLovestatus(seats.get(i).type);
                seatDataBean.setSeatNo(seats.get(i).seatNo);
                // Each entry gets type 1, while the seat's own type goes into lovestatus.
                seatDataBean.setType(1);
                seatData.add(seatDataBean);
            }
            seatDataNew = JSON.toJSONString(seatData);
            // The count limits are checked after the payload is built, so a rejected Confirm still
            // leaves seat, seatIds and seatDataNew holding this selection; nothing is sent unless
            // 1 to 4 seats are selected.
            if (seatView.getSelectedSeatCount() > 4) {
                Toast.makeText(MovieSeatActivity.this, "最多选择4个座位", Toast.LENGTH_SHORT).show();
                return;
            }
            if (seatView.getSelectedSeatCount() == 0) {
                Toast.makeText(MovieSeatActivity.this, "请选择座位", Toast.LENGTH_SHORT).show();
                return;
            }
            getMovieOrderCheck();
        }
    }

    private void getMovieOrderCheck() {
        mMiniLoadingDialog.show();
        // In this fastjson object seatData goes in as an already serialised string and seatIds as
        // a list, so the body carries seatData as a quoted JSON string and seatIds as a JSON
        // array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("autoCheckSeat", 0);
            jsonObject.put("cinemaId", cinemaId);
            jsonObject.put("filmId", movieId);
            jsonObject.put("hallName", hallName);
            jsonObject.put("netPrice", netPrice);
            jsonObject.put("roomId", showId);
            jsonObject.put("seat", seat);
            jsonObject.put("seatData", seatDataNew);
            jsonObject.put("seatIds", seatIds);
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("YuanJun", "| " + jsonObject.toString());
        // The object's text is sent as the raw body with the application/json media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        RetrofitManager.getInstance().createReq(RequestApi.class).getMovieOrderCheck(body).enqueue(new Callback<MovieSeatBean>() {
            @Override
            public void onResponse(Call<MovieSeatBean> call, Response<MovieSeatBean> response) {
                MovieSeatBean movieSeatBean = response.body();
                // A missing body only closes the dialog and shows no message.
                if (movieSeatBean == null) {
                    mMiniLoadingDialog.dismiss();
                    return;
                }
                if (movieSeatBean.getStatus() == 200) {
                    // Only orderSn and mobile are passed to the buy screen, and this screen stays
                    // in the back stack beneath it.
                    Intent intent = new Intent(MovieSeatActivity.this, MovieBuyActivity.class);
                    intent.putExtra("orderSn", movieSeatBean.getData().getOrdersn());
                    intent.putExtra("mobile", movieSeatBean.getData().getMobile());
                    startActivity(intent);
                } else {
                    Toast.makeText(MovieSeatActivity.this, movieSeatBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MovieSeatBean> call, Throwable t) {
                Toast.makeText(MovieSeatActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }


    private void getShowV2Seats() {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getShowV2Seats(showId, 0, 0, 0).enqueue(new Callback<ShowSeatsBean>() {
            @Override
            public void onResponse(Call<ShowSeatsBean> call, Response<ShowSeatsBean> response) {
                ShowSeatsBean bean = response.body();
                if (bean == null) {
                    mMiniLoadingDialog.dismiss();
                    return;
                }
                if (bean.getStatus() == 200) {
                    dataSeat.clear();
                    // A null or empty seat list leaves dataSeat empty; loadSeats still runs and
                    // dismisses the dialog after handing the SeatView an empty list.
                    if (bean.getData().getSeatsList().getResult().getSeats() != null && !ArrayUtil.isEmpty(bean.getData().getSeatsList().getResult().getSeats())) {
                        dataSeat.addAll(bean.getData().getSeatsList().getResult().getSeats());
                    }
                    // The dialog stays up here, and loadSeats dismisses it once the seats are set.
                    loadSeats();
                } else {
                    mMiniLoadingDialog.dismiss();
                    Toast.makeText(MovieSeatActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ShowSeatsBean> call, Throwable t) {
                Toast.makeText(MovieSeatActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    /**
     * loadSeats:(選座数据)
     *
     */
    private void loadSeats() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the seats.json asset cannot be opened, the IOException branch dismisses
                    // the dialog and no seats are converted.
                    String result = convertStreamToString(getAssets().open("seats.json"));
                    JSON.parseObject(result);
                    if (dataSeat != null) {
                        final List<SeatData> seatList = new ArrayList<SeatData>();
                        for (ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean seatJson : dataSeat) {
                            SeatData seat = new SeatData();
                            // Status "N" maps to state 0 and any other status maps to 1.
                            seat.state = (seatJson.getStatus().equals("N")) ? 0 : 1;
                            seat.seatId = seatJson.getSeatId();
                            seat.seatNo = seatJson.getSeatNo();
                            seat.seatCol = seatJson.getColumnNo();
                            seat.seatRow = seatJson.getRowNo();
                            // The point's x is the row number and its y the column; both must be
                            // integer strings, since Integer.parseInt throws NumberFormatException
                            // on anything else.
                            seat.point = new Point(Integer.parseInt(seatJson.getRowNo()), Integer.parseInt(seatJson.getColumnNo()));
                            // For any status other than "0" the seat's lovestatus becomes its
                            // type; status "0" sets type 0.
                            if (!seatJson.getStatus().equals("0")) {
                                seat.type = seatJson.getLovestatus();
                            } else {
                                seat.type = 0;//正常
                            }
                            seatList.add(seat);
                        }
                        try {
                            // The worker waits one second before handing the list to the UI
                            // thread.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The SeatView and the dialog are touched only on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                seatView.setSeatData(seatList);
                                mMiniLoadingDialog.dismiss();
                            }
                        });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    mMiniLoadingDialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * Reads the stream line by line and adds "\n" after each line, so any non-empty result ends
     * with a newline. A read error keeps what was read so far, and the stream is closed in every
     * case.
     */
    static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    @Override
    public void onSelectedSeatChanged(List<SeatData> selectedSeats) {
        // A null list leaves the strip unchanged.
        if (selectedSeats == null) {
            return;
        }
        // The strip is replaced rather than added to, so it always mirrors the SeatView's current
        // selection.
        data.clear();
        data.addAll(selectedSeats);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectedSeatSold() {
        Toast.makeText(MovieSeatActivity.this, "选择的座位已被售出", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectedSeatOverMaxCount(int maxSelectCount) {

    }

    @Override
    public void onPickLoverSeatOverMaxCount(int maxSelectCount) {
        Toast.makeText(MovieSeatActivity.this, "情侣座超出座位数量限制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectSeatNotMatchRegular() {
        Toast.makeText(MovieSeatActivity.this, "不能留空座", Toast.LENGTH_SHORT).show();
    }

    private View.OnClickListener mRegularClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reports whether the current selection passes the SeatView's rule against leaving
            // single empty seats.
            String msg = (seatView.isSelectedSeatLegal()) ? "符合规则" : "不许留空座";
            Toast.makeText(MovieSeatActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //判断网络状态
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
