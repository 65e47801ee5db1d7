/*
 * Holds the category reply: status, msg and a list of DataBean items pairing an id, a news flag
 * and a name with a selector flag kept only on the client. DataBean has a public constructor, so
 * code can add entries of its own beside the server's list. selector starts false, so no tab is
 * chosen until setSelector(true) is called, and keeping only one tab chosen is left to the caller.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of category: the product categories shown as tabs of the shop.
 */
public class ShopTypeBean {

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

        /**
         * Sent as the products' cid.
         */
        private String id;
        /**
         * "1" asks for new products only.
         */
        private String news;
        private String cateName;
        /**
         * Not sent by the server: whether this tab is the chosen one.
         */
        private boolean selector;

        /**
         * Leaves selector false, so a tab built here starts unselected just like one read from the
         * reply.
         */
        public DataBean(String id, String news, String cateName) {
            this.id = id;
            this.news = news;
            this.cateName = cateName;
        }

        public String getId() {
            return id;
        }

        public String getNews() {
            return news;
        }

        public String getCateName() {
            return cateName;
        }

        public boolean getSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }
    }
}
