/*
 * Presents a prompt in a non-cancelable centered dialog with confirm and cancel buttons, both of
 * which report to the callback. The constructor inflates the layout, obtains the Dialog from
 * DialogUtils and attaches the listeners, and show() displays it. Each button calls its matching
 * callback method only when a callback is set, then dismisses the dialog whether or not one is.
 */
package com.quateza.goticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.dialog.utils.DialogUtils;

public class AliPayDialog {

    private Dialog bgSetDialog;
    private TextView tv_confirm, tv_cannel,tv_title;
    private Activity mActivity;
    private TipsDialogBack mTipsDialogBack;
    private View rootView;



    public AliPayDialog(Activity context, String tipText) {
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
                // Dismissal comes after the callback, so cancel() runs while the dialog is still
                // on screen.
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
     * Implementers must supply both methods; with no callback set, either button still closes the
     * dialog.
     */
    public interface TipsDialogBack {
        void confirm();
        void cancel();
    }


}
