/*
 * Shows a fixed service panel with a confirm button and a copy button, and takes no title
 * argument. Both buttons call the callback, if one is set, and then dismiss the non-cancelable
 * dialog. The copy button hands the tv_wx view itself to the callback, so the caller decides what
 * to read from it and what to do with that text.
 */
package com.quateza.goticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.dialog.utils.DialogUtils;

public class MeServiceDialog {

    private Dialog bgSetDialog;
    private TextView tv_confirm, tv_copy,tv_wx;
    private Activity mActivity;
    private TipsDialogBack mTipsDialogBack;
    private View rootView;



    public MeServiceDialog(Activity context) {
        mActivity = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.me_service_dialog_layout, null);
        bgSetDialog = DialogUtils.showDialogCenterOut(mActivity,rootView);
        bgSetDialog.setCancelable(false);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_copy  = rootView.findViewById(R.id.tv_copy);
        tv_wx  = rootView.findViewById(R.id.tv_wx);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsDialogBack != null) {
                    mTipsDialogBack.confirm();
                }
                bgSetDialog.dismiss();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTipsDialogBack != null) {
                    // The view, not its text, is passed, and the callback runs before the dismiss
                    // below closes the dialog.
                    mTipsDialogBack.copy(tv_wx);
                }
                bgSetDialog.dismiss();
            }
        });
    }

    public void show(){
        bgSetDialog.show();
    }

    /**
     * The callback may be set at any time before a click.
     */
    public void setTipsDialogBack(TipsDialogBack mTipsDialogBack) {
        this.mTipsDialogBack = mTipsDialogBack;
    }

    public interface TipsDialogBack {
        void confirm();
        void copy(TextView text);
    }


}
