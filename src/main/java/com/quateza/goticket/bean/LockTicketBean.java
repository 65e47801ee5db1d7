/*
 * Lists the films of the lock-ticket hall page by page as status, msg and data.list. Each entry
 * has a film id, name, image and a double price.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of ticket/locking: one page of the films offered in the lock-ticket hall.
 */
public class LockTicketBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * The film id.
             */
            private String id;
            private String name;
            private String image;
            /**
             * Ticket price of the film in this hall.
             */
            private double price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            /**
             * Because this is a double, a missing price reads 0.0 and cannot be told apart from a
             * free ticket. Sums of prices can carry rounding noise such as 0.30000000000000004.
             */
            public double getPrice() {
                return price;
            }
        }
    }
}
