/*
 * Onboarding screen with a background banner of four full-screen images and a foreground banner
 * laid over it. onCreate inflates the layout, wires the enter and skip delegates, then loads the
 * images. Either banner's enter control, or the foreground's skip control, stores a guide-done
 * flag in preferences, opens MainActivity on its home tab and finishes. The lifecycle hooks report
 * page start and end to JAnalytics and JPush, and onDestroy removes the activity from AppManager.
 */
package com.velmelia.velmelia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.syvevex.baselibrary.utils.AppManager;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.widget.bgabanner.BGABanner;
import com.syvevex.baselibrary.widget.bgabanner.BGALocalImageSize;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.MainActivity;

public class GuideActivity extends BaseActivity {
    /**
     * 背景图片轮播控件
     */
    private BGABanner mBackgroundBanner;
    /**
     * 图片轮播控件
     */
    private BGABanner mForegroundBanner;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        // Transparent status bar drawn over the content (fitsSystemWindows false), with the bars
        // hidden, so the guide images fill the whole screen.
        bar.transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.grayF7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_BAR);
        bar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because setListener and processLogic dereference the banner
        // fields it assigns. Reordering them would throw a NullPointerException.
        initView();
        setListener();
        processLogic();
    }

    private void initView() {
        setContentView(R.layout.activity_guide);
        mBackgroundBanner = (BGABanner) findViewById(R.id.banner_guide_background);
        mForegroundBanner = (BGABanner) findViewById(R.id.banner_guide_foreground);
    }

    private void setListener() {
        // The enter button and the skip text share one delegate, so both end the guide the same
        // way.
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                // Saves the flag before navigating. finish() then removes the guide from the back
                // stack, so Back from MainActivity does not return here.
                SPUtil.put(GuideActivity.this, "spreadNew", "guide", true);
                MainActivity.start(GuideActivity.this, "首页");
                finish();
            }
        });

        // The background banner gets only the enter button id; passing 0 gives it no skip view.
        mBackgroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                SPUtil.put(GuideActivity.this, "spreadNew", "guide", true);
                MainActivity.start(GuideActivity.this, "首页");
                finish();
            }
        });
    }

    private void processLogic() {
        // 设置数据源
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        // Only the background banner receives images; the foreground banner is given no data here.
        mBackgroundBanner.setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.drawable.icon_page1, R.drawable.icon_page2, R.drawable.icon_page3, R.drawable.icon_page4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
        // onPageEnd in onPause uses the same canonical class name, so the start and end events
        // name the same page.
        JAnalyticsInterface.onPageStart(getApplicationContext(), getClass().getCanonicalName());
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getApplicationContext(), getClass().getCanonicalName());
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Deregisters from AppManager before super.onDestroy tears the activity down.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
