/*
 * Shows a message dialog with an optional title, an optional message and one confirm area whose
 * label can be replaced. The constructors only store the strings. onCreate inflates the layout,
 * fills and reveals the non-empty parts, and wires the confirm area to onClick. A confirm tap
 * reaches the listener and closes the dialog only when a listener has been set.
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

public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView messageTextView;
    private TextView titleTextView;
    private TextView btn_message;
    private ConfirmListener listener;
    private LinearLayout mConfirm;
    private String mMassage;
    private String  mTitle;
    private String  btnMsg;

    public CommonDialog(Context context) {
        super(context, R.style.MessageDelDialog);
    }

    public CommonDialog(Context context, String msg) {
        super(context, R.style.MessageDelDialog);
        this.mMassage = msg;
    }

    public CommonDialog(Context context, String title, String msg) {
        super(context, R.style.MessageDelDialog);
        this.mTitle = title;
        this.mMassage = msg;
    }

    public CommonDialog(Context context,String title, String msg,String btn_message) {
        super(context, R.style.MessageDelDialog);
        this.mTitle = title;
        this.mMassage = msg;
        this.btnMsg=btn_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        messageTextView = findViewById(R.id.message_message);
        btn_message = findViewById(R.id.btn_message);
        titleTextView = findViewById(R.id.title_message);
        // A non-empty string switches its view to VISIBLE. A null or empty string leaves the view
        // at whatever visibility the layout declares.
        if (!TextUtils.isEmpty(mMassage)) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(mMassage);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(mTitle);
        }
        // A custom label also turns the button text red4343. Without one, the layout's label and
        // color stay.
        if(!TextUtils.isEmpty(btnMsg)) {
            btn_message.setText(btnMsg);
            btn_message.setTextColor(CommonUtils.getColor(R.color.red4343));
        }
        mConfirm = findViewById(R.id.message_confirm);
        mConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // dismiss sits inside the null check, so with no listener the tap does nothing and the
            // dialog stays open.
            case R.id.message_confirm:
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Returns nothing, so unlike the bottom dialogs this setter cannot be chained.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
