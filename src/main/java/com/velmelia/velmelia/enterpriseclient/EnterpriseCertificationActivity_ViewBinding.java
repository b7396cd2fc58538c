/*
 * Connects EnterpriseCertificationActivity's annotated fields to the views in its layout and
 * routes clicks on the submit button to the activity's onClick. The constructor looks up each
 * required view by id, casts it, and assigns it to the activity. It also keeps a reference to the
 * button so that its listener can be removed later. unbind reverses all of this and can run only
 * once.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class EnterpriseCertificationActivity_ViewBinding implements Unbinder {
  private EnterpriseCertificationActivity target;

  private View mBtnNextView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs.
   */
  public EnterpriseCertificationActivity_ViewBinding(EnterpriseCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseCertificationActivity_ViewBinding(final EnterpriseCertificationActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so a
    // layout missing any of these views fails immediately.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mEtEnterpriseName = Utils.findRequiredViewAsType(source, R.id.mEtEnterpriseName, "field 'mEtEnterpriseName'", REditText.class);
    target.mEtBusinessEntity = Utils.findRequiredViewAsType(source, R.id.mEtBusinessEntity, "field 'mEtBusinessEntity'", REditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
    target.tvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tvRegisterAgreement, "field 'tvRegisterAgreement'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    // The button is looked up as a plain View first, so the same object can both be cast into the
    // field and receive the click listener.
    View view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", RTextView.class);
    mBtnNextView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, adding a second
    // layer on top of the activity's own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseCertificationActivity target = this.target;
    // Clearing target to null marks the binding as spent, so a second unbind call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtEnterpriseName = null;
    target.mEtBusinessEntity = null;
    target.mCheckBox = null;
    target.tvRegisterAgreement = null;
    target.mLlBottom = null;
    target.mBtnNext = null;
    target.mErrorPageView = null;
    target.mRlRoot = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps it reachable.
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
  }
}
