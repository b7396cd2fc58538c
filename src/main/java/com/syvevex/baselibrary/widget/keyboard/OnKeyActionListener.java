/*
 * Callback receiving a string from key actions, during processing and at finish.
 */
package com.syvevex.baselibrary.widget.keyboard;

public interface OnKeyActionListener {
    void onProcess(String str);

    void onFinish(String str);
}
