/*
 * Connects a HomeV3Fragment to its inflated layout by finding each required view by id and storing
 * it in the fragment's field. Eight of the views get debounced click listeners that forward to the
 * fragment's onClick. The constructor must succeed once before unbind is called. unbind then nulls
 * the twenty-two assigned fields and detaches all eight listeners. Any missing id or wrong view
 * class stops the constructor with IllegalStateException.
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
import com.ruffian.library.widget.RView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeV3Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null target makes a later unbind throw.
   */
  private HomeV3Fragment target;

  private View mLlLocationView;

  private View mRlSearchView;

  private View mRlShowView;

  private View mIvServiceView;

  private View mIvAddView;

  private View mRlNameView;

  /**
   * mTvShaixuanView is the only reference to that view, because the fragment has no field for it.
   * Without it unbind could not remove its listener.
   */
  private View mTvShaixuanView;

  public HomeV3Fragment_ViewBinding(final HomeV3Fragment target, View source) {
    this.target = target;

    View view;
    // The id and the field name differ, and the description string passed here names the field for
    // error messages only; lookup uses the id alone.
    view = Utils.findRequiredView(source, R.id.mLlLocation, "field 'mLlMainfragment' and method 'onClick'");
    target.mLlMainfragment = Utils.castView(view, R.id.mLlLocation, "field 'mLlMainfragment'", LinearLayout.class);
    mLlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlSearch, "field 'mRlSearch' and method 'onClick'");
    // The view found at R.id.mRlSearch is cast to ImageView. castView throws IllegalStateException
    // if the layout puts another view class there.
    target.mRlSearch = Utils.castView(view, R.id.mRlSearch, "field 'mRlSearch'", ImageView.class);
    mRlSearchView = view;
    // Debounced: while one click's onClick is still being handled, a second click on any debounced
    // view is dropped rather than queued.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings with no handler; each call finds the view and casts it, failing with
    // IllegalStateException on a missing id or wrong type.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.mLlTop, "field 'mLlTop'", LinearLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.mRlTop, "field 'mRlTop'", RelativeLayout.class);
    target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
    target.mRecycleViewHome = Utils.findRequiredViewAsType(source, R.id.recycleView_home, "field 'mRecycleViewHome'", RecyclerView.class);
    // mRvStation and recycleView_home are two separate RecyclerView ids, and both must exist in
    // the layout.
    target.mRvStation = Utils.findRequiredViewAsType(source, R.id.mRvStation, "field 'mRvStation'", RecyclerView.class);
    target.mMSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mMSmartRefreshLayout'", SmartRefreshLayout.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'viewRoot'", ViewGroup.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.mRlShow, "field 'mRlShow' and method 'onClick'");
    target.mRlShow = Utils.castView(view, R.id.mRlShow, "field 'mRlShow'", RelativeLayout.class);
    mRlShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRlStation and mIvShow are bound between the clickable views but carry no listener, so
    // unbind only nulls them on the fragment.
    target.mRlStation = Utils.findRequiredViewAsType(source, R.id.mRlStation, "field 'mRlStation'", RelativeLayout.class);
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
    view = Utils.findRequiredView(source, R.id.mIvAdd, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = Utils.castView(view, R.id.mIvAdd, "field 'mIvAdd'", ImageView.class);
    mIvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlName, "field 'mRlName' and method 'onClick'");
    // R.id.mRlName is cast to LinearLayout. Any other class at that id makes the constructor
    // throw.
    target.mRlName = Utils.castView(view, R.id.mRlName, "field 'mRlName'", LinearLayout.class);
    mRlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.mTvAll, "field 'mTvAll'", TextView.class);
    // mAllView must be the library's RView type; castView rejects a plain View at this id.
    target.mAllView = Utils.findRequiredViewAsType(source, R.id.mAllView, "field 'mAllView'", RView.class);
    // The description mentions only the method, since no field receives this view. It is found,
    // stored in mTvShaixuanView and given a listener without any cast.
    view = Utils.findRequiredView(source, R.id.mTvShaixuan, "method 'onClick'");
    mTvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first makes unbind single-use: calling it
    // twice throws IllegalStateException.
    HomeV3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the views from the fragment; mTvShaixuan has no field, so it
    // does not appear in this list.
    target.mLlMainfragment = null;
    target.mRlSearch = null;
    target.mTvAddress = null;
    target.mLlTop = null;
    target.mRlTop = null;
    target.mMErrorPageView = null;
    target.mRecycleViewHome = null;
    target.mRvStation = null;
    target.mMSmartRefreshLayout = null;
    target.viewRoot = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.mToolBar = null;
    target.mRlShow = null;
    target.mRlStation = null;
    target.mIvShow = null;
    target.mIvService = null;
    target.mIvAdd = null;
    target.mRlName = null;
    target.mTvAll = null;
    target.mAllView = null;

    // Each of the eight stored views loses its listener and is then dropped. This removes the
    // captured fragment reference from the view tree, including the reference held only through
    // mTvShaixuanView.
    mLlLocationView.setOnClickListener(null);
    mLlLocationView = null;
    mRlSearchView.setOnClickListener(null);
    mRlSearchView = null;
    mRlShowView.setOnClickListener(null);
    mRlShowView = null;
    mIvServiceView.setOnClickListener(null);
    mIvServiceView = null;
    mIvAddView.setOnClickListener(null);
    mIvAddView = null;
    mRlNameView.setOnClickListener(null);
    mRlNameView = null;
    mTvShaixuanView.setOnClickListener(null);
    mTvShaixuanView = null;
  }
}
