/*
 * Wraps one hot video's title, video link and cover image two levels deep, under data.content,
 * beside the usual status and msg. Reading any of them needs both data and content to be non-null.
 */
package com.quateza.goticket.bean;

/**
 * Reply of hotfileDetails: one hot video.
 */
public class HotFileDetailBean {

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
         * This is the only member of data; a reply without it leaves getContent returning null.
         */
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {

            private String title;
            private String videoLink;
            private String imageInput;

            public String getTitle() {
                return title;
            }

            public String getVideoLink() {
                return videoLink;
            }

            public String getImageInput() {
                return imageInput;
            }
        }
    }
}
