/*
 * Binds SelectCityV2Activity's fields and wires its three clickable views. Each clickable view is
 * found as required, cast to its field type, kept in a private field and given a
 * DebouncingOnClickListener that forwards to onViewClicked. mLlTitle and mFrameLayout are only
 * looked up. unbind nulls the fields, detaches the three listeners and drops the kept views; a
 * second call throws IllegalStateException.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class SelectCityV2Activity_ViewBinding implements Unbinder {
  private SelectCityV2Activity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View mTvBackView;

  private View mTvCityView;

  private View mTvTownshipView;

  public SelectCityV2Activity_ViewBinding(SelectCityV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCityV2Activity_ViewBinding(final SelectCityV2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread post, and only then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCity, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.mTvCity, "field 'mTvCity'", RTextView.class);
    mTvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvTownship, "field 'mTvTownship' and method 'onViewClicked'");
    target.mTvTownship = Utils.castView(view, R.id.mTvTownship, "field 'mTvTownship'", RTextView.class);
    mTvTownshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SelectCityV2Activity target = this.target;
    // Detects a repeated unbind, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvCity = null;
    target.mTvTownship = null;
    target.mLlTitle = null;
    target.mFrameLayout = null;

    // Detaching the listeners stops the views from calling into the activity after unbind.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mTvCityView.setOnClickListener(null);
    mTvCityView = null;
    mTvTownshipView.setOnClickListener(null);
    mTvTownshipView = null;
  }
}
