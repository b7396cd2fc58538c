/*
 * A compound view for a tag: a text label with an icon next to it, inflated from a layout into
 * this RelativeLayout. The constructor that takes only attributes reads the styled attributes
 * before inflating; the other two constructors inflate straight away. The setters write through to
 * the child views, and an icon id of -1 hides the icon.
 */
package com.velmelia.velmelia.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmelia.velmelia.R;

public class TagItemView extends RelativeLayout {
    private String mName;

    private int mDesColor;
    private int mBackColor;
    private int mDrawable;

    private TextView mContent;
    private ImageView mIcon;

    public TagItemView(Context context) {
        super(context);
        intiView(context);
    }

    public TagItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        intiView(context);
    }

    public TagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These attributes must be read before intiView, which chooses the icon's visibility from
        // mDrawable; the array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagItemView);
        mName = typedArray.getString(3);
        mDesColor = typedArray.getColor(1, getResources().getColor(R.color.black66));
        // Falls back to a default drawable when the attribute is absent, so the icon is hidden
        // only when -1 is given.
        mDrawable = typedArray.getResourceId(2, R.drawable.biaoqian_cha);
        typedArray.recycle();
        intiView(context);
    }

    private void intiView(Context context) {
        // Inflating with this as root attaches the layout's children to this view.
        View view = View.inflate(context, R.layout.circle_tag_service_cancel, this);
        mContent = (TextView) view.findViewById(R.id.tv_tag_content);
        mIcon = (ImageView) view.findViewById(R.id.iv_cancel);
        if (mDrawable != -1) {
            mIcon.setImageResource(mDrawable);
        } else {
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
            mIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String name) {
        mName = name;
        mContent.setText(name);
    }

    public void setTitleColor(int color) {
        mDesColor = color;
        mContent.setTextColor(color);
    }

    public void setBackColor(int color) {
        mBackColor = color;
        mContent.setBackgroundResource(color);
    }

    public void setTextSize(float textSize) {
        mContent.setTextSize(textSize);
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        mContent.setPadding(left, top, right, bottom);
    }

    /**
     * Unlike intiView, this also shows the icon again when a real id follows an earlier -1.
     */
    public void setIcon(int drawable) {
        mDrawable = drawable;
        if (-1 == drawable) {
            mIcon.setVisibility(View.INVISIBLE);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(drawable);

        }
    }

    public String getText() {

        return mContent.getText().toString();
    }
}
