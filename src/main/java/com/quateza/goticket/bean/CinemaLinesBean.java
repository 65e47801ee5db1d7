/*
 * Models the cinema-chain reply as a plain list of chains, each with a string id and a name,
 * alongside the status and message.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of movie/cinemaLines: the cinema chains (brands) of a city.
 */
public class CinemaLinesBean {

    private int status;
    private String msg;
    /**
     * Null if the reply omits data.
     */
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

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
