/*
 * Base dialog that drops the title bar and makes its window background transparent, leaving
 * content and placement to subclasses.
 */
package com.syvevex.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 基础对话框：无标题、透明窗口背景，子类设置内容并通过 getLayoutParams 调整窗口位置。
 */
public class FrameDialog extends Dialog {

    public FrameDialog(Context context) {
        super(context);
        // Must run before any content is set, because the platform rejects feature requests after
        // that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 窗口的布局参数（与窗口共用同一个对象，修改后在显示时生效）
     */
    public WindowManager.LayoutParams getLayoutParams() {
        return getWindow().getAttributes();
    }
}
