/*
 * Connects `UpdateIntroductionActivity`'s annotated fields to views found by id under a root view,
 * and sends clicks on the delete image to the activity's `onClick` through a debouncing listener.
 * `unbind` reverses this: it nulls the fields, detaches the listener, and may be called only once.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.xw.repo.XEditText;

public class UpdateIntroductionActivity_ViewBinding implements Unbinder {
  private UpdateIntroductionActivity target;

  /**
   * Kept so `unbind` can remove the click listener after the target's field is cleared.
   */
  private View mIvDelImageView;

  public UpdateIntroductionActivity_ViewBinding(UpdateIntroductionActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateIntroductionActivity_ViewBinding(final UpdateIntroductionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mEtUpdateName = Utils.findRequiredViewAsType(source, R.id.mEtUpdateName, "field 'mEtUpdateName'", XEditText.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    // The description string is used in the failure message if the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.mIvDelImage, "field 'mIvDelImage' and method 'onClick'");
    target.mIvDelImage = Utils.castView(view, R.id.mIvDelImage, "field 'mIvDelImage'", ImageView.class);
    mIvDelImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.mTvLength, "field 'mTvLength'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateIntroductionActivity target = this.target;
    // A second `unbind` fails here because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtUpdateName = null;
    target.mErrorPageView = null;
    target.mIvDelImage = null;
    target.mTvLength = null;

    // Detaching the listener stops the view from calling back into an unbound activity.
    mIvDelImageView.setOnClickListener(null);
    mIvDelImageView = null;
  }
}
