/*
 * Wires BindingMobileActivity's fields and click handlers to its layout. The constructor looks up
 * each view by id and assigns the typed fields. The submit button and the get-code button also get
 * a debounced listener that forwards to target.onViewClicked. unbind may run only once; it
 * reverses all of this by nulling the fields and removing both listeners.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class BindingMobileActivity_ViewBinding implements Unbinder {
  private BindingMobileActivity target;

  private View couponClickView;
  private View getCodeClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public BindingMobileActivity_ViewBinding(BindingMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindingMobileActivity_ViewBinding(final BindingMobileActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.mRlParent, "field 'mRlParent'", RelativeLayout.class);
    View view;
    // Fetched as a plain View first so the same reference can carry the listener and be cleared in
    // unbind; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon' and method 'onViewClicked'");
    target.mBtnNotUseCoupon = Utils.castView(view, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon'", RTextView.class);
    couponClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", EditText.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", RTextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.mTvNick, "field 'mTvNick'", TextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    BindingMobileActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mScrollView = null;
    target.mRlParent = null;
    target.mBtnNotUseCoupon = null;
    target.loginMobile = null;
    target.loginCode = null;
    target.getCode = null;
    target.mTvNick = null;
    target.mErrorPageView = null;

    // Removing the listeners stops the views from keeping a reference back to the activity.
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
  }
}
