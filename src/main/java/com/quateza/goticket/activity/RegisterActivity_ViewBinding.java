/*
 * Connects RegisterActivity's annotated fields and click method to its layout. The constructor
 * looks up each view by id, stores the text fields and the confirm button on the activity, and
 * gives tv_confirm and tv_goLogin debouncing click listeners that call the activity's onClick.
 * unbind reverses this by nulling those fields and listeners. It can run only once; a second call
 * throws IllegalStateException.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f09046b;

  private View view7f090497;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit source, views are looked up from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view has the wrong type, and the message
    // names the field.
    target.edt_user = Utils.findRequiredViewAsType(source, R.id.edt_user, "field 'edt_user'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.edt_pwd2 = Utils.findRequiredViewAsType(source, R.id.edt_pwd2, "field 'edt_pwd2'", EditText.class);
    target.edt_apply = Utils.findRequiredViewAsType(source, R.id.edt_apply, "field 'edt_apply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTextView' and method 'onClick'");
    target.confirmTextView = Utils.castView(view, R.id.tv_confirm, "field 'confirmTextView'", TextView.class);
    view7f09046b = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goLogin, "method 'onClick'");
    view7f090497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.edt_user = null;
    target.edt_pwd = null;
    target.edt_pwd2 = null;
    target.edt_apply = null;
    target.confirmTextView = null;

    view7f09046b.setOnClickListener(null);
    view7f09046b = null;
    view7f090497.setOnClickListener(null);
    view7f090497 = null;
  }
}
