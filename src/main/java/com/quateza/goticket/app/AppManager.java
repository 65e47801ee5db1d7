/*
 * Tracks the app's live activities in one static stack so screens can register when created, leave
 * when destroyed, and be finished together. The last activity added is treated as the current one.
 * killAllActivity finishes and empties the stack, and with isKill it also drops the singleton,
 * which getAppManager rebuilds on its next call.
 */
package com.quateza.goticket.app;

import android.app.Activity;

import com.quateza.goticket.base.BusinessBaseActivity;

import java.util.Stack;

/**
 * 功能：Activity管理器
 */
public class AppManager {

    /**
     * Created eagerly when the class loads. After release() this field is null until
     * getAppManager() makes a new one.
     */
    private static AppManager mInstance = new AppManager();

    /**
     * Static rather than per instance, so after release() a new AppManager still sees the same
     * stack and its entries.
     */
    private static Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {

    }

    /**
     * Recreates the instance lazily when release() has set it to null.
     */
    public static AppManager getAppManager() {
        if (mInstance == null) {
            mInstance = new AppManager();
        }
        return mInstance;
    }

    public void addActivity(BusinessBaseActivity activity) {
        if (activity == null) {
            return;
        }
        mActivityStack.add(activity);
    }

    /**
     * Both overloads push onto the same stack, so a BusinessBaseActivity can go through either
     * one.
     */
    public void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        mActivityStack.add(activity);
    }

    /**
     * Only BusinessBaseActivity instances can be removed one at a time, so other activities leave
     * the stack only through killAllActivity.
     */
    public void removeActivity(BusinessBaseActivity activity) {
        if (activity == null) {
            return;
        }
        mActivityStack.remove(activity);
    }

    /**
     * Peeks at the last pushed entry without removing it, and returns null on an empty stack.
     */
    public Activity getCurrentActivity() {
        if (mActivityStack.size() > 0) {
            return mActivityStack.get(mActivityStack.size() - 1);
        }
        return null;
    }

    /**
     * Finishes every activity but leaves the stack as it is. Entries leave only through
     * removeActivity or killAllActivity.
     */
    public void exit() {
        if (mActivityStack.size() == 0) {
            return;
        }
        for (int i = 0; i < mActivityStack.size(); i++) {
            mActivityStack.get(i).finish();
        }
    }

    /**
     * Finishes each activity first and then clears the stack. With isKill true it also calls
     * release(), which nulls only the instance, not the static stack.
     */
    public void killAllActivity(boolean isKill) {
        if (mActivityStack != null) {
            for (Activity activity : mActivityStack) {
                activity.finish();
            }
            mActivityStack.clear();
        }
        if (isKill){
            release();
        }
    }

    public void release() {
        if (mInstance != null) {
            mInstance=null;
        }
    }
}
