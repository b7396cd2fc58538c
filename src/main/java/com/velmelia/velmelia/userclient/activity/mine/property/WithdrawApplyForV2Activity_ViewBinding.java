/*
 * Connects a withdrawal screen activity's fields to views in its layout and routes taps on six of
 * those views to the activity's single onClick handler. The constructor looks up each view by id,
 * casts it to the field's declared type and stores it on the activity; unbind later reverses this.
 * The binding must be created after the activity's content view is set, because every lookup is
 * required and a missing id fails at construction. Calling unbind a second time throws, so each
 * instance supports one bind and unbind cycle.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class WithdrawApplyForV2Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which also marks the
   * binding as cleared.
   */
  private WithdrawApplyForV2Activity target;

  /**
   * Clickable views are kept here apart from the activity fields, so unbind can still detach their
   * listeners after it has nulled those fields.
   */
  private View rlApplyView;

  private View tvAllWithdrawView;

  private View mBtnWithdrawView;

  private View rlAliApplyView;

  private View rlCheckBox1View;

  private View rlCheckBox2View;

  /**
   * This form searches the whole window through the decor view, so it finds any view in the
   * activity's content.
   */
  public WithdrawApplyForV2Activity_ViewBinding(WithdrawApplyForV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has a different class; the string argument
   * only names the field and method in that error message. Lookups run in order, so a failure
   * partway leaves earlier fields assigned and later ones null.
   */
  public WithdrawApplyForV2Activity_ViewBinding(final WithdrawApplyForV2Activity target,
      View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mIvBank = Utils.findRequiredViewAsType(source, R.id.mIvBank, "field 'mIvBank'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.mTvBankName, "field 'tvBankName'", TextView.class);
    target.mTvBankNumber = Utils.findRequiredViewAsType(source, R.id.mTvBankNumber, "field 'mTvBankNumber'", RTextView.class);
    // Clickable views are first found untyped, so the same View can be cast into the activity
    // field and also kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.mRlApply, "field 'rlApply' and method 'onClick'");
    target.rlApply = Utils.castView(view, R.id.mRlApply, "field 'rlApply'", RelativeLayout.class);
    rlApplyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which guards against
    // double taps. All six listeners forward to the same onClick, which must tell the views apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.mEtMoney, "field 'mEtMoney'", EditText.class);
    target.mTvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.mTvWithdrawMoney, "field 'mTvWithdrawMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvAllWithdraw, "field 'mTvAllWithdraw' and method 'onClick'");
    target.mTvAllWithdraw = Utils.castView(view, R.id.mTvAllWithdraw, "field 'mTvAllWithdraw'", RTextView.class);
    tvAllWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnWithdraw, "field 'mBtnWithdraw' and method 'onClick'");
    target.mBtnWithdraw = Utils.castView(view, R.id.mBtnWithdraw, "field 'mBtnWithdraw'", RTextView.class);
    mBtnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mTvAli = Utils.findRequiredViewAsType(source, R.id.mTvAli, "field 'mTvAli'", TextView.class);
    target.mTvBind = Utils.findRequiredViewAsType(source, R.id.mTvBind, "field 'mTvBind'", RTextView.class);
    target.mTvBind2 = Utils.findRequiredViewAsType(source, R.id.mTvBind2, "field 'mTvBind2'", RTextView.class);
    target.mTvTixian = Utils.findRequiredViewAsType(source, R.id.mTvTixian, "field 'mTvTixian'", RTextView.class);
    target.mTvTixianMsg = Utils.findRequiredViewAsType(source, R.id.mTvTixianMsg, "field 'mTvTixianMsg'", TextView.class);
    target.mTvAliRegisterMsg = Utils.findRequiredViewAsType(source, R.id.mTvAliRegisterMsg, "field 'mTvAliRegisterMsg'", TextView.class);
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.mCheckBox1, "field 'mCheckBox1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.mRlAliApply, "field 'mRlAliApply' and method 'onClick'");
    target.mRlAliApply = Utils.castView(view, R.id.mRlAliApply, "field 'mRlAliApply'", RelativeLayout.class);
    rlAliApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlCheckBox1, "field 'mRlCheckBox1' and method 'onClick'");
    target.mRlCheckBox1 = Utils.castView(view, R.id.mRlCheckBox1, "field 'mRlCheckBox1'", RelativeLayout.class);
    rlCheckBox1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlCheckBox2, "field 'mRlCheckBox2' and method 'onClick'");
    target.mRlCheckBox2 = Utils.castView(view, R.id.mRlCheckBox2, "field 'mRlCheckBox2'", RelativeLayout.class);
    rlCheckBox2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mCheckBox1, mCheckBox2 and mRlRegister get no listeners here; of the checkbox-related views,
    // only mRlCheckBox1 and mRlCheckBox2 forward taps to onClick.
    target.mRlRegister = Utils.findRequiredViewAsType(source, R.id.mRlRegister, "field 'mRlRegister'", RRelativeLayout.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.mCheckBox2, "field 'mCheckBox2'", CheckBox.class);
  }

  /**
   * Reading target into a local lets the method null the field before clearing views, so a repeat
   * call sees null and throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    WithdrawApplyForV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mIvBank = null;
    target.tvBankName = null;
    target.mTvBankNumber = null;
    target.rlApply = null;
    target.mEtMoney = null;
    target.mTvWithdrawMoney = null;
    target.mTvAllWithdraw = null;
    target.mBtnWithdraw = null;
    target.mErrorPageView = null;
    target.mTvAli = null;
    target.mTvBind = null;
    target.mTvBind2 = null;
    target.mTvTixian = null;
    target.mTvTixianMsg = null;
    target.mTvAliRegisterMsg = null;
    target.mCheckBox1 = null;
    target.mRlAliApply = null;
    target.mRlCheckBox1 = null;
    target.mRlCheckBox2 = null;
    target.mRlRegister = null;
    target.mCheckBox2 = null;

    // Removing each anonymous listener, which holds a reference to the activity, stops these views
    // from keeping the activity reachable after unbind.
    rlApplyView.setOnClickListener(null);
    rlApplyView = null;
    tvAllWithdrawView.setOnClickListener(null);
    tvAllWithdrawView = null;
    mBtnWithdrawView.setOnClickListener(null);
    mBtnWithdrawView = null;
    rlAliApplyView.setOnClickListener(null);
    rlAliApplyView = null;
    rlCheckBox1View.setOnClickListener(null);
    rlCheckBox1View = null;
    rlCheckBox2View.setOnClickListener(null);
    rlCheckBox2View = null;
  }
}
