/*
 * Binds Resume1Activity's root layout, toolbar, form rows, value text views, skip and start
 * buttons and error page by id. Every click on the clickable ones goes to the single
 * target.onClick. Lookups throw with a message naming the field when an id is missing or the view
 * has another type. The eight clickable views are held here so that unbind can detach their
 * listeners after clearing the target's fields; unbind works only once.
 */
package com.velmelia.velmelia.userclient;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class Resume1Activity_ViewBinding implements Unbinder {
  private Resume1Activity target;

  private View mRlPersonNameView;

  private View mRlGenderView;

  private View mRlCityView;

  private View mRlPersonBirthdayView;

  private View mRlEducationView;

  private View mTvJumpView;

  private View mBtnStartView;

  private View mRlWorkView;

  public Resume1Activity_ViewBinding(Resume1Activity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public Resume1Activity_ViewBinding(final Resume1Activity target, View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    View view;
    // findRequiredView fails on a missing id and castView on a view that is not a RelativeLayout,
    // each putting this description in the message.
    view = Utils.findRequiredView(source, R.id.mRlPersonName, "field 'mRlPersonName' and method 'onClick'");
    target.mRlPersonName = Utils.castView(view, R.id.mRlPersonName, "field 'mRlPersonName'", RelativeLayout.class);
    mRlPersonNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every handler calls the same onClick, so the activity must tell rows apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlGender, "field 'mRlGender' and method 'onClick'");
    target.mRlGender = Utils.castView(view, R.id.mRlGender, "field 'mRlGender'", RelativeLayout.class);
    mRlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlCity, "field 'mRlCity' and method 'onClick'");
    target.mRlCity = Utils.castView(view, R.id.mRlCity, "field 'mRlCity'", RelativeLayout.class);
    mRlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlPersonBirthday, "field 'mRlPersonBirthday' and method 'onClick'");
    target.mRlPersonBirthday = Utils.castView(view, R.id.mRlPersonBirthday, "field 'mRlPersonBirthday'", RelativeLayout.class);
    mRlPersonBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlEducation, "field 'mRlEducation' and method 'onClick'");
    target.mRlEducation = Utils.castView(view, R.id.mRlEducation, "field 'mRlEducation'", RelativeLayout.class);
    mRlEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views are bound as fields only, with no click handling.
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.mTvGender, "field 'mTvGender'", TextView.class);
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.mTvWork, "field 'mTvWork'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.mTvEducation, "field 'mTvEducation'", TextView.class);
    target.mTvPersonDate = Utils.findRequiredViewAsType(source, R.id.mTvPersonDate, "field 'mTvPersonDate'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
    target.mTvPersonInfoName = Utils.findRequiredViewAsType(source, R.id.mTvPersonInfoName, "field 'mTvPersonInfoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvJump, "field 'mTvJump' and method 'onClick'");
    target.mTvJump = Utils.castView(view, R.id.mTvJump, "field 'mTvJump'", TextView.class);
    mTvJumpView = view;
    // The debouncing is shared, so a tap here also blocks a near-simultaneous tap on another row
    // until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.mBtnStart, "field 'mBtnStart'", RTextView.class);
    mBtnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    // This row gets only a click handler and no field on the target, which is why unbind clears
    // its listener but nulls no target field for it.
    view = Utils.findRequiredView(source, R.id.mRlWork, "method 'onClick'");
    mRlWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Resume1Activity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the bound views.
    target.mRlRoot = null;
    target.mToolBar = null;
    target.mRlPersonName = null;
    target.mRlGender = null;
    target.mRlCity = null;
    target.mRlPersonBirthday = null;
    target.mRlEducation = null;
    target.mTvGender = null;
    target.mTvWork = null;
    target.mTvEducation = null;
    target.mTvPersonDate = null;
    target.mTvCity = null;
    target.mTvPersonInfoName = null;
    target.mTvJump = null;
    target.mBtnStart = null;
    target.mErrorPageView = null;

    // Listeners are removed from the held views, since clearing the target's fields alone would
    // leave them attached.
    mRlPersonNameView.setOnClickListener(null);
    mRlPersonNameView = null;
    mRlGenderView.setOnClickListener(null);
    mRlGenderView = null;
    mRlCityView.setOnClickListener(null);
    mRlCityView = null;
    mRlPersonBirthdayView.setOnClickListener(null);
    mRlPersonBirthdayView = null;
    mRlEducationView.setOnClickListener(null);
    mRlEducationView = null;
    mTvJumpView.setOnClickListener(null);
    mTvJumpView = null;
    mBtnStartView.setOnClickListener(null);
    mBtnStartView = null;
    mRlWorkView.setOnClickListener(null);
    mRlWorkView = null;
  }
}
