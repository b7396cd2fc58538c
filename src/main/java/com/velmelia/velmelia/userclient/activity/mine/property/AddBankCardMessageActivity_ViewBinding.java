/*
 * Binds the add-bank-card screen's views into fields of AddBankCardMessageActivity and sends taps
 * on five of them to the activity's single onClick method. One constructor looks views up in a
 * given root, and the other uses the activity's window decor view, so the layout must already be
 * set. Each clickable view is also kept in a field of this class so that unbind can detach its
 * listener. unbind clears all of this once, and a second call throws.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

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

public class AddBankCardMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that receives the views; unbind sets it to null and uses that null to
   * detect a repeated unbind.
   */
  private AddBankCardMessageActivity target;

  /**
   * These saved views let unbind remove the listeners after the target's own fields have been
   * cleared.
   */
  private View mBtnNextView;

  private View mTvBankNameView;

  private View mImgAddBankView;

  private View mIvSwitchesView;

  private View mIvPhotographView;

  public AddBankCardMessageActivity_ViewBinding(AddBankCardMessageActivity target) {
    // Looks up views from the whole window, so it is only valid after the activity has called
    // setContentView; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardMessageActivity_ViewBinding(final AddBankCardMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, and the quoted text
    // names the field in that error.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'tvName'", TextView.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.mEtBankCard, "field 'etBankCard'", EditText.class);
    target.mEtBankName = Utils.findRequiredViewAsType(source, R.id.mEtBankName, "field 'mEtBankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", RTextView.class);
    mBtnNextView = view;
    // The debouncing listener swallows a repeat tap that arrives before the first one is handled,
    // so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share target.onClick, which must tell them apart by the view id
        // it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvBankName, "field 'tvBankName' and method 'onClick'");
    target.tvBankName = Utils.castView(view, R.id.mTvBankName, "field 'tvBankName'", TextView.class);
    mTvBankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field mImgAddBank is bound to the view with id mIvTips, so the id and the field names do
    // not match here.
    view = Utils.findRequiredView(source, R.id.mIvTips, "field 'mImgAddBank' and method 'onClick'");
    target.mImgAddBank = Utils.castView(view, R.id.mIvTips, "field 'mImgAddBank'", ImageView.class);
    mImgAddBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSwitches, "field 'mIvSwitches' and method 'onClick'");
    target.mIvSwitches = Utils.castView(view, R.id.mIvSwitches, "field 'mIvSwitches'", ImageView.class);
    mIvSwitchesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvPhotograph, "field 'mIvPhotograph' and method 'onClick'");
    target.mIvPhotograph = Utils.castView(view, R.id.mIvPhotograph, "field 'mIvPhotograph'", ImageView.class);
    mIvPhotographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound without listeners; the activity wires them itself if it needs to.
    target.mBtnError1 = Utils.findRequiredViewAsType(source, R.id.mBtnError1, "field 'mBtnError1'", RTextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    AddBankCardMessageActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity holding the view tree through them.
    target.mToolBar = null;
    target.tvName = null;
    target.etBankCard = null;
    target.mEtBankName = null;
    target.mBtnNext = null;
    target.tvBankName = null;
    target.mImgAddBank = null;
    target.mIvSwitches = null;
    target.mIvPhotograph = null;
    target.mBtnError1 = null;
    target.mErrorPageView = null;

    // Each listener is removed from the saved view, because the target fields were already nulled
    // above.
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
    mTvBankNameView.setOnClickListener(null);
    mTvBankNameView = null;
    mImgAddBankView.setOnClickListener(null);
    mImgAddBankView = null;
    mIvSwitchesView.setOnClickListener(null);
    mIvSwitchesView = null;
    mIvPhotographView.setOnClickListener(null);
    mIvPhotographView = null;
  }
}
