/*
 * Carries the parsed reply of a payment-start request, where data pairs the new order's number
 * with the payment payload string.
 */
package com.quateza.goticket.bean;

/**
 * Reply of the order and recharge endpoints that start a payment.
 * payInfo is the Alipay order string, or for WeChat the app-pay request as JSON (PayUtils.wxPay).
 */
public class AlipayBean {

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

    /**
     * Both strings stay null when their keys are absent.
     */
    public static class DataBean {

        private String orderNum;
        private String payInfo;

        public String getOrderNum() {
            return orderNum;
        }

        public String getPayInfo() {
            return payInfo;
        }
    }
}
