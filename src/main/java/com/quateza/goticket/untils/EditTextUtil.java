/*
 * Cleans an amount typed into an EditText in place. It writes the field back, with the cursor at
 * the end, only when the cleaned text differs.
 */
package com.quateza.goticket.untils;

import android.widget.EditText;

/**
 * 功能：金额输入。Keeps an amount to at most maxIntLength integer digits and two decimals.
 */
public class EditTextUtil {

    /**
     * Steps run in order: pad a leading dot, drop one leading zero, cut decimals to two, then cut
     * integer digits. With maxIntLength 6, "1234567.891" becomes "1234567.89" and then
     * "123456.89".
     */
    public static void keepTwoDecimals(EditText editText, int maxIntLength) {
        String text = editText.getText().toString();
        String value = text;
        if (value.startsWith(".")) {
            // ".5" becomes "0.5", so the dot always has an integer part before it.
            value = "0" + value;
        }
        // "05" -> "5"
        if (value.length() > 1 && value.startsWith("0") && value.charAt(1) != '.') {
            value = value.substring(1);
        }
        // The dot is found after the zero and dot fixes, so its index matches the text being cut.
        int dot = value.indexOf('.');
        if (dot >= 0 && value.length() - dot - 1 > 2) {
            value = value.substring(0, dot + 3);
        }
        int intLength = dot >= 0 ? dot : value.length();
        if (intLength > maxIntLength) {
            // Keeps the first maxIntLength integer digits and re-appends the dot and decimals,
            // which start at intLength.
            value = value.substring(0, maxIntLength) + value.substring(intLength);
        }
        // Writing back only on change matters because setText fires text watchers again. An
        // unchanged value ends that cycle.
        if (!value.equals(text)) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
    }
}
