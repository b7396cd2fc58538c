/*
 * Callback contract with one method for a left click and one for a right click.
 */
package com.syvevex.baselibrary.widget.view;

public interface ActionBarClickListener {
    void onLeftClick();
    void onRightClick();
}
