/*
 * A two-button message dialog styled MessageDelDialog. The title, body and button labels replace
 * the layout's defaults only when they are non-empty. Cancel tells the listener and then closes.
 * OK only tells the listener and leaves the dialog open for the caller to close. A tap outside
 * also closes it, with no callback.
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

import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class BottomDialog extends Dialog implements View.OnClickListener {
    private String title, content, leftMsg, rightMsg;
    private Context context;

    private ConfirmListener listener;

    public BottomDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
    }

    public BottomDialog(@NonNull Context context) {


        super(context,R.style.MessageDelDialog);
        this.context = context;
    }
    public BottomDialog(@NonNull Context context, String title,String content) {


        super(context,R.style.MessageDelDialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    public BottomDialog(@NonNull Context context,String title, String content, String leftMsg, String rightMsg) {
        super(context,R.style.MessageDelDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftMsg = leftMsg;
        this.rightMsg = rightMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because requestWindowFeature has to come before setContentView.
        // The findViewById calls below also need that content in place.
        initView();
        TextView mTvTitle,mTvContent;
        RTextView mTvCancel,mTvOk;

        mTvTitle = findViewById(R.id.mTvTitle);
        mTvContent = findViewById(R.id.mTvContent);

        mTvCancel = findViewById(R.id.mTvCancel);
        mTvOk= findViewById(R.id.mTvOk);

        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(leftMsg)){
            mTvCancel.setText(leftMsg);
        }
        if (!TextUtils.isEmpty(rightMsg)){
            mTvOk.setText(rightMsg);
        }

        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // A click that AntiShake.check flags for this id is ignored.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {

            case R.id.mTvCancel:
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
                break;

            // Unlike cancel, confirm does not dismiss; onConfirm must call dismiss if the dialog
            // should close.
            case R.id.mTvOk:
                if (null != listener) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public BottomDialog setConfirmListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

}
