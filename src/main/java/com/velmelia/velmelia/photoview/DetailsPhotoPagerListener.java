/*
 * Moves one indicator view along a row of dot images so that it follows a ViewPager's scroll
 * position. The constructor fills the given LinearLayout with one hollow dot per page. After
 * layout, it measures the dot spacing and places the indicator on the starting page.
 * onPageScrolled then sets the indicator's left margin from the page index and the scroll
 * fraction. The indicator must sit in a RelativeLayout, because its layout params are cast to that
 * type.
 */
package com.velmelia.velmelia.photoview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.orhanobut.logger.Logger;
import com.velmelia.velmelia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图pager滑动监听
 */
public class DetailsPhotoPagerListener implements ViewPager.OnPageChangeListener {
    //指引点集合

    private List<ImageView> mDotView;
    //上下文
    private Context mContext;
    //线性布局
    private LinearLayout mLinearLayout;
    //轮播图数量
    private int mSize;
    /**
     * Starting page index; the posted layout step reduces it modulo mSize before using it.
     */
    private int position;
    //两点距离
    private float mDistance;
    /**
     * The same params object the indicator view holds, so changing leftMargin and passing it back
     * to setLayoutParams moves the view.
     */
    private RelativeLayout.LayoutParams mViewParams;
    private View mView;

    /**
     * size must be positive, since page indices are later reduced with % size.
     */
    public DetailsPhotoPagerListener(Context context, LinearLayout linearLayout, View view,int size,int position) {
        mContext = context;
        mLinearLayout = linearLayout;
        mSize = size;
        this.position=position;
        mView = view;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mDotView = new ArrayList<>();
        for (int i = 0; i < mSize; i++) {
            ImageView image = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image.setBackgroundResource(R.drawable.shap_circle_point_hollow_circle_white);
            //设置图片间距
            if (i != 0) {
                // Every dot except the first gets a 40 px gap before it, so the measured spacing
                // is one dot width plus 40.
                layoutParams.leftMargin = 40;
            }
            //把当前点添加到线性布局中
            mLinearLayout.addView(image, layoutParams);
            //把图片添加到集合中
            mDotView.add(image);
        }

        mViewParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
        // Posted because child left positions are only known once the dots have been laid out;
        // read earlier, they would be zero.
        mView.post(new Runnable() {
            @Override
            public void run() {
                //计算两点距离
                if(mLinearLayout.getChildCount()>1){
                    mDistance = mLinearLayout.getChildAt(1).getLeft() - mLinearLayout.getChildAt(0).getLeft();
                }else{
                    // With a single dot there is no gap to measure; the indicator stays put
                    // anyway, because any position % 1 is 0.
                    mDistance = mLinearLayout.getChildAt(0).getLeft();
                }
                if(position>0){
                    //position%mSize=当前页数
                    position=position%mSize;
                    // Both branches give mDistance times the page: with a spacing of 60 and start
                    // page 2, the indicator lands 120 px in.
                    float offset=position==mSize-1?mDistance*position: mDistance*(position);

                    if (mViewParams != null) {
                        //移动的距离
                        mViewParams.leftMargin =Math.round(offset);
                        //重新设置小红点的位置
                        mView.setLayoutParams(mViewParams);
                    }
                }
            }
        });
    }

    @Override
    //position:当前位置，positionOffset:偏移量的百分比
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int currentPosition = position % mSize;
        // Between pages the margin is interpolated: spacing 60, page 1, offset 0.5 gives 60 × 1.5
        // = 90. On the last page the fraction is dropped, so the indicator stays on the last dot.
        float offset=currentPosition==mSize-1?mDistance*currentPosition: mDistance*(currentPosition+positionOffset);

        if (mViewParams != null) {
            //移动的距离
            mViewParams.leftMargin =Math.round(  offset);
            //重新设置小红点的位置
            mView.setLayoutParams(mViewParams);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only logs; the indicator is moved in onPageScrolled.
        Logger.e("position="+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
