/*
 * Shows the hot movie list under an image banner, paged from the server, with pull-to-refresh,
 * load-more and keyword search. Each row opens the movie's details, and its button opens cinema
 * selection for that movie. initView turns off automatic load-more, sets up the list and gestures,
 * then sends the first list request and the banner request. Every list request goes through
 * getMovieList, which reads pageIndex and the search text when it sends, appends the answer to
 * dataMoive and stops the indicators. onResume checks connectivity each time the screen comes
 * back, but only warns.
 */
package com.quateza.goticket.fragment.below;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaSelectMoiveActivity;
import com.quateza.goticket.activity.MovieDetailActivity;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.HomeIndexBean;
import com.quateza.goticket.bean.HotMovieBean;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.CornerRadius;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotFragment extends BaseFragment {
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.recyclerview_movie)
    RecyclerView recyclerview_movie;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * Created in init over dataMoive; each change to dataMoive is followed by
     * notifyDataSetChanged.
     */
    CommonAdapter<HotMovieBean.DataBean.ListBean> commonAdapterMoive;
    ArrayList<HotMovieBean.DataBean.ListBean> dataMoive = new ArrayList<>();
    ArrayList<HomeIndexBean.DataBean.BannerBean> dataBanners = new ArrayList<>();
    ArrayList<TitileBean> dataBanner = new ArrayList<>();
    /**
     * Filled from dataBanners by getBanner and given to the banner as its images.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private int pageIndex = 1; // 下拉刷新和分页加载使用
    /**
     * Rows asked for per page in every list request.
     */
    private int pageSize = 10;
    /** Counts the list requests; only the answer to the latest one is applied. */
    private int movieRequests;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }


    @Override
    protected void initView() {
        // With automatic load-more off, the next page is requested only when the user pulls up at
        // the footer, not as soon as scrolling reaches the end.
        refreshLayout.setEnableAutoLoadMore(false);
        // init creates commonAdapterMoive, which the search handlers and the list callbacks use,
        // so it has to run before any list request.
        init();
        // Both requests are queued together and may answer in either order.
        getMovieList();
        getIndex();
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key and Enter, which reports IME_ACTION_UNSPECIFIED (value 0), both
                // start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // A blank keyword is refused with a toast, and false leaves the key event
                    // unconsumed.
                    if (TextUtils.isEmpty(edt_search.getText().toString().trim())){
                        Toast.makeText(getContext(),"请输入搜索关键字",Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The search restarts at page 1 and clears the rows right away, before the
                    // answer comes back.
                    pageIndex = 1;
                    dataMoive.clear();
                    commonAdapterMoive.notifyDataSetChanged();
                    getMovieList();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The search button runs the same reset as the keyboard action but without the blank check, so
     * it also sends an empty keyword as typed.
     */
    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                pageIndex = 1;
                dataMoive.clear();
                commonAdapterMoive.notifyDataSetChanged();
                getMovieList();
                break;
        }
    }


    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // A refresh starts over at page 1, still filtered by the current keyword.
                pageIndex = 1;
                dataMoive.clear();
                commonAdapterMoive.notifyDataSetChanged();
                getMovieList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // pageIndex advances before the request; a failed request steps it back, so the
                // next pull asks for the same page.
                pageIndex++;
                getMovieList();
            }
        });
        recyclerview_movie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview_movie.setItemAnimator(new DefaultItemAnimator());
        // item_movie_three_list rows show name, film types, grade, director and cast.
        commonAdapterMoive = new CommonAdapter<HotMovieBean.DataBean.ListBean>(getContext(), R.layout.item_movie_three_list, dataMoive) {
            @Override
            protected void convert(final ViewHolder holder, final HotMovieBean.DataBean.ListBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getName())
                        .setText(R.id.tv_filmTypes, bean.getFilmTypes())
                        .setText(R.id.tv_grade, bean.getGrade())
                        .setText(R.id.tv_director, bean.getDirector())
                        .setText(R.id.tv_cast, bean.getCast());
                ImageView imageView = holder.getView(R.id.iv_image);
                Glide.with(getActivity()).load(bean.getPic()).into(imageView);
                // holder.getView is generic, so the row layout's root must be a LinearLayout for
                // this assignment to hold.
                final LinearLayout rootLayout = holder.getView(R.id.root);
                // The confirm button and the row open different screens, and both pass the movie's
                // id as "movieId".
                holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CinemaSelectMoiveActivity.class);
                        intent.putExtra("movieId", bean.getMovieId());
                        startActivity(intent);
                    }
                });
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入详情页
                        Intent intent = new Intent(getContext(), MovieDetailActivity.class);
                        intent.putExtra("movieId", bean.getMovieId());
                        // "type" is passed as the String "0", not as an int.
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }
                });


            }

        };
        recyclerview_movie.setAdapter(commonAdapterMoive);
    }

    /**
     * 首页：获取header内容
     */
    private void getIndex() {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<HomeIndexBean> call = requestApi.getIndex();
        Callback<HomeIndexBean> callback = new Callback<HomeIndexBean>() {
            @Override
            public void onResponse(Call<HomeIndexBean> call, Response<HomeIndexBean> response) {
                // The screen was left while the request was in flight.
                if (getView() == null) {
                    return;
                }
                HomeIndexBean homeIndexBean = response.body();
                if (homeIndexBean == null){
                    return;
                }
                // Only status 200 updates the banner; other statuses show the server's msg.
                if (homeIndexBean.getStatus() == 200) {
                    // banner
                    dataBanners.clear();
                    // The banner data is replaced on each successful answer, not added to.
                    dataBanners.addAll(homeIndexBean.getData().getBanner());
                    getBanner();
                } else {
                    Toast.makeText(getContext(), homeIndexBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<HomeIndexBean> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        call.enqueue(callback);
    }

    private void getBanner() {
        for (int i = 0; i < dataBanners.size(); i++) {
            // One URL per banner, in the order the server sent them.
            bannerUrls.add(dataBanners.get(i).getPic());
        }

        //设置banner样式
        banner1.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置轮播的动画效果
        banner1.setBannerAnimation(Transformer.Default);
        //设置图片加载器
        banner1.setImageLoader(new MyLoader());
        //设置图片网址或地址的集合
        banner1.setImages(bannerUrls);
        //设置轮播时间
        banner1.setDelayTime(3000);
        // Auto-play moves to the next image every 3000 ms set just above.
        banner1.isAutoPlay(true);
        banner1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //设置指示器的位置，小点点，左中右。
        banner1.setIndicatorGravity(BannerConfig.CENTER).start();
    }


    /**
     * Banner image loader; path is one of the strings from bannerUrls.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Nothing is drawn when no context is passed.
            if (context == null) {
                return;
            }
            // Radius 0 keeps the banner corners square.
            CornerRadius.setClipViewCornerRadius(imageView, 0);
            Glide.with(getContext()).load(path).into(imageView);
        }
    }

    private void getMovieList() {
        // Example: a refresh sends request 5 while load-more request 4 is still pending; when 4
        // answers, 4 != 5, so its rows are dropped. Request 5's callback then stops both
        // indicators.
        final int request = ++movieRequests;
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        // pageIndex and the keyword are read when sending; the third argument is always 0.
        Call<HotMovieBean> call = requestApi.getMoiveList(pageIndex, pageSize, 0,edt_search.getText().toString());
        Callback<HotMovieBean> callback = new Callback<HotMovieBean>() {
            @Override
            public void onResponse(Call<HotMovieBean> call, Response<HotMovieBean> response) {
                // The screen was left, or a newer list request was sent, while this one was
                // in flight.
                if (getView() == null || request != movieRequests) {
                    return;
                }
                HotMovieBean movieBean = response.body();
                // Retrofit gives no body for a non-2xx status; that case undoes the page step and
                // stops both indicators.
                if (movieBean == null){
                    // pageIndex never drops below 1; a failed page 2 goes back to 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (movieBean.getStatus() == 200) {
                    // An empty page marks the footer as finished, and pageIndex keeps that page's
                    // number until a refresh or search resets it.
                    if (movieBean.getData().getList().size() == 0) {
                        // 数据为空
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    dataMoive.addAll(movieBean.getData().getList());
                    commonAdapterMoive.notifyDataSetChanged();
                    // The empty-state image reflects the whole list after the append, so it shows
                    // only when nothing has loaded at all.
                    if (dataMoive.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // An empty page keeps the end marked.
                    if (movieBean.getData().getList().size() > 0) {
                        // Example: after an empty page 4 marked the end, a search whose page 1
                        // returns rows clears the mark so load-more works again.
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A non-200 status steps the page back like a failure and shows the server's
                    // msg.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    Toast.makeText(getContext(), movieBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both indicators are stopped on any response, whichever gesture started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<HotMovieBean> call, Throwable t) {
                if (getView() == null || request != movieRequests) {
                    return;
                }
                // On a network failure the page step is undone, both indicators stop and the
                // exception message is shown.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        call.enqueue(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The application instance is used as the context for both the check and the toast.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
