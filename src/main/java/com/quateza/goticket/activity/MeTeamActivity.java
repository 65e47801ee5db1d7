/*
 * Shows a paged list of team members under three tabs, loaded from getMyTeam with the current
 * page, page size and tab index. Tab taps, pull-to-refresh and pull-up load-more each reset or
 * advance pageIndex and then call getList. getList appends each returned page to the shared data
 * list and updates three summary counters. On a non-200 reply or a network failure, getList steps
 * pageIndex back. The first request is sent from initView before init() builds the adapters. The
 * Retrofit callback is handled asynchronously, after initView has returned.
 */
package com.quateza.goticket.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.MyTeamBean;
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

public class MeTeamActivity extends BusinessBaseActivity{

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
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_num1)
    TextView tv_num1;
    @BindView(R.id.tv_num2)
    TextView tv_num2;

    /**
     * Rows bound by commonAdapter. getList appends each page here, and refresh or a tab change
     * clears it first, so it holds pages 1 to pageIndex of the current tab.
     */
    ArrayList<MyTeamBean.DataBean.UserListBean> data = new ArrayList<>();
    CommonAdapter<MyTeamBean.DataBean.UserListBean> commonAdapter;
    /**
     * Scratch reference reused by initTitle for each tab entry. After that method runs it points
     * at the last tab.
     */
    TitileBean bean ;
    /**
     * 1-based page sent to getMyTeam. It is reset to 1 on refresh or tab change, incremented on
     * load-more, and decremented again when that request fails.
     */
    private int pageIndex = 1;
    /**
     * Fixed number of rows asked for per request.
     */
    private int pageSize = 10;
    /**
     * It also equals the adapter position of the selected tab in dataTitle.
     */
    private int type = 0;//当前标签（0：推荐列表；1：拓展列表；2：我的团队）
    CommonAdapter<TitileBean> commonAdapterTitle;
    /**
     * Tab entries built by initTitle. The index of an entry in this list is the type value sent to
     * the server.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_me_team;
    }


    @Override
    protected void initView() {

        // Loads page 1 of tab 0 straight away. The reply is handled asynchronously, so
        // commonAdapter from init() exists by the time it is used.
        getList();
        // Load-more then runs only when the user pulls up at the end, not automatically when the
        // list scrolls to the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        initTitle();
        init();
    }

    /**
     * Adds the tabs in the order that maps to type 0, 1 and 2. Only the first is marked selected,
     * matching type's initial value of 0.
     */
    private void initTitle() {

        bean = new TitileBean();
        bean.setName("推荐列表");
        bean.setSelector(true);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("拓展列表");
        bean.setSelector(false);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("我的团队");
        bean.setSelector(false);
        dataTitle.add(bean);

    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and drops the loaded rows, so the reply replaces
                // the list instead of extending it.
                pageIndex=1;
                data.clear();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the next page. If that request fails, getList steps pageIndex back.
                ++pageIndex;
                getList();
            }
        });

        recyclerview_title.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(MeTeamActivity.this, R.layout.item_title_ticket_list, dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, final TitileBean bean, final int position) {
                holder.setText(R.id.tv_titkle,bean.getName());
                View view = holder.getView(R.id.root);
                view.setSelected(bean.getSelector());
                if (bean.getSelector()){
                    view.setSelected(true);
                }else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped tab's position becomes type, so the tab order must match the
                        // server's type values.
                        type = position;
                        // Clears every tab's flag so that only the tapped tab stays selected after
                        // rebinding.
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        // Rebinding reapplies each entry's selector flag to its tab view.
                        commonAdapterTitle.notifyDataSetChanged();

                        // Switching tabs starts the new tab at page 1 and empties the member list
                        // at once, so rows from the previous tab disappear while the request runs.
                        pageIndex=1;
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        getList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);

        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);
        // This listener replaces the one set earlier in init(). A refresh therefore also empties
        // the visible list before the new page arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex=1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });
        // Likewise replaces the earlier load-more listener. Behaviour stays the same: next page,
        // with rollback on failure inside getList.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                ++pageIndex;
                getList();
            }
        });
        commonAdapter = new CommonAdapter<MyTeamBean.DataBean.UserListBean>(MeTeamActivity.this, R.layout.item_team_detail_list, data) {
            @Override
            protected void convert(final ViewHolder holder, final MyTeamBean.DataBean.UserListBean bean, final int position) {
                // Name, time, amount and level are shown as the server returns them. Only the
                // amount gets a fixed label prefix.
                holder.setText(R.id.tv_name,bean.getRealName())
                        .setText(R.id.tv_time,bean.getAddTime())
                        .setText(R.id.tv_price,"订单金额: "+bean.getTotalAmount())
                        .setText(R.id.tv_vip,bean.getLevelName());
                ImageView view = holder.getView(R.id.iv_person_head);
                // Glide is only asked to load when the avatar string is non-empty.
                if (!TextUtils.isEmpty(bean.getAvatar())){
                    Glide.with(MeTeamActivity.this).load(bean.getAvatar()).into(view);
                }

            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Fetches page pageIndex of tab type and appends it to data. The loading dialog shown here is
     * dismissed in both callbacks.
     */
    private void getList() {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getMyTeam(pageIndex,pageSize,type).enqueue(new Callback<MyTeamBean>() {
            @Override
            public void onResponse(Call<MyTeamBean> call, Response<MyTeamBean> response) {
                MyTeamBean bean = response.body();
                if (bean!=null&&bean.getStatus() == 200 ){
                    // An empty page puts the footer into its no-more-data state. A later non-empty
                    // reply clears that state again below.
                    if (bean.getData().getUserList().size() == 0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The counters are overwritten by every successful reply, whichever page it
                    // is.
                    tv_fans.setText(""+bean.getData().getTotal());
                    tv_num1.setText(bean.getData().getInvite()+"人");
                    tv_num2.setText(bean.getData().getExpand()+"人");
                    // Appends rather than replaces. Callers that want a fresh list clear data
                    // before calling getList.
                    data.addAll(bean.getData().getUserList());
                    commonAdapter.notifyDataSetChanged();

                    // The empty image depends on the accumulated list, not the last page. For
                    // example, an empty page 3 still leaves the rows of pages 1 and 2 visible.
                    if (data.size() == 0){
                        tv_no_data.setVisibility(View.VISIBLE);
                    }else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // A non-empty page re-enables load-more after an earlier empty page, for
                    // example once the user refreshes or switches tab.
                    if (bean.getData().getUserList().size() > 0){
                        refreshLayout.setNoMoreData(false);
                    }
                }else {
                    // A load-more that failed asks for the same page on the next pull-up.
                    if (pageIndex > 1){
                        pageIndex--;
                    }
                    // Retrofit gives a null body for non-2xx HTTP replies, so this text is shown
                    // when the server sent no parsed message.
                    String msg = "获取信息失败";
                    if (bean != null){
                        msg = bean.getMsg();
                    }
                    Toast.makeText(MeTeamActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
                // Both finish calls run whichever gesture triggered the request, so the header or
                // footer spinner stops in every branch.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MyTeamBean> call, Throwable t) {
                // Same rollback as a failed status. For example, load-more from page 2 to 3 fails,
                // pageIndex returns to 2, and the next pull-up asks for 3 again.
                if (pageIndex > 1){
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(MeTeamActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns the user; the list is not reloaded when the activity resumes.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
        }
    }
}
