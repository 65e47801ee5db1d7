/*
 * Shows a prompt text in a centered dialog built from an inflated layout, with a confirm button
 * and a cancel button. The constructor inflates, builds and wires everything, and show() then
 * displays it. Confirm calls the callback if one was set and then dismisses; cancel only dismisses
 * and never tells the callback.
 */
package com.quateza.goticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.dialog.utils.DialogUtils;

public class AccountDialog {

    private Dialog bgSetDialog;
    private TextView tv_confirm, tv_cannel,tv_title;
    private Activity mActivity;
    private TipsDialogBack mTipsDialogBack;
    private View rootView;


    public AccountDialog(Activity context, String tipText) {
        mActivity = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.account_dialog_layout, null);
        bgSetDialog = DialogUtils.showDialogCenterOut(mActivity,rootView);
        // Non-cancelable: neither the back key nor an outside touch closes it, so the two buttons
        // are the only way out.
        bgSetDialog.setCancelable(false);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_cannel = rootView.findViewById(R.id.tv_cannel);
        tv_title  = rootView.findViewById(R.id.tv_title);
        tv_title.setText(tipText);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsDialogBack != null) {
                    mTipsDialogBack.confirm();
                }
                bgSetDialog.dismiss();
            }
        });
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgSetDialog.dismiss();
            }
        });
    }

    public void show(){
        bgSetDialog.show();
    }


    /**
     * The click handler reads this field at click time, so it may be set before or after show().
     */
    public void setTipsDialogBack(TipsDialogBack mTipsDialogBack) {
        this.mTipsDialogBack = mTipsDialogBack;
    }

    public interface TipsDialogBack {
        void confirm();
    }
}
