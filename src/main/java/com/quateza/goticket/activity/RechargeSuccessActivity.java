/*
 * Confirmation screen that closes itself when its confirm button is tapped and warns with a toast
 * if the network is unavailable when it resumes.
 */
package com.quateza.goticket.activity;

import android.view.View;

import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

public class RechargeSuccessActivity extends BusinessBaseActivity {


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // Only tv_confirm is bound to this method, but the id is checked before finish anyway.
        if (view.getId() == R.id.tv_confirm) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
