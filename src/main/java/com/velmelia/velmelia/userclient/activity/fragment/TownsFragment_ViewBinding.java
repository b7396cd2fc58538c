/*
 * Connects TownsFragment's annotated fields to views in a layout and sends taps on the four level
 * tabs to its onClick. The constructor looks up every required view by id, casts it to the field's
 * type, and keeps the four tab views so their listeners can be removed later. unbind clears the
 * target's fields and those listeners, and may run only once per instance.
 */
package com.velmelia.velmelia.userclient.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class TownsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TownsFragment target;

  /**
   * The four tab views are kept only so unbind can remove their click listeners.
   */
  private View viewSelectProvince;

  private View viewSelectCity;

  private View viewSelectCounty;

  private View viewSelectTowns;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has the wrong type, so the layout must contain all eight ids.
   */
  public TownsFragment_ViewBinding(final TownsFragment target,View source) {
    this.target = target;

    target.mTvLocationCity = Utils.findRequiredViewAsType(source,R.id.mTvLocationCity,"field 'mTvLocationCity'",TextView.class);
    target.mRvHotTowns = Utils.findRequiredViewAsType(source,R.id.mRvHotTowns,"field 'mRvHotTowns'",RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source,R.id.mTvSelectProvince,"field 'mTvSelectProvince' and method 'onClick'");
    target.mTvSelectProvince = Utils.castView(view,R.id.mTvSelectProvince,"field 'mTvSelectProvince'",RTextView.class);
    viewSelectProvince = view;
    // DebouncingOnClickListener forwards the click to target.onClick, which then applies its own
    // AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.mTvSelectCity,"field 'mTvSelectCity' and method 'onClick'");
    target.mTvSelectCity = Utils.castView(view,R.id.mTvSelectCity,"field 'mTvSelectCity'",RTextView.class);
    viewSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.mTvSelectCounty,"field 'mTvSelectCounty' and method 'onClick'");
    target.mTvSelectCounty = Utils.castView(view,R.id.mTvSelectCounty,"field 'mTvSelectCounty'",RTextView.class);
    viewSelectCounty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source,R.id.mTvSelectTowns,"field 'mTvSelectTowns' and method 'onClick'");
    target.mTvSelectTowns = Utils.castView(view,R.id.mTvSelectTowns,"field 'mTvSelectTowns'",RTextView.class);
    viewSelectTowns = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source,R.id.mFrameLayout,"field 'mFrameLayout'",FrameLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source,R.id.mErrorPageView,"field 'mErrorPageView'",ErrorPageView.class);
  }

  @Override
  public void unbind() {
    TownsFragment target = this.target;
    // A second call throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocationCity = null;
    target.mRvHotTowns = null;
    target.mTvSelectProvince = null;
    target.mTvSelectCity = null;
    target.mTvSelectCounty = null;
    target.mTvSelectTowns = null;
    target.mFrameLayout = null;
    target.mErrorPageView = null;

    // Clearing the listeners drops the anonymous listener objects, each of which holds a reference
    // to the fragment.
    viewSelectProvince.setOnClickListener(null);
    viewSelectProvince = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewSelectCounty.setOnClickListener(null);
    viewSelectCounty = null;
    viewSelectTowns.setOnClickListener(null);
    viewSelectTowns = null;
  }
}
