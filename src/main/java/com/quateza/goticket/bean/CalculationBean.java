/*
 * Models the withdrawal-calculation reply: three amounts, all kept as strings.
 */
package com.quateza.goticket.bean;

/**
 * Reply of withdraw/calculation: the amounts of a withdrawal, shown as sent.
 */
public class CalculationBean {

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
         * This class never relates the three values, so actualReceipt is whatever was sent, not
         * withdrawMoney minus serviceCharge computed here.
         */
        private String withdrawMoney;
        private String serviceCharge;
        private String actualReceipt;

        public String getWithdrawMoney() {
            return withdrawMoney;
        }

        public String getServiceCharge() {
            return serviceCharge;
        }

        public String getActualReceipt() {
            return actualReceipt;
        }
    }
}
