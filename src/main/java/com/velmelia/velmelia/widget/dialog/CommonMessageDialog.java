/*
 * Shows a message dialog with an optional title, an optional message and one confirm area, using
 * the same view ids as CommonDialog but inflating dialog_common_message. onCreate sets each text
 * view's visibility explicitly, so what is shown depends only on the strings passed in and not on
 * the layout defaults. Every constructor takes a message, and only the four-argument one sets the
 * button label.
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
import com.velmelia.velmelia.utils.CommonUtils;

/**
 * Message dialog whose confirm tap dismisses and then calls the listener, if one is set.
 */
public class CommonMessageDialog extends Dialog implements View.OnClickListener {

    /**
     * These three text views are looked up in onCreate and are null until then.
     */
    private TextView messageTextView;
    private TextView titleTextView;
    private TextView btn_message;
    private ConfirmListener listener;
    private LinearLayout mConfirm;
    private String mMassage;
    private String  mTitle;
    private String  btnMsg;

    public CommonMessageDialog(Context context, String msg) {
        super(context, R.style.MessageDelDialog);
        this.mMassage = msg;
    }

    public CommonMessageDialog(Context context, String title, String msg) {
        super(context, R.style.MessageDelDialog);
        this.mTitle = title;
        this.mMassage = msg;
    }

    public CommonMessageDialog(Context context,String title, String msg,String btn_message) {
        super(context, R.style.MessageDelDialog);
        this.mTitle = title;
        this.mMassage = msg;
        this.btnMsg=btn_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_message);
        messageTextView = findViewById(R.id.message_message);
        btn_message = findViewById(R.id.btn_message);
        titleTextView = findViewById(R.id.title_message);
        // Example: a null title with message "X" leaves the title GONE and shows "X"; if both are
        // empty, both text views are hidden.
        if (!TextUtils.isEmpty(mMassage)) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(mMassage);
        } else {
            messageTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(mTitle);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        // A non-empty label replaces the button text and turns it red4343. Otherwise the layout's
        // label and color stay.
        if(!TextUtils.isEmpty(btnMsg)) {
            btn_message.setText(btnMsg);
            btn_message.setTextColor(CommonUtils.getColor(R.color.red4343));
        }
        mConfirm = findViewById(R.id.message_confirm);
        mConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only message_confirm is matched, since it is the one view registered with this handler
        // in onCreate.
        switch (view.getId()) {
            case R.id.message_confirm:
                // Closes regardless of any listener, then invokes onConfirm if one is set.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * A new listener replaces the previous one. Passing null turns confirm into a plain close
     * button.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
