/*
 * Shows a withdrawal fee confirmation: the amount with a currency sign, and a message built from a
 * string resource with the fee and rate. Cancel only dismisses, while confirm notifies the
 * listener and then dismisses. The three values are strings used as given, with no parsing.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RLinearLayout;

/**
 * 提现服务费用
 */
public class ServiceChargeDialog extends Dialog implements View.OnClickListener {
    private String mAmount;
    private String rate;
    private String serviceCharge;

    private RLinearLayout mCancel;//取消
    private RLinearLayout mConfirm;//确定
    private TextView mTvMoney;
    private TextView mTvMsg;
    private TextView titleTextView;

    public ServiceChargeDialog(Context context, String mAmount, String rate, String serviceCharge) {
        super(context, R.style.MessageDelDialog);

        this.mAmount = mAmount;
        this.rate = rate;
        this.serviceCharge = serviceCharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_charge);

        mCancel = findViewById(R.id.unified_cancel);
        mCancel.setOnClickListener(this);
        mConfirm = findViewById(R.id.unified_confirm);
        TextView mTvOk = findViewById(R.id.mTvOk);
        mConfirm.setOnClickListener(this);

        mTvMoney = findViewById(R.id.mTvMoney);
        mTvMsg = findViewById(R.id.mTvMsg);

        titleTextView = findViewById(R.id.title_message);


        // An empty or null amount clears the text instead of showing a bare sign. For example,
        // "100" shows as ￥100.
        mTvMoney.setText(TextUtils.isEmpty(mAmount) ? "" : ("￥" + mAmount));
        // serviceCharge fills the first format argument and rate the second. The percent sign is
        // appended after formatting, so the text always ends with "%".
        String content = String.format(CommonUtils.getString(R.string.withdraw_service_serviceCharge),
                serviceCharge, rate) + "%";
        // The message is built even when serviceCharge is empty, but only shown when it is
        // non-empty. An empty rate does not hide it.
        mTvMsg.setText(TextUtils.isEmpty(serviceCharge) ? "" : content);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unified_cancel:
                dismiss();
                break;
            // The listener runs before dismiss, so it sees the dialog still showing. With no
            // listener, confirm just closes.
            case R.id.unified_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;

            default:
                break;
        }
    }


    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setConfirmListener(final ServiceChargeDialog.ConfirmListener listener) {
        this.listener = listener;
    }
}
