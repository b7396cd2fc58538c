/*
 * Callback reporting which item index was clicked on a wheel.
 */
package com.velmelia.velmelia.widget.wheelview;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
