/*
 * Supplies a wheel's text items by index, plus their count and maximum length.
 */
package com.velmelia.velmelia.widget.wheelview;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();

}
