/*
 * Shows a three-row action sheet at the bottom of the window and passes the tapped row to a
 * ConfirmListener. The constructors only store the optional message. onCreate inflates the layout,
 * binds the rows, then picks the first row's text and color. Each tap calls the matching callback
 * if a listener is set and then always dismisses, so the listener can be attached at any time
 * before the tap.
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
import com.velmelia.velmelia.utils.CommonUtils;

/**
 * 底部弹框
 */
public class CommonBottomMoreDialog extends Dialog implements View.OnClickListener {
    /**
     * First row. Its text and color are chosen in onCreate, and a tap on it maps to onBlacklist.
     */
    private TextView mTvClick1;
    private TextView mTvClick2;
    private TextView mTvCancel;
    private ConfirmListener listener;
    /**
     * Custom text for the first row. When it is null or empty, the default label is used instead.
     */
    private String mMassage;
    private String  btnMsg;

    public CommonBottomMoreDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public CommonBottomMoreDialog(Context context, String msg) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mMassage = msg;
    }

    public CommonBottomMoreDialog(Context context, String msg, String btnMsg) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mMassage = msg;
        this.btnMsg = btnMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView, because initView looks the rows up by id
        // and would get null views otherwise.
        setContentView(R.layout.dialog_commom_bottom_more);
        initView();
        // Example: a message of "X" shows "X" in yellow400, while null or "" shows the default
        // label in black33.
        if (!TextUtils.isEmpty(mMassage)) {
            mTvClick1.setText(mMassage);
            mTvClick1.setTextColor(CommonUtils.getColor(R.color.yellow400));
        } else {
            mTvClick1.setText("拉黑TA");
            mTvClick1.setTextColor(CommonUtils.getColor(R.color.black33));
        }

    }

    private void initView() {
        Window window = getWindow();
        // Gravity.BOTTOM pins the dialog window to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        
        mTvClick1 = findViewById(R.id.mTvClick1);
        mTvClick2 = findViewById(R.id.mTvClick2);
        mTvCancel = findViewById(R.id.mTvCancel);

        mTvClick1.setOnClickListener(this);
        mTvClick2.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch runs its callback before dismiss, and dismisses even with no listener, so
        // every handled tap closes the sheet.
        switch (view.getId()) {
            case R.id.mTvClick1:
                if (listener != null) {
                    listener.onBlacklist();
                }
                dismiss();
                break;
            case R.id.mTvClick2:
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
     * Returns this so the call can be chained onto construction before show.
     */
    public CommonBottomMoreDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onBlacklist();//拉黑

        void onReport();//举报

        void onCancel();//取消
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        KLog.a("onDetachedFromWindow");

    }
}
