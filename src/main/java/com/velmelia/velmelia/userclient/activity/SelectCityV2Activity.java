/*
 * Shows a CityFragment and a TownsFragment in mFrameLayout, switched by two title buttons that act
 * as tabs. onCreate reads "type" (default 0) and pads the title bar by the status bar height.
 * initFragment then reuses fragments the FragmentManager already holds under the tags "city" and
 * "towns", or creates them with type as an argument. setIndexSelected hides the current fragment
 * and adds or shows the target one, tracking it in mIndex, while setIndicator swaps the button
 * colors. The fragments array must be filled before any tab switch.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.userclient.activity.fragment.CityFragment;
import com.velmelia.velmelia.userclient.activity.fragment.TownsFragment;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.ruffian.library.widget.RTextView;

/**
 * 选择城市、乡镇
 */
public class SelectCityV2Activity extends BaseActivity {
    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.mTvCity)
    RTextView mTvCity;
    @BindView(R.id.mTvTownship)
    RTextView mTvTownship;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    /**
     * Index 0 is the city fragment and index 1 the towns fragment, matching mIndex and the tags
     * "city" and "towns".
     */
    Fragment[] fragments;
    /**
     * Starts at 0, meaning the city fragment is the current one.
     */
    private int mIndex;
    private int type;

    /**
     * Puts no "type" extra, so onCreate reads 0.
     */
    public static void start(Context context, String cityName) {
        Intent starter = new Intent(context, SelectCityV2Activity.class);
        starter.putExtra("city", cityName);
        context.startActivity(starter);
    }
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, SelectCityV2Activity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_v2);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this,
                true);
    }

    private void initView() {
        setTitleTopMargin();
        initFragment();
    }

    private void setTitleTopMargin() {
        int statusbarHeight = getStatusBarHeight();
        // The top padding equals the status bar height, so the title sits below the status bar
        // while the immersive bar is enabled.
        mLlTitle.setPadding(0, statusbarHeight, 0, 0);
    }

    private void initFragment() {
        // Looking up by tag reuses fragments the FragmentManager restored after a recreation,
        // instead of adding duplicates.
        CityFragment mCityFragment = (CityFragment) getSupportFragmentManager().findFragmentByTag("city");
        TownsFragment mTownsFragment = (TownsFragment) getSupportFragmentManager().findFragmentByTag("towns");
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        // Newly created fragments share one Bundle instance, so they receive the same type.
        if (mCityFragment == null) {
            mCityFragment = new CityFragment();
            mCityFragment.setArguments(bundle);
        }
        if (mTownsFragment == null) {
            mTownsFragment = new TownsFragment();
            mTownsFragment.setArguments(bundle);
        }
        fragments = new Fragment[]{mCityFragment, mTownsFragment};
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Restored case: the city fragment is shown and towns is hidden, which agrees with mIndex
        // being 0 in the new instance.
        if (mCityFragment.isAdded()) {
            beginTransaction.show(mCityFragment);
            if (mTownsFragment.isAdded()) {
                beginTransaction.hide(mTownsFragment);
            }
            beginTransaction.commit();
        } else {
            beginTransaction.add(R.id.mFrameLayout, mCityFragment, "city");
            beginTransaction.commit();
            // Runs the add at once so isAdded is already true afterwards. setIndexSelected(0) then
            // returns immediately, because mIndex is already 0.
            getSupportFragmentManager().executePendingTransactions();
            setIndexSelected(0);
        }
    }

    private void setIndexSelected(int index) {
        // Choosing the current tab runs no transaction.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // For example, the first switch from 0 to 1 hides the city fragment and adds and shows
        // towns under the tag "towns". A later switch back only hides towns and shows city.
        beginTransaction.hide(fragments[mIndex]);
        if (!fragments[index].isAdded()) {
            beginTransaction.add(R.id.mFrameLayout, fragments[index], index == 0 ? "city" : "towns").show(fragments[index]);
        } else {
            if (index == 1){
                beginTransaction.show(fragments[index]);
            } else {
                beginTransaction.show(fragments[index]);
            }
        }
        beginTransaction.commit();
        // Runs the commit now so isAdded is current before the next switch, and a quick second tap
        // cannot add the same fragment twice.
        getSupportFragmentManager().executePendingTransactions();

        mIndex = index;
    }

    @OnClick({R.id.mTvCity, R.id.mTvTownship, R.id.mTvBack})
    public void onViewClicked(View view) {
        // A click is dropped when AntiShake.check reports it for this view id.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvCity:
                // setIndicator takes 1 or 2, while setIndexSelected takes the array index 0 or 1.
                setIndicator(1);
                setIndexSelected(0);
                break;
            case R.id.mTvTownship:
                setIndicator(2);
                setIndexSelected(1);
                break;
            case R.id.mTvBack:
                finish();
                break;
        }
    }

    private void setIndicator(int index) {
        // The selected button gets white text on yellow400, and the other one gets the reverse.
        mTvCity.setTextColor(index == 1 ? CommonUtils.getColor(R.color.white) : CommonUtils.getColor(R.color.yellow400));
        mTvCity.getHelper().setBackgroundColorNormal(index == 1 ? CommonUtils.getColor(R.color.yellow400) :CommonUtils.getColor(R.color.white));
        mTvTownship.setTextColor(index == 2 ? CommonUtils.getColor(R.color.white) :CommonUtils.getColor(R.color.yellow400));
        mTvTownship.getHelper().setBackgroundColorNormal(index == 2 ? CommonUtils.getColor(R.color.yellow400) :CommonUtils.getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the array with an empty one after destruction, dropping the references to the
        // fragments.
        fragments = new Fragment[0];
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
