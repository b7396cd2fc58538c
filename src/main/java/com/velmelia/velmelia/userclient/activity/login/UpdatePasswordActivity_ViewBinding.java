/*
 * Binds the update-password screen's views to its activity: a toolbar, old, new and confirm
 * password inputs, an error page, and two clickable views. Each field is found by id under a root
 * view, cast to its declared type and assigned. A missing or mistyped view throws during
 * construction. Both clickable views forward, through their own debouncing listeners, to the
 * single onViewClicked method, which receives the clicked view so it can tell them apart. unbind
 * clears the fields, then detaches both listeners, and a second call throws.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View mBtnNotUseCouponView;

  private View mTvPhoneRestView;

  /**
   * With no root given, the activity window's decor view serves as the search root.
   */
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.mEtOldPassword, "field 'mEtOldPassword'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.mEtNewPassword, "field 'mEtNewPassword'", EditText.class);
    target.mEtSetNewPassword = Utils.findRequiredViewAsType(source, R.id.mEtSetNewPassword, "field 'mEtSetNewPassword'", EditText.class);
    // Fetched as a plain View so the same reference can be both cast into the field and saved for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon' and method 'onViewClicked'");
    target.mBtnNotUseCoupon = Utils.castView(view, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon'", RTextView.class);
    mBtnNotUseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The error page id here differs from the one the set-password binding looks up.
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    // Both this view and the one above call onViewClicked. The handler receives the tapped view,
    // so onViewClicked must branch on it to decide the action.
    view = Utils.findRequiredView(source, R.id.mTvPhoneRest, "field 'mTvPhoneRest' and method 'onViewClicked'");
    target.mTvPhoneRest = Utils.castView(view, R.id.mTvPhoneRest, "field 'mTvPhoneRest'", TextView.class);
    mTvPhoneRestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // Guards against a double unbind. The field is nulled right after, so a repeat call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtOldPassword = null;
    target.mEtNewPassword = null;
    target.mEtSetNewPassword = null;
    target.mBtnNotUseCoupon = null;
    target.mErrorPageView = null;
    target.mTvPhoneRest = null;

    // Both listeners are detached so their captured references to the activity do not outlive the
    // binding.
    mBtnNotUseCouponView.setOnClickListener(null);
    mBtnNotUseCouponView = null;
    mTvPhoneRestView.setOnClickListener(null);
    mTvPhoneRestView = null;
  }
}
