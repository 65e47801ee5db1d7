/*
 * Handles the WeChat Pay result returned to the app. onCreate and onNewIntent pass the intent to
 * the SDK, which calls onResp. That method reads the saved user's toOrderDetail field, naming the
 * screen the payment began from, to choose where to go next. On success it opens a result screen,
 * on a communication error it only shows a toast, and on cancel some origins call cancelPayment,
 * whose network callback closes the screen. The saved user record is the shared state, read in
 * onResp and updated in cancelPayment.
 */
package com.quateza.goticket.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quateza.goticket.CodeBean;
import com.quateza.goticket.R;
import com.quateza.goticket.activity.MainActivity;
import com.quateza.goticket.activity.PaySuccessActivity;
import com.quateza.goticket.activity.RechargeSuccessActivity;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.app.UserManager;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    /**
     * Used once in onCreate to create the API object that both intent callbacks reuse.
     */
    private String app_id = "WECHAT_PAY_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        api = WXAPIFactory.createWXAPI(this, app_id);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // api was set in onCreate; setIntent first keeps getIntent consistent with this delivery.
        api.handleIntent(intent,this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Only payment responses are handled; other response types, and error codes other than the
        // three cases below, leave the screen open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // getToOrderDetail() must be non-null, because equals is called on it in every
                // branch.
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResp: resp.errCode = 0   支付成功");
                    // Movie origins open PaySuccessActivity with type movie and shop origins with
                    // type shop. RechargeActivity opens RechargeSuccessActivity, and the two
                    // service origins restart MainActivity. An origin matching none of these only
                    // closes the screen.
                    if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("TicketListorderDetailActivity")) {
                        Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                        intent.putExtra("type", "movie");
                        startActivity(intent);
                    }else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("MovieBuyActivity")){
                        Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                        intent.putExtra("type", "movie");
                        startActivity(intent);
                    }else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("ShopOrderDetailActivity")){
                        Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                        intent.putExtra("type", "shop");
                        startActivity(intent);
                    }else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("ShopOrderActivity")){
                        Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                        intent.putExtra("type", "shop");
                        startActivity(intent);
                    }else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("WholeTheatreActivity")){
                        Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                        intent.putExtra("type", "movie");
                        startActivity(intent);
                    }else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("RechargeActivity")) {
                        startActivity(new Intent(WXPayEntryActivity.this, RechargeSuccessActivity.class));
                    }else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("ServiceEntranceActivity")){
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), MainActivity.class);
                        // NEW_TASK is required when starting from the application context, and
                        // CLEAR_TASK drops the existing back stack, so MainActivity becomes the
                        // only screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MyApplication.getInstance().startActivity(intent);
                    }else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("ServiceListActivity")){
                        Intent intent = new Intent();
                        intent.setClass(MyApplication.getInstance(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MyApplication.getInstance().startActivity(intent);
                    }

                    // Runs after the navigation has started, so the new screen replaces this one.
                    finish();
                    break;
                // The user only gets a toast before the screen closes.
                case BaseResp.ErrCode.ERR_COMM:
                    Toast.makeText(this, "支付错误", Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onResp: resp.errCode = -1  支付错误");
                    finish();
                    break;
                // Listed origins ask the server to cancel, and finish() then waits for that
                // reply. Other origins close at once.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.d(TAG, "onResp: resp.errCode = -2  用户取消");
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    // The type argument is 0 for the movie order and 1 for each shop origin; the
                    // order number comes from the same saved user.
                    if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("MovieBuyActivity")) {
                        cancelPayment(UserManager.getUser(this).getOrderNum(), 0);
                    } else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("ShopOrderListDetailActivity")) {
                        cancelPayment(UserManager.getUser(this).getOrderNum(), 1);
                    } else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("ShopOrderDetailActivity")) {
                        cancelPayment(UserManager.getUser(this).getOrderNum(), 1);
                    } else if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("ShopOrderActivity")) {
                        cancelPayment(UserManager.getUser(this).getOrderNum(), 1);
                    }else  {
                        finish();
                    }
                    break;
            }
        }
    }


    /**
     * Asks the server to cancel the given order through Retrofit's asynchronous enqueue, so the
     * method returns at once and the screen closes only in onResponse.
     */
    public void cancelPayment(String orderCode, int type) {
        RetrofitManager.getInstance().createReq(RequestApi.class).getWechatCancelPayment(orderCode, type).enqueue(new Callback<CodeBean>() {
            @Override
            public void onResponse(Call<CodeBean> call, Response<CodeBean> response) {
                CodeBean codeBean = response.body();
                // A null body, as Retrofit gives for an unsuccessful HTTP status, returns without
                // finishing, which leaves the screen open.
                if (codeBean == null) {
                    return;
                }
                // Status 200 from the ShopOrderListDetailActivity origin stores the returned data
                // as the new order number and saves the user with that origin still set, so later
                // screens read the updated number.
                if (codeBean.getStatus() == 200) {
                    if (UserManager.getUser(WXPayEntryActivity.this).getToOrderDetail().equals("ShopOrderListDetailActivity")) {
                        UserInfo userInfo = UserManager.getUser(WXPayEntryActivity.this);
                        userInfo.setToOrderDetail("ShopOrderListDetailActivity");
                        userInfo.setOrderNum(codeBean.getData());
                        UserManager.saveUser(WXPayEntryActivity.this, userInfo);
                    }
                } else {
                    // Any other status shows the server's message, and the screen still closes
                    // below.
                    Toast.makeText(WXPayEntryActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onFailure(Call<CodeBean> call, Throwable t) {
                // A network or conversion failure only shows the error in a toast and does not
                // call finish.
                Toast.makeText(WXPayEntryActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
