/*
 * Returns the quote for a ticket order: the film price, what is left to pay, balance and current
 * money, a brokerage price, then texts for days, discounts, service and reward figures. Money is
 * split between doubles and strings, so some amounts can be computed on directly and others need
 * parsing first. firstBuyTicketsFlag is an int whose missing key reads 0.
 */
package com.quateza.goticket.bean;

/**
 * Reply of ticket/price: the price of a ticket order after the chosen deductions.
 */
public class OrderBean {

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
         * Doubles hold money here, and double math is inexact: 1.1 * 3 gives 3.3000000000000003.
         * Round to cents before display.
         */
        private double moviePrice;
        /**
         * What is left to pay; 0 means nothing to pay.
         */
        private double price;
        private double balance;
        private double nowMoney;
        private double brokeragePrice;
        private String day1;
        private String day2;
        /**
         * An int flag; a missing key reads 0.
         */
        private int firstBuyTicketsFlag;
        private String vipImageUrl;
        private String discount;
        private String discount_t;
        private String service;
        /**
         * These reward figures come as text while balance and nowMoney are doubles, so mixing them
         * needs parsing first.
         */
        private String brokerageTotal;
        private String goTicketPoints;
        private String brokerageAwards;
        private String returnPrincipal;
        private String withDrawBrokerage;

        public double getMoviePrice() {
            return moviePrice;
        }

        /**
         * A reply without this key also reads 0.0, which by the field note means nothing to pay. A
         * 0 computed from doubles may come back as a tiny non-zero value.
         */
        public double getPrice() {
            return price;
        }

        public double getBalance() {
            return balance;
        }

        public double getNowMoney() {
            return nowMoney;
        }

        public double getBrokeragePrice() {
            return brokeragePrice;
        }

        public String getDay1() {
            return day1;
        }

        public String getDay2() {
            return day2;
        }

        public int getFirstBuyTicketsFlag() {
            return firstBuyTicketsFlag;
        }

        public String getVipImageUrl() {
            return vipImageUrl;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDiscount_t() {
            return discount_t;
        }

        public String getService() {
            return service;
        }

        public String getBrokerageTotal() {
            return brokerageTotal;
        }

        public String getGoTicketPoints() {
            return goTicketPoints;
        }

        public String getBrokerageAwards() {
            return brokerageAwards;
        }

        public String getReturnPrincipal() {
            return returnPrincipal;
        }

        public String getWithDrawBrokerage() {
            return withDrawBrokerage;
        }
    }
}
