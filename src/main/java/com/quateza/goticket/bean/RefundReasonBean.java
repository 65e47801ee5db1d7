/*
 * Carries the refund reasons reply, whose data is a flat list of reason strings in the server's
 * order; a missing list reads as null.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of shop/refund/reason: the return reasons to choose from.
 */
public class RefundReasonBean {

    private int status;
    private String msg;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
