/*
 * Binds the views of the shop order detail layout to fields of ShopOrderListDetailActivity and
 * routes their clicks to the activity's handlers. The constructor looks up each view by id under a
 * root view, casts it to the field's type and assigns it. For the six clickable views it attaches
 * a debouncing listener and keeps the view so the listener can be detached later. unbind undoes
 * all of this once; a second call throws.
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
import com.quateza.goticket.view.TitleBarView;

public class ShopOrderListDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ShopOrderListDetailActivity target;

  /**
   * This and the following five view fields exist only so unbind can remove the click listeners it
   * attached here.
   */
  private View tvSayView;

  private View tvInfoView;

  private View tvRefundView;

  private View tvPayView;

  private View backView;

  private View tvCopyView;

  public ShopOrderListDetailActivity_ViewBinding(ShopOrderListDetailActivity target) {
    // Uses the window's decor view as the lookup root. The activity's content view must already be
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ShopOrderListDetailActivity_ViewBinding(final ShopOrderListDetailActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for each view that gets both a field and a listener, or a listener
    // only.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // text only names the field in that error.
    target.tv_goodName = Utils.findRequiredViewAsType(source, R.id.tv_goodName, "field 'tv_goodName'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_payPrice = Utils.findRequiredViewAsType(source, R.id.tv_payPrice, "field 'tv_payPrice'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
    target.tv_payType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tv_payType'", TextView.class);
    target.tv_createTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tv_createTime'", TextView.class);
    target.tv_payTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tv_payTime'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field, remembered
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_say, "field 'tv_say' and method 'onViewClicked'");
    target.tv_say = Utils.castView(view, R.id.tv_say, "field 'tv_say'", TextView.class);
    tvSayView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_tans = Utils.findRequiredViewAsType(source, R.id.tv_tans, "field 'tv_tans'", TextView.class);
    // tv_info, tv_refund and tv_pay all go to onClick, while tv_say, back_view and tv_copy go to
    // onViewClicked. Each handler receives the clicked view as p0.
    view = Utils.findRequiredView(source, R.id.tv_info, "field 'tv_info' and method 'onClick'");
    target.tv_info = Utils.castView(view, R.id.tv_info, "field 'tv_info'", TextView.class);
    tvInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tv_refund' and method 'onClick'");
    target.tv_refund = Utils.castView(view, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    tvRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_line1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tv_line1'", TextView.class);
    target.tv_line2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tv_line2'", TextView.class);
    target.iv_progree1 = Utils.findRequiredViewAsType(source, R.id.iv_progree1, "field 'iv_progree1'", ImageView.class);
    target.iv_progree2 = Utils.findRequiredViewAsType(source, R.id.iv_progree2, "field 'iv_progree2'", ImageView.class);
    target.ll_logic = Utils.findRequiredViewAsType(source, R.id.ll_logic, "field 'll_logic'", LinearLayout.class);
    target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // title_view is the app's own TitleBarView type, so the cast fails if the layout declares a
    // different class under this id.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleBarView.class);
    // back_view has no field on the activity. It is looked up only to attach a listener, and
    // backView keeps it for removal.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like back_view, tv_copy is bound for its click only.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target before clearing the field, so a second unbind sees null and throws instead
    // of clearing views twice.
    ShopOrderListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to views from this
    // layout.
    target.tv_goodName = null;
    target.tv_num = null;
    target.tv_total = null;
    target.iv_image = null;
    target.tv_price = null;
    target.tv_payPrice = null;
    target.tv_no = null;
    target.tv_payType = null;
    target.tv_createTime = null;
    target.tv_payTime = null;
    target.tv_say = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_tans = null;
    target.tv_info = null;
    target.tv_refund = null;
    target.tv_pay = null;
    target.tv_status = null;
    target.tv_point = null;
    target.tv_line1 = null;
    target.tv_line2 = null;
    target.iv_progree1 = null;
    target.iv_progree2 = null;
    target.ll_logic = null;
    target.ll_refund = null;
    target.tv_desc = null;
    target.title_view = null;

    // Each anonymous listener captures target, so removing the listeners drops the views'
    // references back to the activity. This works because the constructor set all six view
    // references.
    tvSayView.setOnClickListener(null);
    tvSayView = null;
    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tvRefundView.setOnClickListener(null);
    tvRefundView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
