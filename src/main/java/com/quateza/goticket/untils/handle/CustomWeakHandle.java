/*
 * Main-thread Handler that holds its owner only weakly, so queued messages do not keep a finished
 * activity or fragment in memory. Messages go to the listener only while the owner still exists
 * and a listener is set. Otherwise they are dropped without any notice.
 */
package com.quateza.goticket.untils.handle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 功能：弱引用Handler。Holds its owner (activity or fragment) weakly and hands messages to the
 * listener while the owner is still alive.
 */
public class CustomWeakHandle<T> extends Handler {

    private final WeakReference<T> mOwner;
    private CustomWeakHandleListener mListener;

    public CustomWeakHandle(T owner) {
        // Tied to the main looper, whatever thread builds it, so handleMessage always runs on the
        // UI thread.
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    public void setCustomWeakHandleListener(CustomWeakHandleListener listener) {
        mListener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // After the owner is collected or before a listener is set, messages are dropped without
        // notice.
        if (mOwner.get() != null && mListener != null) {
            mListener.handleMessage(msg);
        }
    }

    public interface CustomWeakHandleListener {
        void handleMessage(Message msg);
    }
}
