/*
 * Binds LoginActivity's toolbar, two input fields, error page view and five tappable views from a
 * root view, and routes taps on all five to the activity's single onViewClicked. Each tappable
 * view is also kept in a field of its own, so unbind can remove its listener after clearing the
 * activity's fields. Binding happens in the constructor. unbind may be called once, and a second
 * call throws.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-cleared marker.
   */
  private LoginActivity target;

  private View mBtnNotUseCouponClickView;

  private View forgetPasswordClickView;

  private View loginToRegClickView;

  private View codeLoginClickView;

  private View mIvWechatClickView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view covers the whole window, so the lookups search the full content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each tappable view in turn: found, cast to its field type, saved for unbind, then
    // given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon' and method 'onViewClicked'");
    // castView fails with a message naming the field if the view at that id is not an RTextView.
    target.mBtnNotUseCoupon = Utils.castView(view, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon'", RTextView.class);
    mBtnNotUseCouponClickView = view;
    // Every listener forwards the tapped view, so onViewClicked tells the five sources apart by
    // id; debouncing drops repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password_text, "field 'forgetPasswordText' and method 'onViewClicked'");
    target.forgetPasswordText = Utils.castView(view, R.id.forget_password_text, "field 'forgetPasswordText'", RTextView.class);
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_toReg, "field 'loginToReg' and method 'onViewClicked'");
    target.loginToReg = Utils.castView(view, R.id.login_toReg, "field 'loginToReg'", TextView.class);
    loginToRegClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These input fields get no listener, so no view is saved for them to clean up in unbind.
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_login, "field 'codeLogin' and method 'onViewClicked'");
    target.codeLogin = Utils.castView(view, R.id.code_login, "field 'codeLogin'", RTextView.class);
    codeLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    view = Utils.findRequiredView(source, R.id.mIvWechat, "field 'mIvWechat' and method 'onViewClicked'");
    // Unlike the other tappable views, this one is bound as an ImageView but still goes to the
    // same handler.
    target.mIvWechat = Utils.castView(view, R.id.mIvWechat, "field 'mIvWechat'", ImageView.class);
    mIvWechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Fails fast on a double unbind instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNotUseCoupon = null;
    target.forgetPasswordText = null;
    target.loginToReg = null;
    target.loginMobile = null;
    target.loginPassword = null;
    target.codeLogin = null;
    target.mToolBar = null;
    target.mIvWechat = null;
    target.mMErrorPageView = null;

    // Removing each listener drops its captured reference to the activity, so the views no longer
    // hold it.
    mBtnNotUseCouponClickView.setOnClickListener(null);
    mBtnNotUseCouponClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
    loginToRegClickView.setOnClickListener(null);
    loginToRegClickView = null;
    codeLoginClickView.setOnClickListener(null);
    codeLoginClickView = null;
    mIvWechatClickView.setOnClickListener(null);
    mIvWechatClickView = null;
  }
}
