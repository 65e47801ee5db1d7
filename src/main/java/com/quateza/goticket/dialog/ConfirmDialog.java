/*
 * Builds a two-button prompt with the same layout resource and flow as AliPayDialog. The
 * constructor inflates the layout, sets the title text and wires the buttons, and show() displays
 * the dialog. Confirm and cancel each call their callback method when a callback exists, then
 * dismiss. Because the dialog is not cancelable, a press on one of these buttons is the only way
 * it closes.
 */
package com.quateza.goticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.dialog.utils.DialogUtils;

/**
 * 描述：通用提示框
 */
public class ConfirmDialog {

    private Dialog bgSetDialog;
    private TextView tv_confirm, tv_cannel;
    private TextView tv_title;
    private Activity mActivity;
    private TipsDialogBack mTipsDialogBack;
    private View rootView;



    public ConfirmDialog(Activity context, String tipText) {
        mActivity = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.out_alipay_dialog_layout, null);
        bgSetDialog = DialogUtils.showDialogCenterOut(mActivity,rootView);
        bgSetDialog.setCancelable(false);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_cannel = rootView.findViewById(R.id.tv_cannel);
        tv_title  = rootView.findViewById(R.id.tv_title);
        tv_title.setText(tipText);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing callback is tolerated: the press still dismisses the dialog.
                if (mTipsDialogBack != null) {
                    mTipsDialogBack.confirm();
                }
                bgSetDialog.dismiss();
            }
        });
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsDialogBack != null) {
                    mTipsDialogBack.cancel();
                }
                bgSetDialog.dismiss();
            }
        });
    }

    public void show(){
        bgSetDialog.show();
    }

    /**
     * Replaces any earlier callback; the handlers look it up on each click.
     */
    public void setTipsDialogBack(TipsDialogBack mTipsDialogBack) {
        this.mTipsDialogBack = mTipsDialogBack;
    }

    public interface TipsDialogBack {
        void confirm();
        void cancel();
    }


}
