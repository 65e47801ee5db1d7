/*
 * Holds the whole-hall booking reply: status, msg, a server code string, and a DataBean of price
 * options, size options and seatDataList30. PriceBean and NumBean each add a selector flag kept
 * only on the client, false by default, so the screen marks one price and one size after reading
 * the reply. A caller checks status and server together before using data, since the closed case
 * is signalled by the pair (server "61" with status 500).
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of ticket/book: the whole-hall packages (prices and sizes).
 * server "61" with status 500 means booking is closed.
 */
public class WholeTheatreBean {

    private int status;
    private String msg;
    private String server;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getServer() {
        return server;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PriceBean> price;
        private List<NumBean> num;
        private List<seatDataBean> seatDataList30;

        public List<PriceBean> getPrice() {
            return price;
        }

        public List<NumBean> getNum() {
            return num;
        }

        public List<seatDataBean> getSeatDataList30() {
            return seatDataList30;
        }

        public static class PriceBean {

            /**
             * price is a double, so a missing price reads 0.0; selector is client state the screen
             * sets.
             */
            private double price;
            private boolean selector;

            public double getPrice() {
                return price;
            }

            public boolean getSelector() {
                return selector;
            }

            public void setSelector(boolean selector) {
                this.selector = selector;
            }
        }

        public static class NumBean {

            /**
             * num is the value and name its label; both come from the reply separately and nothing
             * here checks that they match.
             */
            private int num;
            private String name;
            private boolean selector;

            public int getNum() {
                return num;
            }

            public String getName() {
                return name;
            }

            public boolean getSelector() {
                return selector;
            }

            public void setSelector(boolean selector) {
                this.selector = selector;
            }
        }
    }
}
