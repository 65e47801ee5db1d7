/*
 * Searches movies by the typed keyword and shows the results as a paged list with pull-down
 * refresh and pull-up loading. A search key press, a pull-down and a pull-up each set pageIndex
 * and then call getMovieList. getMovieList sends the keyword with pageIndex and pageSize and
 * appends the returned page to dataMoive, the list the adapter draws from. A new search or a
 * refresh starts again at page 1 with an empty list, while a pull-up keeps the list and appends to
 * it. Tapping a row opens the detail screen for that movie.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 电影搜索
 */
public class MovieSearchActivity extends BusinessBaseActivity {
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Adapter over dataMoive, created in init; every reload path calls notifyDataSetChanged on it,
     * so it must exist before any listener can fire.
     */
    CommonAdapter<HotMovieBean.DataBean.ListBean> commonAdapterMoive;
    /**
     * Rows shown in the list: they are appended only on a 200 response and cleared by a new search
     * or refresh, so pages pile up in the order they were asked for.
     */
    ArrayList<HotMovieBean.DataBean.ListBean> dataMoive = new ArrayList<>();
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;      //刷新布局
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    /**
     * Empty-state image, shown when a successful response leaves the whole list empty.
     */
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;

    /**
     * Page number sent with each request. It starts at 1 and each pull-up adds 1, so the second
     * pull-up asks for page 3 of 10 entries. A failed request takes the pull-up back.
     */
    private int pageIndex = 1;
    /**
     * Entries asked for per page; a page shorter than this does not stop loading, only an empty
     * page does.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_search;
    }

    @Override
    protected void initView() {

        // The next page loads only on an explicit pull-up, not when the list end scrolls into
        // view.
        refreshLayout.setEnableAutoLoadMore(false);
        // init runs before the editor listener is set because it creates the adapter that the
        // listener notifies.
        init();

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted too, so Enter on a keyboard that sends no
                // specific action still searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // A blank or whitespace-only keyword shows a hint and returns false, and the
                    // list stays as it was.
                    if (TextUtils.isEmpty(edt_search.getText().toString().trim())) {
                        Toast.makeText(MovieSearchActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        // A new keyword starts over at page 1 with an empty list, so results of
                        // the previous keyword are not mixed in.
                        pageIndex = 1;
                        dataMoive.clear();
                        commonAdapterMoive.notifyDataSetChanged();
                        getMovieList();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void init() {
        //初始化下拉、上拉
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh repeats the current keyword from page 1 and replaces the list instead
                // of appending to it.
                pageIndex = 1;
                dataMoive.clear();
                commonAdapterMoive.notifyDataSetChanged();
                getMovieList();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getMovieList();
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(MovieSearchActivity.this, RecyclerView.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Each row binds one ListBean to item_movie_three_list; the click listener is set on every
        // bind because a recycled ViewHolder shows another movie.
        commonAdapterMoive = new CommonAdapter<HotMovieBean.DataBean.ListBean>(this, R.layout.item_movie_three_list, dataMoive) {
            @Override
            protected void convert(final ViewHolder holder, final HotMovieBean.DataBean.ListBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getName());
                holder.setText(R.id.tv_director, bean.getDirector());
                holder.setText(R.id.tv_cast, bean.getCast());
                holder.setText(R.id.tv_filmTypes, bean.getFilmTypes());
                holder.setText(R.id.tv_grade, bean.getGrade());
                ImageView imageView = holder.getView(R.id.iv_image);
                Glide.with(MovieSearchActivity.this).load(bean.getPic()).into(imageView);

                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MovieSearchActivity.this, MovieDetailSimPleActivity.class);
                        intent.putExtra("movieId", bean.getMovieId());
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapterMoive);
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    private void getMovieList() {
        // The dialog shown here is dismissed on every outcome below: a null body, any status, or a
        // failure.
        mMiniLoadingDialog.show();
        // The keyword is read from the field when the request is sent and is not trimmed, so a
        // later pull-up or refresh uses whatever text is in the field at that moment.
        RetrofitManager.getInstance().createReq(RequestApi.class).getMoiveList(pageIndex, pageSize, 0, edt_search.getText().toString()).enqueue(new Callback<HotMovieBean>() {
            @Override
            public void onResponse(Call<HotMovieBean> call, Response<HotMovieBean> response) {
                HotMovieBean bean = response.body();
                // A missing body, as Retrofit gives for a non-2xx reply, takes back the page step
                // and ends both the refresh and load-more animations.
                if (bean == null) {
                    pageIndex = Math.max(1, pageIndex - 1);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    mMiniLoadingDialog.dismiss();
                    return;
                }
                if (bean.getStatus() == 200) {
                    // An empty page marks the end of the data; setNoMoreData below clears that
                    // mark again whenever a page has entries, so a new search can load more.
                    if (bean.getData().getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    dataMoive.addAll(bean.getData().getList());
                    commonAdapterMoive.notifyDataSetChanged();
                    // The empty image depends on the whole list, not on this page: an empty page 3
                    // after two full pages keeps the list visible.
                    if (dataMoive.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    refreshLayout.setNoMoreData(bean.getData().getList().size() == 0);
                } else {
                    // A non-200 status keeps the list and steps the page back; the floor of 1
                    // keeps a failed first page at 1.
                    pageIndex = Math.max(1, pageIndex - 1);
                    Toast.makeText(MovieSearchActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both animations are ended whatever ran, because only one of them is active for a
                // given request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<HotMovieBean> call, Throwable t) {
                // A failed load-more asks for the same page next time.
                pageIndex = Math.max(1, pageIndex - 1);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMiniLoadingDialog.dismiss();

                Toast.makeText(MovieSearchActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断网络状态
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
