/*
 * Starts payments with three SDKs. Alipay runs on a worker thread and reports back through the
 * caller's Handler. WeChat and UnionPay only launch their flows here, and their results come back
 * outside this class. payDesc maps UnionPay result codes to Chinese messages for display.
 */
package com.quateza.goticket.untils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.constant.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：支付 (Alipay, WeChat, UnionPay cloud quick pay).
 */
public class PayUtils {

    /**
     * Log tag used when the WeChat parameters cannot be parsed.
     */
    private static final String TAG = "PayUtils";
    /** what of the Message aliPay posts; the screens' handlers check for it. */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Alipay: pays orderInfo on a background thread, then posts a Message (what 1, obj the result
     * Map, read with PayResult) to handler.
     */
    public static void aliPay(final Activity activity, final String orderInfo, final Handler handler) {
        // A new thread per payment, because payV2 blocks until the user leaves the Alipay flow and
        // must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // The second argument, true, asks the SDK to show its own loading view while it
                // works.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage hands the result to the handler's own looper, so the handler's code
                // runs on that thread and not on this worker.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * WeChat pay: the order's payInfo holds the WeChat pay parameters as a JSON object
     * (appid, partnerid, prepayid, package, noncestr, timestamp, sign). The result comes back
     * through wxapi.WXPayEntryActivity.
     */
    public static void wxPay(Activity activity, AlipayBean bean) {
        try {
            // payInfo must be a JSON object text. Anything else throws JSONException, which is
            // caught below, and then no request is sent.
            JSONObject json = new JSONObject(bean.getData().getPayInfo());
            PayReq req = new PayReq();
            // When the JSON has no appid, the app's own Constants.APP_ID is used. optString gives
            // "" for any other missing key.
            req.appId = json.optString("appid", Constants.APP_ID);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            // registerApp must come before sendReq so the WeChat app accepts requests from this
            // app id. The return value of sendReq is not checked.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
            api.registerApp(Constants.APP_ID);
            api.sendReq(req);
        } catch (JSONException e) {
            // On a parse failure the error is only logged. The caller gets no callback and the pay
            // screen never opens.
            Log.e(TAG, "wxPay: payInfo is not the WeChat pay parameters", e);
        }
    }

    /**
     * UnionPay cloud quick pay with the server's app pay request. The result comes back to the
     * activity's onActivityResult with request code 10.
     */
    public static void payCloudQuickPay(Activity activity, String appPayRequest) {
        // appPayRequest is passed to the UnionPay SDK unchanged. Any check of it happens on the
        // server side or inside the SDK.
        UPPayAssistEx.startPay(activity, appPayRequest);
    }

    /**
     * Fills the descriptions of the cloud quick pay result codes (errCode of the returned uri).
     */
    public static HashMap<String, String> payDesc(HashMap<String, String> payResultCode) {
        // Fills the caller's map in place and returns that same map. Keys already present are
        // overwritten.
        payResultCode.put("0000", "支付成功");
        payResultCode.put("1000", "用户取消支付");
        payResultCode.put("1001", "参数错误");
        payResultCode.put("1002", "网络连接错误");
        payResultCode.put("1003", "支付客户端未安装");
        payResultCode.put("2000", "订单状态未知");
        return payResultCode;
    }
}
