/*
 * Attaches the views of a phone password-recovery layout to fields of MobileFindPasswordActivity
 * and sends clicks on two of them to its onViewClicked. The constructor looks up each view by id
 * under the source view and casts it to the field's type. It also keeps the two clickable views so
 * that unbind can detach their listeners later. unbind clears every field and listener and may
 * succeed only once, because target is nulled on the first call.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class MobileFindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs, and it is the guard that lets unbind detect a second call.
   */
  private MobileFindPasswordActivity target;

  /**
   * Kept separately because unbind nulls target.getCode before it removes the listener, so the
   * view must stay reachable through this field.
   */
  private View getCodeView;

  private View mBtnNotUseCouponView;

  public MobileFindPasswordActivity_ViewBinding(MobileFindPasswordActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    // Otherwise each required lookup fails with an exception instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  public MobileFindPasswordActivity_ViewBinding(final MobileFindPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", RTextView.class);
    getCodeView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon' and method 'onViewClicked'");
    target.mBtnNotUseCoupon = Utils.castView(view, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon'", RTextView.class);
    mBtnNotUseCouponView = view;
    // The same handler as get_code, so the activity has to tell the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findMobile = Utils.findRequiredViewAsType(source, R.id.find_mobile, "field 'findMobile'", EditText.class);
    target.findCode = Utils.findRequiredViewAsType(source, R.id.find_code, "field 'findCode'", EditText.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.mEtNewPassword, "field 'mEtNewPassword'", EditText.class);
    target.mEtSetNewPassword = Utils.findRequiredViewAsType(source, R.id.mEtSetNewPassword, "field 'mEtSetNewPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    MobileFindPasswordActivity target = this.target;
    // A second unbind lands here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.getCode = null;
    target.mBtnNotUseCoupon = null;
    target.findMobile = null;
    target.findCode = null;
    target.mErrorPageView = null;
    target.mEtNewPassword = null;
    target.mEtSetNewPassword = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity, so the views
    // no longer keep it alive.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    mBtnNotUseCouponView.setOnClickListener(null);
    mBtnNotUseCouponView = null;
  }
}
