/*
 * Holds the image upload reply, where data is a plain string rather than a nested object; data
 * stays null when the reply carries none.
 */
package com.quateza.goticket.bean;

/**
 * Reply of upload/ossImg: data is the URL of the uploaded image.
 */
public class PhotoBean {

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
