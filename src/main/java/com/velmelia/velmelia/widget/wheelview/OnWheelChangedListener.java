/*
 * Callback for a wheel whose value moved from oldValue to newValue.
 */
package com.velmelia.velmelia.widget.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
