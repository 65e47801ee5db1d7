/*
 * Connects HotChangeFragment's seven view fields to the views with matching ids under the given
 * root, and clears those fields on unbind.
 */
package com.quateza.goticket.fragment.below;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.youth.banner.Banner;

public class HotChangeFragment_ViewBinding implements Unbinder {
  private HotChangeFragment target;

  public HotChangeFragment_ViewBinding(HotChangeFragment target, View source) {
    // Kept so that unbind can later null the fields of this same fragment.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.recyclerview_movie = Utils.findRequiredViewAsType(source, R.id.recyclerview_movie, "field 'recyclerview_movie'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", ImageView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  public void unbind() {
    HotChangeFragment target = this.target;
    // target is cleared first, so a second unbind finds it null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of a layout that is gone.
    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.banner1 = null;
    target.recyclerview_movie = null;
    target.tv_no_data = null;
    target.edt_search = null;
  }
}
