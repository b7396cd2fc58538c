/*
 * Receives which button of a DialogUtil dialog was clicked, before the dialog is dismissed.
 */
package com.velmelia.velmelia.utils;

import android.app.Dialog;

public interface DialogCallback {
    void onConfirm(Dialog dialog);

    void onCancle(Dialog dialog);
}
