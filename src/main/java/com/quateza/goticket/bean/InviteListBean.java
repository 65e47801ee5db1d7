/*
 * Holds an asset reply: data carries the current amount as text and a list of records, each with a
 * number, title, mark and time, all strings. Only getters exist, so the records can be read but
 * not changed.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of assets/userAssets: the current amount of one asset and a page of its records.
 */
public class InviteListBean {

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
         * Kept as a string, so it shows exactly as sent with no rounding. Parse it before adding
         * or comparing.
         */
        private String amount;
        private List<ListBean> list;

        public String getAmount() {
            return amount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String number;
            private String title;
            private String mark;
            private String addTime;

            public String getNumber() {
                return number;
            }

            public String getTitle() {
                return title;
            }

            public String getMark() {
                return mark;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
