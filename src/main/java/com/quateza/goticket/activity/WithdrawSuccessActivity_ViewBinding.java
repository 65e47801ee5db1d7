/*
 * Wires the confirm button of WithdrawSuccessActivity to its onViewClicked method and removes that
 * listener on unbind. The button is looked up once in the constructor and kept in tvConfirmView so
 * that unbind can detach it.
 */
package com.quateza.goticket.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class WithdrawSuccessActivity_ViewBinding implements Unbinder {

    private WithdrawSuccessActivity target;

    private View tvConfirmView;

    public WithdrawSuccessActivity_ViewBinding(WithdrawSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    public WithdrawSuccessActivity_ViewBinding(final WithdrawSuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        // A debouncing listener drops a second tap made in quick succession, so finish is not
        // triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        // Clearing the listener drops the reference to the activity it holds through target.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;

    }


}
