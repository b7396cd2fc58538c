/*
 * Connects MyPropertyActivity's annotated fields and its click handler to views found under a root
 * view. The constructor looks up each required view by id and casts it to the field's type. For
 * the four clickable views it also keeps a reference and installs a DebouncingOnClickListener that
 * forwards to target.onClick. unbind reverses this: it nulls every bound field and clears the four
 * listeners, and a second call throws because target is already null.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class MyPropertyActivity_ViewBinding implements Unbinder {
  private MyPropertyActivity target;

  /**
   * Each of these four references is held only so unbind can remove the listener installed on that
   * view.
   */
  private View view2131297807;

  private View view2131297321;

  private View view2131297235;

  private View view2131297330;

  /**
   * Uses the window's decor view as the search root, so it only finds the layout views once
   * setContentView has run.
   */
  public MyPropertyActivity_ViewBinding(MyPropertyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPropertyActivity_ViewBinding(final MyPropertyActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field description is what appears in the error when the id is missing or the view
    // has another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTvInconformity = Utils.findRequiredViewAsType(source, R.id.mTvInconformity, "field 'mTvInconformity'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    // For clickable views the plain view is fetched first, so the same object can fill the field
    // and receive the listener.
    view = Utils.findRequiredView(source, R.id.mTvWithdraw, "field 'mTvWithdraw' and method 'onClick'");
    target.mTvWithdraw = Utils.castView(view, R.id.mTvWithdraw, "field 'mTvWithdraw'", RTextView.class);
    view2131297807 = view;
    // Debounced clicks are forwarded to onClick, which also applies its own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAssResult = Utils.findRequiredViewAsType(source, R.id.rl_ass_result, "field 'rlAssResult'", RelativeLayout.class);
    target.mTvGrandTotal = Utils.findRequiredViewAsType(source, R.id.mTvGrandTotal, "field 'mTvGrandTotal'", TextView.class);
    target.mTvNewlyIncreased = Utils.findRequiredViewAsType(source, R.id.mTvNewlyIncreased, "field 'mTvNewlyIncreased'", TextView.class);
    target.mTvMyZhiFuBao = Utils.findRequiredViewAsType(source, R.id.mTvMyZhiFuBao, "field 'mTvMyZhiFuBao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRlTransactionDetail, "field 'mRlTransactionDetail' and method 'onClick'");
    target.mRlTransactionDetail = Utils.castView(view, R.id.mRlTransactionDetail, "field 'mRlTransactionDetail'", RelativeLayout.class);
    view2131297321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlBankCard, "field 'mRlBankCard' and method 'onClick'");
    target.mRlBankCard = Utils.castView(view, R.id.mRlBankCard, "field 'mRlBankCard'", RelativeLayout.class);
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlZhiFuBao, "field 'mRlZhiFuBao' and method 'onClick'");
    target.mRlZhiFuBao = Utils.castView(view, R.id.mRlZhiFuBao, "field 'mRlZhiFuBao'", RelativeLayout.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    MyPropertyActivity target = this.target;
    // Guards against a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvInconformity = null;
    target.mTvPrice = null;
    target.mTvWithdraw = null;
    target.rlAssResult = null;
    target.mTvGrandTotal = null;
    target.mTvNewlyIncreased = null;
    target.mTvMyZhiFuBao = null;
    target.mRlTransactionDetail = null;
    target.mRlBankCard = null;
    target.mRlZhiFuBao = null;
    target.llContent = null;
    target.mErrorPageView = null;

    // Removing the listeners drops the anonymous classes that capture target.
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131297321.setOnClickListener(null);
    view2131297321 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
  }
}
