/*
 * Pages local drawable resources in a ViewPager that fills this FrameLayout, decoding each image
 * downsampled toward a target size. setData builds one ImageView per resource and installs a new
 * adapter over the shared views list. setEnterSkipViewIdAndDelegate finds the enter and skip
 * buttons elsewhere on the screen and wires both to one delegate. Each page change, and each of
 * those two calls, runs updateEnterSkip, which shows enter only on the last page and skip on every
 * other page.
 */
package com.syvevex.baselibrary.widget.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页轮播：ViewPager 展示本地图片。setEnterSkipViewIdAndDelegate 指定界面上的“进入”和“跳过”按钮：
 * 最后一页显示“进入”、其它页显示“跳过”，点击任一按钮回调 GuideDelegate。
 */
public class BGABanner extends FrameLayout {

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager viewPager;
    /**
     * Page views shared by the adapter and updateEnterSkip; its size decides which page counts as
     * last.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * These stay null until found; updateEnterSkip skips whichever is null.
     */
    private View enterView;
    private View skipView;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // Created in code and given a generated id so the pager can take part in view state
        // saving.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnterSkip(position);
            }
        });
    }

    /**
     * 用本地图片资源作为页面
     */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... drawableResIds) {
        // Old pages are cleared first; a null or empty id list leaves zero pages, and the buttons
        // then keep their current visibility.
        views.clear();
        if (drawableResIds != null) {
            for (int resId : drawableResIds) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(scaleType);
                // Returns null when the bounds can't be read, and the ImageView then loads the
                // resource itself at full size.
                Bitmap bitmap = decode(getResources(), resId, localImageSize);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(resId);
                }
                views.add(imageView);
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // Views are reused by later instantiate calls, so one still attached elsewhere is
                // detached first; adding a view that already has a parent throws
                // IllegalStateException.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Re-applies button visibility for the current page, since a new page count can change
        // which page is last.
        updateEnterSkip(viewPager.getCurrentItem());
    }

    /**
     * @param enterResId 进入按钮的 id，0 表示没有
     * @param skipResId  跳过按钮的 id，0 表示没有
     */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate delegate) {
        // A null delegate returns before any lookup, leaving earlier buttons and listeners as they
        // were.
        if (delegate == null) {
            return;
        }
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClickEnterOrSkip();
            }
        };
        // An id of 0 keeps any button found earlier; an id that isn't found sets the field to
        // null.
        if (enterResId != 0) {
            enterView = findInHost(enterResId);
            if (enterView != null) {
                enterView.setOnClickListener(click);
            }
        }
        if (skipResId != 0) {
            skipView = findInHost(skipResId);
            if (skipView != null) {
                skipView.setOnClickListener(click);
            }
        }
        updateEnterSkip(viewPager.getCurrentItem());
    }

    private View findInHost(int id) {
        // Tries the Activity's views first; other contexts, and misses, fall back to the topmost
        // ancestor of this view, which covers the whole screen only once attached.
        if (getContext() instanceof Activity) {
            View view = ((Activity) getContext()).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return getRootView().findViewById(id);
    }

    private void updateEnterSkip(int position) {
        // 没有页面时不改变按钮的显示
        if (views.isEmpty()) {
            return;
        }
        // With one page, position 0 is last, so enter shows and skip hides.
        boolean last = position == views.size() - 1;
        if (enterView != null) {
            enterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    /**
     * 按目标尺寸采样解码，目标取屏幕宽高与最大/最小尺寸的折中
     */
    private static Bitmap decode(Resources res, int resId, BGALocalImageSize size) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);
        // The bounds-only pass fills outWidth and outHeight without allocating pixels;
        // non-positive sizes mean the resource isn't a decodable bitmap.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int screenW = res.getDisplayMetrics().widthPixels;
        int screenH = res.getDisplayMetrics().heightPixels;
        // The target is the screen side clamped into [min, max], with min winning if it exceeds
        // max; without a size, the screen side is used.
        int targetW = size == null ? screenW : (int) Math.max(size.getMinWidth(), Math.min(size.getMaxWidth(), screenW));
        int targetH = size == null ? screenH : (int) Math.max(size.getMinHeight(), Math.min(size.getMaxHeight(), screenH));
        int sample = 1;
        // Doubles the sample while halving again still meets both targets. Screen 1080x1920 with
        // max 720x1280 gives a target of 720x1280. A 2880x5120 image goes 1440/2560 → 2, then
        // 720/1280 → 4, then 360 stops, so it decodes at 720x1280.
        while (opts.outWidth / (sample * 2) >= targetW && opts.outHeight / (sample * 2) >= targetH) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeResource(res, resId, opts);
    }
}
