/*
 * Asks for confirmation using nane_dialog_layout, with the given text shown in tv_title. Neither
 * the back key nor an outside touch can cancel the dialog. Confirm calls the optional callback and
 * then dismisses, while cancel dismisses without any callback. Create it, optionally set the
 * callback, then call show().
 */
package com.quateza.goticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.dialog.utils.DialogUtils;

public class RealNameDialog {

    private Dialog bgSetDialog;
    private TextView tv_confirm, tv_cannel,tv_title;
    private Activity mActivity;
    private TipsDialogBack mTipsDialogBack;
    private View rootView;


    public RealNameDialog(Activity context, String tipText) {
        mActivity = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.nane_dialog_layout, null);
        bgSetDialog = DialogUtils.showDialogCenterOut(mActivity,rootView);
        bgSetDialog.setCancelable(false);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_cannel = rootView.findViewById(R.id.tv_cannel);
        tv_title  = rootView.findViewById(R.id.tv_title);
        tv_title.setText(tipText);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping the call when no callback is set keeps a null field from failing the
                // click, and the dialog still closes.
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

    public void setTipsDialogBack(TipsDialogBack mTipsDialogBack) {
        this.mTipsDialogBack = mTipsDialogBack;
    }

    /**
     * One method only: a cancel press is never reported to the implementer.
     */
    public interface TipsDialogBack {
        void confirm();
    }


}
