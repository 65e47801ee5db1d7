/*
 * Shows a recharge card given as the "card" extra and lets the user exchange it. Opening the
 * screen shows the loading dialog and chains two requests: the card lookup fills the face value
 * and image, then getAsset fills the current balance and closes the dialog. Confirm sends the
 * exchange request. Status 200 opens ExchangeSuccessActivity and closes this screen, while any
 * other status or a failure shows a toast.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.PersonAssetBean;
import com.quateza.goticket.bean.RechargeCardBean;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeMainActivity extends BusinessBaseActivity {

    /**
     * Card number from the intent, shown in tv_no and sent unchanged to both the lookup and the
     * exchange request.
     */
    private String card;

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_nowMoney)
    TextView tv_nowMoney;

    @Override
    protected void initView() {
        card = getIntent().getStringExtra("card");
        tv_no.setText(card);
        getData(card);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_exchange_main;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                getConfirm();
                break;
        }
    }

    /**
     * Last step of the load chain started by getData; each of its branches closes the dialog, an
     * empty body included.
     */
    private void getAsset() {
        RetrofitManager.getInstance().createReq(RequestApi.class).getAsset()
                .enqueue(new Callback<PersonAssetBean>() {
                    @Override
                    public void onResponse(Call<PersonAssetBean> call, Response<PersonAssetBean> response) {
                        PersonAssetBean bean = response.body();
                        if (bean == null) {
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        if (bean.getStatus() == 200) {
                            // Concatenating with "" turns the balance into text before setText.
                            tv_nowMoney.setText(bean.getData().getBalance() + "");
                        } else {
                            Toast.makeText(ExchangeMainActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<PersonAssetBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(ExchangeMainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The dialog shown here stays up through getAsset, which closes it. A lookup without a body
     * closes it here.
     */
    private void getData(String card) {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getRechargeCardInfo(card)
                .enqueue(new Callback<RechargeCardBean>() {
                    @Override
                    public void onResponse(Call<RechargeCardBean> call, Response<RechargeCardBean> response) {
                        // Glide cannot load into a screen that was left before the answer came.
                        if (isDestroyed()) {
                            return;
                        }
                        RechargeCardBean bean = response.body();
                        if (bean == null) {
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        // Price and image are filled only on 200, otherwise the message is shown.
                        // getAsset runs either way, so the balance still loads and the dialog
                        // closes.
                        if (bean.getStatus() == 200) {
                            tv_price.setText(bean.getData().getParValue() + "");
                            Glide.with(ExchangeMainActivity.this).load(bean.getData().getRechargeCardImageUrl()).into(iv_image);
                        } else {
                            Toast.makeText(ExchangeMainActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        getAsset();
                    }

                    @Override
                    public void onFailure(Call<RechargeCardBean> call, Throwable t) {
                        // A failed lookup stops the chain here, so getAsset is never called and
                        // the balance stays empty.
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(ExchangeMainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Exchanges the current card, with the dialog covering the request until an answer or a
     * failure.
     */
    private void getConfirm() {
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class).getRechargeCardExchange(card)
                .enqueue(new Callback<CodeBean>() {
                    @Override
                    public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                        CodeBean bean = response.body();
                        if (bean == null) {
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        // Closed before branching, so it is gone both before the next screen
                        // starts and behind the error toast.
                        mMiniLoadingDialog.dismiss();
                        if (bean.getStatus() == 200) {
                            Intent intent = new Intent(ExchangeMainActivity.this, ExchangeSuccessActivity.class);
                            startActivity(intent);
                            // Finishing removes this screen, so leaving the success screen does
                            // not return to a card that was already exchanged.
                            finish();
                        } else {
                            Toast.makeText(ExchangeMainActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(ExchangeMainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a warning toast; the requests still go out.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }
}
