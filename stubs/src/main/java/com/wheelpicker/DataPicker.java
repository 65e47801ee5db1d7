/* Stand-in for the WheelPicker library (com.wheelpicker): the one-column data picker. A bottom dialog with a title
 * bar (left text cancels, right text confirms) over one NumberPicker; confirming hands the chosen item to the listener. */
package com.wheelpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public final class DataPicker {

    private DataPicker() {
    }

    /**
     * Shows the items (their toString) with initData selected when it is in the list. Confirming with an empty
     * list does nothing but close.
     */
    public static <T> void pickData(Context context, T initData, final List<T> data, PickOption option,
                                    final OnDataPickListener<T> listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(option.titleBackground);
        TextView left = barText(context, option.leftTitleText, option.leftTitleColor, pad);
        TextView middle = barText(context, option.middleTitleText, option.middleTitleColor, pad);
        middle.setGravity(Gravity.CENTER);
        TextView right = barText(context, option.rightTitleText, option.rightTitleColor, pad);
        bar.addView(left);
        bar.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(right);
        root.addView(bar);

        final NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setTextColor(option.itemTextColor);
        if (option.itemTextSize > 0) {
            picker.setTextSize(option.itemTextSize);
        }
        picker.setPadding(0, option.itemSpace, 0, option.itemSpace);
        String[] texts = new String[data.isEmpty() ? 1 : data.size()];
        texts[0] = "";
        int selected = 0;
        for (int i = 0; i < data.size(); i++) {
            texts[i] = String.valueOf(data.get(i));
            if (initData != null && initData.equals(data.get(i))) {
                selected = i;
            }
        }
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(selected);
        root.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(option.itemLineColor);
        root.addView(line, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        left.setOnClickListener(v -> dialog.dismiss());
        right.setOnClickListener(v -> {
            dialog.dismiss();
            if (!data.isEmpty()) {
                int index = picker.getValue();
                listener.onDataPicked(index, String.valueOf(data.get(index)), data.get(index));
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static TextView barText(Context context, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }
}
