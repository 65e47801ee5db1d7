/*
 * Models the discount-card reply: the cards offered for sale, the card the user holds with its
 * remaining-days text and end time, and a movie discount text kept as it was sent.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of getCards: the discount cards on sale and the card the user holds.
 */
public class FiveCardBean {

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
         * Null when the user holds no card.
         */
        private MyBean my;
        /**
         * A string, so the discount passes through as text rather than being used in price
         * arithmetic here.
         */
        private String movieDiscount;
        private List<ListBean> list;

        public MyBean getMy() {
            return my;
        }

        public String getMovieDiscount() {
            return movieDiscount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class MyBean {

            /**
             * "终身" for a lifetime card.
             */
            private String dayStr;
            private String endTime;

            public String getDayStr() {
                return dayStr;
            }

            public String getEndTime() {
                return endTime;
            }
        }

        public static class ListBean {

            /**
             * Card ids are ints here, while the ids in the address and bank-card replies are
             * strings.
             */
            private int id;
            private String name;
            /**
             * The price is text, so any comparison or sum must parse it first.
             */
            private String price;
            private String info;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getInfo() {
                return info;
            }
        }
    }
}
