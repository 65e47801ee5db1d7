/*
 * Binds ExchangeSuccessActivity's confirm button to onViewClicked through a debouncing click
 * listener, and unbind drops both the listener and the references.
 */
package com.quateza.goticket.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class ExchangeSuccessActivity_ViewBinding implements Unbinder {

  private ExchangeSuccessActivity target;

  private View tvConfirmView;

  public ExchangeSuccessActivity_ViewBinding(ExchangeSuccessActivity target) {
    // With only the activity given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeSuccessActivity_ViewBinding(final ExchangeSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks tv_confirm; the text names the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // Debouncing lets one click through and ignores quick repeats, so rapid taps don't call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
