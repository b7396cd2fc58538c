/*
 * Shows a bottom sheet of share targets and reports the chosen one to onShareListener as a number
 * from 1 to 7, then dismisses. The custom string filters which targets appear: each digit it
 * contains turns one target on, and a target whose digit is missing is hidden. onCreate calls
 * initView first for no title, the layout, outside-touch cancel and full-width bottom placement
 * with the AnimBottom animation, then binds views. The cancel row dismisses directly, without
 * calling the listener.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Digits 1 to 7 select targets by containment. Null or empty leaves every target as the layout
     * has it.
     */
    private String custom;
    private String title;

    public ShareDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
    }

    public ShareDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public ShareDialog(Context context, String custom) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.custom = custom;
    }

    public ShareDialog(String title, Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        findViewById(R.id.mTvShareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView mTvTitle = findViewById(R.id.mTvTitle);
        LinearLayout mLlShareWx = findViewById(R.id.mLlShareWx);
        LinearLayout mLlSharePyq = findViewById(R.id.mLlSharePyq);
        LinearLayout mLlShareQQ = findViewById(R.id.mLlShareQQ);
        LinearLayout mLlShareWb = findViewById(R.id.mLlShareWb);
        LinearLayout mLlShareDingDing = findViewById(R.id.mLlShareDingDing);
        LinearLayout mLlShareAliPay = findViewById(R.id.mLlShareAliPay);
        LinearLayout mLlShareCopy = findViewById(R.id.mLlShareCopy);
        // Example: custom "137" shows mLlShareWx, mLlShareQQ and mLlShareCopy and hides the other
        // four. The order and repeats of digits do not matter.
        if (!TextUtils.isEmpty(custom)) {
            mLlShareWx.setVisibility(custom.contains("1") ? View.VISIBLE : View.GONE);
            mLlSharePyq.setVisibility(custom.contains("2") ? View.VISIBLE : View.GONE);
            mLlShareQQ.setVisibility(custom.contains("3") ? View.VISIBLE : View.GONE);
            mLlShareWb.setVisibility(custom.contains("4") ? View.VISIBLE : View.GONE);
            mLlShareDingDing.setVisibility(custom.contains("5") ? View.VISIBLE : View.GONE);
            mLlShareAliPay.setVisibility(custom.contains("6") ? View.VISIBLE : View.GONE);
            mLlShareCopy.setVisibility(custom.contains("7") ? View.VISIBLE : View.GONE);
        }

        mLlShareWx.setOnClickListener(this);
        mLlSharePyq.setOnClickListener(this);
        mLlShareQQ.setOnClickListener(this);
        mLlShareWb.setOnClickListener(this);
        mLlShareDingDing.setOnClickListener(this);
        mLlShareAliPay.setOnClickListener(this);
        mLlShareCopy.setOnClickListener(this);
        // The title replaces the layout text only when non-empty.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }


    }

    @Override
    public void onClick(View v) {
        // A click that AntiShake rejects neither notifies the listener nor dismisses.
        if (AntiShake.check(v.getId())) {
            return;
        }
        // The seven ids map in order to 1 through 7, matching the digits used in custom. An
        // unmatched id leaves 0, and 0 still reaches the listener.
        int type = 0;
        switch (v.getId()) {
            case R.id.mLlShareWx:
                type = 1;
                break;
            case R.id.mLlSharePyq:
                type = 2;
                break;
            case R.id.mLlShareQQ:
                type = 3;
                break;
            case R.id.mLlShareWb:
                type = 4;
                break;
            case R.id.mLlShareDingDing:
                type = 5;
                break;
            case R.id.mLlShareAliPay:
                type = 6;
                break;
            case R.id.mLlShareCopy:
                type = 7;
                break;
            default:
                break;
        }
        if (listener != null) {
            listener.onShare(type);
        }
        // Dismisses after every accepted click, with or without a listener.
        dismiss();
    }

    private void initView() {
        // The no-title request must come before setContentView, since window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height makes a full-width sheet
        // anchored at the bottom, sized to its content.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }


    private onShareListener listener;

    public interface onShareListener {
        void onShare(int type);
    }

    /**
     * Replaces any earlier listener. Set it before show so taps are reported.
     */
    public void setOnShareListener(final onShareListener listener) {
        this.listener = listener;
    }

}
