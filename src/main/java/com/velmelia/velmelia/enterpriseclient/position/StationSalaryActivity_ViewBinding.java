/*
 * Binds StationSalaryActivity's annotated view fields to views found by id in a source view, and
 * routes clicks on mTvDay and tv_right to the activity's onClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source. unbind clears every bound
 * field and both click listeners; calling it a second time throws IllegalStateException.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

public class StationSalaryActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind, which marks the bindings as cleared.
   */
  private StationSalaryActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View mTvDayView;

  private View tvRightView;

  public StationSalaryActivity_ViewBinding(StationSalaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StationSalaryActivity_ViewBinding(final StationSalaryActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has another type; the string names the
    // field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mEtPrice1 = Utils.findRequiredViewAsType(source, R.id.mEtPrice1, "field 'mEtPrice1'", REditText.class);
    target.mEtPrice2 = Utils.findRequiredViewAsType(source, R.id.mEtPrice2, "field 'mEtPrice2'", REditText.class);
    target.mEtTotalPrice = Utils.findRequiredViewAsType(source, R.id.mEtTotalPrice, "field 'mEtTotalPrice'", REditText.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.mTvLength, "field 'mTvLength'", TextView.class);
    // mTvDay is both a field and a click target, so it is found once, cast to the field type, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.mTvDay, "field 'mTvDay' and method 'onClick'");
    target.mTvDay = Utils.castView(view, R.id.mTvDay, "field 'mTvDay'", RTextView.class);
    mTvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.mTvItem, "field 'mTvItem'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mRBtn1 = Utils.findRequiredViewAsType(source, R.id.mRBtn1, "field 'mRBtn1'", RRadioButton.class);
    target.mRBtn2 = Utils.findRequiredViewAsType(source, R.id.mRBtn2, "field 'mRBtn2'", RRadioButton.class);
    target.mRBtn3 = Utils.findRequiredViewAsType(source, R.id.mRBtn3, "field 'mRBtn3'", RRadioButton.class);
    target.mRBtn4 = Utils.findRequiredViewAsType(source, R.id.mRBtn4, "field 'mRBtn4'", RRadioButton.class);
    // tv_right has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StationSalaryActivity target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtPrice1 = null;
    target.mEtPrice2 = null;
    target.mEtTotalPrice = null;
    target.mTvLength = null;
    target.mTvDay = null;
    target.mTvItem = null;
    target.mRecyclerView = null;
    target.mErrorPageView = null;
    target.mRlRoot = null;
    target.mRBtn1 = null;
    target.mRBtn2 = null;
    target.mRBtn3 = null;
    target.mRBtn4 = null;

    // Removing the listeners drops their references to the activity held by the views.
    mTvDayView.setOnClickListener(null);
    mTvDayView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
