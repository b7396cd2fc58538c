/*
 * A confirm-or-cancel message dialog whose message, button texts and message colour come from the
 * constructor. The shorter constructors chain to the five-argument one, so the default colour is
 * R.color.gray99 and the no-argument form shows empty strings. Only confirm reaches
 * ConfirmListener; cancel just dismisses.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;

public class MessageDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mCancel;
    private LinearLayout mConfirm;
    private TextView messageTextView;
    private ConfirmListener listener;
    private String mMassage, text_cancel, text_Confirm;
    private TextView textCancel;
    private TextView textConfirm;
    /**
     * Holds a colour resource id, not a colour value; onCreate resolves it through the context's
     * resources.
     */
    private int mTitleColorRes;


    public MessageDialog(Context context, String message, String cancel, String confirm) {
        this(context, message, cancel, confirm, R.color.gray99);
    }

    public MessageDialog(Context context) {
        // Passes empty strings rather than null, so setText in onCreate clears the layout's text
        // for the message and for both buttons.
        this(context, "", "", "");
    }

    public MessageDialog(Context context, String message, String cancel, String confirm, int titleColorRes) {
        super(context, R.style.MessageDelDialog);
        this.mMassage = message;
        this.text_cancel = cancel;
        this.text_Confirm = confirm;
        this.mTitleColorRes = titleColorRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        messageTextView = findViewById(R.id.pay_message);
        // Resolves the stored resource id here; an id that is not a colour resource makes getColor
        // throw.
        messageTextView.setTextColor(getContext().getResources().getColor(mTitleColorRes));
        messageTextView.setText(mMassage);
        mCancel = (LinearLayout) findViewById(R.id.pay_cancel);
        mCancel.setOnClickListener(this);
        mConfirm = (LinearLayout) findViewById(R.id.pay_confirm);
        textCancel = findViewById(R.id.text_cancel);
        textCancel.setText(text_cancel);
        textConfirm = findViewById(R.id.text_confirm);
        textConfirm.setText(text_Confirm);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes without a callback; only confirm notifies the listener, and it does so
            // before dismiss.
            case R.id.pay_cancel:
                dismiss();
                break;
            case R.id.pay_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
