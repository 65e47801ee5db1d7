/*
 * Holds the ticket order counts reply: status, msg and a DataBean of four int counters, one per
 * order state. A counter the reply omits reads 0.
 */
package com.quateza.goticket.bean;

/**
 * Reply of ticket/order: the number of ticket orders in each state (badges of the "mine" tab).
 */
public class TicketOrderBean {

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
         * The four counts are independent; a caller that wants a total adds them, for example 2 to
         * be used and 3 used give 5.
         */
        private int toBeUsedOrder;
        private int usedNumber;
        private int toBeSettledNumber;
        private int settledNumber;

        public int getToBeUsedOrder() {
            return toBeUsedOrder;
        }

        public int getUsedNumber() {
            return usedNumber;
        }

        public int getToBeSettledNumber() {
            return toBeSettledNumber;
        }

        public int getSettledNumber() {
            return settledNumber;
        }
    }
}
