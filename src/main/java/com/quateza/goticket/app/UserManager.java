/*
 * Keeps the logged-in user in two places: as JSON under Key.KEY_USER in preferences and as
 * MyApplication.mUserInfo. saveUser and clearUserInfo update both. getUser only reads preferences,
 * so callers must copy its result into MyApplication themselves if they need it there.
 */
package com.quateza.goticket.app;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quateza.goticket.bean.UserInfo;
import com.quateza.goticket.constant.Key;
import com.quateza.goticket.untils.PreferencesUtil;

import java.lang.reflect.Type;

/**
 * 功能：用户管理器
 */
public class UserManager {

    public static boolean isLogin() {
        return MyApplication.mUserInfo != null;
    }

    /**
     * 保存用户信息到sp中，转为JSON存储，取出之后解析返回
     *
     * @param context
     * @param userInfo 用户信息
     */
    public static void saveUser(Context context, UserInfo userInfo) {
        MyApplication.mUserInfo = userInfo;
        String json = new Gson().toJson(userInfo);
        PreferencesUtil.putString(context, Key.KEY_USER, json);

    }

    /**
     * 从sp中获取用户信息
     *
     * @param context
     * @return
     */
    public static UserInfo getUser(Context context) {
        // Returns null when nothing is stored, when the stored text holds no user, or when parsing
        // throws, because the exception is swallowed and the null default stays.
        UserInfo userInfo = null;
        try {
            String json = PreferencesUtil.getString(context, Key.KEY_USER);
            Type type = new TypeToken<UserInfo>() {
            }.getType();
            userInfo = new Gson().fromJson(json, type);
        } catch (Exception e) {
            //可能解析出错
        }
        return userInfo;
    }

    /**
     * 清除用户信息
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        // Writes an empty string instead of removing the key, so later reads get empty text rather
        // than null.
        PreferencesUtil.putString(context, Key.KEY_USER, "");
        MyApplication.mUserInfo = null;
    }

}
