/*
 * Models the review-summary reply: the total and three per-grade counts (goodCount, inCount,
 * poorCount), a good-review share text and a star rating text.
 */
package com.quateza.goticket.bean;

/**
 * Reply of product/evaluate/summary: review counts and the overall rating of a product.
 */
public class GoodsSummaryBean {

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
         * Share of good reviews, shown as sent.
         */
        private String replyChance;
        /**
         * sumCount is sent separately, and this class does not check it against goodCount +
         * inCount + poorCount; e.g. 10 against 6, 3 and 1 would match, but nothing enforces it.
         */
        private int sumCount;
        private int goodCount;
        private int inCount;
        private int poorCount;
        /**
         * "1" to "5".
         */
        private String replyStar;

        public String getReplyChance() {
            return replyChance;
        }

        public int getSumCount() {
            return sumCount;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public int getInCount() {
            return inCount;
        }

        public int getPoorCount() {
            return poorCount;
        }

        public String getReplyStar() {
            return replyStar;
        }
    }
}
