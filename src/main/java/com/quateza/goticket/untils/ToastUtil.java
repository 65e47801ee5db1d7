/*
 * Shows short or long Toasts with the given context and text.
 */
package com.quateza.goticket.untils;

import android.content.Context;
import android.widget.Toast;

/**
 * 功能：Toast
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
