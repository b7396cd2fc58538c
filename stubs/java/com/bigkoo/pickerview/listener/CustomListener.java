package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView 4.x (not served here): called with the picker's custom layout
 * once it is inflated, so the app can wire its own buttons.
 */
public interface CustomListener {

    void customLayout(View v);
}
