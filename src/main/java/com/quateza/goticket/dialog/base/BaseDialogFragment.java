/*
 * A template for dialog fragments. Subclasses supply a layout id and an initComponent step, and
 * may override hooks for theme, window animation, back-key and outside-touch behaviour. onCreate
 * chooses the theme, and onCreateDialog builds a Dialog whose back press consults onKeyBack.
 * onCreateView inflates the layout and binds views with ButterKnife, onViewCreated runs
 * initComponent and then applies the outside-touch hook, and onDestroyView unbinds.
 */
package com.quateza.goticket.dialog.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quateza.goticket.R;

public abstract class BaseDialogFragment extends DialogFragment {

    protected static final int ANIMATION_DEFAULT = 0;
    protected static final int ANIMATION_TOP = 1;
    protected static final int ANIMATION_BOTTOM = 2;
    protected static final int STYLE_DEFAULT = 0;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If setStyle() returns STYLE_DEFAULT (0), ActionSheetDialogStyle is used. Any other value
        // is used directly as the theme resource id.
        setStyle(DialogFragment.STYLE_NO_TITLE, setStyle() == STYLE_DEFAULT ? R.style.ActionSheetDialogStyle : setStyle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();

        if (window != null) {
            // A transparent window background means only the inflated layout is drawn, without the
            // theme's frame behind it.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // ANIMATION_DEFAULT, like any unmatched value, leaves the window animation and gravity
            // untouched. TOP and BOTTOM set the animation style and pin the window to that edge.
            switch (setAnimation()) {
                case ANIMATION_DEFAULT:
                    break;
                case ANIMATION_TOP:
                    window.setWindowAnimations(R.style.ActionSheetDialogStyle);
                    window.getAttributes().gravity = Gravity.TOP;
                    break;
                case ANIMATION_BOTTOM:
                    window.setWindowAnimations(R.style.ActionSheetDialogStyle);
                    window.getAttributes().gravity = Gravity.BOTTOM;
                    break;
            }
        }

        View view = inflater.inflate(setContentView(), container, false);
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(BaseDialogFragment.this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view, savedInstanceState);
        // This runs after initComponent, so it overrides any outside-touch setting a subclass
        // makes there.
        getDialog().setCanceledOnTouchOutside(setCanceledOnTouchOutside());
    }

    /**
     * 设置窗体样式
     */
    protected int setStyle() {
        return STYLE_DEFAULT;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Back press dismisses only when onKeyBack returns true; otherwise the press is
            // swallowed and the dialog stays.
            return new Dialog(getActivity(), getTheme()) {
                @Override
                public void onBackPressed() {
                    if (onKeyBack()) {
                        dismissAllowingStateLoss();
                    }
                }
            };
        } else return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 取消
     */
    public void cancel() {
        // Dismisses only while the host activity exists, is not finishing and the fragment is
        // visible; in any other state the call does nothing. Allowing state loss lets it run after
        // the activity has saved its state.
        if (getActivity() != null && !getActivity().isFinishing() && isVisible()) {
            dismissAllowingStateLoss();
        }
    }

    protected abstract int setContentView();

    protected boolean setCanceledOnTouchOutside() {
        return true;
    }

    protected boolean onKeyBack() {
        return true;
    }

    protected int setAnimation() {
        return ANIMATION_DEFAULT;
    }

    protected abstract void initComponent(View view, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners bound in onCreateView.
        unbinder.unbind();
    }

}
