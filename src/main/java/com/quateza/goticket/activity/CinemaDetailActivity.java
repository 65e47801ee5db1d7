/*
 * Shows one cinema with a swipeable strip of its movies' posters, date tabs and the showtimes for
 * the chosen movie and date, and opens a booking or whole-hall screen for a tapped showtime.
 * initView stores the intent extras and starts getCinemaMovies, whose reply fills the header and
 * the poster pager through checkMoviesData and picks a starting movie. Picking a movie, at load or
 * by paging, sets selectedMovieId and leads to getShowList, which refills the two shared lists:
 * dataShow for showtime rows and dataTime for date tabs. Tapping a date tab sets date and calls
 * getShowList again, and a weak handler delays reloads while the pager is being swiped.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.CinemaDetailBean;
import com.quateza.goticket.bean.ListShowBean;
import com.quateza.goticket.bean.TimeBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.DateUtils;
import com.quateza.goticket.untils.NumberUnitUtil;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.untils.handle.CustomWeakHandle;
import com.quateza.goticket.view.vieewpager.ClipViewPager;
import com.quateza.goticket.view.vieewpager.adapter.VpAdapter;
import com.quateza.goticket.view.vieewpager.transformer.ZoomOutPageTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.angmarch.utils.ArrayUtil;
import org.angmarch.utils.DensityUtils;
import org.angmarch.utils.LogUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CinemaDetailActivity extends BusinessBaseActivity {
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.recyclerview_pic)
    ClipViewPager clipViewPager;
    @BindView(R.id.recyclerview_time)
    RecyclerView recyclerview_time;
    @BindView(R.id.recyclerview_show)
    RecyclerView recyclerview_show;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_type)
    TextView tv_type;
    /**
     * Cinema key from the intent, sent with the movie request and with every showtime request.
     */
    private String cinemaId;
    /**
     * Movie the caller asked to start on; checkMoviesData opens the pager on the poster whose film
     * id matches it, or on the first poster when none does.
     */
    private String movieId;
    /**
     * Rows of the showtime list. getShowList clears and refills this same list object, so
     * commonAdapterShow, which holds it, only needs a notify.
     */
    ArrayList<ListShowBean.DataBean.ListBean> dataShow = new ArrayList<>();
    /**
     * Date tabs, rebuilt by getShowList with today's tab always at index 0; the tab click handler
     * reads entries by position.
     */
    ArrayList<TimeBean> dataTime = new ArrayList<>();
    CommonAdapter<ListShowBean.DataBean.ListBean> commonAdapterShow;
    CommonAdapter<TimeBean> commonAdapterTime;
    private String moviePic;
    /**
     * Film id of the poster now shown, set by clickMovieBean; it is sent with each showtime
     * request and passed on by the confirm buttons.
     */
    private String selectedMovieId;
    /**
     * Time id of the clicked date tab. It stays null until a tab is clicked, so showtime requests
     * made before then carry a null date.
     */
    private String date;
    private VpAdapter commonAdapterPhoto;
    /**
     * Cinema name, address and coordinates from the cinema reply, forwarded to the booking screens
     * and the map screen.
     */
    private String movieCinema, cinemaddr, latitude, longitude;
    /**
     * 1 when the "isBlelow" extra is non-empty, else 0; set once in initView and sent with every
     * showtime request.
     */
    private int flag;
    private String cityId;
    /**
     * Price from the intent, 0 when absent. It replaces the settle price when the "type" extra is
     * "2" and is the base of the computed commission.
     */
    private double moviePrice;
    /**
     * Runs getShowList on message 1; created in init and emptied and cleared in onDestroy.
     */
    private CustomWeakHandle<CinemaDetailActivity> customWeakHandle;
    private boolean todaySelected = true;//第一个天默认选中
    /**
     * Last clicked date tab; getShowList keeps that tab selected after a reload by matching its
     * time id against each new date.
     */
    private TimeBean selectedTimeBean = null;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cinema_detail;
    }

    @Override
    protected void initView() {
        // getCinemaMovies reads cinemaId, so the extras must be stored before the request starts.
        cinemaId = getIntent().getStringExtra("cinemaId");
        movieId = getIntent().getStringExtra("movieId");
        cityId = getIntent().getStringExtra("cityId");
        moviePrice = getIntent().getDoubleExtra("moviePrice", 0);


        // The same "isBlelow" extra also hides the rate label on date tabs and makes confirm open
        // MovieSeatActivity instead of MovieSeatNewActivity.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isBlelow"))) {
            flag = 1;
            iv_right.setVisibility(View.GONE);
        } else {
            flag = 0;
            iv_right.setVisibility(View.VISIBLE);
        }

        // The request starts before init builds the adapters and handler. Retrofit delivers
        // Android callbacks on the main thread, so the reply cannot be handled until initView
        // returns and they exist.
        getCinemaMovies();
        init();
    }

    /**
     * Wires the horizontal date tab list and the vertical showtime list to the shared lists, and
     * creates the handler that turns message 1 into a showtime reload.
     */
    private void init() {
        recyclerview_time.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_time.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTime = new CommonAdapter<TimeBean>(this, R.layout.item_movie_time_list, dataTime) {

            @Override
            protected void convert(final ViewHolder holder, final TimeBean dateBean, final int position) {
                TextView tvRate = holder.getView(R.id.tv_rate);
                // The rate label appears only when "isBlelow" is empty; a rate of 5 shows the
                // prefix followed by "5%".
                if (TextUtils.isEmpty(getIntent().getStringExtra("isBlelow"))) {
                    tvRate.setText("佣金比例" + dateBean.getRate() + "%");
                    tvRate.setVisibility(View.VISIBLE);
                } else {
                    tvRate.setVisibility(View.GONE);
                }

                ((TextView) holder.getView(R.id.tv_titkle)).setText(dateBean.getName());

                View root = holder.getView(R.id.root);
                // Selection comes from the bean rather than the view, so it survives rebinding and
                // recycling.
                if (dateBean.getSelector()) {
                    root.setSelected(true);
                } else {
                    root.setSelected(false);
                }
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every bean's selection, marks this one, records it in
                        // selectedTimeBean and todaySelected, copies its time id into date and
                        // reloads. The reload rebuilds dataTime and notifies the tab adapter, so
                        // no notify is needed here.
                        TimeBean timeBean = dataTime.get(position);

                        selectedTimeBean = dataTime.get(position);

                        for (int i = 0; i < dataTime.size(); i++) {
                            dataTime.get(i).setSelector(false);
                        }
                        // todaySelected records whether today's tab was chosen, because todayBean is
                        // recreated on each load and reads its selection from this flag.
                        if (position == 0) {
                            todaySelected = true;
                        } else {
                            todaySelected = false;
                        }
                        timeBean.setSelector(true);
                        date = timeBean.getTimeId();

                        getShowList();
                    }
                });
            }
        };
        recyclerview_time.setAdapter(commonAdapterTime);

        recyclerview_show.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_show.setItemAnimator(new DefaultItemAnimator());
        commonAdapterShow = new CommonAdapter<ListShowBean.DataBean.ListBean>(this, R.layout.item_show_list, dataShow) {

            @Override
            protected void convert(final ViewHolder holder, final ListShowBean.DataBean.ListBean showBean, final int position) {
                // Duration is multiplied by 60, so 120 becomes 7200. This is added to the number
                // parsed from DateUtils.time_end of the show time, and DateUtils.timeMinute
                // formats the sum as the end label; the confirm handler repeats this for
                // "endTime".
                long length = showBean.getDuration() * 60;
                TextView tv_net = holder.getView(R.id.tv_net);
                TextView tv_price = holder.getView(R.id.tv_price);
                //佣金
                TextView tv_brokerage = holder.getView(R.id.tv_brokerage);

                // When the "type" extra is "2", the intent's moviePrice is shown instead of the
                // row's settle price and the net price line is hidden.
                if ("2".equals(getIntent().getStringExtra("type"))) {
                    tv_price.setText(moviePrice + "");
                    tv_net.setVisibility(View.GONE);
                } else {
                    tv_price.setText(showBean.getSettle_price() + "");
                }

                // The show time must contain a space: for "<day> 19:30" the part after it, 19:30,
                // becomes the start label.
                holder.setText(R.id.tv_time_start, showBean.getShow_time().split(" ")[1])
                        .setText(R.id.tv_time_end, DateUtils.timeMinute(Long.parseLong(DateUtils.time_end(showBean.getShow_time())) + length + "") + "散场")
                        .setText(R.id.tv_type, showBean.getShow_version_type())
                        .setText(R.id.tv_net, "某团价 ¥ " + showBean.getNet_price())
                        .setText(R.id.tv_hall, showBean.getHall_name());
                TextView tv_confirm = holder.getView(R.id.tv_confirm);
                // Commission text is set only when "isBlelow" is empty. With no "lock" extra it is
                // the server's per-ticket brokerage; with "lock" set it is computed from the
                // intent price.
                if (TextUtils.isEmpty(getIntent().getStringExtra("isBlelow")) && TextUtils.isEmpty(getIntent().getStringExtra("lock"))) {

                    tv_brokerage.setVisibility(View.VISIBLE);
                    tv_brokerage.setText("佣金: ¥" + showBean.getMovieTicketBrokerage() + "/张");
                } else if (TextUtils.isEmpty(getIntent().getStringExtra("isBlelow")) && !TextUtils.isEmpty(getIntent().getStringExtra("lock"))) {
                    tv_brokerage.setVisibility(View.VISIBLE);
                    // moviePrice times the rate as a percentage: a price of 40 and a rate of 5
                    // give 40 × 5 × 0.01 = 2.0 per ticket.
                    tv_brokerage.setText("佣金: ¥" + moviePrice * showBean.getRate() * 0.01 + "/张");
                }
                // Targets are checked in order. A non-empty "whole" extra opens
                // WholeTheatreActivity, otherwise an empty "isBlelow" opens MovieSeatNewActivity,
                // otherwise MovieSeatActivity. Each gets the activity's selected movie id and
                // poster plus this row's show fields.
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("whole"))) {
                            Intent intent = new Intent(CinemaDetailActivity.this, WholeTheatreActivity.class);
                            intent.putExtra("movieCinema", movieCinema);
                            intent.putExtra("movieId", selectedMovieId);
                            intent.putExtra("movieName", showBean.getFilm_name());
                            intent.putExtra("moviePic", moviePic);
                            intent.putExtra("moviePrice", showBean.getSettle_price());
                            intent.putExtra("cityId", cityId);
                            intent.putExtra("cinemaddr", cinemaddr);
                            intent.putExtra("hallName", showBean.getHall_name());
                            intent.putExtra("openTime", showBean.getShow_time());
                            intent.putExtra("latitude", latitude);
                            intent.putExtra("longitude", longitude);
                            // Computed like the row's end label: the parsed start value plus
                            // duration times 60.
                            intent.putExtra("endTime", DateUtils.timeMinute(length + Long.parseLong(DateUtils.time_end(showBean.getShow_time())) + ""));
                            startActivity(intent);
                        } else {
                            if (TextUtils.isEmpty(getIntent().getStringExtra("isBlelow"))) {
                                Intent intent = new Intent(CinemaDetailActivity.this, MovieSeatNewActivity.class);
                                intent.putExtra("showId", showBean.getShowid());
                                intent.putExtra("movieId", selectedMovieId);
                                intent.putExtra("moviename", showBean.getFilm_name());
                                intent.putExtra("movieCinema", movieCinema);
                                intent.putExtra("cinemaId", showBean.getCinemaid());
                                intent.putExtra("cinemaddr", cinemaddr);
                                intent.putExtra("hallName", showBean.getHall_name());
                                intent.putExtra("rate", showBean.getRate());
                                intent.putExtra("show_version_type", showBean.getShow_version_type());

                                // Same price rule as the row: type "2" sends moviePrice as the
                                // sale price, so the seat screen gets the price the row showed.
                                if ("2".equals(getIntent().getStringExtra("type"))) {
                                    intent.putExtra("salePrice", moviePrice);
                                } else {
                                    intent.putExtra("salePrice", showBean.getSettle_price());
                                }
                                intent.putExtra("netPrice", showBean.getNet_price());
                                intent.putExtra("movieprc", moviePic);
                                intent.putExtra("opentime", showBean.getShow_time());
                                intent.putExtra("duration", showBean.getDuration());
                                intent.putExtra("type", getIntent().getStringExtra("type"));
                                intent.putExtra("cityId", cityId);
                                intent.putExtra("latitude", latitude);
                                intent.putExtra("longitude", longitude);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(CinemaDetailActivity.this, MovieSeatActivity.class);
                                intent.putExtra("showId", showBean.getShowid());
                                intent.putExtra("movieId", selectedMovieId);
                                intent.putExtra("moviename", showBean.getFilm_name());
                                intent.putExtra("movieCinema", movieCinema);
                                intent.putExtra("cinemaId", showBean.getCinemaid());
                                intent.putExtra("cinemaddr", cinemaddr);
                                intent.putExtra("hallName", showBean.getHall_name());
                                intent.putExtra("salePrice", showBean.getSettle_price());
                                intent.putExtra("netPrice", showBean.getNet_price());
                                intent.putExtra("movieprc", moviePic);
                                intent.putExtra("opentime", showBean.getShow_time());
                                intent.putExtra("show_version_type", showBean.getShow_version_type());

                                intent.putExtra("latitude", latitude);
                                intent.putExtra("longitude", longitude);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        recyclerview_show.setAdapter(commonAdapterShow);

        // Created after the adapters and before any reply can be handled, because onPageSelected
        // posts to it as soon as the pager moves.
        customWeakHandle = new CustomWeakHandle<>(this);
        customWeakHandle.setCustomWeakHandleListener(new CustomWeakHandle.CustomWeakHandleListener() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 is the delayed reload posted by onPageSelected; several posts within
                // 150 ms collapse into one call.
                if (msg.what == 1) {
                    getShowList();
                }
            }
        });

    }

    /**
     * Opens GaoDeLocation with the cinema name and address as displayed and the coordinates from
     * the cinema reply.
     */
    @OnClick({R.id.iv_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go:
                Intent intent = new Intent(CinemaDetailActivity.this, GaoDeLocation.class);
                intent.putExtra("address", tv_address.getText().toString());
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("name", tv_name.getText().toString());
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending reload messages are dropped, so no showtime request starts after the screen is
        // destroyed.
        if (customWeakHandle != null) {
            customWeakHandle.removeCallbacksAndMessages(null);
            customWeakHandle = null;
        }
    }

    /**
     * Runs once, on the first cinema reply; later replies reuse the adapter and only replace its
     * pages.
     */
    private void initViewPager() {
        // Keeps up to 8 pages on each side alive and leaves a 50-pixel gap between pages.
        clipViewPager.setOffscreenPageLimit(8);
        clipViewPager.setPageMargin(50);
        // The pager itself is only 100 dp wide, with content height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
        clipViewPager.setLayoutParams(layoutParams);

        commonAdapterPhoto = new VpAdapter(new ArrayList<View>());
        clipViewPager.setAdapter(commonAdapterPhoto);
        clipViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        clipViewPager.setCurrentItem(0);

        // Touches on ll_list are passed to the pager, so swipes on the wider row outside the
        // narrow pager still page the posters.
        ll_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return clipViewPager.dispatchTouchEvent(event);
            }
        });
        clipViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("mido_data", "onPageSelected------------" + position);
                // Each page's ImageView carries its movie bean as its tag, set in checkMoviesData,
                // so the page index maps back to the movie.
                View view = commonAdapterPhoto.getDataList().get(position);
                clickMovieBean((CinemaDetailBean.DataBean.ListBean) view.getTag());
                // debounce: reload the show list only once paging has settled
                customWeakHandle.removeMessages(1);
                customWeakHandle.sendEmptyMessageDelayed(1, 150);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Updates the movie header and the fields that later requests and intents read. A null bean
     * sets moviePic and selectedMovieId to empty strings and leaves the header unchanged.
     */
    private void clickMovieBean(CinemaDetailBean.DataBean.ListBean moviesBean) {
        if (moviesBean != null) {
            tv_movie.setText(moviesBean.getName());
            tv_grade.setText(NumberUnitUtil.format(moviesBean.getLike()));
            // A duration of 120 gives "120分钟 / " followed by the film types and the cast.
            tv_type.setText(moviesBean.getDuration() + "分钟" + " / " + moviesBean.getFilm_types() + " / " + moviesBean.getCast());
            moviePic = moviesBean.getPic();
            selectedMovieId = moviesBean.getFilm_id();
            commonAdapterPhoto.notifyDataSetChanged();
        } else {
            moviePic = "";
            selectedMovieId = "";
        }
    }

    /**
     * Fetches the cinema and its movie list. Success and failure both end in checkMoviesData, and
     * failures are wrapped in a bean that carries only a message.
     */
    private void getCinemaMovies() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getCinemaMovies(cinemaId)
                .enqueue(new Callback<CinemaDetailBean>() {
                    @Override
                    public void onResponse(Call<CinemaDetailBean> call, Response<CinemaDetailBean> response) {
                        // The screen was left before the answer: Glide takes no load for it.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        CinemaDetailBean body = response.body();
                        // Retrofit gives no body for a non-2xx reply, so a fresh bean holding the
                        // HTTP reason phrase is passed on for checkMoviesData to show.
                        if (body == null) {
                            body = new CinemaDetailBean();
                            body.setMsg(response.message());
                        }
                        checkMoviesData(body);
                    }

                    @Override
                    public void onFailure(Call<CinemaDetailBean> call, Throwable t) {
                        // For a network or conversion failure, the throwable's message is handed
                        // to checkMoviesData like a reply.
                        CinemaDetailBean errorData = new CinemaDetailBean();
                        errorData.setMsg(t.getMessage());
                        checkMoviesData(errorData);
                    }
                });
    }

    /**
     * Builds the header and the poster pages from the cinema reply, chooses the starting movie and
     * triggers the first showtime load. Status 200 counts as success; any other status shows the
     * message.
     */
    private void checkMoviesData(CinemaDetailBean response) {
        if (commonAdapterPhoto == null) {
            initViewPager();
        }

        // Old pages are cleared first, so no reply, not even a failed one, appends to an earlier
        // set.
        commonAdapterPhoto.getDataList().clear();
        // position stays -1 unless a movie is chosen, and -1 blocks the pager jump and the
        // showtime load at the end.
        int position = -1;
        CinemaDetailBean.DataBean.ListBean moviesBean = null;
        if (response.getStatus() == 200) {

            movieCinema = response.getData().getCinemainfo().getCinema_name();
            /**
             * 影院名称*/
            tv_name.setText(movieCinema);

            // The service field is a JSON string, and only its top-level keys are shown, joined by
            // commas: {"3D":"yes","WiFi":"free"} gives "3D,WiFi", in HashMap order.
            Map<String, Object> jsonToMap = jsonToMap(response.getData().getCinemainfo().getCinema_service());

            StringBuilder builder = new StringBuilder();
            for (String key : jsonToMap.keySet()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(key);
            }
            /**
             * 服务
             * */
            tv_service.setText(builder);

            /**
             * 地址*/
            cinemaddr = response.getData().getCinemainfo().getCinema_addr();

            latitude = response.getData().getCinemainfo().getLatitude();
            longitude = response.getData().getCinemainfo().getLongitude();

            tv_address.setText(cinemaddr);

            // Adds one full-size ImageView per movie, loaded by Glide, with the bean as its tag
            // for onPageSelected and clickMovieBean.
            if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                for (int i = 0; i < response.getData().getList().size(); i++) {
                    CinemaDetailBean.DataBean.ListBean item = response.getData().getList().get(i);
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(this).load(item.getPic()).into(imageView);
                    imageView.setTag(item);
                    commonAdapterPhoto.getDataList().add(imageView);

                    // A film id equal to the intent's movieId wins, and if ids repeat the last
                    // match is kept. When the third film matches, position becomes 2.
                    if (TextUtils.equals(item.getFilm_id(), movieId)) {
                        position = i;
                        moviesBean = item;
                    }
                }

                // With no match, or no movieId extra, the first movie is used.
                if (moviesBean == null) {
                    selectedMovieId = response.getData().getList().get(0).getFilm_id();
                    moviesBean = response.getData().getList().get(0);
                    position = 0;
                }
            } else {
                // An empty movie list closes the screen after a toast.
                Toast.makeText(this, "该地区暂无此影片", Toast.LENGTH_SHORT).show();
                finish();
            }
            clickMovieBean(moviesBean);
        } else {
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
        }

        commonAdapterPhoto.notifyDataSetChanged();
        // Position 0 needs an explicit load, because ViewPager reports onPageSelected only when
        // the current item changes and the pager already starts on 0. For any other position,
        // setCurrentItem fires onPageSelected, which loads after the 150 ms delay.
        if (commonAdapterPhoto.getDataList().size() > 0 && position >= 0) {
            if (position == 0) {
                getShowList();
            }
            clipViewPager.setCurrentItem(position);
        }
    }

    /**
     * Requests showtimes for cinemaId, selectedMovieId, flag and date, then rebuilds both the
     * showtime rows and the date tabs from the reply. A null body is ignored and leaves both lists
     * as they were.
     */
    private void getShowList() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getShowList(cinemaId, selectedMovieId, flag, date)
                .enqueue(new Callback<ListShowBean>() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onResponse(Call<ListShowBean> call, Response<ListShowBean> response) {
                        ListShowBean listShowBean = response.body();
                        if (listShowBean == null) {
                            return;
                        }
                        if (listShowBean.getStatus() == 200) {
                            // Both lists are replaced in full, so rows and tabs show only the
                            // latest successful reply.
                            dataTime.clear();
                            dataShow.clear();
                            dataShow.addAll(listShowBean.getData().getList());
                            commonAdapterShow.notifyDataSetChanged();

                            // The first date tab is always today's, rebuilt on every load. It
                            // takes its selection from todaySelected, has a fixed rate of 1 and
                            // carries no time id.
                            TimeBean todayBean = new TimeBean();
                            todayBean.setName(DateUtils.getCurrentTime());
                            todayBean.setSelector(todaySelected);
                            todayBean.setRate(1);
                            dataTime.add(todayBean);
                            for (int i = 0; i < listShowBean.getData().getDateList().size(); i++) {
                                TimeBean timeBean = new TimeBean();
                                String de_show_time = listShowBean.getData().getDateList().get(i).getDe_show_time();

                                // Dates equal to today's string are skipped because todayBean
                                // already stands for today.
                                if (!DateUtils.getCurrentTime().equals(de_show_time)) {
                                    // With i in range, getTimeName returns the same date entry
                                    // that de_show_time came from; that entry supplies the tab's
                                    // rate.
                                    ListShowBean.DataBean.DateListBean timeName = getTimeName(listShowBean.getData().getDateList(), i);

                                    timeBean.setName(TextUtils.isEmpty(timeName.getDe_show_time()) ? de_show_time : timeName.getDe_show_time());
                                    timeBean.setTimeId(de_show_time);
                                    timeBean.setRate(timeName.getRate());
                                    // A later tab's selection is restored by time id. Until a tab
                                    // has been clicked, only today's tab can be selected.
                                    if (selectedTimeBean != null) {
                                        if (TextUtils.equals(selectedTimeBean.getTimeId(), listShowBean.getData().getDateList().get(i).getDe_show_time())) {
                                            timeBean.setSelector(true);
                                        } else {
                                            timeBean.setSelector(false);
                                        }
                                    } else {
                                        timeBean.setSelector(false);
                                    }

                                    dataTime.add(timeBean);
                                }
                            }
                            commonAdapterTime.notifyDataSetChanged();

                            // No showtimes shows the empty image. Showtimes with no dates close
                            // the screen after a toast. Otherwise the empty image is hidden.
                            if (listShowBean.getData().getList().size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                if (listShowBean.getData().getDateList().size() == 0) {
                                    Toast.makeText(CinemaDetailActivity.this, "此电影近日无排期", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    if (listShowBean.getData().getList().size() != 0) {
                                        tv_no_data.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(CinemaDetailActivity.this, listShowBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<ListShowBean> call, Throwable t) {
                        Toast.makeText(CinemaDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Returns the entry at position, or null for an empty list or an index outside 0..size-1; a
     * list of 3 with position 3 gives null.
     */
    private ListShowBean.DataBean.DateListBean getTimeName(List<ListShowBean.DataBean.DateListBean> timeList, int position) {
        if (ArrayUtil.isEmpty(timeList)) {
            return null;
        }
        if (position >= 0 && position < timeList.size()) {
            return timeList.get(position);
        }
        return null;
    }

    /**
     * Turns a JSON object or array string into a map, recursing so that nested objects and arrays
     * become nested maps. Arrays use index strings as keys, so ["a","b"] gives {"0":"a","1":"b"},
     * and scalars are stored as strings. Input starting with neither bracket logs an error and
     * yields an empty map, and a parse error yields null. The argument must not be null, since it
     * is trimmed first.
     */
    Map<String, Object> jsonToMap(String strJson) {
        strJson = strJson.trim();
        Map<String, Object> map = new HashMap<>();
        try {
            if (strJson.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(strJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object value = jsonArray.get(i);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        map.put(i + "", jsonToMap(value.toString().trim()));
                    } else {
                        map.put(i + "", jsonArray.getString(i));
                    }
                }
            } else if (strJson.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(strJson);
                for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    Object value = jsonObject.get(key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        map.put(key, jsonToMap(value.toString().trim()));
                    } else {
                        // Object scalars are stored as trimmed strings; array scalars come from
                        // getString and are not trimmed.
                        map.put(key, value.toString().trim());
                    }
                }
            } else {
                Log.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (JSONException e) {

            Log.e("异常", "json2Map: ", e);
            map = null;
        }
        return map;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen without a network shows the warning
        // again; nothing is reloaded.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

}
