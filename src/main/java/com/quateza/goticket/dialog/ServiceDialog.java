/*
 * Shows a service panel holding a title, a withdrawal time and a service telephone number, with
 * confirm, copy and cancel buttons. The constructor fills the three text views from its arguments
 * and wires the buttons, and show() displays the non-cancelable dialog. Confirm calls the optional
 * callback then dismisses, cancel only dismisses, and copy hands tv_no to CopyButtonLibrary while
 * leaving the dialog open.
 */
package com.quateza.goticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quateza.goticket.R;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.untils.CopyButtonLibrary;

public class ServiceDialog {

    private Dialog bgSetDialog;
    private TextView tv_confirm, tv_cannel,tv_title,tv_copy,tv_no,tv_time;
    private Activity mActivity;
    private TipsDialogBack mTipsDialogBack;
    private View rootView;

    public ServiceDialog(Activity context, String tipText, String withdrawalTime,String serviceTelephone) {
        mActivity = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.service_dialog_layout, null);
        bgSetDialog = DialogUtils.showDialogCenterOut(mActivity,rootView);
        bgSetDialog.setCancelable(false);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_cannel = rootView.findViewById(R.id.tv_cannel);
        tv_title  = rootView.findViewById(R.id.tv_title);
        tv_copy  = rootView.findViewById(R.id.tv_copy);
        tv_no  = rootView.findViewById(R.id.tv_no);
        tv_time = rootView.findViewById(R.id.tv_time);
        // Mapping: withdrawalTime goes to tv_time, tipText to tv_title and serviceTelephone to
        // tv_no, so the copy button acts on the telephone argument.
        tv_time.setText(withdrawalTime);
        tv_title.setText(tipText);
        tv_no.setText(serviceTelephone);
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
               // Each tap builds a new CopyButtonLibrary for tv_no and calls init(); no dismiss
               // and no callback follow, so the dialog stays up.
               new CopyButtonLibrary(mActivity, tv_no).init();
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

    public interface TipsDialogBack {
        void confirm();
    }


}
