/*
 * A two-button prompt styled MessageDelDialog, with body text and optional button labels. Cancel
 * or a tap outside closes it without a callback. OK calls ConfirmListener.onConfirm, if a listener
 * is set, and then closes it. Clicks are handled directly, with no AntiShake filtering.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class CallPhoneDialog extends Dialog implements View.OnClickListener {
    private String content, leftMsg, rightMsg;

    private Context context;

    private ConfirmListener listener;

    public CallPhoneDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
    }

    public CallPhoneDialog(@NonNull Context context) {


        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public CallPhoneDialog(@NonNull Context context, String content, String leftMsg, String rightMsg) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.content = content;
        this.leftMsg = leftMsg;
        this.rightMsg = rightMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the no-title feature and the content view before the lookups below, since
        // requestWindowFeature must come before setContentView.
        initView();
        TextView mTvContent;
        RTextView mTvCancel, mTvOk;

        mTvContent = findViewById(R.id.mTvContent);
        mTvCancel = findViewById(R.id.mTvCancel);
        mTvOk = findViewById(R.id.mTvOk);


        // Empty or null texts leave the layout's own wording in place.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(leftMsg)) {
            mTvCancel.setText(leftMsg);
        }
        if (!TextUtils.isEmpty(rightMsg)) {
            mTvOk.setText(rightMsg);
        }

        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_phone);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                dismiss();
                break;

            // onConfirm runs before dismiss, while the dialog is still showing.
            case R.id.mTvOk:
                if (null != listener) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns this for chaining; with no listener, OK just closes the dialog.
     */
    public CallPhoneDialog setConfirmListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
