/*
 * Connects ReportComplaintActivity's view fields and its delete click handler to the inflated
 * layout, and disconnects them again. The constructor looks up each view by id under the source
 * view, casts it to the field's type and stores it on the target. The delete view also gets a
 * debouncing listener that forwards to target.onClick. unbind clears the target reference first,
 * then every field and the listener.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RRelativeLayout;

public class ReportComplaintActivity_ViewBinding implements Unbinder {
  private ReportComplaintActivity target;

  private View mTvDeleteView;

  public ReportComplaintActivity_ViewBinding(ReportComplaintActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; the activity
    // calls bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ReportComplaintActivity_ViewBinding(final ReportComplaintActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the given type; the quoted
    // text names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", EditText.class);
    target.mTvTopName = Utils.findRequiredViewAsType(source, R.id.mTvTopName, "field 'mTvTopName'", TextView.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.mTvLength, "field 'mTvLength'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.mTvDelete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.mTvDelete, "field 'mTvDelete'", TextView.class);
    // Kept so that unbind can remove the listener later.
    mTvDeleteView = view;
    // Drops clicks that arrive too soon after a previous one, before the activity's own AntiShake
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.mRlContent, "field 'mRlContent'", RRelativeLayout.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportComplaintActivity target = this.target;
    // The target is nulled first, so calling unbind a second time fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtContent = null;
    target.mTvTopName = null;
    target.mTvLength = null;
    target.mTvDelete = null;
    target.mErrorPageView = null;
    target.mRlContent = null;
    target.mRlRoot = null;

    // Removes the forwarding listener so the view no longer holds a reference to the activity.
    mTvDeleteView.setOnClickListener(null);
    mTvDeleteView = null;
  }
}
