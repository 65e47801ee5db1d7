/*
 * Connects OneFragment's eleven view fields to views in the given layout and sends clicks on four
 * views to its onClick. unbind clears the fields, detaches those four click listeners and forbids
 * a second call. Each view that gets a listener is also kept in a field of its own, so that unbind
 * can find it again.
 */
package com.quateza.goticket.fragment.second;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.superluo.textbannerlibrary.TextBannerView;
import com.xuexiang.xui.widget.banner.recycler.BannerLayout;

public class OneFragment_ViewBinding implements Unbinder {
  private OneFragment target;

  /**
   * The four view fields hold the views that got click listeners, only so unbind can remove those
   * listeners.
   */
  private View view7f090273;

  private View view7f090225;

  private View view7f0901e6;

  private View view7f090454;

  /**
   * target is final so the anonymous listener classes below can call its onClick.
   */
  public OneFragment_ViewBinding(final OneFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing or the view has a different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'classicsFooter'", ClassicsFooter.class);
    target.blHorizontal = Utils.findRequiredViewAsType(source, R.id.bl_horizontal, "field 'blHorizontal'", BannerLayout.class);
    target.text_banner = Utils.findRequiredViewAsType(source, R.id.text_banner, "field 'text_banner'", TextBannerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.recyclerview_good = Utils.findRequiredViewAsType(source, R.id.recyclerview_good, "field 'recyclerview_good'", RecyclerView.class);
    target.recyclerview_movie = Utils.findRequiredViewAsType(source, R.id.recyclerview_movie, "field 'recyclerview_movie'", RecyclerView.class);
    target.recyclerview_menus = Utils.findRequiredViewAsType(source, R.id.recyclerview_menus, "field 'recyclerview_menus'", RecyclerView.class);
    target.recyclerview_cinema = Utils.findRequiredViewAsType(source, R.id.recyclerview_cinema, "field 'recyclerview_cinema'", RecyclerView.class);
    // ll_whole is both a field and a click source, so it is looked up once as a plain view, cast
    // for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_whole, "field 'll_whole' and method 'onClick'");
    target.ll_whole = Utils.castView(view, R.id.ll_whole, "field 'll_whole'", LinearLayout.class);
    view7f090273 = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // and hands the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The other three click sources have no field; they are looked up only to attach the same
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.layout_cinema, "method 'onClick'");
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image2, "method 'onClick'");
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all1, "method 'onClick'");
    view7f090454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OneFragment target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.classicsHeader = null;
    target.classicsFooter = null;
    target.blHorizontal = null;
    target.text_banner = null;
    target.root = null;
    target.recyclerview_good = null;
    target.recyclerview_movie = null;
    target.recyclerview_menus = null;
    target.recyclerview_cinema = null;
    target.ll_whole = null;

    // Removing each listener drops its reference to target, and then the view field is cleared as
    // well.
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f090454.setOnClickListener(null);
    view7f090454 = null;
  }
}
