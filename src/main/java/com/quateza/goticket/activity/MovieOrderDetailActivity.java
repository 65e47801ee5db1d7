/*
 * Shows the order detail layout with no further setup, and on each resume shows a short toast when
 * no network is available.
 */
package com.quateza.goticket.activity;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

public class MovieOrderDetailActivity extends BusinessBaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_movie_order_detail;
    }

    /**
     * Nothing to set up beyond the layout.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
