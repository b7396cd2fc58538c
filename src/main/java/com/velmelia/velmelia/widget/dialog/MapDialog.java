/*
 * A bottom sheet that lets the user pick one of three map apps and reports the pick through
 * ConfirmListener. The visible sheet is an inner Dialog built in the constructor, and show and
 * hide act on it. This outer dialog's onCreate sets its own copy of the same layout. A tap on any
 * of the three entries calls its callback when a listener is set, then dismisses the inner dialog.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

/**
 * 地图选择
 */
public class MapDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ConfirmListener listener;
    private Dialog mCameraDialog;
    private TextView mTvMapTengXun;
    private TextView mTvMapGaoDe;
    private TextView mTvMapBaidu;
    private RTextView mTvMapCancel;
    private boolean isGaode;
    private boolean isTengXun;
    private boolean isBaiDu;


    /**
     * All building happens in this constructor, so the sheet is complete before show is first
     * called.
     */
    public MapDialog(Context context, boolean isTengXun, boolean isGaode, boolean isBaiDu) {
        super(context);
        this.context = context;
        this.isTengXun = isTengXun;
        this.isGaode = isGaode;
        this.isBaiDu = isBaiDu;
        init(context);
    }

    /**
     * The inflated root is cast to RelativeLayout, so the layout's root element must be of that
     * type. The window is then pinned to the bottom and given the display width.
     */
    private void init(Context context) {
        mCameraDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //加载布局文件
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_map_dialog, null);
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

    private void initView(RelativeLayout contentView) {
        mTvMapTengXun = contentView.findViewById(R.id.mTvMapTengXun);
        mTvMapGaoDe = contentView.findViewById(R.id.mTvMapGaoDe);
        mTvMapBaidu = contentView.findViewById(R.id.mTvMapBaidu);
        mTvMapCancel = contentView.findViewById(R.id.mTvMapCancel);
        //点击事件
        mTvMapTengXun.setOnClickListener(this);
        mTvMapGaoDe.setOnClickListener(this);
        mTvMapBaidu.setOnClickListener(this);
        // Unlike the three map entries, cancel dismisses without calling any ConfirmListener
        // method.
        mTvMapCancel.setOnClickListener(new View.OnClickListener() {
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
        // Each case calls the listener before dismissing, so the callback runs while the sheet is
        // still showing.
        switch (view.getId()) {
            case R.id.mTvMapTengXun:

                if (listener != null) {
                    listener.onTenXun();
                }
                mCameraDialog.dismiss();
                break;
            case R.id.mTvMapGaoDe:

                if (listener != null) {
                    listener.onGaode();
                }
                mCameraDialog.dismiss();
                break;
            case R.id.mTvMapBaidu:

                if (listener != null) {
                    listener.onBaidu();
                }
                mCameraDialog.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The isShowing check stops the sheet from being shown twice; hide likewise acts only when
        // the sheet is up.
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

    /**
     * The listener can be set after construction; onClick reads the field at tap time, and a null
     * listener only suppresses the callbacks.
     */
    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onTenXun();

        void onGaode();

        void onBaidu();
    }

}
