/*
 * Looks up the views of a HomeV2Fragment in an inflated layout and assigns them to the fragment's
 * package-visible fields. Five of those views get debounced click listeners, and every listener
 * calls the same target.onClick with the clicked view. The binding keeps the fragment and those
 * five views until unbind. unbind clears the fragment's fields and the listeners, and throws if it
 * is called again.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeV2Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null state to detect a repeated call.
   */
  private HomeV2Fragment target;

  private View mLlLocationView;

  private View mRlSearchView;

  private View mTvSweepView;

  /**
   * mRlShowView and mIvServiceView keep the last two clickable views so unbind can reach them
   * after target's fields are gone.
   */
  private View mRlShowView;

  private View mIvServiceView;

  public HomeV2Fragment_ViewBinding(final HomeV2Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field and method if source lacks the id.
    // The whole constructor therefore fails on the first id missing from the layout.
    view = Utils.findRequiredView(source, R.id.mLlLocation, "field 'mLlMainfragment' and method 'onClick'");
    target.mLlMainfragment = Utils.castView(view, R.id.mLlLocation, "field 'mLlMainfragment'", LinearLayout.class);
    mLlLocationView = view;
    // Each listener holds the final target, so the fragment stays reachable from the view until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlSearch, "field 'mSearchMain' and method 'onClick'");
    target.mSearchMain = Utils.castView(view, R.id.mRlSearch, "field 'mSearchMain'", RelativeLayout.class);
    mRlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSweep, "field 'mTvQuickMark' and method 'onClick'");
    target.mTvQuickMark = Utils.castView(view, R.id.mTvSweep, "field 'mTvQuickMark'", RTextView.class);
    mTvSweepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields are only found and cast. A view of the wrong class, for example a Button at
    // mTvAddress, makes the lookup throw.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
    target.mRecycleViewHome = Utils.findRequiredViewAsType(source, R.id.recycleView_home, "field 'mRecycleViewHome'", RecyclerView.class);
    target.mMSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mMSmartRefreshLayout'", SmartRefreshLayout.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'viewRoot'", ViewGroup.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    // Found with findRequiredView and then cast in a separate call, because the raw view is also
    // kept in mRlShowView for listener removal.
    view = Utils.findRequiredView(source, R.id.mRlShow, "field 'mRlShow' and method 'onClick'");
    target.mRlShow = Utils.castView(view, R.id.mRlShow, "field 'mRlShow'", RelativeLayout.class);
    mRlShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mIvShow gets no listener, so it has no matching binding field and unbind only nulls the
    // fragment's field.
    target.mIvShow = Utils.findRequiredViewAsType(source, R.id.mIvShow, "field 'mIvShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mIvService, "field 'mIvService' and method 'onClick'");
    target.mIvService = Utils.castView(view, R.id.mIvService, "field 'mIvService'", ImageView.class);
    mIvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and then nulling target guards against double release: the second call sees null and
    // throws "Bindings already cleared."
    HomeV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen assigned fragment fields are nulled, so the fragment no longer keeps the old
    // view tree alive.
    target.mLlMainfragment = null;
    target.mSearchMain = null;
    target.mTvQuickMark = null;
    target.mTvAddress = null;
    target.mTvSearch = null;
    target.titleBar = null;
    target.mMErrorPageView = null;
    target.mRecycleViewHome = null;
    target.mMSmartRefreshLayout = null;
    target.viewRoot = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.mToolBar = null;
    target.mRlShow = null;
    target.mIvShow = null;
    target.mIvService = null;

    // Every listener set in the constructor is removed here, and each stored view reference is
    // dropped after its listener.
    mLlLocationView.setOnClickListener(null);
    mLlLocationView = null;
    mRlSearchView.setOnClickListener(null);
    mRlSearchView = null;
    mTvSweepView.setOnClickListener(null);
    mTvSweepView = null;
    mRlShowView.setOnClickListener(null);
    mRlShowView = null;
    mIvServiceView.setOnClickListener(null);
    mIvServiceView = null;
  }
}
