/*
 * Binds MovieSeatNewActivity's views from a root view into its fields, and wires two click targets
 * to its onClick handler; unbind undoes both. The constructor looks up each required view by
 * resource id and assigns it straight into the activity's fields. tv_confirm and tv_restart also
 * get a debouncing click listener, and those two views are kept here so unbind can detach the
 * listeners later. unbind may be called only once per binding.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.quateza.goticket.view.TitleBarView;

public class MovieSeatNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MovieSeatNewActivity target;

  /**
   * Kept only so unbind can remove the click listener set on tv_confirm. view7f0904f7 plays the
   * same role for tv_restart.
   */
  private View view7f09046b;

  private View view7f0904f7;

  public MovieSeatNewActivity_ViewBinding(MovieSeatNewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MovieSeatNewActivity_ViewBinding(final MovieSeatNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the quoted description
    // in the message, rather than leaving the field null.
    target.ll_title_ber = Utils.findRequiredViewAsType(source, R.id.ll_title_ber, "field 'll_title_ber'", TitleBarView.class);
    // Fetched as a plain View first because the same instance is needed three times: cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view7f09046b = view;
    // Both clickable views forward the clicked view to the same onClick, so the handler receives
    // which one fired. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_num1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'tv_num1'", TextView.class);
    target.tv_num2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'tv_num2'", TextView.class);
    target.tv_num3 = Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'tv_num3'", TextView.class);
    target.tv_num4 = Utils.findRequiredViewAsType(source, R.id.tv_num4, "field 'tv_num4'", TextView.class);
    target.tv_hall = Utils.findRequiredViewAsType(source, R.id.tv_hall, "field 'tv_hall'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_remain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tv_remain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_restart, "field 'tv_restart' and method 'onClick'");
    target.tv_restart = Utils.castView(view, R.id.tv_restart, "field 'tv_restart'", TextView.class);
    view7f0904f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MovieSeatNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title_ber = null;
    target.tv_confirm = null;
    target.recyclerview = null;
    target.tv_movie = null;
    target.tv_time = null;
    target.tv_num1 = null;
    target.tv_num2 = null;
    target.tv_num3 = null;
    target.tv_num4 = null;
    target.tv_hall = null;
    target.tv_level = null;
    target.tv_remain = null;
    target.tv_restart = null;

    // Until this runs, each view still holds the anonymous listener, which captures the activity.
    // Removing it drops that reference.
    view7f09046b.setOnClickListener(null);
    view7f09046b = null;
    view7f0904f7.setOnClickListener(null);
    view7f0904f7 = null;
  }
}
