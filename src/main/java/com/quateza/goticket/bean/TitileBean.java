/*
 * A mutable tab label with a selected flag that starts false; nothing here keeps only one tab of a
 * set selected, so the caller clears the others.
 */
package com.quateza.goticket.bean;

/**
 * One tab title and whether it is the chosen tab.
 */
public class TitileBean {

    private String name;
    private boolean selector;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
