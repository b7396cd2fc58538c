/*
 * Connects PersonalInformationActivity to its layout by filling each bound field from the source
 * view by id. Eight of these views also get a debouncing click listener that forwards to the
 * activity's single onClick(View), which must tell them apart by the view it receives. Those eight
 * views are also kept in fields here, so unbind can detach their listeners after clearing the
 * activity's fields. Construct this after the content view is set, and call unbind only once.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  /**
   * These fields are kept apart from the activity's own fields because unbind clears those first.
   * It still needs these references to remove the listeners.
   */
  private View mRlPersonHeadView;
  private View mRlPersonNameView;
  private View mRlGenderView;
  private View mRlPersonBirthdayView;
  private View mRlNameView;
  private View mRlBankCardView;
  private View mRlCityView;
  private View mTvMineView;

  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Looks views up under the window's decor view, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mIvCirclePerson = Utils.findRequiredViewAsType(source, R.id.mIvCirclePerson, "field 'mIvCirclePerson'", RImageView.class);
    // Lookup and type check are done as separate steps so the untyped view can also receive a
    // listener. The description names both the field and the onClick method for the failure
    // message.
    view = Utils.findRequiredView(source, R.id.mRlPersonHead, "field 'mRlPersonHead' and method 'onClick'");
    target.mRlPersonHead = Utils.castView(view, R.id.mRlPersonHead, "field 'mRlPersonHead'", RelativeLayout.class);
    mRlPersonHeadView = view;
    // DebouncingOnClickListener suppresses a click that comes too soon after a previous one. It
    // then passes the clicked view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPersonInfoName = Utils.findRequiredViewAsType(source, R.id.mTvPersonInfoName, "field 'mTvPersonInfoName'", TextView.class);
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
    // The phone row is bound, but unlike the rows around it, it gets no click listener here.
    target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.mRlPhone, "field 'mRlPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mRlName, "field 'mRlName' and method 'onClick'");
    target.mRlName = Utils.castView(view, R.id.mRlName, "field 'mRlName'", RelativeLayout.class);
    mRlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlBankCard, "field 'mRlBankCard' and method 'onClick'");
    target.mRlBankCard = Utils.castView(view, R.id.mRlBankCard, "field 'mRlBankCard'", RelativeLayout.class);
    mRlBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound with no listener; the activity drives it directly.
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mIvName = Utils.findRequiredViewAsType(source, R.id.mIvName, "field 'mIvName'", ImageView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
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
    // mTvMine is an RTextView and is the last of the eight views that forward clicks.
    view = Utils.findRequiredView(source, R.id.mTvMine, "field 'mTvMine' and method 'onClick'");
    target.mTvMine = Utils.castView(view, R.id.mTvMine, "field 'mTvMine'", RTextView.class);
    mTvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // target is cleared right after this check, so a repeat call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, including the ones without listeners, so the activity holds no
    // view references after unbind.
    target.mRlRoot = null;
    target.mToolBar = null;
    target.mIvCirclePerson = null;
    target.mRlPersonHead = null;
    target.mTvPersonInfoName = null;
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
    target.mRlName = null;
    target.mRlBankCard = null;
    target.mErrorPageView = null;
    target.mTvName = null;
    target.mIvName = null;
    target.mTvCity = null;
    target.mIvCity = null;
    target.mRlCity = null;
    target.mTvMine = null;

    // Listeners are detached through the saved views, because the matching activity fields were
    // already nulled above. Each anonymous listener captures target, so leaving it attached would
    // keep the activity reachable from its views.
    mRlPersonHeadView.setOnClickListener(null);
    mRlPersonHeadView = null;
    mRlPersonNameView.setOnClickListener(null);
    mRlPersonNameView = null;
    mRlGenderView.setOnClickListener(null);
    mRlGenderView = null;
    mRlPersonBirthdayView.setOnClickListener(null);
    mRlPersonBirthdayView = null;
    mRlNameView.setOnClickListener(null);
    mRlNameView = null;
    mRlBankCardView.setOnClickListener(null);
    mRlBankCardView = null;
    mRlCityView.setOnClickListener(null);
    mRlCityView = null;
    mTvMineView.setOnClickListener(null);
    mTvMineView = null;
  }
}
