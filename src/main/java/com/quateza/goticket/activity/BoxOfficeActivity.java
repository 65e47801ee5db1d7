/*
 * Shows the user's asset records as a paged list with two tabs, income and expense, plus a total
 * amount from the server. Tapping a tab sets type, and pull-to-refresh or load-more sets
 * pageIndex. Both tab changes and refreshes reset the shared data list and call getList, which
 * appends each page and toggles the empty-state image. getList shows a loading dialog, and every
 * response path dismisses it and ends both refresh animations. The confirm button opens
 * WithdrawalViewingActivity with a type extra of 0.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * 票房
 */

public class BoxOfficeActivity extends BusinessBaseActivity {

    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    //总金额
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;

    /**
     * Adapter over data. Its convert reads the current type at bind time, so after a tab switch
     * every redrawn row takes the new sign.
     */
    CommonAdapter<InviteListBean.DataBean.ListBean> commonAdapter;
    CommonAdapter<TitileBean> commonAdapterTitle;
    ArrayList<InviteListBean.DataBean.ListBean> data = new ArrayList<>();
    /**
     * Holds the two tab entries built in initTitle. Index 0 is income and index 1 is expense,
     * which matches the position-to-type mapping in the tab click handler.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<>();

    /**
     * Paging starts at 1. It is reset to 1 on refresh and on tab change, and incremented on
     * load-more; a load-more that fails takes it back.
     */
    private int pageIndex = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 10;
    //类型 1=收入 0=支出
    private int type = 1;
    /**
     * Holds each tab entry while initTitle builds it. Inside the tab adapter's convert, the
     * parameter of the same name hides this field.
     */
    TitileBean bean;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_box_office;
    }

    @Override
    protected void initView() {
        // Enqueued before init. The callback runs later on the main thread, after init has created
        // commonAdapter. initTitle also runs before init, so dataTitle is full when the tab
        // adapter is built.
        getList();
        // The next page loads only when the user pulls up, not automatically on reaching the
        // bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        initTitle();
        init();
    }

    private void initTitle() {
        bean = new TitileBean();
        bean.setName("收入记录");
        bean.setSelector(true);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("支出记录");
        bean.setSelector(false);
        dataTitle.add(bean);
    }

    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                Intent it = new Intent(this, WithdrawalViewingActivity.class);
                // Opens the withdrawal screen with type set to 0.
                it.putExtra("type", 0);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and empties the list before the request, so the new
                // first page is not appended to the old rows.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with pages 1 and 2 loaded, pageIndex becomes 3. If that request
                // fails or returns a null body or a non-200 status, it goes back to 2.
                pageIndex++;
                getList();
            }
        });
        //标题栏
        recyclerview_title.setLayoutManager(new LinearLayoutManager(BoxOfficeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_ticket_list, dataTitle) {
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
                        // Tab 0 maps to type 1 (income) and any other tab to type 0 (expense),
                        // matching the comment on type.
                        if (position == 0) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        // Clears the selection on every tab entry, then selects the tapped one, so
                        // exactly one entry has selector true before the tab list redraws.
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // A tab switch resets paging the same way refresh does, so the new type
                        // starts at page 1 with an empty list.
                        pageIndex = 1;
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        getList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);
        //内容
        recyclerview.setLayoutManager(new LinearLayoutManager(BoxOfficeActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<InviteListBean.DataBean.ListBean>(this, R.layout.item_invite_list, data) {
            @Override
            protected void convert(ViewHolder holder, InviteListBean.DataBean.ListBean bean, int position) {
                TextView tvPrice = holder.getView(R.id.tv_price);
                // Income rows get a "+" prefix and expense rows a "-". The sign comes from the
                // screen-wide type, not from a per-row field.
                if (type == 1) {
                    tvPrice.setText("+" + bean.getNumber());
                } else {
                    tvPrice.setText("-" + bean.getNumber());
                }

                holder.setText(R.id.tv_title, bean.getTitle())
                        .setText(R.id.tv_mark, bean.getMark())
                        .setText(R.id.tv_time, bean.getAddTime());
            }
        };

        recyclerview.setAdapter(commonAdapter);
    }

    private void getList() {
        // Shown for every call, including the first load, refreshes, tab switches and load-more.
        // Each callback path dismisses it.
        mMiniLoadingDialog.show();
        // The current pageIndex, pageSize and type are read when the call is enqueued, so later
        // changes do not affect a request already in flight.
        RetrofitManager.getInstance().createReq(RequestApi.class).getUserAssets(pageIndex, pageSize, type, 1).enqueue(new Callback<InviteListBean>() {
            @Override
            public void onResponse(Call<InviteListBean> call, Response<InviteListBean> response) {
                InviteListBean bean = response.body();
                if (bean == null) {
                    // A missing body is handled like a failure: the page steps back, never below
                    // 1, and the dialog and both animations are ended.
                    pageIndex = Math.max(1, pageIndex - 1);
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (bean.getStatus() == 200) {
                    // An empty page means the records have run out, so the footer switches to its
                    // no-more-data state.
                    if (bean.getData().getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The total amount from the latest page replaces the previous text.
                    tv_count.setText(bean.getData().getAmount());
                    data.addAll(bean.getData().getList());
                    commonAdapter.notifyDataSetChanged();
                    // Tests the whole accumulated list, not just this page. The image therefore
                    // appears only when the first page itself is empty, not when a later page
                    // comes back empty.
                    if (data.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // Sets the no-more-data flag from this page alone. A non-empty page clears a
                    // flag left by an earlier empty result, such as the other tab's last page.
                    refreshLayout.setNoMoreData(bean.getData().getList().size() == 0);
                } else {
                    // A non-200 status steps the page back, like a failure, so the next load-more
                    // asks for the same page again.
                    pageIndex = Math.max(1, pageIndex - 1);
                    Toast.makeText(BoxOfficeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed and both refresh and load-more animations are ended for
                // any status. onFailure and a missing body do the same.
                mMiniLoadingDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<InviteListBean> call, Throwable t) {
                // A failed load-more asks for the same page next time.
                pageIndex = Math.max(1, pageIndex - 1);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMiniLoadingDialog.dismiss();
                Toast.makeText(BoxOfficeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns; requests made later are still sent.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
