/*
 * Shows the result after an exchange; its confirm button only closes the screen, and each resume
 * warns when the network is down.
 */
package com.quateza.goticket.activity;

import android.view.View;

import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

public class ExchangeSuccessActivity extends BusinessBaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_exchange_success;
    }


    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Ends this screen; ExchangeMainActivity has already finished, so the user lands
                // on the screen below it.
                finish();
                break;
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
