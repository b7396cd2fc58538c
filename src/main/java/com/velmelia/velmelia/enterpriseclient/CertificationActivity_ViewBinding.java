/*
 * Binds CertificationActivity's view fields from a root view and routes clicks on the next button
 * to the activity's onClick; unbind reverses both. Construction throws an exception naming the
 * field when a view id is missing or of the wrong type.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View mBtnNextView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", REditText.class);
    target.mEtIdentityCard = Utils.findRequiredViewAsType(source, R.id.mEtIdentityCard, "field 'mEtIdentityCard'", REditText.class);
    view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", RTextView.class);
    mBtnNextView = view;
    // The debouncing listener forwards to onClick. The view is kept in mBtnNextView so unbind can
    // detach the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tvRegisterAgreement, "field 'tvRegisterAgreement'", TextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CertificationActivity target = this.target;
    // A second unbind call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtName = null;
    target.mEtIdentityCard = null;
    target.mBtnNext = null;
    target.tvRegisterAgreement = null;
    target.mErrorPageView = null;
    target.mCheckBox = null;

    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
  }
}
