/*
 * Shows a paged, vertical list of movies fetched over Retrofit, with pull-to-refresh and pull-up
 * load-more from SmartRefreshLayout. initView wires the listeners and adapter, then requests page
 * 1. A refresh empties the list and requests page 1 again, while a load-more requests the next
 * page and appends it. The single response handler serves both gestures. It appends the page,
 * shows the empty image when nothing is loaded and flags the end when a page comes back empty.
 * Tapping an item's confirm view opens the detail screen for that movie.
 */
package com.quateza.goticket.activity;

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
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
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

/**
 * 电影列表
 */
public class MovieAllListActvity extends BusinessBaseActivity {
    @BindView(R.id.header)
            ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
            ClassicsFooter classicsFooter;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;

    /**
     * Adapter over dataMoive; getMovieList appends to that same list and calls
     * notifyDataSetChanged on this adapter.
     */
    CommonAdapter<HotMovieBean.DataBean.ListBean> commonAdapterMoive;
    @BindView(R.id.recyclerview_movie)
    RecyclerView recyclerview_movie;
    /**
     * Holds every page loaded since the last refresh, in request order.
     */
    ArrayList<HotMovieBean.DataBean.ListBean> dataMoive = new ArrayList<>();

    /**
     * Pages are 1-based. Refresh resets this to 1, and each load-more adds 1 before its request
     * and takes it back when the request fails.
     */
    private int pageIndex = 1 ;
    /**
     * Rows asked for per request; sent unchanged with every page.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_all_list_actvity;
    }

    @Override
    protected void initView() {

        // With auto load-more off, the next page is requested only when the user pulls the footer,
        // not when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(false);

        // init creates the adapter and listeners that the response handler and the refresh
        // callback use, so it runs before the first request.
        init();
        getMovieList();
    }
    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page and clearing the list first makes page 1 replace the old rows
                // instead of being appended after them; the notify empties the screen at once.
                pageIndex = 1;
                dataMoive.clear();
                commonAdapterMoive.notifyDataSetChanged();
                getMovieList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 1 a footer pull requests page 2; if that fails, the
                // handlers bring pageIndex back to 1.
                pageIndex=pageIndex+1;
                getMovieList();
            }
        });
        recyclerview_movie.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_movie.setItemAnimator(new DefaultItemAnimator());
        commonAdapterMoive = new CommonAdapter<HotMovieBean.DataBean.ListBean>(this,
                R.layout.item_movie_three_list,dataMoive ) {
            @Override
            protected void convert(ViewHolder holder, HotMovieBean.DataBean.ListBean bean, int position) {
                holder.setText(R.id.tv_name,bean.getName())
                        .setText(R.id.tv_filmTypes,bean.getFilmTypes())
                        .setText(R.id.tv_grade,bean.getGrade())
                        .setText(R.id.tv_director,bean.getDirector())
                        .setText(R.id.tv_cast,bean.getCast())
                ;
                ImageView ivImage = holder.getView(R.id.iv_image);
                // Loads the poster from the bean's pic value into this row's image view.
                Glide.with(MovieAllListActvity.this).load(bean.getPic()).into(ivImage);
                holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //进入详情页面
                        Intent intent = new Intent(MovieAllListActvity.this, MovieDetailSimPleActivity.class);
                        // The detail screen receives the movie id under "movieId" and the string
                        // "0" under "type".
                        intent.putExtra("movieId",bean.getMovieId());
                        intent.putExtra("type","0");
                        startActivity(intent);
                    }
                });

            }
        };
        recyclerview_movie.setAdapter(commonAdapterMoive);
    }

    private void getMovieList() {
        // Sends pageIndex, pageSize, 0 and null. The request is enqueued asynchronously, so the
        // list and the refresh layout change only inside these callbacks.
        RetrofitManager.getInstance().createReq(RequestApi.class).getMoiveList(pageIndex,pageSize,0,null).enqueue(new Callback<HotMovieBean>() {
            @Override
            public void onResponse(Call<HotMovieBean> call, Response<HotMovieBean> response) {
                HotMovieBean bean = response.body();
                // Retrofit gives a null body for a non-2xx response; it ends like a failure.
                if (bean==null){
                    // Math.max keeps the page at 1 or above: a failure on page 3 goes back to 2,
                    // and a failure on page 1 gives max(1, 0) = 1.
                    pageIndex = Math.max(1, pageIndex - 1);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (bean.getStatus() == 200) {
                    // An empty page means the end has been reached, so the footer stops offering
                    // load-more.
                    if (bean.getData().getList().size()==0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    dataMoive.addAll(bean.getData().getList());
                    commonAdapterMoive.notifyDataSetChanged();
                    // The empty image depends on the whole list, not the last page: it shows only
                    // when, for example, a refresh returns zero rows.
                    if (dataMoive.size()==0){
                        tv_no_data.setVisibility(View.VISIBLE);
                    }else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // This also clears the no-more-data flag when the page has rows, so a refresh
                    // after reaching the end lets load-more work again.
                    refreshLayout.setNoMoreData(bean.getData().getList().size() == 0);
                } else {
                    // A non-200 status also rolls the page back and shows the server's message.
                    pageIndex = Math.max(1, pageIndex - 1);
                    Toast.makeText(MovieAllListActvity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both finish calls are made because the same handler ends either a refresh or a
                // load-more, whichever started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            @Override
            public void onFailure(Call<HotMovieBean> call, Throwable t) {
                // A failed load-more asks for the same page next time.
                pageIndex = Math.max(1, pageIndex - 1);
                Toast.makeText(MovieAllListActvity.this,  t.getMessage(), Toast.LENGTH_SHORT).show();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });}

    @Override
    protected void onResume() {
        //判断网络是否连接
        super.onResume();
        // Checked on every resume; it only warns with a toast and does not reload the list.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
        }
    }
}
