/*
 * Binds each annotated view field of StationWelfareActivity by id and type, and routes clicks on
 * tv_right to onViewClicked through a debouncing listener. unbind nulls every field and detaches
 * that listener, and a second unbind throws.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.REditText;

public class StationWelfareActivity_ViewBinding implements Unbinder {
  private StationWelfareActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvRightView;

  @UiThread
  public StationWelfareActivity_ViewBinding(StationWelfareActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationWelfareActivity_ViewBinding(final StationWelfareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRvEat = Utils.findRequiredViewAsType(source, R.id.mRvEat, "field 'mRvEat'", RecyclerView.class);
    target.mRvRest = Utils.findRequiredViewAsType(source, R.id.mRvRest, "field 'mRvRest'", RecyclerView.class);
    target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.mRvWelfare, "field 'mRvWelfare'", RecyclerView.class);
    target.mRbReward1 = Utils.findRequiredViewAsType(source, R.id.mRbReward1, "field 'mRbReward1'", RCheckBox.class);
    target.mRbReward2 = Utils.findRequiredViewAsType(source, R.id.mRbReward2, "field 'mRbReward2'", RCheckBox.class);
    target.mEtMoney1 = Utils.findRequiredViewAsType(source, R.id.mEtMoney1, "field 'mEtMoney1'", REditText.class);
    target.mEtMoney2 = Utils.findRequiredViewAsType(source, R.id.mEtMoney2, "field 'mEtMoney2'", REditText.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.mTvItem2, "field 'mTvItem2'", TextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    // DebouncingOnClickListener collapses rapid repeated taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    StationWelfareActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRvEat = null;
    target.mRvRest = null;
    target.mRvWelfare = null;
    target.mRbReward1 = null;
    target.mRbReward2 = null;
    target.mEtMoney1 = null;
    target.mEtMoney2 = null;
    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mErrorPageView = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
