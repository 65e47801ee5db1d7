/*
 * Holds the recharge card reply: status, msg and a DataBean with the card's par value and its
 * image address. The par value is text, so a caller parses it before any arithmetic, and a missing
 * one reads as null.
 */
package com.quateza.goticket.bean;

/**
 * Reply of rechargeCard/getRechargeCardInfo: the value and picture of a recharge card.
 */
public class RechargeCardBean {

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

        private String parValue;
        private String rechargeCardImageUrl;

        public String getParValue() {
            return parValue;
        }

        public String getRechargeCardImageUrl() {
            return rechargeCardImageUrl;
        }
    }
}
