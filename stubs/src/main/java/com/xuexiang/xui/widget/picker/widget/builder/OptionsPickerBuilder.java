/* Stand-in for the XUI library (com.xuexiang.xui): builder of the linked options picker (up to three columns). */
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;
import android.graphics.Color;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerBuilder {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private String mTitle = "";
    private int mDividerColor = Color.LTGRAY;
    private boolean mRestoreItem;
    private int mTextColorCenter = Color.BLACK;
    private int mTextSizeSp = 18;
    private boolean mDialog;
    private int mOption1, mOption2, mOption3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    /** true: a change in one column returns the columns after it to their first item. */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        mRestoreItem = restoreItem;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        mTextColorCenter = color;
        return this;
    }

    /** Item text size in sp. */
    public OptionsPickerBuilder setContentTextSize(int sizeSp) {
        mTextSizeSp = sizeSp;
        return this;
    }

    /** true: centred dialog; false: sheet at the bottom of the screen. */
    public OptionsPickerBuilder isDialog(boolean dialog) {
        mDialog = dialog;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        mOption1 = option1;
        mOption2 = option2;
        mOption3 = option3;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> view = new OptionsPickerView<>(mContext, mListener, mTitle, mDividerColor,
                mRestoreItem, mTextColorCenter, mTextSizeSp, mDialog);
        view.setSelectOptions(mOption1, mOption2, mOption3);
        return view;
    }
}
