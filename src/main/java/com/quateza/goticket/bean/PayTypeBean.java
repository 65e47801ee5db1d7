/*
 * Carries the payment channel reply as status, message and a DataBean with a single int type
 * naming the offered channel. When the reply omits type, it reads as 0.
 */
package com.quateza.goticket.bean;

/**
 * Reply of payment/getPaymentChannels: which payment channel the app offers.
 */
public class PayTypeBean {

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

        private int type;

        public int getType() {
            return type;
        }
    }
}
