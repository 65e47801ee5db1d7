/*
 * Holds the reply to a ticket payment request as a status and message plus a nested DataBean with
 * the order number and payment string. Only getters exist, so every value here is read-only.
 */
package com.quateza.goticket.bean;

/**
 * Reply of ticket/pay (getPay): the created order number and the pay string for the chosen
 * payment channel.
 */
public class PayBean {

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
