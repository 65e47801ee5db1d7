/*
 * Wires ForgetPwdActivity's views into its fields and its click handler, and undoes that on
 * unbind. The constructor finds four edit texts and tv_getCode, and routes clicks on tv_getCode
 * and tv_confirm to target.onClick; unbind clears the fields and both listeners.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners; view7f09046b holds
   * tv_confirm and view7f090493 holds tv_getCode.
   */
  private View view7f09046b;

  private View view7f090493;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    target.edt_user = Utils.findRequiredViewAsType(source, R.id.edt_user, "field 'edt_user'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.edt_pwd2 = Utils.findRequiredViewAsType(source, R.id.edt_pwd2, "field 'edt_pwd2'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    View view;
    // findRequiredView throws when the id is not found; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tv_getCode' and method 'onClick'");
    target.tv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    view7f090493 = view;
    // The debouncing listener ignores a click that follows another before the main thread
    // re-enables clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_confirm has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view7f09046b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_user = null;
    target.edt_pwd = null;
    target.edt_pwd2 = null;
    target.edt_code = null;
    target.tv_getCode = null;

    view7f090493.setOnClickListener(null);
    view7f090493 = null;
    view7f09046b.setOnClickListener(null);
    view7f09046b = null;
  }
}
