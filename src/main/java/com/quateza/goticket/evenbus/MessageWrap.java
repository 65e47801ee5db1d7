/*
 * Immutable wrapper for one text value, passed as an event object.
 */
package com.quateza.goticket.evenbus;

/**
 * EventBus message carrying one text (posted sticky with the picked city's id).
 */
public class MessageWrap {

    /**
     * Public and final, so receivers read it directly and cannot change it after posting.
     */
    public final String message;

    public MessageWrap(String message) {
        this.message = message;
    }
}
