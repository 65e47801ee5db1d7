/*
 * Shows the user's balance and a paged list of income or expense records, with two tabs that
 * switch between them and two buttons that open the recharge screens. initView asks for the first
 * page and the balance. The refresh, load-more and tab handlers then change the shared pageIndex,
 * type and data before calling getList again. getList appends each page it gets to data, which the
 * list adapter renders, and when a request fails or returns no body it moves pageIndex back.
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
import com.quateza.goticket.bean.HandPickerBean;
import com.quateza.goticket.bean.InviteListBean;
import com.quateza.goticket.bean.PersonAssetBean;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.TitleBarView;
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

public class RechargeRecordActivity extends BusinessBaseActivity {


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
    @BindView(R.id.ll_title_ber)
    TitleBarView ll_title_ber;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Renders data as record rows; the income or expense sign comes from the current type, not
     * from the row.
     */
    CommonAdapter<InviteListBean.DataBean.ListBean> commonAdapter;
    CommonAdapter<TitileBean> commonAdapterTitle;
    /**
     * Holds every page loaded so far, in order. getList appends to it, and a refresh or tab switch
     * empties it first, so pages are never doubled.
     */
    ArrayList<InviteListBean.DataBean.ListBean> data = new ArrayList<>();
    ArrayList<TitileBean> dataTitle = new ArrayList<>();
    /**
     * Scratch reference reused by initTitle to build each tab; the adapter's convert uses its own
     * parameter of the same name.
     */
    TitileBean bean;
    /**
     * Set from a successful asset response.
     */
    private String proportion;
    /**
     * One-based page that getList asks for. Load-more raises it before the request, and failure
     * paths lower it again unless it is already 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 1 for the first tab and 0 for the second. It is sent with the request and picks the "+" or
     * "-" prefix shown on each row.
     */
    private int type = 1;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initView() {
        // getList runs before init creates commonAdapter. Retrofit delivers enqueue callbacks on
        // the main thread after initView returns, so the adapter exists by the time results are
        // appended.
        getList();
        // With auto load-more off, the next page is fetched only on an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        initTitle();
        init();
        getAsset();
    }

    /**
     * Builds the two tabs in order, index 0 then 1. Only the first is selected, matching the
     * starting type of 1.
     */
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

    @OnClick({R.id.tv_confirm1, R.id.tv_confirm2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm1:
                //跳转充值
                startActivity(new Intent(RechargeRecordActivity.this, RechargeActivity.class));
                break;
            case R.id.tv_confirm2:
                //跳转充值卡充值
                startActivity(new Intent(RechargeRecordActivity.this, RechargeCardActivity.class));
                break;
        }
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and empties the list before fetching, because
                // getList only appends. It also reloads the balance.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
                getAsset();
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, on page 1 a pull-up asks for page 2; if that fails, getList sets
                // pageIndex back to 1.
                pageIndex++;
                getList();
            }
        });
        recyclerview_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_ticket_list, dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, final TitileBean bean, final int position) {
                holder.setText(R.id.tv_titkle, bean.getName());
                //想要更改的布局
                final View view = holder.getView(R.id.root);
                view.setSelected(bean.getSelector());
                if (bean.getSelector()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }


                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Position 0 maps to type 1 and any other position to type 0, following
                        // the order initTitle adds the tabs.
                        if (position == 0) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        // Only the tapped tab keeps its selector flag; the notify rebinds both
                        // rows so the other tab draws as unselected.
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // Switching tabs reloads the list from page 1 for the new type, but unlike
                        // a refresh it does not reload the balance.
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
            protected void convert(final ViewHolder holder, final InviteListBean.DataBean.ListBean bean, int position) {
                TextView tv_price = holder.getView(R.id.tv_price);
                // The sign is read at bind time from the shared type, so a number of 50 shows
                // "+50" on the first tab and "-50" on the second.
                if (type == 1) {
                    tv_price.setText("+" + bean.getNumber());
                } else {
                    tv_price.setText("-" + bean.getNumber());
                }
                holder.setText(R.id.tv_title, bean.getTitle())
                        .setText(R.id.tv_mark, bean.getMark())
                        .setText(R.id.tv_time, bean.getAddTime())
                ;
            }
        };
        recyclerview.setAdapter(commonAdapter);
        ll_title_ber.setNavigationOnClickListener(new TitleBarView.NavigationOnClickListener() {
            @Override
            public void back() {
                // RESULT_OK is set before finish so a caller that started this screen for a result
                // receives it.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 获取资产
     */
    private void getAsset() {
        // Every path of the callback below dismisses this dialog, including the one with a null
        // body.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getAsset()
                .enqueue(new Callback<PersonAssetBean>() {
                    @Override
                    public void onResponse(Call<PersonAssetBean> call, Response<PersonAssetBean> response) {
                        PersonAssetBean bean = response.body();
                        // A null body only closes the loading dialog.
                        if (bean == null) {
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // The balance is shown as text by joining it to an empty string.
                            tv_count.setText("" + bean.getData().getBalance());
                            proportion = bean.getData().getProportion();
                        } else {
                            Toast.makeText(RechargeRecordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<PersonAssetBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(RechargeRecordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取收支记录
     */
    private void getList() {
        // With no network, no request is sent, the current list stays as it is and a load-more
        // keeps its page for the next pull-up.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            if (pageIndex > 1) pageIndex--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // Asks for page pageIndex, of pageSize rows, for the current type; the last argument is
        // always 4.
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getUserAssets(pageIndex, pageSize, type, 4)
                .enqueue(new Callback<InviteListBean>() {
                    @Override
                    public void onResponse(Call<InviteListBean> call, Response<InviteListBean> response) {
                        InviteListBean bean = response.body();
                        if (bean == null) {
                            if (pageIndex > 1) pageIndex--;
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // An empty page turns off further load-more but still falls through,
                            // so the empty-state image appears only when the whole list is empty.
                            if (bean.getData().getList().size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            data.addAll(bean.getData().getList());
                            commonAdapter.notifyDataSetChanged();
                            if (data.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                            // A non-empty page turns load-more back on after a no-more-data state
                            // left by an earlier empty page.
                            if (bean.getData().getList().size() > 0) {
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            // A load-more that failed asks for the same page on the next pull-up.
                            if (pageIndex > 1) pageIndex--;
                            Toast.makeText(RechargeRecordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Both indicators are closed whichever gesture started the request, so
                        // neither stays spinning.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<InviteListBean> call, Throwable t) {
                        if (pageIndex > 1) pageIndex--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(RechargeRecordActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 转出多能分
     */
    private void getDuoNengFen() {
        // Sends the balance text currently shown as the amount, so it depends on getAsset having
        // filled tv_count.
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getDuoNengFen(tv_count.getText().toString(), 1)
                .enqueue(new Callback<HandPickerBean>() {
                    @Override
                    public void onResponse(Call<HandPickerBean> call, Response<HandPickerBean> response) {
                        HandPickerBean bean = response.body();
                        // On success the balance is fetched again so tv_count shows the new
                        // amount. A null body only closes the dialog.
                        if (bean != null && bean.getStatus() == 200) {
                            getAsset();
                            Toast.makeText(RechargeRecordActivity.this, "转出成功", Toast.LENGTH_SHORT).show();
                        } else if (bean != null) {
                            Toast.makeText(RechargeRecordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<HandPickerBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen only warns when offline on resume; it does not reload any data here.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
