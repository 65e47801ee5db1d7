/*
 * Holds one page of shop orders: status, msg and a list of DataBean items. Each item carries its
 * amounts as text, refundStatus as an int, and a CartInfoBean with the bought variant and its
 * ProductInfoBean. Unlike the detail reply, items have no status or paid field, so an item's state
 * is known only from the request that fetched the page. refundStatus still marks refunds, and it
 * reads 0, meaning none, when absent.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of shop/order/list: one page of shop orders of a state.
 */
public class ShopOrderListBean {

    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String orderId;
        private String totalNum;
        private String totalPrice;
        private String payPrice;
        /**
         * Like the other amounts, deductionPrice is a string and may be null; a caller parses it
         * before subtracting it from a total.
         */
        private String deductionPrice;
        /**
         * 0 none, 1 refunding, 2 refunded.
         */
        private int refundStatus;
        private String deliveryId;
        private String userAddress;
        /**
         * One CartInfoBean per order, so each list row shows a single product and its unique
         * variant key.
         */
        private CartInfoBean cartInfo;

        public String getOrderId() {
            return orderId;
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

        public int getRefundStatus() {
            return refundStatus;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public CartInfoBean getCartInfo() {
            return cartInfo;
        }

        public static class CartInfoBean {

            /**
             * The product variant bought; an order review names it.
             */
            private String unique;
            private ProductInfoBean productInfo;

            public String getUnique() {
                return unique;
            }

            public ProductInfoBean getProductInfo() {
                return productInfo;
            }

            public static class ProductInfoBean {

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
