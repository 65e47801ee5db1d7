/*
 * Adds an error callback to the success callback, carrying a type tag, an int code and a message.
 */
package com.quateza.goticket.model.listener;

public interface SoftRequestListener extends RequestListener{

    public void loadError(Object type, int code, Object msg);
}
