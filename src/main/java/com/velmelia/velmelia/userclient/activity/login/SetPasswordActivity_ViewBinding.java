/*
 * Looks up the set-password screen's views under a root view and assigns them to the activity's
 * fields: a toolbar, two password inputs, an error page and one clickable text view. The click on
 * that text view is forwarded through a debouncing listener to the activity's onViewClicked.
 * unbind undoes this by clearing every field and the listener. It can run only once, and a second
 * call throws.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View mBtnNotUseCouponView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.setNewPassword = Utils.findRequiredViewAsType(source, R.id.set_newPassword, "field 'setNewPassword'", EditText.class);
    target.setNewPassword2 = Utils.findRequiredViewAsType(source, R.id.set_newPassword2, "field 'setNewPassword2'", EditText.class);
    // The view is fetched untyped because it serves twice: it is cast into the field and also kept
    // for detaching its listener later. A missing id fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon' and method 'onViewClicked'");
    target.mBtnNotUseCoupon = Utils.castView(view, R.id.mBtnNotUseCoupon, "field 'mBtnNotUseCoupon'", RTextView.class);
    // Kept here because unbind nulls the activity's field before it removes the listener.
    mBtnNotUseCouponView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked only once.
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
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as spent, which is what makes a repeat call throw.
    this.target = null;

    target.mToolBar = null;
    target.setNewPassword = null;
    target.setNewPassword2 = null;
    target.mBtnNotUseCoupon = null;
    target.mErrorPageView = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    mBtnNotUseCouponView.setOnClickListener(null);
    mBtnNotUseCouponView = null;
  }
}
