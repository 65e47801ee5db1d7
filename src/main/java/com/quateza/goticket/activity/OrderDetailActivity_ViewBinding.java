/*
 * Binds OrderDetailActivity's views from a root view into its fields and routes ten clickable
 * views to the activity's single onClick handler; unbind reverses both. Each required view is
 * found by resource id and cast into the matching field. For clickable views, the found view is
 * also stored in a private field here and given a debouncing listener. tv_confirm is the only
 * clickable view with no activity field, so it is bound for clicks alone. unbind clears every
 * field, then detaches the ten listeners, and may run only once.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected and rejected.
   */
  private OrderDetailActivity target;

  /**
   * Each of these ten fields holds a view that received a click listener, kept so unbind can
   * remove that listener. The activity never sees them.
   */
  private View tvDeductionView;

  private View tvNum1View;

  private View tvNum4View;

  private View tvNum3View;

  private View tvNum2View;

  private View llFiveView;

  private View ivAddView;

  private View ivReduceView;

  private View ivSelect7View;

  private View tvConfirmView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call its onClick.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type, naming the field
    // in the message. A layout change therefore fails here at bind time instead of surfacing later
    // as a null field.
    target.tv_countPrice = Utils.findRequiredViewAsType(source, R.id.tv_countPrice, "field 'tv_countPrice'", TextView.class);
    target.tv_moviePrice = Utils.findRequiredViewAsType(source, R.id.tv_moviePrice, "field 'tv_moviePrice'", TextView.class);
    target.tv_moviePrice2 = Utils.findRequiredViewAsType(source, R.id.tv_moviePrice2, "field 'tv_moviePrice2'", TextView.class);
    target.tv_savePrice = Utils.findRequiredViewAsType(source, R.id.tv_savePrice, "field 'tv_savePrice'", TextView.class);
    target.iv_image1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'iv_image1'", ImageView.class);
    target.iv_image2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'iv_image2'", ImageView.class);
    target.tv_cinema = Utils.findRequiredViewAsType(source, R.id.tv_cinema, "field 'tv_cinema'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    // Fetched as a plain View first because the same instance is cast into the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_deduction, "field 'tv_deduction' and method 'onClick'");
    target.tv_deduction = Utils.castView(view, R.id.tv_deduction, "field 'tv_deduction'", TextView.class);
    tvDeductionView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled. It then passes the clicked view on, so the shared onClick receives which source
    // fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_week1 = Utils.findRequiredViewAsType(source, R.id.tv_week1, "field 'tv_week1'", TextView.class);
    target.tv_week2 = Utils.findRequiredViewAsType(source, R.id.tv_week2, "field 'tv_week2'", TextView.class);
    target.tv_point1 = Utils.findRequiredViewAsType(source, R.id.tv_point1, "field 'tv_point1'", TextView.class);
    target.tv_point2 = Utils.findRequiredViewAsType(source, R.id.tv_point2, "field 'tv_point2'", TextView.class);
    target.tv_point3 = Utils.findRequiredViewAsType(source, R.id.tv_point3, "field 'tv_point3'", TextView.class);
    // The four tv_num views follow the same pattern as tv_deduction, each with its own stored view
    // and listener.
    view = Utils.findRequiredView(source, R.id.tv_num1, "field 'tv_num1' and method 'onClick'");
    target.tv_num1 = Utils.castView(view, R.id.tv_num1, "field 'tv_num1'", TextView.class);
    tvNum1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num2, "field 'tv_num2' and method 'onClick'");
    target.tv_num2 = Utils.castView(view, R.id.tv_num2, "field 'tv_num2'", TextView.class);
    tvNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num3, "field 'tv_num3' and method 'onClick'");
    target.tv_num3 = Utils.castView(view, R.id.tv_num3, "field 'tv_num3'", TextView.class);
    tvNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_num4, "field 'tv_num4' and method 'onClick'");
    target.tv_num4 = Utils.castView(view, R.id.tv_num4, "field 'tv_num4'", TextView.class);
    tvNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_five = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tv_five'", TextView.class);
    // layout_five is only looked up, while ll_five below also gets a click listener and a stored
    // view.
    target.layout_five = Utils.findRequiredViewAsType(source, R.id.layout_five, "field 'layout_five'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_five, "field 'll_five' and method 'onClick'");
    target.ll_five = Utils.castView(view, R.id.ll_five, "field 'll_five'", LinearLayout.class);
    llFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_7 and ll_discounts get no listener, so there is nothing for unbind to detach for them.
    target.ll_7 = Utils.findRequiredViewAsType(source, R.id.ll_7, "field 'll_7'", LinearLayout.class);
    target.ll_discounts = Utils.findRequiredViewAsType(source, R.id.ll_discounts, "field 'll_discounts'", LinearLayout.class);
    // iv_add and iv_reduce both go to the same onClick. Each passes the clicked view, so the two
    // can be handled separately.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'iv_reduce' and method 'onClick'");
    target.iv_reduce = Utils.castView(view, R.id.iv_reduce, "field 'iv_reduce'", ImageView.class);
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select7, "field 'iv_select7' and method 'onClick'");
    target.iv_select7 = Utils.castView(view, R.id.iv_select7, "field 'iv_select7'", ImageView.class);
    ivSelect7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method because the activity has no tv_confirm field. The view
    // is not cast, just stored and wired.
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
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails the check above.
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.tv_countPrice = null;
    target.tv_moviePrice = null;
    target.tv_moviePrice2 = null;
    target.tv_savePrice = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
    target.tv_cinema = null;
    target.tv_num = null;
    target.tv_name = null;
    target.tv_seat = null;
    target.tv_time = null;
    target.iv_image = null;
    target.tv_deduction = null;
    target.tv_week1 = null;
    target.tv_week2 = null;
    target.tv_point1 = null;
    target.tv_point2 = null;
    target.tv_point3 = null;
    target.tv_num1 = null;
    target.tv_num2 = null;
    target.tv_num3 = null;
    target.tv_num4 = null;
    target.tv_service = null;
    target.tv_desc = null;
    target.tv_count = null;
    target.tv_five = null;
    target.layout_five = null;
    target.ll_five = null;
    target.ll_7 = null;
    target.ll_discounts = null;
    target.iv_add = null;
    target.iv_reduce = null;
    target.iv_select7 = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the activity. The stored views are cleared in the same order they were bound.
    tvDeductionView.setOnClickListener(null);
    tvDeductionView = null;
    tvNum1View.setOnClickListener(null);
    tvNum1View = null;
    tvNum2View.setOnClickListener(null);
    tvNum2View = null;
    tvNum3View.setOnClickListener(null);
    tvNum3View = null;
    tvNum4View.setOnClickListener(null);
    tvNum4View = null;
    llFiveView.setOnClickListener(null);
    llFiveView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivSelect7View.setOnClickListener(null);
    ivSelect7View = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
