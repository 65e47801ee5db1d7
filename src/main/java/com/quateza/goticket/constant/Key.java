/*
 * Defines the string names used as storage keys: PREF_ keys for a user name, a password and a
 * fingerprint state, and KEY_ keys for a title, id, user, URL and net value.
 */
package com.quateza.goticket.constant;

/**
 * 存储Key
 */
public class Key {

    public static final String PREF_USER_NAME = "pref_user_name";
    public static final String PREF_PASSWORD = "pref_password";
    public static final String PREF_FINGERPRINT_STATE = "pref_fingerprint_state";

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_ID = "key_id";
    public static final String KEY_USER = "key_user";
    public static final String KEY_URL = "key_url";
    public static final String KEY_NET = "key_net";
}
