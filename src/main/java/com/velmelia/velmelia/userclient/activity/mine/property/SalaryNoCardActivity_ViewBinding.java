/*
 * Binds the salary activity's layout views to its fields and sends clicks on four of them to the
 * activity's single onClick handler, then undoes all of it in unbind. The constructor looks up
 * each view by resource id under the given root and casts it to the field's type, failing at once
 * if a view is absent or of the wrong type. The four clickable views are also held here so their
 * listeners can be removed later. unbind may run only once; afterwards every bound field of the
 * activity is null.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class SalaryNoCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private SalaryNoCardActivity target;

  /**
   * Kept apart from target.mTvBack because unbind nulls the activity's fields before it removes
   * the listeners.
   */
  private View mTvBackView;

  private View mTvWithdrawView;

  private View mLlGrandTotalView;

  private View mLlNewlyIncreasedView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's content layout can be
   * found.
   */
  public SalaryNoCardActivity_ViewBinding(SalaryNoCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SalaryNoCardActivity_ViewBinding(final SalaryNoCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is missing; the quoted description is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onClick'");
    // castView also throws if the found view is not a TextView, so the layout and the field type
    // must agree.
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    // All four listeners call the same target.onClick, so that method must tell the views apart by
    // the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mTvPersonMsg = Utils.findRequiredViewAsType(source, R.id.mTvPersonMsg, "field 'mTvPersonMsg'", TextView.class);
    target.mTvInConformity = Utils.findRequiredViewAsType(source, R.id.mTvInConformity, "field 'mTvInConformity'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvWithdraw, "field 'mTvWithdraw' and method 'onClick'");
    target.mTvWithdraw = Utils.castView(view, R.id.mTvWithdraw, "field 'mTvWithdraw'", RTextView.class);
    mTvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGrandTotal = Utils.findRequiredViewAsType(source, R.id.mTvGrandTotal, "field 'mTvGrandTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlGrandTotal, "field 'mLlGrandTotal' and method 'onClick'");
    target.mLlGrandTotal = Utils.castView(view, R.id.mLlGrandTotal, "field 'mLlGrandTotal'", LinearLayout.class);
    mLlGrandTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNewlyIncreased = Utils.findRequiredViewAsType(source, R.id.mTvNewlyIncreased, "field 'mTvNewlyIncreased'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlNewlyIncreased, "field 'mLlNewlyIncreased' and method 'onClick'");
    target.mLlNewlyIncreased = Utils.castView(view, R.id.mLlNewlyIncreased, "field 'mLlNewlyIncreased'", LinearLayout.class);
    mLlNewlyIncreasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    target.rlAssResult = Utils.findRequiredViewAsType(source, R.id.rl_ass_result, "field 'rlAssResult'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mTvHelper = Utils.findRequiredViewAsType(source, R.id.mTvHelper, "field 'mTvHelper'", TextView.class);
    target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.mLlBtn, "field 'mLlBtn'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied and cleared first, so a repeated call reaches the exception instead of
    // clearing the fields again.
    SalaryNoCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mTvPersonMsg = null;
    target.mTvInConformity = null;
    target.mTvPrice = null;
    target.mTvWithdraw = null;
    target.mTvGrandTotal = null;
    target.mLlGrandTotal = null;
    target.mTvNewlyIncreased = null;
    target.mLlNewlyIncreased = null;
    target.mLlBottom = null;
    target.rlAssResult = null;
    target.llContent = null;
    target.mTvHelper = null;
    target.mLlBtn = null;
    target.mErrorPageView = null;

    // The anonymous listeners hold the activity, so they are removed here; otherwise the views
    // would keep a reference to it after unbind.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mTvWithdrawView.setOnClickListener(null);
    mTvWithdrawView = null;
    mLlGrandTotalView.setOnClickListener(null);
    mLlGrandTotalView = null;
    mLlNewlyIncreasedView.setOnClickListener(null);
    mLlNewlyIncreasedView = null;
  }
}
