/*
 * Shows a paged list of movies from the server under an image banner and lets the user pick one
 * movie to return to the calling screen. initView sets up the list, the pull-to-refresh and
 * load-more gestures and the search box, then sends the first list request and the banner request.
 * Every list request goes through getMovieList, which reads pageIndex and the search text when it
 * sends, then appends the answer to dataMoive. The gesture and search handlers only reset or
 * advance pageIndex, and clear the list, before calling it. Tapping a row sets the host activity's
 * result to that movie and finishes the activity.
 */
package com.quateza.goticket.fragment.below;

import android.app.Activity;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.HomeIndexBean;
import com.quateza.goticket.bean.HotMovieBean;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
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

public class HotChangeFragment extends BaseFragment {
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
     * Created in init over dataMoive; every change to dataMoive in this class is followed by
     * notifyDataSetChanged so the rows stay in step with it.
     */
    CommonAdapter<HotMovieBean.DataBean.ListBean> commonAdapterMoive;
    ArrayList<HotMovieBean.DataBean.ListBean> dataMoive = new ArrayList<>();
    ArrayList<HomeIndexBean.DataBean.BannerBean> dataBanners = new ArrayList<>();
    ArrayList<TitileBean> dataBanner = new ArrayList<>();
    /**
     * Built from dataBanners in getBanner and handed to the banner as its list of images.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private int pageIndex = 1; // 下拉刷新和分页加载使用
    /**
     * Number of rows asked for in every list request.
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
        // init has to run first because it creates commonAdapterMoive, which the search handler
        // and the list callbacks call notifyDataSetChanged on.
        init();
        // The list request and the banner request are queued back to back and can answer in either
        // order; each callback touches only its own views.
        getMovieList();
        getIndex();
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is the value 0, which is also what arrives for an Enter
                // key press, so both the search key and Enter start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // A blank or whitespace-only keyword is refused with a toast; returning false
                    // leaves the event unconsumed.
                    if (TextUtils.isEmpty(edt_search.getText().toString().trim())) {
                        Toast.makeText(getContext(),"请输入搜索关键字",Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // A new search starts again at page 1 and empties the list first, so old
                    // results disappear before the new answer arrives.
                    pageIndex = 1;
                    dataMoive.clear();
                    commonAdapterMoive.notifyDataSetChanged();
                    // getMovieList takes a new request number here, so a list request still in
                    // flight from before the search is ignored when it answers.
                    getMovieList();
                    return true;
                }
                return false;
            }
        });
    }

    private void init() {
        recyclerview_movie.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview_movie.setItemAnimator(new DefaultItemAnimator());
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // A refresh resets to page 1 and clears the list; whatever keyword is in
                // edt_search still filters the request.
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
        // Rows use item_movie_change_list and are drawn straight from dataMoive, the list the
        // callbacks append to.
        commonAdapterMoive = new CommonAdapter<HotMovieBean.DataBean.ListBean>(getContext(), R.layout.item_movie_change_list, dataMoive) {
            @Override
            protected void convert(final ViewHolder holder, final HotMovieBean.DataBean.ListBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getName())
                        .setText(R.id.tv_grade, bean.getGrade())
                        .setText(R.id.tv_type, bean.getFilmTypes())
                        .setText(R.id.tv_cast, bean.getCast());
                ImageView imageView = holder.getView(R.id.iv_image);
                Glide.with(getActivity()).load(bean.getPic()).into(imageView);
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The whole row bean is returned as the "movie" extra, so ListBean must be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("movie",bean);
                        // RESULT_OK followed by finish hands the chosen movie to whichever screen
                        // started the host activity for a result.
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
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
                // Only status 200 is applied; any other status shows the server's msg and leaves
                // the banner untouched.
                if (homeIndexBean.getStatus() == 200) {
                    // banner
                    dataBanners.clear();
                    // dataBanners is replaced, not appended to, on each successful answer.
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
        // Each banner's pic becomes one entry of bannerUrls, in the order the server sent them.
        for (int i = 0; i < dataBanners.size(); i++) {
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
        // Together with the 3000 ms delay above, each image stays on screen for three seconds
        // before the next one slides in.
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
     * Used by the banner to draw each entry of bannerUrls; path is one of those URL strings.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // No image is loaded when the banner passes no context.
            if (context == null) {
                return;
            }
            // A radius of 0 gives the banner images square corners.
            CornerRadius.setClipViewCornerRadius(imageView, 0);
            Glide.with(getContext()).load(path).into(imageView);
        }
    }

    private void getMovieList() {
        // Example: a load-more sends request 3 for page 2, then a pull-to-refresh sends request 4
        // for page 1. When 3 answers, 3 != 4, so page 2 is not appended to the refreshed list. The
        // dropped callback also skips the finish calls; request 4's callback stops both
        // indicators.
        final int request = ++movieRequests;
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        // pageIndex and the keyword are read when the request is sent: 1 after a reset, n+1 after
        // a load-more. The third argument is always 0.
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
                // A missing body, which Retrofit gives for a non-2xx HTTP status, is handled like
                // a failure: the page step is undone and both indicators stop.
                if (movieBean == null){
                    // The > 1 check keeps pageIndex at 1 or more; after a failed load of page 3 it
                    // goes back to 2, the last page that loaded.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (movieBean.getStatus() == 200) {
                    // An empty page marks the footer as finished so no further load-more fires.
                    // pageIndex stays at that page's number until a refresh or search resets it to
                    // 1.
                    if (movieBean.getData().getList().size() == 0) {
                        // 数据为空
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    dataMoive.addAll(movieBean.getData().getList());
                    commonAdapterMoive.notifyDataSetChanged();
                    // The empty-state image depends on the whole list after the append, so it
                    // shows only when nothing at all has loaded.
                    if (dataMoive.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // An empty page keeps the end marked.
                    if (movieBean.getData().getList().size() > 0) {
                        // Example: page 3 came back empty and the end was marked; a refresh whose
                        // page 1 returns 10 rows clears the mark, so load-more works again.
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A non-200 status undoes the page step like a failure and shows the server's
                    // msg.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    Toast.makeText(getContext(), movieBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both finish calls run on any response, whichever gesture started the request, so
                // the header and footer stop spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<HotMovieBean> call, Throwable t) {
                if (getView() == null || request != movieRequests) {
                    return;
                }
                // A network failure steps the page back the same way, stops both indicators and
                // shows the exception's message.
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

}
