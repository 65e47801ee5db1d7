/*
 * Returns one merchant's id, name, image, phone and address, all as strings under data beside
 * status and msg. Because the id is text, compare it with equals, not ==.
 */
package com.quateza.goticket.bean;

/**
 * Reply of shop/storeInfo: the business information of one merchant (merId).
 */
public class MerInfoBean {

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

        private String merId;
        private String name;
        private String merImage;
        /**
         * Kept as text, so leading zeros or a plus sign survive exactly as sent.
         */
        private String phone;
        private String address;

        public String getMerId() {
            return merId;
        }

        public String getName() {
            return name;
        }

        public String getMerImage() {
            return merImage;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }
}
