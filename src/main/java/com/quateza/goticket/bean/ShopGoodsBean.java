/*
 * Holds one page of the product list reply: status, msg and a list of DataBean items, one per
 * product. price and otPrice are double, so missing prices read 0.0, while id and sales are
 * strings. A list the reply leaves out reads as null rather than empty.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of products: one page of products.
 */
public class ShopGoodsBean {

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

        /**
         * Text: the detail screen reads it with getStringExtra("id").
         */
        private String id;
        private String storeName;
        private String image;
        private double price;
        private double otPrice;
        /**
         * sales is text rather than a count, so sorting or comparing products by it needs parsing
         * first, for example "120" becomes 120.
         */
        private String sales;

        public String getId() {
            return id;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public double getOtPrice() {
            return otPrice;
        }

        public String getSales() {
            return sales;
        }
    }
}
