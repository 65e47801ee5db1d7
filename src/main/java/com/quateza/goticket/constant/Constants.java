/*
 * Gathers app-wide static values in one holder: int request codes, string keys, a provider
 * authority and WeChat identifiers. It also holds three mutable static fields (an IWXAPI handle,
 * an order number and a message) that any code in the process can read or overwrite.
 */
package com.quateza.goticket.constant;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 常量
 */
public class Constants {

    public static final String DECODED_CONTENT_KEY = "scan";
    /**
     * Static final primitives and Strings like these are compile-time constants, so their values
     * are copied into each class that uses them; after changing one, rebuild every class that
     * refers to it.
     */
    public static final int REQUEST_CODE = 7710;
    public static final int REQUEST_CODE_ADD = 7711;
    public static final int REQUEST_CODE_EDIT = 7712;
    public static final int REQUEST_CODE_ALIPAY = 7713;
    public static final int REQUEST_CODE_ADD_GOOD = 7714;
    public static final int REQUEST_CODE_APPLY = 7715;
    public static final int REQUEST_CODE_MIX = 7715;
    public static final int REQUEST_CODE_SELECT_RED = 7716;
    public static final int REQUEST_CODE_MORE = 7717;
    public static final int REQUEST_CODE_VIDEO = 7718;
    public static final int REQUEST_CODE_CHANGE = 7719;
    public static final String APP_User = "user";
    public static final String APP_Pwd = "pwd";
    public static final String APP_TOKEN = "token";
    public static final String APP_FileProvider = "com.quateza.goticket.provider";



    /**
     * Unlike the constants, this field can be reassigned. It starts as null and holds whatever
     * instance was last assigned, shared by all code in the process.
     */
    public static IWXAPI wx_api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String AUTH_SECRET = "kYiHr1MKzUPz8X9QLpE2+I0thxbLmcgBdHwYBtXuQ9HJAVj8KqgaASXG8nIn+wH+4XjRk6BNsDst6Pru9dkaYaU2nLLBrLq3GDQ3OgqbsrsOGpKTaNuLlhYnkLV0jzfsNF+XIZnE5vwwgqYfS1YFvBNvganKW5N+0RoA1b1USA7GmSx/rFFxeSdusk6TRMfikuMOTEK2FM8raX7kvmj8SwwF4hnfDW0msJV+aJqR0oaDXJAEcoEmEKcioDAMWfGJQ4NW7qy413i6DqMGdrVr1MJ5wdRvzdXTYOGY6WZtMEAmRJc08NkyRiFXqlaBVV1GFdR/Bkjc1qP=";



    /**
     * Static and mutable like wx_api; it stays null until some code assigns it.
     */
    public static String orderNum;
    public static final int CUSTOM_XML = 6;
    public static final int CANCEL_PAY = 10;
    public static String msg;

    public static final String app_id="YOUR_SECOND_WECHAT_APP_ID";
    public static final String privateKey="YOUR_PRIVATE_KEY";
    public static final String secret="YOUR_APP_SECRET";
}
