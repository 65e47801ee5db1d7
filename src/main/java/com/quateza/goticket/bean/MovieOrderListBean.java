/*
 * Holds one page of orders as a list directly in data. Each entry is a short order: number, film,
 * count, cinema, amount, state, description, time, hall and seat. Its status field lists one more
 * state, 0 for unpaid, than the detail reply does.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of user/movie/order: one page of movie orders of a state.
 */
public class MovieOrderListBean {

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

        private String orderSn;
        private String movieName;
        private String movieprc;
        private int quantity;
        private String cinema;
        private String cinemaAddr;
        private String money;
        /**
         * 0 unpaid, 1 not issued, 2 issued, 3 finished.
         */
        private int status;
        private String orderDesc;
        private String openTime;
        private String hallName;
        private String seat;

        public String getOrderSn() {
            return orderSn;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getMovieprc() {
            return movieprc;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getCinema() {
            return cinema;
        }

        public String getCinemaAddr() {
            return cinemaAddr;
        }

        public String getMoney() {
            return money;
        }

        /**
         * This is separate from the reply's top-level status, which has its own meaning. A missing
         * key gives 0, which reads as unpaid.
         */
        public int getStatus() {
            return status;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getHallName() {
            return hallName;
        }

        public String getSeat() {
            return seat;
        }
    }
}
