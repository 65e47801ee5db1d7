/*
 * Checks connectivity once through ConnectivityManager. It answers yes only when there is an
 * active network and that network is connected.
 */
package com.quateza.goticket.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 功能：网络状态
 */
public class NetUtils {

    /**
     * True when there is a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network instead of throwing.
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when no network is active, so a null result also gives
        // false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
