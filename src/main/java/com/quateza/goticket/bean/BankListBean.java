/*
 * Models the bank-card list reply, where data is a plain list of cards, each with an id, a bank
 * name and a card number.
 */
package com.quateza.goticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of user/bank/list: the bank cards the user can withdraw to.
 */
public class BankListBean {

    private int status;
    private String msg;
    /**
     * If this list is given to ShoppingtrolleyAdapter.setList, the adapter keeps this same list,
     * so later changes to it appear after the next refresh.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One card; handed back to the withdrawal screens as a Serializable extra.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String bankName;
        /**
         * The card number.
         */
        private String bankcard;

        public String getId() {
            return id;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankcard() {
            return bankcard;
        }
    }
}
