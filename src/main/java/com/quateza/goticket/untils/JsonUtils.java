/*
 * Serializes any object to a JSON string with a new Gson instance on each call.
 */
package com.quateza.goticket.untils;

import com.google.gson.Gson;

/**
 * 功能：JSON
 */
public class JsonUtils {

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }
}
