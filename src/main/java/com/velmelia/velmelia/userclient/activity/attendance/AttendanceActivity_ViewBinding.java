/*
 * Wires an attendance screen's layout views into the fields of the given AttendanceActivity and
 * hooks five of them to its single onClick method. The constructor looks up each view by resource
 * id and assigns it straight onto the activity's fields. The clickable views are also stored in
 * this object so that unbind can later detach their listeners. unbind must run at most once; it
 * clears every field it set and removes the listeners.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.ScrollTextView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class AttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays non-null until unbind, which sets it to null to mark the
   * bindings as cleared.
   */
  private AttendanceActivity target;

  /**
   * Raw references to the five views that got click listeners, kept only so unbind can remove
   * those listeners.
   */
  private View mTvRulesView;
  private View mIvLocationView;
  private View mLlSignView;
  private View mTvRules1View;
  private View mRlClockInRecordView;

  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException when the id is absent from the layout,
    // and the quoted description names the field in that message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mTvClockIn = Utils.findRequiredViewAsType(source, R.id.mTvClockIn, "field 'mTvClockIn'", TextView.class);
    target.mTvSignDay = Utils.findRequiredViewAsType(source, R.id.mTvSignDay, "field 'mTvSignDay'", TextView.class);
    // Views that also take a listener are found as plain Views first, then cast for the field, so
    // the uncast reference can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.mTvRules, "field 'mTvRules' and method 'onClick'");
    target.mTvRules = Utils.castView(view, R.id.mTvRules, "field 'mTvRules'", RTextView.class);
    mTvRulesView = view;
    // The debouncing listener drops rapid repeat clicks. All five listeners forward to the same
    // target.onClick, so that method must tell the views apart by the clicked view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvSign1 = Utils.findRequiredViewAsType(source, R.id.mTvSign1, "field 'mTvSign1'", RTextView.class);
    target.mTvSign2 = Utils.findRequiredViewAsType(source, R.id.mTvSign2, "field 'mTvSign2'", RTextView.class);
    target.mTvSignScope = Utils.findRequiredViewAsType(source, R.id.mTvSignScope, "field 'mTvSignScope'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvLocation, "field 'mIvLocation' and method 'onClick'");
    target.mIvLocation = Utils.castView(view, R.id.mIvLocation, "field 'mIvLocation'", ImageView.class);
    mIvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.mTvSign, "field 'mTvSign'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.mLlSign, "field 'mLlSign' and method 'onClick'");
    target.mLlSign = Utils.castView(view, R.id.mLlSign, "field 'mLlSign'", RLinearLayout.class);
    mLlSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRules1, "field 'mTvRules1' and method 'onClick'");
    target.mTvRules1 = Utils.castView(view, R.id.mTvRules1, "field 'mTvRules1'", RTextView.class);
    mTvRules1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvPerson1 = Utils.findRequiredViewAsType(source, R.id.mIvPerson1, "field 'mIvPerson1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRlClockInRecord, "field 'mRlClockInRecord' and method 'onClick'");
    target.mRlClockInRecord = Utils.castView(view, R.id.mRlClockInRecord, "field 'mRlClockInRecord'", RRelativeLayout.class);
    mRlClockInRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mScrollTextView = Utils.findRequiredViewAsType(source, R.id.mScrollTextView, "field 'mScrollTextView'", ScrollTextView.class);
    target.mTvDaka = Utils.findRequiredViewAsType(source, R.id.mTvDaka, "field 'mTvDaka'", TextView.class);
    target.mTvSignItem = Utils.findRequiredViewAsType(source, R.id.mTvSignItem, "field 'mTvSignItem'", TextView.class);
    target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.mLlMsg, "field 'mLlMsg'", RLinearLayout.class);
  }

  @Override
  public void unbind() {
    AttendanceActivity target = this.target;
    // Calling unbind a second time fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a partly finished unbind makes a later call fail at
    // the check above.
    this.target = null;

    target.mToolBar = null;
    target.mMapView = null;
    target.mTvClockIn = null;
    target.mTvSignDay = null;
    target.mTvRules = null;
    target.mTvSign1 = null;
    target.mTvSign2 = null;
    target.mTvSignScope = null;
    target.mIvLocation = null;
    target.mTvSign = null;
    target.mLlSign = null;
    target.mTvRules1 = null;
    target.mIvPerson1 = null;
    target.mRlClockInRecord = null;
    target.mErrorPageView = null;
    target.mScrollTextView = null;
    target.mTvDaka = null;
    target.mTvSignItem = null;
    target.mLlMsg = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable.
    mTvRulesView.setOnClickListener(null);
    mTvRulesView = null;
    mIvLocationView.setOnClickListener(null);
    mIvLocationView = null;
    mLlSignView.setOnClickListener(null);
    mLlSignView = null;
    mTvRules1View.setOnClickListener(null);
    mTvRules1View = null;
    mRlClockInRecordView.setOnClickListener(null);
    mRlClockInRecordView = null;
  }
}
