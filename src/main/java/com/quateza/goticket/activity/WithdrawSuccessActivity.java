/*
 * Shows a withdrawal success screen whose only action, the confirm button, closes it.
 */
package com.quateza.goticket.activity;

import android.view.View;

import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

public class WithdrawSuccessActivity extends BusinessBaseActivity{

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    protected void initView() {

    }

    /**
     * Called through the binding; the switch handles only the confirm button.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                finish();
                break;
        }
    }
    /**
     * Shows a warning toast on each resume when no network is available.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
