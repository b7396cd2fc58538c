/*
 * A confirm/cancel message box styled MessageDelDialog, with an optional body, secondary text and
 * title chosen by the constructor. onCreate copies only non-empty texts into the layout, so empty
 * ones keep the layout's own wording. Both buttons tell the listener, if one is set, and then
 * dismiss.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RLinearLayout;

public class BindingDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTeam, mtTvContent,mTvCancel,mTvOk,mTvTitle;
    private String title, content, btnMsg, bindContent;
    private RLinearLayout mCancel, mConfirm;

    private ConfirmListener listener;

    public BindingDialog(@NonNull Context context, String content) {
        super(context, R.style.MessageDelDialog);
        this.content = content;
    }

    public BindingDialog(@NonNull Context context, String content, String bindContent) {
        super(context, R.style.MessageDelDialog);
        this.content = content;
        this.bindContent = bindContent;
    }

    public BindingDialog(@NonNull Context context, String mTitle, String content, String btnMsg) {
        super(context, R.style.MessageDelDialog);
        this.title = mTitle;
        this.content = content;
        this.btnMsg = btnMsg;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding);
        mTvTeam = findViewById(R.id.mTvTeam);
        mtTvContent = findViewById(R.id.mtTvContent);
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvCancel = findViewById(R.id.mTvCancel);
        mTvOk = findViewById(R.id.mTvOk);
        mCancel = findViewById(R.id.unified_cancel);
        mConfirm = findViewById(R.id.unified_confirm);

        if (!TextUtils.isEmpty(content)){
            mtTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(bindContent)){
            mTvTeam.setText(bindContent);
        }
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }

        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // A click that AntiShake.check flags for this view id is dropped entirely, with no
        // callback and no dismiss.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            // The click targets are the unified_cancel and unified_confirm containers, not the
            // mTvCancel and mTvOk text views.
            case R.id.unified_cancel:
                if (null != listener) {
                    // The listener runs before dismiss, so it sees the dialog still showing.
                    listener.onDisMiss();
                }
                dismiss();
                break;
            case R.id.unified_confirm:
                if (null != listener) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * Optional; without a listener both buttons only dismiss.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onDisMiss();
    }

}
