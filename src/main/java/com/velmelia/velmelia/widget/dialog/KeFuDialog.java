/*
 * Builds a bottom sheet that offers online customer service and a hotline number, and forwards
 * taps to ConfirmListener. The visible sheet is a separate inner Dialog, mCameraDialog, which the
 * constructor creates and fills through init and initView. show and hide are overridden to act on
 * that inner dialog rather than on this one. initView runs inside the constructor, so the phone
 * fields must be assigned before init is called, as the three-argument constructor does.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

//在线客服+客服热线
public class KeFuDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ConfirmListener listener;
    private Dialog mCameraDialog;
    private TextView mTvKeFu;
    private TextView mTvKefuPhone;
    private RTextView mTvKefuCancel;
    private String orderPhone;
    private String orderMobile;


    public KeFuDialog(Context context) {
        super(context);
        this.context = context;
        // This constructor leaves both phone fields null, so the hotline label shows the fixed
        // fallback number.
        init(context);
    }

    public KeFuDialog(Context context, String orderMobile, String orderPhone) {
        super(context);
        this.context = context;
        this.orderMobile = orderMobile;
        this.orderPhone = orderPhone;
        init(context);
    }

    /**
     * Creates the inner dialog with the action-sheet style and gives it the inflated layout. It
     * then pins the inner dialog's window to the bottom edge and sets the width in its layout
     * params to the display width.
     */
    private void init(Context context) {
        mCameraDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_kefu_dialog, null);
        //初始化控件
        initView(contentView);
        //将布局设置给Dialog
        mCameraDialog.setContentView(contentView);
        Window localWindow = mCameraDialog.getWindow();
        localWindow.setGravity(Gravity.BOTTOM);
        //获得Windows 窗体的 WindowManager 对象
        WindowManager windowManager = localWindow.getWindowManager();
        //getDefaultDisplay 获得Android 屏幕的宽和高
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = localWindow.getAttributes();
        layoutParams.width = display.getWidth();  //宽度设置屏幕宽度
        getWindow().setAttributes(layoutParams);

    }

    private void initView(LinearLayout contentView) {
        mTvKeFu = contentView.findViewById(R.id.mTvKeFu);
        mTvKefuPhone = contentView.findViewById(R.id.mTvKefuPhone);
        mTvKefuCancel = contentView.findViewById(R.id.mTvKefuCancel);
        mTvKeFu.setText("在线客服");
        // Chooses the hotline text in order: orderPhone, then orderMobile, then a fixed number.
        // For example, an empty orderPhone with a non-empty orderMobile shows orderMobile.
        if (!TextUtils.isEmpty(orderPhone)) {
            mTvKefuPhone.setText(orderPhone);
        } else if (!TextUtils.isEmpty(orderMobile)) {
            mTvKefuPhone.setText(orderMobile);
        } else {
            mTvKefuPhone.setText("400-000-0000");
        }
        //点击事件
        mTvKeFu.setOnClickListener(this);
        mTvKefuPhone.setOnClickListener(this);
        mTvKefuCancel.setOnClickListener(this);
        // A view holds only one click listener, so this one replaces the listener set just above.
        // Cancel therefore only dismisses the inner dialog and never reaches onClick or the
        // ConfirmListener.
        mTvKefuCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCameraDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map_dialog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvKeFu:

                if (listener != null) {
                    listener.onZaiXianKeFu();
                }
                mCameraDialog.dismiss();
                break;
            case R.id.mTvKefuPhone:

                if (listener != null) {
                    // The number is read back from the label, so the callback gets whichever value
                    // the choice in initView displayed.
                    String phone = mTvKefuPhone.getText().toString();
                    listener.onKeFuReXian(phone);
                }

                mCameraDialog.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The isShowing guard means a second show call while the sheet is already up does nothing.
        if (mCameraDialog != null && !mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    @Override
    public void hide() {
        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.hide();
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onZaiXianKeFu();

        void onKeFuReXian(String phone);
    }

}
