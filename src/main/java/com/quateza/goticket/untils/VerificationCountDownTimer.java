/*
 * Countdown on a "get code" button. It saves the button's text when built and shows that text
 * again when the countdown finishes or is stopped.
 */
package com.quateza.goticket.untils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 功能：验证码倒计时。While it runs the button shows the seconds left and can't be tapped.
 */
public class VerificationCountDownTimer extends CountDownTimer {

    private final TextView mTextView;
    /**
     * Saved once, at construction. If the button's text changes later, that change is lost when
     * onFinish restores this value.
     */
    private final CharSequence mText;

    public VerificationCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mText = textView.getText();
    }

    /**
     * Starts the countdown when start is true, stops it and restores the button otherwise.
     */
    public void timerStart(boolean start) {
        // Disabling before start() stops a second tap from starting another run.
        if (start) {
            mTextView.setEnabled(false);
            start();
        } else {
            // cancel() does not call onFinish, so it is called by hand here to restore the text
            // and enable the button.
            cancel();
            onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up, so 59 001 ms left shows "60s" and the label never reads 0s before onFinish.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }
}
