/*
 * Draws a few adapter items around a centred current item and moves them with touch. Each measure
 * and draw rebuilds a detached LinearLayout holding visibleItems/2+1 items on each side of
 * currentItem, with blank items past the data. onDraw shifts that layout so currentItem sits in
 * the centre band, moved by scrollingOffset. Drags and flings both feed doScroll, which changes
 * currentItem each time the offset passes a whole item height. When the finger lifts or the fling
 * ends, justify brings the offset back to zero, and listeners hear of every index change through
 * setCurrentItem.
 */
package com.velmelia.velmelia.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.velmelia.velmelia.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：一次显示 visibleItems 项，中间一项为当前项。上下拖动或快速滑动换项，
 * 松手后对齐到最近一项；当前项改变时通知 OnWheelChangedListener。不循环。
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 0 means not yet known; getItemHeight caches the first measured item's height here, and
     * nothing resets it.
     */
    private int itemHeight = 0;
    /**
     * 当前项相对中心的偏移（像素），向下为正
     */
    private int scrollingOffset = 0;
    /**
     * Index of the top built item; it can be negative, because positions before 0 are filled with
     * empty items.
     */
    private int firstItem = 0;
    /**
     * Never added to the view hierarchy: WheelView measures, lays out and draws it by hand.
     */
    private LinearLayout itemsLayout;
    /**
     * Views taken off itemsLayout, handed back to the adapter as convertView on the next build.
     */
    private final List<View> recycledViews = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * The last Scroller y seen by computeScroll; it is reset to 0 at each fling because the fling
     * starts at y 0.
     */
    private int lastScrollY;
    /**
     * Set as soon as a drag moves, so ACTION_UP can tell a tap from the end of a drag.
     */
    private boolean isScrollingPerformed;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateItems();
        }

        @Override
        public void onInvalidated() {
            invalidateItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling, so the wheel stays where the finger caught it.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                isScrollingPerformed = true;
                // distanceY is the old position minus the new one, so it is negated: a finger
                // moving down gives a positive delta and moves the items down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at y 0 with effectively unbounded limits; computeScroll stops
                // it at the first or last item.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postInvalidateOnAnimation();
                return true;
            }
        });
        // With long press on, GestureDetector would stop sending scroll events while a finger
        // rests and then moves.
        gestureDetector.setIsLongpressEnabled(false);
        centerPaint.setColor(Color.parseColor("#E5E5E5"));
        centerPaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer reach this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // Indexes out of range are clamped, so 12 on a 10-item adapter becomes 9. An unchanged
        // index does nothing and fires no listener.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Clears the offset; doScroll saves and restores it around this call so a drag stays
            // smooth.
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void invalidateItems() {
        if (itemsLayout != null) {
            recycleAll();
        }
        // After the data shrinks, currentItem is moved back to the last item, or to 0 when empty,
        // without notifying listeners.
        if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
            currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    private void recycleAll() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledViews.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        // Only a child measured to a positive height counts; until then the default is returned
        // and not cached.
        if (itemsLayout != null && itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        // 40 dp in pixels, for example 120 px at density 3.
        return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * 按当前项和偏移重新填充要画的几项
     */
    private void buildItems(int widthSpec) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        recycleAll();
        if (viewAdapter == null) {
            return;
        }
        // One extra item on each side covers rows that are partly scrolled in. With 5 visible,
        // half is 3, so items currentItem-3 to currentItem+3 are built, 7 in all.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        for (int i = firstItem; i <= currentItem + half; i++) {
            View cached = recycledViews.isEmpty() ? null : recycledViews.remove(0);
            View view = (i >= 0 && i < viewAdapter.getItemsCount())
                    ? viewAdapter.getItem(i, cached, itemsLayout)
                    : viewAdapter.getEmptyItem(cached, itemsLayout);
            if (view != null) {
                // The adapter may return a view that is still attached elsewhere; it is detached
                // first because addView throws for a view with a parent.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                itemsLayout.addView(view);
            }
        }
        // An UNSPECIFIED height lets the column take its full natural height, which onDraw then
        // lays it out to.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        buildItems(childWidthSpec);
        // The height comes from the item count before the parent's spec applies; for example, 5
        // items of 120 px give 600 px.
        int height = getItemHeight() * visibleItems;
        // Without an exact width, the wheel follows the widest built item, limited by the parent's
        // spec.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width
                : resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Items are rebuilt on every frame, so the built window follows currentItem after a drag
        // has changed it.
        buildItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        int h = getItemHeight();
        // firstItem 那一项画在中心上方 (currentItem - firstItem) 项的位置
        int top = getHeight() / 2 - h / 2 - (currentItem - firstItem) * h + scrollingOffset;
        canvas.save();
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        int centerTop = getHeight() / 2 - h / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, centerPaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed when the view is disabled or has no adapter, so they do not
        // pass through to views behind it.
        if (!isEnabled() || viewAdapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Once the finger moves, the parent may no longer take over the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (!isScrollingPerformed && event.getAction() == MotionEvent.ACTION_UP) {
                // 点击中心上下的项直接选中它
                int distance = (int) event.getY() - getHeight() / 2;
                // Rounds away from the centre to whole items. With h 120, a tap 200 px below the
                // centre gives (200+60)/120 = 2, while one 50 px above gives (-50-60)/120 = 0 and
                // changes nothing.
                int items = (distance > 0 ? distance + getItemHeight() / 2 : distance - getItemHeight() / 2) / getItemHeight();
                if (items != 0) {
                    setCurrentItem(currentItem + items);
                }
            }
            isScrollingPerformed = false;
            // During a fling, computeScroll does the snapping; otherwise the wheel snaps now.
            if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    /**
     * 按 delta 像素移动，越过半项时换当前项
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        // Integer division drops the remainder: an offset of 250 with h 120 is 2 items toward
        // index 0, with 10 px left over.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemsCount = viewAdapter.getItemsCount();
        // At either end the move is cut to what remains, so currentItem 1 with count 3 becomes
        // count 1 and pos 0.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemsCount) {
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
        }
        // setCurrentItem clears scrollingOffset, so the value is saved and put back minus the
        // whole items used.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * h;
        // 到头后不再越界太多
        if (currentItem == 0 && scrollingOffset > h / 2) {
            scrollingOffset = h / 2;
        } else if (currentItem == itemsCount - 1 && scrollingOffset < -h / 2) {
            scrollingOffset = -h / 2;
        }
        invalidate();
    }

    /**
     * 对齐到最近一项
     */
    private void justify() {
        int h = getItemHeight();
        if (Math.abs(scrollingOffset) > h / 2) {
            // An offset past half an item is scrolled the rest of the way. For example, 80 with h
            // 120 adds 40, reaching 120, which doScroll turns into one item change; smaller
            // offsets simply snap back to zero.
            doScroll(scrollingOffset > 0 ? h - scrollingOffset % h : -h - scrollingOffset % h);
        }
        scrollingOffset = 0;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller y grows with a downward velocity; negating delta makes a downward fling
            // move the items like a downward drag.
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(-delta);
            }
            int itemsCount = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
            // The fling stops as soon as the first or last item is pulled past the centre, rather
            // than pressing against the clamp in doScroll.
            boolean atEdge = currentItem == 0 && scrollingOffset > 0 || currentItem == itemsCount - 1 && scrollingOffset < 0;
            if (atEdge || scroller.isFinished()) {
                scroller.forceFinished(true);
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
