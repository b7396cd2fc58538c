/*
 * Builds a full-width share panel as a PopupWindow. Its three share rows all forward clicks to the
 * single listener passed in, so that listener must tell them apart by the clicked view. The
 * constructor dims the host Activity's window straight away, and the dismiss listener restores
 * full opacity, so the dimming lasts from construction until the popup is dismissed. The cancel
 * text closes the panel, and so does a tap in the area above the share content.
 */
package com.velmelia.velmelia.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmelia.velmelia.R;

/**
 * PopupWindows
 */
public class ShareWindow extends PopupWindow {
    private Context context;

    private       LinearLayout mLlShareWx;       //微信好友
    private       LinearLayout mLlSharePyq;      //朋友圈
    private       LinearLayout mLlShareWb;       //微博
    private       TextView     mTvShareCancel;   //取消
    private final View         mMenuView;

    public ShareWindow(final Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.dialog_share_layout, null);
        mLlShareWx = (LinearLayout) mMenuView.findViewById(R.id.mLlShareWx);
        mLlSharePyq = (LinearLayout) mMenuView.findViewById(R.id.mLlSharePyq);
        mLlShareWb = (LinearLayout) mMenuView.findViewById(R.id.mLlShareWb);
        mTvShareCancel = (TextView) mMenuView.findViewById(R.id.mTvShareCancel);

        mTvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLlShareWx.setOnClickListener(itemsOnClick);
        mLlSharePyq.setOnClickListener(itemsOnClick);
        mLlShareWb.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Makes the popup focusable, so it receives key input while it is shown.
        this.setFocusable(true);
        // 弹出效果
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Dims the whole Activity window behind the panel by setting its alpha to 0.5, until the
        // popup is dismissed.
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets the same attributes object back to full opacity, which undoes the dimming
                // applied in the constructor.
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });

        // 点击分享面板上方的区域时关闭弹窗
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of mRlShare within the root view marks where the panel content begins.
                // An ACTION_UP whose y lies above it, for example y 120 with a top of 400, closes
                // the popup.
                int height = mMenuView.findViewById(R.id.mRlShare).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including touches that do
                // not close the popup.
                return true;
            }
        });
    }
}
