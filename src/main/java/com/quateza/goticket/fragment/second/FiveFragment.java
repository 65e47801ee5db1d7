/*
 * Shows a paged list of hot-item cards filtered by three tabs, and opens a detail screen when a
 * card is tapped. initView fills the tab list, builds both adapters and the refresh listeners,
 * then loads the first page. The selected tab's position is stored in type, and pageIndex counts
 * pages from 1. A pull-down refresh or a tab click clears dataFile and restarts at page 1, while a
 * pull-up adds one to pageIndex. getFileList sends all three values, appends the returned cards to
 * dataFile and ends the refresh or load spinner, stepping pageIndex back by one when a request
 * fails.
 */
package com.quateza.goticket.fragment.second;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.HotFileDetailActivity;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.HotFileBean;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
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
 * 热点专区
 */
public class FiveFragment extends BaseFragment {


    /**
     * The view fields are assigned by FiveFragment_ViewBinding when the layout is bound and set to
     * null again on unbind, so they can only be used between the two.
     */
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;

    /**
     * Backing list of the card adapter; the adapter reads it directly, so every change to it is
     * followed by notifyDataSetChanged.
     */
    CommonAdapter<HotFileBean.DataBean.ListBean> commonAdapterFile;
    ArrayList<HotFileBean.DataBean.ListBean> dataFile = new ArrayList<>();

    /**
     * Backing list of the tab adapter; the tab whose selector flag is true is the one shown as
     * selected.
     */
    CommonAdapter<TitileBean> commonAdapterTitle;
    ArrayList<TitileBean> dataTitle = new ArrayList<>();
    TitileBean bean;
    /**
     * pageIndex starts at 1, and pageSize asks for 10 cards per request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Position of the selected tab, from 0 to 2, starting at 0 to match the tab that initTitle
     * marks as selected.
     */
    private int type = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_five;
    }

    @Override
    protected void initView() {
        // With auto load-more off, the next page is fetched only when the user pulls up, not as
        // soon as scrolling reaches the end.
        refreshLayout.setEnableAutoLoadMore(false);
        initTitle();
        // init must come before getFileList, because the response handler uses commonAdapterFile,
        // which init creates.
        init();
        getFileList();
    }

    private void initTitle() {
        // Clearing first keeps a repeated call from adding the three tabs twice.
        dataTitle.clear();
        // Tab order matters: positions 0, 1 and 2 here are the type values sent to the server, and
        // only the first tab starts selected.
        bean = new TitileBean();
        bean.setName("影片预告");
        bean.setSelector(true);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("精彩放送");
        bean.setSelector(false);
        dataTitle.add(bean);
        bean = new TitileBean();
        bean.setName("全网热播");
        bean.setSelector(false);
        dataTitle.add(bean);
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        //刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request makes a refresh show only the newly loaded first
                // page, not the old pages plus page 1 again. The adapter is told at once.
                pageIndex = 1;
                dataFile.clear();
                commonAdapterFile.notifyDataSetChanged();
                getFileList();
            }
        });
        //加在更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request, and getFileList steps it back on
                // failure: going from page 2 to 3 and failing leaves 2, so the next pull asks for
                // 3 again.
                pageIndex += 1;
                getFileList();
            }
        });

        recyclerview_title.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(getContext(), R.layout.item_title_below_list, dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, final TitileBean bean, final int position) {
                holder.setText(R.id.tv_titkle, bean.getName());
                final View view = holder.getView(R.id.root);
                // Selection comes from the bean's flag on every bind, so a recycled view never
                // keeps another tab's state.
                view.setSelected(bean.getSelector());
                if (bean.getSelector()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bound position becomes the request type; for example, tapping the
                        // third tab sends type 2.
                        type = position;
                        // All flags are cleared and only the tapped one is set, then
                        // notifyDataSetChanged rebinds each tab so convert applies the new flags
                        // to every view.
                        for (int j = 0; j < dataTitle.size(); j++) {
                            dataTitle.get(j).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        view.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // Old cards are dropped so the new tab's results are not appended after
                        // the previous tab's, and the new tab starts at its first page.
                        dataFile.clear();
                        commonAdapterFile.notifyDataSetChanged();
                        pageIndex = 1;
                        getFileList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapterFile = new CommonAdapter<HotFileBean.DataBean.ListBean>(getContext(), R.layout.item_hot_file_list, dataFile) {

            @Override
            protected void convert(final ViewHolder holder, final HotFileBean.DataBean.ListBean bean, final int position) {
                TextView tv_desc = holder.getView(R.id.tv_desc);
                ImageView iv_image = holder.getView(R.id.iv_image);
                tv_desc.setText(bean.getTitle());
                // Glide loads the image that getImageInput names into the row's image view.
                Glide.with(getContext()).load(bean.getImageInput()).into(iv_image);
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), HotFileDetailActivity.class);
                        // The card id goes to the detail screen under the extra key id.
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapterFile);
    }

    /**
     * Fetches one page for the current pageIndex, pageSize and type, and appends it to dataFile.
     * Callers decide whether dataFile is cleared first.
     */
    private void getFileList() {
        // Retrofit queues the call and, on Android, runs the callbacks below on the main thread,
        // so they may touch views directly.
        RetrofitManager.getInstance().createReq(RequestApi.class).getFileList(pageIndex, pageSize, type).enqueue(new Callback<HotFileBean>() {
            @Override
            public void onResponse(Call<HotFileBean> call, Response<HotFileBean> response) {
                HotFileBean res = response.body();
                // getContext is null once the fragment is detached; returning then keeps the
                // callback away from the views and toasts of a fragment that is gone.
                if (getContext() == null) return;
                if (res == null) {
                    // An HTTP error has no body: the pull still ends, and a load-more asks for the
                    // same page next time.
                    if (pageIndex > 1) pageIndex--;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (res.getStatus() == 200) {
                    // An empty page sets the footer's no-more-data state, which is cleared again
                    // only by a later page that has cards.
                    if (res.getData().getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    dataFile.addAll(res.getData().getList());
                    commonAdapterFile.notifyDataSetChanged();
                    // The placeholder image depends on the whole list, not on this page: a refresh
                    // or tab switch that returns nothing shows it, while an empty later page
                    // leaves the earlier cards in view.
                    if (dataFile.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // Only a page with cards clears the end mark, so an empty page keeps it.
                    if (res.getData().getList().size() != 0) {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A non-200 status shows the server message and undoes the page step, the same
                    // way as an HTTP error.
                    Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_SHORT).show();
                    if (pageIndex > 1) pageIndex--;
                }
                // Both indicators are ended because this one method serves the first load,
                // pull-down refresh, pull-up load and tab switches.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<HotFileBean> call, Throwable t) {
                // A network failure is handled like a bad status: the page step is undone, both
                // indicators are ended and the error message is shown.
                if (getContext() == null) return;
                if (pageIndex > 1) pageIndex--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
