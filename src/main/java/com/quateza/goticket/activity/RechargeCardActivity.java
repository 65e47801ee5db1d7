/*
 * A screen with one text field and a confirm button. Confirm trims the input and shows a toast if
 * nothing is left; otherwise it starts the next screen with the trimmed number. Each onResume runs
 * a network check that only warns and never blocks the confirm path.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.untils.ToastUtil;

/**
 * 充值卡充值: takes the card number and hands it to ExchangeMainActivity (extra "card"), which
 * looks the card up and exchanges it.
 */
public class RechargeCardActivity extends BusinessBaseActivity {

    @BindView(R.id.edt_card)
    EditText edt_card;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_recharge_card;
    }

    @Override
    protected void initView() {
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        // Trimming first makes input of only spaces count as empty, so "  " becomes "" and is
        // refused below.
        String card = edt_card.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            ToastUtil.showShortToast(this, "请输入充值卡卡号");
            return;
        }
        Intent intent = new Intent(this, ExchangeMainActivity.class);
        intent.putExtra("card", card);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs every time the screen returns, not only when it is created.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
