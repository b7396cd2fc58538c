/*
 * A single-button dialog that collects a WeChat ID and passes the trimmed text to ConfirmListener.
 * onCreate inflates the layout, installs the shared input filter with the argument 30 and wires
 * only the OK view, so OK is the only click this class handles.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.ruffian.library.widget.RTextView;

public class InputWechatDialog extends Dialog implements View.OnClickListener {
    private EditText mEtInput;
    private RTextView mTvOk;
    private ConfirmListener listener;


    public InputWechatDialog(Context context) {
        super(context, R.style.MessageDelDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_wechat);
        mEtInput = findViewById(R.id.mEtInput);
        mTvOk = findViewById(R.id.mTvOk);
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtInput, 30);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps that AntiShake.check flags for this id are ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.mTvOk) {
            // Without a listener, the empty check is skipped and OK just dismisses. With a
            // listener, empty or all-space input shows a toast and returns before dismiss, which
            // keeps the dialog open.
            if (listener != null) {
                String wechat = mEtInput.getText().toString().trim();
                if (TextUtils.isEmpty(wechat)) {
                    ToastUtils.showShort("请输入微信号");
                    return;
                }
                listener.onConfirm(wechat);
            }
            dismiss();
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm(String content);
    }
}
