/*
 * Shows the user's paged income or expense records, with two tabs, pull-to-refresh and pull-up
 * load-more. The shared fields pageIndex, type and data drive getList: each call asks for page
 * pageIndex of pageSize rows of the current type, appends them to data and refreshes
 * commonAdapter. Refreshes and tab switches reset pageIndex to 1 and clear data before fetching,
 * while load-more advances pageIndex first and each failure branch steps it back. The confirm
 * button opens WithdrawalRecommendActivity with an int extra "type" of 1.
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

public class InviteActivity extends BusinessBaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;

    /**
     * Backed by data itself, so getList only has to append to that list and call
     * notifyDataSetChanged.
     */
    CommonAdapter<InviteListBean.DataBean.ListBean> commonAdapter;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Backed by dataTitle; tab position 0 maps to type 1 and any other position to type 0.
     */
    CommonAdapter<TitileBean> commonAdapterTitle;

    ArrayList<InviteListBean.DataBean.ListBean> data=new ArrayList<>();
    ArrayList<TitileBean> dataTitle=new ArrayList<>();
    private int pageIndex =1; //当前页数
    private int pageSize  =10; //每一页条数
    private int type  =1; //1收入 0支出

    /**
     * Scratch reference while initTitle builds the tabs; afterwards it points at the second tab.
     */
    TitileBean bean;

    @Override
    protected void initView() {
        getList();
        // With auto load-more off, the next page is requested only on an explicit pull-up, not
        // when the list merely scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        initTitle();
        init();
    }
    /**
     * Order matters: position 0 must be the income tab, selected to match the initial type of 1,
     * and position 1 the expense tab.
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                Intent intent=new Intent(InviteActivity.this,WithdrawalRecommendActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }

    private void init(){
            RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and empties the list first, so the response
                // replaces the records instead of extending them.
                pageIndex=1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; getList decrements it again on every
                // failure branch so the same page is asked for next time.
                pageIndex++;
                getList();
            }
        });

        //标题栏
        recyclerview_title.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_ticket_list, dataTitle){
            @Override
            protected void convert(ViewHolder holder, final TitileBean bean, final int position) {
                holder.setText(R.id.tv_titkle,bean.getName());
                View view = holder.getView(R.id.root);
                view.setSelected(bean.getSelector());
                if(bean.getSelector()){
                    view.setSelected(true);
                }else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Besides choosing the request type, this flips the sign the record
                        // adapter prints for every row.
                        if(position==0){
                            type=1;
                        }else {
                            type=0;
                        }
                        // Clearing every tab's flag and then setting only the tapped one leaves
                        // exactly one tab selected; notifyDataSetChanged then redraws all tabs
                        // from these flags.
                        for(int i= 0;i<dataTitle.size();i++){
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // A tab switch restarts paging like a refresh, so the list is rebuilt from
                        // page 1 of the newly chosen type.
                        pageIndex=1;
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        getList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);

        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<InviteListBean.DataBean.ListBean>(this, R.layout.item_invite_list, data){
            @Override
            protected void convert(ViewHolder holder, final InviteListBean.DataBean.ListBean bean, final int position) {
                TextView tv_price = holder.getView(R.id.tv_price);
                // The sign comes from the current type, not from the row: a number of 50 shows as
                // +50 on the income tab and -50 on the expense tab.
                if(type==1){
                    tv_price.setText("+"+bean.getNumber());
                }else {
                    tv_price.setText("-"+bean.getNumber());
                }
                holder.setText(R.id.tv_title,bean.getTitle())
                    .setText(R.id.tv_mark,bean.getMark())
                    .setText(R.id.tv_time,bean.getAddTime());
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * 获取收支记录
     */
    private void getList() {
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            // Nothing was asked, so a load-more keeps its page for the next pull-up.
            if(pageIndex>1){
                pageIndex--;
            }
            // Both finish calls run whichever gesture started the request, so neither the header
            // nor the footer keeps spinning.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance()
                .createReq(RequestApi.class)
                .getUserAssets(pageIndex, pageSize,type,0)
                .enqueue(new Callback<InviteListBean>() {
                    @Override
                    public void onResponse(Call<InviteListBean> call, Response<InviteListBean> response) {
                        InviteListBean bean = response.body();
                        if (bean == null){
                            // A load-more that failed asks for the same page on the next pull-up.
                            if(pageIndex>1){
                                pageIndex--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if(bean.getStatus()==200){
                            // An empty page puts the footer in its no-more-data state and a
                            // non-empty one clears it below. With pageSize 10, page 3 returning 0
                            // rows stops further load-more until a later response brings rows
                            // again.
                            if(bean.getData().getList().size()==0){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // The total is taken from every response, so the most recent page's
                            // amount is what is shown.
                            tv_count.setText(bean.getData().getAmount());
                            data.addAll(bean.getData().getList());
                            commonAdapter.notifyDataSetChanged();
                            // The empty-state image depends on the accumulated list, so it shows
                            // only when nothing has been loaded since the last reset, not when a
                            // later page comes back empty.
                            if(data.size()==0){
                                tv_no_data.setVisibility(View.VISIBLE);
                            }else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                            if(bean.getData().getList().size()>0){
                                refreshLayout.setNoMoreData(false);
                            }
                        }else{
                            // A non-200 status undoes a load-more increment and shows the server's
                            // message instead of rows.
                            if(pageIndex>1){
                                pageIndex--;
                            }
                            Toast.makeText(InviteActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<InviteListBean> call, Throwable t) {
                        // Transport failures get the same page rollback and spinner cleanup as a
                        // missing body, then show the throwable's message.
                        if(pageIndex>1){
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(InviteActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a warning; the records are not reloaded on resume.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_invite;
    }



}
