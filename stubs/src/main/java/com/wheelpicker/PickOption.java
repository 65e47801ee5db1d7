/* Stand-in for the WheelPicker library (com.wheelpicker): look of the picker (title bar texts and colours, items). */
package com.wheelpicker;

import android.content.Context;
import android.graphics.Color;

public class PickOption {

    int leftTitleColor = Color.BLUE;
    int rightTitleColor = Color.BLUE;
    int middleTitleColor = Color.BLACK;
    int titleBackground = Color.LTGRAY;
    String leftTitleText = "取消";
    String rightTitleText = "确定";
    String middleTitleText = "";
    int itemTextColor = Color.BLACK;
    int itemLineColor = Color.LTGRAY;
    /** In pixels; 0 keeps the picker's own size. */
    int itemTextSize;
    /** Extra vertical space of the wheel in pixels. */
    int itemSpace;

    public static Builder getPickDefaultOptionBuilder(Context context) {
        // The context goes unused in this stub, and every default is a fixed field value, whereas
        // the library reads its defaults from resources.
        return new Builder();
    }

    public static class Builder {
        private final PickOption option = new PickOption();

        public Builder setLeftTitleColor(int color) {
            option.leftTitleColor = color;
            return this;
        }

        public Builder setRightTitleColor(int color) {
            option.rightTitleColor = color;
            return this;
        }

        public Builder setMiddleTitleColor(int color) {
            option.middleTitleColor = color;
            return this;
        }

        public Builder setTitleBackground(int color) {
            option.titleBackground = color;
            return this;
        }

        public Builder setLeftTitleText(String text) {
            option.leftTitleText = text;
            return this;
        }

        public Builder setRightTitleText(String text) {
            option.rightTitleText = text;
            return this;
        }

        public Builder setMiddleTitleText(String text) {
            option.middleTitleText = text;
            return this;
        }

        public Builder setItemTextColor(int color) {
            option.itemTextColor = color;
            return this;
        }

        public Builder setItemLineColor(int color) {
            option.itemLineColor = color;
            return this;
        }

        public Builder setItemTextSize(int sizePx) {
            option.itemTextSize = sizePx;
            return this;
        }

        public Builder setItemSpace(int spacePx) {
            option.itemSpace = spacePx;
            return this;
        }

        public PickOption build() {
            return option;
        }
    }
}
