/*
 * Holds one page of ticket or charter orders: status, msg and a list of DataBean items with order
 * number, film, cinema and two times, all as text. Both lists share this shape, so an item does
 * not say which kind it is; the request decides. Times stay as the reply's strings, with no
 * parsing here.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of ticket/list and user/charter/order: one page of ticket or charter orders.
 */
public class TicketBean {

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

        private String ordersn;
        private String moviename;
        private String moviecinema;
        private String addTime;
        private String finishTime;

        public String getOrdersn() {
            return ordersn;
        }

        public String getMoviename() {
            return moviename;
        }

        public String getMoviecinema() {
            return moviecinema;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }
}
