/*
 * Lists announcements directly in data as pairs of id and title. An entry without an id reads 0
 * rather than null, and a missing title reads null.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of article/list: the announcements.
 */
public class NoticeBean {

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

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
