/*
 * Read-only holder for a tracking reply, nested data, then result, then list. The result gives the
 * tracking number, carrier name and logo. Each list entry pairs a time text with a status text.
 * Reflection fills every field.
 */
package com.quateza.goticket.bean.request;

import java.util.List;

/**
 * Reply of shop/order/logistics: the carrier and the tracking steps of a shipment, newest first.
 */
public class LogistInfoBean {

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
         * Null when the reply has no result object, so callers must check it before reading the
         * shipment.
         */
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {

            private String number;
            private String expName;
            private String logo;
            /**
             * Null, not empty, when the reply has no list field. Entries keep the order the reply
             * gives them.
             */
            private List<ListBean> list;

            public String getNumber() {
                return number;
            }

            public String getExpName() {
                return expName;
            }

            public String getLogo() {
                return logo;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                /**
                 * Time and status stay raw text as the server sends them. Nothing here parses or
                 * formats them.
                 */
                private String time;
                private String status;

                public String getTime() {
                    return time;
                }

                public String getStatus() {
                    return status;
                }
            }
        }
    }
}
