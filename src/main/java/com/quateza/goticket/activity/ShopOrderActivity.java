/*
 * Lists shop orders one status tab at a time and lets the user act on each order from its row. A
 * horizontal strip of six tabs sets the shared type field, and getList sends type, pageIndex and
 * pageSize to the server. Each page it gets back is appended to data and shown by the vertical
 * order adapter, whose visible buttons depend on type. A fresh load resets pageIndex to 1 and
 * clears data before calling getList, while load-more only bumps pageIndex, and getList gives that
 * page back when it fails. Row buttons open other screens or call remindShipment, confirmReceipt
 * or getPay, and a confirmed receipt or a payment with status "9000" reloads the list from page
 * one.
 */
package com.quateza.goticket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.ShopOrderListBean;
import com.quateza.goticket.bean.TitileBean;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.dialog.ConfirmDialog;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PayResult;
import com.quateza.goticket.untils.PayUtils;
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
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tab clicks, refresh listeners, network callbacks and mHandler all read and change the same
 * fields: type, pageIndex and data.
 */
public class ShopOrderActivity extends BusinessBaseActivity {
    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;
    /**
     * Built in init, so onResume and every listener that calls notifyDataSetChanged depend on init
     * having run first.
     */
    CommonAdapter<ShopOrderListBean.DataBean> commonAdapter;
    /**
     * Backing list of commonAdapter. getList appends each page to it, and every fresh load clears
     * it first.
     */
    ArrayList<ShopOrderListBean.DataBean> data = new ArrayList<ShopOrderListBean.DataBean>();
    /**
     * Holds the six tabs built by initTitle, where the list index equals the tab position checked
     * against the TYPE_ constants.
     */
    ArrayList<TitileBean> dataTitle = new ArrayList<TitileBean>();
    CommonAdapter<TitileBean> commonAdapterTitle;
    /**
     * Scratch reference used while initTitle builds the tabs. The convert parameters named bean in
     * the adapters shadow it.
     */
    TitileBean bean;
    @BindView(R.id.recyclerview_title)
    RecyclerView recyclerview_title;

    /**
     * One-based page number. Load-more raises it, and a failed or empty-bodied page above 1 lowers
     * it again, so it never drops below 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Value sent to the server. It equals the tab position except on the refund tab, where
     * position 5 becomes -2.
     */
    private int type = 0;//类型 0=待付款 -2=退款 1=待发货 2=待收货 3=待评价 4=已完成
    public static final int TYPE_PAYMENT = 0;   //待付款
    public static final int TYPE_TO_DELIVER = 1;   //待发货
    public static final int TYPE_TO_RECEIVE = 2;   //待收货
    public static final int TYPE_TO_EVALUATE = 3;   //待评价
    public static final int TYPE_COMPLETE = 4;   //已完成
    /**
     * A tab position, not a server type: selecting it sets type to -2.
     */
    public static final int TYPE_RETURN_GOODS = 5;   //退款售后

    /**
     * Intent extra with the tab index to open. initTitle reads it and clamps it.
     */
    public static final String KEY_POSITION = "key_position";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_shop_order;
    }

    /**
     * Opens the screen on the payment tab.
     */
    public static final void launcher(Activity activity, int requestCode) {
        launcher(activity, TYPE_PAYMENT, requestCode);
    }

    /**
     * A null activity is ignored. The position is not checked here, because initTitle falls back
     * to tab 0 when it is out of range.
     */
    public static final void launcher(Activity activity, int position, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ShopOrderActivity.class);
        intent.putExtra(KEY_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        // With auto load-more off, the next page is requested only through the load-more gesture,
        // never just by scrolling to the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        // Must run before init, so that dataTitle and type are set before the adapters first bind.
        initTitle();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the list keeps whatever rows it already shows and no request is made.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            return;
        }
        // Reloads from page 1 every time the screen resumes, including on return from the refund,
        // evaluate or detail screens it opens. This step uses commonAdapter, so init must already
        // have run.
        pageIndex = 1;
        data.clear();
        commonAdapter.notifyDataSetChanged();
        getList();
    }

    private void initTitle(){
        bean = new TitileBean();
        bean.setName("待付款");
        bean.setSelector(false);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("待发货");
        bean.setSelector(false);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("待收货");
        bean.setSelector(false);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("待评价");
        bean.setSelector(false);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("已完成");
        bean.setSelector(false);
        dataTitle.add(bean);

        bean = new TitileBean();
        bean.setName("退款/售后");
        bean.setSelector(false);
        dataTitle.add(bean);
        // Falls back to TYPE_PAYMENT when no extra was passed.
        int position = getIntent().getIntExtra(KEY_POSITION, TYPE_PAYMENT);
        // Out-of-range positions become 0. For example, 7 or -1 both open the payment tab with
        // type 0.
        position = position >= 0 && position < dataTitle.size() ? position : 0;
        // Position 5 selects the refund tab and sends type -2; positions 0 to 4 are sent
        // unchanged.
        type = position == TYPE_RETURN_GOODS ? -2 : position;
        dataTitle.get(position).setSelector(true);

    }

    private void init(){
        // Pull-to-refresh restarts at page 1 with an empty list, while load-more asks for the next
        // page and keeps the existing rows.
        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;

                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex+=1;
                getList();
            }
        });

        // Tab strip. Each row's selected state comes from its TitileBean selector flag.
        LinearLayoutManager linearLayoutManagertitle = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_title.setLayoutManager(linearLayoutManagertitle);
        recyclerview_title.setItemAnimator(new DefaultItemAnimator());
        commonAdapterTitle = new CommonAdapter<TitileBean>(this, R.layout.item_title_ticket_list,dataTitle) {
            @Override
            protected void convert(final ViewHolder holder, final TitileBean bean, final int pos) {
                holder.setText(R.id.tv_titkle,bean.getName());

                final View rootView = holder.getView(R.id.root);
                // Re-applied on every bind, so a recycled tab view always reflects its own flag.
                rootView.setSelected(bean.getSelector());
                if(bean.getSelector()){
                    rootView.setSelected(true);
                }else{
                    rootView.setSelected(false);
                }
                // The click uses pos as it was at bind time to choose the tab, then reloads the
                // order list from page 1 with the new type.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, tapping tab 3 sets type to 3, and tapping tab 5 sets it to
                        // -2.
                        type = pos;
                        if(pos ==TYPE_RETURN_GOODS){
                            type=-2;
                        }
                        for(int i=0;i<dataTitle.size();i++){
                            dataTitle.get(i).setSelector(false);
                            rootView.setSelected(false);
                        }
                        // Exactly one flag stays true: the loop above clears all of them and then
                        // only the tapped tab is set.
                        dataTitle.get(pos).setSelector(true);
                        v.setSelected(true);
                        // Rebinds every tab so each view picks up its new flag. The direct
                        // setSelected calls above only touch the views they hold.
                        commonAdapterTitle.notifyDataSetChanged();
                        pageIndex = 1;
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        // Rows from the previous tab are cleared before the request, so they never
                        // mix with the new tab's rows.
                        getList();
                    }
                });
            }
        };
        recyclerview_title.setAdapter(commonAdapterTitle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Sets the same reset-and-reload and next-page behaviour a second time, for the same
        // refreshLayout.
        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;

                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex+=1;
                getList();
            }
        });
        // Order rows. The buttons shown depend on the current tab's type, not on a status read
        // from each order, except for the refund labels.
        commonAdapter = new CommonAdapter<ShopOrderListBean.DataBean>(this, R.layout.item_shop_order_list, data) {
            @Override
            protected void convert(final ViewHolder holder, final ShopOrderListBean.DataBean bean, int pos) {
                // Reads the product name and price from getCartInfo().getProductInfo(), so every
                // order must carry both objects or binding fails.
                holder.setText(R.id.tv_name,bean.getCartInfo().getProductInfo().getStore_name())
                        .setText(R.id.tv_time,"订单编号: "+bean.getOrderId())
                        .setText(R.id.tv_total,"共"+bean.getTotalNum()+"件商品")
                        .setText(R.id.tv_price,"¥"+bean.getCartInfo().getProductInfo().getPrice())
                        .setText(R.id.tv_totalPrice,"¥"+bean.getPayPrice());

                TextView tv_confirm1 = holder.getView(R.id.tv_confirm1);
                TextView tv_confirm2 = holder.getView(R.id.tv_confirm2);
                TextView tv_confirm3 = holder.getView(R.id.tv_confirm3);
                TextView tv_confirm4 = holder.getView(R.id.tv_confirm4);
                TextView tv_confirm5 = holder.getView(R.id.tv_confirm5);
                TextView tv_confirm6 = holder.getView(R.id.tv_confirm6);
                TextView tv_confirm7 = holder.getView(R.id.tv_confirm7);
                TextView tv_confirm8 = holder.getView(R.id.tv_confirm8);
                final View root = holder.getView(R.id.root);
                // Button sets per type: 0 shows pay only; 1 shows refund and remind; 2 shows
                // refund, logistics and confirm receipt; 3 shows evaluate; 4 hides all eight; -2
                // shows only a refund status label.
                if(type==0){
                    tv_confirm1.setVisibility(View.GONE);//退款/售后
                    tv_confirm2.setVisibility(View.GONE);//查看物流
                    tv_confirm3.setVisibility(View.GONE);//确认收货
                    tv_confirm4.setVisibility(View.GONE);//提醒发货
                    tv_confirm5.setVisibility(View.VISIBLE);//立即付款
                    tv_confirm6.setVisibility(View.GONE);//立即评价
                    tv_confirm7.setVisibility(View.GONE);//退款中
                    tv_confirm8.setVisibility(View.GONE);//已退款
                }else if(type==1){
                    tv_confirm1.setVisibility(View.VISIBLE);
                    tv_confirm2.setVisibility(View.GONE);
                    tv_confirm3.setVisibility(View.GONE);
                    tv_confirm4.setVisibility(View.VISIBLE);
                    tv_confirm5.setVisibility(View.GONE);
                    tv_confirm6.setVisibility(View.GONE);
                    tv_confirm7.setVisibility(View.GONE);
                    tv_confirm8.setVisibility(View.GONE);
                }else if(type==2){
                    tv_confirm1.setVisibility(View.VISIBLE);
                    tv_confirm2.setVisibility(View.VISIBLE);
                    tv_confirm3.setVisibility(View.VISIBLE);
                    tv_confirm4.setVisibility(View.GONE);
                    tv_confirm5.setVisibility(View.GONE);
                    tv_confirm6.setVisibility(View.GONE);
                    tv_confirm7.setVisibility(View.GONE);
                    tv_confirm8.setVisibility(View.GONE);
                }else if(type==3){
                    tv_confirm1.setVisibility(View.GONE);//退款/售后
                    tv_confirm2.setVisibility(View.GONE);//查看物流
                    tv_confirm3.setVisibility(View.GONE);//确认收货
                    tv_confirm4.setVisibility(View.GONE);//提醒发货
                    tv_confirm5.setVisibility(View.GONE);//立即付款
                    tv_confirm6.setVisibility(View.VISIBLE);//立即评价
                    tv_confirm7.setVisibility(View.GONE);//退款中
                    tv_confirm8.setVisibility(View.GONE);//已退款
                }else if(type==4){
                    tv_confirm1.setVisibility(View.GONE);//退款/售后
                    tv_confirm2.setVisibility(View.GONE);//查看物流
                    tv_confirm3.setVisibility(View.GONE);//确认收货
                    tv_confirm4.setVisibility(View.GONE);//提醒发货
                    tv_confirm5.setVisibility(View.GONE);//立即付款
                    tv_confirm6.setVisibility(View.GONE);//立即评价
                    tv_confirm7.setVisibility(View.GONE);//退款中
                    tv_confirm8.setVisibility(View.GONE);//已退款
                }else if(type==-2){
                    tv_confirm1.setVisibility(View.GONE);//退款/售后
                    tv_confirm2.setVisibility(View.GONE);//查看物流
                    tv_confirm3.setVisibility(View.GONE);//确认收货
                    tv_confirm4.setVisibility(View.GONE);//提醒发货
                    tv_confirm5.setVisibility(View.GONE);//立即付款
                    tv_confirm6.setVisibility(View.GONE);//立即评价
                    // On the refund tab, refundStatus picks the label: 1 shows the in-progress
                    // label and 2 shows the refunded label.
                    if(bean.getRefundStatus()==1){//退款状态(1：退款中，2：已退款)
                        tv_confirm7.setVisibility(View.VISIBLE);//退款中
                        tv_confirm8.setVisibility(View.GONE);//已退款
                    }else if(bean.getRefundStatus()==2){
                        tv_confirm7.setVisibility(View.GONE);//退款中
                        tv_confirm8.setVisibility(View.VISIBLE);//已退款
                    }
                }

                ImageView iv_image = holder.getView(R.id.iv_image);
                Glide.with(ShopOrderActivity.this).load(bean.getCartInfo().getProductInfo().getImage()).into(iv_image);
                // Listeners are attached on every bind, even to hidden buttons, so a recycled row
                // acts on the order it currently shows.
                tv_confirm1.setOnClickListener(new View.OnClickListener() {//退款售后
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShopOrderActivity.this, RefundGoodActivity.class);
                        intent.putExtra("orderId",bean.getOrderId());
                        intent.putExtra("store_name",bean.getCartInfo().getProductInfo().getStore_name());
                        // Numeric fields travel as strings built with +"".
                        intent.putExtra("totalNum",bean.getTotalNum()+"");
                        intent.putExtra("totalPrice",bean.getTotalPrice()+"");
                        intent.putExtra("payPrice",bean.getPayPrice()+"");
                        intent.putExtra("deductionPrice",bean.getDeductionPrice()+"");
                        intent.putExtra("image",bean.getCartInfo().getProductInfo().getImage());
                        startActivity(intent);
                    }
                });
                // Hands product details, deliveryId and the address to the logistics screen. The
                // price is sent already prefixed with the currency sign.
                tv_confirm2.setOnClickListener(new View.OnClickListener() {//物流追踪
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShopOrderActivity.this, LogisticsInformationActivity.class);
                        intent.putExtra("goodname",bean.getCartInfo().getProductInfo().getStore_name());
                        intent.putExtra("num",bean.getTotalNum()+"");
                        intent.putExtra("price","¥"+bean.getCartInfo().getProductInfo().getPrice());
                        intent.putExtra("pic",bean.getCartInfo().getProductInfo().getImage());
                        intent.putExtra("deliveryId",bean.getDeliveryId());

                        intent.putExtra("userAddress",bean.getUserAddress());
                        startActivity(intent);
                    }
                });
                tv_confirm3.setOnClickListener(new View.OnClickListener() {//确认收货
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent until the user confirms; cancel does nothing.
                        ConfirmDialog confirmDialog = new ConfirmDialog(ShopOrderActivity.this,"是否确认收货?");
                        confirmDialog.setTipsDialogBack(new ConfirmDialog.TipsDialogBack() {
                            @Override
                            public void confirm() {
                                confirmReceipt(bean.getOrderId());
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        confirmDialog.show();
                    }
                });
                tv_confirm4.setOnClickListener(new View.OnClickListener() {//提醒发货
                    @Override
                    public void onClick(View v) {
                        // Sent right away with no confirmation, and the list is not reloaded
                        // afterwards.
                        remindShipment(bean.getOrderId());
                    }
                });
                tv_confirm6.setOnClickListener(new View.OnClickListener() {//评价订单
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShopOrderActivity.this, OrderEvaluateActivity.class);
                        intent.putExtra("orderId",bean.getOrderId());
                        intent.putExtra("store_name",bean.getCartInfo().getProductInfo().getStore_name());
                        intent.putExtra("totalNum",bean.getTotalNum()+"");
                        intent.putExtra("totalPrice",bean.getTotalPrice()+"");
                        intent.putExtra("unique",bean.getCartInfo().getUnique());
                        intent.putExtra("image",bean.getCartInfo().getProductInfo().getImage());
                        startActivity(intent);
                    }
                });

                tv_confirm5.setOnClickListener(new View.OnClickListener() {//继续支付
                    @Override
                    public void onClick(View v) {
                        // Bottom sheet with three payment choices and a cancel button. Each choice
                        // records paymentType, calls getPay for this order, then dismisses the
                        // sheet.
                        View view = LayoutInflater.from(ShopOrderActivity.this).inflate(R.layout.five_dialog_layout, null);
                        final Dialog dialog = DialogUtils.showDialogBottom(ShopOrderActivity.this, view);
                        TextView shandePay = view.findViewById(R.id.tv_pay1);
                        TextView zhifubaoPay = view.findViewById(R.id.tv_pay2);
                        TextView weixinPay = view.findViewById(R.id.tv_pay3);
                        TextView btnCancel = view.findViewById(R.id.tv_cannel);

                        shandePay.setOnClickListener(new View.OnClickListener() {//移动支付
                            @Override
                            public void onClick(View v) {
                                // These codes reach getPay as its type parameter. Only "1" takes
                                // the branch that calls PayUtils.aliPay, and "2" or "shande-01"
                                // both go to PayUtils.wxPay.
                                paymentType="shande-01";
                                getPay(bean.getOrderId(),bean.getCartInfo().getProductInfo().getStore_name(),paymentType);
                                dialog.dismiss();
                            }
                        });
                        zhifubaoPay.setOnClickListener(new View.OnClickListener() {//支付宝支付
                            @Override
                            public void onClick(View v) {
                                paymentType="1";
                                getPay(bean.getOrderId(),bean.getCartInfo().getProductInfo().getStore_name(),paymentType);
                                dialog.dismiss();
                            }
                        });
                        weixinPay.setOnClickListener(new View.OnClickListener() {//微信支付
                            @Override
                            public void onClick(View v) {
                                paymentType="2";
                                getPay(bean.getOrderId(),bean.getCartInfo().getProductInfo().getStore_name(),paymentType);
                                dialog.dismiss();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {//取消
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                root.setOnClickListener(new View.OnClickListener() {//进入订单详情
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShopOrderActivity.this, ShopOrderListDetailActivity.class);
                        intent.putExtra("orderId",bean.getOrderId());
                        // Passes the server type, for example -2 on the refund tab, not the tab
                        // position.
                        intent.putExtra("type",type);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }
    /**
     * A 200 status shows a success toast and any other status shows the server's message. An empty
     * body shows nothing, and a transport failure toasts the exception message.
     */
    private void remindShipment(String orderSn) {
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<CodeBean> codeRequest = requestApi.getRemindShipment(orderSn);
        codeRequest.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                if (responseBody.getStatus() == 200) {
                    Toast.makeText(ShopOrderActivity.this,"提醒成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(ShopOrderActivity.this,responseBody.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(ShopOrderActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On a 200 status, reloads the current tab from page 1 so the list shows the server's updated
     * orders. A non-200 status or an empty body is silent.
     */
    private void confirmReceipt(String orderSn) {//确认收货
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<CodeBean> codeRequest = requestApi.getConfirmReceiving(orderSn);
        codeRequest.enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                if (responseBody.getStatus() == 200) {
                    pageIndex = 1;
                    data.clear();
                    commonAdapter.notifyDataSetChanged();
                    getList();
                }
            }
            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                Toast.makeText(ShopOrderActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Reads pageIndex, pageSize and type when the call is made, so callers must set them first.
     * The response is added to whatever data already holds.
     */
    private void getList() {//获取订单列表
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<ShopOrderListBean> codeRequest = requestApi.getShopOrderList(pageIndex,pageSize,type);//type类型 0=待付款 -2=退款 1=待发货 2=待收货 3=待评价 4=已完成
        codeRequest.enqueue(new Callback<ShopOrderListBean>() {
            @Override
            public void onResponse(Call<ShopOrderListBean> call, Response<ShopOrderListBean> response) {
                ShopOrderListBean responseBody = response.body();
                if (responseBody == null) {
                    // An empty body counts as a failed page: it gives back a load-more page and
                    // stops both spinners, but leaves the no-data image as it was.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                String errorMessage = "获取数据失败";
                if (responseBody.getStatus() == 200) {
                    // An empty page marks the end for load-more; any other page clears that mark. The
                    // result is appended to data, so every fresh load must reset pageIndex to 1 and
                    // clear data first.
                    if (responseBody.getData().size()==0){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    data.addAll(responseBody.getData());
                }else {
                    if (responseBody != null) {
                        errorMessage = responseBody.getMsg();
                    }
                    Toast.makeText(ShopOrderActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
                // Runs on success and on a non-200 status alike, so the refresh and load-more
                // spinners stop in both cases; a null body stops them before returning.
                commonAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The empty-state image depends on the whole list, so an empty later page keeps
                // the existing rows visible.
                if (data.size() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                } else {
                    tv_no_data.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<ShopOrderListBean> call, Throwable t) {
                // On a transport failure the page number is rolled back for load-more and the rows
                // already shown are kept.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(ShopOrderActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The type parameter here is the payment code and shadows the order-type field. For example,
     * "1" goes to PayUtils.aliPay with mHandler, and any other code goes to PayUtils.wxPay.
     */
    private void getPay(final String orderId,String store_name,final String type) {//重新支付
        RequestApi requestApi = RetrofitManager.getInstance().createReq(RequestApi.class);
        Call<AlipayBean> codeRequest = requestApi.getShopOrderContinuePay(orderId,store_name,type);
        codeRequest.enqueue(new Callback<AlipayBean>() {
            @Override
            public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                AlipayBean responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                if (responseBody.getStatus() == 200) {
                    // The returned order number is kept in mer_order_no and also saved into the
                    // stored user info below.
                    mer_order_no = responseBody.getData().getOrderNum();
                    if("1".equals(type)){
                        PayUtils.aliPay(ShopOrderActivity.this,responseBody.getData().getPayInfo(), mHandler);
                    }else{
                        PayUtils.wxPay(ShopOrderActivity.this,responseBody);
                    }
                    // Saved after the payment call starts, together with the marker string
                    // "ShopOrderActivity" and the order number.
                    UserInfo userInfo = UserManager.getUser(ShopOrderActivity.this);//保存支付信息
                    userInfo.setToOrderDetail("ShopOrderActivity");
                    userInfo.setOrderNum(mer_order_no);
                    UserManager.saveUser(ShopOrderActivity.this, userInfo);
                }else {
                    Toast.makeText(ShopOrderActivity.this,responseBody.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<AlipayBean> call, Throwable t) {
                Toast.makeText(ShopOrderActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Order number from the last successful getPay response.
     */
    private String mer_order_no;

    /**
     * Overwritten by each payment choice just before getPay is called. The starting value applies
     * only until the first choice is made.
     */
    private String paymentType = "shande-01";//1支付宝2微信shande-01移动支付
    /**
     * Only messages whose what equals this value are handled; any other what is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created on the thread that builds the activity, so handleMessage runs on that thread's
     * looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Expects msg.obj to be a Map<String, String>; any other object fails at the
                    // cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" reloads the list from page 1. Every other status
                    // shows the cancel toast and keeps the current rows.
                    if (TextUtils.equals(resultStatus, "9000")) {//支付成功，回调
                        pageIndex = 1;
                        data.clear();
                        commonAdapter.notifyDataSetChanged();
                        getList();
                    } else {//支付失败
                        ToastUtil.showShortToast(ShopOrderActivity.this,"取消支付");
                    }
                    break;
                }
            }
        };
    };
}
