/*
 * Shows transactions split across four tabs, each tab a TransactionListFragment that receives its
 * tab index under the key "position". onCreate sets the layout, binds the views with ButterKnife
 * and only then builds the fragments and attaches them to the tab layout and pager. That order
 * matters because initView reads the bound fields.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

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
import com.velmelia.velmelia.userclient.activity.mine.property.fragment.TransactionListFragment;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

import java.util.ArrayList;

/**
 * 交易明细
 */
public class TransactionDetailActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;


    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * The length of this array sets how many fragments are built, and each title's index is the
     * position handed to its fragment.
     */
    private String[] mTitles = {"全部", "已入账", "待入账", "提现"};
    /**
     * Filled once in initView, so mFragments.get(i) always belongs to mTitles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        // Must come before initView; without it mToolBar, mTabLayout and mViewPager are still null
        // there.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);


        for (int i = 0; i < mTitles.length; i++) {
            TransactionListFragment fragment = new TransactionListFragment();
            Bundle bundle = new Bundle();
            // Tabs get positions 0 to 3; for example, the third tab's fragment receives 2.
            bundle.putInt("position",i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }

        // The title array and the fragment list are passed together and must be the same length,
        // which the loop above guarantees.
        mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);
        mTabLayout.onPageSelected(0);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
