/*
 * Connects each bound field of MessageDetailActivity to its view inside a root view, and wires the
 * three tappable views to the activity's onClick. The constructor fills every field at once, so a
 * missing or wrongly typed view fails at bind time rather than later. unbind reverses the binding
 * by nulling the fields and detaching the listeners.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RLinearLayout;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null in unbind, which is how a second unbind is detected.
   */
  private MessageDetailActivity target;

  /**
   * This field and the next two keep the views that receive click listeners, so unbind can remove
   * those listeners; the constructor decides which view each one holds.
   */
  private View view2131297476;

  private View view2131297543;

  private View view2131297649;

  /**
   * Uses the window's decor view as the root, so the content must already be set;
   * MessageDetailActivity calls bind right after setContentView.
   */
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view by id in source. The required lookups throw if an id is absent or the view
   * has the wrong type, so layout ids and field types must stay in step.
   */
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.mTvMsg, "field 'mTvMsg'", TextView.class);
    target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.mTvCompany, "field 'mTvCompany'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.mTvCompanyName, "field 'mTvCompanyName'", TextView.class);
    target.mTvInterview = Utils.findRequiredViewAsType(source, R.id.mTvInterview, "field 'mTvInterview'", TextView.class);
    target.mTvInterviewMsg = Utils.findRequiredViewAsType(source, R.id.mTvInterviewMsg, "field 'mTvInterviewMsg'", TextView.class);
    target.mTvInterviewLocale = Utils.findRequiredViewAsType(source, R.id.mTvInterviewLocale, "field 'mTvInterviewLocale'", TextView.class);
    // Each clickable view is fetched once as a View, cast for the field and kept for the listener,
    // so the field, the stored reference and the listener all refer to the same view.
    view = Utils.findRequiredView(source, R.id.mTvInterviewLocaleMsg, "field 'mTvInterviewLocaleMsg' and method 'onClick'");
    target.mTvInterviewLocaleMsg = Utils.castView(view, R.id.mTvInterviewLocaleMsg, "field 'mTvInterviewLocaleMsg'", TextView.class);
    view2131297543 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding to onClick,
    // which then runs its own AntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.mTvContact, "field 'mTvContact'", TextView.class);
    target.mTvContactMsg = Utils.findRequiredViewAsType(source, R.id.mTvContactMsg, "field 'mTvContactMsg'", TextView.class);
    target.mTvContactPhone = Utils.findRequiredViewAsType(source, R.id.mTvContactPhone, "field 'mTvContactPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvContactPhoneMsg, "field 'mTvContactPhoneMsg' and method 'onClick'");
    target.mTvContactPhoneMsg = Utils.castView(view, R.id.mTvContactPhoneMsg, "field 'mTvContactPhoneMsg'", TextView.class);
    view2131297476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlInterview = Utils.findRequiredViewAsType(source, R.id.mLlInterview, "field 'mLlInterview'", RLinearLayout.class);
    target.mTvTitle2 = Utils.findRequiredViewAsType(source, R.id.mTvTitle2, "field 'mTvTitle2'", TextView.class);
    target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.mTvTime2, "field 'mTvTime2'", TextView.class);
    target.mTvMsg2 = Utils.findRequiredViewAsType(source, R.id.mTvMsg2, "field 'mTvMsg2'", TextView.class);
    target.mTvJobWanted = Utils.findRequiredViewAsType(source, R.id.mTvJobWanted, "field 'mTvJobWanted'", TextView.class);
    target.mTvJobWantedName = Utils.findRequiredViewAsType(source, R.id.mTvJobWantedName, "field 'mTvJobWantedName'", TextView.class);
    target.mTvJobWantedGender = Utils.findRequiredViewAsType(source, R.id.mTvJobWantedGender, "field 'mTvJobWantedGender'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.mTvGender, "field 'mTvGender'", TextView.class);
    target.mTvJobWantedPhone = Utils.findRequiredViewAsType(source, R.id.mTvJobWantedPhone, "field 'mTvJobWantedPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvPhone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = Utils.castView(view, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    view2131297649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCompany2 = Utils.findRequiredViewAsType(source, R.id.mTvCompany2, "field 'mTvCompany2'", TextView.class);
    target.mTvCompanyName2 = Utils.findRequiredViewAsType(source, R.id.mTvCompanyName2, "field 'mTvCompanyName2'", TextView.class);
    target.mTvStation = Utils.findRequiredViewAsType(source, R.id.mTvStation, "field 'mTvStation'", TextView.class);
    target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.mTvStationName, "field 'mTvStationName'", TextView.class);
    target.mLlJobWanted = Utils.findRequiredViewAsType(source, R.id.mLlJobWanted, "field 'mLlJobWanted'", RLinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mToolBar = null;
    target.mErrorPageView = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvMsg = null;
    target.mTvCompany = null;
    target.mTvCompanyName = null;
    target.mTvInterview = null;
    target.mTvInterviewMsg = null;
    target.mTvInterviewLocale = null;
    target.mTvInterviewLocaleMsg = null;
    target.mTvContact = null;
    target.mTvContactMsg = null;
    target.mTvContactPhone = null;
    target.mTvContactPhoneMsg = null;
    target.mLlInterview = null;
    target.mTvTitle2 = null;
    target.mTvTime2 = null;
    target.mTvMsg2 = null;
    target.mTvJobWanted = null;
    target.mTvJobWantedName = null;
    target.mTvJobWantedGender = null;
    target.mTvGender = null;
    target.mTvJobWantedPhone = null;
    target.mTvPhone = null;
    target.mTvCompany2 = null;
    target.mTvCompanyName2 = null;
    target.mTvStation = null;
    target.mTvStationName = null;
    target.mLlJobWanted = null;

    // Listeners are detached first so the views no longer call back into the activity, and then
    // the stored references are dropped.
    view2131297543.setOnClickListener(null);
    view2131297543 = null;
    view2131297476.setOnClickListener(null);
    view2131297476 = null;
    view2131297649.setOnClickListener(null);
    view2131297649 = null;
  }
}
