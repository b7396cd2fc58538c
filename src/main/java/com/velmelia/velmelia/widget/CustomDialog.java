/*
 * Shows a full-screen confirm dialog with a title, a cancel text and an ok text. The constructor
 * reads the screen size and builds the dialog once. showDialog fills in the texts and shows the
 * dialog, and cancelDialog dismisses it if it is showing. The ok text calls the listener set
 * through setmOnDialogClickListening and then dismisses, so a listener must be set before the user
 * can press ok; the cancel text only dismisses.
 */
package com.velmelia.velmelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;

public class CustomDialog {

    private Context ctx;

    private LayoutInflater mInflater;
    private WindowManager wm;
    private int screenWidth;
    private int screenHeight;
    private Dialog mdialog;

    private TextView txt_ok;
    private TextView txt_cancle;
    private TextView txt_title;
    OnDialogClickListening mOnDialogClickListening;

    public CustomDialog(Context ctx) {
        this.ctx = ctx;
        this.mInflater = LayoutInflater.from(ctx);
        wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // The screen size must be read before initDialog runs, because initDialog copies it into
        // the window's layout params.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        initDialog(ctx);
    }

    private void initDialog(Context ctx) {
        mdialog = new Dialog(ctx, R.style.progress_dialog);

        View dialogView = mInflater.inflate(R.layout.dialog_exitlogin, null);
        LinearLayout rl_dialogView = dialogView.findViewById(R.id.dialog_rootview);
        // Alpha runs from 0 to 255, so 160 makes the root background about 63% opaque; only the
        // background drawable changes, not the child views.
        rl_dialogView.getBackground().setAlpha(160);
        txt_title = (TextView) dialogView.findViewById(R.id.txt_title);
        txt_cancle = (TextView) dialogView.findViewById(R.id.txt_cancle);
        txt_ok = (TextView) dialogView.findViewById(R.id.txt_ok);
        mdialog.setContentView(dialogView);

        Window dialogWindow = mdialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Setting the width and height to the screen size makes the dialog window cover the whole
        // screen.
        lp.width = screenWidth;//宽高可设置具体大小
        lp.height = screenHeight;
        dialogWindow.setAttributes(lp);

        initListening();
    }

    private void initListening() {
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancelDialog();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener runs before the dismiss, so it still sees the dialog showing.
                mOnDialogClickListening.onDialogClick();
                cancelDialog();
            }
        });
    }

    public void showDialog(String title,String cancel,String ok) {

        // The title is replaced only while the dialog is hidden; the button texts are replaced on
        // every call.
        if (mdialog != null && !mdialog.isShowing()) {
            txt_title.setText(title);
        }
        txt_cancle.setText(cancel);
        txt_ok.setText(ok);
        mdialog.show();
    }

    public void cancelDialog() {
        if (mdialog != null && mdialog.isShowing()) {
            mdialog.dismiss();
        }
    }
    public OnDialogClickListening getmOnDialogClickListening() {
        return mOnDialogClickListening;
    }

    public void setmOnDialogClickListening(OnDialogClickListening pmOnDialogClickListening) {
        mOnDialogClickListening= pmOnDialogClickListening;
    }

    public interface OnDialogClickListening {

        void onDialogClick();
    }
}
