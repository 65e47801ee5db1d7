/*
 * Lists the cinemas that show one movie in one city so the user can pick one, and opens
 * CinemaDetailActivity for the tapped row. requestMovieBean holds every filter (city, district,
 * brand line, date) and the page index; every request reads it, and the pickers, date taps and
 * refresh gestures write to it. A full reset (type 1) fetches districts and brands in parallel,
 * and checkRefreshData counts their two callbacks before the list itself is requested. Other
 * triggers request the list at once, 20 rows per page. Changing city goes through
 * CitySelectActivity, then a lookup in the city list, then a full reset.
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
import java.util.List;

import org.angmarch.utils.ArrayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 电影院选择
 */
public class CinemaSelectMoiveActivity extends BusinessBaseActivity {
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.recyclerview_date)
    RecyclerView recyclerview_date;
    @BindView(R.id.recyclerview_cinema)
    RecyclerView recyclerview_cinema;
    @BindView(R.id.ll_no_data)
    View ll_no_data;
    /**
     * Shared filter and paging state. Each network call reads it, and the tapped-cinema Intent
     * copies movie, date and city from it, so a filter change must be written here before a
     * reload.
     */
    private RequestMovieBean requestMovieBean = new RequestMovieBean();
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list of the cinema adapter; page 1 results replace it and later pages append to it.
     */
    ArrayList<CinemaBean.DataBean.ListBean> dataCinaema = new ArrayList<>();
    /**
     * Backing list of the date strip; only the selection flags are changed here, and the selected
     * item's name becomes timeDate.
     */
    ArrayList<TimeBean> dates = new ArrayList<>();
    CommonAdapter<CinemaBean.DataBean.ListBean> commonAdapterCinaema;
    CommonAdapter<TimeBean> commonAdapterTime;
    /**
     * Debounces date taps: message 1 means reload page 1 with the current filters.
     */
    private CustomWeakHandle<CinemaSelectMoiveActivity> customWeakHandle;
    ArrayList<AreaBean.DataBean.ListBean> dataArea = new ArrayList<>();//全城列表
    ArrayList<CinemaLinesBean.DataBean> dataBrand = new ArrayList<>();//品牌列表
    ArrayList<String> areaNames = new ArrayList<>(), brandNames = new ArrayList<>();//Picker数据
    private CenterLayoutManager centerLayoutManager;
    @Override
    protected void initView() {
        // City code and label start from the stored user; the movie id comes from the launching
        // Intent.
        requestMovieBean.setCityCode(UserManager.getUser(this).getCityId());
        tv_city.setText(UserManager.getUser(this).getCityName());
        requestMovieBean.setMovieId(getIntent().getStringExtra("movieId"));
        init();
        // The first load is a full reset, so the district and brand pickers are filled before any
        // cinemas are requested.
        refreshData(1,true);
    }
    private void refreshData(int type,boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts at page 1; load-more advances one page (after page 3 it asks for
            // page 4), and every failure path in getCinemaList steps it back again.
            requestMovieBean.setPageIndex(1);
        } else {
            requestMovieBean.setPageIndex(requestMovieBean.getPageIndex() + 1);
        }
        // Type 1 is a full reset: the counter, area and date are cleared and regions and brands are
        // fetched first, and the list only loads from their callbacks. The brand filter is not cleared here.
        // Any other type goes straight to the list with the current filters.
        if(type==1){
            checkRefreshData=0;
            requestMovieBean.setAreaId("");
            requestMovieBean.setTimeDate("");
            getRegions();//通过城市编码获取区域信息
            getCinemaLines();
        }else{
            getCinemaList(true);
        }
    }
    /**
     * Number of district and brand callbacks finished since the last type-1 reset. If regions
     * answer first, the count goes to 1 and nothing happens; when brands answer, it reaches 2 and
     * the list loads once.
     */
    private int checkRefreshData=0;
    /**
     * Runs at the end of every region or brand callback, on success, error status, missing body or
     * failure alike, so the cinema list is still requested when the filter data could not be loaded.
     */
    private void operationCheckRefreshData(){
        checkRefreshData++;
        if(checkRefreshData<2){
            return;
        }
        getCinemaList(true);
    }
    private void init() {

        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with the current filters, without fetching
                // districts or brands again.
                refreshData(2,true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the filters and asks for the next page.
                refreshData(2,false);
            }
        });

        // Horizontal date strip; the same manager instance is used for the smooth scroll in the
        // tap handler below.
        centerLayoutManager=new CenterLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,false);
        recyclerview_date.setLayoutManager(centerLayoutManager);
        recyclerview_date.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTime = new CommonAdapter<TimeBean>(this, R.layout.item_time_list, dates) {
            @Override
            protected void convert(final ViewHolder holder, final TimeBean bean, final int position) {
                holder.setText(R.id.tv_titkle, bean.getName());
                final View root = holder.getView(R.id.root);
                TextView itemTextView = holder.getView(R.id.tv_titkle);
                itemTextView.setText(bean.getName());
                final View indexView = holder.getView(R.id.tv_index);
                // The selection flag drives both the root's selected state and the marker;
                // INVISIBLE rather than GONE keeps the item width the same.
                root.setSelected(bean.getSelector());
                if (bean.getSelector()) {
                    indexView.setVisibility(View.VISIBLE);
                } else {
                    indexView.setVisibility(View.INVISIBLE);
                }
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clears every flag before setting the tapped one, so at most one date is
                        // selected.
                        for (int i = 0; i < dates.size(); i++) {
                            dates.get(i).setSelector(false);
                        }
                        dates.get(position).setSelector(true);
                        commonAdapterTime.notifyDataSetChanged();

                        centerLayoutManager.smoothScrollToPosition(recyclerview_date, new RecyclerView.State(), position);
                        requestMovieBean.setTimeDate(dates.get(position).getName());

                        // Cancels any pending reload before posting a new one 150 ms out. Taps at
                        // 0 ms and 100 ms therefore give a single reload at 250 ms, using the last
                        // date tapped.
                        customWeakHandle.removeMessages(1);
                        customWeakHandle.sendEmptyMessageDelayed(1,150);


                    }
                });
            }
        };
        recyclerview_date.setAdapter(commonAdapterTime);
        recyclerview_cinema.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_cinema.setItemAnimator(new DefaultItemAnimator());
        commonAdapterCinaema = new CommonAdapter<CinemaBean.DataBean.ListBean>(this, R.layout.item_cinema_list, dataCinaema) {
            @Override
            protected void convert(final ViewHolder holder, final CinemaBean.DataBean.ListBean bean, final int position) {
                // The price is turned into text by concatenation, and the distance text gets a
                // fixed label in front.
                holder.setText(R.id.tv_name, bean.getCinema_name())
                        .setText(R.id.tv_address, bean.getCinema_addr())
                        .setText(R.id.tv_distance, "距离" + bean.getDistance_text())
                        .setText(R.id.tv_price, bean.getDown_price() + "");

                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the cinema id plus the current movie, date and
                        // city filters, a fixed isBlelow flag, and the "whole" extra passed
                        // through unchanged from this screen's own Intent.
                        Intent intent = new Intent(CinemaSelectMoiveActivity.this, CinemaDetailActivity.class);
                        intent.putExtra("cinemaId", bean.getCinemaid());
                        intent.putExtra("movieId", requestMovieBean.getMovieId());
                        intent.putExtra("date", requestMovieBean.getTimeDate());
                        intent.putExtra("isBlelow", "yes");
                        intent.putExtra("cityId", requestMovieBean.getCityCode());
                        intent.putExtra("whole", getIntent().getStringExtra("whole"));
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_cinema.setAdapter(commonAdapterCinaema);
        // The handler is bound to this activity; its listener only handles message 1, which the
        // date taps post.
        customWeakHandle=new CustomWeakHandle<CinemaSelectMoiveActivity>(this);
        customWeakHandle.setCustomWeakHandleListener(new CustomWeakHandle.CustomWeakHandleListener() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what){
                    case 1:
                        refreshData(2,true);
                        break;
                }
            }
        });

    }

    /**
     * ButterKnife routes taps on the three filter labels here.
     */
    @OnClick({R.id.tv_area, R.id.tv_brand, R.id.tv_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                showAreaPicker();
                break;
            case R.id.tv_brand:
                showBrand();
                break;
            case R.id.tv_city:
                // The chosen city comes back in onActivityResult under Constants.REQUEST_CODE.
                startActivityForResult(new Intent(this, CitySelectActivity.class),Constants.REQUEST_CODE);
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getCinemaList(final boolean isRefresh) {
        // The loading dialog is dismissed on every path below.
        mMiniLoadingDialog.show();
        // The arguments are the movie id, a fixed 1, the page index, a page size of 20, city code,
        // current time, the user's latitude and longitude, district id and brand line id. After a
        // full reset the district id is empty.
        RetrofitManager.getInstance().createReq(RequestApi.class).getMovieCinemaList(requestMovieBean.getMovieId(), 1, requestMovieBean.getPageIndex(), 20,
                requestMovieBean.getCityCode(), DateUtils.getCurrentTime(),UserManager.getUser(this).getLatitude(), UserManager.getUser(this).getLongitude(),
                requestMovieBean.getAreaId(), requestMovieBean.getCinemaLineId()).enqueue(new Callback<CinemaBean>() {
            @Override
            public void onResponse(Call<CinemaBean> call, Response<CinemaBean> response) {
                CinemaBean bean = response.body();
                if (bean == null) {
                    // A missing body steps the page back, never below 1 (page 4 becomes 3, page 1
                    // stays 1), and stops both indicators.
                    requestMovieBean.setPageIndex(Math.max(1, requestMovieBean.getPageIndex() - 1));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    mMiniLoadingDialog.dismiss();
                    return;
                }
                if (bean.getStatus() == 200) {
                    List<CinemaBean.DataBean.ListBean> list=bean.getData().getList();
                    // This toast appears for any empty page, and the branch below then decides
                    // between the empty view and the end of paging.
                    if(list.size()==0){
                        Toast.makeText(CinemaSelectMoiveActivity.this,"该电影暂无影院排期",Toast.LENGTH_SHORT).show();
                    }
                    if (ArrayUtil.isEmpty(list)) {
                        // An empty first page shows the placeholder; an empty later page marks the
                        // end, so load-more stops.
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
                    // Old rows are dropped only once page 1 has items, so a failed refresh leaves
                    // the previous list on screen. resetNoMoreData turns load-more back on after
                    // an earlier end.
                    if (requestMovieBean.getPageIndex() == 1) {
                        dataCinaema.clear();
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // Rows whose down_price is exactly 0.0 are skipped, so a page of 20 with 3
                    // such rows adds 17.
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        if (bean.getData().getList().get(i).getDown_price() != 0.0)
                            dataCinaema.add(bean.getData().getList().get(i));
                    }

                    commonAdapterCinaema.notifyDataSetChanged();
                } else {
                    // A non-200 status is handled like a failure: the page steps back, both
                    // indicators stop, and the server message is shown.
                    requestMovieBean.setPageIndex(Math.max(1, requestMovieBean.getPageIndex() - 1));
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    Toast.makeText(CinemaSelectMoiveActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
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
                Toast.makeText(CinemaSelectMoiveActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 更新数据界面
     */
    private void updateDataView(boolean isHaveData) {
        // Exactly one of the placeholder and the list is visible at a time.
        ll_no_data.setVisibility(isHaveData ? View.GONE : View.VISIBLE);
        recyclerview_cinema.setVisibility(isHaveData ? View.VISIBLE : View.GONE);
    }

    /**
     *  获取品牌数据
     */
    private void getCinemaLines() {
        // Brand lines are looked up by the current city code, so a new city needs a type-1 reset
        // to refresh them.
        RetrofitManager.getInstance().createReq(RequestApi.class).getCinemaLines(requestMovieBean.getCityCode()).enqueue(new Callback<CinemaLinesBean>() {
            @Override
            public void onResponse(Call<CinemaLinesBean> call, Response<CinemaLinesBean> response) {
                CinemaLinesBean bean = response.body();
                if (bean == null) {
                    operationCheckRefreshData();
                    return;
                }
                // As with regions, an error status empties the brand picker. brandNames and
                // dataBrand share one order, so a picked index maps straight to a brand.
                dataBrand.clear();
                brandNames.clear();
                if (bean.getStatus() == 200) {
                    if (!ArrayUtil.isEmpty(bean.getData())) {
                        dataBrand.addAll(bean.getData());
                        for (int i = 0; i < dataBrand.size(); i++) {
                            brandNames.add(dataBrand.get(i).getName());
                        }
                    }

                } else {
                    Toast.makeText(CinemaSelectMoiveActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The district label goes back to the default text here as well, in line with the
                // district id that was cleared by the reset.
                updateAreaView("");
                operationCheckRefreshData();
            }

            @Override
            public void onFailure(Call<CinemaLinesBean> call, Throwable t) {
                Toast.makeText(CinemaSelectMoiveActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                updateAreaView("");
                operationCheckRefreshData();
            }
        });
    }

    /**
     * 更新
     */
    private void updateAreaView(String area) {
        // A null or empty name shows the default whole-city label.
        if (TextUtils.isEmpty(area)) area = "全城";
        tv_area.setText(area);
    }

    /**
     * 获取全城数据
     */
    private void getRegions() {
        // Districts are looked up by the current city code and fill the area picker.
        RetrofitManager.getInstance().createReq(RequestApi.class).getRegions(requestMovieBean.getCityCode()).enqueue(new Callback<AreaBean>() {
            @Override
            public void onResponse(Call<AreaBean> call, Response<AreaBean> response) {
                AreaBean bean = response.body();
                if (bean == null) {
                    operationCheckRefreshData();
                    return;
                }
                // Both lists are cleared before the status is checked, so an error status leaves
                // the area picker empty rather than stale. areaNames is filled in the same order
                // as dataArea, which lets the picker index be used directly on dataArea.
                dataArea.clear();
                areaNames.clear();
                if (bean.getStatus() == 200) {
                    if (!ArrayUtil.isEmpty(bean.getData().getList())) {
                        dataArea.addAll(bean.getData().getList());
                        for (int i = 0; i < dataArea.size(); i++) {
                            areaNames.add(dataArea.get(i).getRegionname());
                        }
                    }
                } else {
                    Toast.makeText(CinemaSelectMoiveActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                updateAreaView("");
                operationCheckRefreshData();
            }

            @Override
            public void onFailure(Call<AreaBean> call, Throwable t) {
                Toast.makeText(CinemaSelectMoiveActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                updateAreaView("");
                operationCheckRefreshData();
            }
        });
    }

    /**
     * 全城
     */
    private void showAreaPicker() {
        // Both pickers share the base builder below and add the same title text, colors and sizes.
        PickOption pickOption = getPickDefaultOptionBuilder(this)
                .setMiddleTitleText("请选择")
                .setItemTextColor(getColor(R.color.text3))
                .setItemLineColor(getColor(R.color.app_line))
                .setItemTextSize(getResources().getDimensionPixelSize(R.dimen.font_29px))
                .setItemSpace(getResources().getDimensionPixelSize(R.dimen.px36))
                .build();
        DataPicker.pickData(this, null, areaNames, pickOption, new OnDataPickListener<String>() {
            @Override
            public void onDataPicked(int index, String item, String chosen) {
                // index comes from areaNames, which was built from dataArea in the same order.
                AreaBean.DataBean.ListBean areaBean = dataArea.get(index);
                // Only the district changes; brand and date stay as they were, and the list
                // reloads from page 1.
                requestMovieBean.setAreaId(areaBean.getRegionid());
                updateAreaView(item);
                refreshData(2,true);
            }
        });
    }

    /**
     * 品牌
     */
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
                // The picked index is looked up in dataBrand, which matches brandNames position for
                // position.
                CinemaLinesBean.DataBean brandBean = dataBrand.get(index);
                // Only the brand line changes; district and date are kept, and the list reloads
                // from page 1.
                requestMovieBean.setCinemaLineId(brandBean.getId());
                tv_brand.setText(item);
                refreshData(2,true);
            }
        });
    }
    /**
     * 获取城市信息
     */
    private void getCities(final String cityName) {
        // Fetches the whole city list to turn the chosen name into a city code.
        RetrofitManager.getInstance().createReq(RequestApi.class).getCities().enqueue(new Callback<CitiBean>() {
            @Override
            public void onResponse(Call<CitiBean> call, Response<CitiBean> response) {
                CitiBean bean = response.body();
                // With no body nothing further happens, although the label was already changed in
                // onActivityResult.
                if (bean == null) return;
                if (bean.getStatus() == 200) {

                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        // The first city whose name is contained in the chosen name wins: a chosen
                        // "深圳市" matches a listed "深圳". If none match, the old code stays and the
                        // reset below still runs with it.
                        if (cityName.contains(bean.getData().getList().get(i).getCityName())) {
                            requestMovieBean.setCityCode(bean.getData().getList().get(i).getCityId());
                            break;
                        }
                    }
                    // A full reset refetches districts and brands for the new code and clears the
                    // district and date.
                    refreshData(1,true);
                } else {
                    Toast.makeText(CinemaSelectMoiveActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CitiBean> call, Throwable t) {
                Toast.makeText(CinemaSelectMoiveActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Base picker style: colored cancel and confirm titles on a grey title bar; callers add item
     * styling.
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
    protected int getLayoutResID() {
        // Layout holding the filter labels, date strip, refresh layout and cinema list bound
        // above.
        return R.layout.activity_cinema_select;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE is the request code used when opening CitySelectActivity from tv_city. The label is
        // set at once, while the city code is updated only after the city list arrives.
        if(requestCode==Constants.REQUEST_CODE&&resultCode==RESULT_OK){
            // The name is stored and shown at once; the city code follows only when getCities
            // finds a match.
            requestMovieBean.setCityName(data.getStringExtra("cityName"));
            tv_city.setText(requestMovieBean.getCityName());
            getCities(data.getStringExtra("cityName"));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only warns when offline; it neither blocks the screen nor retries any request.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
        }
    }
}
