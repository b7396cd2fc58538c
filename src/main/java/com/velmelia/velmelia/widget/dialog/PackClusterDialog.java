/*
 * A dialog that shows an image loaded by GlideUtils, an optional name and two buttons, with a
 * ConfirmListener for the OK button. The constructors store the strings. onCreate sets up the
 * window and layout, applies any non-empty labels and loads content as the image source. Cancel
 * dismisses, but confirm only calls the listener and leaves the dialog open, so closing it after
 * confirm is up to the caller.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.GlideUtils;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class PackClusterDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String content, leftMsg, rightMsg,name;
    private ConfirmListener listener;

    /**
     * themeResId is ignored.
     */
    public PackClusterDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public PackClusterDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public PackClusterDialog(Context context, String imgPath, String name) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        // The image path is stored in content, the same field the four-argument constructor uses
        // for its first string; onCreate always passes content to GlideUtils.load.
        this.content = imgPath;
        this.name = name;
    }
    public PackClusterDialog(Context context, String content, String leftMsg, String rightMsg) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.content = content;
        this.leftMsg = leftMsg;
        this.rightMsg = rightMsg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first. It requests the no-title feature, which Android accepts only
        // before content is set, and then inflates the layout that the lookups below depend on.
        initView();
        RImageView mImageView = findViewById(R.id.mImageView);
        RImageView mImageView1 = findViewById(R.id.mImageView1);
        RTextView mTvCancel = findViewById(R.id.mTvCancel);
        RTextView mTvOk = findViewById(R.id.mTvOk);
        TextView mTvName = findViewById(R.id.mTvName);
        if (!TextUtils.isEmpty(leftMsg)) {
            mTvCancel.setText(leftMsg);
        }
        if (!TextUtils.isEmpty(rightMsg)) {
            mTvOk.setText(rightMsg);
        }
        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
        }
        // content is the image source, and R.mipmap.icon_touxiang100 is passed for both of the
        // drawable arguments the utility takes.
        GlideUtils.load(context, content, mImageView,R.mipmap.icon_touxiang100,R.mipmap.icon_touxiang100);
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pack_cluster);
        setCanceledOnTouchOutside(true);//点dialog以外的地方，dialog消失
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvCancel:
                dismiss();
                break;
            // Confirm does not call dismiss, so the dialog stays up after onConfirm unless the
            // listener closes it.
            case R.id.mTvOk:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * Returns this so the call can be chained after construction, for example new
     * PackClusterDialog(ctx, path, name).setConfirmListener(l).show().
     */
    public PackClusterDialog setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
