/*
 * Shows a withdrawal summary with four caller-given strings: the requested amount, the rate, the
 * service charge and a further money value. The dialog has a cancel action and a confirm action.
 * Cancel only dismisses, while confirm calls the listener and then dismisses. The amount, rate and
 * money lines blank out when their value is empty, but the service charge line is always written.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RLinearLayout;

/**
 * 提现服务费用
 */
public class ServiceChargeWeeklyDialog extends Dialog implements View.OnClickListener {
    private String mAmount;
    private String money;
    private String rate;
    private String serviceCharge;

    private RLinearLayout mCancel;//取消
    private RLinearLayout mConfirm;//确定
    private TextView mTvMoney;
    private TextView mTvWithdrawNum;//申请提现金额
    private TextView titleTextView;
    private TextView mTvFuWuFei;
    private TextView mTvFeiLv;

    public ServiceChargeWeeklyDialog(Context context, String mAmount, String money, String rate, String serviceCharge) {
        super(context, R.style.MessageDelDialog);

        this.mAmount = mAmount;
        this.money = money;
        this.rate = rate;
        this.serviceCharge = serviceCharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service_charge_weekly);

        mCancel = findViewById(R.id.unified_cancel);
        mCancel.setOnClickListener(this);
        mConfirm = findViewById(R.id.unified_confirm);
        TextView mTvOk = findViewById(R.id.mTvOk);
        mConfirm.setOnClickListener(this);

        mTvMoney = findViewById(R.id.mTvMoney);
        mTvWithdrawNum = findViewById(R.id.mTvWithdrawNum);

        titleTextView = findViewById(R.id.title_message);


        mTvFuWuFei = findViewById(R.id.mTvFuWuFei);
        mTvFeiLv = findViewById(R.id.mTvFeiLv);

        //显示内容
        mTvWithdrawNum.setText(TextUtils.isEmpty(mAmount) ? "" : ("￥" + mAmount));
        // rate gets a trailing percent sign, so "0.6" shows as 0.6%. An empty rate shows nothing.
        mTvFeiLv.setText(TextUtils.isEmpty(rate) ? "" : (rate + "%"));
        // Written without an empty check, so the currency sign appears even when serviceCharge is
        // empty.
        mTvFuWuFei.setText(("￥" + serviceCharge));
        // money feeds mTvMoney while mAmount feeds mTvWithdrawNum. Both blank out when empty.
        mTvMoney.setText(TextUtils.isEmpty(money) ? "" : ("￥" + money));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unified_cancel:
                dismiss();
                break;
            // Listener first, then dismiss. With no listener, confirm just closes.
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

    /**
     * Replaces any previous listener. Set it before show.
     */
    public void setConfirmListener(final ServiceChargeWeeklyDialog.ConfirmListener listener) {
        this.listener = listener;
    }
}
