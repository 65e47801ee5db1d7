/*
 * Shows the reviews of one product, whose id arrives as the "productId" extra: a summary header
 * with a rating text, five star icons and per-category counts, above a paged list filtered by a
 * row of four tabs. initView starts getData, which checks the network, fetches the summary and,
 * only on status 200, calls getList for page pageIndex of the selected type; tab clicks call
 * getList directly. The fields pageIndex, type, data and the four counts are shared by the
 * listeners and the callbacks. pageIndex is raised before a load-more request and lowered again on
 * every failure path.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.EvaluteListBean;
import com.quateza.goticket.bean.GoodsSummaryBean;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//好评
public class GoodEvaluateActivity extends BusinessBaseActivity {
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_5)
    ImageView iv_5;
    /**
     * Image shown when no review rows are loaded; its visibility follows the size of the whole
     * accumulated list.
     */
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    /**
     * Scratch reference used only while initTitle builds the tabs; the adapter callbacks use their
     * own parameter of the same name.
     */
    TitileBean bean;
    /**
     * Rows of every page loaded so far for the current tab; it backs commonAdapter, so each clear
     * or addAll is followed by notifyDataSetChanged.
     */
    ArrayList<EvaluteListBean.DataBean> data = new ArrayList<>();
    /**
     * The four tabs; a tab's position is the value sent as type and picks which count its label
     * shows.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<>();
    CommonAdapter<EvaluteListBean.DataBean> commonAdapter;
    CommonAdapter<TitileBean> commonAdapterTitle;
    /**
     * One-based page number; the guards below never let it drop under 1. Each request asks for
     * pageSize rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String productId;
    /**
     * Selected tab position, 0 to 3, sent as the filter in getList; it starts at 0, the tab
     * initTitle marks selected.
     */
    private int type = 0;
    /**
     * Counts from the latest 200 summary, 0 until one arrives; the tab labels read them only when
     * commonAdapterTitle rebinds.
     */
    private int sumCount;
    private int goodCount;
    private int inCount;
    private int poorCount;


    /**
     * getData is started before the adapters exist. Retrofit on Android delivers enqueue callbacks
     * on the main thread, so they run after initView returns and find both adapters set; the
     * no-network branch touches only refreshLayout, which is already bound.
     */
    @Override
    protected void initView() {
        productId = this.getIntent().getStringExtra("productId");
        // Load-more runs only when the user pulls the footer, not when the list is scrolled to its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        getData();
        initTitle();
        init();
    }

    /**
     * Tabs are added in a fixed order whose positions 0 to 3 line up with sumCount, goodCount,
     * inCount and poorCount in the label binding and with the type sent to the server; only the
     * first starts selected.
     */
    private void initTitle() {
        bean = new TitileBean();
        bean.setName("全部");
        bean.setSelector(true);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("好评");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("中评");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("差评");
        bean.setSelector(false);
        dataTitle.add(bean);
    }


    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 with an empty list and goes through getData,
                // so the summary and counts are refreshed too, for the current type.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Each load-more also refetches the summary before requesting the next page; the
                // index is advanced before the request is sent, and given back if either fails.
                pageIndex++;
                getData();
            }
        });
        recyclerview_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_eva_list, dataTitle) {
            @Override
            protected void convert(ViewHolder holder, final TitileBean bean, final int position) {

                holder.setText(R.id.tv_titkle, bean.getName());
                TextView textView = holder.getView(R.id.tv_num);
                // Position picks the count shown beside the tab name; for example goodCount 12 at
                // position 1 gives "(12)".
                if (position == 0) {
                    textView.setText("(" + sumCount + ")");
                } else if (1 == position) {
                    textView.setText("(" + goodCount + ")");

                } else if (2 == position) {
                    textView.setText("(" + inCount + ")");
                } else if (3 == position) {
                    textView.setText("(" + poorCount + ")");
                }
                final View view = holder.getView(R.id.root);

                // The highlight is taken from the bean's flag on every bind, so
                // notifyDataSetChanged redraws it from dataTitle.
                view.setSelected(bean.getSelector());
                if (bean.getSelector()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when this tab was bound and becomes the new
                        // filter; the model flags set here decide every tab's highlight once the
                        // adapter rebinds.
                        type = position;
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // Switching tabs starts the new filter at page 1 with an empty list and
                        // calls getList directly, so it neither re-checks the network nor
                        // refreshes the summary.
                        pageIndex = 1;
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        getList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);


        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<EvaluteListBean.DataBean>(this, R.layout.item_star_list, data) {
            @Override
            protected void convert(ViewHolder holder, EvaluteListBean.DataBean bean, int position) {
                // Each review row shows the nickname, the time and the comment text.
                holder.setText(R.id.tv_name, bean.getNickname()).setText(R.id.tv_time, bean.getAdd_time()).setText(R.id.tv_desc, bean.getComment());
                ImageView imageView = holder.getView(R.id.iv_person_head);
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Requests page pageIndex of pageSize rows for productId filtered by type, and appends them to
     * data on status 200. Every branch ends by stopping both the refresh and load-more indicators,
     * and every non-success branch steps pageIndex back.
     */
    private void getList() {
        RequestApi service = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<EvaluteListBean> call = service.getList(pageIndex, pageSize, productId, type);
        call.enqueue(new Callback<EvaluteListBean>() {
            @Override
            public void onResponse(Call<EvaluteListBean> call, Response<EvaluteListBean> response) {

                EvaluteListBean bean = response.body();
                if (bean == null) {
                    // Stepping back keeps the page in line with what is loaded: if load-more
                    // raised it from 2 to 3 and this call fails, it returns to 2 and the next
                    // load-more asks for 3 again. Page 1 is never lowered.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (bean.getStatus() == 200) {

                    // An empty page marks the end; any other page clears that mark.
                    if (bean.getData().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    data.addAll(bean.getData());
                    commonAdapter.notifyDataSetChanged();
                    // The tab adapter is notified too, so the labels pick up counts that getData
                    // stored just before this request.
                    commonAdapterTitle.notifyDataSetChanged();
                    // Tests the accumulated list, so an empty third page after two full ones keeps
                    // the rows and hides the image.
                    if (data.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 status shows the server's message and, like the other failures,
                    // undoes the page step.
                    Toast.makeText(GoodEvaluateActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<EvaluteListBean> call, Throwable t) {
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(GoodEvaluateActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Entry point for the first load, pull-to-refresh and load-more. Without a network it undoes
     * the page step and stops the indicators without sending anything.
     */
    private void getData() {
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;

        }
        RequestApi service = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<GoodsSummaryBean> call = service.getSummary(productId);
        call.enqueue(new Callback<GoodsSummaryBean>() {
            @Override
            public void onResponse(Call<GoodsSummaryBean> call, Response<GoodsSummaryBean> response) {

                GoodsSummaryBean bean = response.body();
                if (bean == null) {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (bean.getStatus() == 200) {
                    // The rating text is shown exactly as the server returns it.
                    tv_good.setText(bean.getData().getReplyChance());

                    // The counts are stored but not drawn here; the tab labels show them when
                    // getList calls commonAdapterTitle.notifyDataSetChanged.
                    sumCount = bean.getData().getSumCount();
                    goodCount = bean.getData().getGoodCount();
                    inCount = bean.getData().getInCount();
                    poorCount = bean.getData().getPoorCount();


                    // A replyStar string from "1" to "5" fills that many stars from the left and
                    // empties the rest; for example "3" fills iv_1 to iv_3 and empties iv_4 and
                    // iv_5. Any other value, null included, leaves the icons as they were.
                    if ("1".equals(bean.getData().getReplyStar())) {
                        iv_1.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_2.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                        iv_3.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                        iv_4.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                        iv_5.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                    } else if ("2".equals(bean.getData().getReplyStar())) {
                        iv_1.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_2.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_3.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                        iv_4.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                        iv_5.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                    } else if ("3".equals(bean.getData().getReplyStar())) {
                        iv_1.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_2.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_3.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_4.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                        iv_5.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));
                    } else if ("4".equals(bean.getData().getReplyStar())) {
                        iv_1.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_2.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_3.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_4.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_5.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_no));

                    } else if ("5".equals(bean.getData().getReplyStar())) {
                        iv_1.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_2.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_3.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_4.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                        iv_5.setImageDrawable(GoodEvaluateActivity.this.getDrawable(R.mipmap.icon_star_yes));
                    }


                    // The list is requested only after a 200 summary, so a failed summary also
                    // means no list; on success getList stops the indicators.
                    getList();
                } else {
                    Toast.makeText(GoodEvaluateActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onFailure(Call<GoodsSummaryBean> call, Throwable t) {
                // A network or conversion error shows its message, undoes the page step and stops
                // the indicators; no list request follows.
                Toast.makeText(GoodEvaluateActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns about a missing network; nothing is reloaded on resume.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_good_evaluate;
    }
}
