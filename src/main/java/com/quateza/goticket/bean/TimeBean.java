/*
 * Mutable date tab built by the client: a display name, a selected flag, an int rate and the
 * timeId that the request sends. Every field has a setter and starts at false, 0 or null, so a tab
 * means something only after its builder fills it. Keeping one tab selected at a time is left to
 * the caller.
 */
package com.quateza.goticket.bean;

/**
 * One date tab of a cinema's shows.
 */
public class TimeBean {

    private String name;
    private boolean selector;
    /**
     * Brokerage percentage of the shows of that date.
     */
    private int rate;
    /**
     * The date sent to the server; empty for today's tab.
     */
    private String timeId;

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

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }
}
