/*
 * Holds the shop order counts reply: status, msg and a DataBean of five int counters. The counters
 * are primitives, so a state the reply leaves out reads 0, exactly like a real zero.
 */
package com.quateza.goticket.bean;

/**
 * Reply of shop/order: the number of shop orders in each state (badges of the "mine" tab).
 */
public class ShopOrderBean {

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
         * Each count stands alone and none is derived from another here; a total is summed by the
         * caller, for example 2 unpaid plus 1 unshipped gives 3.
         */
        private int unPaidCount;
        private int unShippedCount;
        private int receivedCount;
        private int evaluatedCount;
        private int refundOrderCount;

        public int getUnPaidCount() {
            return unPaidCount;
        }

        public int getUnShippedCount() {
            return unShippedCount;
        }

        public int getReceivedCount() {
            return receivedCount;
        }

        public int getEvaluatedCount() {
            return evaluatedCount;
        }

        public int getRefundOrderCount() {
            return refundOrderCount;
        }
    }
}
