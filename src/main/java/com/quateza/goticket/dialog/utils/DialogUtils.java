/*
 * Creates Android dialogs sized from the host activity's screen width in pixels. The three methods
 * share one sequence: read the display metrics, build a Dialog with a style resource, set the
 * content view, set the gravity, write a new width into the window attributes, and show the dialog
 * only while the activity is not finishing. The dialog is returned whether or not it was shown, so
 * callers can still dismiss or reuse it.
 */
package com.quateza.goticket.dialog.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quateza.goticket.R;

public class DialogUtils {

    /**
     * 从中部弹出的弹窗
     */
    public static Dialog showDialogCenter(Activity activity, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        // Leaves 120 px of total horizontal margin, so a 1080 px wide screen gives a 960 px wide
        // dialog.
        int mDialogWidth = mScreenWidth - 120;
        Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
        Window window = dialog.getWindow();
        dialog.setContentView(view);
        window.setGravity(Gravity.CENTER);
        //获取对话框当前的参值
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is in pixels and takes effect only once the attributes are written back on the
        // next line.
        p.width = mDialogWidth;
        window.setAttributes(p);
        // Showing is skipped for a finishing activity, but the built dialog is still returned.
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 从中部弹出的弹窗--宽度为屏宽减240
     */
    public static Dialog showDialogCenterOut(Activity activity, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        // Same steps as showDialogCenter but with 240 px of margin, so 1080 px gives 840 px.
        int mDialogWidth = mScreenWidth - 240;
        Dialog dialog = new Dialog(activity, R.style.CenterDialogStyle);
        Window window = dialog.getWindow();
        dialog.setContentView(view);
        window.setGravity(Gravity.CENTER);
        //获取对话框当前的参值
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = mDialogWidth;
        window.setAttributes(p);
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 从底部弹出的弹窗
     */
    public static Dialog showDialogBottom(Activity activity, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        Dialog dialog = new Dialog(activity, R.style.BottomDialogStyle);
        Window window = dialog.getWindow();
        dialog.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        //获取对话框当前的参值
        WindowManager.LayoutParams p = window.getAttributes();
        // Uses the full screen width, so with bottom gravity the dialog spans the bottom edge.
        p.width = mScreenWidth;
        window.setAttributes(p);
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

}
