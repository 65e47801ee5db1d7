/*
 * Base for screens: onCreate applies the theme, builds a loading dialog, sets a light transparent
 * status bar, registers the screen with AppManager and locks it to portrait. It then either
 * finishes at once or hands off to the subclass's initView. onDestroy unregisters the screen
 * again.
 */
package com.quateza.goticket.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.quateza.goticket.app.AppManager;
import com.quateza.goticket.untils.StatusBarUtil;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import org.angmarch.base.BaseActivity;

/**
 * 功能：Activity基类
 */
public abstract class BusinessBaseActivity extends BaseActivity {

    /**
     * Built in onCreate before initView runs, so subclasses can show it from initView onward.
     */
    protected MiniLoadingDialog mMiniLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化主题
        XUI.initTheme(this);
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        // Registration comes before the duplicate check, so a screen that finishes at once is
        // still pushed and is removed again in onDestroy.
        AppManager.getAppManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏
        // When the launch flags include FLAG_ACTIVITY_BROUGHT_TO_FRONT, the screen finishes and
        // initView is skipped.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //防止重复启动Activity
            finish();
            return;
        }

        LogUtils.d("mido_data","activity------>>"+getClass().getName());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * Called once from onCreate after all the shared setup, and never for a screen finished by the
     * brought-to-front check.
     */
    protected abstract void initView();
}
