/* Stand-in for the XUI library (com.xuexiang.xui): listener of the options picker's confirm button. */
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /**
     * Gets the index chosen in each column (0 for a column that is not used).
     *
     * @return true to keep the picker open, false to close it
     */
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
