/*
 * Assigns the participate screen's toolbar, tab layout and pager to the activity's fields and
 * clears them again on unbind; no click listeners are set.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;

public class DiscoverParticipateActivity_ViewBinding implements Unbinder {
  private DiscoverParticipateActivity target;

  public DiscoverParticipateActivity_ViewBinding(DiscoverParticipateActivity target) {
    // The decor view root means the layout must be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverParticipateActivity_ViewBinding(DiscoverParticipateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DiscoverParticipateActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
