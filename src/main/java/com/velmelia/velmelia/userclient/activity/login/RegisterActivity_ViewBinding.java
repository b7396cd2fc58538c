/*
 * Attaches the views of the registration layout to RegisterActivity's fields and sends clicks on
 * the code, submit and agreement views to its onViewClicked. The constructor looks up each view by
 * id under the source view and casts it to the field's type. It keeps the three clickable views so
 * that unbind can detach their listeners after it has nulled the activity's fields. unbind may
 * succeed only once.
 */
package com.velmelia.velmelia.userclient.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, and it is the guard that rejects a
   * repeated unbind.
   */
  private RegisterActivity target;

  private View getCodeView;

  private View mBtnNotUseCouponView;

  private View tvRegisterAgreementView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root of the lookup, so every id must be present in the layout set by
    // setContentView, or the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.regMobile = Utils.findRequiredViewAsType(source, R.id.reg_mobile, "field 'regMobile'", EditText.class);
    target.regCode = Utils.findRequiredViewAsType(source, R.id.reg_code, "field 'regCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", RTextView.class);
    getCodeView = view;
    // The three listeners all call the same onViewClicked, which switches on view id. The
    // debouncing wrapper drops a second rapid tap, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon' and method 'onViewClicked'");
    target.mBtnNotUseCoupon = Utils.castView(view, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon'", RTextView.class);
    mBtnNotUseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkboxReg = Utils.findRequiredViewAsType(source, R.id.checkbox_reg, "field 'checkboxReg'", CheckBox.class);
    target.linearLayoutLoginOne = Utils.findRequiredViewAsType(source, R.id.linearLayout_login_one, "field 'linearLayoutLoginOne'", LinearLayout.class);
    target.text_login_one = Utils.findRequiredViewAsType(source, R.id.text_login_one, "field 'text_login_one'", TextView.class);
    // The agreement text is both a bound field and a click source, so its view is kept for unbind
    // as well.
    view = Utils.findRequiredView(source, R.id.tvRegisterAgreement, "field 'tvRegisterAgreement' and method 'onViewClicked'");
    target.tvRegisterAgreement = Utils.castView(view, R.id.tvRegisterAgreement, "field 'tvRegisterAgreement'", TextView.class);
    tvRegisterAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A repeated unbind fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.regMobile = null;
    target.regCode = null;
    target.getCode = null;
    target.mBtnNotUseCoupon = null;
    target.checkboxReg = null;
    target.linearLayoutLoginOne = null;
    target.text_login_one = null;
    target.tvRegisterAgreement = null;
    target.mErrorPageView = null;

    // The listeners are removed through the kept views because the activity's fields were just
    // nulled. This breaks the listener's hold on the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    mBtnNotUseCouponView.setOnClickListener(null);
    mBtnNotUseCouponView = null;
    tvRegisterAgreementView.setOnClickListener(null);
    tvRegisterAgreementView = null;
  }
}
