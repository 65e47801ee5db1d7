/*
 * Connects PrivateSpaceOrderActivity's six view fields to their views by id when it is built and
 * clears them again on unbind. The first constructor searches the activity's window, and the
 * second searches any view passed in.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class PrivateSpaceOrderActivity_ViewBinding implements Unbinder {
  private PrivateSpaceOrderActivity target;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the activity's whole
   * view tree.
   */
  public PrivateSpaceOrderActivity_ViewBinding(PrivateSpaceOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing view or one of the wrong type throws, with the quoted field
   * description in the message.
   */
  public PrivateSpaceOrderActivity_ViewBinding(PrivateSpaceOrderActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
    target.errorLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'errorLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // again.
    PrivateSpaceOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview = null;
    target.recyclerview_title = null;
    target.errorLinearLayout = null;
  }
}
