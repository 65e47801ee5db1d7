/*
 * Holds the points shop reply in three nested levels: status and msg at the top, then data with
 * the banner image URL and a list of category tabs. The top two levels have no setters, so only
 * something that writes private fields directly fills them. A missing key leaves an object null or
 * an int 0.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of life/index: the points shop banner and its categories.
 * Also the reply type of the points conversion, which only reads status and msg.
 */
public class HandPickerBean {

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

        private String merExchangeImg;
        private List<ListBean> list;

        public String getMerExchangeImg() {
            return merExchangeImg;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String cateName;
            /**
             * Not sent by the server: whether this tab is the chosen one.
             */
            private boolean selector;

            public int getId() {
                return id;
            }

            public String getCateName() {
                return cateName;
            }

            public boolean getSelector() {
                return selector;
            }

            /**
             * This is the only writable field, so a tab can be marked chosen in place. Every
             * parsed tab starts as false until this is called.
             */
            public void setSelector(boolean selector) {
                this.selector = selector;
            }
        }
    }
}
