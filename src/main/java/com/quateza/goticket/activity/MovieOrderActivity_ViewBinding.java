package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Fills MovieOrderActivity's bound view fields by looking each id up in a source view, and clears
 * them again on unbind. The one-argument constructor uses the activity's window decor view as the
 * source. A view that is missing or of another type makes its lookup fail. unbind works once: it
 * drops the target and nulls each field, and a second call throws IllegalStateException.
 */
public class MovieOrderActivity_ViewBinding implements Unbinder {
  private MovieOrderActivity target;

  public MovieOrderActivity_ViewBinding(MovieOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MovieOrderActivity_ViewBinding(MovieOrderActivity target, View source) {
    this.target = target;

    // The quoted field name is what the lookup's error message reports if this view cannot be
    // found or cast.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview_title = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerview_title'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovieOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview = null;
    target.recyclerview_title = null;
    target.tv_no_data = null;
  }
}
