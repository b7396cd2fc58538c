/*
 * Auto-scrolling carousel made of a ViewPager with a row of indicator dots over its bottom edge.
 * setPages installs a BannerAdapter. With more than one item, the adapter reports LOOP_FACTOR
 * times as many pages and maps each page to an item with position % count, starting in the middle
 * so the user can swipe either way. start and pause drive loopRunnable on a main-thread Handler,
 * which moves ahead one page per delay and re-posts itself while running. A page-change listener
 * keeps the dots in step with the current page.
 */
package com.syvevex.baselibrary.widget.bannerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvevex.baselibrary.widget.bannerView.holder.BannerHolderCreator;
import com.syvevex.baselibrary.widget.bannerView.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 循环展示 setPages 给出的数据，start 后自动翻页，底部显示指示器，点击页面回调 BannerPageClickListener。
 * 多于一页时 ViewPager 的位置可超出数据个数，数据下标为 位置 % 个数。
 */
public class BannerView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, also used as the first delay after start.
     */
    private static final int DEFAULT_DELAY = 3000;
    /**
     * 循环时 ViewPager 的页数为数据个数的 LOOP_FACTOR 倍，从中间开始
     */
    private static final int LOOP_FACTOR = 500;

    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorContainer;
    /**
     * Main-looper Handler, so the loop's page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> indicators = new ArrayList<>();
    private List<?> datas = new ArrayList<>();
    private BannerHolderCreator creator;
    private BannerPageClickListener pageClickListener;
    private int indicatorSelectedRes;
    private int indicatorNormalRes;
    private boolean indicatorVisible = true;
    private int delayedTime = DEFAULT_DELAY;
    /**
     * Records that auto-scroll was requested. It is kept across detach so onAttachedToWindow can
     * resume.
     */
    private boolean running;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-checked on every tick: after pause, or with one item or none, the chain ends
            // because nothing posts it again.
            if (running && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    private final ViewPager.OnPageChangeListener indicatorListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateIndicators(position);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // Gives the ViewPager an id, which the framework needs to save and restore the view's
        // state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Margins are given in dp and converted to pixels by dp.
        lp.bottomMargin = dp(8);
        lp.leftMargin = dp(10);
        lp.rightMargin = dp(10);
        addView(indicatorContainer, lp);
    }

    /**
     * 设置数据和页面创建器，并回到第一页
     */
    public void setPages(List<?> datas, BannerHolderCreator creator) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.creator = creator;
        // Removing before adding stops repeated setPages calls from registering the listener
        // twice.
        viewPager.removeOnPageChangeListener(indicatorListener);
        viewPager.addOnPageChangeListener(indicatorListener);
        viewPager.setAdapter(new BannerAdapter());
        int count = getRealCount();
        // The middle of the loop: with 3 items the adapter has 1500 pages and starts at 3 * 250 =
        // 750, which maps to item 0.
        int start = count > 1 ? count * (LOOP_FACTOR / 2) : 0;
        viewPager.setCurrentItem(start, false);
        // Dots are rebuilt for the new count before they are coloured for the start page.
        buildIndicators();
        updateIndicators(start);
    }

    /**
     * 开始自动翻页（少于两页时不翻页）
     */
    public void start() {
        // Clears any pending tick first, so repeated start calls keep only one runnable scheduled.
        pause();
        running = true;
        handler.postDelayed(loopRunnable, delayedTime);
    }

    /**
     * 停止自动翻页
     */
    public void pause() {
        running = false;
        handler.removeCallbacks(loopRunnable);
    }

    public void setIndicatorVisible(boolean visible) {
        this.indicatorVisible = visible;
        indicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * @param selectedRes 当前页指示点的图片
     * @param normalRes   其它页指示点的图片
     */
    public void setIndicatorRes(int selectedRes, int normalRes) {
        this.indicatorSelectedRes = selectedRes;
        this.indicatorNormalRes = normalRes;
        // Recolours the dots at once for the current page.
        updateIndicators(viewPager.getCurrentItem());
    }

    public void setIndicatorAlign(IndicatorAlign align) {
        // The cast holds because the constructor added the container with
        // FrameLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) indicatorContainer.getLayoutParams();
        int horizontal = align == IndicatorAlign.LEFT ? Gravity.LEFT
                : align == IndicatorAlign.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        lp.gravity = Gravity.BOTTOM | horizontal;
        indicatorContainer.setLayoutParams(lp);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks while detached but leaves running set.
        handler.removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after reattach only if start was called and pause was not called since.
        if (running) {
            handler.removeCallbacks(loopRunnable);
            handler.postDelayed(loopRunnable, delayedTime);
        }
    }

    private int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    private void buildIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        int count = getRealCount();
        // With zero or one item the dots are hidden, whatever indicatorVisible says.
        if (count <= 1) {
            indicatorContainer.setVisibility(GONE);
            return;
        }
        indicatorContainer.setVisibility(indicatorVisible ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorContainer.addView(dot, lp);
            indicators.add(dot);
        }
    }

    private void updateIndicators(int pagerPosition) {
        int count = getRealCount();
        if (count == 0 || indicators.isEmpty()) {
            return;
        }
        // Maps the pager position to an item: position 751 with 3 items selects dot 1.
        int current = pagerPosition % count;
        for (int i = 0; i < indicators.size(); i++) {
            ImageView dot = indicators.get(i);
            boolean selected = i == current;
            int res = selected ? indicatorSelectedRes : indicatorNormalRes;
            // 0 means no resource was set, so the built-in dot is drawn.
            if (res != 0) {
                dot.setImageResource(res);
            } else {
                dot.setImageDrawable(defaultDot(selected));
            }
        }
    }

    private GradientDrawable defaultDot(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        // The selected dot is opaque white; the others are white with 0x88 alpha.
        d.setColor(selected ? Color.WHITE : 0x88FFFFFF);
        d.setSize(dp(6), dp(6));
        return d;
    }

    private int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, which gives 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            // A single item is one page, with no looping and no auto-scroll.
            return count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // test.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // ViewPager asks only for positions below getCount, which is 0 when there are no
            // items, so the modulo always has a positive divisor here.
            final int realPosition = position % getRealCount();
            // A new holder and view are made for each page; destroyItem just removes the view, so
            // nothing is reused.
            BannerViewHolder holder = creator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, datas.get(realPosition));
            // realPosition is captured, so the listener gets the item index and not the looped
            // pager position.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
