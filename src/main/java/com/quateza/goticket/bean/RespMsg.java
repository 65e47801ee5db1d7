/*
 * Generic envelope of status, msg and a value of type T; the type parameter only shapes getData,
 * and the class does no checks of its own.
 */
package com.quateza.goticket.bean;

/**
 * A plain reply envelope whose data type the endpoint chooses.
 */
public class RespMsg<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
