/*
 * Lists movie orders in pages under four status tabs, with pull-to-refresh and load-more. The tab
 * position is kept in type and the page number in pageIndex, and both go into every list request
 * sent by getList. Rows from each answer are appended to data, the same list commonAdapter draws.
 * Tapping a tab or refreshing resets pageIndex to 1 and clears data before a new request, while
 * load-more raises pageIndex. Only the answer to the latest request, kept in listCall, is applied,
 * and any failure moves a load-more pageIndex back so that page is asked for again. Tapping a row
 * opens a screen chosen by the order's status.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.MovieOrderListBean;
import com.quateza.goticket.bean.TitileBean;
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

public class MovieOrderActivity extends BusinessBaseActivity {
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;

    /**
     * Adapter for the horizontal tab strip, drawn from dataTitle.
     */
    CommonAdapter<TitileBean> commonAdapterTitle;
    CommonAdapter<MovieOrderListBean.DataBean> commonAdapter;
    /**
     * Rows of all pages loaded so far for the current tab. commonAdapter reads this same list, so
     * it is cleared or appended in place and the adapter notified after each change.
     */
    ArrayList<MovieOrderListBean.DataBean> data = new ArrayList<>();
    /**
     * The four tabs built by initTitle. Exactly one has its selector flag set, because a tap
     * clears every flag before setting the tapped one.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<>();
    /**
     * Reused while the tabs are built, so after initTitle it points at the last tab.
     */
    TitileBean bean;
    /**
     * pageIndex is 1-based and pageSize is sent as the page size. type is the tab position 0 to 3,
     * and it starts at 0 to match the first tab being selected.
     */
    private int pageIndex = 1,pageSize = 10,type = 0;
    /** The latest list request; answers to earlier ones (an old tab or page) are dropped. */
    private Call<MovieOrderListBean> listCall;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_order;
    }

    @Override
    protected void initView() {
        initTitle();
        // The request goes out before init() creates commonAdapter. Its answer arrives later
        // through the callback, which is what reads commonAdapter.
        getList();
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载更多
        init();
    }

    /**
     * Builds the tabs in display order with only the first selected. A tab's index in dataTitle is
     * the type value sent for it.
     */
    private void initTitle() {
        bean = new TitileBean();
        bean.setName("待付款");
        bean.setSelector(true);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("待出票");
        bean.setSelector(false);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("已出票");
        bean.setSelector(false);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("已完成");
        bean.setSelector(false);
        dataTitle.add(bean);

    }

    /**
     * Wires the refresh layout, the tab strip and the order list. The refresh and load-more
     * listeners are set again further down; that later refresh listener also notifies
     * commonAdapter after clearing data.
     */
    private void init() {
        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                data.clear();
                getList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageIndex++;
                getList();
            }
        });

        recyclerview_title.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_ticket_list, dataTitle) {
            @Override
            protected void convert(ViewHolder holder, final TitileBean title, final int position) {
                holder.setText(R.id.tv_titkle, title.getName());
                final View view = holder.getView(R.id.root);
                view.setSelected(title.getSelector());
                if (title.getSelector()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab's position becomes type, so tapping the third tab (position 2)
                        // asks the server for type 2.
                        type = position;
                        for (int i = 0; i < dataTitle.size(); i++) {
                            dataTitle.get(i).setSelector(false);
                            view.setSelected(false);
                        }
                        dataTitle.get(position).setSelector(true);
                        v.setSelected(true);
                        commonAdapterTitle.notifyDataSetChanged();
                        // A new tab starts again from page 1 with an empty list. The adapter is
                        // told at once, so the old tab's rows vanish before the answer arrives.
                        pageIndex = 1;
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        getList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);

        recyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);
        // Refresh starts over at page 1. data is emptied and the adapter notified before the
        // request goes out.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });

        // Load-more asks for the next page. If that request fails, getList moves pageIndex back:
        // for example 2 becomes 3, then returns to 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageIndex++;
                getList();
            }
        });

        commonAdapter = new CommonAdapter<MovieOrderListBean.DataBean>(this, R.layout.item_movie_order_list, data) {
            @Override
            protected void convert(ViewHolder holder, final MovieOrderListBean.DataBean order, int position) {
                // The title line joins movie name and ticket count, the cinema line puts the
                // address in brackets, and the last line shows the amount paid.
                holder
                        .setText(R.id.tv_name,order.getMovieName() + " " +order.getQuantity() + "张")
                        .setText(R.id.tv_cinema,order.getCinema() + " (" + order.getCinemaAddr() + ")")
                        .setText(R.id.tv_point,"付款金额 " + order.getMoney()+"元");
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_hall = holder.getView(R.id.tv_hall);
                TextView tv_seat = holder.getView(R.id.tv_seat);
                TextView tv_stutas = holder.getView(R.id.tv_stutas);
                ImageView iv_image = holder.getView(R.id.iv_image);
                // Statuses 0 to 3 get the same labels as the four tabs.
                if(order.getStatus() == 0){
                    tv_stutas.setText("待付款");
                } else if(order.getStatus() == 1){
                    tv_stutas.setText("待出票");
                }  else if(order.getStatus() == 2){
                    tv_stutas.setText("已出票");
                } else if(order.getStatus() == 3){
                    tv_stutas.setText("已完成");
                }
                Glide.with(MovieOrderActivity.this).load(order.getMovieprc()).into(iv_image);
                // With no order description, the row shows start time, hall and seat. With one,
                // the description takes the time slot and hall and seat are hidden. Both branches
                // set visibility because a reused row may still carry the other state.
                if(TextUtils.isEmpty(order.getOrderDesc())) {
                    tv_time.setText(order.getOpenTime() + "开场");
                    tv_hall.setText(order.getHallName());
                    tv_seat.setText(order.getSeat());
                    tv_hall.setVisibility(View.VISIBLE);
                    tv_seat.setVisibility(View.VISIBLE);
                } else {
                    tv_time.setText(order.getOrderDesc());
                    tv_hall.setVisibility(View.GONE);
                    tv_seat.setVisibility(View.GONE);
                }
                LinearLayout root = holder.getView(R.id.root);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 0 opens MovieBuyActivity and statuses 1 to 3 open
                        // MovieOrderCodeActivity, each given the order's orderSn. Any other status
                        // does nothing on tap.
                        if(order.getStatus() == 0){
                            Intent intent = new Intent(MovieOrderActivity.this,MovieBuyActivity.class);
                            intent.putExtra("orderSn",order.getOrderSn());
                            startActivity(intent);
                        } else if(order.getStatus() == 1){
                            Intent intent = new Intent(MovieOrderActivity.this,MovieOrderCodeActivity.class);
                            intent.putExtra("orderSn",order.getOrderSn());
                            startActivity(intent);
                        }  else if(order.getStatus() == 2){
                            Intent intent = new Intent(MovieOrderActivity.this,MovieOrderCodeActivity.class);
                            intent.putExtra("orderSn",order.getOrderSn());
                            startActivity(intent);
                        } else if(order.getStatus() == 3){
                            Intent intent = new Intent(MovieOrderActivity.this,MovieOrderCodeActivity.class);
                            intent.putExtra("orderSn",order.getOrderSn());
                            startActivity(intent);
                        }

                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * Requests one page for the current pageIndex and type and appends the rows to data. With no
     * network it only shows a toast, stops the indicators and sends nothing; a load-more page is
     * then asked for again next time, as when its request fails.
     */
    private void getList() {
        if(!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            if (pageIndex > 1) {
                pageIndex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // Keeping the call in listCall lets both callbacks tell whether a newer request has
        // replaced it.
        listCall = RetrofitManager.getInstance().createReq(RequestApi.class).getMoiveOrderList(pageIndex,pageSize,type);
        listCall.enqueue(new Callback<MovieOrderListBean>() {

            @Override
            public void onResponse(Call<MovieOrderListBean> call, Response<MovieOrderListBean> response) {
                // Drops answers to replaced requests. Example: tab 0 sends request A, then tapping
                // tab 2 sends B. When A answers, A != listCall, so its rows never reach tab 2's
                // list.
                if (call != listCall) {
                    return;
                }
                MovieOrderListBean body = response.body();
                // Retrofit gives a null body for non-2xx responses; it is handled as a failure.
                if(body == null) {
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Status 200 is the server's success code; any other status is an error with a
                // message.
                if(body.getStatus() == 200) {
                    // An empty page tells the footer there is no more data. The empty-view check
                    // below still runs.
                    if (body.getData().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    data.addAll(body.getData());
                    commonAdapter.notifyDataSetChanged();
                    // The placeholder image shows only when no rows are loaded at all, such as an
                    // empty first page. An empty later page leaves it hidden.
                    if(data.size() == 0){
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // A non-empty page clears the no-more flag, so load-more works again after a
                    // refresh that follows an earlier empty page.
                    if (body.getData().size() > 0) {
                        refreshLayout.setNoMoreData(false);
                    }
                }else {
                    // On a server error the page step is undone and the server's message is shown.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    Toast.makeText(MovieOrderActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both indicators are finished here on every non-dropped answer, whichever of
                // refresh or load-more started the call.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<MovieOrderListBean> call, Throwable t) {
                if (call != listCall) {
                    return;
                }
                // Failures also finish both indicators so the list doesn't stay in a loading
                // state, and a load-more page is asked for again next time.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(MovieOrderActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only warns when there is no network on resume; nothing is reloaded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
