/*
 * Looks up LockTicketActivity's views in a given root, assigns them to its fields and attaches
 * debounced click listeners to two of them. Each lookup fails if the id is missing or the view has
 * a different type. The one-argument constructor uses the activity window's decor view as the
 * root. unbind reverses all of this once, clearing every field and listener.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;

public class LockTicketActivity_ViewBinding implements Unbinder {
  private LockTicketActivity target;

  /**
   * The clickable views are kept so unbind can detach listeners from the same instances.
   */
  private View tvConfirmView;

  private View llNoticeView;

  public LockTicketActivity_ViewBinding(LockTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockTicketActivity_ViewBinding(final LockTicketActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.recyclerview_movie = Utils.findRequiredViewAsType(source, R.id.recyclerview_movie, "field 'recyclerview_movie'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onTicketOrdersClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener drops clicks that follow too soon after one it has just handled,
    // so a double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tv_confirm goes to onTicketOrdersClick, while ll_notice goes to onClick.
        target.onTicketOrdersClick(p0);
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", ImageView.class);
    // ll_notice has a handler but no field in the activity, so only llNoticeView holds a reference
    // to it.
    view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onClick'");
    llNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LockTicketActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws here
    // instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.banner1 = null;
    target.recyclerview_movie = null;
    target.tv_confirm = null;
    target.tv_desc = null;
    target.tv_no_data = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
  }
}
