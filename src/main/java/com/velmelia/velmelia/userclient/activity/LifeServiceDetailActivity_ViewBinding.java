/*
 * Ties a LifeServiceDetailActivity to its layout. The constructor looks up each required view by
 * id under a source view, casts it to the field's type and stores it on the activity. It also
 * routes clicks on two views to the activity's onClick through debouncing listeners. unbind
 * reverses all of this by nulling every bound field and removing both listeners, and it may run
 * only once per binding.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.bannerView.BannerView;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class LifeServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private LifeServiceDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View mTvBackView;

  /**
   * Kept only so unbind can detach the click listener from the navigation view.
   */
  private View mTvNavigationView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs; otherwise a required lookup fails and Utils throws.
   */
  public LifeServiceDetailActivity_ViewBinding(LifeServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws right away, and the
   * quoted description names the field in the error message.
   */
  public LifeServiceDetailActivity_ViewBinding(final LifeServiceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because the same instance is stored as the field and also
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    // The debouncing listener ignores a click that arrives before its reset runs on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share target.onClick, which must tell them apart by the view passed
        // in, for example by its id.
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mTvTopName = Utils.findRequiredViewAsType(source, R.id.mTvTopName, "field 'mTvTopName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvApplyPeople = Utils.findRequiredViewAsType(source, R.id.mTvApplyPeople, "field 'mTvApplyPeople'", TextView.class);
    // Bound as a plain View with no cast, so any widget type at this id is accepted; the same
    // holds for mView1, mViews1, mViews3 and mViews5.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.mTvBusiness, "field 'mTvBusiness'", TextView.class);
    target.mTvBusinessName = Utils.findRequiredViewAsType(source, R.id.mTvBusinessName, "field 'mTvBusinessName'", TextView.class);
    target.mTvStation = Utils.findRequiredViewAsType(source, R.id.mTvStation, "field 'mTvStation'", TextView.class);
    target.mTvStationContent = Utils.findRequiredViewAsType(source, R.id.mTvStationContent, "field 'mTvStationContent'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.mTvOther, "field 'mTvOther'", TextView.class);
    target.mTvOtherContent = Utils.findRequiredViewAsType(source, R.id.mTvOtherContent, "field 'mTvOtherContent'", TextView.class);
    target.mView1 = Utils.findRequiredView(source, R.id.mView1, "field 'mView1'");
    target.mClContent1 = Utils.findRequiredViewAsType(source, R.id.mClContent1, "field 'mClContent1'", ConstraintLayout.class);
    target.mViews1 = Utils.findRequiredView(source, R.id.mViews1, "field 'mViews1'");
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.mBannerView, "field 'mBannerView'", BannerView.class);
    target.mIvBannerView = Utils.findRequiredViewAsType(source, R.id.mIvBannerView, "field 'mIvBannerView'", ImageView.class);
    target.mClContent3 = Utils.findRequiredViewAsType(source, R.id.mClContent3, "field 'mClContent3'", ConstraintLayout.class);
    target.mViews3 = Utils.findRequiredView(source, R.id.mViews3, "field 'mViews3'");
    target.mTvCounselorMsg = Utils.findRequiredViewAsType(source, R.id.mTvCounselorMsg, "field 'mTvCounselorMsg'", TextView.class);
    target.mRvCounselor = Utils.findRequiredViewAsType(source, R.id.mRvCounselor, "field 'mRvCounselor'", RecyclerView.class);
    target.mRlCounselor = Utils.findRequiredViewAsType(source, R.id.mRlCounselor, "field 'mRlCounselor'", RelativeLayout.class);
    target.mTvCompanyProfileMsg = Utils.findRequiredViewAsType(source, R.id.mTvCompanyProfileMsg, "field 'mTvCompanyProfileMsg'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.mClContent5 = Utils.findRequiredViewAsType(source, R.id.mClContent5, "field 'mClContent5'", ConstraintLayout.class);
    target.mViews5 = Utils.findRequiredView(source, R.id.mViews5, "field 'mViews5'");
    target.mTvRelatedPosts = Utils.findRequiredViewAsType(source, R.id.mTvRelatedPosts, "field 'mTvRelatedPosts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvNavigation, "field 'mTvNavigation' and method 'onClick'");
    // The cast requires the layout to use an RTextView at this id; a plain TextView would throw
    // here.
    target.mTvNavigation = Utils.castView(view, R.id.mTvNavigation, "field 'mTvNavigation'", RTextView.class);
    mTvNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvRelatedPosts = Utils.findRequiredViewAsType(source, R.id.mRvRelatedPosts, "field 'mRvRelatedPosts'", RecyclerView.class);
    target.mClContent6 = Utils.findRequiredViewAsType(source, R.id.mClContent6, "field 'mClContent6'", ConstraintLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  /**
   * Must be called at most once, after which the activity's view fields are all null and must not
   * be touched.
   */
  @Override
  public void unbind() {
    LifeServiceDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.mTvBack = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mTvTopName = null;
    target.mTvPrice = null;
    target.mTvApplyPeople = null;
    target.mView = null;
    target.mTvBusiness = null;
    target.mTvBusinessName = null;
    target.mTvStation = null;
    target.mTvStationContent = null;
    target.mTvOther = null;
    target.mTvOtherContent = null;
    target.mView1 = null;
    target.mClContent1 = null;
    target.mViews1 = null;
    target.mBannerView = null;
    target.mIvBannerView = null;
    target.mClContent3 = null;
    target.mViews3 = null;
    target.mTvCounselorMsg = null;
    target.mRvCounselor = null;
    target.mRlCounselor = null;
    target.mTvCompanyProfileMsg = null;
    target.mTvAddress = null;
    target.mClContent5 = null;
    target.mViews5 = null;
    target.mTvRelatedPosts = null;
    target.mTvNavigation = null;
    target.mRvRelatedPosts = null;
    target.mClContent6 = null;
    target.mErrorPageView = null;
    target.mRelativeLayout = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold the
    // activity, so the views no longer keep the activity reachable after unbind.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mTvNavigationView.setOnClickListener(null);
    mTvNavigationView = null;
  }
}
