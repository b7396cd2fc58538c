/*
 * A single-action form of the bottom message dialog. The cancel button is hidden, and the close
 * icon or a tap outside closes the dialog without telling anyone. OK calls
 * ConfirmListener.onConfirm and leaves the dialog open, so the listener decides whether to
 * dismiss. The title, body and OK label replace the layout defaults only when they are non-empty.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class BottomOneDialog extends Dialog implements View.OnClickListener {
    private String title, content, leftMsg, rightMsg;

    private Context context;

    private ConfirmListener listener;

    public BottomOneDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
    }

    public BottomOneDialog(@NonNull Context context) {


        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public BottomOneDialog(@NonNull Context context, String title, String content) {


        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    public BottomOneDialog(@NonNull Context context, String title, String content, String leftMsg, String rightMsg) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftMsg = leftMsg;
        this.rightMsg = rightMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        TextView mTvTitle, mTvContent;
        RTextView mTvCancel, mTvOk;
        ImageView mIvClose;

        mTvTitle = findViewById(R.id.mTvTitle);
        mTvContent = findViewById(R.id.mTvContent);

        mTvCancel = findViewById(R.id.mTvCancel);
        mIvClose = findViewById(R.id.mIvClose);
        mTvOk = findViewById(R.id.mTvOk);

        // The button is hidden before the texts are applied, so leftMsg is still written into it
        // but is never seen.
        mTvCancel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(leftMsg)) {
            mTvCancel.setText(leftMsg);
        }
        if (!TextUtils.isEmpty(rightMsg)) {
            mTvOk.setText(rightMsg);
        }

        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    /**
     * requestWindowFeature must come before setContentView, which is why onCreate calls this
     * before any findViewById.
     */
    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_one);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        // A click that AntiShake.check flags for this id is dropped.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            // The close icon and the hidden cancel button share one path: dismiss, with no
            // callback.
            case R.id.mIvClose:
            case R.id.mTvCancel:
                dismiss();
                break;

            // There is no dismiss here; the dialog stays up after onConfirm returns.
            case R.id.mTvOk:
                if (null != listener) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public BottomOneDialog setConfirmListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
