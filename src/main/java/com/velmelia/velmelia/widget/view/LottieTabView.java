/*
 * Bottom-navigation tab that stacks an icon area, a label and a message badge from an inflated
 * layout. Styled attributes are read once in init, the layout is attached, and the tabSelected
 * attribute picks the first call to selected or unSelected. When icon_select is set, the tab swaps
 * static drawables in mIvImage and may run one of several keyframe animations on it. When
 * icon_select is not set, it plays the Lottie file at animation_path instead. showMsg and
 * showMsgView drive the badge views independently of selection.
 */
package com.velmelia.velmelia.widget.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.syvevex.baselibrary.utils.ConvertUtils;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

/**
 * Bottom Tab
 */

public class LottieTabView extends FrameLayout {

    private LottieAnimationView mLottieView;
    /**
     * Whether mIconSelect is null decides the mode in both selected and unSelected: static image
     * with optional keyframe animation, or Lottie playback.
     */
    private Drawable mIconNormal;
    private Drawable mIconSelect;
    private String mAnimationPath;
    private String mTabName;
    private int mTextSelectColor;
    private int mTextNormalColor;
    private float mTextSize;
    private TextView mTabNameView;
    private RTextView mMsgView;
    private boolean isSelected;
    /**
     * Values 1 to 5 choose an animation in selected; 0 (the default) or any other value plays
     * none.
     */
    private int animateType;
    private ImageView mIvImage;

    public LottieTabView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public LottieTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LottieTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private RView mRView;

    private void init(Context context, AttributeSet attrs) {

        // With the one-argument constructor attrs is null, so every read below falls back to its
        // default; the array is recycled once all values are copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LottieTabView);
        mTextNormalColor = typedArray.getColor(R.styleable.LottieTabView_txt_unselect_color, Color.BLACK);
        mTextSelectColor = typedArray.getColor(R.styleable.LottieTabView_txt_select_color, Color.BLUE);
        // The 5dp default is converted to pixels here, which is why the size is later applied with
        // COMPLEX_UNIT_PX rather than being scaled a second time.
        mTextSize = typedArray.getDimension(R.styleable.LottieTabView_txt_size, ConvertUtils.dp2px(5));
        mIconNormal = typedArray.getDrawable(R.styleable.LottieTabView_icon_unselect);
        mIconSelect = typedArray.getDrawable(R.styleable.LottieTabView_icon_select);
        mAnimationPath = typedArray.getString(R.styleable.LottieTabView_animation_path);
        animateType = typedArray.getInteger(R.styleable.LottieTabView_animate1, 0);
        mTabName = typedArray.getString(R.styleable.LottieTabView_tabName);
        isSelected = typedArray.getBoolean(R.styleable.LottieTabView_tabSelected, false);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.lottie_tab_view, null, false);
        mLottieView = (LottieAnimationView) view.findViewById(R.id.animation_view);
        mIvImage = (ImageView) view.findViewById(R.id.mIvImage);
        // A repeat count of 0 makes the Lottie animation play once per selection and stop on its
        // last frame.
        mLottieView.setRepeatCount(0);
        mTabNameView = (TextView) view.findViewById(R.id.tab_name);
        mTabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        mTabNameView.setTextColor(mTextNormalColor);
        mTabNameView.setText(mTabName);
        mMsgView = (RTextView) view.findViewById(R.id.msg_view);
        mRView = (RView) view.findViewById(R.id.mRView);
        addView(view);

        // All child views are assigned above, so selected and unSelected can touch them here.
        if (isSelected) {
            // Initial state comes from the tabSelected attribute.
            selected();
        } else {
            unSelected();
        }

    }

    public void selected() {
        if (mIconSelect != null) {
            mLottieView.setVisibility(GONE);
            mIvImage.setVisibility(VISIBLE);
            mIvImage.setImageDrawable(mIconSelect);
            mTabNameView.setTextColor(mTextSelectColor);

            // Types 3 and 5 run the same shrink-then-grow animation.
            if (animateType == 1) {
                startRotateFrame();
            }else if(animateType==2){
                startScanFrame();
            }else if(animateType==3){
                // 缩小到放大
                startScanReduceFrame();
            }else if(animateType==4){
                startRotateFrame2();
            }else if(animateType==5){
                startScanReduceFrame();
            }
        } else {
            // Without a select icon a Lottie path is required; a missing or empty animation_path
            // throws here on the first selection.
            if (TextUtils.isEmpty(mAnimationPath)) {
                throw new NullPointerException("ainmation path must be not empty");
            }
            mLottieView.setVisibility(VISIBLE);
            mIvImage.setVisibility(GONE);
            mLottieView.setAnimation(mAnimationPath);
            mLottieView.playAnimation();
            mTabNameView.setTextColor(mTextSelectColor);
        }
    }

    /**
     * Maps a 0-to-1 fraction onto degrees, so keyframe values read as turns: 0.5 gives 180° and
     * -0.5 gives -180°.
     */
    Property<ImageView, Float> mRotatePercentage = new Property<ImageView, Float>(Float.class, "rotatePercentage") {
        @Override
        public void set(ImageView object, Float value) {
            object.setRotation(value * 360);
        }

        @Override
        public Float get(ImageView object) {
            return object.getRotation() / 360;
        }
    };

    /**
     * Wraps setScaleX so keyframes can drive it as a typed Property.
     */
    Property<ImageView, Float> mScaleX = new Property<ImageView, Float>(Float.class, "scaleX") {
        @Override
        public void set(ImageView object, Float value) {
            object.setScaleX(value);
        }

        @Override
        public Float get(ImageView object) {
            return object.getScaleX();
        }
    };

    /**
     * Wraps setScaleY so keyframes can drive it as a typed Property.
     */
    Property<ImageView, Float> mScaleY = new Property<ImageView, Float>(Float.class, "scaleY") {
        @Override
        public void set(ImageView object, Float value) {
            object.setScaleY(value);
        }

        @Override
        public Float get(ImageView object) {
            return object.getScaleY();
        }
    };

    /**
     * 对图片切换大小
     */
    private void startScanReduceFrame() {
        // Both axes go from scale 1 to 0.5 at the midpoint. The last keyframe sits at fraction
        // 1.1, past the animator's end, so at fraction 1 the value is 5/6 of the way from 0.5 to
        // 1.1, which is scale 1.0.
        Keyframe scaleXKF0 = Keyframe.ofFloat(0f, 1f);
        Keyframe scaleXKF1 = Keyframe.ofFloat(.5f, 0.5f);
        Keyframe scaleXKF2 = Keyframe.ofFloat(1.1f, 1.1f);
        PropertyValuesHolder scaleXPVH = PropertyValuesHolder.ofKeyframe(mScaleX, scaleXKF0, scaleXKF1, scaleXKF2);

        Keyframe scaleYKF0 = Keyframe.ofFloat(0f, 1f);
        Keyframe scaleYKF1 = Keyframe.ofFloat(.5f, 0.5f);
        Keyframe scaleYKF2 = Keyframe.ofFloat(1.1f, 1.1f);
        PropertyValuesHolder scaleYPVH = PropertyValuesHolder.ofKeyframe(mScaleY, scaleYKF0, scaleYKF1, scaleYKF2);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvImage, scaleXPVH, scaleYPVH);
        // Runs once over 2000 ms with no repeat and keeps the final scale on mIvImage.
        objectAnimator.setDuration(2000);
        objectAnimator.start();
    }

    /**
     * 对图片切换大小
     */
    private void startScanFrame() {
        // A scale of -1 mirrors the image, so it shrinks through zero, appears flipped at the
        // midpoint, then shrinks through zero again back to 1.
        Keyframe scaleXKF0 = Keyframe.ofFloat(0f, 1f);
        Keyframe scaleXKF1 = Keyframe.ofFloat(.5f, -1);
        Keyframe scaleXKF2 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder scaleXPVH = PropertyValuesHolder.ofKeyframe(mScaleX, scaleXKF0, scaleXKF1, scaleXKF2);

        Keyframe scaleYKF0 = Keyframe.ofFloat(0f, 1f);
        Keyframe scaleYKF1 = Keyframe.ofFloat(.5f, -1);
        Keyframe scaleYKF2 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder scaleYPVH = PropertyValuesHolder.ofKeyframe(mScaleY, scaleYKF0, scaleYKF1, scaleYKF2);

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvImage, scaleXPVH, scaleYPVH);
        objectAnimator.setDuration(2000);
        objectAnimator.start();
    }

    /**
     * 图片旋转
     */
    private void startRotateFrame() {
        // Rotates back to -180° at the midpoint, then forward to 360°, one full turn from the
        // start angle, by the end.
        Keyframe f1 = Keyframe.ofFloat(0f, 0f);
        Keyframe f2 = Keyframe.ofFloat(.5f, -.5f);
        Keyframe f3 = Keyframe.ofFloat(1f, 1f);

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(mRotatePercentage, f1, f2, f3);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvImage, pvhRotation);
        rotationAnimator.setDuration(2000);
        rotationAnimator.start();
    }

    /**
     * 图片旋转
     */
    private void startRotateFrame2() {
        Keyframe f1 = Keyframe.ofFloat(0f, 0f);
        Keyframe f2 = Keyframe.ofFloat(1f, 1f);
        Keyframe f3 = Keyframe.ofFloat(0f, 1f);

        // Drives the same turn-fraction property as startRotateFrame over 2000 ms.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(mRotatePercentage, f1, f2, f3);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(mIvImage, pvhRotation);
        rotationAnimator.setDuration(2000);
        rotationAnimator.start();
    }

    public void unSelected() {
        // The label colour is reset in both modes; the mode check below uses mIconSelect, not
        // mIconNormal.
        mTabNameView.setTextColor(mTextNormalColor);
        if (mIconSelect != null) {
            mLottieView.setVisibility(GONE);
            mIvImage.setVisibility(VISIBLE);
            mIvImage.setImageDrawable(mIconNormal);
        } else {
            // In Lottie mode the normal icon is shown as a plain drawable on the Lottie view
            // itself.
            mLottieView.setVisibility(VISIBLE);
            mIvImage.setVisibility(GONE);
            mLottieView.clearAnimation();
            mLottieView.setImageDrawable(mIconNormal);
        }
    }

    /**
     * 1 to 99 shows the number, above 99 shows "99+" (for example 150), and 0 or negative hides
     * the badge.
     */
    public void showMsg(int msgNum) {
        if (msgNum > 0 && msgNum <= 99) {
            mMsgView.setVisibility(VISIBLE);
            mMsgView.setText(msgNum + "");
        } else if (msgNum > 99) {
            mMsgView.setVisibility(VISIBLE);
            mMsgView.setText("99+");
        } else {
            mMsgView.setVisibility(GONE);
        }
    }

    /**
     * Passing true hides mRView and false shows it; any exception from the call is printed and
     * swallowed.
     */
    public void showMsgView(boolean iShow) {
        try {
            mRView.setVisibility(iShow ? GONE : VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
