/*
 * Connects CompanyInfoActivity's annotated fields to the views in its content layout and routes
 * taps on the short-name field, the scale row and the save button to its onClick. The constructor
 * looks up each view by id and fails if a required one is missing, stores the three clickable
 * views so their listeners can be removed, and unbind reverses all of this exactly once.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * 功能描述： 企业信息
 */

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also marks the binding as cleared.
   */
  private CompanyInfoActivity target;

  /**
   * Kept only so unbind can detach the click listeners that were set on these views.
   */
  private View mEtPositionView;
  private View mRlScaleView;
  private View mTvSaveView;

  /**
   * Binds against the activity's window decor view, so the content layout must already be set when
   * this runs.
   */
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired call throws if its id is absent from source or has the wrong type, naming
   * the field in the message.
   */
  public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.mTvCompanyName, "field 'mTvCompanyName'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvAuthentication1 = Utils.findRequiredViewAsType(source, R.id.mTvAuthentication1, "field 'mTvAuthentication1'", RTextView.class);
    target.mTvAuthentication2 = Utils.findRequiredViewAsType(source, R.id.mTvAuthentication2, "field 'mTvAuthentication2'", RTextView.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", TextView.class);
    // This view is both stored in a field and made clickable, so it is looked up once and then
    // cast to the field's type.
    View view = Utils.findRequiredView(source, R.id.mEtPosition, "field 'mEtPosition' and method 'onClick'");
    target.mEtPosition = Utils.castView(view, R.id.mEtPosition, "field 'mEtPosition'", REditText.class);
    mEtPositionView = view;
    // Taps are passed to the activity's single onClick, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvScale = Utils.findRequiredViewAsType(source, R.id.mTvScale, "field 'mTvScale'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.mRlScale, "field 'mRlScale' and method 'onClick'");
    target.mRlScale = Utils.castView(view, R.id.mRlScale, "field 'mRlScale'", RelativeLayout.class);
    mRlScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.mTvItem2, "field 'mTvItem2'", RTextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", REditText.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.mTvLength, "field 'mTvLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.mTvSave, "field 'mTvSave'", RTextView.class);
    mTvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  /**
   * Nulls every bound field and removes the click listeners, so the activity's views are released
   * after this call.
   */
  @Override
  public void unbind() {
    CompanyInfoActivity target = this.target;
    // A second call finds target already null and throws, so unbind may only be called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvCompanyName = null;
    target.mRlRoot = null;
    target.mTvAuthentication1 = null;
    target.mTvAuthentication2 = null;
    target.mTvItem1 = null;
    target.mEtPosition = null;
    target.mTvScale = null;
    target.mRlScale = null;
    target.mTvItem2 = null;
    target.mEtContent = null;
    target.mTvLength = null;
    target.mTvSave = null;
    target.mErrorPageView = null;

    // Clearing the listeners drops the anonymous callbacks that hold the activity.
    mEtPositionView.setOnClickListener(null);
    mEtPositionView = null;
    mRlScaleView.setOnClickListener(null);
    mRlScaleView = null;
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
  }
}
