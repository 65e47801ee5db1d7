package com.quateza.goticket.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order and recharge endpoints that start a payment.
 * payInfo is the Alipay order string; the WeChat fields are the app-pay request for PayUtils.wxPay.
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

    public static class DataBean {

        private String orderNum;
        private String payInfo;
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getOrderNum() {
            return orderNum;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
