/* Stand-in for the UnionPay cloud quick pay client (com.unionpay). It is a billing stand-in: there is no UnionPay
 * app here, so every payment comes back unpaid: startPay opens UPPayActivity, which at once returns RESULT_CANCELED
 * with "pay_result" = "cancel" to the caller's onActivityResult (request code REQUEST_CODE). */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String payRequest) {
        Intent intent = new Intent(activity, UPPayActivity.class);
        intent.putExtra("pay_request", payRequest);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
