/*
 * Butter Knife binding for MealInfoActivity. It finds both grids and routes confirm-button clicks
 * to onViewClicked through a debouncing listener. unbind() clears the fields, detaches that
 * listener and fails if it is called twice.
 */
package com.quateza.goticket.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class MealInfoActivity_ViewBinding implements Unbinder {
  private MealInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener from the confirm button.
   */
  private View tvConfirmView;

  public MealInfoActivity_ViewBinding(MealInfoActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MealInfoActivity_ViewBinding(final MealInfoActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
    target.recyclerview2 = Utils.findRequiredViewAsType(source, R.id.recyclerview2, "field 'recyclerview2'", RecyclerView.class);
    // findRequiredView throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    // The debouncing listener drops a rapid second click, so quick double taps do not call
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
    MealInfoActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview1 = null;
    target.recyclerview2 = null;

    // Removing the listener drops its reference to the activity through target.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
