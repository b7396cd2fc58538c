/*
 * Attaches SortFragment's view fields to the views in the inflated layout, and routes clicks on
 * the location, filter and search views to its onClick. The constructor looks up each required
 * view by id and casts it to the field's type. It also keeps the three clickable views, so unbind
 * can detach their listeners after clearing the fragment's fields. unbind works once; a second
 * call throws.
 */
package com.velmelia.velmelia.userclient.main.sort;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class SortFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SortFragment target;

  /**
   * These click views are kept apart from the fragment's fields, so their listeners can still be
   * removed after those fields are cleared.
   */
  private View mLlLocationView;

  private View mTvFiltrateView;

  private View mRlSearchView;

  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    target.mTvNowAddress = Utils.findRequiredViewAsType(source, R.id.mTvNowAddress, "field 'mTvNowAddress'", TextView.class);
    target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.mIvGuide, "field 'mIvGuide'", ImageView.class);
    // A missing id makes the lookup throw, and the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.mLlLocation, "field 'mLlLocation' and method 'onClick'");
    target.mLlLocation = Utils.castView(view, R.id.mLlLocation, "field 'mLlLocation'", LinearLayout.class);
    mLlLocationView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, and this adds to
    // the AntiShake check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvFiltrate, "field 'mTvFiltrate' and method 'onClick'");
    target.mTvFiltrate = Utils.castView(view, R.id.mTvFiltrate, "field 'mTvFiltrate'", RTextView.class);
    mTvFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.mLlTop, "field 'mLlTop'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mRlSearch, "field 'mRlSearch' and method 'onClick'");
    target.mRlSearch = Utils.castView(view, R.id.mRlSearch, "field 'mRlSearch'", RelativeLayout.class);
    mRlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortFragment target = this.target;
    // A second unbind fails here instead of dereferencing the views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNowAddress = null;
    target.mIvGuide = null;
    target.mLlLocation = null;
    target.mTabLayout = null;
    target.mTvFiltrate = null;
    target.mLlTop = null;
    target.mViewPager = null;
    target.mLlTitle = null;
    target.mRlSearch = null;

    // Removing the listeners stops these views from calling the fragment after unbinding.
    mLlLocationView.setOnClickListener(null);
    mLlLocationView = null;
    mTvFiltrateView.setOnClickListener(null);
    mTvFiltrateView = null;
    mRlSearchView.setOnClickListener(null);
    mRlSearchView = null;
  }
}
