/*
 * Holds the shows of a film in one cinema: status, msg and data with a list of shows and a list of
 * dates. Each show carries ids, film name, start time, version, hall, running time, two prices, a
 * brokerage text and a rate. Each date pairs a date text with its own rate. Prices are doubles, so
 * sums of them can show binary rounding.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of mangomovie/showList: the shows of a film in a cinema and the dates that have shows.
 */
public class ListShowBean {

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

        private List<ListBean> list;
        private List<DateListBean> dateList;

        public List<ListBean> getList() {
            return list;
        }

        public List<DateListBean> getDateList() {
            return dateList;
        }

        public static class ListBean {

            private String showid;
            private String cinemaid;
            private String film_name;
            /**
             * "yyyy-MM-dd HH:mm".
             */
            private String show_time;
            private String show_version_type;
            private String hall_name;
            /**
             * Minutes.
             */
            private int duration;
            /**
             * Money held in doubles is inexact: 0.1 + 0.2 gives 0.30000000000000004, so format or
             * round to cents before showing a sum.
             */
            private double settle_price;
            private double net_price;
            private String movieTicketBrokerage;
            /**
             * Brokerage rate in percent.
             */
            private int rate;

            public String getShowid() {
                return showid;
            }

            public String getCinemaid() {
                return cinemaid;
            }

            public String getFilm_name() {
                return film_name;
            }

            public String getShow_time() {
                return show_time;
            }

            public String getShow_version_type() {
                return show_version_type;
            }

            public String getHall_name() {
                return hall_name;
            }

            public int getDuration() {
                return duration;
            }

            public double getSettle_price() {
                return settle_price;
            }

            public double getNet_price() {
                return net_price;
            }

            public String getMovieTicketBrokerage() {
                return movieTicketBrokerage;
            }

            /**
             * The rate is a whole percent, so 12 stands for 0.12 as a fraction. Divide by 100.0
             * rather than 100, since integer division of 12 by 100 gives 0.
             */
            public int getRate() {
                return rate;
            }
        }

        public static class DateListBean {

            private String de_show_time;
            /**
             * This is a per-date rate, separate from the rate on each show; a missing key reads 0.
             */
            private int rate;

            public String getDe_show_time() {
                return de_show_time;
            }

            public int getRate() {
                return rate;
            }
        }
    }
}
