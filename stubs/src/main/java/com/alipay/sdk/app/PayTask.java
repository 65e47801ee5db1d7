/* Stand-in for the Alipay SDK (com.alipay.sdk.app): the pay client. It is a billing stand-in: there is no Alipay
 * here, so every payment answers unpaid (resultStatus "6001", user cancelled). Only a test may set the next answer
 * through setNextResult. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> sNextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer the next payV2 call gives (once). */
    public static synchronized void setNextResult(Map<String, String> result) {
        sNextResult = result;
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = sNextResult;
        sNextResult = null;
        return result;
    }

    /**
     * Pays the order; called off the main thread. Returns resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored, while the real SDK opens the Alipay payment
        // screen and blocks until it ends.
        Map<String, String> result = takeNextResult();
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
