/* Stand-in for the UnionPay cloud quick pay client (com.unionpay): the pay screen. Billing stand-in: it answers
 * "cancel" (unpaid) at once and closes. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
