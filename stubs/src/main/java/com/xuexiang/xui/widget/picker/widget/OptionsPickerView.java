/* Stand-in for the XUI library (com.xuexiang.xui): the linked options picker (e.g. province / city / district).
 * A dialog with a title bar ("取消", title, "确定") over up to three NumberPicker columns; the confirm button hands
 * the chosen indexes to the OnOptionsSelectListener. */
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewData;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Extends Dialog here. XUI's OptionsPickerView instead extends the library's own BasePickerView
 * and draws its columns with WheelView rather than NumberPicker.
 */
public class OptionsPickerView<T> extends Dialog {

    private final OnOptionsSelectListener mListener;
    private final boolean mRestoreItem;
    private final NumberPicker[] mColumns = new NumberPicker[3];
    private final int[] mSelected = new int[3];
    private List<T> mItems1;
    private List<List<T>> mItems2;
    private List<List<List<T>>> mItems3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int dividerColor,
                             boolean restoreItem, int textColor, int textSizeSp, boolean dialog) {
        super(context);
        mListener = listener;
        mRestoreItem = restoreItem;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = barText(context, title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        TextView confirm = barText(context, "确定");
        confirm.setOnClickListener(v -> {
            if (!mListener.onOptionsSelect(v, mColumns[0].getValue(), mColumns[1].getValue(), mColumns[2].getValue())) {
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setTextColor(textColor);
            picker.setTextSize(textPx);
            final int column = i;
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                mSelected[column] = newVal;
                if (mRestoreItem) {
                    for (int k = column + 1; k < 3; k++) {
                        mSelected[k] = 0;
                    }
                }
                refresh();
            });
            mColumns[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        setContentView(root);

        Window window = getWindow();
        if (window != null && !dialog) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView barText(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(0xFF1E88E5);
        view.setText(text);
        return view;
    }

    /**
     * Items of the three columns: the second column shows options2Items.get(option1), the third
     * options3Items.get(option1).get(option2). Pass null for a column that is not used.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
        refresh();
    }

    /** Selects the given index in each column (also usable while the picker shows). */
    public void setSelectOptions(int option1, int option2, int option3) {
        mSelected[0] = option1;
        mSelected[1] = option2;
        mSelected[2] = option3;
        refresh();
    }

    private void refresh() {
        if (mItems1 == null) {
            return;
        }
        mSelected[0] = fill(mColumns[0], mItems1, mSelected[0]);
        List<T> items2 = mItems2 == null || mSelected[0] >= mItems2.size() ? null : mItems2.get(mSelected[0]);
        mSelected[1] = fill(mColumns[1], items2, mSelected[1]);
        List<T> items3 = null;
        if (mItems3 != null && mSelected[0] < mItems3.size() && mSelected[1] < mItems3.get(mSelected[0]).size()) {
            items3 = mItems3.get(mSelected[0]).get(mSelected[1]);
        }
        mSelected[2] = fill(mColumns[2], items3, mSelected[2]);
    }

    /** Shows the items in the column (hidden when there are none) and returns the index kept selected. */
    private int fill(NumberPicker column, List<T> items, int selected) {
        column.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(texts.length - 1);
        column.setDisplayedValues(texts);
        int index = Math.max(0, Math.min(selected, texts.length - 1));
        column.setValue(index);
        return index;
    }
}
