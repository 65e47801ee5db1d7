/*
 * Stores the server info as JSON in shared preferences and mirrors the saved value in
 * MyApplication.netInfo. get reads only the preferences back and falls back to
 * RetrofitManager.BASE_URL when nothing is stored.
 */
package com.quateza.goticket.app;

import android.content.Context;

import com.google.gson.Gson;
import com.quateza.goticket.bean.NetInfo;
import com.quateza.goticket.constant.Key;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.PreferencesUtil;

/**
 * 功能：服务器管理器
 */
public class NetManager {

    /**
     * Same test as UserManager.isLogin: a user counts as logged in whenever
     * MyApplication.mUserInfo is set.
     */
    public static boolean isLogin() {
        return MyApplication.mUserInfo != null;
    }

    /**
     * 保存服务器信息到sp中，转为JSON存储，取出之后解析返回
     *
     * @param context
     * @param netInfo 服务器信息
     */
    public static void save(Context context, NetInfo netInfo) {
        MyApplication.netInfo = netInfo;
        String json = new Gson().toJson(netInfo);
        PreferencesUtil.putString(context, Key.KEY_NET, json);
    }

    /**
     * 从sp中获取服务器信息，没有保存时使用默认地址
     *
     * @param context
     * @return
     */
    public static NetInfo get(Context context) {
        NetInfo netInfo;
        String json = PreferencesUtil.getString(context, Key.KEY_NET);
        // Only a null string selects the default; any other stored text, even empty, goes to Gson.
        // get never updates MyApplication.netInfo.
        if (json == null) {
            netInfo = new NetInfo(RetrofitManager.BASE_URL);
        } else {
            netInfo = new Gson().fromJson(json, NetInfo.class);
        }
        return netInfo;
    }

}
