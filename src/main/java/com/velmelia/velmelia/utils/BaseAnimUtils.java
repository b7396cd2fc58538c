/*
 * Drives two kinds of view animation, and which one depends on the factory that built the
 * instance. The four-argument factory stores a panel, an indicator view and a target height. Each
 * toggle() then turns the indicator half a turn and either grows the panel's layout height from 0
 * to that height, or shrinks it to 0 and hides it. The three-argument factory stores only an
 * indicator, prepares a 0→180 and a 180→0 rotation, and plays one at once, chosen by the flag.
 * toggle() needs the four-argument form, because the other form leaves the panel and indicator
 * fields null.
 */
package com.velmelia.velmelia.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class BaseAnimUtils {

    /**
     * Panel whose height is animated; its visibility also decides the direction of each toggle.
     */
    private View hideView;

    //我的下拉布局
    private View down;

    /**
     * Open height in pixels that openAnim grows to; it is set once in the constructor.
     */
    private int mHeight;

    public static BaseAnimUtils newInstance(Context context, View hideView, View down, int height) {
        return new BaseAnimUtils(context, hideView, down, height);
    }

    public static BaseAnimUtils newInstance(Context context, View mArrowAnima, boolean isFlag) {
        return new BaseAnimUtils(context, mArrowAnima, isFlag);
    }

    //下拉图标的动画显示或消失
    private View mArrowAnima;

    private BaseAnimUtils(Context context, View mArrowAnima, boolean isFlag) {
        this.mArrowAnima = mArrowAnima;
        // Both rotations are built before one is played, because startOrCloseArrowAnima reads the
        // fields directly.
        buildShowArrowAnima();
        buildDismissArrowAnima();
        startOrCloseArrowAnima(mArrowAnima,isFlag);
    }

    private BaseAnimUtils(Context context, View hideView, View down, int height) {
        this.hideView = hideView;
        this.down = down;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts to dp and back, so the result is close to height but rounded twice: at density
        // 3 a height of 100 gives (int)(33.33+0.5)=33, then (int)(33*3+0.5)=99.
        mHeight = (int) (px2dip(context, height) * scale + 0.5);
    }

    /**
     * 根据px值来获取dip值
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole value: 90 px
        // at density 3 gives 30.5, which casts to 30.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dpValue*scale+ 0.5f);
    }

    public void toggle() {
        // Runs before the height change because it reads the panel's current visibility, and
        // openAnim switches that to VISIBLE.
        startAnimation();
        if (hideView.getVisibility() == View.VISIBLE) {
            closeAnimate(hideView);
        } else {
            openAnim(hideView);
        }
    }

    /**
     * 向下拉动的动画
     */
    private RotateAnimation animation;
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;


    /**
     * 启动一个动画
     */
    private void startAnimation() {
        if (hideView.getVisibility() == View.VISIBLE) {
            //从180度到0度
            animation = new RotateAnimation(180, 0, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            //从0度到180度
            animation = new RotateAnimation(0, 180, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(30);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.REVERSE);
        // Fill-after keeps the indicator at its end angle, so it stays flipped between toggles.
        animation.setFillAfter(true);

        down.startAnimation(animation);
    }

    //打开动画
    private void openAnim(View v) {
        // The panel is made visible first so the growth from 0 can be seen.
        v.setVisibility(View.VISIBLE);
        //ValueAnimator.ofInt(): 这个函数的作用是，将初始值以整型的形式，平滑的过渡到结束值
        ValueAnimator va = createDropAnimator(v, 0, mHeight);
        va.start();
    }

    private void closeAnimate(final View view) {
        // Starts from the measured height, so the panel shrinks from whatever size it currently
        // has.
        int origHeight = view.getHeight();
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding waits for the end so the panel stays visible while it shrinks; its layout
                // height is left at 0 afterwards.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }


    //随着动画过渡，更新View配置发生改变
    private ValueAnimator createDropAnimator(final View v, int start, int end) {
        // No duration is set, so ValueAnimator's default applies. Each frame writes the animated
        // value into the layout height and reassigns the params to request a new layout pass, so
        // the view must already have layout params.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    //下拉图标的动画显示或消失
    private void startOrCloseArrowAnima(View view, boolean flage) {
        if (view == null) {
            return;
        }
        // Clearing any running rotation first lets the new one start from its own start angle.
        view.clearAnimation();
        if (flage) {
            view.startAnimation(showArrowAnima);
        } else {
            view.startAnimation(dismissArrowAnima);
        }
    }

    //下拉图标从0度到180度
    private void buildShowArrowAnima() {
        // Built at most once per instance; both rotations pivot on the view's centre and run for
        // 200 ms.
        if (showArrowAnima != null) {
            return;
        }

        showArrowAnima = new RotateAnimation(0f, 180f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(200);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    //下拉图标从180度到0度
    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        dismissArrowAnima = new RotateAnimation(180f, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(200);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

}
