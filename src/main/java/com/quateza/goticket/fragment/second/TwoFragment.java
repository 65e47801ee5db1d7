/*
 * Shows a paged, pull-to-refresh list of movies fetched with Retrofit, where each row opens a
 * movie detail screen. initView starts the first request and then init wires up the refresh
 * layout, the RecyclerView and the adapter; the request is asynchronous, so its callback finds the
 * adapter already set. The data list is shared by the adapter and the response handler: refresh
 * clears it and resets pageIndex to 1, and load-more appends the next page. Every exit path of a
 * request stops both the refresh and load-more animations, and any failure after page 1 steps
 * pageIndex back so the same page is asked for again.
 */
package com.quateza.goticket.fragment.second;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.MovieDetailSimPleActivity;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.HotMovieBean;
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

public class TwoFragment extends BaseFragment {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Backing list for the adapter; the response handler only appends to it and refresh only
     * clears it, so row order follows page order.
     */
    ArrayList<HotMovieBean.DataBean.ListBean> data=new ArrayList<>();
    CommonAdapter<HotMovieBean.DataBean.ListBean> commonAdapter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    /**
     * Page number of the request in flight or last loaded, starting at 1; load-more raises it
     * before the request and failures lower it again, never below 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_two;
    }
    ArrayList<ArrayList<HotMovieBean.DataBean .ListBean>> results = new ArrayList<>();
    @Override
    protected void initView() {
        // Pages load only when the user pulls up, not when the list scrolls to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        getMovieList();
        init();
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying before the request empties the list at once, so page 1 is
                // not appended after stale rows.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getMovieList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number moves first; if the request fails, getMovieList steps it back,
                // e.g. from 3 to 2, so the next pull asks for page 3 again.
                pageIndex++;
                getMovieList();
            }
        });


        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<HotMovieBean.DataBean.ListBean>(getContext(), R.layout.item_movie_two_list, data) {

            @Override
            protected void convert(ViewHolder holder, final HotMovieBean.DataBean.ListBean bean, final int position) {
                // Binds one movie's text fields and loads its picture with Glide; the confirm
                // button opens the detail screen with this row's movie id and a presell extra.
                holder.setText(R.id.tv_name, bean.getName())
                        .setText(R.id.tv_filmTypes, bean.getFilmTypes())
                        .setText(R.id.tv_grade, bean.getGrade())
                        .setText(R.id.tv_director, bean.getDirector())
                        .setText(R.id.tv_cast,  bean.getCast());
                ImageView ivImage = holder.getView(R.id.iv_image);
                Glide.with(getActivity()).load(bean.getPic()).into(ivImage);
                holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MovieDetailSimPleActivity.class);
                        intent.putExtra("movieId", bean.getMovieId());
                        intent.putExtra("presell", "presell");
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    private void getMovieList() {
        // With no network nothing is sent; the page step made by load-more is undone and both
        // animations are stopped so the layout does not keep spinning.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        RetrofitManager.getInstance().createReq(RequestApi.class).getMoiveListTwo(pageIndex, pageSize, 1, null).enqueue(new Callback<HotMovieBean>() {
            @Override
            public void onResponse(Call<HotMovieBean> call, Response<HotMovieBean> response) {
                final HotMovieBean bean = response.body();
                // A null context means the fragment is no longer attached, so views and toasts are
                // left alone.
                if (bean != null && getContext() != null) {
                    if (bean.getStatus() == 200) {
                        // An empty page marks the end of the list so the footer stops offering
                        // load-more; appending the empty page then changes nothing.
                        if (bean.getData().getList().size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        data.addAll(bean.getData().getList());
                        commonAdapter.notifyDataSetChanged();
                        // The placeholder depends on the whole list, not on this page, so it shows
                        // only when page 1 came back empty.
                        if (data.size() == 0) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                        // A non-empty page clears any earlier no-more-data state, e.g. after a
                        // refresh that follows reaching the end.
                        if (bean.getData().getList().size() != 0) {
                            refreshLayout.setNoMoreData(false);
                        }
                    } else {
                        // A non-200 status shows the server message and undoes the page step so
                        // the failed page is requested again.
                        Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else if (getContext() != null) {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onFailure(Call<HotMovieBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                // Same rollback as the other failure paths; the toast shows the transport error
                // text.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (getContext() != null) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only warns on each return to the fragment; it does not reload the list.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

}
