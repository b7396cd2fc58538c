/*
 * Binds the withdraw screen's views to the activity's fields and sends clicks on the card row, the
 * withdraw-all link and the withdraw button to its onClick. The constructor looks up each view by
 * id and fails if one is missing or of the wrong type. It keeps the three clickable views so that
 * unbind can detach their listeners. unbind clears every field and works only once; a second call
 * throws.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

/**
 * Describe :  提现申请
 */
public class WithdrawApplyForActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private WithdrawApplyForActivity target;
    private View rlApplyView;
    private View tvAllWithdrawView;
    private View btnWithdrawView;

    public WithdrawApplyForActivity_ViewBinding(WithdrawApplyForActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawApplyForActivity_ViewBinding(final WithdrawApplyForActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.mIvBank, "field 'ivBank'", ImageView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.mTvBankName, "field 'tvBankName'", TextView.class);
        target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.mTvBankNumber, "field 'tvBankNumber'", TextView.class);

        // Clickable views are found first, then cast to the field type, and kept in a field for
        // unbind.
        View view = Utils.findRequiredView(source, R.id.mRlApply, "field 'rlApply' and method 'onClick'");
        target.rlApply = Utils.castView(view, R.id.mRlApply, "field 'rlApply'", RelativeLayout.class);
        rlApplyView = view;
        // The debouncing listener passes the click to onClick, which also applies its own
        // AntiShake check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.mEtMoney, "field 'etMoney'", EditText.class);
        target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.mTvWithdrawMoney, "field 'tvWithdrawMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mTvAllWithdraw, "field 'tvAllWithdraw' and method 'onClick'");
        target.tvAllWithdraw = Utils.castView(view, R.id.mTvAllWithdraw, "field 'tvAllWithdraw'", RTextView.class);
        tvAllWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBtnWithdraw, "field 'btnWithdraw' and method 'onClick'");
        target.btnWithdraw = Utils.castView(view, R.id.mBtnWithdraw, "field 'btnWithdraw'", TextView.class);
        btnWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);


    }

    @Override
    public void unbind() {
        WithdrawApplyForActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are, so any later unbind call hits the exception above.
        this.target = null;

        target.mToolBar = null;
        target.ivBank = null;
        target.tvBankName = null;
        target.tvBankNumber = null;
        target.rlApply = null;
        target.etMoney = null;
        target.tvWithdrawMoney = null;
        target.tvAllWithdraw = null;
        target.btnWithdraw = null;
        target.mErrorPageView = null;

        // Listeners are removed so that the views no longer call back into the activity.
        rlApplyView.setOnClickListener(null);
        rlApplyView = null;
        tvAllWithdrawView.setOnClickListener(null);
        tvAllWithdrawView = null;
        btnWithdrawView.setOnClickListener(null);
        btnWithdrawView = null;
    }
}
