/*
 * Shows a full-screen, swipeable set of images given as URL strings, opening at a chosen index.
 * start packs the index and the list into the Intent. onCreate inflates the layout, looks up the
 * views, then reads those extras to build the pager, the page counter text and the dot indicator
 * listener. Each page is a PhotoView loaded through GlideUtils, and tapping it or pressing back
 * closes the screen with the same exit animation. Glide's cache size is logged on create and
 * destroy, and analytics and push page hooks run in onResume and onPause.
 */
package com.velmelia.velmelia.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.GlideCacheUtil;
import com.velmelia.velmelia.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {

    @Override
    protected void initImmersionBar() {
        // Makes the status bar transparent with content drawn beneath it, and hideBar hides the
        // system bars for a full-screen view.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.grayF7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    public static final String TAG = "PhotoViewActivity";

    private TextView tv_left;
    private PhotoViewPager mViewPager;
    private TextView tv_position;
    private LinearLayout ll_details_top_dot;
    private View view;
    private RelativeLayout mRlBottom;

    private MyImageAdapter adapter;
    private int currentPosition;
    private List<String> images = new ArrayList<>();


    /**
     * The extra keys must match those read in initData; images must be non-null, because initData
     * calls size() on it.
     */
    public static void start(Context context, int currentPosition, ArrayList<String> images) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("currentPosition", currentPosition);
        intent.putStringArrayListExtra("imageUrls", images);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        KLog.a("图片缓存=" + GlideCacheUtil.getInstance().getCacheSize(this));
        // initView must run first, since initData uses the views it looks up.
        initView();
        initData();
    }


    private void initView() {
        tv_left = this.findViewById(R.id.tv_left);
        mViewPager = this.findViewById(R.id.view_pager_photo);
        tv_position = this.findViewById(R.id.tv_position);
        ll_details_top_dot = this.findViewById(R.id.ll_details_top_dot);
        mRlBottom = this.findViewById(R.id.mRlBottom);
        view = this.findViewById(R.id.view_details_top_dot_red);
    }

    private void initData() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("currentPosition", 0);
        images = intent.getStringArrayListExtra("imageUrls");
        // With one image there is nothing to page between, so the bottom area is hidden.
        if (images != null && images.size() == 1) {
            mRlBottom.setVisibility(View.GONE);
        }
        adapter = new MyImageAdapter(images, this);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the start page with no scroll animation.
        mViewPager.setCurrentItem(currentPosition, false);
        // The counter is 1-based: index 0 of 5 shows "1/5".
        tv_position.setText((currentPosition + 1) + "/" + images.size());

        // The starting index is passed so the indicator can be placed there once the dots are laid
        // out.
        mViewPager.addOnPageChangeListener(new DetailsPhotoPagerListener(this, ll_details_top_dot, view, images.size(), currentPosition));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this exit animation replaces the default one for the finishing
        // activity.
        overridePendingTransition(R.anim.anim_none, R.anim.image_show_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.a("图片缓存=" + GlideCacheUtil.getInstance().getCacheSize(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are paired by the same canonical class name in onResume and
        // onPause.
        JAnalyticsInterface.onPageStart(getApplicationContext(), this.getClass().getCanonicalName());
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getApplicationContext(), this.getClass().getCanonicalName());
        JPushInterface.onPause(this);
    }

    public class MyImageAdapter extends PagerAdapter {

        private List<String> imageUrls;
        private Activity activity;
        private int mSize;

        public MyImageAdapter(List<String> imageUrls, Activity activity) {
            this.imageUrls = imageUrls;
            this.activity = activity;
            // Cached count used only to map positions in instantiateItem.
            mSize = imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //获取当前的真实位置
            position %= mSize;
            // With getCount equal to the list size, the modulo above leaves in-range positions
            // unchanged (position 3 of 5 stays 3). The item is inflated with a null parent, so its
            // root layout attributes are ignored; the view is added to the container below.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_big_img, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.flaw_img);
            String imageUrl = imageUrls.get(position);
            GlideUtils.loadDefault1(activity, imageUrl, photoView);
            // Tapping an image closes the viewer with the same exit animation as back.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.anim_none, R.anim.image_show_out);
                }
            });
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to View.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be destroyed and rebuilt whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }


    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so values such as font scale return
        // to 1 whatever the system setting; this affects every resource read through this
        // activity.
        Resources resources = super.getResources();
        android.content.res.Configuration configuration = new android.content.res.Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


}
