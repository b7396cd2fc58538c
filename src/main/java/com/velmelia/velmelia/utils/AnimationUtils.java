/*
 * Provides two view animations. The first makes a copy of an image fly along a curved path into a
 * target view and then removes it. The second fades a view in or out. The flying copy is placed in
 * a RelativeLayout over the source view and moved by translation values from a ValueAnimator,
 * whose evaluator computes a point on a parabola from elapsed time. The fade sets visibility
 * first, then runs an AlphaAnimation and clears it when it ends.
 */
package com.velmelia.velmelia.utils;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AnimationUtils {

    public static void AddToShopingCart(final ImageView startView, View endView, Context mContext, final RelativeLayout rl, final int time) {
        final ImageView view = new ImageView(mContext);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(startView.getWidth(), startView.getHeight());
        view.setImageDrawable(startView.getDrawable());
        int[] rootLocation = new int[2];
        rl.getLocationInWindow(rootLocation);
        final int[] startLocation = new int[2];
        startView.getLocationInWindow(startLocation);
        int[] endLocation = new int[2];
        endView.getLocationInWindow(endLocation);

        // Window coordinates become margins relative to rl's content area, so the copy starts
        // exactly over startView and translation (0,0) means the start point.
        mLayoutParams.leftMargin = startLocation[0] - rootLocation[0] - rl.getPaddingLeft();
        mLayoutParams.topMargin = startLocation[1] - rootLocation[1] - rl.getPaddingTop();
        rl.addView(view, mLayoutParams);

        // Horizontal speed in pixels per second, aimed at endView's center. The operands are ints,
        // so the division truncates, and time must be non-zero or it throws ArithmeticException.
        // Example: start x 100, end x 600, end width 40, start width 80 and time 2 give (500 + 20
        // − 40) / 2 = 240.
        final float xVelocity = (endLocation[0] - startLocation[0] + (endView.getWidth() / 2) - (startView.getWidth() / 2)) / time;
        int dy = (endLocation[1] - startLocation[1]);
        // Chosen so that y reaches dy at t = time after an upward start speed of |xVelocity|.
        // Continuing the example with dy 300: acceleration = (300 + 480) / 2 / 2 × 2 = 390, and at
        // t = 2, 390 × 4 / 2 − 480 = 300.
        final float acceleration = (xVelocity > 0 ? (dy + xVelocity * time) : (dy - xVelocity * time)) / time / time * 2;

        ValueAnimator animator = new ValueAnimator();
        // time counts seconds, converted here to the milliseconds ValueAnimator expects.
        animator.setDuration(time * 1000);
        // The single object value only gives the animator something to evaluate; the evaluator
        // ignores startValue and endValue and derives the point from fraction alone.
        animator.setObjectValues(new PointF(0, 0));
        animator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                PointF point = new PointF();
                point.x = xVelocity * fraction * time;
                if (xVelocity > 0) {
                    // Both branches subtract |xVelocity|·t, so the copy first rises and then falls
                    // into the target.
                    point.y = acceleration * (fraction * time) * (fraction * time) / 2 - xVelocity * fraction * time;
                } else {
                    point.y = acceleration * (fraction * time) * (fraction * time) / 2 + xVelocity * fraction * time;
                }
                return point;
            }
        });
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF point = (PointF) valueAnimator.getAnimatedValue();
                view.setTranslationX(point.x);
                view.setTranslationY(point.y);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The temporary copy is removed at the end, so repeated calls leave no extra views
                // in rl.
                rl.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public enum AnimationState {
        STATE_SHOW, //显示
        STATE_HIDDEN //隐藏
    }

    public static void showAndHiddenAnimation(final View view, AnimationState animationState, long durationMillis) {
        AlphaAnimation alphaAnimation = null;
        if (animationState == AnimationState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        } else if (animationState == AnimationState.STATE_HIDDEN) {
            view.setVisibility(View.INVISIBLE);
            alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        } else {
            // Reached only when animationState is null; visibility is left unchanged and a 0→0
            // fade keeps the view fully transparent for durationMillis.
            alphaAnimation = new AlphaAnimation(0.0F, 0.0F);
        }
        alphaAnimation.setDuration(durationMillis);
        // Holds the final alpha after the animation ends; clearAnimation in onAnimationEnd then
        // removes the animation, leaving the visibility set above in charge.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }


}
