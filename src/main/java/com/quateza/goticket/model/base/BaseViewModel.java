/*
 * Holds a context, an optional loading dialog and a listener of type T for subclasses, and wraps
 * showing and hiding that dialog. The one-argument constructor leaves loadingDialog and mListener
 * null, so show and dismiss then do nothing.
 */
package com.quateza.goticket.model.base;

import android.content.Context;

import com.quateza.goticket.model.listener.RequestListener;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public class BaseViewModel<T extends RequestListener> {

    protected Context mContext;

    protected MiniLoadingDialog loadingDialog;

    protected T mListener;

    public BaseViewModel(Context context) {
        mContext = context;
    }

    public BaseViewModel(Context context, MiniLoadingDialog loadingDialog, T listener) {
        this.mContext = context;
        this.loadingDialog = loadingDialog;
        this.mListener = listener;
    }

    protected void show() {
        show(null);
    }

    protected void show(String msg) {
        if (loadingDialog != null) {
            // A null message keeps the text the dialog already has, which is what show() with no
            // argument relies on.
            if (null != msg) {
                loadingDialog.updateMessage(msg);
            }
            loadingDialog.show();
        }
    }

    protected void dismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
