/*
 * Second onboarding screen that shows the same background images and lets the user choose the
 * job-seeker or the enterprise entry. ButterKnife binds the two choice images to onClick. The
 * job-seeker choice stores the guide-done flag and role "c", then opens MainActivity. The
 * enterprise choice needs a logged-in user: with one, it stores the flag and role "b" and opens
 * EnterpriseMainActivity; without one, it opens the login screen. Lifecycle hooks report analytics
 * and push page events as GuideActivity does.
 */
package com.velmelia.velmelia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.syvevex.baselibrary.utils.AppManager;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.bgabanner.BGABanner;
import com.syvevex.baselibrary.widget.bgabanner.BGALocalImageSize;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.utils.AppUtils;

public class GuideV2Activity extends BaseActivity {
    /**
     * 背景图片轮播控件
     */
    private BGABanner mBackgroundBanner;
    /**
     * 图片轮播控件
     */
    private BGABanner mForegroundBanner;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideV2Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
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
        // The layout must be inflated before ButterKnife.bind, which looks up the clickable views
        // inside it.
        setContentView(R.layout.activity_guide_v2);
        ButterKnife.bind(this);
        initView();
        processLogic();
    }

    private void initView() {
        // Assigned here because processLogic and onResume dereference mBackgroundBanner.
        mBackgroundBanner = (BGABanner) findViewById(R.id.banner_guide_background);
        mForegroundBanner = (BGABanner) findViewById(R.id.banner_guide_foreground);
    }

    private void setListener() {
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                SPUtil.put(GuideV2Activity.this, "spreadNew", "guide", true);
                MainActivity.start(GuideV2Activity.this, "首页");
                finish();
            }
        });

        mBackgroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                SPUtil.put(GuideV2Activity.this, "spreadNew", "guide", true);
                MainActivity.start(GuideV2Activity.this, "首页");
                finish();
            }
        });
    }

    private void processLogic() {
        // 设置数据源
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        mBackgroundBanner.setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.drawable.icon_page1, R.drawable.icon_page2, R.drawable.icon_page3, R.drawable.icon_page4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBackgroundBanner.setBackgroundResource(android.R.color.white);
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
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @OnClick({R.id.mIvApplyJob, R.id.mIvEnterprise})
    public void onClick(View view) {
        // When AntiShake.check returns true for this view id, the click is dropped, so a fast
        // double tap cannot start two screens.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvApplyJob:
                // Job-seeker path: marks the guide as done, stores "c" under "enterprise" and
                // finishes, so Back does not return to the guide.
                SPUtil.put(this, "spreadNew", "guide", true);
                SPUtil.put(this, "enterprise", "c");
                MainActivity.start(this, "首页");
                finish();
                break;
            case R.id.mIvEnterprise:
                // When no user is logged in, only the login screen is opened with argument 2. The
                // guide stays open and nothing is stored, so the choice can be made again.
                if (AppUtils.isLogin(mContext)) {
                    SPUtil.put(this, "spreadNew", "guide", true);
                    // Role "b" is written only after the login check passes, never for a
                    // logged-out user.
                    SPUtil.put(this, "enterprise", "b");
                    EnterpriseMainActivity.start(this, "首页");
                    finish();
                } else {
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            default:
                break;
        }
    }
}
