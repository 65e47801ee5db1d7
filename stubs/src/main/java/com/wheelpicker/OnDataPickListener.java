/* Stand-in for the WheelPicker library (com.wheelpicker): listener of the one-column data picker. */
package com.wheelpicker;

public interface OnDataPickListener<T> {
    /**
     * @param index position of the chosen item in the list given to the picker
     * @param data  the chosen item's text
     * @param item  the chosen item
     */
    void onDataPicked(int index, String data, T item);
}
