/*
 * Shows a paged list of asset records from the server, split into two tabs (income and expense) on
 * a horizontal title strip above the list. `initView` starts the first request, then `init` wires
 * the pull-to-refresh and load-more listeners and builds both adapters. The listeners, the tab
 * clicks and the response callback all share `pageIndex`, `type` and the accumulating `data` list.
 * A restart (refresh or tab switch) resets `pageIndex` to 1 and clears `data` before calling
 * `getList`, and a load-more bumps it. A failed page other than the first rolls `pageIndex` back,
 * so the next pull-up asks for the same page again.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class StockActivity extends BusinessBaseActivity {

    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    /**
     * Backs `commonAdapter`: each successful page is appended here, and it is emptied only by a
     * refresh or a tab switch.
     */
    ArrayList<InviteListBean.DataBean.ListBean> data = new ArrayList<>();
    CommonAdapter<InviteListBean.DataBean.ListBean>commonAdapter;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    CommonAdapter<TitileBean>commonAdapterTitle;
    /**
     * Holds exactly two tabs once `initTitle` runs, and is shared by reference with
     * `commonAdapterTitle`.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<>();
    TitileBean bean;
    /**
     * One-based page number sent with every request; it is never lowered below 1 by the rollback
     * paths.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 1 while the first tab is selected and 0 for the second; it is sent as a request parameter
     * and also picks the sign shown on each row.
     */
    private int type = 1;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_stock;
    }

    @Override
    protected void initView() {
        // The request is only enqueued here and its callback runs later on the main thread, so
        // `commonAdapter`, assigned in `init`, exists by the time the reply is handled.
        getList();
        // Load-more happens only on an explicit pull-up, not when the list scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        initTitle();
        init();
    }
    /**
     * The first tab starts selected, which matches the default `type` of 1.
     */
    private void initTitle(){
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
                Intent intent = new Intent(this, WithdrawalViewingActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;

        }
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 with an emptied list makes the reply replace the rows
                // instead of appending to them.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If this page fails, the callback decrements `pageIndex` again.
                pageIndex++;
                getList();
            }
        });
        recyclerview_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        // Each title cell's selected look is driven by its bean's selector flag, so rebinding
        // redraws the highlight.
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_ticket_list, dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, TitileBean bean, final int position) {
                holder.setText(R.id.tv_titkle, bean.getName());
                final View view = holder.getView(R.id.root);
                view.setSelected(bean.getSelector());
                if (bean.getSelector()){
                    view.setSelected(true);
                }else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position 0 maps to `type` 1 and any other position to 0; for example,
                        // tapping the second tab (position 1) sets `type` to 0 and reloads page 1
                        // of that list.
                        if (position==0){
                            type = 1;
                        }else {
                            type = 0;
                        }
                        // Every flag is cleared before the tapped one is set, and
                        // `notifyDataSetChanged` rebinds all cells so only one tab stays
                        // highlighted.
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // Switching tabs restarts paging the same way a refresh does, so the rows
                        // of the two tabs never mix.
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
        commonAdapter = new CommonAdapter<InviteListBean.DataBean.ListBean>(this, R.layout.item_invite_list, data) {
            @Override
            protected void convert(ViewHolder holder, InviteListBean.DataBean.ListBean listBean, int position) {
                TextView tv_price=holder.getView(R.id.tv_price);
                // A record with number 50 shows as "+50" under the first tab and "-50" under the
                // second.
                if (type==1){
                    tv_price.setText("+"+listBean.getNumber());
                }else {
                    tv_price.setText("-"+listBean.getNumber());
                }
                holder.setText(R.id.tv_title, listBean.getTitle())
                        .setText(R.id.tv_mark, listBean.getMark())
                        .setText(R.id.tv_time, listBean.getAddTime());

            }
        };
        recyclerview.setAdapter(commonAdapter);

    }
    private void getList() {
        // The loading dialog is shown for every request, and each callback path dismisses it.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getUserAssets(pageIndex, pageSize,type,5).enqueue(new Callback<InviteListBean>() {
            @Override
            public void onResponse(Call<InviteListBean> call, Response<InviteListBean> response) {
                InviteListBean inviteListBean = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP response, so this is handled
                // like a failure: rollback, then close the dialog and both spinners.
                if (inviteListBean==null){
                    // A load-more that failed asks for the same page on the next pull-up.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (inviteListBean.getStatus() == 200) {
                    // An empty page puts the footer into its no-more-data state. For example, if
                    // page 2 comes back empty after a full page 1 of 10, further pull-ups stop
                    // until a reset.
                    if (inviteListBean.getData().getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The total is overwritten by every successful page rather than summed.
                    tv_count.setText(inviteListBean.getData().getAmount());
                    data.addAll(inviteListBean.getData().getList());
                    commonAdapter.notifyDataSetChanged();
                    // The placeholder follows the accumulated list, not this page: an empty page 2
                    // after a non-empty page 1 keeps it hidden.
                    if (data.size()==0){
                        tv_no_data.setVisibility(View.VISIBLE);
                    }else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // A non-empty page clears an earlier no-more-data state, for example one left
                    // by the other tab before a switch.
                    if (inviteListBean.getData().getList().size() > 0) {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // Any status other than 200 rolls the page back and shows the server's
                    // message.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    Toast.makeText(StockActivity.this, inviteListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both finish calls run whichever gesture started the request, so neither a
                // refresh nor a load-more spinner is left running.
                mMiniLoadingDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onFailure(Call<InviteListBean> call, Throwable t) {
                // Network or parsing failure: the same rollback as a non-200 status, then the
                // exception message is shown.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMiniLoadingDialog.dismiss();
                Toast.makeText(StockActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Only warns when the network is unavailable (the toast asks the user to check the
        // connection); nothing is retried.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),
                    "网络不可用,请检查网络是否连接");
        }
    }


}
