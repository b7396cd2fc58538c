/*
 * Shows a bottom input sheet for a comment, prefilled with an optional hint and draft text, and
 * reports the text through a ConfirmListener. onCreate sizes the window, wires a tap-to-close area
 * and the send button, keeps send enabled only while the field has text, and opens the keyboard.
 * Sending calls onConfirm without closing the sheet. A later dismiss calls onDismiss with the
 * draft unless a send happened since the last dismiss.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.DeviceUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.xw.repo.XEditText;

public class DiscussDialog extends Dialog {
    private XEditText input;
    private ConfirmListener listener;
    private Context context;
    private String hint;
    private String content;
    /**
     * Sent flag: it becomes 1 after a send while a listener is set and is reset to 0 at the end of
     * each dismiss.
     */
    private int type;

    public DiscussDialog(Context context, String hint, String content) {
        this(context, R.style.inputDialog);
        this.context = context;
        this.hint = hint;
        this.content = content;
    }

    /**
     * themeResId is ignored and the inputDialog style is always applied. This constructor leaves
     * context, hint and content null.
     */
    public DiscussDialog(Context context, int themeResId) {
        super(context, R.style.inputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_comment);

        //点击空白处可取消
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        //获取dialog布局
        Window window = getWindow();
        //设置dialog的位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置dialog的宽和高
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置dialog的属性
        window.setAttributes(layoutParams);

        // Goes through the overridden dismiss, so an unsent draft is reported through onDismiss.
        findViewById(R.id.mLlInput).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        input = findViewById(R.id.mEtInput);
        TextView mTvSend = findViewById(R.id.mTvSend);
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    type=1;
                    // The text is trimmed, so "  hi " arrives as "hi". The sheet stays open after
                    // sending.
                    listener.onConfirm(input.getText().toString().trim());
                }
            }
        });
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        // The text is set before the watcher is added, so this call does not trigger it; the
        // explicit status call below sets the initial button state instead.
        input.setText(TextUtils.isEmpty(content) ? "" : content);

        if (!TextUtils.isEmpty(content)) {
            setButtonStatus(1, mTvSend);
        } else {
            setButtonStatus(2, mTvSend);
        }
        //监听文本是否发生了变化
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is untrimmed, so text made only of spaces enables send even though
                // onConfirm would then receive "".
                int length = s.length();
                if (length > 0) {
                    setButtonStatus(1, mTvSend);
                } else {
                    setButtonStatus(2, mTvSend);
                }
            }
        });
        showKeyboard1();
    }

    /**
     * The parameter type shadows the field, so this only styles the button: 1 enables it in
     * blue6FA, and any other value disables it in gray99.
     */
    private void setButtonStatus(int type, TextView mTvSend) {
        mTvSend.setTextColor(type == 1 ? CommonUtils.getColor(R.color.blue6FA) : CommonUtils.getColor(R.color.gray99));
        mTvSend.setClickable(type == 1);
        mTvSend.setEnabled(type == 1);
        mTvSend.setFocusable(type == 1);
    }

    @Override
    public void dismiss() {
        // A send sets type to 1, which skips onDismiss here. Resetting type after super.dismiss
        // lets a later show and dismiss of the same instance report its draft again.
        if (listener != null&&type!=1 ) {
            listener.onDismiss(input.getText().toString().trim());
        }
        super.dismiss();
        type=0;

    }

    private void showKeyboard() {
        if (input != null) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            input.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示软键盘

                }
            });

        }
    }

    /**
     * Makes the field focusable and focused before handing it to DeviceUtils to show the keyboard.
     * input is only bound once onCreate has run.
     */
    private void showKeyboard1() {
        if (input != null) {
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            DeviceUtils.showInputSoftFromWindowMethod(context, input);

        }
    }

    public interface ConfirmListener {
        void onConfirm(String text);

        void onDismiss(String text);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
