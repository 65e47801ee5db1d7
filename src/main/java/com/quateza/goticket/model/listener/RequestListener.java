/*
 * A single callback that receives an untyped type tag and the result data of a request.
 */
package com.quateza.goticket.model.listener;

public interface RequestListener {

    public void loadSuccess(Object type, Object data);
}
