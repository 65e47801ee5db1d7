/*
 * Shows the user's locked-money balance and a paged list of asset records under two tabs, with a
 * button that opens RechargeActivity and a dialog that posts the displayed balance through
 * getDuoNengFen. initView starts the first list request, builds the tab beans, wires
 * pull-to-refresh and both adapters, then loads the balance. The fields pageIndex, type and data
 * are shared by the refresh and load-more listeners, the tab click handler and the getList
 * callback. Each reset path sets pageIndex to 1 and clears data before calling getList, and later
 * pages are appended.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.quateza.goticket.dialog.utils.DialogUtils;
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

public class LockMoneyActivity extends BusinessBaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Backing list of the record adapter; it is emptied on refresh and on a tab switch, and each
     * successful page is appended to it.
     */
    ArrayList<InviteListBean.DataBean.ListBean> data = new ArrayList<>();
    ArrayList<TitileBean> dataTitle = new ArrayList<>();
    CommonAdapter<InviteListBean.DataBean.ListBean> commonAdapter;
    CommonAdapter<TitileBean> commonAdapterTitle;
    /**
     * pageIndex is 1-based and no path lowers it below 1; pageSize is sent unchanged with every
     * list request.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * Sent to getUserAssets and also read by the record adapter when it binds a row, so it must
     * change before the list is rebound.
     */
    private int type = 1;
    /**
     * Reused by initTitle for both tab beans, so after initTitle it refers to the second one.
     */
    TitileBean bean;

    /**
     * Adds the two tabs in order with only the first selected, which matches the initial type of
     * 1; the tab click handler relies on position 0 being this first tab.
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

    @Override
    protected void initView() {
        // The list request starts before init creates commonAdapter; Retrofit on Android delivers
        // the callback on the main thread after initView returns, so the adapter exists when the
        // callback uses it.
        getList();
        // Load-more runs only on an explicit pull-up, not when the list scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        initTitle();
        init();
        getAsset();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lock_money;
    }

    /**
     * The first button opens RechargeActivity; the second shows a confirm dialog, where only the
     * confirm button calls getDuoNengFen and both buttons dismiss it.
     */
    @OnClick({R.id.tv_confirm1, R.id.tv_confirm2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm1:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.tv_confirm2: {
                View v = LayoutInflater.from(this).inflate(R.layout.out_lcok_dialog_layout, null);
                Dialog bgSetDialog = DialogUtils.showDialogCenterOut(this, v);
                // Back press cannot close the dialog, so one of its two buttons must be used.
                bgSetDialog.setCancelable(false);
                TextView tv_confirm = v.findViewById(R.id.tv_confirm);
                TextView tv_cannel = v.findViewById(R.id.tv_cannel);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDuoNengFen();
                        bgSetDialog.dismiss();
                    }
                });
                tv_cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bgSetDialog.dismiss();
                    }
                });
                bgSetDialog.show();
            }
            break;
        }
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        // Refresh restarts at page 1 and empties the list before requesting, so the new first page
        // is not appended after old rows.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; a failed load rolls it back, e.g. with page 2
                // shown a pull-up asks for 3, and a failure sets it back to 2.
                pageIndex++;
                getList();
            }
        });
        recyclerview_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        // Each tab's root view takes its selected state from the bean's selector flag; a click
        // makes the tapped tab the only selected one and reloads the records for its type.
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_ticket_list, dataTitle) {

            @Override
            protected void convert(ViewHolder holder, TitileBean titileBean, int position) {
                holder.setText(R.id.tv_titkle, titileBean.getName());
                View view = holder.getView(R.id.root);
                view.setSelected(titileBean.getSelector());
                if (titileBean.getSelector()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // first tab lists income (type 1), second lists expenses (type 0)
                        if (position == 0) {
                            type = 1;
                        } else {
                            type = 0;
                        }
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        // Once every flag is cleared only the tapped tab is marked, and
                        // notifyDataSetChanged rebinds both tabs from their flags.
                        dataTitle.get(position).setSelector(true);
                        view.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // Same reset as pull-to-refresh, so the new tab starts at page 1 with an
                        // empty list.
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
        // Each row shows the number with a plus or minus sign chosen from the current type, then
        // the title, mark and time.
        commonAdapter = new CommonAdapter<InviteListBean.DataBean.ListBean>(this, R.layout.item_invite_list, data) {

            @Override
            protected void convert(ViewHolder holder, InviteListBean.DataBean.ListBean dataBean, int position) {
                TextView tv_price = holder.getView(R.id.tv_price);
                if (type == 1) {
                    tv_price.setText("+" + dataBean.getNumber());
                } else {
                    tv_price.setText("-" + dataBean.getNumber());
                }
                holder.setText(R.id.tv_title, dataBean.getTitle())
                        .setText(R.id.tv_mark, dataBean.getMark())
                        .setText(R.id.tv_time, dataBean.getAddTime());
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Loads the person asset and puts its lockMoney into tv_count; a null body is ignored, a
     * non-200 status shows the server message, and a network failure shows the error message.
     */
    private void getAsset() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getAsset()
                .enqueue(new Callback<PersonAssetBean>() {
                    @Override
                    public void onResponse(Call<PersonAssetBean> call, Response<PersonAssetBean> response) {
                        PersonAssetBean bean = response.body();
                        if (bean == null) return;
                        if (bean.getStatus() == 200) {
                            // Concatenating with an empty string turns the value into text;
                            // getDuoNengFen later sends this same text.
                            tv_count.setText("" + bean.getData().getLockMoney());
                        } else {
                            Toast.makeText(LockMoneyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PersonAssetBean> call, Throwable t) {
                        Toast.makeText(LockMoneyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requests page pageIndex of pageSize records for the current type and appends them. Both the
     * refresh and load-more indicators are finished on each of the four outcomes: null body,
     * status 200, other status, and network failure.
     */
    private void getList() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getUserAssets(pageIndex, pageSize, type, 3)
                .enqueue(new Callback<InviteListBean>() {
                    @Override
                    public void onResponse(Call<InviteListBean> call, Response<InviteListBean> response) {
                        InviteListBean bean = response.body();
                        if (bean == null) {
                            // A load-more that failed asks for the same page on the next pull-up.
                            if (pageIndex > 1) pageIndex--;
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // An empty page marks the end so further pull-ups load nothing; e.g.
                            // 25 records at size 10 come as 10, 10 and 5, and page 4 returns 0.
                            if (bean.getData().getList().size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            data.addAll(bean.getData().getList());
                            commonAdapter.notifyDataSetChanged();
                            // The empty image depends on the whole accumulated list, not the last
                            // page, so an empty later page leaves the earlier rows showing.
                            if (data.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                            // A non-empty page clears any no-more-data state left by an earlier
                            // page of another tab or refresh.
                            if (bean.getData().getList().size() > 0) {
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            if (pageIndex > 1) pageIndex--;
                            Toast.makeText(LockMoneyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<InviteListBean> call, Throwable t) {
                        if (pageIndex > 1) pageIndex--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(LockMoneyActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows the loading dialog and posts the balance text currently in tv_count; on status 200 it
     * reloads the balance through getAsset and confirms with a toast. The loading dialog is
     * dismissed in both callbacks, and a network failure shows no message.
     */
    private void getDuoNengFen() {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getDuoNengFen(tv_count.getText().toString(), 2)
                .enqueue(new Callback<HandPickerBean>() {
                    @Override
                    public void onResponse(Call<HandPickerBean> call, Response<HandPickerBean> response) {
                        HandPickerBean bean = response.body();
                        if (bean != null && bean.getStatus() == 200) {
                            getAsset();
                            Toast.makeText(LockMoneyActivity.this, "转出成功", Toast.LENGTH_SHORT).show();
                        } else if (bean != null) {
                            Toast.makeText(LockMoneyActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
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
        // Only warns; it neither blocks the screen nor retries any request.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
