/*
 * Shows the lock-ticket hall: a banner from the home index, the list of lockable films and how
 * many lock tickets remain. initView wires pull-to-refresh and the adapter, then starts three
 * independent requests. A refresh repeats only getLocking and getRemainNum, so the banner stays as
 * first loaded. Tapping a film passes its id and price on as a lock ticket, and two fixed buttons
 * open the ticket orders and the notice list.
 */
package com.quateza.goticket.activity;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.HomeIndexBean;
import com.quateza.goticket.bean.LockTicketBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 大厅锁票: the films of the lock-ticket hall. A film opens MovieDetailSimPleActivity as a lock
 * ticket (type "2", lock, the hall's price), which CinemaDetailActivity and the seat page keep.
 */
public class LockTicketActivity extends BusinessBaseActivity {
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.recyclerview_movie)
    RecyclerView recyclerview_movie;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;

    /**
     * Lock tickets travel as type "2" (CinemaDetailActivity shows moviePrice for it).
     */
    private static final String LOCK_TYPE = "2";
    /**
     * Bound to dataMovie, which getLocking clears and refills in place before notifying this
     * adapter.
     */
    CommonAdapter<LockTicketBean.DataBean.ListBean> commonAdapter;
    ArrayList<LockTicketBean.DataBean.ListBean> dataMovie = new ArrayList<>();
    /**
     * Cleared before each fill, so a second getIndex reply does not add its pictures to the old
     * ones.
     */
    private List<String> bannerUrls = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lock_ticket;
    }

    @Override
    protected void initView() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, null);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both requests run at once. Only getLocking ends the refresh animation, so the
                // header closes when the film list answers even if the count is still pending.
                getLocking();
                getRemainNum();
            }
        });
        recyclerview_movie.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_movie.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<LockTicketBean.DataBean.ListBean>(this, R.layout.item_lock_ticket_list, dataMovie) {
            @Override
            protected void convert(ViewHolder holder, final LockTicketBean.DataBean.ListBean bean, int position) {
                // The price is shown with a ¥ prefix exactly as the server sends it, for example
                // "35" gives ¥35.
                holder.setText(R.id.tv_name, bean.getName())
                        .setText(R.id.tv_price, "¥" + bean.getPrice());
                ImageView iv_image = holder.getView(R.id.iv_image);
                // Glide loads the film picture into this row's image view; a recycled row receives
                // the new film's picture.
                Glide.with(LockTicketActivity.this).load(bean.getImage()).into(iv_image);
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extras are keyed by plain strings, so the receiving screen has to
                        // read them under the same names. Renaming a key here breaks the
                        // lock-ticket flow there.
                        Intent intent = new Intent(LockTicketActivity.this, MovieDetailSimPleActivity.class);
                        intent.putExtra("movieId", bean.getId());
                        intent.putExtra("type", LOCK_TYPE);
                        intent.putExtra("lock", "lock");
                        intent.putExtra("moviePrice", bean.getPrice());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_movie.setAdapter(commonAdapter);

        // The three replies can arrive in any order. Each one updates only its own views.
        getIndex();
        getLocking();
        getRemainNum();
    }

    /**
     * tv_confirm: my ticket orders (where paid lock tickets are listed).
     */
    @OnClick({R.id.tv_confirm})
    public void onTicketOrdersClick(View v) {
        startActivity(new Intent(this, TicketOrderActivity.class));
    }

    @OnClick({R.id.ll_notice})
    public void onClick(View v) {
        startActivity(new Intent(this, NoticeListActivity.class));
    }

    private void getLocking() {
        // Shown on the first load and on every refresh; both callbacks dismiss it again.
        mMiniLoadingDialog.show();
        // Always sends the same arguments, so a refresh reloads the same request rather than
        // fetching a next page.
        RetrofitManager.getInstance().createReq(RequestApi.class).getLocking(1, 20, 0, null).enqueue(new Callback<LockTicketBean>() {
            @Override
            public void onResponse(Call<LockTicketBean> call, Response<LockTicketBean> response) {
                mMiniLoadingDialog.dismiss();
                // Called in both callbacks, including on the first load when no refresh is
                // running.
                refreshLayout.finishRefresh();
                LockTicketBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    // Clearing before addAll replaces the whole list instead of adding to it on
                    // each refresh.
                    dataMovie.clear();
                    dataMovie.addAll(bean.getData().getList());
                    commonAdapter.notifyDataSetChanged();
                    // The empty picture shows only when the reply had no films.
                    tv_no_data.setVisibility(dataMovie.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(LockTicketActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LockTicketBean> call, Throwable t) {
                mMiniLoadingDialog.dismiss();
                refreshLayout.finishRefresh();
                Toast.makeText(LockTicketActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 实时票量 of lock tickets, shown in tv_desc.
     */
    private void getRemainNum() {
        // Uses the same LOCK_TYPE as the film taps, so the count matches the tickets this hall
        // sells.
        RetrofitManager.getInstance().createReq(RequestApi.class).getRemainNum(LOCK_TYPE).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    // The text payload is shown unchanged: data "15" reads 剩余可锁票量: 15张.
                    tv_desc.setText("剩余可锁票量: " + bean.getData() + "张");
                } else {
                    Toast.makeText(LockTicketActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(LockTicketActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Banner pictures from the home index, as the other film lists show them.
     */
    private void getIndex() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getIndex().enqueue(new Callback<HomeIndexBean>() {
            @Override
            public void onResponse(Call<HomeIndexBean> call, Response<HomeIndexBean> response) {
                HomeIndexBean bean = response.body();
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    bannerUrls.clear();
                    // One picture URL per banner entry, kept in the order the server sent them.
                    for (HomeIndexBean.DataBean.BannerBean banner : bean.getData().getBanner()) {
                        bannerUrls.add(banner.getPic());
                    }
                    // The banner is configured only after a successful reply, and start is called
                    // last, after the images and settings are set.
                    banner1.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    banner1.setBannerAnimation(Transformer.Default);
                    banner1.setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            Glide.with(context).load(path).into(imageView);
                        }
                    });
                    banner1.setImages(bannerUrls);
                    // Each slide stays 3000 ms, that is 3 seconds, before the banner moves on.
                    banner1.setDelayTime(3000);
                    banner1.isAutoPlay(true);
                    banner1.setIndicatorGravity(BannerConfig.CENTER).start();
                } else {
                    Toast.makeText(LockTicketActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HomeIndexBean> call, Throwable t) {
                Toast.makeText(LockTicketActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns about a missing network on each resume; it sends nothing again.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
