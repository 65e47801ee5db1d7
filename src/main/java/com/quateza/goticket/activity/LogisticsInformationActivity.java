/*
 * Shows delivery tracking for one order. Item details arrive as intent extras and are displayed
 * right away, then the logistics record for deliveryId is fetched asynchronously through Retrofit.
 * A good response fills the courier name, tracking number and logo, and replaces the contents of
 * the shared data list that backs the RecyclerView adapter. The fetch is started before init
 * creates that adapter. This is safe only because enqueue delivers its callback on the main thread
 * after initView returns.
 */
package com.quateza.goticket.activity;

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
import com.quateza.goticket.bean.request.LogistInfoBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.CopyButtonLibrary;
import com.quateza.goticket.untils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogisticsInformationActivity extends BusinessBaseActivity {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.iv_logImage)
    ImageView iv_logImage;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_expName)
    TextView tv_expName;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Passed to the logistics request as its only parameter.
     */
    private String deliveryId;
    private String goodname;
    private String num;
    private String pic;
    private String price;
    private String userAddress;
    ArrayList<LogistInfoBean.DataBean.ResultBean.ListBean> data = new ArrayList<>();
    CommonAdapter<LogistInfoBean.DataBean.ResultBean.ListBean> commonAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_logistics_information;
    }

    @Override
    protected void initView() {
        deliveryId = getIntent().getStringExtra("deliveryId");
        goodname = getIntent().getStringExtra("goodname");
        num = getIntent().getStringExtra("num");
        pic = getIntent().getStringExtra("pic");
        price = getIntent().getStringExtra("price");
        goodname = getIntent().getStringExtra("goodname");
        userAddress = getIntent().getStringExtra("userAddress");

        tv_name.setText(goodname);
        tv_price.setText(price);
        tv_num.setText(num);
        // The address is shown after a fixed label prefix.
        tv_address.setText("[收货地址]" + userAddress);
        Glide.with(this).load(pic).into(iv_image);

        // Must come before init only in code order. The response cannot arrive until initView has
        // finished and commonAdapter exists.
        getLogistics();
        init();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps the data list itself, so getLogistics changes that list and then calls
        // notifyDataSetChanged.
        commonAdapter = new CommonAdapter<LogistInfoBean.DataBean.ResultBean.ListBean>(this, R.layout.item_logistics_list, data) {
            @Override
            protected void convert(final ViewHolder holder, final LogistInfoBean.DataBean.ResultBean.ListBean logisticsItem, int position) {
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_where = holder.getView(R.id.tv_where);
                tv_name.setText(logisticsItem.getStatus());
                // 第一条为最新的物流状态，单独高亮
                if (position == 0) {
                    tv_where.setSelected(true);
                    tv_name.setTextColor(getColor(R.color.text3));
                    tv_time.setTextColor(getColor(R.color.main));
                    tv_time.setText("运输中 " + logisticsItem.getTime());
                } else {
                    // The selected state is reset here because recycled rows may previously have
                    // been shown as row 0.
                    tv_where.setSelected(false);
                    tv_time.setText(logisticsItem.getTime());
                }
            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    @OnClick({R.id.tv_copy})
    public void onClick(final View view) {
        // Passes tv_order, which holds the tracking number after a good response, to
        // CopyButtonLibrary.
        if (view.getId() == R.id.tv_copy)
            new CopyButtonLibrary(getApplicationContext(), tv_order).init();
    }

    private void getLogistics() {
        // Without a network no request is sent and the loading dialog is never shown, so the list
        // stays empty.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
            return;
        }
        mMiniLoadingDialog.show();
        Call<LogistInfoBean> call = RetrofitManager.getInstance().createReq(RequestApi.class).getLogistics(deliveryId);
        call.enqueue(new Callback<LogistInfoBean>() {
            @Override
            public void onResponse(Call<LogistInfoBean> call, Response<LogistInfoBean> response) {
                LogistInfoBean logistInfoBean = response.body();
                // Retrofit gives a null body for non-2xx HTTP responses. Here that only dismisses
                // the dialog, with no message.
                if (null == logistInfoBean) {
                    mMiniLoadingDialog.dismiss();
                    return;
                }
                // The status field in the body is the success signal; any other value shows the
                // server's msg.
                if (logistInfoBean.getStatus() == 200) {
                    // The list is cleared before the new entries are added, so a repeated fetch
                    // replaces the list instead of appending to it.
                    data.clear();
                    data.addAll(logistInfoBean.getData().getResult().getList());
                    tv_expName.setText(logistInfoBean.getData().getResult().getExpName());
                    tv_order.setText(logistInfoBean.getData().getResult().getNumber());
                    commonAdapter.notifyDataSetChanged();
                    Glide.with(LogisticsInformationActivity.this).load(logistInfoBean.getData().getResult().getLogo()).into(iv_logImage);
                } else {
                    Toast.makeText(LogisticsInformationActivity.this, logistInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onFailure(Call<LogistInfoBean> call, Throwable t) {
                // A network failure dismisses the dialog silently.
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns on returning to the screen. It does not fetch again.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
        }
    }
}
