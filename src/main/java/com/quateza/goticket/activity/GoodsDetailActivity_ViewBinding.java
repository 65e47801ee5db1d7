/*
 * Binds the goods detail screen's views into GoodsDetailActivity's fields and wires two click
 * handlers, then undoes both on unbind. The constructor looks up each view by id under the given
 * root and casts it to the field's type. The evaluate layout is stored in a field and also
 * clicked, while the buy layout is only clicked, and both route to the same onViewClicked so the
 * activity tells them apart by view. unbind releases the activity's views and listeners and may
 * run only once.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  /**
   * The evaluate layout, kept here so unbind can remove the click listener set on it.
   */
  private View view7f090229;

  /**
   * The buy layout, kept only for removing its listener, since the activity has no field for it.
   */
  private View view7f090223;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout; the content view must already be set when this runs.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message uses the quoted description if the
    // id is missing or the view is not a Banner, so a layout change shows up at bind time rather
    // than as a later null.
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.tv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tv_good_name'", TextView.class);
    target.tv_otPrice = Utils.findRequiredViewAsType(source, R.id.tv_otPrice, "field 'tv_otPrice'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.web_View = Utils.findRequiredViewAsType(source, R.id.web_View, "field 'web_View'", WebView.class);
    target.tv_point1 = Utils.findRequiredViewAsType(source, R.id.tv_point1, "field 'tv_point1'", TextView.class);
    target.tv_point2 = Utils.findRequiredViewAsType(source, R.id.tv_point2, "field 'tv_point2'", TextView.class);
    target.tv_point3 = Utils.findRequiredViewAsType(source, R.id.tv_point3, "field 'tv_point3'", TextView.class);
    target.tv_point4 = Utils.findRequiredViewAsType(source, R.id.tv_point4, "field 'tv_point4'", TextView.class);
    target.tv_mer = Utils.findRequiredViewAsType(source, R.id.tv_mer, "field 'tv_mer'", TextView.class);
    target.tv_merNum = Utils.findRequiredViewAsType(source, R.id.tv_merNum, "field 'tv_merNum'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.layout_ios = Utils.findRequiredViewAsType(source, R.id.layout_ios, "field 'layout_ios'", LinearLayout.class);
    // Looked up untyped first because the same view is needed both as the click source and, after
    // castView, as the LinearLayout field.
    view = Utils.findRequiredView(source, R.id.layout_evaluate, "field 'layout_evaluate' and method 'onViewClicked'");
    target.layout_evaluate = Utils.castView(view, R.id.layout_evaluate, "field 'layout_evaluate'", LinearLayout.class);
    view7f090229 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another bound
    // click, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No field is assigned here; the view exists only to receive the click.
    view = Utils.findRequiredView(source, R.id.layout_buy, "method 'onViewClicked'");
    view7f090223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // The target is nulled right after this check, so a second unbind call fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner1 = null;
    target.tv_good_name = null;
    target.tv_otPrice = null;
    target.tv_price = null;
    target.tv_num = null;
    target.web_View = null;
    target.tv_point1 = null;
    target.tv_point2 = null;
    target.tv_point3 = null;
    target.tv_point4 = null;
    target.tv_mer = null;
    target.tv_merNum = null;
    target.tv_count = null;
    target.iv_image = null;
    target.layout_ios = null;
    target.layout_evaluate = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views keeping
    // it reachable after unbind.
    view7f090229.setOnClickListener(null);
    view7f090229 = null;
    view7f090223.setOnClickListener(null);
    view7f090223 = null;
  }
}
