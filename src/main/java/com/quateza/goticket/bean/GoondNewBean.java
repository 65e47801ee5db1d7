/*
 * Models the flash-sale reply: the goods on sale, each with a price, an otPrice and an image, plus
 * the seconds left until the sale ends.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of queryHotSalesGoods: the flash-sale goods and the seconds left.
 */
public class GoondNewBean {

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

        /**
         * Seconds until the sale ends.
         */
        private long time;
        private List<ListBean> list;

        /**
         * A long count of seconds; for example, 3725 seconds is 1 h 2 min 5 s once split for a
         * countdown.
         */
        public long getTime() {
            return time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The id is an int here, unlike the string ids in the product-detail reply.
             */
            private int id;
            private String price;
            private String otPrice;
            private String image;

            public int getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getOtPrice() {
                return otPrice;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
