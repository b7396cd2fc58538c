/*
 * Binds FindPasswordActivity's views from a root view into its fields with ButterKnife's Utils
 * lookups, and routes taps on the two buttons to the activity's onViewClicked. The constructor
 * fills the fields and registers the listeners, and unbind reverses both. unbind must come after
 * binding and may run only once per instance.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the activity's own field is cleared
   * separately.
   */
  private View getCodeClickView;

  private View mBtnNotUseCouponClickView;

  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    View view;
    // findRequiredView fails at bind time if the id is missing from the layout, instead of leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", RTextView.class);
    getCodeClickView = view;
    // Both buttons share the single onViewClicked handler, which must switch on the view id; the
    // debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon' and method 'onViewClicked'");
    target.mBtnNotUseCoupon = Utils.castView(view, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon'", RTextView.class);
    mBtnNotUseCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findMobile = Utils.findRequiredViewAsType(source, R.id.find_mobile, "field 'findMobile'", EditText.class);
    target.findCode = Utils.findRequiredViewAsType(source, R.id.find_code, "field 'findCode'", EditText.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.getCode = null;
    target.mBtnNotUseCoupon = null;
    target.findMobile = null;
    target.findCode = null;
    target.mErrorPageView = null;

    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    mBtnNotUseCouponClickView.setOnClickListener(null);
    mBtnNotUseCouponClickView = null;
  }
}
