/*
 * Shows a confirmation dialog for spending one unit of a resource. Its title, deduction text and
 * remaining-count text come from the int type and the residue count given to the (Context, int,
 * int) constructor. onCreate inflates the layout through initView, applies any caller strings,
 * then writes the type-driven text over the title, content and OK label. Clicks pass through
 * AntiShake. Close and cancel dismiss. OK reports 1 when residue is above zero and 2 otherwise to
 * the ConfirmListener, and leaves the dialog open.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class PurchaseDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String title;
    private String content;
    private String leftMsg;
    private String rightMsg;
    /**
     * Selects the wording. 2 and 4 each have their own texts, and any other value, including the
     * default 0, falls to the third set. Only 4 shows the tips row.
     */
    private int type;
    /**
     * Remaining count shown in the residue line. It also decides the OK label and the code sent to
     * onConfirm.
     */
    private int residue;

    public PurchaseDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
    }

    public PurchaseDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public PurchaseDialog(Context context, String title, String content) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    public PurchaseDialog(Context context, int type, int residue) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.type = type;
        this.residue = residue;
    }

    public PurchaseDialog(Context context, String title, String content, String leftMsg, String rightMsg) {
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
        // initView must run before the lookups below, because findViewById needs the layout that
        // it sets.
        initView();
        TextView mTvTitle = findViewById(R.id.mTvTitle);
        ImageView mIvClose = findViewById(R.id.mIvClose);
        RLinearLayout mLlContent = findViewById(R.id.mLlContent);
        TextView mTvContent = findViewById(R.id.mTvContent);
        LinearLayout mLlTips = findViewById(R.id.mLlTips);
        TextView mTvTips = findViewById(R.id.mTvTips);
        TextView mTvResidue = findViewById(R.id.mTvResidue);
        RTextView mTvCancel = findViewById(R.id.mTvCancel);
        RTextView mTvOk = findViewById(R.id.mTvOk);

        //不用
        mTvCancel.setVisibility(View.GONE);
        // Each caller string applies only when non-empty. The title, content and OK text are
        // written again below from type, so only leftMsg keeps its value, on the hidden cancel
        // button.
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


        // Example: type 4 shows mLlTips and uses the second wording. Type 3 hides it and uses the
        // third wording, the same as type 0.
        mLlTips.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        mTvTitle.setText(type == 2 ? "立即刷新" :
                type == 4 ? "热招职位 24h" : "优选职位 24h");
        // The deduction is always the fixed one unit, whatever residue is. Only the noun after it
        // depends on type.
        mTvContent.setText(SpannableStringUtils.getBuilder("本次将抵扣")
                .append("1个").setForegroundColor(CommonUtils.getColor(R.color.color_yellow_7400))
                .append(type == 2 ? "刷新点" :
                        type == 4 ? "热招点" : "优选点")
                .create());
        // With residue 3 the coloured segment reads "3个". Zero or negative values are printed as
        // they are.
        mTvResidue.setText(SpannableStringUtils.getBuilder(type == 2 ? "剩余刷新资源" :
                type == 4 ? "剩余热招资源" : "剩余优选资源")
                .append(residue + "个").setForegroundColor(CommonUtils.getColor(R.color.color_yellow_7400))
                .append("点")
                .create());

        // residue > 0 picks the use label, otherwise the buy label. The same test picks the code
        // sent from onClick.
        mTvOk.setText((residue > 0) ? "立即使用" : "购买资源");
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_purchase);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // When AntiShake.check reports true for this view id, the click is dropped before any
        // action.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.mIvClose:
            case R.id.mTvCancel:
                dismiss();
                break;
            // OK does not dismiss. The listener gets 1 when residue > 0 (residue 2 gives 1) and 2
            // when residue is 0 or below. It must close the dialog itself if needed.
            case R.id.mTvOk:
                if (listener != null) {
                    listener.onConfirm(residue > 0 ? 1 : 2);
                }
                break;
            default:
                break;
        }
    }

    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm(int type);
    }

    /**
     * Returns this so the listener can be chained onto construction before show().
     */
    public PurchaseDialog setConfirmListener(final ConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
