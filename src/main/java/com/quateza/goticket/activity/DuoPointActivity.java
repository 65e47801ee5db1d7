/*
 * Shows a paged list of the user's income or expense records, with a total amount, and switches
 * between them with two tabs. A type field (1 for income, 0 for expense) and a page index are
 * shared by the tabs, the refresh and load-more listeners, and getList. Each of these paths resets
 * or advances the page and then calls getList, which appends the response to data and refreshes
 * the adapter. Changing tab clears the data and starts again at page 1. The record adapter reads
 * type when it binds each row, to put "+" or "-" before the number.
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
import com.quateza.goticket.bean.InviteListBean;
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

public class DuoPointActivity extends BusinessBaseActivity {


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
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.tv_count)
    TextView tv_count;

    ArrayList<InviteListBean.DataBean.ListBean> data = new ArrayList<>();
    ArrayList<TitileBean> dataTitle = new ArrayList<>();

    /**
     * Starts at 1; refresh and tab changes reset it, load-more adds one, and pageSize stays 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 1 while the first tab is selected and 0 for the second; it is sent to the server and also
     * decides the sign shown on each row.
     */
    private int type = 1;
    TitileBean bean;
    CommonAdapter<TitileBean> commonAdapterTitle;
    CommonAdapter<InviteListBean.DataBean.ListBean> commonAdapter;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_duo_point;
    }


    @Override
    protected void initView() {
        // The request starts before init builds the adapters, but its callback is posted to the
        // main thread and runs after initView returns, so commonAdapter is already set when the
        // callback uses it.
        getList();
        // With auto load-more off, load-more starts only when the user pulls up, not when the end
        // of the list scrolls into view.
        refreshLayout.setEnableAutoLoadMore(false);
        initTitle();
        init();
    }

    private void initTitle() {
        // The two tabs come in a fixed order; the click handler below maps position 0 to type 1
        // and position 1 to type 0.
        bean = new TitileBean();
        bean.setName("收入记录");
        bean.setSelector(true);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("支出记录");
        bean.setSelector(false);
        dataTitle.add(bean);
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing data before the request keeps a refresh from appending page 1 onto the
                // old rows.
                pageIndex = 1;
                data.clear();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request; for example, after two load-mores the next request
                // asks for page 3.
                pageIndex++;
                getList();
            }
        });
        //初始化标签
        recyclerview_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_ticket_list, dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, final TitileBean bean, final int position) {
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
                        // Example: tapping the second tab sets type 0, so the next request and the
                        // row signs are for expenses.
                        if (position == 0) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        // Marks only the tapped tab; notifyDataSetChanged then rebinds every tab,
                        // so each view's selected state follows its bean.
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // The same reset as a refresh: back to page 1 with the old rows dropped,
                        // so the other type's records do not mix in.
                        pageIndex = 1;
                        data.clear();
                        getList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<InviteListBean.DataBean.ListBean>(this, R.layout.item_invite_list, data) {
            @Override
            protected void convert(final ViewHolder holder, final InviteListBean.DataBean.ListBean bean, final int position) {
                TextView tv_price = holder.getView(R.id.tv_price);
                // The sign comes from the current type, not from the record, so every row shows
                // the selected tab's sign.
                if (type == 1) {
                    tv_price.setText("+" + bean.getNumber());
                } else {
                    tv_price.setText("-" + bean.getNumber());
                }
                holder.setText(R.id.tv_title, bean.getTitle())
                        .setText(R.id.tv_mark, bean.getMark())
                        .setText(R.id.tv_time, bean.getAddTime());

            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    private void getList() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getUserAssets(pageIndex, pageSize, type, 2)
                .enqueue(new Callback<InviteListBean>() {
                    @Override
                    public void onResponse(Call<InviteListBean> call, Response<InviteListBean> response) {
                        InviteListBean resultBean = response.body();
                        if (resultBean == null) {
                            return;
                        }
                        if (resultBean.getStatus() == 200) {
                            if (resultBean.getData().getList().size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Each response replaces the amount text, so it shows the value from
                            // the latest response, whichever page that was.
                            tv_count.setText(resultBean.getData().getAmount());
                            data.addAll(resultBean.getData().getList());
                            commonAdapter.notifyDataSetChanged();
                            // The empty image appears only when no rows have built up across all
                            // pages loaded since the last reset.
                            if (data.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                            refreshLayout.setNoMoreData(false);
                        } else {
                            Toast.makeText(DuoPointActivity.this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Ends whichever animation, refresh or load-more, started this request,
                        // both after success and after an error status.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<InviteListBean> call, Throwable t) {
                        // A failed call must also stop the animations, or the header or footer
                        // would keep spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(DuoPointActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; it only warns and does not block the list request.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
