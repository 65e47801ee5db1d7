/*
 * A blocking dialog with a fixed layout and the transit_dialog theme, shown and hidden through
 * showDialog and hideDialog.
 */
package com.quateza.goticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.quateza.goticket.R;

public class TransitDialog extends Dialog {

    private Context mContext;

    public TransitDialog(Context context) {
        super(context, R.style.transit_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transit);
        initView();
    }

    private void initView() {
        // The back key and outside taps are both ignored, so only hideDialog or dismiss closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showDialog(){
        show();
    }

    public void hideDialog(){

        // hideDialog does nothing when the stored context is null.
        if(mContext == null){
            return;
        }
        dismiss();
    }


}
