/*
 * Describes one movie order: its number, film, time, hall, seat, count, prices, cinema and place,
 * contact, state and the list of tickets. The price is split between a double netPrice and a
 * string money, and the cinema's position is two strings, so a map or a sum must parse them first.
 * Each ticket carries only its pickup code text.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of user/movie/order/info: one movie order with its pickup codes.
 */
public class MovieOrderDetailBean {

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

        private String orderSn;
        private String movieName;
        private String movieprc;
        private String openTime;
        private String hallName;
        private String seat;
        private int quantity;
        /**
         * Net price is a double while money is text. Multiplying by quantity, for example 2 × 35.5
         * = 71.0, gives a figure that nothing here checks against money.
         */
        private double netPrice;
        private String money;
        private String cinema;
        private String cinemaAddr;
        private String addTime;
        private String mobile;
        /**
         * Coordinates are strings, and Double.parseDouble throws on null or empty text, so check
         * them before building a map position.
         */
        private String latitude;
        private String longitude;
        /**
         * 1 not issued, 2 issued, 3 finished.
         */
        private int status;
        /**
         * One entry per ticket; a null list means the key was absent.
         */
        private List<TicketsBean> tickets;

        public String getOrderSn() {
            return orderSn;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getMovieprc() {
            return movieprc;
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

        public int getQuantity() {
            return quantity;
        }

        public double getNetPrice() {
            return netPrice;
        }

        public String getMoney() {
            return money;
        }

        public String getCinema() {
            return cinema;
        }

        public String getCinemaAddr() {
            return cinemaAddr;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        /**
         * A missing key reads 0, which is not one of the values the field note lists.
         */
        public int getStatus() {
            return status;
        }

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public static class TicketsBean {

            /**
             * The pickup code, shown and turned into a QR code.
             */
            private String text_info;

            public String getText_info() {
                return text_info;
            }
        }
    }
}
