/*
 * Shows a consent dialog for the user agreement and privacy policy, whose two linked titles each
 * open a page in WebActivity. The agree and disagree buttons run a two-step flow keyed on their
 * current label text. A first disagree switches to a warning state, agree from there restores the
 * normal state, and a second disagree reports refusal. Both outcomes reach the caller through
 * OnAgreeListener after the dialog is cancelled. The back key and outside taps are disabled, so a
 * button must be chosen.
 */
package com.quateza.goticket.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.activity.WebActivity;
import com.quateza.goticket.dialog.base.BaseDialogFragment;

public class UserPolicyAndPrivacyDialog extends BaseDialogFragment {

    private OnAgreeListener onAgreeListener;

    @BindView(R.id.user_policy_info)
    TextView userPolicyInfo;
    @BindView(R.id.user_read_text)
    TextView userRead;
    @BindView(R.id.user_disagree)
    TextView userDisagree;
    @BindView(R.id.user_agree)
    TextView userAgree;

    /**
     * Returning false makes the base dialog's onBackPressed skip dismissing.
     */
    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_user_policy_and_privacy_layout;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {

        SpannableString agreementTitle = new SpannableString("《用户协议》");
        SpannableString privacyTitle = new SpannableString("《隐私政策》");

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.launcher(getContext(), "用户服务协议", "http://www.ticketapp.example/protocol/agreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set, and super is not called, so the default link underline
                // from ClickableSpan is not applied.
                ds.setColor(getActivity().getResources().getColor(R.color.main_color));
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.launcher(getContext(), "隐私政策", "https://www.ticketapp.example/protocol/privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getActivity().getResources().getColor(R.color.main_color));
            }
        };
        // Each span covers its whole bracketed title, so a tap anywhere on it opens the page.
        agreementTitle.setSpan(agreementSpan, 0, agreementTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyTitle.setSpan(privacySpan, 0, privacyTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("您可以通过阅读完整的")
                .append(agreementTitle)
                .append("和")
                .append(privacyTitle)
                .append("来了解详细信息。");
        //设置部分文字可点击
        userRead.setMovementMethod(LinkMovementMethod.getInstance());
        // Without the movement method set just above, the spans would draw but not react to taps.
        userRead.setText(style);

    }

    @OnClick({R.id.user_agree, R.id.user_disagree})
    public void onViewClicked(View view) {
        // State is read from the button labels, so any label text change here must keep the
        // compared strings identical.
        switch (view.getId()) {
            case R.id.user_agree:
                // A label of 同意 means the normal state, where agreeing cancels the dialog and
                // reports true. Otherwise the dialog is in the warning state, and this tap
                // restores the normal labels, shows the links again and puts back the permission
                // info text.
                if (userAgree.getText().equals("同意")) {
                    // With no listener set, the tap does nothing and the dialog stays open.
                    if (onAgreeListener != null) {
                        cancel();
                        onAgreeListener.onAgree(true);
                    }
                } else {
                    userDisagree.setText("不同意");
                    userAgree.setText("同意");
                    userRead.setVisibility(View.VISIBLE);
                    userPolicyInfo.setText("在您使用过程中，我们可能会获取您设备相机权限、相册权限、位置权限、存储权限等信息。您可以在相关页面访问、修改、删除您的个人信息或管理您的授权。");

                }

                break;
            case R.id.user_disagree:
                // A label of 不同意 means the normal state, so this first tap switches to the warning
                // state and hides the link text. In the warning state a tap cancels and reports
                // false, provided a listener is set.
                if (userDisagree.getText().equals("不同意")) {
                    userDisagree.setText("不同意并退出");
                    userAgree.setText("我在想想");
                    userRead.setVisibility(View.GONE);
                    userPolicyInfo.setText("您需要同意用户协议与隐私政策后才能使用。如您不同意，很遗憾我们无法为您提供服务。");
                } else {

                    if (onAgreeListener != null) {
                        cancel();
                        onAgreeListener.onAgree(false);
                    }
                }
                break;
        }
    }

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    public interface OnAgreeListener {
        void onAgree(boolean isAgree);

        void goActivity();
    }
}
