/*
 * Holds the banner reply: status and msg plus a DataBean with a list of BannerBean items and the
 * popup's image and link. Each BannerBean pairs an image with a link string. The class does no
 * parsing of that string, so the caller extracts anything it needs from it. Lists or strings the
 * reply omits stay null.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of banner_activity: the shop banners and the shop's popup ad.
 */
public class ShopBannerBean {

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
        private String shopPopupImg;
        private String shopPopupUrl;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public String getShopPopupImg() {
            return shopPopupImg;
        }

        public String getShopPopupUrl() {
            return shopPopupUrl;
        }

        public static class BannerBean {

            private String img;
            /**
             * The target; the shop tab takes the product id from its digits.
             */
            private String link;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
