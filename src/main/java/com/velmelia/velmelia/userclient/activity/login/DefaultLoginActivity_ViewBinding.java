/*
 * Connects DefaultLoginActivity's fields and click handlers to its layout. The constructor finds
 * each view by id under the given root and stores the typed fields. Seven views get a debounced
 * listener, and all of them call the same target.onViewClicked, which tells them apart by view id.
 * unbind is allowed once; it nulls every field, removes all seven listeners and drops the held
 * view references.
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
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

public class DefaultLoginActivity_ViewBinding implements Unbinder {
  private DefaultLoginActivity target;

  /**
   * These view references exist only so unbind can remove the listeners; mIvYidong has no activity
   * field and is reachable only through yidongClickView.
   */
  private View couponClickView;
  private View otherLoginClickView;
  private View getCodeClickView;
  private View checkboxClickView;
  private View loginEmptyClickView;
  private View wechatClickView;
  private View yidongClickView;

  /**
   * Searches from the decor view, so the content view must be set before this runs.
   */
  public DefaultLoginActivity_ViewBinding(DefaultLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DefaultLoginActivity_ViewBinding(final DefaultLoginActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    View view;
    // Looked up as a plain View so it can keep the listener, then castView checks that it really
    // is an RTextView.
    view = Utils.findRequiredView(source, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon' and method 'onViewClicked'");
    target.mBtnNotUseCoupon = Utils.castView(view, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon'", RTextView.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_login_text, "field 'otherLoginText' and method 'onViewClicked'");
    target.otherLoginText = Utils.castView(view, R.id.other_login_text, "field 'otherLoginText'", TextView.class);
    otherLoginClickView = view;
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
    // The error page is found by R.id.ErrorPageView, an id that does not match the field name, so
    // the layout must use that exact id.
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    // The checkbox toggles its own state on a tap and then also reports the tap to onViewClicked
    // through this listener.
    view = Utils.findRequiredView(source, R.id.checkbox_login, "field 'checkboxLogin' and method 'onViewClicked'");
    target.checkboxLogin = Utils.castView(view, R.id.checkbox_login, "field 'checkboxLogin'", RCheckBox.class);
    checkboxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvLoginEmpty, "field 'mIvLoginEmpty' and method 'onViewClicked'");
    target.mIvLoginEmpty = Utils.castView(view, R.id.mIvLoginEmpty, "field 'mIvLoginEmpty'", ImageView.class);
    loginEmptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvWechat, "field 'mIvWechat' and method 'onViewClicked'");
    target.mIvWechat = Utils.castView(view, R.id.mIvWechat, "field 'mIvWechat'", ImageView.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tvRegisterAgreement, "field 'tvRegisterAgreement'", TextView.class);
    // Looked up only for its click: a missing view still throws, but nothing is stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.mIvYidong, "method 'onViewClicked'");
    yidongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DefaultLoginActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mBtnNotUseCoupon = null;
    target.otherLoginText = null;
    target.loginMobile = null;
    target.loginCode = null;
    target.getCode = null;
    target.mErrorPageView = null;
    target.checkboxLogin = null;
    target.mIvLoginEmpty = null;
    target.mIvWechat = null;
    target.tvRegisterAgreement = null;

    // Every view given a listener in the constructor is cleared here, so a new bound click view
    // must be added in both places.
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    otherLoginClickView.setOnClickListener(null);
    otherLoginClickView = null;
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    checkboxClickView.setOnClickListener(null);
    checkboxClickView = null;
    loginEmptyClickView.setOnClickListener(null);
    loginEmptyClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    yidongClickView.setOnClickListener(null);
    yidongClickView = null;
  }
}
