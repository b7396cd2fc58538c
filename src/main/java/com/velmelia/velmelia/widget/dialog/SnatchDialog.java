/*
 * Simple confirm dialog with an optional title and message, using the theme's default window
 * placement. Only non-empty texts are written and made visible. Tapping the confirm area notifies
 * ConfirmListener.onConfirm and then dismisses.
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

public class SnatchDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    /**
     * The message body, set only through the one- and two-text constructors.
     */
    private String mMassage;
    private ConfirmListener listener;
    private LinearLayout mConfirm;
    private TextView titleTextView;
    private TextView messageTextView;

    public SnatchDialog(Context context) {
        super(context, R.style.MessageDelDialog);
    }

    public SnatchDialog(Context context, String message) {
        super(context, R.style.MessageDelDialog);
        this.mMassage = message;
    }

    public SnatchDialog(Context context, String title, String message) {
        super(context, R.style.MessageDelDialog);
        this.mTitle = title;
        this.mMassage = message;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_snatch);
        messageTextView = findViewById(R.id.message_message);
        titleTextView = findViewById(R.id.title_message);
        // Each view is only made visible when its text is non-empty; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(mMassage)) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(mMassage);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(mTitle);
        }

        mConfirm = findViewById(R.id.message_confirm);
        mConfirm.setOnClickListener(this);
    }

    /**
     * The dialog itself is the click listener, so the id check picks out the confirm area.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_confirm) {
            // The listener runs before dismiss, and dismiss happens even with no listener set.
            if (listener != null) listener.onConfirm();
            dismiss();
        }

    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

}
