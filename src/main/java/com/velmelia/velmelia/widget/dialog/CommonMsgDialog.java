/*
 * Shows a confirm-or-cancel dialog with a message and a confirm button that can be relabelled.
 * onCreate sets the message text, binds both button containers to onClick, and replaces the
 * confirm label only when one was given. onClick first drops rapid repeat taps through AntiShake.
 * It then calls onDisMiss or onConfirm on the listener, if one is set, and always dismisses
 * afterwards.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RLinearLayout;

public class CommonMsgDialog extends Dialog implements View.OnClickListener {

    private TextView messageTextView;
    private RLinearLayout mCancel;
    private RLinearLayout mConfirm;
    private ConfirmListener listener;
    private String mMassage;
    private String  btnMsg;

    public CommonMsgDialog(Context context,String msg) {
        super(context, R.style.MessageDelDialog);
        this.mMassage = msg;
    }

    public CommonMsgDialog(Context context, String msg, String btnMsg) {
        super(context, R.style.MessageDelDialog);
        this.mMassage = msg;
        this.btnMsg = btnMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_msg);
        messageTextView = findViewById(R.id.unified_message);
        // The message is set without an emptiness check, unlike the button label below.
        messageTextView.setText(mMassage);
        mCancel = findViewById(R.id.unified_cancel);
        mCancel.setOnClickListener(this);
        mConfirm = findViewById(R.id.unified_confirm);
        // mTvOk is only looked up for relabelling. Taps are registered on unified_confirm, not on
        // this text view.
        TextView mTvOk = findViewById(R.id.mTvOk);
        mConfirm.setOnClickListener(this);
        if(!TextUtils.isEmpty(btnMsg)) {
            mTvOk.setText(btnMsg);
        }

    }

    @Override
    public void onClick(View view) {

        // When the check reports a repeat, the method returns before the switch, so that tap
        // triggers neither a callback nor dismiss.
        if (AntiShake.check(view.getId())) {     //判断是否多次点击
            return;
        }

        switch (view.getId()) {
            case R.id.unified_cancel:
                if (listener != null) {
                    listener.onDisMiss();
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

    /**
     * Returns this so the call can be chained before show.
     */
    public CommonMsgDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
        void onDisMiss();

    }

    /**
     * Only logs the detach after the framework handling; it does not touch the listener or the
     * views.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KLog.a("onDetachedFromWindow");

    }


}
