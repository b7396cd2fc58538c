/*
 * Finds the home screen's views inside an inflated view tree and writes them into the fields of a
 * HomeFragment. It also routes clicks on three of those views to the fragment's onClick. unbind
 * undoes both steps. The fields are assigned directly, so they must be visible to this class from
 * the same package. unbind may run at most once, after the constructor.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the binding has already been
   * released.
   */
  private HomeFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can still
   * detach their listeners after it has nulled those fields.
   */
  private View mLlLocationView;

  private View mRlSearchView;

  private View mTvSweepView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if source has no such
    // id, so a mismatched layout fails here and not with a later NullPointerException.
    view = Utils.findRequiredView(source, R.id.mLlLocation, "field 'mLlMainfragment' and method 'onClick'");
    // castView throws IllegalStateException if the found view is not a LinearLayout.
    target.mLlMainfragment = Utils.castView(view, R.id.mLlLocation, "field 'mLlMainfragment'", LinearLayout.class);
    mLlLocationView = view;
    // The listener captures target and passes it the clicked view. Butter Knife's debouncing drops
    // a click that arrives before the previous one has finished, so a quick double tap calls
    // onClick once.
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
    // A view with no click handler is found and cast in a single call; it still throws if the id
    // is missing or the type differs.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.mEdtextSearch = Utils.findRequiredViewAsType(source, R.id.mTvSearch, "field 'mEdtextSearch'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
    target.mRecycleViewHome = Utils.findRequiredViewAsType(source, R.id.recycleView_home, "field 'mRecycleViewHome'", RecyclerView.class);
    target.mMSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mMSmartRefreshLayout'", SmartRefreshLayout.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'viewRoot'", ViewGroup.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // target is nulled before anything else, so a second unbind throws instead of clearing the
    // fields again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMainfragment = null;
    target.mSearchMain = null;
    target.mTvQuickMark = null;
    target.mTvAddress = null;
    target.mEdtextSearch = null;
    target.titleBar = null;
    target.mMErrorPageView = null;
    target.mRecycleViewHome = null;
    target.mMSmartRefreshLayout = null;
    target.viewRoot = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured target.
    mLlLocationView.setOnClickListener(null);
    mLlLocationView = null;
    mRlSearchView.setOnClickListener(null);
    mRlSearchView = null;
    mTvSweepView.setOnClickListener(null);
    mTvSweepView = null;
  }
}
