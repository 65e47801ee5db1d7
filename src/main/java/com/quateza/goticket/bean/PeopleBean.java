/*
 * Mutable record of one person: sc_name, en_name and an avatar address. Unlike the reply beans it
 * has setters, so the code that parses the actors text fills it one field at a time, and any field
 * it never sets stays null.
 */
package com.quateza.goticket.bean;

/**
 * A director or actor of a film, built from the film's actors JSON text.
 */
public class PeopleBean {

    private String sc_name;
    private String en_name;
    private String avatar;

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
