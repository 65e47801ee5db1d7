/*
 * Confirms a finished payment and offers a way out. initView picks its texts from the "type"
 * extra: only "shop" selects the shop wording, and any other value, null included, selects the
 * ticket wording. Both buttons clear the activity stack in onViewClicked and rebuild it from the
 * home page.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.AppManager;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

/**
 * Shown once a payment went through. Extra "type": "movie" (tickets, whole-hall booking) or
 * "shop" (shop order). Leads back to the home page, or to the ticket or shop orders.
 */
public class PaySuccessActivity extends BusinessBaseActivity {

    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_order)
    TextView tv_order;

    private String type;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        if ("shop".equals(type)) {
            tv_desc.setText("订单已提交,可在商城订单中查看发货进度");
            tv_order.setText("查看商城订单");
        } else {
            tv_desc.setText("购票成功,可在票务订单中查看取票信息");
            tv_order.setText("查看票务订单");
        }
    }

    @OnClick({R.id.tv_confirm, R.id.tv_order})
    public void onViewClicked(View view) {
        // Both buttons start again from the home page, so back from the orders lands there.
        AppManager.getAppManager().killAllActivity(false);
        // Home starts before the orders screen, so it sits beneath it in the new stack. Here too,
        // any type other than "shop" leads to ticket orders.
        MainActivity.launcher(this);
        if (view.getId() == R.id.tv_order) {
            startActivity(new Intent(this, "shop".equals(type) ? ShopOrderActivity.class : TicketOrderActivity.class));
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
