/*
 * Keeps the list of image URLs directly in data with no wrapper bean. A reply without that key
 * reads back as null, not an empty list.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of compliance/introduction: the image URLs of the introduction, in order.
 */
public class IntroducationBean {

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
