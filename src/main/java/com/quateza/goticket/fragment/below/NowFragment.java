/*
 * Shows a paged, searchable list of movies whose rows each carry a button that opens a detail
 * screen for that movie. initView sets up the list with pull-to-refresh and load-more and fetches
 * the first page; the keyboard search action and the search button both restart the list from page
 * 1. Every path ends in getMovieList, which reads the shared pageIndex and search text and appends
 * the answer to data, the list the adapter draws from. A request counter lets only the latest
 * answer reach the screen, and each resume warns when no network is available.
 */
package com.quateza.goticket.fragment.below;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class NowFragment extends BaseFragment {

    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    CommonAdapter<HotMovieBean.DataBean.ListBean> commonAdapter;
    /**
     * The adapter is built on this same list instance, so every clear or addAll must be followed
     * by notifyDataSetChanged for the rows to match it.
     */
    ArrayList<HotMovieBean.DataBean.ListBean> data = new ArrayList<>();
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * 1-based page sent with the next request; load-more raises it before the call and a failed
     * call lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /** Counts the list requests; only the answer to the latest one is applied. */
    private int movieRequests;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_now;
    }

    @Override
    protected void initView() {
        // Load-more runs only when the user pulls up at the bottom, not on its own when the end of
        // the list scrolls into view.
        refreshLayout.setEnableAutoLoadMore(false);
        // init must run before getMovieList and before any search or button click, since all of
        // them use commonAdapter, which init creates.
        init();
        getMovieList();
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An unspecified action has the same value as IME_NULL, which Enter on a hardware
                // keyboard reports, so Enter also starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // A blank box is refused with a prompt, and returning false leaves the key
                    // event unhandled.
                    if (TextUtils.isEmpty(edt_search.getText().toString().trim())) {
                        Toast.makeText(getContext(), "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // A new search starts from page 1 on an emptied list, so rows from the old
                    // query do not stay above the new results.
                    pageIndex = 1;
                    data.clear();
                    commonAdapter.notifyDataSetChanged();
                    getMovieList();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Unlike the keyboard action, the button does not check the box, so with empty
                // text it reloads the list from page 1 with no filter text.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getMovieList();
                break;
        }
    }

    private void init() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                pageIndex=1;
                // Emptying the list before the fetch means the refreshed first page replaces the
                // old rows instead of being appended after them.
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getMovieList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                pageIndex++;
                // Reached with pageIndex already raised; if this fetch fails, the callback lowers
                // it, e.g. page 3 failing leaves pageIndex at 2, so the next pull asks for 3
                // again.
                getMovieList();
            }
        });
        commonAdapter = new CommonAdapter<HotMovieBean.DataBean.ListBean>(getContext(), R.layout.item_movie_two_list, data) {
            @Override
            protected void convert(ViewHolder holder, final HotMovieBean.DataBean.ListBean bean, int position) {
                // Each row shows name, film types, grade, director and cast, and Glide loads the
                // poster into the row's image.
                holder.setText(R.id.tv_name, bean.getName())
                        .setText(R.id.tv_filmTypes, bean.getFilmTypes())
                        .setText(R.id.tv_grade, bean.getGrade())
                        .setText(R.id.tv_director, bean.getDirector())
                        .setText(R.id.tv_cast, bean.getCast());
                ImageView ivImage = holder.getView(R.id.iv_image);
                Glide.with(getActivity()).load(bean.getPic()).into(ivImage);
                // Only the confirm button opens the detail screen; a tap elsewhere on the row does
                // nothing here.
                holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getContext(), MovieDetailSimPleActivity.class);
                        // The detail screen gets just the movie's id plus a fixed "presell" extra,
                        // not the whole row object.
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
        // Numbers this call; e.g. a load-more sent as request 3 and then a search sent as request
        // 4 means request 3's answer fails the check below and is dropped.
        final int request = ++movieRequests;
        // The search text is read untrimmed at send time, so a refresh or load-more keeps
        // filtering by whatever is in the box.
        RetrofitManager.getInstance().createReq(RequestApi.class).getMoiveList(pageIndex, pageSize, 1,edt_search.getText().toString())
                .enqueue(new Callback<HotMovieBean>() {
                    @Override
                    public void onResponse(Call<HotMovieBean> call, Response<HotMovieBean> response) {
                        // The screen was left, or a newer list request was sent, while this one
                        // was in flight.
                        if (getView() == null || request != movieRequests) {
                            return;
                        }
                        HotMovieBean body = response.body();
                        // A missing body (an HTTP error) fails like a network error: a load-more
                        // asks for the same page next time, and both indicators stop.
                        if (body == null) {
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (body.getStatus() == 200) {
                            // An empty page marks the end: the footer shows that there is no more
                            // data and further pulls do not load.
                            if (body.getData().getList().size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            data.addAll(body.getData().getList());
                            commonAdapter.notifyDataSetChanged();
                            // The empty-state image depends on the whole list, not on this page,
                            // so an empty later page still leaves the loaded rows showing.
                            if (data.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                            // An empty page keeps the end marked.
                            if (body.getData().getList().size() > 0) {
                                // A non-empty page clears an earlier end mark, e.g. when a refresh
                                // or new search follows a list that had run out.
                                refreshLayout.setNoMoreData(false);
                            }
                        } else {
                            // A status other than 200 steps the page back as a failure does and
                            // shows the server's message.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            Toast.makeText(getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs on both success and server error, so whichever indicator, pull-down
                        // or pull-up, started this fetch stops.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<HotMovieBean> call, Throwable t) {
                        if (getView() == null || request != movieRequests) {
                            return;
                        }
                        // Only pages after the first are stepped back, so a failure never takes
                        // pageIndex below 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every return to this screen but only warns; it does not reload the
        // list or block requests.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

}
