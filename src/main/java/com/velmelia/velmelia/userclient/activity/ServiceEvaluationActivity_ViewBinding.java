/*
 * Connects ServiceEvaluationActivity's annotated fields and click handler to the views in its
 * layout, and later releases them. The constructor looks up each id in the source view, casts it
 * to the field's type and stores it on the target. The back text and the submit button also get
 * debounced click listeners that forward to onViewClicked. unbind reverses all of this and may run
 * once, after which the activity's view fields are null.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.materialratingbar.MaterialRatingBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Holds the bound activity plus the two clickable views whose listeners unbind must clear.
 */
public class ServiceEvaluationActivity_ViewBinding implements Unbinder {
  private ServiceEvaluationActivity target;

  /**
   * Kept so that unbind can remove the listener set on the back view.
   */
  private View tvBackClickView;
  private View btnNextClickView;

  public ServiceEvaluationActivity_ViewBinding(ServiceEvaluationActivity target) {
    // With just an activity, lookups start from its window's decor view, so the layout must
    // already be set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceEvaluationActivity_ViewBinding(final ServiceEvaluationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string in its message.
    // castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    tvBackClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // click's posted re-enable has run. This comes on top of the activity's own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields are looked up and cast in one call. A missing id or a wrong type fails the
    // whole bind.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", MaterialRatingBar.class);
    target.mRlTop1 = Utils.findRequiredViewAsType(source, R.id.mRlTop1, "field 'mRlTop1'", RRelativeLayout.class);
    target.mRatingBar1 = Utils.findRequiredViewAsType(source, R.id.mRatingBar1, "field 'mRatingBar1'", MaterialRatingBar.class);
    target.mTvRatingMsg1 = Utils.findRequiredViewAsType(source, R.id.mTvRatingMsg1, "field 'mTvRatingMsg1'", TextView.class);
    target.mLlTop2 = Utils.findRequiredViewAsType(source, R.id.mLlTop2, "field 'mLlTop2'", RLinearLayout.class);
    target.mRatingBar2 = Utils.findRequiredViewAsType(source, R.id.mRatingBar2, "field 'mRatingBar2'", MaterialRatingBar.class);
    target.mTvRatingMsg2 = Utils.findRequiredViewAsType(source, R.id.mTvRatingMsg2, "field 'mTvRatingMsg2'", TextView.class);
    target.mLlTop3 = Utils.findRequiredViewAsType(source, R.id.mLlTop3, "field 'mLlTop3'", RLinearLayout.class);
    target.mRatingBar3 = Utils.findRequiredViewAsType(source, R.id.mRatingBar3, "field 'mRatingBar3'", MaterialRatingBar.class);
    target.mTvRatingMsg3 = Utils.findRequiredViewAsType(source, R.id.mTvRatingMsg3, "field 'mTvRatingMsg3'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", REditText.class);
    target.mLlTop4 = Utils.findRequiredViewAsType(source, R.id.mLlTop4, "field 'mLlTop4'", RLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", RTextView.class);
    btnNextClickView = view;
    // Forwards to the same onViewClicked as the back view, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    ServiceEvaluationActivity target = this.target;
    // A second call finds target null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mRatingBar = null;
    target.mRlTop1 = null;
    target.mRatingBar1 = null;
    target.mTvRatingMsg1 = null;
    target.mLlTop2 = null;
    target.mRatingBar2 = null;
    target.mTvRatingMsg2 = null;
    target.mLlTop3 = null;
    target.mRatingBar3 = null;
    target.mTvRatingMsg3 = null;
    target.mEtContent = null;
    target.mLlTop4 = null;
    target.mBtnNext = null;
    target.mErrorPageView = null;

    // Removing the listeners means the two views no longer reference the activity through the
    // anonymous listeners.
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
