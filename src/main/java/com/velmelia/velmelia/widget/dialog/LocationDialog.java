/*
 * A two-button prompt that reports the user's choice through ConfirmListener; the buttons default
 * to allow and deny labels. The constructors store the message and the optional button labels, and
 * onCreate lays them out. Whether confirmMsg is empty decides both the padding and the alignment
 * of the message. Each button calls its callback when a listener is set, then dismisses.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RLinearLayout;

public class LocationDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mCancel;
    private LinearLayout mConfirm;
    private TextView messageTextView;
    private ConfirmListener listener;
    private String mMassage, cancelMsg, confirmMsg;

    public LocationDialog(Context context, String message) {
        super(context, R.style.MessageDelDialog);
        this.mMassage = message;
    }

    public LocationDialog(Context context, String message, String cancelMsg, String confirmMsg) {
        super(context, R.style.MessageDelDialog);
        this.mMassage = message;
        this.cancelMsg = cancelMsg;
        this.confirmMsg = confirmMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_msg);
        messageTextView = findViewById(R.id.unified_message);
        // Both dimensions are read from resources and cast to int, which drops any fraction.
        int x104 = (int) CommonUtils.getDimens(R.dimen.x104);
        int x62 = (int) CommonUtils.getDimens(R.dimen.x62);
        // With no confirm label, as from the two-argument constructor, the message gets x104
        // padding on both sides and is aligned left and vertically centred. With a label, it gets
        // x62 padding and is fully centred.
        messageTextView.setPadding(TextUtils.isEmpty(confirmMsg) ? x104 : x62, 0, TextUtils.isEmpty(confirmMsg) ? x104 : x62, 0);
        messageTextView.setGravity(TextUtils.isEmpty(confirmMsg) ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        messageTextView.setText(mMassage);
        // The fields are typed LinearLayout, but these views are cast to RLinearLayout, so the
        // layout must declare that class for these ids.
        mCancel = (RLinearLayout) findViewById(R.id.unified_cancel);
        mConfirm = (RLinearLayout) findViewById(R.id.unified_confirm);
        ((TextView) findViewById(R.id.mTvOk)).setText(TextUtils.isEmpty(confirmMsg) ? "允许" : confirmMsg);
        ((TextView) findViewById(R.id.mTvCancel)).setText(TextUtils.isEmpty(cancelMsg) ? "不允许" : cancelMsg);
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unified_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.unified_confirm:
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
        void onCancel();

        void onConfirm();
    }
}
