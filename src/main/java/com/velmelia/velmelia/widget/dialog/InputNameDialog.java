/*
 * A centered dialog that asks for a person's name, checks it and reports it through
 * ConfirmListener. The constructors only store optional strings. onCreate inflates the layout,
 * installs an input filter, fills the title and content text when they are non-empty, and wires
 * the two button containers to onClick. onClick sends cancel to onDisMiss and sends confirm
 * through a trim, a non-empty check and a RegexUtils.isZh check before onConfirm; a failed check
 * leaves the dialog open. The listener is read only at click time, so setConfirmListener works
 * before or after show.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.ruffian.library.widget.RLinearLayout;

public class InputNameDialog extends Dialog implements View.OnClickListener {
    private RLinearLayout mCancel;
    private RLinearLayout mConfirm;
    private EditText mEtInput;
    private TextView mTvTitle;
    private TextView mTvOk;
    private TextView mTvCancel;
    private TextView mtTvContent;
    private ConfirmListener listener;
    private String mTitle, content, btnMsg, bindContent;

    public InputNameDialog(Context context) {
        super(context, R.style.MessageDelDialog);
    }

    public InputNameDialog(Context context, String content) {
        super(context, R.style.MessageDelDialog);
        this.content = content;
    }

    public InputNameDialog(Context context, String content, String bindContent) {
        super(context, R.style.MessageDelDialog);
        this.content = content;
        this.bindContent = bindContent;
    }

    public InputNameDialog(Context context, String title, String content, String btnMsg) {
        super(context, R.style.MessageDelDialog);
        mTitle = title;
        this.content = content;
        this.btnMsg = btnMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_name);
        mtTvContent = findViewById(R.id.mtTvContent);
        mEtInput = findViewById(R.id.mEtInput);
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvCancel = findViewById(R.id.mTvCancel);
        mTvOk = findViewById(R.id.mTvOk);
        mCancel = (RLinearLayout) findViewById(R.id.unified_cancel);
        mConfirm = (RLinearLayout) findViewById(R.id.unified_confirm);
        // Installs the shared input filter on the name field with the argument 8; this has to
        // happen here because the view exists only after setContentView.
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtInput, 8);
        // When the stored string is null or empty, the content and title keep the layout's own
        // text; for example, the one-argument constructor leaves both at the layout defaults.
        if (!TextUtils.isEmpty(content)) {
            mtTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Repeated taps that AntiShake.check flags for the same view id (it returns true) are
        // dropped before any callback runs.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.unified_cancel:
                if (listener != null) {
                    listener.onDisMiss();
                }
                dismiss();
                break;
            case R.id.unified_confirm:
                // Input is checked only when a listener is set; with no listener, confirm
                // dismisses at once without checking anything.
                if (listener != null) {
                    // The text is trimmed first, so input made only of spaces becomes empty and
                    // hits the first toast.
                    String name = mEtInput.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入姓名");
                        // Returning here skips dismiss, so the dialog stays open for the user to
                        // correct the name.
                        return;
                    }

                    // A non-empty name that RegexUtils.isZh rejects also returns early, with a
                    // different toast and the dialog still open.
                    if (!RegexUtils.isZh(name)) {
                        ToastUtils.showShort("请正确输入姓名");
                        return;
                    }
                    listener.onConfirm(name);
                }
                dismiss();
                break;
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm(String content);

        void onDisMiss();
    }
}
