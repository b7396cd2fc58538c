/*
 * Binds eighteen view fields of EnterpriseCertification2Activity from a root view and attaches
 * click listeners to eight of them, all forwarding to the activity's single onClick. Each
 * clickable view is also kept in a private field so that unbind can detach its listener later.
 * unbind clears the target reference first, nulls every bound field, then removes each listener.
 * Any view id that is absent from the layout or of the wrong class makes construction throw, with
 * the field named in the message.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class EnterpriseCertification2Activity_ViewBinding implements Unbinder {
  private EnterpriseCertification2Activity target;

  /**
   * Clickable views kept only for unbind, one for each listener attached in the constructor.
   */
  private View mTvClassifyView;

  private View mIvLicenseView;

  private View mLlDelLicenseView;

  private View mIvManpower2View;

  private View mLlDeManpower2View;

  private View mIvManpower3View;

  private View mLlDeManpower3View;

  private View mBtnNextView;

  public EnterpriseCertification2Activity_ViewBinding(EnterpriseCertification2Activity target) {
    // Roots the lookup at the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseCertification2Activity_ViewBinding(final EnterpriseCertification2Activity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: fetched untyped, cast for the field, stored for unbind, then
    // given a listener.
    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    view = Utils.findRequiredView(source, R.id.mTvClassify, "field 'mTvClassify' and method 'onClick'");
    target.mTvClassify = Utils.castView(view, R.id.mTvClassify, "field 'mTvClassify'", RTextView.class);
    mTvClassifyView = view;
    // Every listener calls the same target.onClick, so onClick must tell the views apart by the
    // View passed in. The debouncing base class filters clicks that arrive close together before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvLicense, "field 'mIvLicense' and method 'onClick'");
    target.mIvLicense = Utils.castView(view, R.id.mIvLicense, "field 'mIvLicense'", ImageView.class);
    mIvLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, like the layout containers, checkbox, text and error views further
    // down.
    target.mIvImage1 = Utils.findRequiredViewAsType(source, R.id.mIvImage1, "field 'mIvImage1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mLlDelLicense, "field 'mLlDelLicense' and method 'onClick'");
    target.mLlDelLicense = Utils.castView(view, R.id.mLlDelLicense, "field 'mLlDelLicense'", LinearLayout.class);
    mLlDelLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlLicense = Utils.findRequiredViewAsType(source, R.id.mLlLicense, "field 'mLlLicense'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvManpower2, "field 'mIvManpower2' and method 'onClick'");
    target.mIvManpower2 = Utils.castView(view, R.id.mIvManpower2, "field 'mIvManpower2'", ImageView.class);
    mIvManpower2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlDeManpower2, "field 'mLlDeManpower2' and method 'onClick'");
    target.mLlDeManpower2 = Utils.castView(view, R.id.mLlDeManpower2, "field 'mLlDeManpower2'", LinearLayout.class);
    mLlDeManpower2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvManpower3, "field 'mIvManpower3' and method 'onClick'");
    target.mIvManpower3 = Utils.castView(view, R.id.mIvManpower3, "field 'mIvManpower3'", ImageView.class);
    mIvManpower3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlDeManpower3, "field 'mLlDeManpower3' and method 'onClick'");
    target.mLlDeManpower3 = Utils.castView(view, R.id.mLlDeManpower3, "field 'mLlDeManpower3'", LinearLayout.class);
    mLlDeManpower3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlManpower = Utils.findRequiredViewAsType(source, R.id.mLlManpower, "field 'mLlManpower'", LinearLayout.class);
    target.mLlClassify = Utils.findRequiredViewAsType(source, R.id.mLlClassify, "field 'mLlClassify'", LinearLayout.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
    target.tvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tvRegisterAgreement, "field 'tvRegisterAgreement'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    // The next button is the eighth and last clickable view.
    view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", RTextView.class);
    mBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseCertification2Activity target = this.target;
    // target is read into a local and nulled before anything else, so a repeated unbind throws
    // here without touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvClassify = null;
    target.mIvLicense = null;
    target.mIvImage1 = null;
    target.mLlDelLicense = null;
    target.mLlLicense = null;
    target.mIvManpower2 = null;
    target.mLlDeManpower2 = null;
    target.mIvManpower3 = null;
    target.mLlDeManpower3 = null;
    target.mLlManpower = null;
    target.mLlClassify = null;
    target.mCheckBox = null;
    target.tvRegisterAgreement = null;
    target.mLlBottom = null;
    target.mBtnNext = null;
    target.mErrorPageView = null;
    target.mRlRoot = null;

    // Each listener is cleared so the views no longer hold anonymous listeners that capture the
    // activity.
    mTvClassifyView.setOnClickListener(null);
    mTvClassifyView = null;
    mIvLicenseView.setOnClickListener(null);
    mIvLicenseView = null;
    mLlDelLicenseView.setOnClickListener(null);
    mLlDelLicenseView = null;
    mIvManpower2View.setOnClickListener(null);
    mIvManpower2View = null;
    mLlDeManpower2View.setOnClickListener(null);
    mLlDeManpower2View = null;
    mIvManpower3View.setOnClickListener(null);
    mIvManpower3View = null;
    mLlDeManpower3View.setOnClickListener(null);
    mLlDeManpower3View = null;
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
  }
}
