/*
 * Models the reply for one whole-hall order. It holds the order state and payment flag, the film,
 * cinema and screening details, the money texts shown to the user, and the point figures behind
 * settlement. Everything is read through getters; nothing here derives the fields or checks them
 * against each other.
 */
package com.quateza.goticket.bean;

/**
 * Reply of user/charter/info: one private-space (whole hall) order.
 */
public class CharterInfoBean {

    private int status;
    private String msg;
    /**
     * Null when the reply omits it, so getters on it need a guard.
     */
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
         * Order state, 1 to 6.
         */
        private int status;
        /**
         * 0 while unpaid.
         */
        private int paid;
        private String ordersn;
        private String ticketCode;
        private String moviename;
        private String moviepic;
        private String moviecinema;
        private String cinemaddr;
        /**
         * The coordinates arrive as strings and must be parsed before any map use; an absent key
         * leaves them null.
         */
        private String latitude;
        private String longitude;
        /**
         * Times are kept as the strings that were sent; this class does no date parsing.
         */
        private String openTime;
        private String hallName;
        private String seat;
        /**
         * movieprice, payMoney and discountT are money texts, unlike the integer point fields
         * below, and this class does no arithmetic on them.
         */
        private String movieprice;
        private String payMoney;
        private String discountT;
        private String addTime;
        private String finishTime;
        /**
         * Points; price + brokerage - payServiceMoney is the settled amount.
         */
        private int price;
        /**
         * Worked through the settlement rule above: a price of 100, a brokerage of 20 and a
         * payServiceMoney of 6 settle to 114.
         */
        private int brokerage;
        /**
         * An int amount, whereas the rate in payService is a percentage string; this class does
         * not compute one from the other.
         */
        private int payServiceMoney;
        /**
         * Service rate in percent.
         */
        private String payService;
        private String bonus;
        private String active;

        public int getStatus() {
            return status;
        }

        public int getPaid() {
            return paid;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getTicketCode() {
            return ticketCode;
        }

        public String getMoviename() {
            return moviename;
        }

        public String getMoviepic() {
            return moviepic;
        }

        public String getMoviecinema() {
            return moviecinema;
        }

        public String getCinemaddr() {
            return cinemaddr;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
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

        public String getMovieprice() {
            return movieprice;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public String getDiscountT() {
            return discountT;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public int getPrice() {
            return price;
        }

        public int getBrokerage() {
            return brokerage;
        }

        public int getPayServiceMoney() {
            return payServiceMoney;
        }

        public String getPayService() {
            return payService;
        }

        public String getBonus() {
            return bonus;
        }

        public String getActive() {
            return active;
        }
    }
}
