/*
 * Shows the current user's profile header and a paged, pull-to-refresh list of team members, and
 * offers the same payment dialog as ServiceEntranceActivity. getPersonInfo fills the header and
 * hides the confirm button when generalAgent is 2. getList fetches page pageIndex of size pageSize
 * and appends it to data, which commonAdapter renders. The refresh and load-more listeners change
 * pageIndex and data before calling getList. Confirm leads to openCard with a fixed service type
 * of 3, and an Alipay result of "9000" finishes the activity with RESULT_OK.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.MyTeamBean;
import com.quateza.goticket.bean.PersonInfoBean;
import com.quateza.goticket.bean.UserInfo;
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

public class ServiceListActivity extends BusinessBaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_revenueProportion)
    TextView tv_revenueProportion;

    @BindView(R.id.iv_person_head)
    ImageView iv_person_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * This is the 1-based page sent to getMyTeam. Pull-to-refresh resets it to 1 and each
     * load-more adds one, taken back when that page fails to load.
     */
    private int pageIndex = 1;
    /**
     * Paging stops only when a page returns zero rows, not when a page is short. For example, 25
     * members take four requests that return 10, 10, 5 and 0 rows, and only the last one marks no
     * more data.
     */
    private int pageSize = 10;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;

    /**
     * The adapter renders the data list in place, so every change to data must be followed by
     * notifyDataSetChanged.
     */
    CommonAdapter<MyTeamBean.DataBean.UserListBean> commonAdapter;

    @BindView(R.id.tv_no_data)
    ImageView tv_no_data;

    /**
     * Stays 0 until a channel is picked in the dialog: 1 for tv_pay2 (aliPay), 2 for tv_pay3
     * (wxPay).
     */
    private int paymentType = 0;

    /**
     * Taken from the profile response. The value 2 hides the confirm button.
     */
    private int generalAgent;

    private String mer_order_no;

    @Override
    protected void initView() {
        // init must run first because getList's callback uses commonAdapter and refreshLayout. The
        // two requests then run concurrently, and their responses may arrive in either order.
        init();
        getPersonInfo();
        getList();
    }


    private void init() {

        recyclerview.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        RefreshInitUtils.initFresh(refreshLayout, classicsHeader, classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the rows before the request keeps page 1 from being appended after the
                // old rows.
                pageIndex = 1;
                data.clear();
                commonAdapter.notifyDataSetChanged();
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and getList's callbacks step it back if
                // the page does not load.
                pageIndex++;
                getList();
            }
        });
        // The adapter gets a reference to data, not a copy. The field initializer for data runs
        // before initView, so the list is already non-null here.
        commonAdapter = new CommonAdapter<MyTeamBean.DataBean.UserListBean>(this, R.layout.item_team_detail_list, data) {

            @Override
            protected void convert(final ViewHolder holder, final MyTeamBean.DataBean.UserListBean dataBean, int position) {
                holder.setText(R.id.tv_name, dataBean.getRealName())
                        .setText(R.id.tv_time, dataBean.getAddTime())
                        .setText(R.id.tv_price, "订单金额: " + dataBean.getTotalAmount())
                        .setText(R.id.tv_vip, dataBean.getLevelName());

                ImageView headImageView = holder.getView(R.id.iv_person_head);
                // An empty avatar URL skips the Glide load.
                if (!TextUtils.isEmpty(dataBean.getAvatar())) {
                    Glide.with(ServiceListActivity.this).load(dataBean.getAvatar()).into(headImageView);
                }

            }
        };
        recyclerview.setAdapter(commonAdapter);


    }

    /**
     * Rows collected across all loaded pages. Only pull-to-refresh clears it.
     */
    ArrayList<MyTeamBean.DataBean.UserListBean> data = new ArrayList<>();

    private void getList() {
        // The loading dialog is shown on every request and dismissed in both callbacks.
        mMiniLoadingDialog.show();
        // The third argument to getMyTeam is always 0 here.
        RetrofitManager.getInstance().createReq(RequestApi.class).getMyTeam(pageIndex, pageSize, 0).enqueue(new Callback<MyTeamBean>() {
            @Override
            public void onResponse(Call<MyTeamBean> call, Response<MyTeamBean> response) {

                MyTeamBean bean = response.body();

                if (bean != null && bean.getStatus() == 200) {

                    // A zero-row page tells the footer there is nothing more to load.
                    if (bean.getData().getUserList().size() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    data.addAll(bean.getData().getUserList());
                    commonAdapter.notifyDataSetChanged();
                    // The empty image depends on the whole collected list, so a zero-row later
                    // page still leaves earlier rows visible.
                    if (data.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // A non-empty page turns load-more back on, for example after a refresh that
                    // follows an earlier no-more-data state.
                    if (bean.getData().getUserList().size() > 0) {
                        refreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A page that failed to load is asked for again on the next load-more.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    String msg = "获取信息失败";
                    if (bean != null) {
                        msg = bean.getMsg();
                    }
                    Toast.makeText(ServiceListActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                // The callback cannot tell whether a refresh or a load-more started the request,
                // so it ends both.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<MyTeamBean> call, Throwable t) {
                // A network failure rolls back the page the same way a server error does, so the
                // next load-more asks for that page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                Toast.makeText(ServiceListActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                mMiniLoadingDialog.dismiss();
            }
        });
    }


    private void getPersonInfo() {

        RetrofitManager.getInstance().createReq(RequestApi.class).getUser().enqueue(new Callback<PersonInfoBean>() {
            @Override
            public void onResponse(Call<PersonInfoBean> call, Response<PersonInfoBean> response) {
                PersonInfoBean bean = response.body();
                // An empty body is ignored, and the header keeps its layout defaults.
                if (null == bean) {
                    return;
                }
                if (bean.getStatus() == 200) {

                    tv_name.setText(bean.getData().getNickname());
                    if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
                        Glide.with(ServiceListActivity.this).load(bean.getData().getAvatar()).into(iv_person_head);
                    }
                    // The revenue proportion is shown as a percentage after a fixed label.
                    tv_revenueProportion.setText("我的团队收益 "+bean.getData().getRevenueProportion() + "%");
                    generalAgent=bean.getData().getGeneralAgent();

                    // Only the value 2 hides confirm. Any other value leaves the button as the
                    // layout defines it.
                    if (generalAgent==2){
                        tv_confirm.setVisibility(View.GONE);
                    }



                    Glide.with(ServiceListActivity.this).load(bean.getData().getLevelimg()).into(iv_head);


                } else {
                    Toast.makeText(ServiceListActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PersonInfoBean> call, Throwable t) {
                Toast.makeText(ServiceListActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns with a toast. No data is reloaded when the network is unavailable.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    /**
     * tv_confirm is the only bound click. It opens the bottom payment dialog and waits for a
     * channel choice.
     */
    @OnClick({R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                View payView = LayoutInflater.from(this).inflate(
                        R.layout.five_dialog_layout, null);

                final Dialog payDialog = DialogUtils.showDialogBottom(
                        this, payView);
                TextView tv_pay2=payView.findViewById(R.id.tv_pay2);
                TextView tv_pay3=payView.findViewById(R.id.tv_pay3);

                TextView tv_cannel=payView.findViewById(R.id.tv_cannel);

                tv_pay2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentType=1;
                        // The request is asynchronous, so the dialog closes without waiting for
                        // the server.
                        openCard();
                        payDialog.dismiss();
                    }
                });

                tv_pay3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentType=2;
                        openCard();
                        payDialog.dismiss();
                    }
                });

                tv_cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog.dismiss();
                    }
                });

                payDialog.show();
                break;
        }
    }
    private void openCard() {
        // The service type is always 3 on this screen, unlike the 1 or 2 sent by
        // ServiceEntranceActivity.
        RetrofitManager.getInstance().createReq(RequestApi.class).getAddServiceCard(paymentType,3).enqueue(new Callback<AlipayBean>() {
            @Override
            public void onResponse(Call<AlipayBean> call, Response<AlipayBean> response) {
                AlipayBean bean = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so such a reply ends
                // with no message.
                if (null == bean) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    mer_order_no = bean.getData().getOrderNum();
                    if (1 == paymentType) {
                        PayUtils.aliPay(ServiceListActivity.this, bean.getData().getPayInfo(), mHandler);

                    } else {
                        PayUtils.wxPay(ServiceListActivity.this, bean);

                        // The wxPay result does not come back through mHandler, so the screen name
                        // and order number are saved on the persisted user.
                        UserInfo user= UserManager.getUser(ServiceListActivity.this);
                        user.setToOrderDetail("ServiceListActivity");
                        user.setOrderNum(mer_order_no);
                        UserManager.saveUser(ServiceListActivity.this,user);

                    }
                } else {
                    Toast.makeText(ServiceListActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AlipayBean> call, Throwable t) {
                Toast.makeText(ServiceListActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The msg.what value that mHandler handles. Other values fall through without any effect.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built on the main thread, so handleMessage runs there and may call setResult and finish.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only "9000" finishes with RESULT_OK. Any other status shows a toast and
                        // keeps the list open.
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.showShortToast(ServiceListActivity.this, "取消支付");
                    }
                    break;
                }

            }
        }

    };
}
