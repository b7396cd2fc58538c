/*
 * Enterprise-authentication dialog with a close control that dismisses it and a next button that
 * forwards the tap to an optional ConfirmListener. The next button does not dismiss the dialog
 * itself, so the listener decides whether to close it.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

/**
 * 企业认证弹窗
 */
public class ApplyingEnterpriseAuthenticationDialog extends Dialog {

    private Context context;
    private ConfirmListener listener;
    private String[] strings;
    /**
     * Does not store context, unlike the single-argument constructor.
     */
    public ApplyingEnterpriseAuthenticationDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);

    }

    public ApplyingEnterpriseAuthenticationDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView has already set the content view, so these lookups find their views.
        View mIvClose = findViewById(R.id.mIvClose);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RTextView mBtnNext = findViewById(R.id.mBtnNext);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, tapping next does nothing and the dialog stays
                // open.
                if(listener!=null) {
                    listener.onNext();
                }
            }
        });

    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_enterprise_authentication);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Set through setConfirmListener before the user taps next; onNext is the only callback.
     */
    public interface ConfirmListener {
        void onNext();
    }

}
