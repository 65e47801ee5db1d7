/*
 * Copies a TextView's current text to the system clipboard as plain text and confirms with a short
 * toast. The text is read when init() runs, not when the object is built.
 */
package com.quateza.goticket.untils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

/**
 * 功能：复制文字。init() puts the text view's text on the clipboard.
 */
public class CopyButtonLibrary {

    private final Context mContext;
    private final TextView mTextView;

    public CopyButtonLibrary(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    public void init() {
        // The text is read at call time, so edits made after construction are copied. The
        // clipboard label is a fixed "text".
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", mTextView.getText().toString()));
        ToastUtil.showShortToast(mContext, "复制成功");
    }
}
