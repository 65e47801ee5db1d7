/*
 * Models one page of a cinema-list reply. Its data wraps the list of cinemas, each with an id, a
 * name, an address, a ready-made distance text and its lowest ticket price.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of mangomovie/cinemaList and movieCinemaList: one page of cinemas.
 */
public class CinemaBean {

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
         * Null when the reply omits list, so callers guard before adding a page to what is shown.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String cinemaid;
            private String cinema_name;
            private String cinema_addr;
            /**
             * The distance comes already formatted as text, so no distance is computed here.
             */
            private String distance_text;
            /**
             * Lowest ticket price; 0 when the cinema has no shows.
             */
            private double down_price;

            public String getCinemaid() {
                return cinemaid;
            }

            public String getCinema_name() {
                return cinema_name;
            }

            public String getCinema_addr() {
                return cinema_addr;
            }

            public String getDistance_text() {
                return distance_text;
            }

            public double getDown_price() {
                return down_price;
            }
        }
    }
}
