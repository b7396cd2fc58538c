/*
 * Shows two tabs over a ViewPager, each holding a DiscoverParticipateFragment that is told its tab
 * index through a "position" argument. onCreate sets the layout, binds the views, then builds the
 * fragments and attaches them to the tab layout.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.activity.discover.fragment.DiscoverParticipateFragment;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

import java.util.ArrayList;

/**
 * 我参与的动态
 */
public class DiscoverParticipateActivity extends BaseActivity {


    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Tab count comes from this array: initData creates one fragment per title, so titles and
     * fragments line up by index.
     */
    private String[] mTitles = new String[]{"我发布的", "我参与的"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, DiscoverParticipateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_participate);
        // Must follow setContentView, since binding searches the window's views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
    }

    private void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            DiscoverParticipateFragment fragment = new DiscoverParticipateFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // On the first run the tab layout has no tabs, so the pager, titles and fragments are
        // attached and tab 0 is marked selected; a later call with tabs present only refreshes
        // them.
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.notifyDataSetChanged();
        } else {
            mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);
            mTabLayout.onPageSelected(0);
        }
    }

    public int getCurTab() {
        // Returns -1 while mTabLayout is null, which is the case before binding.
        return mTabLayout == null ? -1 : mTabLayout.getCurrentTab();
    }

}
