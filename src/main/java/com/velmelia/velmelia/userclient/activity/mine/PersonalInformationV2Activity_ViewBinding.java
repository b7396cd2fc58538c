/*
 * Connects a PersonalInformationV2Activity to the views in its inflated layout. The constructor
 * looks up each view by resource id, stores it into the activity's package-visible fields, and
 * attaches a click listener to fifteen rows that forwards every click to the activity's single
 * onClick(View). unbind() reverses this: it nulls the activity's view fields, detaches those
 * listeners and drops the references held here. The constructor must run after the layout has been
 * set on the activity. unbind() may succeed only once per instance.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;

/**
 * Implements Butterknife's Unbinder, so the activity can keep this object from binding and call
 * unbind() when its views are going away.
 */
public class PersonalInformationV2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a second
   * call.
   */
  private PersonalInformationV2Activity target;

  /**
   * Each of these View fields keeps a clickable row so unbind() can remove its listener. Some rows
   * are also stored on the activity and some are not, so this binding's own reference is the only
   * way to reach all of them.
   */
  private View mRlPersonHeadView;

  private View mRlPersonNameView;

  private View mRlGenderView;

  private View mRlPersonBirthdayView;

  private View mRlBirthplaceView;

  private View mRlNameView;

  private View mRlCityView;

  /**
   * From here down, the rows (nickname through salary) have no matching field on the activity;
   * they are bound only for clicks.
   */
  private View mRlNickNameView;

  private View mRlVXView;

  private View mRlJobStatusView;

  private View mRlEducationView;

  private View mRlWorkView;

  private View mRlLastWorkView;

  private View mRlProfessionalView;

  private View mRlSalaryView;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in the
   * activity's current view hierarchy. Call this only after the content view has been set, or the
   * required lookups fail.
   */
  public PersonalInformationV2Activity_ViewBinding(PersonalInformationV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source overload lets the lookups run against any root view. The target is declared final
   * because the anonymous listeners below capture it.
   */
  public PersonalInformationV2Activity_ViewBinding(final PersonalInformationV2Activity target,
      View source) {
    this.target = target;

    // Butterknife's required lookups throw IllegalStateException if an id is missing or the view
    // has the wrong class; the quoted description only appears in that error message. A layout
    // change that removes or retypes any of these views therefore fails at bind time rather than
    // later in the activity.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mIvCirclePerson = Utils.findRequiredViewAsType(source, R.id.mIvCirclePerson, "field 'mIvCirclePerson'", RImageView.class);
    // Reused scratch variable; each clickable row is fetched untyped first, so the same View
    // object can be both cast into the activity's field and kept here for listener cleanup.
    View view;
    // The description names both the field and the onClick method because this single view serves
    // both purposes; it only affects the error text if the lookup fails.
    view = Utils.findRequiredView(source, R.id.mRlPersonHead, "field 'mRlPersonHead' and method 'onClick'");
    target.mRlPersonHead = Utils.castView(view, R.id.mRlPersonHead, "field 'mRlPersonHead'", RelativeLayout.class);
    mRlPersonHeadView = view;
    // Butterknife's DebouncingOnClickListener drops clicks that arrive in quick succession and
    // calls doClick for the accepted one. Every row passes the clicked view itself, so the
    // activity's onClick must tell rows apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPersonInfoName = Utils.findRequiredViewAsType(source, R.id.mTvPersonInfoName, "field 'mTvPersonInfoName'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.mTvNickName, "field 'mTvNickName'", TextView.class);
    target.mTvVX = Utils.findRequiredViewAsType(source, R.id.mTvVX, "field 'mTvVX'", TextView.class);
    target.mIvPerson1 = Utils.findRequiredViewAsType(source, R.id.mIvPerson1, "field 'mIvPerson1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRlPersonName, "field 'mRlPersonName' and method 'onClick'");
    target.mRlPersonName = Utils.castView(view, R.id.mRlPersonName, "field 'mRlPersonName'", RelativeLayout.class);
    mRlPersonNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.mTvGender, "field 'mTvGender'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.mIvGender, "field 'mIvGender'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRlGender, "field 'mRlGender' and method 'onClick'");
    target.mRlGender = Utils.castView(view, R.id.mRlGender, "field 'mRlGender'", RelativeLayout.class);
    mRlGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPersonDate = Utils.findRequiredViewAsType(source, R.id.mTvPersonDate, "field 'mTvPersonDate'", TextView.class);
    target.mIvPerson2 = Utils.findRequiredViewAsType(source, R.id.mIvPerson2, "field 'mIvPerson2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRlPersonBirthday, "field 'mRlPersonBirthday' and method 'onClick'");
    target.mRlPersonBirthday = Utils.castView(view, R.id.mRlPersonBirthday, "field 'mRlPersonBirthday'", RelativeLayout.class);
    mRlPersonBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mIvPerson3 = Utils.findRequiredViewAsType(source, R.id.mIvPerson3, "field 'mIvPerson3'", ImageView.class);
    // The phone row is bound as a field only and gets no listener, so it is absent from the
    // cleanup list in unbind().
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.mRlPhone, "field 'mRlPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mRlBirthplace, "field 'mRlBirthplace' and method 'onClick'");
    target.mRlBirthplace = Utils.castView(view, R.id.mRlBirthplace, "field 'mRlBirthplace'", RelativeLayout.class);
    mRlBirthplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlName, "field 'mRlName' and method 'onClick'");
    target.mRlName = Utils.castView(view, R.id.mRlName, "field 'mRlName'", RelativeLayout.class);
    mRlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed lookups in this block have no click handling, so unbind() only nulls their fields.
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mIvName = Utils.findRequiredViewAsType(source, R.id.mIvName, "field 'mIvName'", ImageView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
    target.mTvBirthplace = Utils.findRequiredViewAsType(source, R.id.mTvBirthplace, "field 'mTvBirthplace'", TextView.class);
    target.mTvJobStatus = Utils.findRequiredViewAsType(source, R.id.mTvJobStatus, "field 'mTvJobStatus'", TextView.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.mTvEducation, "field 'mTvEducation'", TextView.class);
    target.mTvSalary = Utils.findRequiredViewAsType(source, R.id.mTvSalary, "field 'mTvSalary'", TextView.class);
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.mTvWork, "field 'mTvWork'", TextView.class);
    target.mTvLastWork = Utils.findRequiredViewAsType(source, R.id.mTvLastWork, "field 'mTvLastWork'", TextView.class);
    target.mTvProfessional = Utils.findRequiredViewAsType(source, R.id.mTvProfessional, "field 'mTvProfessional'", TextView.class);
    target.mIvCity = Utils.findRequiredViewAsType(source, R.id.mIvCity, "field 'mIvCity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRlCity, "field 'mRlCity' and method 'onClick'");
    target.mRlCity = Utils.castView(view, R.id.mRlCity, "field 'mRlCity'", RelativeLayout.class);
    mRlCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    // Click-only binding. The view is never cast or stored on the activity, so a type change in
    // the layout does not matter here, but a missing id still throws.
    view = Utils.findRequiredView(source, R.id.mRlNickName, "method 'onClick'");
    mRlNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlVX, "method 'onClick'");
    mRlVXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlJobStatus, "method 'onClick'");
    mRlJobStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlEducation, "method 'onClick'");
    mRlEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlWork, "method 'onClick'");
    mRlWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlLastWork, "method 'onClick'");
    mRlLastWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlProfessional, "method 'onClick'");
    mRlProfessionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last click binding. Any new clickable row needs a matching field, listener here and cleanup
    // in unbind(), or its listener will outlive the binding.
    view = Utils.findRequiredView(source, R.id.mRlSalary, "method 'onClick'");
    mRlSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Intended to be called once, typically when the activity is destroyed, so the activity and its
   * listeners stop referencing each other's views.
   */
  @Override
  public void unbind() {
    PersonalInformationV2Activity target = this.target;
    // A second call finds target already null and throws, rather than silently reapplying cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above holds even if a later step throws.
    this.target = null;

    // Only fields set in the constructor are reset; after this, activity code that touches these
    // views will see null.
    target.mRlRoot = null;
    target.mToolBar = null;
    target.mIvCirclePerson = null;
    target.mRlPersonHead = null;
    target.mTvPersonInfoName = null;
    target.mTvNickName = null;
    target.mTvVX = null;
    target.mIvPerson1 = null;
    target.mRlPersonName = null;
    target.mTvGender = null;
    target.mIvGender = null;
    target.mRlGender = null;
    target.mTvPersonDate = null;
    target.mIvPerson2 = null;
    target.mRlPersonBirthday = null;
    target.mTvPhone = null;
    target.mIvPerson3 = null;
    target.mRlPhone = null;
    target.mRlBirthplace = null;
    target.mRlName = null;
    target.mErrorPageView = null;
    target.mTvName = null;
    target.mIvName = null;
    target.mTvCity = null;
    target.mTvBirthplace = null;
    target.mTvJobStatus = null;
    target.mTvEducation = null;
    target.mTvSalary = null;
    target.mTvWork = null;
    target.mTvLastWork = null;
    target.mTvProfessional = null;
    target.mIvCity = null;
    target.mRlCity = null;
    target.mScrollView = null;

    // Removing each listener drops the anonymous object that captured the activity, so the views
    // no longer hold the activity. The order of pairs does not matter, but every stored row must
    // be non-null here, which the required lookups in the constructor ensure.
    mRlPersonHeadView.setOnClickListener(null);
    mRlPersonHeadView = null;
    mRlPersonNameView.setOnClickListener(null);
    mRlPersonNameView = null;
    mRlGenderView.setOnClickListener(null);
    mRlGenderView = null;
    mRlPersonBirthdayView.setOnClickListener(null);
    mRlPersonBirthdayView = null;
    mRlBirthplaceView.setOnClickListener(null);
    mRlBirthplaceView = null;
    mRlNameView.setOnClickListener(null);
    mRlNameView = null;
    mRlCityView.setOnClickListener(null);
    mRlCityView = null;
    mRlNickNameView.setOnClickListener(null);
    mRlNickNameView = null;
    mRlVXView.setOnClickListener(null);
    mRlVXView = null;
    mRlJobStatusView.setOnClickListener(null);
    mRlJobStatusView = null;
    mRlEducationView.setOnClickListener(null);
    mRlEducationView = null;
    mRlWorkView.setOnClickListener(null);
    mRlWorkView = null;
    mRlLastWorkView.setOnClickListener(null);
    mRlLastWorkView = null;
    mRlProfessionalView.setOnClickListener(null);
    mRlProfessionalView = null;
    mRlSalaryView.setOnClickListener(null);
    mRlSalaryView = null;
  }
}
