package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Stand-in for Android-PickerView 4.x's BasePickerView (not served here): the picker's panel
 * (the app's custom layout, or a 取消/title/确定 bar, above the wheels) sits at the bottom of a
 * dimmed overlay that show() adds to the decor view, or in a Dialog when isDialog(true).
 */
public abstract class BasePickerView {
    protected final Context context;
    private final ViewGroup rootView;
    private final LinearLayout contentContainer;
    private final ViewGroup decorView;
    private final Dialog mDialog;

    BasePickerView(Context context, boolean isDialog, ViewGroup decorView, final boolean outSideCancelable,
                   int layoutRes, CustomListener customListener, String title) {
        this.context = context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (isDialog) {
            this.decorView = null;
            mDialog = new Dialog(context);
            mDialog.setContentView(rootView);
            mDialog.setCanceledOnTouchOutside(outSideCancelable);
        } else {
            this.decorView = decorView != null ? decorView
                    : (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            mDialog = null;
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (outSideCancelable) {
                        dismiss();
                    }
                }
            });
        }
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            addDefaultBar(title);
        }
    }

    /** 没有自定义布局时的 取消 / 标题 / 确定 栏 */
    private void addDefaultBar(String title) {
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        contentContainer.addView(bar);
    }

    /** 把当前选中的数据交给监听 */
    public abstract void returnData();

    protected void addWheels(View wheels) {
        contentContainer.addView(wheels);
    }

    /**
     * Attaches the panel at once with no animation, while the library slides it in from the
     * bottom.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (!isShowing()) {
            decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Removes the panel at once, while the library plays a slide-out animation before taking the
     * view away.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (isShowing()) {
            decorView.removeView(rootView);
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
