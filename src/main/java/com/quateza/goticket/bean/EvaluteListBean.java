/*
 * Models one page of product reviews as a list of entries, each with a reviewer nickname, a time
 * text and a comment.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of product/evaluate/list: one page of product reviews.
 */
public class EvaluteListBean {

    private int status;
    private String msg;
    /**
     * Null when data is absent, so callers guard before appending a page.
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

        private String nickname;
        /**
         * add_time stays a string; no date parsing happens here.
         */
        private String add_time;
        private String comment;

        public String getNickname() {
            return nickname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getComment() {
            return comment;
        }
    }
}
