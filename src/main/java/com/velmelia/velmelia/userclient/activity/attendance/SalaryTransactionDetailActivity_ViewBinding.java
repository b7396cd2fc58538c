/*
 * Binds SalaryTransactionDetailActivity's @BindView fields to its layout through ButterKnife and
 * routes clicks on the date label to the activity's onClick(View). unbind reverses this once: it
 * clears the nine view fields and detaches the date listener.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class SalaryTransactionDetailActivity_ViewBinding implements Unbinder {
  private SalaryTransactionDetailActivity target;

  /**
   * Held only so unbind can remove the click listener from the date view.
   */
  private View mTvDateView;

  public SalaryTransactionDetailActivity_ViewBinding(SalaryTransactionDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SalaryTransactionDetailActivity_ViewBinding(final SalaryTransactionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different class.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvGrandTotal = Utils.findRequiredViewAsType(source, R.id.mTvGrandTotal, "field 'mTvGrandTotal'", TextView.class);
    target.mTvNewlyIncreased = Utils.findRequiredViewAsType(source, R.id.mTvNewlyIncreased, "field 'mTvNewlyIncreased'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvDate, "field 'mTvDate' and method 'onClick'");
    target.mTvDate = Utils.castView(view, R.id.mTvDate, "field 'mTvDate'", RTextView.class);
    mTvDateView = view;
    // The debounced listener forwards the clicked view itself, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCurrIncome = Utils.findRequiredViewAsType(source, R.id.mTvCurrIncome, "field 'mTvCurrIncome'", TextView.class);
    target.mTvCurrSpending = Utils.findRequiredViewAsType(source, R.id.mTvCurrSpending, "field 'mTvCurrSpending'", TextView.class);
  }

  @Override
  public void unbind() {
    SalaryTransactionDetailActivity target = this.target;
    // target doubles as a bound flag: it is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mToolBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvGrandTotal = null;
    target.mTvNewlyIncreased = null;
    target.mTvDate = null;
    target.mTvCurrIncome = null;
    target.mTvCurrSpending = null;

    // Removed last because the listener captures target and would otherwise keep the activity
    // reachable from the view.
    mTvDateView.setOnClickListener(null);
    mTvDateView = null;
  }
}
