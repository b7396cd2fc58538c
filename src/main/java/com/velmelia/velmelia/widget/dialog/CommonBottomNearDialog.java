/*
 * Shows a bottom action sheet with report, delete and cancel rows and passes the tapped row to a
 * ConfirmListener. onCreate inflates the layout, pins the window to the bottom, binds the three
 * rows and registers this dialog as their click handler. Each tap calls the matching callback if a
 * listener is set and then dismisses. The listener is read at tap time, so it can be set after
 * construction.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

/**
 * 底部弹框  举报，删除
 */
public class CommonBottomNearDialog extends Dialog implements View.OnClickListener {
    private TextView mTvReport;
    private TextView mTvDelete;
    private RTextView mTvCancel;
    private ConfirmListener listener;
    /**
     * Optional replacement text for the report row. When it is null or empty, the label from the
     * layout stays.
     */
    private String mMassage;
    private String  btnMsg;

    public CommonBottomNearDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public CommonBottomNearDialog(Context context, String msg) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mMassage = msg;
    }

    public CommonBottomNearDialog(Context context, String msg, String btnMsg) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mMassage = msg;
        this.btnMsg = btnMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_bottom_near);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        mTvReport = findViewById(R.id.mTvReport);
        mTvDelete = findViewById(R.id.mTvDelete);
        mTvCancel = findViewById(R.id.mTvCancel);
        
        // Only the report row's text can be replaced; the delete and cancel rows keep their layout
        // labels.
        if (!TextUtils.isEmpty(mMassage)) {
            mTvReport.setText(mMassage);
        }
        mTvReport.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case calls its callback only when a listener exists but dismisses in every case, so
        // a tap on any of the three rows always closes the sheet.
        switch (view.getId()) {
            case R.id.mTvDelete:
                if (listener != null) {
                    listener.onDelete();
                }
                dismiss();
                break;
            case R.id.mTvReport:
                if (listener != null) {
                    listener.onReport();
                }
                dismiss();
                break;
            case R.id.mTvCancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    /**
     * Returns this for chaining, as in new
     * CommonBottomNearDialog(ctx).setConfirmListener(l).show().
     */
    public CommonBottomNearDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Called from onClick just before dismiss, one callback per row: mTvDelete, mTvReport and
     * mTvCancel.
     */
    public interface ConfirmListener {
        void onDelete();//删除

        void onReport();//举报

        void onCancel();//取消
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KLog.a("onDetachedFromWindow");

    }
}
