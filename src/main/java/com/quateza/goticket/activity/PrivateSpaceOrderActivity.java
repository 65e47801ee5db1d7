/*
 * Shows a list of orders split by status: a horizontal strip of seven tabs picks a filter, and a
 * vertical list below shows the orders fetched for that filter, ten per page. initTitle builds the
 * tabs and picks the starting one from the launching intent, init wires both adapters and the
 * pull-to-refresh layout, and getList requests a page and merges the answer into the shared data
 * list. Tab clicks, pull-to-refresh and load-more all change the shared fields type and pageIndex,
 * which each request reads when it is sent. After each answer either the list or the error view is
 * visible, never both.
 */
package com.quateza.goticket.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

import org.angmarch.utils.ArrayUtil;
import org.angmarch.utils.DensityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateSpaceOrderActivity extends BusinessBaseActivity {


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
    @BindView(R.id.ll_error)
    LinearLayout errorLinearLayout;
    /**
     * Each adapter is built over the list below it, and the code changes these lists in place and
     * then calls notifyDataSetChanged so the views redraw.
     */
    CommonAdapter<TicketBean.DataBean> commonAdapter;
    CommonAdapter<TitileBean> commonAdapterTitle;
    ArrayList<TicketBean.DataBean> data = new ArrayList<>();
    ArrayList<TitileBean> dataTitle = new ArrayList<>();
    /**
     * Scratch holder used only while initTitle builds the tab entries.
     */
    TitileBean bean;
    /**
     * 1-based page number that getList sends; it is rolled back by one when a load-more page
     * fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Index of the selected tab, sent as the server's filter; tab index i and TYPE_ constant value
     * i are the same number (0 to 6).
     */
    private int type = 0;
    /** The latest list request; answers to earlier ones (an old tab or page) are dropped. */
    private Call<TicketBean> listCall;

    /**
     * Opens the screen on the first tab (TYPE_All).
     */
    public final static void launcher(Activity activity, int requestCode) {
        launcher(activity, TYPE_All, requestCode);
    }

    public static final String KEY_POSITION = "key_position";

    /**
     * position is the tab to start on; out-of-range values fall back to TYPE_All in initTitle, and
     * a null activity makes this return without starting anything.
     */
    public final static void launcher(Activity activity, int position, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PrivateSpaceOrderActivity.class);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * These values match the order in which initTitle adds the tabs, so each one can be passed to
     * launcher as a starting position.
     */
    public static final int TYPE_All = 0;
    public static final int TYPE_TO_USE = 1;
    public static final int TYPE_USED = 2;
    public static final int TYPE_SETTLEMENT = 3;
    public static final int TYPE_SETTLED = 4;
    public static final int TYPE_TO_FALLBACK = 5;
    public static final int TYPE_FALLBACK = 6;

    @Override
    protected void initView() {
        // With automatic load-more turned off, the next page is requested only by an explicit
        // pull-up, which reaches getList(false) through the load-more listener.
        refreshLayout.setEnableAutoLoadMore(false);
        // Order matters: initTitle sets type and fills dataTitle before init builds the tab
        // adapter, and init creates commonAdapter before getList's callbacks use it.
        initTitle();
        init();
        getList(true);
    }


    /**
     * Adds the seven tab labels in the order of the TYPE_ constants, all unselected, then marks
     * the one chosen by the intent.
     */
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
        // Clamps the extra to a valid tab index, for example 9 or -1 becomes 0, so the get call
        // below cannot go out of range.
        type = (position >= 0 && position < dataTitle.size()) ? position : TYPE_All;

        dataTitle.get(type).setSelector(true);

    }

    private void init() {

        recyclerview_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());

        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_list_private_space, dataTitle) {
            @Override
            protected void convert(ViewHolder holder, final TitileBean bean, final int position) {

                holder.setText(R.id.tv_titkle, bean.getName());
                final View view = holder.getView(R.id.root);
                view.setSelected(bean.getSelector());
                if (bean.getSelector()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the tab is bound; because notifyDataSetChanged
                        // rebinds every tab, each listener keeps the current index.
                        type = position;
                        for (int i = 0; i < dataTitle.size(); i++) {

                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        // Rebinding every tab lets convert apply the new selector flags, so only
                        // the tapped tab shows as selected.
                        commonAdapterTitle.notifyDataSetChanged();
                        // A new filter always restarts at page 1, and the page-1 answer clears the
                        // old rows.
                        getList(true);
                    }
                });

            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);
        // If DensityUtils.dip2px(15) returns d, the first tab gets left d and right d/2, middle
        // tabs get d/2 on both sides, and the last tab gets right d. For d = 30 this gives 30 px
        // at both outer edges and 15 + 15 = 30 px between neighbours.
        recyclerview_title.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int dimension = DensityUtils.dip2px(view.getContext(), 15);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                outRect.left = childAdapterPosition == 0 ? dimension : dimension / 2;
                outRect.right = childAdapterPosition == commonAdapterTitle.getItemCount() - 1 ? dimension : dimension / 2;
            }
        });


        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Empties the list before the reload is sent, so old rows are not shown during the
                // refresh; the page-1 answer clears the list again anyway.
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves pageIndex on by one; getList undoes that if the page fails to load.
                getList(false);
            }
        });
        commonAdapter = new CommonAdapter<TicketBean.DataBean>(this, R.layout.item_list_private_space, data) {
            @Override
            protected void convert(ViewHolder holder, final TicketBean.DataBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getMoviename()).setText(R.id.tv_time, bean.getAddTime())
                        .setText(R.id.tv_address, bean.getMoviecinema()).setText(R.id.tv_finish, "结算时间: " + bean.getFinishTime())
                        .setText(R.id.tv_no, "订单号: " + bean.getOrdersn());
                TextView tv_confirm = holder.getView(R.id.tv_confirm);
                // A new listener is set on each bind, so a recycled row opens the order now shown
                // in it. The detail screen gets the order number and a fixed "days" extra of "10".
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PrivateSpaceOrderActivity.this, TicketListorderDetailActivity.class);
                        intent.putExtra("orderSn", bean.getOrdersn());
                        intent.putExtra("days", "10");
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }


    /**
     * true restarts at page 1, false moves on by one page. pageIndex changes before the request is
     * sent, and a page that fails to load is asked for again next time.
     */
    private void getList(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        listCall = RetrofitManager.getInstance().createReq(RequestApi.class).getPrivateSpaceList(pageIndex, pageSize, type);
        listCall.enqueue(new Callback<TicketBean>() {
            @Override
            public void onResponse(Call<TicketBean> call, Response<TicketBean> response) {
                // Example: a tab is tapped while page 3 is loading. listCall now points to the new
                // request, so the old answer returns here and neither appends rows nor rolls back
                // pageIndex, which the tap already reset to 1.
                if (call != listCall) {
                    return;
                }

                TicketBean bean = response.body();
                // Page 1 replaces the list and later pages append to it. Only the latest request is
                // answered here, so the field still holds its page.
                if (PrivateSpaceOrderActivity.this.pageIndex == 1) {
                    data.clear();
                }
                // Retrofit returns a null body for non-2xx HTTP responses. The list is redrawn,
                // the error view shown and the indicators stopped.
                if (bean == null) {
                    if (!isRefresh) {
                        pageIndex--;
                    }
                    commonAdapter.notifyDataSetChanged();
                    updateDataView(false);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // On status 200 the returned rows are appended. A null or empty data list adds
                // nothing, and the page is not rolled back.
                if (bean.getStatus() == 200) {
                    if (!ArrayUtil.isEmpty(bean.getData())) {
                        if (bean.getData().size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        data.addAll(bean.getData());
                    }
                } else {
                    // Any other status undoes the load-more step and shows the server's message,
                    // so the same page is asked for again next time.
                    if (!isRefresh) {
                        pageIndex--;
                    }
                    Toast.makeText(PrivateSpaceOrderActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                commonAdapter.notifyDataSetChanged();
                // An empty list after any answer, including a successful empty page 1, shows the
                // error view instead of the list.
                updateDataView(data.size() > 0);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<TicketBean> call, Throwable t) {
                if (call != listCall) {
                    return;
                }
                // On a network failure the rows already loaded are kept but not redrawn here, the
                // load-more step is undone, and the error view replaces the list.
                if (!isRefresh) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(PrivateSpaceOrderActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                updateDataView(false);
            }
        });

    }

    /**
     * Switches between the error view and the refresh layout, so exactly one of them is visible.
     */
    private void updateDataView(boolean hasData) {
        errorLinearLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
        refreshLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Only warns when there is no network; the screen stays usable and requests still go out.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_private_space;
    }
}
