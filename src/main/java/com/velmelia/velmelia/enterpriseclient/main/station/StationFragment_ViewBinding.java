/*
 * Binds StationFragment's annotated fields to views in the inflated layout by id and routes clicks
 * on the publish text to the fragment's onClick. unbind clears those fields and the click
 * listener, so neither side keeps the other after the view is torn down.
 */
package com.velmelia.velmelia.enterpriseclient.main.station;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class StationFragment_ViewBinding implements Unbinder {
  private StationFragment target;

  private View mTvPostJobsView;

  public StationFragment_ViewBinding(final StationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.mTvPostJobs, "field 'mTvPostJobs' and method 'onClick'");
    target.mTvPostJobs = Utils.castView(view, R.id.mTvPostJobs, "field 'mTvPostJobs'", RTextView.class);
    mTvPostJobsView = view;
    // The DebouncingOnClickListener wrapper filters repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
  }

  @Override
  public void unbind() {
    StationFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPostJobs = null;
    target.mLlTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mErrorPageView = null;
    target.mView = null;

    // Clearing the listener drops the view's hold on the fragment through the anonymous listener.
    mTvPostJobsView.setOnClickListener(null);
    mTvPostJobsView = null;
  }
}
