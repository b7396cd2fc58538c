/*
 * Hosts two tabs of MyPackClusterFragment in a ViewPager driven by a SlidingTabLayout, with each
 * fragment told its tab index through a "position" argument. onCreate binds the views first, then
 * wires the toolbar back action, then builds the fragments and attaches them to the tabs.
 * getCurTab lets other code ask which tab is selected.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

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
import com.velmelia.velmelia.userclient.activity.packcluster.fragment.MyPackClusterFragment;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

import java.util.ArrayList;

public class MyPackClusterActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private String[] mTitles = {"我参与的", "我发起的"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MyPackClusterActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_packcluster);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this,true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    private void initView(){
        mToolBar.setLeftFinish(this);
    }
    private void initData() {
        // One fragment per title, each given its index as "position", so fragment i always sits
        // under title i.
        for (int i = 0; i < mTitles.length; i++) {
            MyPackClusterFragment fragment = new MyPackClusterFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position",i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // If tabs already exist it only refreshes them; otherwise it attaches the pager with the
        // titles and fragments and selects the first tab.
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.notifyDataSetChanged();
        } else {
            // viewpager 加载 adapter
            mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);
            mTabLayout.onPageSelected(0);
        }

    }
    /**
     * @return 获取当前标签选中位置
     */
    public int getCurTab() {
        // Returns -1 when the views are not bound; otherwise it returns the selected index, 0 or
        // 1.
        if (mTabLayout == null) return -1;
        return mTabLayout.getCurrentTab();
    }


}
