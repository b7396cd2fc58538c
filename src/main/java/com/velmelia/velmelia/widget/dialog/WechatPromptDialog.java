/*
 * Shows a confirm-or-cancel prompt with no title; the dialog itself handles clicks on both
 * buttons. Cancel only dismisses it. OK first calls the optional listener and then dismisses, so
 * the callback runs while the dialog is still showing. Touching outside also closes it without
 * calling the listener.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class WechatPromptDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ConfirmListener listener;

    public WechatPromptDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);

    }

    public WechatPromptDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before findViewById, because the buttons exist only after
        // setContentView.
        initView();

        RTextView mTvCancel = (RTextView) findViewById(R.id.mTvCancel);
        RTextView mTvOk = (RTextView) findViewById(R.id.mTvOk);

        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);

    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wechat_prompt);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons registered in onCreate route clicks here.
        switch (v.getId()) {
            case R.id.mTvCancel:
                dismiss();
                break;

            case R.id.mTvOk:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Returns this, so setting the listener can be chained between construction and show().
     */
    public WechatPromptDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

}
