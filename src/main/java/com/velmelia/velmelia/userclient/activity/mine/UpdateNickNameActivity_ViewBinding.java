/*
 * Wires the activity's annotated view fields and the delete icon's click handler. The constructor
 * looks up each view by id under a root view and stores it in the activity, and unbind undoes
 * that. Every lookup is required, so a missing id fails at bind time rather than later.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;

public class UpdateNickNameActivity_ViewBinding implements Unbinder {
  private UpdateNickNameActivity target;

  private View mIvDelImageView;

  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target) {
    // Without an explicit root the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateNickNameActivity_ViewBinding(final UpdateNickNameActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mEtUpdateName = Utils.findRequiredViewAsType(source, R.id.mEtUpdateName, "field 'mEtUpdateName'", REditText.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mIvDelImage, "field 'mIvDelImage' and method 'onClick'");
    target.mIvDelImage = Utils.castView(view, R.id.mIvDelImage, "field 'mIvDelImage'", ImageView.class);
    // The raw view is kept here so unbind can detach its listener after the activity's field has
    // been cleared.
    mIvDelImageView = view;
    // Clicks go through ButterKnife's debouncing listener before reaching the activity's onClick,
    // which then applies its own AntiShake check.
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
    UpdateNickNameActivity target = this.target;
    // A second unbind throws instead of quietly repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtUpdateName = null;
    target.mErrorPageView = null;
    target.mIvDelImage = null;
    target.mTvLength = null;

    mIvDelImageView.setOnClickListener(null);
    mIvDelImageView = null;
  }
}
