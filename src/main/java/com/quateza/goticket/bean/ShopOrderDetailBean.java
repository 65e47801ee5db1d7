/*
 * Holds the order detail reply: status and msg plus a DataBean describing one order with its
 * address, times and amounts. The DataBean also holds a StatusBean title for display and a
 * CartInfoBean whose ProductInfoBean names the product. Amounts and counts are strings, while
 * status, paid and refundStatus are ints that default to 0 when absent, and 0 has a meaning in
 * each. The order state is read from status together with paid, and from refundStatus on its own.
 * This class does nothing with _status beyond returning it.
 */
package com.quateza.goticket.bean;

/**
 * Reply of shop/order/info: one shop order.
 */
public class ShopOrderDetailBean {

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

        private String orderId;
        private String deliveryId;
        private String realName;
        private String userPhone;
        private String userAddress;
        private String addTime;
        private String payTime;
        private String payType;
        private String totalNum;
        /**
         * Money fields are text exactly as received, so any sum of them needs parsing first; for
         * example "10.00" and "2.50" give 12.5.
         */
        private String totalPrice;
        private String payPrice;
        private String deductionPrice;
        private String freightPrice;
        /**
         * 0 unpaid or waiting for shipment (see paid), 1 shipped, 2 received, -2 refund.
         */
        private int status;
        /**
         * Needed alongside status: status 0 alone covers two states, so code that decides the
         * order's stage must read both fields.
         */
        private int paid;
        /**
         * 0 none, 1 refunding, 2 refunded.
         */
        private int refundStatus;
        /**
         * The state as text for the screen.
         */
        private StatusBean _status;
        /**
         * cartInfo is a single object, not a list, so this shape carries one product per order.
         */
        private CartInfoBean cartInfo;

        public String getOrderId() {
            return orderId;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getDeductionPrice() {
            return deductionPrice;
        }

        public String getFreightPrice() {
            return freightPrice;
        }

        public int getStatus() {
            return status;
        }

        public int getPaid() {
            return paid;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public StatusBean get_status() {
            return _status;
        }

        public CartInfoBean getCartInfo() {
            return cartInfo;
        }

        public static class StatusBean {

            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class CartInfoBean {

            private ProductInfoBean productInfo;

            public ProductInfoBean getProductInfo() {
                return productInfo;
            }

            public static class ProductInfoBean {

                /**
                 * store_name keeps the reply's snake-case key, and price is text here, unlike the
                 * double prices of ShopGoodsBean, so it must be parsed before any comparison.
                 */
                private String store_name;
                private String price;
                private String image;

                public String getStore_name() {
                    return store_name;
                }

                public String getPrice() {
                    return price;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
