/*
 * Builds a two-button confirm prompt from a layout, gets its Dialog from
 * DialogUtils.showDialogCenterOut, and passes a confirm tap to an optional callback. The
 * constructor inflates the view, creates the dialog and wires both buttons. After that, show()
 * displays it. setTipsDialogBack can be called at any point before the confirm tap.
 */
package com.quateza.goticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.dialog.utils.DialogUtils;

public class TipsDialog {

    private Dialog bgSetDialog;
    private View rootView;
    private TextView tv_confirm;
    private TextView tv_cannel;
    private TextView tv_title;
    private Activity mActivity;
    private TipsDialogBack mTipsDialogBack;


    public TipsDialog(Activity activity, String tips) {
        this.mActivity = activity;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.out_login_dialog_layout, null);
        bgSetDialog = DialogUtils.showDialogCenterOut(mActivity, rootView);
        // The back key and outside taps cannot close it, so the user must pick one of the two
        // buttons.
        bgSetDialog.setCancelable(false);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_cannel = rootView.findViewById(R.id.tv_cannel);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText(tips);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. With no callback set, confirm only closes the
                // dialog.
                if (mTipsDialogBack != null) {
                    mTipsDialogBack.confirm();
                }
                bgSetDialog.dismiss();
            }
        });
        tv_cannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and notifies no callback.
                bgSetDialog.dismiss();
            }
        });
    }

    public void show() {
        bgSetDialog.show();
    }

    public void setTipsDialogBack(TipsDialogBack tipsDialogBack) {
        this.mTipsDialogBack = tipsDialogBack;
    }


    /**
     * Callback for the confirm button only; there is no cancel counterpart.
     */
    public interface TipsDialogBack {
        void confirm();
    }
}
