/*
 * Lists the handpicked goods by category, with pull-to-refresh and paged load-more on the goods
 * list. initView builds both adapters, then requests the categories; a successful reply selects
 * the first one and loads its first page of goods. The activity's shared state is dataTitle and
 * dataGoods behind the two adapters, selectedCategory, which picks the goods query, and pageIndex,
 * which tracks paging. Tapping a category marks only that one selected and reloads from page 1,
 * and tapping a good opens GoodsDetailActivity with the good's id and a "handpick" marker.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.graphics.Paint;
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
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.HandPickerBean;
import com.quateza.goticket.bean.ShopGoodsBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.view.recyclerView.CenterLayoutManager;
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

public class HandPickenActivity extends BusinessBaseActivity {
    @BindView(R.id.top_view)
    ImageView top_view;
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerview_good)
    RecyclerView recyclerview_good;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    /**
     * Horizontal category strip; its rows read and change the selector flags in dataTitle.
     */
    CommonAdapter<HandPickerBean.DataBean.ListBean> commonAdapterTitle;
    /**
     * Vertical goods list, backed by dataGoods, which page 1 replaces and later pages append to.
     */
    CommonAdapter<ShopGoodsBean.DataBean> commonAdapterGoods;
    ArrayList<HandPickerBean.DataBean.ListBean> dataTitle = new ArrayList<>();
    ArrayList<ShopGoodsBean.DataBean> dataGoods = new ArrayList<>();
    /**
     * Stays null until the category reply arrives, and getProducts returns early while it is null.
     */
    HandPickerBean.DataBean.ListBean selectedCategory;
    private CenterLayoutManager centerLayoutManager;
    /**
     * 1-based page number: reset to 1 on refresh, raised by one on each load more and lowered
     * again when that load fails.
     */
    private int pageIndex = 1;
    /**
     * Each goods request asks for 10 items per page.
     */
    private int pageSize = 10;

    /**
     * Bound to back_view by the view binding; the switch has only the back case, which closes the
     * screen.
     */
    @OnClick(R.id.back_view)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        // With auto load-more off, the next page is fetched only when the user pulls up at the end
        // of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        // The adapters are created before the request is sent, because the reply calls
        // notifyDataSetChanged on them.
        init();
        getHandPickenTitleData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_jingcaishop;
    }

    private void init() {
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        /**
         * 下拉刷新
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always reloads page 1 of the selected category.
                getProducts(true);
            }
        });
        /**
         * 上拉加载
         */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // A load-more asks for the page after pageIndex.
                getProducts(false);
            }
        });

        centerLayoutManager = new CenterLayoutManager(HandPickenActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_title.setLayoutManager(centerLayoutManager);
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());

        commonAdapterTitle = new CommonAdapter<HandPickerBean.DataBean.ListBean>
                (HandPickenActivity.this, R.layout.item_shop_title_list, dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, final HandPickerBean.DataBean.ListBean bean, final int position) {
                // A selected category gets the selected state and 16sp text, and the rest get
                // 14sp, so the highlight follows the selector flag on each rebind.
                View view = holder.getView(R.id.root);
                TextView titleView = holder.getView(R.id.tv_title);
                titleView.setText(bean.getCateName());
                view.setSelected(bean.getSelector());
                if (bean.getSelector()) {
                    titleView.setTextSize(16);
                } else {
                    titleView.setTextSize(14);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing every flag before setting the tapped one keeps exactly one
                        // category selected. For example, tapping index 2 after index 0 leaves
                        // only index 2 true.
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // Scrolls the strip so the tapped title is brought into view, with a fresh
                        // RecyclerView.State passed in place of the list's own.
                        centerLayoutManager.smoothScrollToPosition(recyclerview_title, new RecyclerView.State(), position);
                        selectedCategory = dataTitle.get(position);
                        // Switching category resets to page 1, and that reply clears the previous
                        // category's goods.
                        getProducts(true);
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);

        recyclerview_good.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_good.setItemAnimator(new DefaultItemAnimator());

        commonAdapterGoods = new CommonAdapter<ShopGoodsBean.DataBean>
                (HandPickenActivity.this, R.layout.item_goods_point_list, dataGoods) {
            @Override
            protected void convert(final ViewHolder holder, final ShopGoodsBean.DataBean bean, final int position) {

                // Sales get a fixed prefix, and both the price and the market price get a fixed
                // suffix, all taken straight from the bean.
                holder.setText(R.id.tv_name, bean.getStoreName()).
                        setText(R.id.tv_num, "月销: " + bean.getSales()).
                        setText(R.id.tv_price, bean.getPrice() + "积分").
                        setText(R.id.tv_price_market, bean.getOtPrice() + "积分");

                // The strike-through flag is ORed onto the current paint flags, so the others are
                // kept, and setting it again on a recycled row changes nothing.
                TextView tv_price_market = holder.itemView.findViewById(R.id.tv_price_market);
                // 中间加横线
                tv_price_market.setPaintFlags(tv_price_market.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);

                ImageView imageView = holder.getView(R.id.iv_image);
                // Loading into the same ImageView replaces any earlier Glide request on that
                // recycled row.
                Glide.with(HandPickenActivity.this).load(bean.getImage()).into(imageView);
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HandPickenActivity.this, GoodsDetailActivity.class);
                        // The detail screen receives the good's id and the "handpick" string as
                        // extras.
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("handpick", "handpick");
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_good.setAdapter(commonAdapterGoods);
    }

    private void getHandPickenTitleData() {
        // Offline, no request is sent and no category is selected, so later refresh and load-more
        // calls end at getProducts' null check.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            return;
        }
        // The dialog is dismissed here when no goods request follows, else by getProducts once it ends.
        mMiniLoadingDialog.show();
        // Retrofit runs enqueue callbacks on Android's main thread, so the reply can update views
        // and adapters directly.
        RetrofitManager.getInstance().createReq(RequestApi.class).getHandPickenTitleData().enqueue(new Callback<HandPickerBean>() {
            @Override
            public void onResponse(Call<HandPickerBean> call, Response<HandPickerBean> response) {
                // Retrofit's body is null for an unsuccessful HTTP response or an empty reply, and
                // in that case only the dialog is closed.
                HandPickerBean body = response.body();
                if (body == null) {
                    mMiniLoadingDialog.dismiss();
                    return;
                }
                // Success is judged by the status field inside the body, not by the HTTP code
                // alone.
                if (body.getStatus() == 200) {
                    Glide.with(HandPickenActivity.this).load(body.getData().getMerExchangeImg()).into(top_view);
                    // No category means no goods to list.
                    if (body.getData().getList().isEmpty()) {
                        tv_no_data.setVisibility(View.VISIBLE);
                        mMiniLoadingDialog.dismiss();
                        return;
                    }
                    // The first category starts selected and becomes selectedCategory, so getProducts has
                    // a category to query.
                    body.getData().getList().get(0).setSelector(true);
                    // The categories are appended, which works because this request runs once,
                    // from initView.
                    dataTitle.addAll(body.getData().getList());
                    commonAdapterTitle.notifyDataSetChanged();
                    selectedCategory = dataTitle.get(0);
                    getProducts(true);
                } else {
                    Toast.makeText(HandPickenActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                    mMiniLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<HandPickerBean> call, Throwable t) {
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    private void getProducts(boolean isRefresh) {
        // No category yet (its request failed or has not answered): there is nothing to load.
        if (selectedCategory == null) {
            // Both indicators are closed so a pull gesture does not leave the refresh header or
            // footer spinning.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // For example, with pages 1 and 2 loaded, pageIndex is 2, so a load-more asks for page 3,
        // while a refresh asks for 1.
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        RetrofitManager.getInstance().createReq(RequestApi.class).getProducts
                (pageIndex, pageSize, null, selectedCategory.getId() + "", null, "desc", "1", null, null).enqueue(new Callback<ShopGoodsBean>() {
            @Override
            public void onResponse(Call<ShopGoodsBean> call, Response<ShopGoodsBean> response) {
                ShopGoodsBean body = response.body();
                if (body == null) {
                    // A refresh keeps pageIndex at 1, so only a load-more gives its page back.
                    if (!isRefresh) {
                        pageIndex--;
                    }
                    mMiniLoadingDialog.dismiss();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Page 1 replaces the list, but only once a body has arrived, so a null reply
                // leaves the old goods on screen.
                if (pageIndex == 1) {
                    dataGoods.clear();
                }
                if (body.getStatus() == 200) {
                    // An empty page tells the footer there is nothing more to load; any other page
                    // clears that mark.
                    if (body.getData().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    dataGoods.addAll(body.getData());
                    commonAdapterGoods.notifyDataSetChanged();
                    // The empty-state image depends on the whole list, so an empty later page
                    // still keeps the goods already shown.
                    if (dataGoods.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(HandPickenActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (!isRefresh) {
                        pageIndex--;
                    }
                }
                // The dialog and both refresh indicators are closed after every response,
                // whatever its status, and after a failure.
                mMiniLoadingDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<ShopGoodsBean> call, Throwable t) {
                // The exception message is shown, and the page is given back the same way as on an
                // error status.
                Toast.makeText(HandPickenActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                if (!isRefresh) {
                    pageIndex--;
                }
                mMiniLoadingDialog.dismiss();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns; nothing is reloaded when the network comes back.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
