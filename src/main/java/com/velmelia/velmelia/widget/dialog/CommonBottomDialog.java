/*
 * A bottom action sheet with report, delete and cancel rows, styled ActionSheetDialogStyle and
 * lifted above the bottom edge of the screen. Each row calls its matching ConfirmListener method,
 * if a listener is set, and then dismisses, so every tap closes the sheet. The window placement is
 * set in onCreate once the content view is in place.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class CommonBottomDialog extends Dialog implements View.OnClickListener {

    private TextView mTvReport, mTvDelete;
    private RTextView mTvCancel;
    private String mMassage, btnMsg;

    private ConfirmListener listener;

    public CommonBottomDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public CommonBottomDialog(@NonNull Context context, String mMassage) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mMassage = mMassage;
    }

    public CommonBottomDialog(@NonNull Context context, String mMassage, String mBtnMessage) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mMassage = mMassage;
        this.btnMsg = mBtnMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_bottom);



        // With bottom gravity, lp.y is an offset up from the bottom edge, so the sheet sits 60
        // pixels above it.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 设置Dialog从窗体底部弹出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获得窗口属性
        lp.y = 60;// 设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);

        mTvReport = findViewById(R.id.mTvReport);
        mTvDelete = findViewById(R.id.mTvDelete);
        mTvCancel = findViewById(R.id.mTvCancel);

        mTvReport.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // For all three rows the listener runs first and dismiss second; with no listener a
            // tap only closes the sheet.
            case R.id.mTvReport:
                if (null != listener) {
                    listener.onReport();
                }
                dismiss();
                break;

            case R.id.mTvDelete:
                if (null != listener) {
                    listener.onDelete();
                }
                dismiss();
                break;
            case R.id.mTvCancel:
                if (null != listener) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns this for chaining. The listener is read at click time, so it can be set before or
     * after show.
     */
    public CommonBottomDialog setConfirmListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KLog.a("onDetachedFromWindow");
    }

    public interface ConfirmListener {
        void onReport();

        void onDelete();
        void onCancel();
    }

}
