/*
 * Holds the asset reply (status, msg and a DataBean of balances and points) together with three
 * flags kept only on the client. The flags are plain booleans that start false, so a freshly read
 * reply has no deduction ticked until a screen calls the setters. Because the flags live on this
 * object, replacing it with a new reply clears every choice. DataBean mixes numeric amounts held
 * as double with amounts held as text, so callers must parse the text ones before any arithmetic.
 */
package com.quateza.goticket.bean;

/**
 * Reply of asset (and of assets/transfer/out): the user's money and points.
 * select1..3 are not sent by the server: screens keep on the bean which deductions the user ticked.
 */
public class PersonAssetBean {

    private int status;
    private String msg;
    private DataBean data;
    /**
     * Each flag is set on its own; the bean ties them neither to one another nor to the amounts in
     * data, so any limit such as one deduction at a time is kept by the caller.
     */
    private boolean select1;
    private boolean select2;
    private boolean select3;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isSelect1() {
        return select1;
    }

    public void setSelect1(boolean select1) {
        this.select1 = select1;
    }

    public boolean isSelect2() {
        return select2;
    }

    public void setSelect2(boolean select2) {
        this.select2 = select2;
    }

    public boolean isSelect3() {
        return select3;
    }

    public void setSelect3(boolean select3) {
        this.select3 = select3;
    }

    public static class DataBean {

        /**
         * balance, nowMoney and brokeragePrice are double, so a value missing from the reply reads
         * as 0.0 rather than null.
         */
        private double balance;
        private double nowMoney;
        private double brokeragePrice;
        /**
         * From here the amounts are strings: a missing one is null, and a sum needs parsing first,
         * for example "12.50" becomes 12.5.
         */
        private String point;
        private String newIntegral;
        private String lockMoney;
        private String canReleaseLockMoney;
        private boolean releaseLockMoney;
        private String proportion;
        private boolean withdrawalFlag;
        private String withdrawalTime;
        private String balanceWithdrawTips;
        private String serviceTelephone;
        private String appDownUrl;
        private String account;

        public double getBalance() {
            return balance;
        }

        public double getNowMoney() {
            return nowMoney;
        }

        public double getBrokeragePrice() {
            return brokeragePrice;
        }

        public String getPoint() {
            return point;
        }

        public String getNewIntegral() {
            return newIntegral;
        }

        public String getLockMoney() {
            return lockMoney;
        }

        public String getCanReleaseLockMoney() {
            return canReleaseLockMoney;
        }

        public boolean isReleaseLockMoney() {
            return releaseLockMoney;
        }

        public String getProportion() {
            return proportion;
        }

        public boolean isWithdrawalFlag() {
            return withdrawalFlag;
        }

        public String getWithdrawalTime() {
            return withdrawalTime;
        }

        public String getBalanceWithdrawTips() {
            return balanceWithdrawTips;
        }

        public String getServiceTelephone() {
            return serviceTelephone;
        }

        public String getAppDownUrl() {
            return appDownUrl;
        }

        public String getAccount() {
            return account;
        }
    }
}
