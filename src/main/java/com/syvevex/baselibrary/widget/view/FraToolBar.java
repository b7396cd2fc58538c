/*
 * A Toolbar subclass that inflates one custom title layout, adds it as a child, and then drives
 * that layout's left icon, left back text, title, right icon and right text views. Construction
 * runs initView and then initAttr, which reads the styled XML attributes and applies them through
 * the same public setters that callers use later. Nearly every setter works directly on the child
 * views, so they depend on initView having run first. setTitle calls initView itself, and the null
 * check on rootView keeps the layout from being inflated twice.
 */
package com.syvevex.baselibrary.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.syvevex.baselibrary.R;

public class FraToolBar extends Toolbar {
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_title;
    private TextView tv_left;
    private TextView tv_right;
    /**
     * Back label read from the XML attribute; setIsBackTextVisable(true) shows it, or shows "返回"
     * when it is null or empty.
     */
    private String backText;
    private LinearLayout ll_root;
    private LinearLayout ll_right;
    /**
     * Non-null once initView has run; initView uses it as the guard against inflating the layout a
     * second time.
     */
    private View rootView;
    private View rightTextView;
    private int titleTextViewColor;
    public FraToolBar(Context context) {
        this(context, null);
    }

    public FraToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FraToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come before initAttr, because every setter that initAttr calls
        // dereferences the child views that initView looks up.
        initView();
        initAttr(context,attrs);
    }


    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FraToolBar);

        backText = typedArray.getString(R.styleable.FraToolBar_backText);
        boolean isTvBackShow = typedArray.getBoolean(R.styleable.FraToolBar_isTvBackShow, true);
        boolean isTvBackTextShow = typedArray.getBoolean(R.styleable.FraToolBar_isTvBackTextShow, false);
        boolean iv_left_show = typedArray.getBoolean(R.styleable.FraToolBar_isIvLeftShow, false);
        boolean iv_right_show = typedArray.getBoolean(R.styleable.FraToolBar_isRightIconShow, false);
        boolean tv_title_show = typedArray.getBoolean(R.styleable.FraToolBar_isTitleTextShow, true);
        boolean showRightTextViewShow = typedArray.getBoolean(R.styleable.FraToolBar_isShowRightTextView, true);
        String  rightText=typedArray.getString(R.styleable.FraToolBar_rightText);
        // When the attribute is absent, the default icons from the library resources are used.
        int rightIcon = typedArray.getResourceId(R.styleable.FraToolBar_rightIcon, R.mipmap.icon_delete_img);
        int backIcon=typedArray.getResourceId(R.styleable.FraToolBar_backIcon,R.mipmap.icon_back);
        int titleTextViewColor=typedArray.getColor(R.styleable.FraToolBar_titleTextViewColor, Color.WHITE);
        int rightTextViewColor=typedArray.getColor(R.styleable.FraToolBar_rightTextViewColor,Color.WHITE);

        // Recycled only after the last read, because a TypedArray must not be read once it has
        // been recycled.
        typedArray.recycle();

        setBackTextViewVisable(isTvBackShow);
        // With the defaults (isTvBackShow true, isTvBackTextShow false), tv_left stays visible but
        // its text is cleared, so only its left drawable, the back icon, shows.
        setIsBackTextVisable(isTvBackTextShow);
        setIvLeftVisable(iv_left_show);
        setRightIconVisable(iv_right_show);
        setTitleTextVisable(tv_title_show);
        setRightTextViewVisible(showRightTextViewShow);

        // Runs after setIsBackTextVisable; only a non-empty attribute text replaces the "返回"
        // default set just before.
        if (!TextUtils.isEmpty(backText)) {
            setBackText(backText);
        }
        // An absent attribute gives null here, and TextView shows null as empty text.
        setRightText(rightText);
        setRightIcon(rightIcon);
        setBackIconResource(backIcon);
        setTitleTextViewColor(titleTextViewColor);
        setRightTextViewColor(rightTextViewColor);
    }


    public void initView() {
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.view_common_title_layout, null);
            // On API level 19 or lower, the view with id mView is set to GONE, so it takes no
            // space in the layout.
            if (Build.VERSION.SDK_INT <= 19) {
                rootView.findViewById(R.id.mView).setVisibility(GONE);
            }

            ll_root = rootView.findViewById(R.id.ll_root);
            iv_left = rootView.findViewById(R.id.iv_left);
            iv_right = rootView.findViewById(R.id.iv_right);
            tv_left = rootView.findViewById(R.id.tv_left);
            ll_right=rootView.findViewById(R.id.ll_right);

            tv_title = rootView.findViewById(R.id.tv_title);
            tv_right=rootView.findViewById(R.id.tv_right);
            // Fixes the right text size at 14sp in code, overriding whatever size the layout gives
            // it.
            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            addView(rootView);
        }
    }

    public int dip2px(float dip) {
        float v = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dip * v + 0.5f);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string resource and delegates, so both overloads share the initView call
        // and the null handling.
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Makes the call work even if it comes before the constructor's own initView call.
        initView();
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void setBackText(String title) {
        tv_left.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    /**
     * Treats the int as a color and applies it to the back text's color; the text itself is left
     * unchanged.
     */
    public void setBackText(int title) {
        tv_left.setTextColor(title);
    }

    public void setBackTextViewVisable(boolean visiable) {
        tv_left.setVisibility(visiable ? VISIBLE : GONE);
    }

    @Override
    public void setBackgroundColor(int res) {
        // Colors the inflated ll_root instead of the toolbar view, so the Toolbar's own background
        // is not changed by this call.
        ll_root.setBackgroundColor(res);
    }

    public void setIsBackTextVisable(boolean visiable) {
        // The false branch only clears the text and leaves visibility as it is, so tv_left and its
        // drawable stay on screen.
        if (!visiable) {
            tv_left.setText("");
        } else {
            tv_left.setVisibility(VISIBLE);
            tv_left.setText(TextUtils.isEmpty(backText) ? "返回" : backText);
        }
    }

    /**
     * Switches the left side between the image and the styled text: false empties the text and
     * shows iv_left; true hides iv_left and shows tv_left with the given color, size in sp, and
     * text, using "返回" when the text is empty.
     */
    public void setIsBackTextVisable(boolean visiable, String text, int color, int size) {
        if (!visiable) {
            tv_left.setText("");
            iv_left.setVisibility(VISIBLE);
        } else {
            iv_left.setVisibility(GONE);
            tv_left.setVisibility(VISIBLE);
            tv_left.setTextColor(color);
            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            tv_left.setText(TextUtils.isEmpty(text) ? "返回" : text);
        }
    }

    public void setIvLeftVisable(boolean visiable) {
        iv_left.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setRightIconVisable(boolean visiable) {
        iv_right.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setTitleTextVisable(boolean visiable) {
        tv_title.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setLeftIcon(int iconResource) {
        iv_left.setImageResource(iconResource);
    }

    public void setRightIcon(int iconResource) {
        iv_right.setImageResource(iconResource);
    }

    /**
     * Returns iv_left, the same view that setMenuOnClickListener and setIvLeftVisable act on.
     */
    public ImageView getMenuImageView() {
        return iv_left;
    }

    public ImageView getRightIconView(){
        return iv_right;
    }

    public TextView getBackTextView() {
        return tv_left;
    }

    public TextView getTitleTextView() {
        return tv_title;
    }

    public void setMenuOnClickListener(OnClickListener onClickListener) {
        iv_left.setOnClickListener(onClickListener);
    }

    public void setLeftFinish(final Activity context) {
        // Both this and setBackOnClickListener set tv_left's single click listener, so whichever
        // is called last wins.
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        tv_left.setOnClickListener(onClickListener);
    }

    public void setRightTextViewClickListener(OnClickListener onClickListener){

        tv_right.setOnClickListener(onClickListener);
    }

    public void setRightIconOnCLickListener(OnClickListener onClickListener){
        // Attaches the listener to the ll_right container rather than to iv_right itself.
        ll_right.setOnClickListener(onClickListener);
    }

    public void setTitleTextViewColor(int titleTextViewColor) {
        tv_title.setTextColor(titleTextViewColor);
    }

    public void setRightTextViewVisible(boolean visible){
        tv_right.setVisibility(visible?VISIBLE:GONE);
    }

    public void setRightText(String rightText) {

        tv_right.setText(rightText);
    }

    public void setRightTextViewColor(int rightTextViewColor) {
        tv_right.setTextColor(rightTextViewColor);
    }

    //set backTextView drawableleft text
    public void setBackIconResource(int backIconResource){
        Drawable drawable = getResources().getDrawable(backIconResource);
        // setCompoundDrawables draws a drawable only within the bounds set on it, so the bounds
        // are set from the drawable's minimum size first.
        drawable.setBounds(0, 0,drawable.getMinimumWidth(),  drawable.getMinimumHeight());
        // Replaces the left drawable and clears any top, right and bottom drawables on tv_left.
        tv_left.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * 设置返回键消失
     */
    public void setBackIconGone(){
        // Hides only tv_left, together with its back-icon drawable; iv_left keeps its current
        // visibility.
        tv_left.setVisibility(GONE);
    }

    /**
     * 获取右边按键
     */
    public TextView getRightTextView(){
        return tv_right;
    }

    /**
     * 设置左边文字的图片   根据id
     * @param resId
     */
    public void setLeftTextViewDrawableResources(int resId){
        // Does the same work as setBackIconResource.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_left.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置右边文字的图片    根据id
     * @param resId
     */
    public void setRightTextViewDrawableResources(int resId){
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes in the left slot, so it shows before the right-hand text.
        tv_right.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     *设置右边的图片大小
     */
    public void setRightSize(){
        iv_right.setScaleType(ImageView.ScaleType.CENTER);
        ViewGroup.LayoutParams layoutParams = iv_right.getLayoutParams();
        // These sizes are raw pixels with no dip2px conversion, so the on-screen size depends on
        // density; for example, 100px is about 36dp at density 2.75.
        layoutParams.height=60;
        layoutParams.width=100;
        iv_right.setLayoutParams(layoutParams);
    }

    /**
     * 设置右边按键是否可点击
     * @param isClickable
     */
    public void setRightTextViewClickable(boolean isClickable){
        // Uses the enabled state, and a disabled view does not fire its click listener.
        tv_right.setEnabled(isClickable);

    }

    public void setRightTextVisibility(int visibility){
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) directly, unlike the
        // boolean setRightTextViewVisible.
        tv_right.setVisibility(visibility);
    }

    /**
     * 隐藏左边按键（参数未使用）
     * @param visibility
     */
    public void setLeftVisibility(int visibility) {
        // Both left views go GONE; setIvLeftVisable and setBackTextViewVisable can show them
        // again.
        iv_left.setVisibility(GONE);
        tv_left.setVisibility(GONE);
    }
}
