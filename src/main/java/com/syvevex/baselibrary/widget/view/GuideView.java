/*
 * Shows a dimmed overlay over the whole activity window with a transparent hole cut over one
 * target view, and can place an explanation view beside that hole. The Builder sets fields
 * directly on a single GuideView and returns that same instance. show() checks its guards, then
 * calls attach() at once or after the target's next layout that gives it a size. attach() measures
 * the target in decor-view coordinates, places the explanation view, and adds the overlay to the
 * decor view. onDraw then reads the stored target rectangle, and a tap runs the callback and
 * hide(); a flag kept in SharedPreferences stops later shows for the same view id.
 */
package com.syvevex.baselibrary.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导蒙层：盖在整个界面上，在目标 View 处挖出透明区域，并把说明 View 放在目标的指定方向上。
 * 点击蒙层回调 OnClickCallback；showOnce 之后同一个目标不再显示。
 */
public class GuideView extends RelativeLayout {
    /**
     * Name of the SharedPreferences file shared by every GuideView; each target gets its own key
     * in it through key().
     */
    private static final String PREFS = "GuideView";

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * 透明区域的形状；为 null 时按圆形
     */
    public enum MyShape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Context mContext;
    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape myShape;
    /**
     * ARGB colour: alpha 0xcc (204 of 255) over black, so the screen underneath stays faintly
     * visible.
     */
    private int bgColor = 0xcc000000;
    /**
     * When true, a tap on the overlay calls hide() after the callback has run.
     */
    private boolean onclickExit = true;
    /**
     * Pixel offsets added to the computed position of the explanation view in attach(), before the
     * clamp at 0.
     */
    private int offsetX;
    private int offsetY;
    private OnClickCallback onClickCallback;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Target bounds in the overlay's coordinates; this stays empty until attach(), and while it is
     * empty onDraw paints no hole.
     */
    private final RectF targetRect = new RectF();
    /**
     * True from the end of attach() until hide(); it stops show() and a pending layout listener
     * from attaching a second time.
     */
    private boolean shown;

    private GuideView(Context context) {
        super(context);
        this.mContext = context;
        // A ViewGroup skips onDraw by default; without this line neither the dim colour nor the
        // hole would be painted.
        setWillNotDraw(false);
        // Draws into its own software layer, so the CLEAR paint erases only this view's pixels and
        // the window content beneath shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // CLEAR makes every pixel it covers fully transparent, whatever the paint colour.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Being clickable, the full-window overlay receives every tap, including taps inside the
        // hole, so the target view under it gets none.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
                if (onclickExit) {
                    hide();
                }
            }
        });
    }

    /**
     * Only stores the callback; the View click listener set in the constructor stays in place and
     * is the one that calls it.
     */
    public void setOnclickListener(OnClickCallback callback) {
        this.onClickCallback = callback;
    }

    /**
     * 显示引导；目标尚未完成布局时等布局后再显示。之前 showOnce 过的目标不再显示
     */
    public void show() {
        // Returns without doing anything if the overlay is already attached, the target was marked
        // by showOnce, no target is set, or the context is not an Activity (attach needs its
        // window).
        if (shown || hasShown() || targetView == null || !(mContext instanceof Activity)) {
            return;
        }
        // A target that already has a size can be measured now; before its first layout it would
        // give a 0×0 rectangle.
        if (targetView.getWidth() > 0 && targetView.getHeight() > 0) {
            attach();
        } else {
            // The listener runs on every layout pass until the target has a nonzero size, then
            // removes itself so later layouts do not attach again.
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (targetView.getWidth() > 0 && targetView.getHeight() > 0) {
                        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // If show() was called twice before layout, two listeners are waiting;
                        // this check lets only the first one attach.
                        if (!shown) {
                            attach();
                        }
                    }
                }
            });
        }
    }

    /**
     * 记下该目标已展示过，以后 show 不再显示
     */
    public void showOnce() {
        // key() reads targetView's id, so a null target must be skipped. This only writes the
        // flag; since show() checks it, calling showOnce before show() also cancels that show.
        if (targetView != null) {
            prefs().edit().putBoolean(key(), true).apply();
        }
    }

    /**
     * Clearing shown lets a later show() attach again, unless showOnce has marked this target.
     */
    public void hide() {
        shown = false;
        // Removing the children frees the explanation view from this overlay, so it can be given a
        // new parent later.
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private boolean hasShown() {
        return targetView != null && prefs().getBoolean(key(), false);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String key() {
        // The key depends only on the view id, so views sharing an id share one flag; a view
        // without an id (View.NO_ID, -1) uses "show_guide_on_view_-1".
        return "show_guide_on_view_" + targetView.getId();
    }

    private void attach() {
        // The overlay is added to the window's decor view so that it covers the whole window, not
        // only the activity's content area.
        ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        int[] decorLoc = new int[2];
        decor.getLocationInWindow(decorLoc);
        int[] loc = new int[2];
        targetView.getLocationInWindow(loc);
        // The overlay fills the decor view from (0,0), so the decor's own offset is subtracted.
        // Example: target at window (40,300) and decor at (0,0) give left 40, top 300.
        float left = loc[0] - decorLoc[0];
        float top = loc[1] - decorLoc[1];
        targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());

        // Removes children left over from an earlier attach before the explanation view is added
        // again.
        removeAllViews();
        if (customGuideView != null) {
            // A view can have only one parent; addView would throw if the explanation view were
            // still attached somewhere else.
            if (customGuideView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customGuideView.getParent()).removeView(customGuideView);
            }
            // Measures with no size limit to get the view's natural width and height, which the
            // LEFT and TOP placements subtract before any layout happens.
            customGuideView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = customGuideView.getMeasuredWidth();
            int h = customGuideView.getMeasuredHeight();
            float x;
            float y;
            // The view is aligned to the target's top or left edge, not centred. Example: target
            // (100,200,300,260) and a 150×80 view give LEFT (-50,200), TOP (100,120), RIGHT
            // (300,200), BOTTOM (100,260).
            switch (direction) {
                case LEFT:
                    x = targetRect.left - w;
                    y = targetRect.top;
                    break;
                case TOP:
                    x = targetRect.left;
                    y = targetRect.top - h;
                    break;
                case RIGHT:
                    x = targetRect.right;
                    y = targetRect.top;
                    break;
                case BOTTOM:
                default:
                    x = targetRect.left;
                    y = targetRect.bottom;
                    break;
            }
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only negative results are clamped: in the LEFT example, -50 becomes a left margin of
            // 0.
            lp.leftMargin = Math.max(0, (int) x + offsetX);
            lp.topMargin = Math.max(0, (int) y + offsetY);
            addView(customGuideView, lp);
        }
        // addView throws when the view already has a parent, so the overlay is added to the decor
        // view only while it has none.
        if (getParent() == null) {
            decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        shown = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dim colour is painted first and the hole is erased from it. Children are drawn after
        // onDraw, so the explanation view is not erased.
        canvas.drawColor(bgColor);
        if (targetRect.isEmpty()) {
            return;
        }
        MyShape shape = myShape == null ? MyShape.CIRCULAR : myShape;
        switch (shape) {
            case RECTANGULAR:
                canvas.drawRect(targetRect, clearPaint);
                break;
            case ELLIPSE:
                canvas.drawOval(targetRect, clearPaint);
                break;
            case CIRCULAR:
            default:
                // The radius is half the longer side. Example: a 200×60 target gives radius 100, a
                // circle as wide as the target that reaches 70 px above and below it.
                float radius = Math.max(targetRect.width(), targetRect.height()) / 2f;
                canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, clearPaint);
                break;
        }
    }

    /**
     * The Builder makes the GuideView at construction and writes its private fields directly;
     * build() returns that same instance.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        /**
         * 说明图片或文字
         */
        public Builder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        /**
         * 说明 View 相对目标的方向
         */
        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.myShape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        /**
         * 点击蒙层后是否关闭
         */
        public Builder setOnclickExit(boolean exit) {
            guideView.onclickExit = exit;
            return this;
        }

        /**
         * 说明 View 的位置偏移（像素）
         */
        public Builder setOffset(int x, int y) {
            // Both values are in pixels and are added before the clamp at 0 in attach().
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
