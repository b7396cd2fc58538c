/*
 * Collects the content view, size and focus settings, then builds a PopupWindow from them in
 * apply; the show methods run apply themselves if it has not run yet. showAtAnchorView measures
 * the content when no explicit size was given. It then turns the two gravity codes into offsets
 * for showAsDropDown, whose origin is the anchor's lower-left corner.
 */
package com.syvevex.baselibrary.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 的封装：EasyPopup.create().setContentView(..).setWidth(..).setHeight(..).apply()，
 * 之后用 showAtAnchorView / showAsDropDown 显示在锚点 View 旁。
 */
public class EasyPopup {
    private PopupWindow popupWindow;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        // Inflated with no parent, so the layout params on the XML root are not applied;
        // findViewById works as soon as this returns.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    /**
     * Takes a pixel size or a LayoutParams constant such as WRAP_CONTENT; only a positive value
     * skips measuring in showAtAnchorView.
     */
    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * 为 true 时弹窗可获得焦点，点击外部或按返回键关闭
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    /**
     * 按前面的设置创建弹窗，须在显示和 findViewById 之前调用
     */
    public EasyPopup apply() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView must be called before apply");
        }
        // Each call creates a new window, so settings changed afterwards need another apply.
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // 有背景时点击外部才能关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public void dismiss() {
        // Does nothing before apply or when the popup is not showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示在锚点下方，左边对齐，再偏移 (x, y)
     */
    public void showAsDropDown(View anchor, int x, int y) {
        ensureApplied();
        popupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * 相对锚点显示
     *
     * @param yGravity 垂直位置，见 {@link YGravity}
     * @param xGravity 水平位置，见 {@link XGravity}
     * @param x        在计算出的位置上再水平偏移
     * @param y        在计算出的位置上再垂直偏移
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        ensureApplied();
        int w = popupWidth(anchor);
        int h = popupHeight(anchor);
        // showAsDropDown 的原点是锚点的左下角
        int offsetX = x;
        // Example: for an anchor 200 wide and a popup 100 wide, CENTER gives (200 - 100) / 2 = 50,
        // and LEFT gives -100, so the popup ends at the anchor's left edge.
        switch (xGravity) {
            case XGravity.LEFT:
                offsetX -= w;
                break;
            case XGravity.RIGHT:
                offsetX += anchor.getWidth();
                break;
            case XGravity.ALIGN_RIGHT:
                offsetX += anchor.getWidth() - w;
                break;
            case XGravity.CENTER:
                offsetX += (anchor.getWidth() - w) / 2;
                break;
            case XGravity.ALIGN_LEFT:
            default:
                break;
        }
        int offsetY = y;
        // Offsets start from the anchor's bottom. Example: for an anchor 50 high and a popup 80
        // high, ABOVE gives -130, ALIGN_TOP -50, ALIGN_BOTTOM -80, and CENTER -(130) / 2 = -65,
        // which puts both centers 25 above the anchor's bottom.
        switch (yGravity) {
            case YGravity.ABOVE:
                offsetY -= anchor.getHeight() + h;
                break;
            case YGravity.ALIGN_TOP:
                offsetY -= anchor.getHeight();
                break;
            case YGravity.ALIGN_BOTTOM:
                offsetY -= h;
                break;
            case YGravity.CENTER:
                offsetY -= (anchor.getHeight() + h) / 2;
                break;
            case YGravity.BELOW:
            default:
                break;
        }
        // NO_GRAVITY keeps the x offset measured from the anchor's left edge.
        popupWindow.showAsDropDown(anchor, offsetX, offsetY, Gravity.NO_GRAVITY);
    }

    private void ensureApplied() {
        if (popupWindow == null) {
            apply();
        }
    }

    private int popupWidth(View anchor) {
        // WRAP_CONTENT and MATCH_PARENT are negative, so they fall through to measuring the
        // content.
        if (width > 0) {
            return width;
        }
        measureContent(anchor);
        return contentView.getMeasuredWidth();
    }

    private int popupHeight(View anchor) {
        if (height > 0) {
            return height;
        }
        measureContent(anchor);
        return contentView.getMeasuredHeight();
    }

    private void measureContent(View anchor) {
        // The root view bounds the measurement; while the root has no size yet, the spec is
        // UNSPECIFIED and the content takes its natural size.
        int maxW = anchor.getRootView().getWidth();
        int maxH = anchor.getRootView().getHeight();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(maxW, maxW > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(maxH, maxH > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED));
    }
}
