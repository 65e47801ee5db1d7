/* Stand-in for the youth Banner library (com.youth.banner 1.x): style and indicator position values. */
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of round dots marks the page shown. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator position: bottom centre. */
    public static final int CENTER = 6;
}
