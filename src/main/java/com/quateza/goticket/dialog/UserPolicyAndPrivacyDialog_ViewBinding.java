/*
 * Connects UserPolicyAndPrivacyDialog's annotated fields to views found under a source view, and
 * routes clicks on the agree and disagree views to onViewClicked. The constructor does the lookups
 * and keeps the two clickable views in view7f090539 and view7f09053a. This lets unbind detach
 * their listeners and clear every reference.
 */
package com.quateza.goticket.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quateza.goticket.R;

public class UserPolicyAndPrivacyDialog_ViewBinding implements Unbinder {
  private UserPolicyAndPrivacyDialog target;

  private View view7f090539;

  private View view7f09053a;

  public UserPolicyAndPrivacyDialog_ViewBinding(final UserPolicyAndPrivacyDialog target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is absent or the view has another type, so
    // layout mismatches fail at bind time.
    target.userPolicyInfo = Utils.findRequiredViewAsType(source, R.id.user_policy_info, "field 'userPolicyInfo'", TextView.class);
    target.userRead = Utils.findRequiredViewAsType(source, R.id.user_read_text, "field 'userRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_disagree, "field 'userDisagree' and method 'onViewClicked'");
    target.userDisagree = Utils.castView(view, R.id.user_disagree, "field 'userDisagree'", TextView.class);
    view7f09053a = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before passing
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agree, "field 'userAgree' and method 'onViewClicked'");
    target.userAgree = Utils.castView(view, R.id.user_agree, "field 'userAgree'", TextView.class);
    view7f090539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPolicyAndPrivacyDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPolicyInfo = null;
    target.userRead = null;
    target.userDisagree = null;
    target.userAgree = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // dialog through them.
    view7f09053a.setOnClickListener(null);
    view7f09053a = null;
    view7f090539.setOnClickListener(null);
    view7f090539 = null;
  }
}
