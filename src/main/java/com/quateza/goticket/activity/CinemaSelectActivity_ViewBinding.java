/*
 * Connects CinemaSelectActivity's annotated fields and click handler to the views in its layout,
 * and undoes that in unbind. The constructor finds each required view by id, assigns it to the
 * matching field, and routes clicks on the city, area and brand labels to target.onClick. The
 * three clickable views are kept in fields so that unbind can remove their listeners after
 * clearing the target's fields.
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

public class CinemaSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CinemaSelectActivity target;

  private View view7f090467;

  private View view7f090456;

  private View view7f09045b;

  public CinemaSelectActivity_ViewBinding(CinemaSelectActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CinemaSelectActivity_ViewBinding(final CinemaSelectActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout, or of the wrong type, makes these lookups throw with the
    // field named in the message. The layout ids and the field types must stay in step.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview_date = Utils.findRequiredViewAsType(source, R.id.recyclerview_date, "field 'recyclerview_date'", RecyclerView.class);
    target.recyclerview_cinema = Utils.findRequiredViewAsType(source, R.id.recyclerview_cinema, "field 'recyclerview_cinema'", RecyclerView.class);
    // The same local is reused for each clickable view, and it is stored in a field before the
    // next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view7f090467 = view;
    // A debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    view7f090456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_brand, "field 'tv_brand' and method 'onClick'");
    target.tv_brand = Utils.castView(view, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    view7f09045b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_no_data = Utils.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
  }

  @Override
  public void unbind() {
    CinemaSelectActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview_date = null;
    target.recyclerview_cinema = null;
    target.tv_city = null;
    target.tv_area = null;
    target.tv_brand = null;
    target.ll_no_data = null;

    // Listeners are removed from the views themselves, so clicks after unbind no longer reach the
    // activity.
    view7f090467.setOnClickListener(null);
    view7f090467 = null;
    view7f090456.setOnClickListener(null);
    view7f090456 = null;
    view7f09045b.setOnClickListener(null);
    view7f09045b = null;
  }
}
