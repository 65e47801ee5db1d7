/*
 * Butter Knife binding for ServiceEntranceActivity. It finds the layout_1, layout_2 and tv_confirm
 * views under a root view, assigns the two layout fields on the target and sends clicks on all
 * three views to target.onClick. unbind clears those fields and listeners once; a second call
 * throws.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class ServiceEntranceActivity_ViewBinding implements Unbinder {
  private ServiceEntranceActivity target;

  /**
   * These views are kept so unbind can detach their listeners. tv_confirm has no matching field on
   * the target, so tvConfirmView is only a local handle.
   */
  private View layout1View;

  private View layout2View;

  private View tvConfirmView;

  public ServiceEntranceActivity_ViewBinding(ServiceEntranceActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceEntranceActivity_ViewBinding(final ServiceEntranceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.layout_1, "field 'layout_1' and method 'onClick'");
    target.layout_1 = Utils.castView(view, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
    layout1View = view;
    // A debouncing listener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_2, "field 'layout_2' and method 'onClick'");
    target.layout_2 = Utils.castView(view, R.id.layout_2, "field 'layout_2'", LinearLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceEntranceActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_1 = null;
    target.layout_2 = null;

    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
