/*
 * Models the home screen reply: a status and message around data, which carries three separate
 * lists of banner slides, menu entries and notice lines. Each list element is a small bean with
 * only getters. Any list the reply leaves out reads back as null, not empty, so callers must check
 * before iterating.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of index: the home banners, menu entries and notice lines.
 */
public class HomeIndexBean {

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

        private List<BannerBean> banner;
        private List<MenusBean> menus;
        /**
         * This shares the name msg with the top-level String msg but is a different field: a list
         * of notice lines whose text is in mark.
         */
        private List<MsgBean> msg;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<MenusBean> getMenus() {
            return menus;
        }

        public List<MsgBean> getMsg() {
            return msg;
        }

        public static class BannerBean {

            private String pic;
            /**
             * Holds the film id among other text.
             */
            private String url;

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class MenusBean {

            private String pic;
            /**
             * A key naming the screen to open, e.g. "highTicket".
             */
            private String url;

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class MsgBean {

            private String mark;

            public String getMark() {
                return mark;
            }
        }
    }
}
