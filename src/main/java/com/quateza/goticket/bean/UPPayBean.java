/*
 * Same shape as PayBean, but for the UnionPay cloud quick pay channel: status, msg and a DataBean
 * holding the order number and the appPayRequest text. Only getters exist, and the class neither
 * builds nor checks the request text.
 */
package com.quateza.goticket.bean;

/**
 * Reply of the pay endpoints when the UnionPay cloud quick pay channel is asked for: the order
 * number and the request text handed to PayUtils.payCloudQuickPay.
 */
public class UPPayBean {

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
        private String appPayRequest;

        public String getOrderNum() {
            return orderNum;
        }

        public String getAppPayRequest() {
            return appPayRequest;
        }
    }
}
