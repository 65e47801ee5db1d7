/*
 * Connects AFragment's fields and click handlers to an inflated view tree, and unbind undoes this.
 * The constructor looks up each view by id, failing if one is missing or of the wrong type, and
 * stores it in the target. It sends clicks on the search container, location label and notice view
 * to target.onClick through debouncing listeners. The clicked views are also kept here so unbind
 * can remove their listeners; unbind works once, and a second call throws IllegalStateException.
 */
package com.quateza.goticket.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class AFragment_ViewBinding implements Unbinder {
  private AFragment target;

  /**
   * Kept only so unbind can detach the listener from the search container.
   */
  private View view7f090236;

  private View view7f0904ab;

  private View view7f0904c7;

  @UiThread
  public AFragment_ViewBinding(final AFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_serch, "field 'layout_serch' and method 'onClick'");
    target.layout_serch = Utils.castView(view, R.id.layout_serch, "field 'layout_serch'", LinearLayout.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onClick'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    view7f0904ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The notice view has a click handler but no field in the target, so only this class keeps a
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onClick'");
    view7f0904c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.recyclerview_title = null;
    target.view_pager = null;
    target.layout_serch = null;
    target.tv_location = null;

    // Removing the listeners drops their reference to the target once the bindings are cleared.
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f0904ab.setOnClickListener(null);
    view7f0904ab = null;
    view7f0904c7.setOnClickListener(null);
    view7f0904c7 = null;
  }
}
