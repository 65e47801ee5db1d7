/*
 * Shows a cinema screen with an area picker whose region names are loaded once from the server.
 * initView sets up pull-to-refresh, then getRegions fills dataArea and the parallel areaNames
 * list. Tapping the picker button opens a wheel picker over areaNames and writes the chosen name
 * onto the button. The refresh handler only resets pageIndex and ends the pull.
 */
package com.quateza.goticket.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AreaBean;
import com.quateza.goticket.bean.CinemaLinesBean;
import com.quateza.goticket.bean.HotMovieBean;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wheelpicker.DataPicker;
import com.wheelpicker.OnDataPickListener;
import com.wheelpicker.PickOption;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：电影院列表
 */

public class CinemaActivity extends BusinessBaseActivity {

    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_constellation_picker)
    TextView btn_constellation_picker;

    CommonAdapter<HotMovieBean.DataBean.ListBean> commonAdapterMoive;
    //分页获取条数
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Region entries from the server. areaNames holds their names in the same order.
     */
    ArrayList<AreaBean.DataBean.ListBean> dataArea = new ArrayList<>();
    //品牌影院
    ArrayList<CinemaLinesBean.DataBean> dataBrand = new ArrayList<>();

    /**
     * Names shown by the wheel picker. Only getRegions fills this list.
     */
    ArrayList<String> areaNames = new ArrayList<>();

    private AreaBean.DataBean.ListBean mInitData = null;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cinema;
    }

    @Override
    protected void initView() {
        // Automatic load-more is turned off. The refresh setup below also passes no footer.
        refreshLayout.setEnableAutoLoadMore(false);
        init();
        getRegions();
    }

    private void init() {
        // A null footer is passed, so only the header is configured here.
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, null);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                // This screen has no list request to wait for, so the pull ends at once.
                refreshLayout.finishRefresh();
            }
        });
    }

    @OnClick({R.id.btn_constellation_picker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_constellation_picker:
                // If tapped before getRegions has answered, areaNames is still empty and the
                // picker opens with no entries.
                showAreaPicker();
                break;
            default:
                break;
        }
    }

    private void showAreaPicker() {
        // Starts from the shared title style below, then adds the middle title, item colours, text
        // size and item spacing, all taken from resources.
        PickOption pickOption = getPickDefaultOptionBuilder(this)
                .setMiddleTitleText("请选择")
                .setItemTextColor(getColor(R.color.text3))
                .setItemLineColor(getColor(R.color.app_line))
                .setItemTextSize(getResources().getDimensionPixelSize(R.dimen.font_29px))
                .setItemSpace(getResources().getDimensionPixelSize(R.dimen.px36))
                .build();
        // The picker shows whatever areaNames holds at the moment of the tap.
        DataPicker.pickData(CinemaActivity.this, null
                , areaNames
                , pickOption, new OnDataPickListener<String>() {
                    @Override
                    public void onDataPicked(int position, String areaName, String chosen) {
                        Toast.makeText(CinemaActivity.this, areaName, Toast.LENGTH_SHORT).show();
                        btn_constellation_picker.setText(areaName);
                    }
                });
    }

    /**
     * Shared picker style: fixed opaque ARGB colours for the titles and title bar, plus the cancel
     * and confirm labels. Callers add the rest before build.
     */
    private PickOption.Builder getPickDefaultOptionBuilder(Context context) {
        return PickOption.getPickDefaultOptionBuilder(context)
                .setLeftTitleColor(0xff1233DD)
                .setRightTitleColor(0xff1233DD)
                .setMiddleTitleColor(0xff333333)
                .setTitleBackground(0xffDDDDDD)
                .setLeftTitleText("取消")
                .setRightTitleText("确定");
    }

    /**
     * 获取地区
     */
    private void getRegions() {
        // Sends a fixed region code string with the request.
        RetrofitManager.getInstance().createReq(RequestApi.class).getRegions("442000").enqueue(new Callback<AreaBean>() {
            @Override
            public void onResponse(Call<AreaBean> call, Response<AreaBean> response) {
                AreaBean bean = response.body();
                // With no body, nothing is filled, and the picker stays empty.
                if (bean == null) {
                    return;
                }
                // getRegions runs once from initView. Because areaNames starts empty, a picker
                // position here indexes the same entry in dataArea.
                if (bean.getStatus() == 200) {
                    dataArea.clear();
                    dataArea.addAll(bean.getData().getList());
                    // Names are appended in the same order as the entries in dataArea.
                    for (int i = 0; i < dataArea.size(); i++) {
                        areaNames.add(dataArea.get(i).getRegionname());
                    }
                } else {
                    // With a non-200 status, the server message is shown and the picker stays
                    // empty.
                    Toast.makeText(CinemaActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AreaBean> call, Throwable t) {
                Toast.makeText(CinemaActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
