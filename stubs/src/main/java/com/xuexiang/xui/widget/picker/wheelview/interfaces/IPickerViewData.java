/* Stand-in for the XUI library (com.xuexiang.xui): an item that gives the picker its own display text. */
package com.xuexiang.xui.widget.picker.wheelview.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
