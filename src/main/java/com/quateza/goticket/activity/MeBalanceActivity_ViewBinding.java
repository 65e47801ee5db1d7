/*
 * Binds MeBalanceActivity's view fields and click handlers to a layout using ButterKnife's
 * helpers. The constructor finds each required view, stores seven of them in the activity's fields
 * and gives ten views a debounced listener that forwards to onViewClicked, keeping its own
 * reference to each of those ten. unbind then clears the fields, detaches the listeners through
 * those references and refuses a second call.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MeBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private MeBalanceActivity target;

  /**
   * Views kept only so unbind can remove their listeners; for tv_topUp, the four layouts and both
   * ll views these are the only references, since the activity has no field for them.
   */
  private View tvBalanceView;

  private View tvGetMoneyView;

  private View ivWithdrawView;

  private View tvTopUpView;

  private View layout1View;

  private View layout2View;

  private View layout3View;

  private View layout4View;

  private View llViewView;

  private View llRecView;

  public MeBalanceActivity_ViewBinding(MeBalanceActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MeBalanceActivity_ViewBinding(final MeBalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayouts, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'classicsHeader'", ClassicsHeader.class);
    // tv_balance is both a field and a click target, so the view is found once, cast for the field
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'onViewClicked'");
    target.tv_balance = Utils.castView(view, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    tvBalanceView = view;
    // The debouncing listener forwards a click to onViewClicked, then drops further clicks until a
    // reset it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_nowMoney = Utils.findRequiredViewAsType(source, R.id.tv_nowMoney, "field 'tv_nowMoney'", TextView.class);
    target.tv_brokeragePrice = Utils.findRequiredViewAsType(source, R.id.tv_brokeragePrice, "field 'tv_brokeragePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_getMoney, "field 'tv_getMoney' and method 'onViewClicked'");
    target.tv_getMoney = Utils.castView(view, R.id.tv_getMoney, "field 'tv_getMoney'", TextView.class);
    tvGetMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_withdraw, "field 'iv_withdraw' and method 'onViewClicked'");
    target.iv_withdraw = Utils.castView(view, R.id.iv_withdraw, "field 'iv_withdraw'", ImageView.class);
    ivWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_topUp has only a click handler and no activity field, so the view is found without a
    // cast; the layouts and ll views below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_topUp, "method 'onViewClicked'");
    tvTopUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_1, "method 'onViewClicked'");
    layout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_2, "method 'onViewClicked'");
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_3, "method 'onViewClicked'");
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_4, "method 'onViewClicked'");
    layout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view, "method 'onViewClicked'");
    llViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rec, "method 'onViewClicked'");
    llRecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeBalanceActivity target = this.target;
    // A second call finds target null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.refreshLayout = null;
    target.classicsHeader = null;
    target.tv_balance = null;
    target.tv_nowMoney = null;
    target.tv_brokeragePrice = null;
    target.tv_getMoney = null;
    target.iv_withdraw = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    tvBalanceView.setOnClickListener(null);
    tvBalanceView = null;
    tvGetMoneyView.setOnClickListener(null);
    tvGetMoneyView = null;
    ivWithdrawView.setOnClickListener(null);
    ivWithdrawView = null;
    tvTopUpView.setOnClickListener(null);
    tvTopUpView = null;
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
    llViewView.setOnClickListener(null);
    llViewView = null;
    llRecView.setOnClickListener(null);
    llRecView = null;
  }
}
