/*
 * Connects WithdrawalRecommendActivity to its layout. The constructor looks up each view by id and
 * stores it in the activity's field. It also gives five clickable views a debounced listener that
 * forwards to onViewClicked. unbind undoes this by nulling those fields, removing the listeners
 * and forgetting the target, and a second unbind throws. The click views are kept in their own
 * fields only so unbind can remove their listeners.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;
import com.quateza.goticket.view.TitleBarView;

public class WithdrawalRecommendActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WithdrawalRecommendActivity target;

  private View tvAllView;

  private View tvBankView;

  private View ivImage1View;

  private View ivImage2View;

  private View tvConfirmView;

  public WithdrawalRecommendActivity_ViewBinding(WithdrawalRecommendActivity target) {
    // Activity form: searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawalRecommendActivity_ViewBinding(final WithdrawalRecommendActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing or the view has
    // another type.
    target.edt_money = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edt_money'", EditText.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_realMoney = Utils.findRequiredViewAsType(source, R.id.tv_realMoney, "field 'tv_realMoney'", TextView.class);
    target.tv_asset = Utils.findRequiredViewAsType(source, R.id.tv_asset, "field 'tv_asset'", TextView.class);
    // A view that is both a field and a click target is found once, cast to the field type, kept
    // for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onViewClicked'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tv_bank' and method 'onViewClicked'");
    target.tv_bank = Utils.castView(view, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    tvBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_alipay = Utils.findRequiredViewAsType(source, R.id.layout_alipay, "field 'layout_alipay'", LinearLayout.class);
    target.layout_bank = Utils.findRequiredViewAsType(source, R.id.layout_bank, "field 'layout_bank'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_image1, "field 'iv_image1' and method 'onViewClicked'");
    target.iv_image1 = Utils.castView(view, R.id.iv_image1, "field 'iv_image1'", ImageView.class);
    ivImage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image2, "field 'iv_image2' and method 'onViewClicked'");
    target.iv_image2 = Utils.castView(view, R.id.iv_image2, "field 'iv_image2'", ImageView.class);
    ivImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_bankIs = Utils.findRequiredViewAsType(source, R.id.layout_bankIs, "field 'layout_bankIs'", LinearLayout.class);
    target.layout_alipayIs1 = Utils.findRequiredViewAsType(source, R.id.layout_alipayIs1, "field 'layout_alipayIs1'", LinearLayout.class);
    target.layout_alipayIs2 = Utils.findRequiredViewAsType(source, R.id.layout_alipayIs2, "field 'layout_alipayIs2'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TitleBarView.class);
    target.tv_mention = Utils.findRequiredViewAsType(source, R.id.tv_mention, "field 'tv_mention'", TextView.class);
    // tv_confirm has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawalRecommendActivity target = this.target;
    // target is cleared right after this check, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null.
    target.edt_money = null;
    target.tv_money = null;
    target.tv_point = null;
    target.tv_realMoney = null;
    target.tv_asset = null;
    target.tv_all = null;
    target.tv_bank = null;
    target.layout_alipay = null;
    target.layout_bank = null;
    target.iv_image1 = null;
    target.iv_image2 = null;
    target.layout_bankIs = null;
    target.layout_alipayIs1 = null;
    target.layout_alipayIs2 = null;
    target.tv_name = null;
    target.tv_no = null;
    target.tv_title = null;
    target.tv_mention = null;

    // Listeners are removed so the views no longer hold the activity through them.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvBankView.setOnClickListener(null);
    tvBankView = null;
    ivImage1View.setOnClickListener(null);
    ivImage1View = null;
    ivImage2View.setOnClickListener(null);
    ivImage2View = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
