/*
 * Finds tv_desc under a root view and assigns it to NoticeDetaiActivity's field, and unbind clears
 * that field again. A second unbind throws.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class NoticeDetaiActivity_ViewBinding implements Unbinder {
  private NoticeDetaiActivity target;

  public NoticeDetaiActivity_ViewBinding(NoticeDetaiActivity target) {
    // Defaults the root to the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetaiActivity_ViewBinding(NoticeDetaiActivity target, View source) {
    this.target = target;

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeDetaiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
  }
}
