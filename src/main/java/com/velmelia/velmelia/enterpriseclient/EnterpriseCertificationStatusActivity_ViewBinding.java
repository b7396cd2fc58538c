/*
 * Looks up the status activity's views from a root view, assigns them to its fields, and routes
 * clicks on the confirm button to its onClick through a debouncing listener. Each view is looked
 * up as required, so a missing id fails while binding instead of leaving a null field. unbind
 * clears every field and the listener, and it may run only once.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class EnterpriseCertificationStatusActivity_ViewBinding implements Unbinder {
  private EnterpriseCertificationStatusActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View mTvOkView;

  public EnterpriseCertificationStatusActivity_ViewBinding(
      EnterpriseCertificationStatusActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseCertificationStatusActivity_ViewBinding(
      final EnterpriseCertificationStatusActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.mTvMessage, "field 'mTvMessage'", TextView.class);
    target.mTvKeFu = Utils.findRequiredViewAsType(source, R.id.mTvKeFu, "field 'mTvKeFu'", TextView.class);
    target.mLlShenhezhong = Utils.findRequiredViewAsType(source, R.id.mLlShenhezhong, "field 'mLlShenhezhong'", RLinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvOk, "field 'mTvOk' and method 'onClick'");
    target.mTvOk = Utils.castView(view, R.id.mTvOk, "field 'mTvOk'", RTextView.class);
    mTvOkView = view;
    // DebouncingOnClickListener drops clicks that come too close to the previous one, and then
    // onClick applies its own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseCertificationStatusActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mIvImage = null;
    target.mTvStatus = null;
    target.mTvMessage = null;
    target.mTvKeFu = null;
    target.mLlShenhezhong = null;
    target.mTvOk = null;

    mTvOkView.setOnClickListener(null);
    mTvOkView = null;
  }
}
