/*
 * Binds HandPickenActivity's seven annotated fields to views under a root and sends back_view
 * clicks to its onClick, then releases both in unbind. The constructor fills the fields that the
 * activity's init and request callbacks use, so it has to run before initView touches them. unbind
 * clears the fields and the listener and fails if it is called a second time.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class HandPickenActivity_ViewBinding implements Unbinder {
  private HandPickenActivity target;

  /**
   * The back button, kept only so unbind can remove its listener, since the activity has no field
   * for it.
   */
  private View view7f090084;

  public HandPickenActivity_ViewBinding(HandPickenActivity target) {
    // Searches the whole window, with the decor view as root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public HandPickenActivity_ViewBinding(final HandPickenActivity target, View source) {
    this.target = target;

    View view;
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", ImageView.class);
    // The field refreshLayout is bound to the id refreshLayouts, and the quoted description names
    // the field for the exception a missing or mistyped view raises.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview_good = Utils.findRequiredViewAsType(source, R.id.recyclerview_good, "field 'recyclerview_good'", RecyclerView.class);
    target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", ImageView.class);
    // Only a listener is attached here, and its description mentions only the method.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view7f090084 = view;
    // The debouncing listener drops a tap that closely follows another bound click, so back runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HandPickenActivity target = this.target;
    // The target is cleared right after this check, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_view = null;
    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview_good = null;
    target.recyclerview_title = null;
    target.tv_no_data = null;

    // The listener captures the activity, so removing it stops the view keeping the finished
    // activity reachable.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
  }
}
