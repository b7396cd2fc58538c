/*
 * Feeds a ViewPager a fixed list of fragments and titles; the page count comes from the fragment
 * list alone, and the BEHAVIOR_SET_USER_VISIBLE_HINT mode makes the pager report visibility
 * through setUserVisibleHint.
 */
package com.velmelia.velmelia.userclient.main.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页 ViewPager 的适配器：固定的若干 Fragment 与标题。用 setUserVisibleHint 通知可见性，
 * LazyBaseFragment 据此懒加载。
 */
public class InnerPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public InnerPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the fragment list; for 3 fragments and 2 titles,
        // position 2 gets "".
        return mTitles != null && position < mTitles.length ? mTitles[position] : "";
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
