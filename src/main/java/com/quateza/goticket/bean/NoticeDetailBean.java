/*
 * Nests the announcement body three levels deep, so both data and content must be non-null before
 * getContent can be read.
 */
package com.quateza.goticket.bean;

/**
 * Reply of articleDetails: one announcement, its HTML body in data.content.content.
 */
public class NoticeDetailBean {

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

        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {

            /**
             * Same name as the holder field one level up; this one is the HTML text itself.
             */
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
