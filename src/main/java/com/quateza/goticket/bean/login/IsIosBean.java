/*
 * Read-only holder for a parsed reply: a status code, a message and a data object carrying one int
 * switch. It has no setters or constructor, so only reflection (as Gson does) can fill it.
 */
package com.quateza.goticket.bean.login;

/**
 * Reply of iosLogin: the review switch saved on the user as isIos.
 */
public class IsIosBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 1 hides paid features while the app is under store review.
         */
        private int config;

        public int getConfig() {
            return config;
        }
    }
}
