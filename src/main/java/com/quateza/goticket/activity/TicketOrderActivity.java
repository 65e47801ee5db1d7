/*
 * Shows the user's ticket orders as a paged list filtered by one of seven tabs, loading each page
 * from the server's ticket-list call. initView builds the tabs, wires the pull-down, pull-up and
 * tab-tap handlers and both adapters, then asks for the first page. Each gesture changes type or
 * pageIndex and calls getList again. The fields data, type, pageIndex and listCall are shared by
 * the handlers, the row binding and the network callbacks. Only the newest request's answer is
 * applied, and a failed page is rolled back so it is asked for again.
 */
package com.quateza.goticket.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.quateza.goticket.bean.TicketBean;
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

public class TicketOrderActivity extends BusinessBaseActivity {

    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    CommonAdapter<TicketBean.DataBean> commonAdapter;
    CommonAdapter<TitileBean> commonAdapterTitle;
    /**
     * Collects rows across the pages of the current tab; it is emptied on pull-down and on a tab
     * change before page 1 is asked for.
     */
    ArrayList<TicketBean.DataBean> data = new ArrayList<>();
    /**
     * Tabs in the same order as the TYPE_ constants, so a tab's position is also the type value
     * sent to the server.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<>();
    /**
     * 1-based page number sent with each request; raised by a pull-up, reset to 1 on pull-down or
     * tab change, and lowered again after a failed pull-up.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Current tab position, used both as the server's filter argument and to decide whether rows
     * show the confirm button.
     */
    private int type = 0;
    /** The latest list request; answers to earlier ones (an old tab or page) are dropped. */
    private Call<TicketBean> listCall;
    public static final int TYPE_All = 0;
    public static final int TYPE_TO_USE = 1;//待使用
    public static final int TYPE_USED = 2;//已使用
    public static final int TYPE_SETTLEMENT = 3;//待结算
    public static final int TYPE_SETTLED = 4;//已结算
    public static final int TYPE_TO_FALLBACK = 5;//待退回
    public static final int TYPE_FALLBACK = 6;//已退回
    /**
     * Scratch reference reused while building the tabs in initTitle.
     */
    TitileBean bean;

    public static final String KEY_POSITION = "key_position";

    /**
     * Opens the list with a tab preselected and waits for a result under requestCode; a null
     * activity does nothing, and a position outside 0..6 falls back to the All tab in initTitle.
     */
    public static final void launcher(Activity activity, int position, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TicketOrderActivity.class);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final void launcher(Activity activity, int requestCode) {
        launcher(activity, TYPE_All, requestCode);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_ticket_order;
    }

    @Override
    protected void initView() {
        // Load-more runs only when the user pulls up, not on reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        // The order matters: initTitle sets type before getList sends it, and init creates
        // commonAdapter before a response can call notifyDataSetChanged on it.
        initTitle();
        init();
        getList();

    }

    private void initTitle() {
        bean = new TitileBean();
        bean.setName("全部");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("待使用");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("已使用");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("待结算");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("已结算");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("待退回");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("已退回");
        bean.setSelector(false);
        dataTitle.add(bean);

        int position = getIntent().getIntExtra(KEY_POSITION, TYPE_All);
        // Example: an extra of 9 or -1 lies outside the seven tabs and becomes 0, the All tab; a
        // missing extra also gives 0.
        position = position < 0 || position >= dataTitle.size() ? TYPE_All : position;
        type = position;
        dataTitle.get(position).setSelector(true);
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);//下拉刷新样式
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                data.clear();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getList();
            }
        });
        // Tabs scroll horizontally in a single row.
        recyclerview_title.setLayoutManager(new LinearLayoutManager(TicketOrderActivity.this, RecyclerView.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(TicketOrderActivity.this, R.layout.item_title_ticket_list, dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, final TitileBean bean, final int position) {
                holder.setText(R.id.tv_titkle, bean.getName());
                View view = holder.getView(R.id.root);
                view.setSelected(bean.getSelector());
                if (bean.getSelector()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                // A tap makes this tab the only selected one, redraws the tabs, empties the rows
                // at once so the old tab's orders vanish before the new page arrives, and loads
                // page 1 for the new type.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is this tab's adapter position, which equals its TYPE_ value.
                        type = position;
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        pageIndex = 1;
                        getList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);

        recyclerview.setLayoutManager(new LinearLayoutManager(TicketOrderActivity.this, RecyclerView.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);//下拉刷新样式
        // These listeners are set after the ones above and take their place on the layout; this
        // refresh handler also empties the shown rows at once.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getList();
            }
        });

        commonAdapter = new CommonAdapter<TicketBean.DataBean>(TicketOrderActivity.this, R.layout.item_ticket_detail_list, data) {
            @Override
            protected void convert(final ViewHolder holder, final TicketBean.DataBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getMoviename())
                        .setText(R.id.tv_time, bean.getAddTime())
                        .setText(R.id.tv_address, bean.getMoviecinema())
                        .setText(R.id.tv_finish, "结算时间: " + bean.getFinishTime())
                        .setText(R.id.tv_no, "订单号: " + bean.getOrdersn());

                // Visibility follows the activity-wide type rather than the row, which works
                // because the rows are cleared whenever type changes.
                TextView tv_confirm = holder.getView(R.id.tv_confirm);
                //待退回和已退回不显示按钮
                if (type == TicketOrderActivity.TYPE_TO_FALLBACK || type == TicketOrderActivity.TYPE_FALLBACK) {
                    tv_confirm.setVisibility(View.GONE);
                } else {
                    tv_confirm.setVisibility(View.VISIBLE);
                }

                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the order's detail by its order number, with a fixed days value of
                        // "7".
                        Intent intent = new Intent(TicketOrderActivity.this, TicketListorderDetailActivity.class);
                        intent.putExtra("orderSn", bean.getOrdersn());
                        intent.putExtra("days", "7");
                        startActivity(intent);
                    }
                });
            }

        };
        recyclerview.setAdapter(commonAdapter);
    }

    /*
     * 列表
     * */
    private void getList() {
        // Each call replaces listCall, so the identity checks in both callbacks drop answers to
        // earlier calls, for example page 1 of the All tab arriving after the user has switched to
        // the used tab.
        listCall = RetrofitManager.getInstance().createReq(RequestApi.class)
                .getTicketList(pageIndex, pageSize, type);
        listCall
                .enqueue(new Callback<TicketBean>() {
                    @Override
                    public void onResponse(Call<TicketBean> call, Response<TicketBean> response) {
                        if (call != listCall) {
                            return;
                        }
                        // Retrofit gives a null body for non-2xx responses; then, as on failure,
                        // a load-more page is asked for again next time and the indicators stop.
                        TicketBean bean = response.body();
                        if (bean == null) {
                            // Example: a pull-up from page 2 sets pageIndex to 3; if that answer
                            // has no body it goes back to 2, so the next pull-up asks for page 3
                            // again.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // An empty page marks the end, so further pull-ups report no more data
                            // until a non-empty page clears that state below.
                            if (bean.getData().size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            // Rows are appended, so a pull-down or tab change must clear data
                            // before its request, as their handlers do.
                            data.addAll(bean.getData());
                            commonAdapter.notifyDataSetChanged();
                            // Example: an empty first page leaves data empty and shows the no-data
                            // image; an empty later page keeps the earlier rows and hides it.
                            if (data.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                            if (bean.getData().size() > 0) {
                                refreshLayout.setNoMoreData(false);//恢复非加载更多状态
                            }

                        } else {
                            // A status other than 200 shows the server's message and leaves the
                            // list unchanged; a load-more page is asked for again next time.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            Toast.makeText(TicketOrderActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Both indicators are stopped whichever gesture started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<TicketBean> call, Throwable t) {
                        if (call != listCall) {
                            return;
                        }
                        // On failure data is left as it is, a load-more page is asked for again
                        // next time and the indicators are stopped.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(TicketOrderActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns, on each return to the screen, when no network is found; it starts or retries
        // no request.
        if(!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
