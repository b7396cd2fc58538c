/*
 * Connects the widgets of PublishStationActivity's layout to the activity's fields and sends
 * clicks on twelve of them to the activity's single onClick(View) method. The constructor looks up
 * each view by id in a source view and casts it to the field's type. For each clickable view it
 * also keeps the view in a private field and attaches a debounced listener. unbind() undoes both
 * steps: it clears the thirty activity fields, then detaches each stored listener, and it may run
 * only once per binding. Every lookup is required, so the binding must be created after the layout
 * is inflated.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liys.lswitch.LSwitch;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.MyGridView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

/**
 * Implements Unbinder, so the owner can keep this object and call unbind() when its views go away.
 */
public class PublishStationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null and then treats null as the sign that the
   * bindings were already cleared.
   */
  private PublishStationActivity target;

  /**
   * This field and the eleven below it keep each view that received a click listener, so unbind()
   * can remove the listener without another lookup. Each one is non-null from the end of the
   * constructor until unbind().
   */
  private View mIvLicenseClickView;

  private View mLlDelLicenseClickView;

  private View mCheckBoxClickView;

  private View mBtnNextClickView;

  private View mRlStationTypeClickView;

  private View mRlStationNameClickView;

  private View mRlStationPriceClickView;

  private View mRlStationRequireClickView;

  private View mRlStationDutyClickView;

  private View mRlWorkingPlaceClickView;

  private View mRlWelfareClickView;

  private View mRlWorkingTimeClickView;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole window.
   * The activity must already have called setContentView, or the required lookups below throw.
   */
  public PublishStationActivity_ViewBinding(PublishStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the views in the order written. The first id that is missing from source, or whose view
   * has an incompatible type, stops construction with an IllegalStateException whose message
   * includes the quoted field description. Fields of target assigned before that point stay
   * assigned.
   */
  public PublishStationActivity_ViewBinding(final PublishStationActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view: the view is found once as a plain View, cast for the
    // activity's field, then kept for listener removal.
    View view;
    // A non-clickable field needs one lookup plus a type check; here the view must be a FraToolBar
    // or a subclass of it.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTvStationType = Utils.findRequiredViewAsType(source, R.id.mTvStationType, "field 'mTvStationType'", RTextView.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", RTextView.class);
    target.mEtStationName = Utils.findRequiredViewAsType(source, R.id.mEtStationName, "field 'mEtStationName'", REditText.class);
    target.mTvStationPrice = Utils.findRequiredViewAsType(source, R.id.mTvStationPrice, "field 'mTvStationPrice'", RTextView.class);
    target.mTvStationRequire = Utils.findRequiredViewAsType(source, R.id.mTvStationRequire, "field 'mTvStationRequire'", RTextView.class);
    target.mTvStationDuty = Utils.findRequiredViewAsType(source, R.id.mTvStationDuty, "field 'mTvStationDuty'", RTextView.class);
    target.mTvWorkingPlace = Utils.findRequiredViewAsType(source, R.id.mTvWorkingPlace, "field 'mTvWorkingPlace'", RTextView.class);
    target.mTvWelfare = Utils.findRequiredViewAsType(source, R.id.mTvWelfare, "field 'mTvWelfare'", RTextView.class);
    target.mTvWorkingTime = Utils.findRequiredViewAsType(source, R.id.mTvWorkingTime, "field 'mTvWorkingTime'", RTextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mLSwitch = Utils.findRequiredViewAsType(source, R.id.mLSwitch, "field 'mLSwitch'", LSwitch.class);
    // A clickable view is found untyped first, so the same View instance can be cast into the
    // activity's field and also stored in its ClickView field.
    view = Utils.findRequiredView(source, R.id.mIvLicense, "field 'mIvLicense' and method 'onClick'");
    target.mIvLicense = Utils.castView(view, R.id.mIvLicense, "field 'mIvLicense'", ImageView.class);
    mIvLicenseClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable runnable has run on the main thread, so a quick double tap reaches onClick once.
    // The anonymous listener captures target, which is why unbind() has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve clickable views share target.onClick, so that method must tell them apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    target.mIvImage1 = Utils.findRequiredViewAsType(source, R.id.mIvImage1, "field 'mIvImage1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mLlDelLicense, "field 'mLlDelLicense' and method 'onClick'");
    target.mLlDelLicense = Utils.castView(view, R.id.mLlDelLicense, "field 'mLlDelLicense'", LinearLayout.class);
    mLlDelLicenseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGVImages = Utils.findRequiredViewAsType(source, R.id.mGVImages, "field 'mGVImages'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.mCheckBox, "field 'mCheckBox' and method 'onClick'");
    target.mCheckBox = Utils.castView(view, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);
    mCheckBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRegisterAgreement = Utils.findRequiredViewAsType(source, R.id.tvRegisterAgreement, "field 'tvRegisterAgreement'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onClick'");
    // The view with this id must be an RTextView or a subclass of it, or castView throws.
    target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", RTextView.class);
    mBtnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    // The eight row containers from here on are bound the same way: each is cast to
    // RelativeLayout, stored for unbinding and given the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.mRlStationType, "field 'mRlStationType' and method 'onClick'");
    target.mRlStationType = Utils.castView(view, R.id.mRlStationType, "field 'mRlStationType'", RelativeLayout.class);
    mRlStationTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlStationName, "field 'mRlStationName' and method 'onClick'");
    target.mRlStationName = Utils.castView(view, R.id.mRlStationName, "field 'mRlStationName'", RelativeLayout.class);
    mRlStationNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlStationPrice, "field 'mRlStationPrice' and method 'onClick'");
    target.mRlStationPrice = Utils.castView(view, R.id.mRlStationPrice, "field 'mRlStationPrice'", RelativeLayout.class);
    mRlStationPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlStationRequire, "field 'mRlStationRequire' and method 'onClick'");
    target.mRlStationRequire = Utils.castView(view, R.id.mRlStationRequire, "field 'mRlStationRequire'", RelativeLayout.class);
    mRlStationRequireClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlStationDuty, "field 'mRlStationDuty' and method 'onClick'");
    target.mRlStationDuty = Utils.castView(view, R.id.mRlStationDuty, "field 'mRlStationDuty'", RelativeLayout.class);
    mRlStationDutyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlWorkingPlace, "field 'mRlWorkingPlace' and method 'onClick'");
    target.mRlWorkingPlace = Utils.castView(view, R.id.mRlWorkingPlace, "field 'mRlWorkingPlace'", RelativeLayout.class);
    mRlWorkingPlaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlWelfare, "field 'mRlWelfare' and method 'onClick'");
    target.mRlWelfare = Utils.castView(view, R.id.mRlWelfare, "field 'mRlWelfare'", RelativeLayout.class);
    mRlWelfareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlWorkingTime, "field 'mRlWorkingTime' and method 'onClick'");
    target.mRlWorkingTime = Utils.castView(view, R.id.mRlWorkingTime, "field 'mRlWorkingTime'", RelativeLayout.class);
    mRlWorkingTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before the field is nulled, so the field clears below can still
    // reach the activity.
    PublishStationActivity target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the old view hierarchy be collected even if the
    // activity object outlives it. After this point, every one of these fields reads as null in
    // the activity.
    target.mToolBar = null;
    target.mTvStationType = null;
    target.mTvItem1 = null;
    target.mEtStationName = null;
    target.mTvStationPrice = null;
    target.mTvStationRequire = null;
    target.mTvStationDuty = null;
    target.mTvWorkingPlace = null;
    target.mTvWelfare = null;
    target.mTvWorkingTime = null;
    target.mTvPhone = null;
    target.mLSwitch = null;
    target.mIvLicense = null;
    target.mIvImage1 = null;
    target.mLlDelLicense = null;
    target.mGVImages = null;
    target.mCheckBox = null;
    target.tvRegisterAgreement = null;
    target.mLlBottom = null;
    target.mBtnNext = null;
    target.mErrorPageView = null;
    target.mRlRoot = null;
    target.mRlStationType = null;
    target.mRlStationName = null;
    target.mRlStationPrice = null;
    target.mRlStationRequire = null;
    target.mRlStationDuty = null;
    target.mRlWorkingPlace = null;
    target.mRlWelfare = null;
    target.mRlWorkingTime = null;

    // Removing each listener drops the anonymous listener objects, which hold the activity, from
    // views that may outlive this binding.
    mIvLicenseClickView.setOnClickListener(null);
    mIvLicenseClickView = null;
    mLlDelLicenseClickView.setOnClickListener(null);
    mLlDelLicenseClickView = null;
    mCheckBoxClickView.setOnClickListener(null);
    mCheckBoxClickView = null;
    mBtnNextClickView.setOnClickListener(null);
    mBtnNextClickView = null;
    mRlStationTypeClickView.setOnClickListener(null);
    mRlStationTypeClickView = null;
    mRlStationNameClickView.setOnClickListener(null);
    mRlStationNameClickView = null;
    mRlStationPriceClickView.setOnClickListener(null);
    mRlStationPriceClickView = null;
    mRlStationRequireClickView.setOnClickListener(null);
    mRlStationRequireClickView = null;
    mRlStationDutyClickView.setOnClickListener(null);
    mRlStationDutyClickView = null;
    mRlWorkingPlaceClickView.setOnClickListener(null);
    mRlWorkingPlaceClickView = null;
    mRlWelfareClickView.setOnClickListener(null);
    mRlWelfareClickView = null;
    mRlWorkingTimeClickView.setOnClickListener(null);
    mRlWorkingTimeClickView = null;
  }
}
