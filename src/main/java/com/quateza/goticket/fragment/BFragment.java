/*
 * Builds the shop tab: on creation it loads the hot-sale goods with a countdown, the banner and
 * pop-up ad, and the category list, whose response picks the first tab and loads the first goods
 * page. Tab taps, the search box, pull-to-refresh and load-more all reset or advance pageIndex and
 * then call getProducts, which sends the selected dataBean, pageIndex and the search text, and
 * appends the results to dataGoods. Shared state is the three lists behind the adapters, dataBean,
 * pageIndex and the single countdown timer. init must run before any request, because the
 * responses notify the adapters it creates.
 */
package com.quateza.goticket.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.GoodsDetailActivity;
import com.quateza.goticket.activity.WebActivity;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.GoondNewBean;
import com.quateza.goticket.bean.ShopBannerBean;
import com.quateza.goticket.bean.ShopGoodsBean;
import com.quateza.goticket.bean.ShopTypeBean;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.DateUtils;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.CornerRadius;
import com.quateza.goticket.view.recyclerView.CenterLayoutManager;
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

import org.angmarch.utils.ArrayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its view fields are filled in by BFragment_ViewBinding, which looks up each bound id in the
 * layout and sets these fields.
 */
public class BFragment extends BaseFragment {


    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.recyclerview_good)
    RecyclerView recyclerview_good;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    @BindView(R.id.banner1)
    Banner banner1;
    @BindView(R.id.recyclerview_one)
    RecyclerView recyclerview_one;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_time3)
    TextView tv_time3;
    @BindView(R.id.edt_search)
    EditText edt_search;


    /**
     * Banner records from the last successful banner response; a banner click looks up its entry
     * here by position.
     */
    ArrayList<ShopBannerBean.DataBean.BannerBean> dataBanners = new ArrayList<>();
    /**
     * Image URLs passed to the banner, added in getBanner in the same order as dataBanners.
     */
    private List<String> bannerUrls = new ArrayList<>();

    /**
     * Tab list: the two local default tabs first, then the server categories. Each tab's selector
     * flag marks the highlighted one.
     */
    ArrayList<ShopTypeBean.DataBean> dataTitle = new ArrayList<>();
    /**
     * Backs recyclerview_good. It is cleared whenever paging restarts at page 1, and each
     * getProducts response is appended to it.
     */
    ArrayList<ShopGoodsBean.DataBean> dataGoods = new ArrayList<>();
    /**
     * Hot-sale goods shown in the four-column grid; each hot-sale response replaces them.
     */
    ArrayList<GoondNewBean.DataBean.ListBean> dataOne = new ArrayList<>();

    CommonAdapter<ShopTypeBean.DataBean> commonAdapterTitle;
    CommonAdapter<ShopGoodsBean.DataBean> commonAdapterGoods;
    CommonAdapter<GoondNewBean.DataBean.ListBean> commonAdapterOne;

    /**
     * Category used by getProducts, which reads its id and news. It starts as the preselected
     * local tab, so a refresh or search before (or without) the getCategory response still has one.
     */
    ShopTypeBean.DataBean dataBean = getLocalDefaultData().get(0);
    /**
     * 1-based page sent by getProducts. Load-more raises it before the request, and a failed page
     * lowers it again. For example, page 3 fails, pageIndex goes back to 2, and the next load-more
     * asks for 3 again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Countdown for the hot-sale block. At most one runs: a new list cancels the old timer, and
     * onDestroy cancels it too.
     */
    private CountDownTimer timer;

    /**
     * 类描述：自定义图片加载类
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // A null context skips the load.
            if (context == null) return;
            // Sets a corner radius of 0 on the view before Glide loads the URL from bannerUrls
            // into it.
            CornerRadius.setClipViewCornerRadius(imageView, 0);
            Glide.with(getContext()).load(path).into(imageView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_b;
    }

    @Override
    protected void initView() {
        // init must come first, because it creates the adapters and listeners that the responses
        // below use.
        init();
        // Load-more then happens only when the user pulls up, not on its own at the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false);
        getQueryHotSalesGoods();
        getBanner_activity();
        // The category response chooses the first tab and makes the first getProducts call.
        getCategory();

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {//输入监听 软键盘 搜索键监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the Enter key of a hardware keyboard, so both of these
                // start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH  //判断输入软键盘是否按下搜索键
                        || actionId == EditorInfo.IME_NULL) {
                    // Text made only of spaces is cleared, so getProducts sends an empty search
                    // string. Any other text is sent untrimmed.
                    if (TextUtils.isEmpty(edt_search.getText().toString().trim())) {
                        edt_search.setText(null);
                    }
                    // A search restarts paging at page 1 with an empty list, within the tab that
                    // is currently selected.
                    pageIndex = 1;
                    dataGoods.clear();
                    getProducts();
                    // Returning true consumes the action, so the editor's default handling does
                    // not run.
                    return true;
                }
                return false;
            }
        });
    }


    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing the list before the request keeps the response from being appended to
                // stale goods. The hot-sale block and its timer are reloaded as well.
                pageIndex = 1;
                dataGoods.clear();
                getProducts();  //请求商品列表
                getQueryHotSalesGoods();//获取销量最高的商品列表
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; getProducts lowers it again if that page
                // fails.
                pageIndex++;
                getProducts();  //请求商品列表
            }
        });


        // Hot-sale goods are laid out four per row.
        recyclerview_one.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerview_one.setItemAnimator(new DefaultItemAnimator());
        commonAdapterOne = new CommonAdapter<GoondNewBean.DataBean.ListBean>(getContext(), R.layout.item_one_good_list, dataOne) {
            @Override
            protected void convert(ViewHolder holder, final GoondNewBean.DataBean.ListBean bean, int position) {
                holder.setText(R.id.tv_price, "¥" + bean.getPrice());
                ImageView ivImage = holder.getView(R.id.iv_image);
                TextView tv_otPrice = holder.getView(R.id.tv_otPrice);
                tv_otPrice.setText("¥" + bean.getOtPrice());
                // Strike-through marks the original price next to the current one.
                tv_otPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                Glide.with(getContext()).load(bean.getImage()).into(ivImage);
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                        // The id is turned into a string and passed to GoodsDetailActivity under
                        // the "id" extra.
                        intent.putExtra("id", "" + bean.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_one.setAdapter(commonAdapterOne);

        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerview_title.setLayoutManager(centerLayoutManager);
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<ShopTypeBean.DataBean>(getContext(), R.layout.item_shop_title_list, dataTitle) {
            @Override
            protected void convert(ViewHolder holder, final ShopTypeBean.DataBean bean, final int position) {
                View root = holder.getView(R.id.root);
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(bean.getCateName());

                // The selection state comes from the bean, not the view, so recycled views show
                // the right tab. The selected tab also gets 18sp text, the others 14sp.
                root.setSelected(bean.getSelector());

                if (bean.getSelector()) {
                    tv_title.setTextSize(18);
                } else {
                    tv_title.setTextSize(14);
                }

                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag before setting the tapped one leaves exactly one tab
                        // selected.
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        commonAdapterTitle.notifyDataSetChanged();

                        centerLayoutManager.smoothScrollToPosition(recyclerview_title, new RecyclerView.State(), position);

                        // The tapped category becomes the one getProducts sends, and paging
                        // restarts from page 1 with an empty list. Any search text still applies.
                        pageIndex = 1;
                        dataGoods.clear();
                        dataBean = dataTitle.get(position);

                        getProducts();  //请求商品列表
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);


        recyclerview_good.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerview_good.setItemAnimator(new DefaultItemAnimator());
        commonAdapterGoods = new CommonAdapter<ShopGoodsBean.DataBean>(getContext(), R.layout.item_goods_list, dataGoods) {
            @Override
            protected void convert(ViewHolder holder, final ShopGoodsBean.DataBean bean, int position) {
                // Fills in the name, sales, price and original price. Both prices go through the
                // price_float format resource as Double values.
                holder
                        .setText(R.id.tv_name, bean.getStoreName())
                        .setText(R.id.tv_num, "销量: " + bean.getSales())
                        .setText(R.id.tv_price, String.format(holder.itemView.getContext().getResources().getString(R.string.price_float), Double.valueOf(bean.getPrice())))
                        .setText(R.id.tv_price_market, String.format(holder.itemView.getContext().getResources().getString(R.string.price_float), Double.valueOf(bean.getOtPrice())));

                TextView tv_price_market = holder.itemView.findViewById(R.id.tv_price_market);
                // OR-ing keeps the paint's existing flags and adds strike-through to the original
                // price.
                tv_price_market.setPaintFlags(tv_price_market.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                ImageView ivImage = holder.getView(R.id.iv_image);
                Glide.with(getContext()).load(bean.getImage()).into(ivImage);
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                        // Opens the detail screen for this item under the "id" extra.
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_good.setAdapter(commonAdapterGoods);
    }

    /**
     * BFragment_ViewBinding reaches this method through a click listener on tv_service.
     */
    @OnClick({R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_service://在线客服
                getService();
                break;
        }
    }

    /**
     * Created in init; tab clicks use it to scroll the tab strip to the tapped position.
     */
    private CenterLayoutManager centerLayoutManager;

    private void getService() {
        // Hands the host activity to DFragment.showService.
        DFragment.showService(mActivity);
    }

    /**
     * @descri: 获取销量最高的商品列表
     **/
    private void getQueryHotSalesGoods() {
        // Each call starts a new request. The countdown's onFinish calls this again, so the block
        // reloads itself when the timer ends.
        RetrofitManager.getInstance().createReq(RequestApi.class).getQueryHotSalesGoods().enqueue(new Callback<GoondNewBean>() {
            @Override
            public void onResponse(Call<GoondNewBean> call, Response<GoondNewBean> response) {
                GoondNewBean bean = response.body();
                // A response with no body, or one that arrives after the fragment has lost its
                // context, is ignored; the old list and timer stay.
                if (bean == null || getContext() == null) {
                    return;
                }
                // The list is cleared whatever the status. A non-200 status or an empty list
                // therefore empties the grid, while the old timer keeps running.
                dataOne.clear();
                if (bean.getStatus() == 200) {
                    if (!ArrayUtil.isEmpty(bean.getData().getList())) {
                        dataOne.addAll(bean.getData().getList());
                        // 只保留一个倒计时
                        if (timer != null) {
                            timer.cancel();
                        }
                        // getTime() is scaled by 1000 into milliseconds, with one tick per second.
                        // For example, 90 gives 90000 ms and about 90 ticks.
                        timer = new CountDownTimer((bean.getData().getTime() * 1000), 1000) {
                            // FormatMiss is laid out as 00:00:00, so substrings 0-2, 3-5 and 6-8
                            // pick the three two-digit fields and skip the colons. For example,
                            // 12:34:56 gives 12, 34 and 56.
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // DateUtils.FormatMiss(millisUntilFinished)--00:00:00
                                tv_time1.setText(DateUtils.FormatMiss(millisUntilFinished).substring(0, 2));
                                tv_time2.setText(DateUtils.FormatMiss(millisUntilFinished).substring(3, 5));
                                tv_time3.setText(DateUtils.FormatMiss(millisUntilFinished).substring(6, 8));
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends the list is fetched again, and that
                                // response starts the next timer.
                                getQueryHotSalesGoods();
                            }
                        }.start();
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs for both statuses, so the grid always reflects the clear above.
                commonAdapterOne.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GoondNewBean> call, Throwable t) {
                // A failure only shows the error; the grid and timer stay as they were.
                Toast.makeText(mActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @descri: 获取默认分类 推荐 新品
     **/
    private List<ShopTypeBean.DataBean> getLocalDefaultData() {
        // Builds fresh tab objects on each call, so every caller gets its own beans with only the
        // first tab selected.
        List<ShopTypeBean.DataBean> list = new ArrayList<>();

        ShopTypeBean.DataBean recommendType = new ShopTypeBean.DataBean("0", "", "推荐");
        // Only the first tab starts selected, which matches dataBean being taken from element 0.
        recommendType.setSelector(true);
        list.add(recommendType);

        ShopTypeBean.DataBean newType = new ShopTypeBean.DataBean("0", "1", "新品");
        list.add(newType);

        return list;
    }

    /**
     * @Description:分类列表
     **/
    private void getCategory() {

        // Called once from initView. Its response decides the tabs and triggers the first goods
        // load.
        RetrofitManager.getInstance().createReq(RequestApi.class).getCategory().enqueue(new Callback<ShopTypeBean>() {
            @Override
            public void onResponse(Call<ShopTypeBean> call, Response<ShopTypeBean> response) {
                ShopTypeBean bean = response.body();
                if (bean == null || getContext() == null) {
                    return;
                }
                //添加默认分类和最新分类
                dataTitle.clear();
                // The local tabs are re-created here, so any earlier selection is dropped and the
                // first tab is selected again.
                dataTitle.addAll(getLocalDefaultData());

                // Server categories follow the two local tabs. With any other status, only the
                // local tabs are in the list.
                if (bean.getStatus() == 200) {
                    dataTitle.addAll(bean.getData());
                    commonAdapterTitle.notifyDataSetChanged();
                }

                // Whatever the status, the first tab becomes the category sent by getProducts.
                dataBean = dataTitle.get(0);
                getProducts();  //请求商品列表

            }

            @Override
            public void onFailure(Call<ShopTypeBean> call, Throwable t) {
                // After a failure, dataBean keeps its local default, and no goods request is made
                // until a refresh or a search.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * @descri: 获取商品列表
     **/
    private void getProducts() {

        // Sends the page, the page size, the selected category's id, its news value (null when
        // empty), "desc" and the search text as typed, with null in the other three slots.
        RetrofitManager.getInstance().createReq(RequestApi.class).getProducts(pageIndex, pageSize,
                null, dataBean.getId(), TextUtils.isEmpty(dataBean.getNews()) ? null : dataBean.getNews(), "desc",
                null, null, edt_search.getText().toString()).enqueue(new Callback<ShopGoodsBean>() {
            @Override
            public void onResponse(Call<ShopGoodsBean> call, Response<ShopGoodsBean> response) {
                ShopGoodsBean bean = response.body();
                // Once the fragment has lost its context the response is dropped, and the refresh
                // and load-more finish calls below are skipped too.
                if (getContext() == null) {
                    return;
                }
                if (bean == null) {
                    // An HTTP error has no body: the pull still ends, and a load-more asks for
                    // the same page next time.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                if (bean.getStatus() == 200) {
                    // An empty page marks the end, so the footer stops loading more. The code
                    // still goes on to update the list and the no-data image.
                    if (bean.getData().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    dataGoods.addAll(bean.getData());
                    commonAdapterGoods.notifyDataSetChanged();
                    // The no-data image follows the whole list, so an empty later page still shows
                    // the goods already loaded.
                    if (dataGoods.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }

                    // Only a page with goods clears the end mark, so an empty page keeps it and
                    // load-more stops there.
                    if (bean.getData().size() != 0) {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A non-200 status rolls back the page as a failure does, so the next
                    // load-more asks for the same page.
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Both finish calls run on this path, so whichever of refresh or load-more started
                // the request stops its animation.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onFailure(Call<ShopGoodsBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                // Page 1 is never lowered, so pageIndex stays at least 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }
        });

    }


    /**
     * @descri: 获取轮播图及广告弹窗
     **/
    private void getBanner_activity() {

        // One request supplies both the carousel and the pop-up ad.
        RetrofitManager.getInstance().createReq(RequestApi.class).getBanner_activity().enqueue(new Callback<ShopBannerBean>() {
            @Override
            public void onResponse(Call<ShopBannerBean> call, Response<ShopBannerBean> response) {
                ShopBannerBean bean = response.body();
                if (bean == null || getContext() == null) {
                    return;
                }
                if (bean.getStatus() == 200) {

                    // dataBanners is replaced with the response's banners before getBanner reads
                    // them.
                    dataBanners.clear();
                    dataBanners.addAll(bean.getData().getBanner());
                    getBanner();
                    // The pop-up is shown on every successful response, with its image URL and
                    // link.
                    showAdDialog(bean.getData().getShopPopupImg(),bean.getData().getShopPopupUrl());
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ShopBannerBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @descri: 轮播图
     **/
    private void getBanner() {
        // URLs are added in dataBanners order; the click handler relies on this order when it
        // looks up a position.
        for (int i = 0; i < dataBanners.size(); i++) {
            bannerUrls.add(dataBanners.get(i).getImg());
        }
        //设置banner样式
        banner1.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置banner动画效果
        banner1.setBannerAnimation(Transformer.Default);
        //设置图片加载器
        banner1.setImageLoader(new MyLoader());
        //设置图片集合
        banner1.setImages(bannerUrls);
        //设置轮播时间
        banner1.setDelayTime(3000);
        //设置是否自动轮播（不设置则默认自动）
        banner1.isAutoPlay(true);
        banner1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        //设置指示器位置（当banner模式中有指示器时）
        banner1.setIndicatorGravity(BannerConfig.CENTER)
                .start();

        banner1.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Keeps only the digits of the link as the goods id, so "goods?id=123" gives
                // "123". All the digits in the link are joined, and a link with none gives an
                // empty string, which opens nothing.
                String goodsId = dataBanners.get(position).getLink().replaceAll("[^0-9]", "").replaceAll("#", "");
                if (!TextUtils.isEmpty(goodsId)) {
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("id", goodsId);
                    startActivity(intent);
                }
            }

        });
    }

/**
 * Inflates the ad layout into a centered dialog, loads adUrl into its image and shows it. The
 * close button dismisses it, and a tap on the image opens link in WebActivity, leaving the dialog
 * open behind it.
 */
private void showAdDialog(String adUrl, final String link) {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bueiness_ad, null);
    final Dialog dialog = DialogUtils.showDialogCenterOut(getActivity(), view);
    ImageView iv = view.findViewById(R.id.iv_ad);
    Glide.with(getContext()).load(adUrl).into(iv);
    ImageView ivClose = view.findViewById(R.id.iv_close);
    ivClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });
    iv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty link, or one that does not contain "http", counts as no target, so the tap
            // only closes the dialog.
            if(TextUtils.isEmpty(link)||!link.contains("http")){
                dialog.dismiss();
                return;
            }
            WebActivity.launcher(getContext(), link);     //跳转URL
        }
    });
    dialog.show();
}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the time views and stops onFinish from starting
        // another request after the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only warns when the network is down; nothing is reloaded on resume.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
