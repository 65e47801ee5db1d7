package com.quateza.goticket.xui;

import android.widget.Toast;

import com.quateza.goticket.app.MyApplication;

/**
 * Short toasts that need no Context (the application's is used).
 */
public class XToastUtils {

    public static void toast(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
