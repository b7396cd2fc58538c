/*
 * Callback pair for a two-button dialog; each callback receives the dialog.
 */
package com.velmelia.velmelia.widget.update;

import android.content.DialogInterface;

/**
 * 确认/取消两个按钮的对话框回调
 */
public interface OnDialogClickListener {

    void onOkClick(DialogInterface dialog);

    void onCancelClick(DialogInterface dialog);
}
