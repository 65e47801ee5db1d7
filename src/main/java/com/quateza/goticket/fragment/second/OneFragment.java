/*
 * Builds the app's home tab from several independent server requests: a city lookup that leads
 * into a nearby-cinema list, a paged hot-film row, a menu strip with a picture banner and a
 * scrolling notice line, and a grid of recommended goods. Each request's callback refills a list
 * field in place and notifies the adapter that was built over that list in init(), so the adapters
 * must exist before any response is handled. The city id is shared state: getCities() resolves it
 * from the saved user, a sticky bus event can overwrite it, and cinema loading and several
 * navigation intents read it. The goods response restarts a handler loop that scrolls the goods
 * grid every three seconds, and pull-to-refresh and load-more drive the film paging through
 * pageIndex.
 */
package com.quateza.goticket.fragment.second;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.CinemaDetailActivity;
import com.quateza.goticket.activity.CinemaSelectActivity;
import com.quateza.goticket.activity.GoodsDetailActivity;
import com.quateza.goticket.activity.HandPickenActivity;
import com.quateza.goticket.activity.LockTicketActivity;
import com.quateza.goticket.activity.MovieAllListActvity;
import com.quateza.goticket.activity.MovieBelowActivity;
import com.quateza.goticket.activity.MovieDetailSimPleActivity;
import com.quateza.goticket.activity.NoticeListActivity;
import com.quateza.goticket.adapter.RecyclerViewBannerAdapter;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BaseFragment;
import com.quateza.goticket.bean.CinemaBean;
import com.quateza.goticket.bean.CitiBean;
import com.quateza.goticket.bean.HomeIndexBean;
import com.quateza.goticket.bean.HotMovieBean;
import com.quateza.goticket.bean.ShopGoodsBean;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.evenbus.MessageWrap;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.DateUtils;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.quateza.goticket.untils.handle.CustomWeakHandle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.utils.ArrayUtil;
import org.angmarch.utils.DensityUtils;
import org.angmarch.utils.LogUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BaseFragment inflates the layout returned by getLayoutId() and then calls initView(), which is
 * where this fragment wires its views and starts its requests.
 */
public class OneFragment extends BaseFragment {

    @BindView(R.id.recyclerview_menus)
    RecyclerView recyclerview_menus;

    @BindView(R.id.recyclerview_good)
    RecyclerView recyclerview_good;

    @BindView(R.id.recyclerview_movie)
    RecyclerView recyclerview_movie;

    @BindView(R.id.recyclerview_cinema)
    RecyclerView recyclerview_cinema;

    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.header)
    ClassicsHeader classicsHeader;

    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;

    @BindView(R.id.bl_horizontal)
    BannerLayout blHorizontal;

    @BindView(R.id.text_banner)
    TextBannerView text_banner;

    @BindView(R.id.ll_whole)
    LinearLayout ll_whole;

    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Each adapter is created over one of the list fields below and keeps that list, so callbacks
     * change the lists with clear and addAll instead of assigning new ones.
     */
    CommonAdapter<CinemaBean.DataBean.ListBean> commonAdapterCinaema;
    CommonAdapter<HomeIndexBean.DataBean.MenusBean> commonAdapterMenus;
    CommonAdapter<HotMovieBean.DataBean.ListBean> commonAdapterMoive;
    CommonAdapter<ShopGoodsBean.DataBean> commonAdapterGoods;
    /**
     * Carries the goods carousel: a message with what == 1 holds the next scroll position, and
     * each handled message schedules the next one.
     */
    private CustomWeakHandle<OneFragment> customWeakHandle;

    /**
     * Texts for the scrolling notice banner, rebuilt from dataMsg on each index response.
     */
    ArrayList<String> texts = new ArrayList<>();
    /**
     * Backing list of the goods grid, replaced whole by each product response.
     */
    ArrayList<ShopGoodsBean.DataBean> dataGoods = new ArrayList<>();
    /**
     * Backing list of the cinema list; only cinemas whose down price is not 0 are added.
     */
    ArrayList<CinemaBean.DataBean.ListBean> dataCinaema = new ArrayList<>();
    /**
     * Backing list of the film row; film pages are appended to it and only a refresh empties it.
     */
    ArrayList<HotMovieBean.DataBean.ListBean> dataMoive = new ArrayList<>();
    /**
     * Menu, banner and message entries from the index response, each list cleared and refilled
     * together.
     */
    ArrayList<HomeIndexBean.DataBean.MenusBean> dataMenus = new ArrayList<>();
    ArrayList<HomeIndexBean.DataBean.BannerBean> dataBanners = new ArrayList<>();
    ArrayList<HomeIndexBean.DataBean.MsgBean> dataMsg = new ArrayList<>();
    ArrayList<TitileBean> dataBanner = new ArrayList<>();
    /**
     * Picture URLs built in the same order as dataBanners, so a banner click position indexes both
     * lists alike.
     */
    private List<String> bannerUrls = new ArrayList<>();

    /**
     * Read when loading cinemas and when opening the cinema screens; set by a city match in
     * getCities() or by a MessageWrap event, whichever comes last.
     */
    private String cityId;//城市id
    private String movieId;//电影id
    /**
     * Film page number, starting at 1; load-more raises it and failed film loads lower it again,
     * but never below 1.
     */
    private int pageIndex = 1;
    /**
     * Number of films asked for per page.
     */
    private int pageSize = 10;
    int[] img = {R.mipmap.icon_guide_1};
    private RecyclerViewBannerAdapter mAdapterHorizontal;

    /**
     * Registers for bus events, starts the city lookup and the three home requests, and prepares
     * views and adapters in between.
     */
    @Override
    protected void initView() {

        // The guard keeps a second initView() call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Its response ends in getCinemaList(), so the cinema list loads only once a city has been
        // looked for.
        getCities();
        refreshLayout.setEnableAutoLoadMore(false);

        UserInfo user = UserManager.getUser(getContext());
        // A saved user whose isIos flag is 1 has the whole-country entry hidden; with no saved
        // user the entry stays visible.
        if (user != null && user.getIsIos() == 1) {
            ll_whole.setVisibility(View.GONE);
        }
        // Builds the adapters, listeners and carousel handler that the response callbacks of the
        // following requests use.
        init();
        getMovieList();//热门电影
        getIndex();//菜单
        getProducts();//商品
    }

    /**
     * Sticky delivery hands over the last posted MessageWrap as soon as initView() registers, so a
     * city chosen before this fragment existed still reaches it; the message text is taken as the
     * city id and the cinema list is reloaded for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getEventBus(MessageWrap event) {
        cityId = event.message;
        getCinemaList();//影院
    }

    /**
     * Pending carousel messages are dropped and the handler nulled, so no scroll is scheduled
     * after the views are gone; the null check in getProducts() then keeps a late product response
     * from restarting it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customWeakHandle != null) {
            customWeakHandle.removeCallbacksAndMessages(null);
            customWeakHandle = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows or hides a view by giving it new RecyclerView layout params as well as a visibility,
     * so the view takes up no space when hidden.
     */
    public void setVisibility(boolean show, View view) {

        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (show) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            // A hidden view is sized 0 by 0, so even while it is laid out it adds no blank row.
            param.height = 0;
            param.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(param);
    }

    /**
     * Sets up the refresh and load-more listeners, then the goods, cinema, film and menu lists,
     * then the carousel handler.
     */
    private void init() {

        // Applies the shared header and footer setup before the listeners are attached.
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getMovieList appends to dataMoive, so a refresh must reset the page to 1 and
                // empty the list first, or the first page would be duplicated. The adapter is told
                // at once, so the row never binds from the emptied list. pageIndex is also sent by
                // getProducts.
                pageIndex = 1;
                dataMoive.clear();
                commonAdapterMoive.notifyDataSetChanged();
                getIndex();
                getProducts();
                getMovieList();
            }
        });
        // Load-more pages only the film row; goods, menus and cinemas are not reloaded.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; getMovieList() lowers it again when the page cannot
                // be loaded, so the next pull asks for the same page.
                pageIndex++;
                getMovieList();
            }
        });

        // The goods grid is built first because its adapter is the one getProducts() notifies and
        // its handler loop scrolls.
        initGoodsRecyclerView();

        recyclerview_cinema.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerview_cinema.setItemAnimator(new DefaultItemAnimator());
        // Each row shows name, address, a distance label and the down price turned into text with
        // string concatenation.
        commonAdapterCinaema = new CommonAdapter<CinemaBean.DataBean.ListBean>(getContext(), R.layout.item_cinema_list, dataCinaema) {

            @Override
            protected void convert(ViewHolder holder, final CinemaBean.DataBean.ListBean bean, final int position) {

                View view = holder.getView(R.id.root);
                holder.setText(R.id.tv_name, bean.getCinema_name())
                        .setText(R.id.tv_address, bean.getCinema_addr())
                        .setText(R.id.tv_distance, "距离" + bean.getDistance_text())
                        .setText(R.id.tv_price, bean.getDown_price() + "");
                // Opens the cinema detail with this cinema's id, the fragment's current city id,
                // today's time from DateUtils and type "0".
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CinemaDetailActivity.class);
                        intent.putExtra("cinemaId", bean.getCinemaid());
                        intent.putExtra("cityId", cityId);
                        intent.putExtra("date", DateUtils.getCurrentTime());
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_cinema.setAdapter(commonAdapterCinaema);

        // The film row scrolls sideways, one film poster per item.
        recyclerview_movie.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerview_movie.setItemAnimator(new DefaultItemAnimator());

        recyclerview_menus.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerview_menus.setItemAnimator(new DefaultItemAnimator());
        // Sets horizontal spacing between menu cards; the 20dp gap is converted to pixels per
        // item.
        recyclerview_menus.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //设置外边距
                int space = DensityUtils.dp2px(view.getContext(), 20);
                int positon = parent.getChildAdapterPosition(view);
                // Even positions get no left margin and odd ones half the gap, 10dp.
                outRect.left = (positon % 2 == 0 ? 0 : space / 2);
                outRect.right = (positon % 2 == 4 ? 0 : space / 2);
            }
        });

        // Each film item shows the name and loads the poster with Glide; a click opens the simple
        // film detail with the film id and type "0".
        commonAdapterMoive = new CommonAdapter<HotMovieBean.DataBean.ListBean>(getContext(), R.layout.item_movie_main_list, dataMoive) {

            @Override
            protected void convert(ViewHolder holder, final HotMovieBean.DataBean.ListBean bean, final int position) {

                LinearLayout view = holder.getView(R.id.root);
                holder.setText(R.id.tv_name, bean.getName());
                ImageView ivImage = holder.getView(R.id.iv_image);
                // Glide is bound to the activity, so the load is tied to that activity's
                // lifecycle.
                Glide.with(getActivity()).load(bean.getPic()).into(ivImage);
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MovieDetailSimPleActivity.class);
                        intent.putExtra("movieId", bean.getMovieId());
                        intent.putExtra("type", "0");
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_movie.setAdapter(commonAdapterMoive);

        // Menu items show only a picture; their target is chosen on click from the item's url
        // field.
        commonAdapterMenus = new CommonAdapter<HomeIndexBean.DataBean.MenusBean>(getContext(), R.layout.item_munes_main_list, dataMenus) {

            @Override
            protected void convert(ViewHolder holder, final HomeIndexBean.DataBean.MenusBean bean, final int position) {
                ImageView ivImage = holder.getView(R.id.iv_image);
                Glide.with(getActivity()).load(bean.getPic()).into(ivImage);

                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is compared with fixed keys; a url matching none of the five
                        // keys leaves the click with no effect.
                        if ("highTicket".equals(bean.getUrl())) {
                            Intent intent = new Intent(getContext(), LockTicketActivity.class);
                            startActivity(intent);
                        } else if ("offlineMovie".equals(bean.getUrl())){
                            Intent intent = new Intent(getContext(), MovieBelowActivity.class);
                            startActivity(intent);
                        }else if ("notice".equals(bean.getUrl())) {//公告
                            Intent intent = new Intent(getContext(), NoticeListActivity.class);
                            startActivity(intent);
                        }else if ("allTicket".equals(bean.getUrl())) {//全国影院购票
                            Intent intent = new Intent(getContext(), CinemaSelectActivity.class);
                            intent.putExtra("whole", "whole");
                            intent.putExtra("cityId", cityId);
                            startActivity(intent);
                        }else if ("offlineShop".equals(bean.getUrl())) {//品优购
                            Intent intent = new Intent(getContext(), HandPickenActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }

            // Sizes each menu card so two fit across the screen: the screen width less 10dp on
            // each side, less one 20dp gap, halved.
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
                int space = DensityUtils.dip2px(holder.itemView.getContext(), 20);
                int width = DensityUtils.getScreenWidth(holder.itemView.getContext()) - (DensityUtils.dip2px(holder.itemView.getContext(), 10) * 2);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                int spanCount = 2;
                // With a 360dp-wide screen this gives (340dp - 20dp) / 2 = 160dp per card, worked
                // in pixels.
                layoutParams.width = (width - (space * (spanCount - 1))) / spanCount;
                holder.itemView.setLayoutParams(layoutParams);
            }
        };
        recyclerview_menus.setAdapter(commonAdapterMenus);
        // Created after the adapters, so the first carousel message can only come from a product
        // response that arrives later.
        customWeakHandle = new CustomWeakHandle<>(this);
        customWeakHandle.setCustomWeakHandleListener(new CustomWeakHandle.CustomWeakHandleListener() {
            @Override
            public void handleMessage(Message msg) {
                // The step is goodsNumber, which is also the row count of the horizontal grid, so
                // each step moves by one column.
                if (msg.what == 1) {
                    int position = (int) msg.obj;
                    position += goodsNumber;
                    // Starting from 0 the positions run 3, 6, 9, then 12 exceeds 3 × 3 and the
                    // loop restarts at 0.
                    if (position > 3*goodsNumber) {
                        position = 0;
                    }
                    recyclerview_good.smoothScrollToPosition(position);
                    // Each handled message schedules the next one, so the loop runs until its
                    // messages are removed in getProducts() or onDestroy().
                    customWeakHandle.sendMessageDelayed(customWeakHandle.obtainMessage(1, position), 3000);
                }
            }
        });
    }

    /**
     * Row count of the goods grid and the carousel step; with 9 goods per request this makes three
     * columns.
     */
    private int goodsNumber = 3;
    //商品推荐
    private void initGoodsRecyclerView() {

        // A horizontal grid fills each column top to bottom, so item positions 0-2 form the first
        // column, 3-5 the second and so on.
        recyclerview_good.setLayoutManager(new GridLayoutManager(getContext(), goodsNumber, GridLayoutManager.HORIZONTAL, false));
        recyclerview_good.setItemAnimator(new DefaultItemAnimator());

        // Snaps each scroll to one page, so both swipes and carousel scrolls come to rest aligned.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerview_good);

        // Prices are formatted with the price_float string resource; the market price is shown
        // struck through.
        commonAdapterGoods = new CommonAdapter<ShopGoodsBean.DataBean>(getContext(), R.layout.item_goods_list, dataGoods) {

            @Override
            protected void convert(ViewHolder holder, final ShopGoodsBean.DataBean bean, final int position) {
                holder.setText(R.id.tv_name, bean.getStoreName())
                        .setText(R.id.tv_num, "销量: " + bean.getSales())
                        .setText(R.id.tv_price, String.format(holder.itemView.getContext().getResources().getString(R.string.price_float), bean.getPrice()))
                        .setText(R.id.tv_price_market, String.format(holder.itemView.getContext().getResources().getString(R.string.price_float), bean.getOtPrice()));
                TextView tvPriceMarket = holder.itemView.findViewById(R.id.tv_price_market);
                // The flag is OR-ed onto the current paint flags, so other flags stay set and a
                // reused view keeps the strike.
                tvPriceMarket.setPaintFlags(tvPriceMarket.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间加横线
                ImageView ivImage = holder.getView(R.id.iv_image);
                Glide.with(getContext()).load(bean.getImage()).into(ivImage);
                holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview_good.setAdapter(commonAdapterGoods);

        // Returning false leaves every touch to the RecyclerView's own scrolling.
        recyclerview_good.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });
    }

    /**
     * Handles the four fixed entries on the home layout; other views never reach this method.
     */
    @OnClick({R.id.tv_all1, R.id.layout_cinema, R.id.ll_whole, R.id.iv_image2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all1:
                //全部影片
                startActivity(new Intent(getContext(), MovieAllListActvity.class));
                break;
            case R.id.layout_cinema:
                //附近影院
                startActivity(new Intent(getContext(), CinemaSelectActivity.class));
                break;
            // Same target as the allTicket menu key: the cinema picker in whole-country mode with
            // the current city id.
            case R.id.ll_whole:
                Intent intent = new Intent(getContext(), CinemaSelectActivity.class);
                intent.putExtra("whole", "whole");
                intent.putExtra("cityId", cityId);
                startActivity(intent);
                break;
            case R.id.iv_image2://品优购全部
                startActivity(new Intent(getContext(), HandPickenActivity.class));
                break;
            default:
        }
    }

    /**
     * Fetches 9 recommended goods for the current pageIndex, sorted descending, and restarts the
     * carousel on every response with a body.
     */
    private void getProducts() {
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getProducts(pageIndex, 9, null, "0", null, "desc", null, null, null).enqueue(new Callback<ShopGoodsBean>() {
            @Override
            public void onResponse(Call<ShopGoodsBean> call, Response<ShopGoodsBean> response) {

                ShopGoodsBean bean = response.body();

                // A missing body or a detached fragment ends here, before the list or the carousel
                // is touched.
                if (bean == null || getContext() == null) {
                    return;
                }
                // Cleared before the status check, so an error status leaves the grid empty after
                // the message is shown.
                dataGoods.clear();
                if (bean.getStatus() == 200) {
                    if (!ArrayUtil.isEmpty(bean.getData())) {
                        dataGoods.addAll(bean.getData());
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                commonAdapterGoods.notifyDataSetChanged();
                // Removing all pending messages first keeps only one carousel loop running across
                // repeated refreshes.
                if (customWeakHandle != null) {
                    customWeakHandle.removeCallbacksAndMessages(null);
                    LogUtils.d("mido_data", "开始轮播-------------------");
                    // The loop starts at position 0 and makes its first move after 3000 ms.
                    customWeakHandle.sendMessageDelayed(customWeakHandle.obtainMessage(1, 0), 3000);
                }
            }

            @Override
            public void onFailure(Call<ShopGoodsBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //城市列表中找到当前城市
    private void getCities() {

        // Looks up the city list and picks the first city whose name is contained in the saved
        // user's city name.
        RetrofitManager.getInstance().createReq(RequestApi.class).getCities().enqueue(new Callback<CitiBean>() {
            @Override
            public void onResponse(Call<CitiBean> call, Response<CitiBean> response) {

                CitiBean bean = response.body();
                if (bean == null || getContext() == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    for (int i = 0; i < bean.getData().getList().size(); i++) {
                        // Containment lets a longer saved name match a shorter list name; with no
                        // saved user or an empty name nothing matches.
                        if (UserManager.getUser(getContext()) != null && !TextUtils.isEmpty(UserManager.getUser(getContext()).getCityName()) && UserManager.getUser(getContext()).getCityName().contains(bean.getData().getList().get(i).getCityName())) {

                            // The matched id is also written into the saved user so it is kept
                            // with the user's other data.
                            cityId = bean.getData().getList().get(i).getCityId();

                            UserInfo user = UserManager.getUser(getContext());
                            user.setCityId(cityId);
                            UserManager.saveUser(getContext(), user);

                            break;
                        }
                    }
                    // Runs even when no city matched, so cinemas then load with whatever cityId
                    // already holds, which may be null.
                    getCinemaList();//影院
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CitiBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads up to 10 cinemas for the current city near the saved user's latitude and longitude.
     */
    private void getCinemaList() {

        // Without a saved user there is no position to send, so nothing is requested.
        if (UserManager.getUser(getContext()) == null) {
            return;
        }

        // The first 10 cinemas (pageIndex pages the films), and the date sent is the current time.
        RetrofitManager.getInstance().createReq(RequestApi.class).cinemaList(1, 10, cityId, DateUtils.getCurrentTime(), UserManager.getUser(getContext()).getLatitude(), UserManager.getUser(getContext()).getLongitude(), null, null).enqueue(new Callback<CinemaBean>() {
            @Override
            public void onResponse(Call<CinemaBean> call, Response<CinemaBean> response) {
                CinemaBean bean = response.body();

                if (bean == null || getContext() == null) {
                    return;
                }
                // Cleared before the status check, so an error status empties the cinema list.
                dataCinaema.clear();
                if (bean.getStatus() == 200) {
                    if (!ArrayUtil.isEmpty(bean.getData().getList())) {
                        for (int i = 0; i < bean.getData().getList().size(); i++) {
                            // A cinema whose down price is 0 is left out of the list.
                            if (bean.getData().getList().get(i).getDown_price() != 0) {
                                //去掉价格为0的
                                dataCinaema.add(bean.getData().getList().get(i));
                            }
                        }
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Called on both paths, so the cleared or refilled list is shown either way.
                commonAdapterCinaema.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CinemaBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取影片列表
    private void getMovieList() {

        // Offline, the refresh or load-more in progress is ended at once so the header and footer
        // do not stay spinning.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            // No request is sent: the pull ends here, and a load-more asks for the same page next
            // time (pageIndex is above 1 only after a load-more raised it).
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }

        // Asks for one page of films with pageIndex and pageSize; a successful page is appended to
        // dataMoive.
        RetrofitManager.getInstance().createReq(RequestApi.class).getMoiveList(pageIndex, pageSize, 0, null).enqueue(new Callback<HotMovieBean>() {
            @Override
            public void onResponse(Call<HotMovieBean> call, Response<HotMovieBean> response) {

                HotMovieBean bean = response.body();
                // Checked before the body so a detached fragment neither pages back nor touches
                // the refresh layout.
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

                    // An empty page marks the end of the list, so the footer stops offering more
                    // films.
                    if (bean.getData().getList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Appending keeps earlier pages; a refresh relies on its listener having
                    // emptied the list first.
                    dataMoive.addAll(bean.getData().getList());
                    commonAdapterMoive.notifyDataSetChanged();
                    // Only a page with films clears the end mark, so an empty page keeps it.
                    if (bean.getData().getList().size() != 0) {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Ending both states on every outcome matters because the same call answers both
                // pull-to-refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<HotMovieBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                // A transport failure pages back like an error status, so the next load-more
                // repeats the page.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Loads the home index: menus, banner pictures and notice messages, all replaced together on
     * success.
     */
    private void getIndex() {

        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            return;
        }

        // Nothing is cleared when the request fails or returns an error status, so the previous
        // menus and banners stay.
        RetrofitManager.getInstance().createReq(RequestApi.class).getIndex().enqueue(new Callback<HomeIndexBean>() {
            @Override
            public void onResponse(Call<HomeIndexBean> call, Response<HomeIndexBean> response) {

                HomeIndexBean bean = response.body();
                if (bean == null || getContext() == null) {
                    return;
                }
                if (bean.getStatus() == 200) {

                    // All five lists are emptied before refilling so a refresh never shows old and
                    // new entries together.
                    dataMenus.clear();
                    dataBanners.clear();
                    bannerUrls.clear();
                    dataMsg.clear();
                    texts.clear();
                    // The server lists are copied in as given; no order or filter is applied.
                    dataMenus.addAll(bean.getData().getMenus());
                    dataBanners.addAll(bean.getData().getBanner());
                    dataMsg.addAll(bean.getData().getMsg());
                    commonAdapterMenus.notifyDataSetChanged();
                    // Each message's mark text becomes one line of the scrolling notice banner.
                    for (int i = 0; i < dataMsg.size(); i++) {
                        texts.add(dataMsg.get(i).getMark());
                    }
                    text_banner.setDatas(texts);

                    // URLs are added in dataBanners order, keeping each banner position the same
                    // in both lists.
                    for (int i = 0; i < dataBanners.size(); i++) {
                        bannerUrls.add(dataBanners.get(i).getPic());
                    }
                    // A new banner adapter is made on each response, so the click listener below
                    // always reads the current dataBanners.
                    blHorizontal.setAdapter(mAdapterHorizontal = new RecyclerViewBannerAdapter(bannerUrls));
                    mAdapterHorizontal.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            // Every non-digit is removed from the banner URL and the digits left
                            // are taken as a film id, so a URL such as "film/42" gives "42".
                            String bannerMovieId = dataBanners.get(position).getUrl().replaceAll("[^0-9]", "").replaceAll("#", "");

                            // A banner URL with no digits opens nothing.
                            if (!TextUtils.isEmpty(bannerMovieId)) {

                                Intent intent = new Intent(getContext(), MovieDetailSimPleActivity.class);
                                intent.putExtra("movieId", bannerMovieId);
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HomeIndexBean> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * BaseFragment inflates this layout before initView() runs.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one;
    }

    /**
     * The notice banner animates only while the fragment is resumed; offline, only a warning is
     * shown and no reload happens here.
     */
    @Override
    public void onResume() {
        super.onResume();
        text_banner.startViewAnimator();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    /**
     * Stops the notice animation started in onResume() so it does not run while the fragment is
     * not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        text_banner.stopViewAnimator();
    }
}
