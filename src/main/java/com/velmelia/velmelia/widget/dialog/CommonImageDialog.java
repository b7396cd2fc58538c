/*
 * Shows a single image in a dialog with a close control and reports which of the two was tapped.
 * onCreate inflates the layout and loads imagePath into the image view through GlideUtils, using
 * the context saved by the constructor. A tap on the image maps to onConfirm, and a tap on the
 * close area maps to onDisMis.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.GlideUtils;

public class CommonImageDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvShow;
    private RelativeLayout mRlClose;
    private ConfirmListener listener;
    private String imagePath;
    /**
     * Kept for the image load in onCreate. Only the constructors that take an image path set it.
     */
    private Context context;
    private String url;

    public CommonImageDialog(Context context) {
        super(context, R.style.MessageDelDialog);
    }

    public CommonImageDialog(Context context, String imagePath) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.imagePath = imagePath;
    }

    public CommonImageDialog(Context context, String imagePath, String url) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.imagePath = imagePath;
        this.url = url;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_image);
        mIvShow = findViewById(R.id.mIvShow);
        mRlClose = findViewById(R.id.mRlClose);

        GlideUtils.loadNormal(context, imagePath, mIvShow);
        mIvShow.setOnClickListener(this);
        mRlClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both cases dismiss only inside the null check, so without a listener neither the image
        // nor the close area closes the dialog.
        switch (view.getId()) {
            case R.id.mIvShow:
                if (listener != null) {
                    listener.onConfirm();
                    dismiss();
                }
                break;
            case R.id.mRlClose:
                if (listener != null) {
                    listener.onDisMis();
                    dismiss();
                }
                break;
        }
    }

    /**
     * The listener is read at tap time, so it can be set before or after show.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onDisMis();
    }
}
