/*
 * Shows the user's balance, current money and brokerage amounts from one asset request, and sends
 * taps on the page's entries to withdrawal, record, recharge and related screens. getAsset fills
 * the three figures and also keeps the withdrawal state. It marks the withdraw icon selected when
 * withdrawal is allowed and stores the text and service number that the refusal dialog shows.
 * onViewClicked reads that icon state, so a withdraw tap follows whatever the last successful load
 * set.
 */
package com.quateza.goticket.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.PersonAssetBean;
import com.quateza.goticket.constant.Constants;
import com.quateza.goticket.dialog.ServiceDialog;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.RefreshInitUtils;
import com.quateza.goticket.untils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the balance, current money and brokerage figures. They are reloaded on every resume, on
 * pull-to-refresh, and when a REQUEST_CODE request returns RESULT_OK.
 */
public class MeBalanceActivity extends BusinessBaseActivity {

    @BindView(R.id.refreshLayouts)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header)
    ClassicsHeader classicsHeader;

    @BindView(R.id.iv_withdraw)
    ImageView iv_withdraw;

    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_nowMoney)
    TextView tv_nowMoney;
    @BindView(R.id.tv_brokeragePrice)
    TextView tv_brokeragePrice;
    @BindView(R.id.tv_getMoney)
    TextView tv_getMoney;

    /**
     * Text handed to the refusal dialog: the withdrawal time when withdrawal is allowed, else the
     * server's tips text; an empty tips string leaves the earlier value in place.
     */
    private String withdrawalTime;
    /**
     * Service number from the last successful load, given to the dialog and dialled from it.
     */
    private String serviceTelephone;


    @Override
    protected int getLayoutResID() {

        return R.layout.activity_me_balance;
    }


    @Override
    protected void initView() {

        // The footer is null and no load-more listener is set, so this screen only has
        // pull-to-refresh.
        RefreshInitUtils.initFresh(refreshLayout,classicsHeader,null);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads all figures; getAsset stops the refresh indicator in every
                // outcome.
                getAsset();
            }
        });



    }


    /**
     * Each id listed here gets a debounced click listener in MeBalanceActivity_ViewBinding that
     * calls this method.
     */
    @OnClick({R.id.ll_view,R.id.ll_rec,R.id.layout_1,R.id.layout_2,R.id.layout_3,R.id.layout_4,R.id.iv_withdraw,R.id.tv_balance,R.id.tv_getMoney,R.id.tv_topUp})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ll_view:
                Intent intent = new Intent(MeBalanceActivity.this, WithdrawalViewingActivity.class);
                // The type extra differs by entry: 0 here, 1 for the recommend screen and 2 for
                // the coin withdrawal screen.
                intent.putExtra("type",0);
                // Results for REQUEST_CODE reach onActivityResult, which reloads the asset figures.
                startActivityForResult(intent, Constants.REQUEST_CODE);
                break;
            case R.id.ll_rec:
                Intent intent1 = new Intent(MeBalanceActivity.this, WithdrawalRecommendActivity.class);
                intent1.putExtra("type",1);
                startActivityForResult(intent1, Constants.REQUEST_CODE);
                break;
            case R.id.layout_1:
                startActivity(new Intent(MeBalanceActivity.this, BoxOfficeActivity.class));
                break;
            case R.id.layout_2:
                startActivity(new Intent(MeBalanceActivity.this, DuoPointActivity.class));
                break;
            case R.id.layout_3:
                startActivity(new Intent(MeBalanceActivity.this, InviteActivity.class));
                break;
            case R.id.layout_4:
                // Same record screen as tv_balance, but started without a request code, so only
                // onResume reloads the figures on return.
                startActivity(new Intent(MeBalanceActivity.this, RechargeRecordActivity.class));
                break;
            case R.id.iv_withdraw:
                // Selected only after a successful getAsset reported withdrawal as allowed.
                if (iv_withdraw.isSelected()){
                    Intent intent2 = new Intent(MeBalanceActivity.this, WithdrawalCoinActivity.class);
                    intent2.putExtra("type",2);
                    startActivity(intent2);
                }else{
                    // Withdrawal not allowed: the dialog gets withdrawalTime and serviceTelephone
                    // as the last load left them.
                    ServiceDialog detailsDialog = new ServiceDialog(MeBalanceActivity.this, "提示",
                            withdrawalTime, serviceTelephone);
                    detailsDialog.setTipsDialogBack(new ServiceDialog.TipsDialogBack() {
                        @Override
                        public void confirm() {
                            // ACTION_DIAL opens the dialler with the number filled in; the user
                            // still places the call.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceTelephone));
                            startActivity(callIntent);
                        }
                    });
                    detailsDialog.show();
                }
                break;
            case R.id.tv_balance:
                // Started for a result, so a RESULT_OK return reloads the figures through
                // onActivityResult.
                startActivityForResult(new Intent(MeBalanceActivity.this, RechargeRecordActivity.class), Constants.REQUEST_CODE);
                break;
            case R.id.tv_getMoney:
                startActivity(new Intent(MeBalanceActivity.this, RechargeCardActivity.class));
                break;
            case R.id.tv_topUp:
                startActivity(new Intent(MeBalanceActivity.this, RechargeActivity.class));
                break;
        }
    }


    /**
     * 查询用户资产
     */
    private void getAsset() {
        // The loading dialog is dismissed in both callbacks, and on a reply without a body.
        mMiniLoadingDialog.show();

        RetrofitManager.getInstance().createReq(RequestApi.class).getAsset()
                .enqueue(new Callback<PersonAssetBean>() {
                    @Override
                    public void onResponse(Call<PersonAssetBean> call, Response<PersonAssetBean> response) {
                        PersonAssetBean bean = response.body();
                        // No body: stop both indicators and keep the figures already on screen.
                        if (bean == null){
                            mMiniLoadingDialog.dismiss();
                            refreshLayout.finishRefresh();
                            return;
                        }
                        //这是你接口的 code,我是用来判断的
                        int code = bean.getStatus();
                        // Success is status 200 in the body; any other status only shows the
                        // server's msg and leaves the figures unchanged.
                        if (code == 200) {
                            // Each value is prefixed with an empty string to turn it into text,
                            // with no number formatting here.
                            tv_balance.setText(""+bean.getData().getBalance());
                            tv_nowMoney.setText(""+bean.getData().getNowMoney());
                            tv_brokeragePrice.setText(""+bean.getData().getBrokeragePrice());
                            if (bean.getData().isWithdrawalFlag()){
                                iv_withdraw.setSelected(true);
                                withdrawalTime = bean.getData().getWithdrawalTime();
                            }else{
                                iv_withdraw.setSelected(false);
                                if (!TextUtils.isEmpty(bean.getData().getBalanceWithdrawTips())){
                                    withdrawalTime = bean.getData().getBalanceWithdrawTips();
                                }
                            }
                            // Overwritten on every success, so whatever the server sends replaces
                            // the previous number.
                            serviceTelephone = bean.getData().getServiceTelephone();

                        }else{
                            Toast.makeText(MeBalanceActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Both branches reach these two calls, so an error status also stops the
                        // spinner and the refresh.
                        mMiniLoadingDialog.dismiss();
                        refreshLayout.finishRefresh();

                    }

                    @Override
                    public void onFailure(Call<PersonAssetBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        // A failure leaves the figures as they were and shows only the throwable's
                        // message.
                        refreshLayout.finishRefresh();
                        Toast.makeText(MeBalanceActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or results do not reload here; onResume still runs on return.
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK) {
            getAsset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline: warn and skip the request, leaving the figures from the last load on screen.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())){
            ToastUtil.showShortToast(MyApplication.getInstance(),"网络不可用,请检查网络是否连接");
            return;
        }
        // initView never calls getAsset, so this call is what fills the figures the first time the
        // screen is shown.
        getAsset();
    }

}
