/*
 * Sets up the received-resumes screen. onCreate binds the toolbar, tab strip and pager. initView
 * then builds one ReceiveResumeFragment per title and hands the titles and fragments to the tab
 * layout.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.fragment.ReceiveResumeFragment;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

import java.util.ArrayList;

/**
 * 收到的简历：两个标签页，各放一个 ReceiveResumeFragment（"position" 0 收到的，1 不合适）
 */
public class ReceiveResumeActivity extends BaseActivity {

    private FraToolBar mToolBar;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * 下标即 ReceiveResumeFragment 的 "position" 参数，对应简历状态 0 / 1
     */
    private String[] mTitles = {"收到的", "不合适"};
    /**
     * Filled once in initView, in the same order as mTitles; the tab layout pairs tab i with
     * fragment i, so both must keep equal length.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, ReceiveResumeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_resume);
        mToolBar = findViewById(R.id.mToolBar);
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitle("收到的简历");
        // The loop index becomes the "position" argument, so adding a title adds a fragment whose
        // position is the next index.
        for (int i = 0; i < mTitles.length; i++) {
            ReceiveResumeFragment fragment = new ReceiveResumeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // Hands the pager, the titles, this activity and the fragment list to SlidingTabLayout,
        // which pairs each title with the fragment at the same index.
        mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);
        // Calls the page-change callback directly so tab 0 is shown as current when the screen
        // opens.
        mTabLayout.onPageSelected(0);
    }
}
