/*
 * Holds a status-and-message envelope whose data member carries account money figures, withdrawal
 * options and limits. Both classes only keep values through get/set pairs, with no arithmetic
 * linking the amounts and no checks on them. Neither class implements Serializable.
 */
package com.quateza.goticket.bean;

public class WithdrawaBean {

    private int status;
    private String msg;
    private String server;
    /**
     * Null until setData is called. getData returns this same object, so callers must null-check
     * before reading amounts.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The amounts here are separate doubles, and none is derived from another. For example,
         * setting nowMoney to 50.0 leaves balance at its previous value, 0.0 if never set.
         */
        private double nowMoney;
        private double brokeragePrice;
        private double point;
        /**
         * lockMoney, releaseLockMoney, canReleaseLockMoney, appDownUrl and account are
         * Object-typed. They read null until set and need a runtime type check before use as
         * numbers or strings.
         */
        private Object lockMoney;
        private double balance;
        private Object releaseLockMoney;
        private Object canReleaseLockMoney;
        private Object appDownUrl;
        /**
         * The boolean fields default to false, so an unset flag reads the same as one set to
         * false. Their getters use the is prefix, as isAliPayWithdrawal and isBankWithdrawal.
         */
        private boolean aliPayWithdrawal;
        private boolean bankWithdrawal;
        private String realName;
        private String aliPay;
        /**
         * An int, unlike the double withdrawalLimitMoney. Comparing it with a double amount widens
         * it, so a minimum of 10 is compared against 9.5 as 10.0.
         */
        private int minWithdrawalMoney;
        private Object account;
        /**
         * No relation between withdrawalLimitMoney and minWithdrawalMoney is enforced; either can
         * be set to any value, including one below the other.
         */
        private double withdrawalLimitMoney;
        private double newIntegral;

        public double getWithdrawalLimitMoney() {
            return withdrawalLimitMoney;
        }

        public void setWithdrawalLimitMoney(double withdrawalLimitMoney) {
            this.withdrawalLimitMoney = withdrawalLimitMoney;
        }

        public boolean isBankWithdrawal() {
            return bankWithdrawal;
        }

        public void setBankWithdrawal(boolean bankWithdrawal) {
            this.bankWithdrawal = bankWithdrawal;
        }

        public double getNewIntegral() {
            return newIntegral;
        }

        public void setNewIntegral(double newIntegral) {
            this.newIntegral = newIntegral;
        }

        public int getMinWithdrawalMoney() {
            return minWithdrawalMoney;
        }

        public void setMinWithdrawalMoney(int minWithdrawalMoney) {
            this.minWithdrawalMoney = minWithdrawalMoney;
        }

        public Object getAccount() {
            return account;
        }

        public void setAccount(Object account) {
            this.account = account;
        }

        public double getNowMoney() {
            return nowMoney;
        }

        public void setNowMoney(double nowMoney) {
            this.nowMoney = nowMoney;
        }

        public double getBrokeragePrice() {
            return brokeragePrice;
        }

        public void setBrokeragePrice(double brokeragePrice) {
            this.brokeragePrice = brokeragePrice;
        }

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public Object getLockMoney() {
            return lockMoney;
        }

        public void setLockMoney(Object lockMoney) {
            this.lockMoney = lockMoney;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public Object getReleaseLockMoney() {
            return releaseLockMoney;
        }

        public void setReleaseLockMoney(Object releaseLockMoney) {
            this.releaseLockMoney = releaseLockMoney;
        }

        public Object getCanReleaseLockMoney() {
            return canReleaseLockMoney;
        }

        public void setCanReleaseLockMoney(Object canReleaseLockMoney) {
            this.canReleaseLockMoney = canReleaseLockMoney;
        }

        public Object getAppDownUrl() {
            return appDownUrl;
        }

        public void setAppDownUrl(Object appDownUrl) {
            this.appDownUrl = appDownUrl;
        }

        public boolean isAliPayWithdrawal() {
            return aliPayWithdrawal;
        }

        public void setAliPayWithdrawal(boolean aliPayWithdrawal) {
            this.aliPayWithdrawal = aliPayWithdrawal;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAliPay() {
            return aliPay;
        }

        public void setAliPay(String aliPay) {
            this.aliPay = aliPay;
        }
    }
}
