/*
 * Holds a server reply's numeric status, message and one text payload; callers treat status 200 as
 * success.
 */
package com.quateza.goticket;

/**
 * Plain reply whose data is one text value, such as an order number or a remaining count.
 */
public class CodeBean {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
