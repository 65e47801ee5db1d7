/*
 * Fills the five view fields of MovieAllListActvity by looking up their ids under a root view,
 * which by default is the activity's decor view. Each lookup must find a view of the stated type.
 * unbind clears the fields again and may run once only.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MovieAllListActvity_ViewBinding implements Unbinder {
  private MovieAllListActvity target;

  @UiThread
  public MovieAllListActvity_ViewBinding(MovieAllListActvity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieAllListActvity_ViewBinding(MovieAllListActvity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is absent or the
    // view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerview_movie = Utils.findRequiredViewAsType(source, R.id.recyclerview_movie, "field 'recyclerview_movie'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    MovieAllListActvity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.recyclerview_movie = null;
    target.tv_no_data = null;
  }
}
