/*
 * Confirmation dialog for a clock-in action. It shows an optional title, button label and a
 * clock-in standard line, and passes taps on the confirm area to a ConfirmListener. Constructors
 * only store the strings. onCreate inflates the layout, applies the stored strings and registers
 * the click handler. The dialog does not dismiss itself on confirm; that is left to the listener
 * or the caller.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;

/**
 * 打卡弹框标准确认框
 */
public class PunchCardDialog extends Dialog implements View.OnClickListener {

    private TextView messageTextView;
    private TextView btn_message;
    private TextView titleTextView;
    private LinearLayout mConfirm;
    private TextView mTvDaka;
    private String mTitle;
    private String entStandard;
    private String btnMsg;
    private ConfirmListener listener;


    /**
     * Shorter constructors leave the missing strings null, so the layout's defaults are used for
     * title and button text.
     */
    public PunchCardDialog(Context context,String title, String message,String btnMsg) {
        super(context, R.style.MessageDelDialog);
        this.mTitle = title;
        this.entStandard = message;
        this.btnMsg = btnMsg;
    }

    public PunchCardDialog(Context context) {
        super(context, R.style.MessageDelDialog);
    }

    public PunchCardDialog(Context context,String message) {
        super(context, R.style.MessageDelDialog);
        this.entStandard = message;
    }

    public PunchCardDialog(Context context,String title,String message) {
        super(context, R.style.MessageDelDialog);
        this.mTitle = title;
        this.entStandard = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_punch_card);
        messageTextView = ((TextView) findViewById(R.id.message_message));
        btn_message = ((TextView) findViewById(R.id.btn_message));
        titleTextView = ((TextView) findViewById(R.id.title_message));
        mTvDaka = (TextView) findViewById(R.id.mTvDaka);
        if (!TextUtils.isEmpty(mTitle)) {
            titleTextView.setText(mTitle);
        }
        if (!TextUtils.isEmpty(btnMsg)) {
            btn_message.setText(btnMsg);
        }

        // An empty standard clears the line. Otherwise the label prefix is prepended, so a message
        // "A" shows as "打卡标准：A".
        if (TextUtils.isEmpty(entStandard)){
            mTvDaka.setText("");
        }else {
            mTvDaka.setText("打卡标准："+ entStandard);
        }

        mConfirm = (LinearLayout) findViewById(R.id.message_confirm);
        mConfirm.setOnClickListener(this);
    }

    /**
     * Only the confirm area reacts. The dialog stays open after onConfirm unless the listener
     * dismisses it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.message_confirm) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Read at click time, so it can be set before or after show().
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
