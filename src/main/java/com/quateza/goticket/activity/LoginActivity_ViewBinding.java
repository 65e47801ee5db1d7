/*
 * Connects LoginActivity's annotated fields and click handler to views in the inflated layout. The
 * constructor finds each required view, assigns the matching field, and attaches a debouncing
 * click listener that forwards to onClick. The views with listeners are kept as fields so that
 * unbind can detach the listeners and clear the references exactly once.
 */
package com.quateza.goticket.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View serviceView;

  private View privacyView;

  private View confirmView;

  private View registerView;

  private View searchView;

  private View feedbackView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root to search, so this constructor needs the activity's
    // content to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edt_user = Utils.findRequiredViewAsType(source, R.id.edt_user, "field 'edt_user'", AutoCompleteTextView.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    // The description string names the field and method in the error raised when the id is missing
    // from the layout. The lookup and cast are separate here because the same view also gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'serviceTextView' and method 'onClick'");
    target.serviceTextView = Utils.castView(view, R.id.tv_service, "field 'serviceTextView'", TextView.class);
    serviceView = view;
    // Each click goes through DebouncingOnClickListener before reaching onClick, which then
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'privacyTextView' and method 'onClick'");
    target.privacyTextView = Utils.castView(view, R.id.tv_privacy, "field 'privacyTextView'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTextView' and method 'onClick'");
    target.confirmTextView = Utils.castView(view, R.id.tv_confirm, "field 'confirmTextView'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'checkBox'", CheckBox.class);
    // Register, search and feedback have no field in the activity. They are kept here only so that
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.edt_user = null;
    target.edt_pwd = null;
    target.serviceTextView = null;
    target.privacyTextView = null;
    target.confirmTextView = null;
    target.checkBox = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    serviceView.setOnClickListener(null);
    serviceView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
