/*
 * Models the cinema-detail reply, where data holds the cinema's own info and the films it shows.
 * The only setter is setMsg, which lets a failed request be represented by a bean of the same
 * type. Such a bean keeps status 0 and null data, because nothing sets them, so consumers must
 * check data before reading the cinema or its films.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of mangomovie/cinemaMovies: a cinema and the films it shows.
 * The screen also builds one itself, with only msg set, to report a failed request.
 */
public class CinemaDetailBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CinemainfoBean cinemainfo;
        /**
         * Null when absent; an empty list means the reply lists no films for the cinema.
         */
        private List<ListBean> list;

        public CinemainfoBean getCinemainfo() {
            return cinemainfo;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class CinemainfoBean {

            private String cinema_name;
            private String cinema_addr;
            /**
             * JSON text whose keys name the services.
             */
            private String cinema_service;
            /**
             * The coordinates are strings and need parsing before any map use.
             */
            private String latitude;
            private String longitude;

            public String getCinema_name() {
                return cinema_name;
            }

            public String getCinema_addr() {
                return cinema_addr;
            }

            public String getCinema_service() {
                return cinema_service;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }

        public static class ListBean {

            private String film_id;
            private String name;
            private String pic;
            /**
             * How many people want to see it.
             */
            private double like;
            /**
             * Minutes.
             */
            private String duration;
            /**
             * film_types and cast are single strings, so any list of genres or actors stays joined
             * as it was sent.
             */
            private String film_types;
            private String cast;

            public String getFilm_id() {
                return film_id;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            /**
             * A double, so a whole count such as 1200 reads back as 1200.0 and needs formatting
             * before display.
             */
            public double getLike() {
                return like;
            }

            public String getDuration() {
                return duration;
            }

            public String getFilm_types() {
                return film_types;
            }

            public String getCast() {
                return cast;
            }
        }
    }
}
