/*
 * Shows the cinemas that can screen one movie in the user's city, with filters for date, area and
 * brand, and opens a cinema's detail screen on tap. Every filter and the page number live in
 * requestMovieBean. Each picker, date tap, pull gesture or city change writes to that object and
 * then calls refreshData. refreshData either asks for the cinema list directly or first reloads
 * the area and brand lists. Those two lists load in parallel, and a shared counter makes the
 * cinema request wait until both have answered. Cinema pages of 20 are appended to dataCinaema,
 * and the page index steps back when a request fails, so the same page is asked for again.
 */
package com.quateza.goticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AreaBean;
import com.quateza.goticket.bean.CinemaBean;
import com.quateza.goticket.bean.CinemaLinesBean;
import com.quateza.goticket.bean.CitiBean;
import com.quateza.goticket.bean.TimeBean;
import com.quateza.goticket.bean.request.RequestMovieBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.DateUtils;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.untils.handle.CustomWeakHandle;
import com.quateza.goticket.view.recyclerView.CenterLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wheelpicker.DataPicker;
import com.wheelpicker.OnDataPickListener;
import com.wheelpicker.PickOption;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.angmarch.utils.ArrayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CinemaSelectActivity extends BusinessBaseActivity {

    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerview_date)
    RecyclerView recyclerview_date;
    @BindView(R.id.recyclerview_cinema)
    RecyclerView recyclerview_cinema;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.ll_no_data)
    View ll_no_data;

    /**
     * Holds every query value the requests here send: city code, movie id, area id, brand id, date
     * and page index. It is changed in place, so each request sends whatever values are set at the
     * moment it is built.
     */
    private RequestMovieBean requestMovieBean = new RequestMovieBean();


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cinema_select;
    }

    private CenterLayoutManager centerLayoutManager;

    /**
     * Used only to delay the reload after a date tap, and message 1 is the only one handled.
     */
    private CustomWeakHandle<CinemaSelectActivity> customWeakHandle;


    CommonAdapter<CinemaBean.DataBean.ListBean> commonAdapterCinaema;
    /**
     * Backing list for the cinema adapter. Page 1 replaces its contents and later pages append to
     * it.
     */
    ArrayList<CinemaBean.DataBean.ListBean> dataCinaema = new ArrayList<>();

    CommonAdapter<TimeBean> commonAdapterTime;
    /**
     * Backing list for the date strip. The click handler keeps at most one entry selected by
     * clearing every flag before it sets one.
     */
    ArrayList<TimeBean> dates = new ArrayList<>();

    /**
     * Kept in the same order as areaNames, because both are cleared together and filled in one
     * loop. That lets a picker index map back to a region id.
     */
    ArrayList<AreaBean.DataBean.ListBean> dataArea = new ArrayList<>();

    /**
     * Kept in the same order as brandNames, in the same way as dataArea and areaNames.
     */
    ArrayList<CinemaLinesBean.DataBean> dataBrand = new ArrayList<>();

    ArrayList<String> areaNames = new ArrayList<>();
    ArrayList<String> brandNames = new ArrayList<>();

    /**
     * Counts region and brand answers after a tag 1 refresh. It is reset to 0 in refreshData.
     */
    private int checkRefreshData = 0;


    /**
     * All three filter labels share this handler. City goes through another screen, while area and
     * brand open a wheel picker over lists that are already loaded.
     */
    @OnClick({R.id.tv_city, R.id.tv_area, R.id.tv_brand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // REQUEST_CODE must match the request code checked in onActivityResult, or the chosen city
                // is ignored.
                startActivityForResult(new Intent(this, CitySelectActivity.class), Constants.REQUEST_CODE);
                break;
            case R.id.tv_area:
                showAreaPicker();
                break;
            case R.id.tv_brand:
                showBrand();
                break;
        }
    }

    @Override
    protected void initView() {
        // The city starts from the saved user. A later choice in onActivityResult replaces both
        // the code and the label.
        requestMovieBean.setCityCode(UserManager.getUser(this).getCityId());
        tv_city.setText(UserManager.getUser(this).getCityName());
        // The movie id is read once here and passed on unchanged to the detail screen.
        requestMovieBean.setMovieId(getIntent().getStringExtra("movieId"));
        init();
        // Tag 1 makes the first load fetch areas and brands before any cinemas.
        refreshData(1, true);
    }

    /**
     * tag 1 clears the region and date filters, reloads the region and brand lists, and loads
     * cinemas only after that. Any other tag keeps the filters and reloads cinemas directly.
     * isRefresh restarts at page 1; otherwise the next page is requested.
     */
    private void refreshData(int tag, boolean isRefresh) {
        // Example: after page 2 has loaded, a load-more sets 3 here before the request reads it,
        // while a refresh sets 1.
        if (isRefresh) {
            requestMovieBean.setPageIndex(1);
        } else {
            requestMovieBean.setPageIndex(requestMovieBean.getPageIndex() + 1);
        }
        if (tag == 1) {
            // The counter is reset before the two requests start, because either of them may
            // answer first.
            checkRefreshData = 0;
            // The area and date are cleared so the list loaded after this is not narrowed by an
            // old area or date.
            requestMovieBean.setAreaId("");
            requestMovieBean.setTimeDate("");
            getRegions();
            getCinemaLines();
        } else {
            getCinemaList(true);
        }
    }


    /**
     * Called from every path of the region and brand requests, a missing body too. The cinema
     * list still loads when a filter list fails. Starting from 0 after a tag 1 refresh, the second
     * call (regions and brands both answered) loads the list.
     */
    private void operationCheckRefreshData() {
        checkRefreshData++;
        // Example: regions answer first, the count becomes 1 and this returns. Brands answer next,
        // the count becomes 2 and the list loads. Tag 2 refreshes never touch the counter.
        if (checkRefreshData < 2) {
            return;
        }
        getCinemaList(true);
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling down keeps the current filters (tag 2) and reloads page 1.
                refreshData(2, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the filters and asks for the next page.
                refreshData(2, false);
            }
        });
        // The tapped date is scrolled to through this manager in the click handler below.
        centerLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_date.setLayoutManager(centerLayoutManager);
        recyclerview_date.setItemAnimator(new DefaultItemAnimator());

        commonAdapterTime = new CommonAdapter<TimeBean>(this, R.layout.item_time_list, dates) {
            @Override
            protected void convert(final ViewHolder holder, final TimeBean timeBean, final int position) {
                holder.setText(R.id.tv_titkle, timeBean.getName());
                View root = holder.getView(R.id.root);
                ((TextView) holder.getView(R.id.tv_titkle)).setText(timeBean.getName());
                View indexView = holder.getView(R.id.tv_index);
                // The selected state and the index marker both follow getSelector. After
                // notifyDataSetChanged, only the newly chosen date shows as selected.
                root.setSelected(timeBean.getSelector());
                if (timeBean.getSelector()) {
                    indexView.setVisibility(View.VISIBLE);

                } else {
                    // INVISIBLE rather than GONE keeps the marker's space, so items keep their
                    // size when the selection moves.
                    indexView.setVisibility(View.INVISIBLE);
                }

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every flag is cleared first, so exactly one date is selected after the
                        // tap.
                        for (int i = 0; i < dates.size(); i++) {
                            dates.get(i).setSelector(false);
                        }
                        dates.get(position).setSelector(true);
                        commonAdapterTime.notifyDataSetChanged();
                        centerLayoutManager.smoothScrollToPosition(recyclerview_date, new RecyclerView.State(), position);
                        // The date filter is set before the delayed message is posted, so the
                        // reload reads the new date.
                        requestMovieBean.setTimeDate(dates.get(position).getName());
                        // Removing the pending message before posting a new one means several taps
                        // within 150 ms cause a single reload, for the last date tapped.
                        customWeakHandle.removeMessages(1);
                        customWeakHandle.sendEmptyMessageDelayed(1, 150);

                    }
                });

            }
        };
        recyclerview_date.setAdapter(commonAdapterTime);


        recyclerview_cinema.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_cinema.setItemAnimator(new DefaultItemAnimator());
        commonAdapterCinaema = new CommonAdapter<CinemaBean.DataBean.ListBean>(this, R.layout.item_cinema_list, dataCinaema) {
            @Override
            protected void convert(final ViewHolder holder, final CinemaBean.DataBean.ListBean listBean, final int position) {
                // The price is turned into text by string concatenation, and the distance text
                // gets a fixed prefix.
                holder.setText(R.id.tv_name, listBean.getCinema_name())
                        .setText(R.id.tv_address, listBean.getCinema_addr())
                        .setText(R.id.tv_distance, "距离" + listBean.getDistance_text())
                        .setText(R.id.tv_price, "" + listBean.getDown_price());

                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes on the current movie, date and city code. The isBlelow and whole
                        // extras this screen received are forwarded unchanged.
                        Intent intent = new Intent(CinemaSelectActivity.this, CinemaDetailActivity.class);
                        intent.putExtra("cinemaId", listBean.getCinemaid());
                        intent.putExtra("movieId", requestMovieBean.getMovieId());
                        intent.putExtra("date", requestMovieBean.getTimeDate());
                        intent.putExtra("isBlelow", getIntent().getStringExtra("isBlelow"));
                        intent.putExtra("cityId", requestMovieBean.getCityCode());
                        intent.putExtra("whole", getIntent().getStringExtra("whole"));
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_cinema.setAdapter(commonAdapterCinaema);

        // The handler is created after the adapters, but the date click only reaches it on a tap,
        // so it exists by then.
        customWeakHandle = new CustomWeakHandle<CinemaSelectActivity>(this);
        customWeakHandle.setCustomWeakHandleListener(new CustomWeakHandle.CustomWeakHandleListener() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Tag 2 keeps the area and brand and reloads page 1 with the date just chosen.
                    refreshData(2, true);
                }
            }
        });
    }


    /**
     * 影院列表
     */
    private void getCinemaList(final boolean isRefresh) {
        // Every path below that finishes the request dismisses this dialog.
        mMiniLoadingDialog.show();
        // The page size is fixed at 20. The area and brand ids are sent as they are currently set,
        // and the area is an empty string after a tag 1 reset.
        RetrofitManager.getInstance().createReq(RequestApi.class).cinemaList(requestMovieBean.getPageIndex(),
                20,
                requestMovieBean.getCityCode(),
                DateUtils.getCurrentTime(),
                UserManager.getUser(this).getLatitude(),
                UserManager.getUser(this).getLongitude(),
                requestMovieBean.getAreaId(),
                requestMovieBean.getCinemaLineId()).enqueue(new Callback<CinemaBean>() {
            @Override
            public void onResponse(Call<CinemaBean> call, Response<CinemaBean> response) {
                CinemaBean cinemaBean = response.body();
                if (cinemaBean == null) {
                    // Example: a load-more for page 3 with no body sets the index back to 2, so
                    // the next load-more asks for 3 again. On page 1, max keeps the index at 1.
                    requestMovieBean.setPageIndex(Math.max(1, requestMovieBean.getPageIndex() - 1));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    mMiniLoadingDialog.dismiss();
                    return;
                }
                if (cinemaBean.getStatus() == 200) {
                    // An empty page 1 switches to the no-data view. An empty later page only tells
                    // the footer there is nothing more, and the rows already shown stay.
                    if (ArrayUtil.isEmpty(cinemaBean.getData().getList())) {
                        if (requestMovieBean.getPageIndex() == 1) {
                            refreshLayout.finishRefresh();
                            updateDataView(false);
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        mMiniLoadingDialog.dismiss();
                        return;
                    }
                    updateDataView(true);
                    // Page 1 replaces the old rows and re-enables load-more, which an earlier
                    // empty page may have turned off.
                    if (requestMovieBean.getPageIndex() == 1) {
                        dataCinaema.clear();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    for (int i = 0; i < cinemaBean.getData().getList().size(); i++) {
                        // Cinemas with a price of 0 are left out. A page can therefore add fewer
                        // rows than it returned, or none at all, without counting as empty.
                        if (cinemaBean.getData().getList().get(i).getDown_price() != 0) {
                            dataCinaema.add(cinemaBean.getData().getList().get(i));
                        }
                    }
                    commonAdapterCinaema.notifyDataSetChanged();
                } else {
                    // This is the same step-back as for a missing body, and it also shows the
                    // server's message.
                    requestMovieBean.setPageIndex(Math.max(1, requestMovieBean.getPageIndex() - 1));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    Toast.makeText(CinemaSelectActivity.this, cinemaBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<CinemaBean> call, Throwable t) {
                // A failed load-more asks for the same page next time.
                requestMovieBean.setPageIndex(Math.max(1, requestMovieBean.getPageIndex() - 1));
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMiniLoadingDialog.dismiss();
                Toast.makeText(CinemaSelectActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void updateDataView(boolean isHaveData) {
        // The no-data view and the cinema list are always shown opposite to each other.
        ll_no_data.setVisibility(isHaveData ? View.GONE : View.VISIBLE);
        recyclerview_cinema.setVisibility(isHaveData ? View.VISIBLE : View.GONE);
    }


    /**
     * 获取品牌
     */
    private void getCinemaLines() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getCinemaLines(requestMovieBean.getCityCode()).enqueue(new Callback<CinemaLinesBean>() {
            @Override
            public void onResponse(Call<CinemaLinesBean> call, Response<CinemaLinesBean> response) {
                CinemaLinesBean cinemaLinesBean = response.body();
                // A missing body still counts as an answer, so the cinema list is not held back.
                if (cinemaLinesBean == null) {
                    operationCheckRefreshData();
                    return;
                }
                // Both lists are cleared before the status check, so a non-200 answer leaves the
                // brand picker empty rather than showing old brands.
                dataBrand.clear();
                brandNames.clear();
                if (cinemaLinesBean.getStatus() == 200) {
                    if (!ArrayUtil.isEmpty(cinemaLinesBean.getData())) {
                        dataBrand.addAll(cinemaLinesBean.getData());
                        for (int i = 0; i < dataBrand.size(); i++) {
                            brandNames.add(dataBrand.get(i).getName());
                        }
                    }
                } else {
                    Toast.makeText(CinemaSelectActivity.this, cinemaLinesBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                updateAreaView("");
                operationCheckRefreshData();
            }

            @Override
            public void onFailure(Call<CinemaLinesBean> call, Throwable t) {
                Toast.makeText(CinemaSelectActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                updateAreaView("");
                operationCheckRefreshData();
            }
        });
    }

    private void updateAreaView(String area) {
        String showMsg;
        // TextUtils.isEmpty also treats null as empty, so a null area shows the fixed default
        // label too.
        if (TextUtils.isEmpty(area)) {
            showMsg = "全城";
        } else {
            showMsg = area;
        }
        tv_area.setText(showMsg);
    }

    /**
     * 获取商圈
     */
    private void getRegions() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getRegions(requestMovieBean.getCityCode()).enqueue(new Callback<AreaBean>() {
            @Override
            public void onResponse(Call<AreaBean> call, Response<AreaBean> response) {
                AreaBean areaBean = response.body();
                if (areaBean == null) {
                    operationCheckRefreshData();
                    return;
                }
                // The area lists are cleared before the status check for the same reason as the
                // brand lists.
                dataArea.clear();
                areaNames.clear();
                if (areaBean.getStatus() == 200) {
                    if (!ArrayUtil.isEmpty(areaBean.getData().getList())) {
                        dataArea.addAll(areaBean.getData().getList());
                        for (int i = 0; i < dataArea.size(); i++) {
                            areaNames.add(dataArea.get(i).getRegionname());
                        }
                    }
                } else {
                    Toast.makeText(CinemaSelectActivity.this, areaBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The default label fits here because getRegions runs only from a tag 1 refresh,
                // which has just cleared the area id.
                updateAreaView("");
                operationCheckRefreshData();
            }

            @Override
            public void onFailure(Call<AreaBean> call, Throwable t) {
                Toast.makeText(CinemaSelectActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                updateAreaView("");
                operationCheckRefreshData();
            }
        });
    }


    private void showAreaPicker() {
        PickOption pickOption = getPickDefaultOptionBuilder(this)
                .setMiddleTitleText("请选择")
                .setItemTextColor(getColor(R.color.text3))
                .setItemLineColor(getColor(R.color.app_line))
                .setItemTextSize(getResources().getDimensionPixelSize(R.dimen.font_29px))
                .setItemSpace(getResources().getDimensionPixelSize(R.dimen.px36))
                .build();
        // areaNames is read when the picker opens. If the regions failed or have not answered yet,
        // the picker gets an empty list.
        DataPicker.pickData(this, null, areaNames, pickOption, new OnDataPickListener<String>() {
            @Override
            public void onDataPicked(int index, String item, String chosen) {
                // This relies on areaNames and dataArea having the same order. The picker works on
                // the names, and the id comes from dataArea.
                AreaBean.DataBean.ListBean bean = dataArea.get(index);
                requestMovieBean.setAreaId(bean.getRegionid());
                updateAreaView(item);
                // Only the area changes, while the date and brand stay set, and page 1 is reloaded
                // with tag 2.
                refreshData(2, true);
            }
        });
    }


    private void showBrand() {
        PickOption pickOption = getPickDefaultOptionBuilder(this)
                .setMiddleTitleText("请选择")
                .setItemTextColor(getColor(R.color.text3))
                .setItemLineColor(getColor(R.color.app_line))
                .setItemTextSize(getResources().getDimensionPixelSize(R.dimen.font_29px))
                .setItemSpace(getResources().getDimensionPixelSize(R.dimen.px36))
                .build();
        DataPicker.pickData(this, null, brandNames, pickOption, new OnDataPickListener<String>() {
            @Override
            public void onDataPicked(int index, String item, String chosen) {
                // This relies on brandNames and dataBrand having the same order.
                CinemaLinesBean.DataBean bean = dataBrand.get(index);
                requestMovieBean.setCinemaLineId(bean.getId());
                tv_brand.setText(item);
                // Only the brand changes, while the area and date stay set, and page 1 is
                // reloaded.
                refreshData(2, true);
            }
        });
    }

    /**
     * 获取城市id
     */
    private void getCities(final String city) {

        // Fetches the full city list and matches it by name to find the code for the chosen city.
        RetrofitManager.getInstance().createReq(RequestApi.class).getCities().enqueue(new Callback<CitiBean>() {
            @Override
            public void onResponse(Call<CitiBean> call, Response<CitiBean> response) {

                CitiBean citiBean = response.body();
                if (citiBean == null) {
                    return;
                }
                if (citiBean.getStatus() == 200) {
                    for (int i = 0; i < citiBean.getData().getList().size(); i++) {
                        // The match is by containment, so the first listed city whose name appears
                        // inside the chosen text wins. If none matches, the earlier city code is
                        // kept.
                        if (city.contains(citiBean.getData().getList().get(i).getCityName())) {
                            requestMovieBean.setCityCode(citiBean.getData().getList().get(i).getCityId());
                            break;
                        }
                    }
                    // Tag 1 reloads regions and brands for the new code and clears the area and
                    // date.
                    refreshData(1, true);
                } else {
                    Toast.makeText(CinemaSelectActivity.this, citiBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<CitiBean> call, Throwable t) {
                Toast.makeText(CinemaSelectActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Base options shared by both pickers: title colors, title background, and the cancel and
     * confirm labels. Each picker adds its own item styling on top.
     */
    private PickOption.Builder getPickDefaultOptionBuilder(Context context) {
        return PickOption.getPickDefaultOptionBuilder(context)
                .setLeftTitleColor(0xff1233dd)
                .setRightTitleColor(0xff1233dd)
                .setMiddleTitleColor(0xff333333)
                .setTitleBackground(0xffDDDDDD)
                .setLeftTitleText("取消")
                .setRightTitleText("确定");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the city screen is handled. The name is shown at once and
        // the code is looked up afterwards, so the label can change before the list does.
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK) {
            requestMovieBean.setCityName(data.getStringExtra("cityName"));
            tv_city.setText(requestMovieBean.getCityName());
            getCities(data.getStringExtra("cityName"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only warns. It neither reloads nor blocks the screen.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
