/*
 * Formats counts for display: plain numbers below 10 000, and tenths of 万 from 10 000 up.
 */
package com.quateza.goticket.untils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 功能：数字单位。Counts from ten thousand up are shown in 万 with one decimal, e.g. 12345 -> 1.2万.
 */
public class NumberUnitUtil {

    public static String format(double number) {
        if (number < 10000) {
            // String.valueOf(1234.0) is "1234.0", and stripTrailingZeros gives 1234. toPlainString
            // stops 1000 from showing as "1E+3".
            return new BigDecimal(String.valueOf(number)).stripTrailingZeros().toPlainString();
        }
        // HALF_UP on one decimal: 12 345 gives 1.2345, which prints as 1.2万, and 99 960 gives
        // 10.0万. The trailing zero is kept here.
        return new BigDecimal(number / 10000).setScale(1, RoundingMode.HALF_UP).toPlainString() + "万";
    }

    public static String format(String number) {
        // Text that is not a number throws NumberFormatException.
        return format(Double.parseDouble(number));
    }
}
