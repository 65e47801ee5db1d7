/* Stand-in for the XUtil library (com.xuexiang.xutil): holds the application context, called members only. */
package com.xuexiang.xutil;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

public final class XUtil {

    private static Context sContext;

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static ContentResolver getContentResolver() {
        return sContext.getContentResolver();
    }
}
