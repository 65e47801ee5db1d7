/*
 * Binds CinemaActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the picker button to onViewClicked. The constructor looks up every required view at
 * once, so it must run after the activity's layout is set. unbind reverses the work and may be
 * called only once.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class CinemaActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private CinemaActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnConstellationPickerView;

  public CinemaActivity_ViewBinding(CinemaActivity target) {
    // The one-argument form uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CinemaActivity_ViewBinding(final CinemaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_constellation_picker, "field 'btn_constellation_picker' and method 'onViewClicked'");
    target.btn_constellation_picker = Utils.castView(view, R.id.btn_constellation_picker, "field 'btn_constellation_picker'", TextView.class);
    btnConstellationPickerView = view;
    // The debouncing listener drops a click that comes right after another, then forwards accepted
    // clicks to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CinemaActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview = null;
    target.btn_constellation_picker = null;

    // Removing the listener stops the button from calling back into the activity after unbind.
    btnConstellationPickerView.setOnClickListener(null);
    btnConstellationPickerView = null;
  }
}
