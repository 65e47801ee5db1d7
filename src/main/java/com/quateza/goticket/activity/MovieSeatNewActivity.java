/*
 * Lets the user pick up to four seats of one show from a grid and hands them to the order
 * confirmation screen. initView reads the show's details from the launching intent, builds the
 * grid adapter and starts two independent requests: getShowV2Seats, whose result loadSeats turns
 * into the row-by-row cell list dataSeat with one grid column per hall column, and getRemainNum
 * for the remaining ticket count. Each tap goes through chooseSeat, which edits the shared
 * selected list and calls showSelected to refresh the four seat labels, the price on the confirm
 * button and the grid colours. Restart clears the choice and repeats both requests, and confirm
 * packs the choice into extras for OrderDetailActivity.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.ShowSeatsBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.TitleBarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.angmarch.utils.ArrayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 电影选座 (main path): the seats of the show as a grid, at most 4 chosen, shown in tv_num1-4;
 * confirm goes on to the order confirmation (OrderDetailActivity).
 */
public class MovieSeatNewActivity extends BusinessBaseActivity {
    @BindView(R.id.ll_title_ber)
    TitleBarView ll_title_ber;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_movie)
    TextView tv_movie;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_num1)
    TextView tv_num1;
    @BindView(R.id.tv_num2)
    TextView tv_num2;
    @BindView(R.id.tv_num3)
    TextView tv_num3;
    @BindView(R.id.tv_num4)
    TextView tv_num4;
    @BindView(R.id.tv_hall)
    TextView tv_hall;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_remain)
    TextView tv_remain;
    @BindView(R.id.tv_restart)
    TextView tv_restart;

    /**
     * Upper bound on selected.size(), checked in chooseSeat before each add; showSelected has
     * exactly four labels, so a larger bound would leave the extra seats unlabelled.
     */
    private static final int MAX_SEAT = 4;
    private String showId, movieId, moviename, movieCinema, cinemaddr, hallName, movieprc, opentime;
    /**
     * Copied from the launching intent in initView and passed on at confirm, some under other
     * extra names; type also selects which remaining count getRemainNum asks for.
     */
    private String type, cityId, latitude, longitude;
    private double salePrice;
    private int rate, duration;
    private GridLayoutManager layoutManager;
    CommonAdapter<ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean> commonAdapter;
    /**
     * Grid cells row by row; null where the hall has no seat.
     */
    ArrayList<ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean> dataSeat = new ArrayList<>();
    /**
     * Seats the user has picked, in tap order, which showSelected and confirm both keep;
     * membership checks rely on the seat bean's equals.
     */
    ArrayList<ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean> selected = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_seat_new;
    }

    @Override
    protected void initView() {
        showId = getIntent().getStringExtra("showId");
        movieId = getIntent().getStringExtra("movieId");
        moviename = getIntent().getStringExtra("moviename");
        movieCinema = getIntent().getStringExtra("movieCinema");
        cinemaddr = getIntent().getStringExtra("cinemaddr");
        hallName = getIntent().getStringExtra("hallName");
        rate = getIntent().getIntExtra("rate", 0);
        salePrice = getIntent().getDoubleExtra("salePrice", 0);
        movieprc = getIntent().getStringExtra("movieprc");
        opentime = getIntent().getStringExtra("opentime");
        duration = getIntent().getIntExtra("duration", 0);
        type = getIntent().getStringExtra("type");
        cityId = getIntent().getStringExtra("cityId");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");

        ll_title_ber.setTitleText("选座");
        tv_movie.setText(moviename);
        tv_time.setText(opentime + " " + getIntent().getStringExtra("show_version_type"));
        tv_hall.setText(movieCinema + " " + hallName);
        tv_level.setText("票价 ¥" + salePrice + "  佣金比例" + rate + "%");

        // Span 1 only holds until loadSeats sets the span to the hall's column count.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerview.setLayoutManager(layoutManager);
        commonAdapter = new CommonAdapter<ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean>(this, R.layout.item_seat_new_list, dataSeat) {
            @Override
            protected void convert(ViewHolder holder, final ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean bean, int position) {
                TextView tv_name = holder.getView(R.id.tv_name);
                // Null cells are gaps in the hall: they stay invisible but keep their grid slot,
                // so later seats still land in the right column.
                if (bean == null) {
                    tv_name.setVisibility(View.INVISIBLE);
                    return;
                }
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(bean.getColumnNo());
                // Only status "N" counts as free. Anything else is drawn grey, a free seat already
                // in selected gets the highlight, and the rest are white. Views are recycled, so
                // every branch sets visibility and background explicitly.
                if (!"N".equals(bean.getStatus())) {
                    tv_name.setBackgroundResource(R.drawable.bg_grey_cbcbcb);
                } else if (selected.contains(bean)) {
                    tv_name.setBackgroundResource(R.drawable.bg_btn_main);
                } else {
                    tv_name.setBackgroundResource(R.drawable.bg_grey_white);
                }
                // The listener is set on taken seats too; chooseSeat turns those away with a
                // toast.
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseSeat(bean);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);

        // Both requests run at the same time and write different views, so their order does not
        // matter.
        getShowV2Seats();
        getRemainNum();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_restart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_restart:
                // 重新选座: the choice is dropped and seats and remaining count are loaded again
                selected.clear();
                // Runs right after the clear, so the labels and price empty at once, before the
                // reload replaces the grid.
                showSelected();
                getShowV2Seats();
                getRemainNum();
                break;
            case R.id.tv_confirm:
                if (selected.size() == 0) {
                    Toast.makeText(this, "请选择座位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Seat IDs go out as a String list and seat numbers as one comma-joined string,
                // both in tap order; seat numbers A then B give "A,B".
                ArrayList<String> seatIds = new ArrayList<>();
                StringBuilder seat = new StringBuilder();
                for (ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean bean : selected) {
                    seatIds.add(bean.getSeatId());
                    if (seat.length() > 0) {
                        seat.append(",");
                    }
                    seat.append(bean.getSeatNo());
                }
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("movieCinema", movieCinema);
                intent.putExtra("movieId", movieId);
                intent.putExtra("movieName", moviename);
                intent.putExtra("moviePic", movieprc);
                intent.putExtra("moviePrice", salePrice);
                intent.putExtra("type", type);
                intent.putExtra("cityId", cityId);
                intent.putExtra("seat", seat.toString());
                intent.putExtra("seatIds", seatIds);
                intent.putExtra("cinemaddr", cinemaddr);
                intent.putExtra("hallName", hallName);
                intent.putExtra("openTime", opentime);
                intent.putExtra("duration", duration);
                // num is the seat count, and moviePrice is the single-seat salePrice, not the
                // total shown on the button.
                intent.putExtra("num", selected.size());
                intent.putExtra("rate", rate);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                startActivity(intent);
                break;
        }
    }

    private void chooseSeat(ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean bean) {
        // A taken seat is turned away before anything else, so it never enters selected.
        if (!"N".equals(bean.getStatus())) {
            Toast.makeText(this, "选择的座位已被售出", Toast.LENGTH_SHORT).show();
            return;
        }
        // A second tap on a picked seat removes it. The limit is checked only when adding, so with
        // four picked the user can still deselect, while a fifth free seat only raises the toast.
        if (selected.contains(bean)) {
            selected.remove(bean);
        } else if (selected.size() >= MAX_SEAT) {
            Toast.makeText(this, "最多选择4个座位", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(bean);
        }
        showSelected();
    }

    /**
     * The chosen seats fill tv_num1-4 in the order they were tapped; the price follows the count.
     */
    private void showSelected() {
        // With two seats picked, tv_num1 and tv_num2 show their numbers and tv_num3-4 are set to
        // empty text, which also clears text left from an earlier, larger choice.
        TextView[] nums = {tv_num1, tv_num2, tv_num3, tv_num4};
        for (int i = 0; i < nums.length; i++) {
            nums[i].setText(i < selected.size() ? selected.get(i).getSeatNo() : "");
        }
        // The total is salePrice times the count as a double, e.g. 35.0 × 3 gives "¥105.0 确认选座";
        // with no seat only the label is shown. notifyDataSetChanged then redraws the highlights.
        tv_confirm.setText(selected.size() == 0 ? "确认选座" : "¥" + salePrice * selected.size() + " 确认选座");
        commonAdapter.notifyDataSetChanged();
    }

    private void getShowV2Seats() {
        // The loading dialog is dismissed on every path of both callbacks, including an empty
        // body.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getShowV2Seats(showId, 0, 0, rate).enqueue(new Callback<ShowSeatsBean>() {
            @Override
            public void onResponse(Call<ShowSeatsBean> call, Response<ShowSeatsBean> response) {
                mMiniLoadingDialog.dismiss();
                ShowSeatsBean bean = response.body();
                if (bean == null) {
                    return;
                }
                // Only status 200 carries seats; any other status shows the server message and
                // leaves the grid as it was.
                if (bean.getStatus() == 200) {
                    loadSeats(bean.getData().getSeatsList().getResult().getSeats());
                } else {
                    Toast.makeText(MovieSeatNewActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ShowSeatsBean> call, Throwable t) {
                mMiniLoadingDialog.dismiss();
                Toast.makeText(MovieSeatNewActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Lays the seats out by row and column (integer texts), one grid column per hall column.
     */
    private void loadSeats(List<ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean> seats) {
        // Clearing first means an empty or null list leaves an empty grid, and the span count then
        // keeps its previous value.
        dataSeat.clear();
        if (!ArrayUtil.isEmpty(seats)) {
            Map<String, ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean> byPlace = new HashMap<>();
            // The minimums start at MAX_VALUE so the first seat sets them; the maximums start at
            // 0, so row and column numbers are taken to be non-negative.
            int minRow = Integer.MAX_VALUE, minCol = Integer.MAX_VALUE, maxRow = 0, maxCol = 0;
            for (ShowSeatsBean.DataBean.SeatsListBean.ResultBean.SeatsBean seat : seats) {
                // Row and column texts must parse as integers; otherwise parseInt throws
                // NumberFormatException inside the response callback.
                int row = Integer.parseInt(seat.getRowNo());
                int col = Integer.parseInt(seat.getColumnNo());
                minRow = Math.min(minRow, row);
                minCol = Math.min(minCol, col);
                maxRow = Math.max(maxRow, row);
                maxCol = Math.max(maxCol, col);
                // Keyed by "row-col", so a later seat at the same place replaces an earlier one.
                byPlace.put(row + "-" + col, seat);
            }
            // Every place in the bounding box gets a cell, null where there is no seat. For
            // example, seats at row 1 columns 3 and 5 and at row 2 column 4 give span 3 and six
            // cells: seat, null, seat, then null, seat, null.
            for (int row = minRow; row <= maxRow; row++) {
                for (int col = minCol; col <= maxCol; col++) {
                    dataSeat.add(byPlace.get(row + "-" + col));
                }
            }
            // Setting the span to the column count makes each grid row one hall row.
            layoutManager.setSpanCount(maxCol - minCol + 1);
        }
        commonAdapter.notifyDataSetChanged();
    }

    private void getRemainNum() {
        // No loading dialog is shown here; a failure only toasts and leaves tv_remain unchanged.
        RetrofitManager.getInstance().createReq(RequestApi.class).getRemainNum(type).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    tv_remain.setText("剩余票量: " + bean.getData());
                } else {
                    Toast.makeText(MovieSeatNewActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(MovieSeatNewActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, the first included; it only warns and does not stop the
        // requests.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
