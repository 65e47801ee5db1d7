/*
 * A screen that only sets its layout; initView is empty, so nothing is loaded or bound here.
 * onResume shows a short warning toast whenever the screen resumes without an available network
 * connection.
 */
package com.quateza.goticket.activity;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

public class OrderDetailEvaluateActivity extends BusinessBaseActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_detail_evaluate;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
