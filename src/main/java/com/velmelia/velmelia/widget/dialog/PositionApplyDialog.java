/*
 * Full-width confirm dialog anchored to the bottom of the screen, with optional title and content
 * text, a cancel button and an OK button. onCreate sets up the window through initView, then binds
 * the views and overrides their texts only for non-empty strings. OK reports to the
 * ConfirmListener set through setConfirmListener and then dismisses; cancel only dismisses.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class PositionApplyDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private Context context;
    private PositionApplyDialog.ConfirmListener listener;

    public PositionApplyDialog(Context context,int themeResId) {
        super(context,R.style.MessageDelDialog);
    }

    public PositionApplyDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    /**
     * Other constructors leave title and content null, so the layout's default texts stay.
     */
    public PositionApplyDialog(Context context, String title, String content) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        TextView tvTitle = findViewById(R.id.mTvTitle);
        TextView tvContent = findViewById(R.id.mTvContent);
        RTextView tvCancel = findViewById(R.id.mTvCancel);
        RTextView tvOk = findViewById(R.id.mTvOk);

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // Null or empty strings keep whatever text the layout defines.
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
    }

    /**
     * Runs before any findViewById, since the views exist only after setContentView.
     */
    private void initView(){
        // requestWindowFeature must precede setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_position_apply);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a bottom
        // sheet that slides with the AnimBottom style.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.mTvCancel) {
            //取消
            dismiss();

        } else if (i == R.id.mTvOk) {
            //确定
            if (listener != null) {
                // The listener receives the OK button's id and runs before dismiss(), while the
                // dialog is still showing.
                listener.onConfirm(view.getId());
            }
            dismiss();

        }
    }


    public interface ConfirmListener {
        void onConfirm(int btnId);
    }

    /**
     * Returns this so the call can be chained with show().
     */
    public PositionApplyDialog setConfirmListener(PositionApplyDialog.ConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
