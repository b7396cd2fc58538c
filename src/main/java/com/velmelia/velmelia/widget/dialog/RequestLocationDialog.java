/*
 * Asks the user about location permission in a themed dialog with optional replacement text, and
 * forwards the choice: cancel calls onCancel, OK calls onConfirm. Both buttons notify the listener
 * first and then dismiss, so the callback runs while the dialog is still showing.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velmelia.velmelia.R;

/**
 * 获取定位权限弹框
 */
public class RequestLocationDialog extends Dialog implements View.OnClickListener {
    private String content;

    public RequestLocationDialog(Context context) {
        super(context, R.style.MessageDelDialog);
    }

    public RequestLocationDialog(Context context, String content) {
        super(context, R.style.MessageDelDialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_location);
        TextView mTvContent = findViewById(R.id.mTvContent);
        TextView mTvCancel = findViewById(R.id.mTvCancel);
        TextView mTvOk = findViewById(R.id.mTvOk);
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        // Without content, the text from the layout stays.
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //拒绝
            case R.id.mTvCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                // Dismiss runs whether or not a listener is set, so either button always closes
                // the dialog.
                dismiss();
                break;
            //同意
            case R.id.mTvOk:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private ConfirmListener listener;

    public interface ConfirmListener {
        //同意权限
        void onConfirm();

        //拒绝权限
        void onCancel();
    }

    /**
     * Replaces any earlier listener. It should be set before the user can tap.
     */
    public void setConfirmListener(final ConfirmListener listener) {
        this.listener = listener;
    }
}
