/* Stand-in for the XUI library (com.xuexiang.xui): library set-up entry point, called members only. */
package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;

import com.xuexiang.xutil.XUtil;

public final class XUI {

    private XUI() {
    }

    /**
     * Sets up the util library the UI library builds on.
     */
    public static void init(Application application) {
        XUtil.init(application);
    }

    /**
     * The stand-in brings no theme of its own: the activity keeps the theme its manifest gives.
     */
    public static void initTheme(Activity activity) {
    }
}
