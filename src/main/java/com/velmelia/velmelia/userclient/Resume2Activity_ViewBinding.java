/*
 * Connects a Resume2Activity to the views of its layout and routes taps to it. The constructor
 * looks up each required view under the given root and stores it in the activity's fields. It
 * attaches a debouncing listener to five clickable views, and all five forward to the activity's
 * single onClick, so that method must tell the taps apart by view id. The clickable views are also
 * kept here, because unbind needs them to detach their listeners after it has nulled the
 * activity's fields. The instance is single-use: after unbind it holds no target, and a second
 * unbind throws.
 */
package com.velmelia.velmelia.userclient;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.flowlayout.TagFlowLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

public class Resume2Activity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared, which is how unbind
   * detects a repeated call.
   */
  private Resume2Activity target;

  /**
   * Each click view is remembered apart from the activity field, since mRlLastWork and
   * mRlProfessional have no field at all and still need their listener removed in unbind.
   */
  private View salaryClickView;

  private View jumpClickView;

  private View startClickView;

  private View lastWorkClickView;

  private View professionalClickView;

  public Resume2Activity_ViewBinding(Resume2Activity target) {
    // Uses the window's decor view as the search root, so every id bound below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public Resume2Activity_ViewBinding(final Resume2Activity target, View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted description if the id is missing or the
    // view has another type. A layout change that drops or retypes one of these views therefore
    // fails at binding time, not later.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mRlSalary, "field 'mRlSalary' and method 'onClick'");
    target.mRlSalary = Utils.castView(view, R.id.mRlSalary, "field 'mRlSalary'", RelativeLayout.class);
    salaryClickView = view;
    // The debouncing listener suppresses rapid repeated taps before they reach onClick, so one
    // quick double tap on the salary row is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvJump, "field 'mTvJump' and method 'onClick'");
    target.mTvJump = Utils.castView(view, R.id.mTvJump, "field 'mTvJump'", TextView.class);
    jumpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRGImage = Utils.findRequiredViewAsType(source, R.id.mRGImage, "field 'mRGImage'", RadioGroup.class);
    target.mRBtn1 = Utils.findRequiredViewAsType(source, R.id.mRBtn1, "field 'mRBtn1'", RRadioButton.class);
    target.mRBtn2 = Utils.findRequiredViewAsType(source, R.id.mRBtn2, "field 'mRBtn2'", RRadioButton.class);
    target.mRBtn3 = Utils.findRequiredViewAsType(source, R.id.mRBtn3, "field 'mRBtn3'", RRadioButton.class);
    target.mTvSalary = Utils.findRequiredViewAsType(source, R.id.mTvSalary, "field 'mTvSalary'", TextView.class);
    target.mTvLastWork = Utils.findRequiredViewAsType(source, R.id.mTvLastWork, "field 'mTvLastWork'", TextView.class);
    target.mTvProfessional = Utils.findRequiredViewAsType(source, R.id.mTvProfessional, "field 'mTvProfessional'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.mBtnStart, "field 'mBtnStart'", RTextView.class);
    startClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mFtSkill = Utils.findRequiredViewAsType(source, R.id.mFtSkill, "field 'mFtSkill'", TagFlowLayout.class);
    // Only a listener is bound here, because the activity has no field for this row; the
    // description string says so for the error message.
    view = Utils.findRequiredView(source, R.id.mRlLastWork, "method 'onClick'");
    lastWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlProfessional, "method 'onClick'");
    professionalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Resume2Activity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mToolBar = null;
    target.mRlSalary = null;
    target.mTvJump = null;
    target.mRGImage = null;
    target.mRBtn1 = null;
    target.mRBtn2 = null;
    target.mRBtn3 = null;
    target.mTvSalary = null;
    target.mTvLastWork = null;
    target.mTvProfessional = null;
    target.mBtnStart = null;
    target.mErrorPageView = null;
    target.mFtSkill = null;

    // The listeners capture the activity, so removing them lets these views drop their reference
    // to it once the fields are cleared.
    salaryClickView.setOnClickListener(null);
    salaryClickView = null;
    jumpClickView.setOnClickListener(null);
    jumpClickView = null;
    startClickView.setOnClickListener(null);
    startClickView = null;
    lastWorkClickView.setOnClickListener(null);
    lastWorkClickView = null;
    professionalClickView.setOnClickListener(null);
    professionalClickView = null;
  }
}
