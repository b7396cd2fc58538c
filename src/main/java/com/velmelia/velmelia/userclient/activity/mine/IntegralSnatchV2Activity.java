/*
 * Hosts three tabs in a ViewPager, each an IntegralSnatchFragment told its tab index through the
 * "position" argument. A toolbar action opens the participation screen for a logged-in user and
 * the login screen otherwise. onCreate finds the views, then initView sets up the toolbar, builds
 * the fragments, attaches the pager adapter and links the tab strip.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.mine.fragment.IntegralSnatchFragment;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

import java.util.ArrayList;

/**
 * 积分夺宝（jump 1024）：三个标签页各是一个 IntegralSnatchFragment（参数 position 0~2，
 * 对应商品分类 1~3），标题栏右侧进入"我参与的夺宝"。
 */
public class IntegralSnatchV2Activity extends BaseActivity {

    private FraToolBar mToolBar;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * The number of titles also sets how many fragments are built and the offscreen page limit.
     */
    private final String[] mTitles = {"进行中", "即将开始", "已揭晓"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, IntegralSnatchV2Activity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_snatch_v2);
        mToolBar = findViewById(R.id.mToolBar);
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
        initView();
    }

    private void initView() {
        mToolBar.setTitle("积分夺宝");
        mToolBar.setLeftFinish(this);
        mToolBar.setRightTextViewVisible(true);
        mToolBar.setRightText("我的夺宝");
        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                // A user who is not logged in is sent to login instead of the participation
                // screen.
                if (AppUtils.isLogin(mContext)) {
                    ParticipateIntegralActivity.start(mContext);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
            }
        });
        // Cleared so that rebuilding the pages never leaves fragments from an earlier call in the
        // list.
        mFragments.clear();
        // 每页从参数 position 取自己的分类
        for (int i = 0; i < mTitles.length; i++) {
            IntegralSnatchFragment fragment = new IntegralSnatchFragment();
            Bundle bundle = new Bundle();
            // The index 0 to 2 is the only thing that tells the fragments apart.
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mViewPager.setAdapter(new InnerPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // With the limit equal to the page count, all three pages stay alive, so switching tabs
        // does not tear down and rebuild a fragment's view.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mTabLayout.setViewPager(mViewPager);
        // Marks the first tab as selected at start.
        mTabLayout.onPageSelected(0);
    }
}
