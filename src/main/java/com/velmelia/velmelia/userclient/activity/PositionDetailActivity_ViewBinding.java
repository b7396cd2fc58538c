/*
 * Binds a position-detail screen's layout views into the activity's fields and routes eleven
 * clickable views to the activity's single onClick handler. The constructor looks up each view by
 * id in a root view, casts it to the field's declared type and stores it on the target. For
 * clickable views it also keeps its own reference so the listener can be removed later. unbind()
 * reverses all of it once: it clears every target field, then detaches and drops each listener.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.aliyun.AliyunVodPlayerView;
import com.syvevex.baselibrary.widget.bannerView.BannerView;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Holds the activity being bound plus one private reference per clickable view. The activity's
 * fields are cleared during unbinding, so these private references are what let unbind still reach
 * those views to remove their listeners.
 */
public class PositionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as the marker that bindings
   * were already cleared.
   */
  private PositionDetailActivity target;

  /**
   * Each of these eleven fields mirrors one clickable view bound below and exists only so unbind()
   * can call setOnClickListener(null) on it.
   */
  private View backView;

  private View recordView;

  private View frameLayoutView;

  private View clContent2View;

  private View collectView;

  private View complaintView;

  private View applyView;

  private View commendedView;

  private View showView;

  /**
   * Refers to the mTvVideo text view, not to the mVideoView player bound from mVideoView.
   */
  private View videoView;

  /**
   * Refers to the mTvImage text view; no ImageView is stored here despite the field name.
   */
  private View imageView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set, or every required lookup fails.
   */
  public PositionDetailActivity_ViewBinding(PositionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding order follows the listing below and stops at the first missing or mistyped view,
   * leaving the fields after it unset.
   */
  public PositionDetailActivity_ViewBinding(final PositionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source; the quoted
    // description is what that error message names. castView then checks the view against the
    // field's type and throws if it does not match.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    backView = view;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a quick double tap does not call onClick twice. Every clickable view
    // forwards the tapped view, so the one onClick receives all eleven views and must tell them
    // apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use the combined lookup-and-cast call, so they need no private
    // reference and no listener cleanup.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvRecord, "field 'mTvRecord' and method 'onClick'");
    target.mTvRecord = Utils.castView(view, R.id.mTvRecord, "field 'mTvRecord'", TextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from RTextView, RLinearLayout, BannerView and AliyunVodPlayerView must match those
    // exact classes or subclasses of them in the layout, or the cast check throws.
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.mTvMsg, "field 'mTvMsg'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout' and method 'onClick'");
    target.mFrameLayout = Utils.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'", RelativeLayout.class);
    frameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mTvTopName = Utils.findRequiredViewAsType(source, R.id.mTvTopName, "field 'mTvTopName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvApplyPeople = Utils.findRequiredViewAsType(source, R.id.mTvApplyPeople, "field 'mTvApplyPeople'", TextView.class);
    target.mTvBusiness = Utils.findRequiredViewAsType(source, R.id.mTvBusiness, "field 'mTvBusiness'", TextView.class);
    target.mTvBusinessName = Utils.findRequiredViewAsType(source, R.id.mTvBusinessName, "field 'mTvBusinessName'", TextView.class);
    target.mTvStation = Utils.findRequiredViewAsType(source, R.id.mTvStation, "field 'mTvStation'", TextView.class);
    target.mTvStationContent = Utils.findRequiredViewAsType(source, R.id.mTvStationContent, "field 'mTvStationContent'", TextView.class);
    target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.mTvRequire, "field 'mTvRequire'", TextView.class);
    target.mTvRequireContent = Utils.findRequiredViewAsType(source, R.id.mTvRequireContent, "field 'mTvRequireContent'", TextView.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.mTvRecommend, "field 'mTvRecommend'", TextView.class);
    target.mTvRecommendContent = Utils.findRequiredViewAsType(source, R.id.mTvRecommendContent, "field 'mTvRecommendContent'", TextView.class);
    target.mClContent1 = Utils.findRequiredViewAsType(source, R.id.mClContent1, "field 'mClContent1'", ConstraintLayout.class);
    target.mIvEnsure = Utils.findRequiredViewAsType(source, R.id.mIvEnsure, "field 'mIvEnsure'", ImageView.class);
    target.mTvEnsure1 = Utils.findRequiredViewAsType(source, R.id.mTvEnsure1, "field 'mTvEnsure1'", TextView.class);
    target.mTvPosition1 = Utils.findRequiredViewAsType(source, R.id.mTvPosition1, "field 'mTvPosition1'", RTextView.class);
    target.mTvPosition2 = Utils.findRequiredViewAsType(source, R.id.mTvPosition2, "field 'mTvPosition2'", RTextView.class);
    target.mTvPosition3 = Utils.findRequiredViewAsType(source, R.id.mTvPosition3, "field 'mTvPosition3'", RTextView.class);
    target.mTvPosition4 = Utils.findRequiredViewAsType(source, R.id.mTvPosition4, "field 'mTvPosition4'", RTextView.class);
    // A container layout is clickable here, so taps on child views that do not consume clicks
    // themselves reach onClick with this container as the argument.
    view = Utils.findRequiredView(source, R.id.mClContent2, "field 'mClContent2' and method 'onClick'");
    target.mClContent2 = Utils.castView(view, R.id.mClContent2, "field 'mClContent2'", ConstraintLayout.class);
    clContent2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id satisfies it.
    target.mViews1 = Utils.findRequiredView(source, R.id.mViews1, "field 'mViews1'");
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.mBannerView, "field 'mBannerView'", BannerView.class);
    target.mIvBannerView = Utils.findRequiredViewAsType(source, R.id.mIvBannerView, "field 'mIvBannerView'", ImageView.class);
    // The three radio buttons and their group are bound separately; this class attaches no
    // listener to them.
    target.mRBtn1 = Utils.findRequiredViewAsType(source, R.id.mRBtn1, "field 'mRBtn1'", RadioButton.class);
    target.mRBtn2 = Utils.findRequiredViewAsType(source, R.id.mRBtn2, "field 'mRBtn2'", RadioButton.class);
    target.mRBtn3 = Utils.findRequiredViewAsType(source, R.id.mRBtn3, "field 'mRBtn3'", RadioButton.class);
    target.mRGImage = Utils.findRequiredViewAsType(source, R.id.mRGImage, "field 'mRGImage'", RadioGroup.class);
    target.mClContent3 = Utils.findRequiredViewAsType(source, R.id.mClContent3, "field 'mClContent3'", ConstraintLayout.class);
    target.mTvBasic1Content = Utils.findRequiredViewAsType(source, R.id.mTvBasic1Content, "field 'mTvBasic1Content'", TextView.class);
    target.mTvBasic2Content = Utils.findRequiredViewAsType(source, R.id.mTvBasic2Content, "field 'mTvBasic2Content'", TextView.class);
    target.mTvBasic3Content = Utils.findRequiredViewAsType(source, R.id.mTvBasic3Content, "field 'mTvBasic3Content'", TextView.class);
    target.mTvBasic4Content = Utils.findRequiredViewAsType(source, R.id.mTvBasic4Content, "field 'mTvBasic4Content'", TextView.class);
    target.mTvBasic5Content = Utils.findRequiredViewAsType(source, R.id.mTvBasic5Content, "field 'mTvBasic5Content'", TextView.class);
    target.mTvBasic6Content = Utils.findRequiredViewAsType(source, R.id.mTvBasic6Content, "field 'mTvBasic6Content'", TextView.class);
    target.mTvBasic6 = Utils.findRequiredViewAsType(source, R.id.mTvBasic6, "field 'mTvBasic6'", TextView.class);
    target.mClContent4 = Utils.findRequiredViewAsType(source, R.id.mClContent4, "field 'mClContent4'", ConstraintLayout.class);
    target.mTvCompanyProfile = Utils.findRequiredViewAsType(source, R.id.mTvCompanyProfile, "field 'mTvCompanyProfile'", TextView.class);
    target.mTvRelatedPosts = Utils.findRequiredViewAsType(source, R.id.mTvRelatedPosts, "field 'mTvRelatedPosts'", TextView.class);
    target.mRvRelatedPosts = Utils.findRequiredViewAsType(source, R.id.mRvRelatedPosts, "field 'mRvRelatedPosts'", RecyclerView.class);
    target.mRvCounselor = Utils.findRequiredViewAsType(source, R.id.mRvCounselor, "field 'mRvCounselor'", RecyclerView.class);
    target.mClContent6 = Utils.findRequiredViewAsType(source, R.id.mClContent6, "field 'mClContent6'", ConstraintLayout.class);
    // The four action views bound from here on share the same onClick path as the views above.
    // Their listeners are removed in the same way during unbind().
    view = Utils.findRequiredView(source, R.id.mTvCollect, "field 'mTvCollect' and method 'onClick'");
    target.mTvCollect = Utils.castView(view, R.id.mTvCollect, "field 'mTvCollect'", RTextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvComplaint, "field 'mTvComplaint' and method 'onClick'");
    target.mTvComplaint = Utils.castView(view, R.id.mTvComplaint, "field 'mTvComplaint'", RTextView.class);
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvApply, "field 'mTvApply' and method 'onClick'");
    target.mTvApply = Utils.castView(view, R.id.mTvApply, "field 'mTvApply'", RTextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCommended, "field 'mTvCommended' and method 'onClick'");
    target.mTvCommended = Utils.castView(view, R.id.mTvCommended, "field 'mTvCommended'", RTextView.class);
    commendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlCounselor = Utils.findRequiredViewAsType(source, R.id.mRlCounselor, "field 'mRlCounselor'", RelativeLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mTvInReward = Utils.findRequiredViewAsType(source, R.id.mTvInReward, "field 'mTvInReward'", TextView.class);
    target.mTvInRewardContent = Utils.findRequiredViewAsType(source, R.id.mTvInRewardContent, "field 'mTvInRewardContent'", TextView.class);
    // The player view is bound like any other field; this class attaches no listener to it and
    // does not stop or release it.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mVideoView, "field 'mVideoView'", AliyunVodPlayerView.class);
    // mIvShow is one of the clickable views, so both the target field and the private showView
    // reference point at it.
    view = Utils.findRequiredView(source, R.id.mIvShow, "field 'mIvShow' and method 'onClick'");
    target.mIvShow = Utils.castView(view, R.id.mIvShow, "field 'mIvShow'", ImageView.class);
    showView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlVideo = Utils.findRequiredViewAsType(source, R.id.mRlVideo, "field 'mRlVideo'", RelativeLayout.class);
    // videoView and imageView, set next, are the text-view switches mTvVideo and mTvImage. Their
    // taps go through onClick like the rest.
    view = Utils.findRequiredView(source, R.id.mTvVideo, "field 'mTvVideo' and method 'onClick'");
    target.mTvVideo = Utils.castView(view, R.id.mTvVideo, "field 'mTvVideo'", RTextView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvImage, "field 'mTvImage' and method 'onClick'");
    target.mTvImage = Utils.castView(view, R.id.mTvImage, "field 'mTvImage'", RTextView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding; once the constructor returns, every listed field on the target is non-null.
    target.mRLinearLayout = Utils.findRequiredViewAsType(source, R.id.mRLinearLayout, "field 'mRLinearLayout'", RLinearLayout.class);
  }

  /**
   * May be called only once per binding; a second call throws rather than silently doing nothing.
   */
  @Override
  public void unbind() {
    PositionDetailActivity target = this.target;
    // A null target means this method already ran, so the call fails fast instead of dereferencing
    // cleared view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity, even though the local
    // copy is still used for the field clearing below.
    this.target = null;

    // Nulls every bound field so the activity no longer points at the detached views; the activity
    // must not touch these fields after unbinding.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvRecord = null;
    target.mTvMsg = null;
    target.mFrameLayout = null;
    target.mIvMore = null;
    target.mLlTitle = null;
    target.mTvTopName = null;
    target.mTvPrice = null;
    target.mTvApplyPeople = null;
    target.mTvBusiness = null;
    target.mTvBusinessName = null;
    target.mTvStation = null;
    target.mTvStationContent = null;
    target.mTvRequire = null;
    target.mTvRequireContent = null;
    target.mTvRecommend = null;
    target.mTvRecommendContent = null;
    target.mClContent1 = null;
    target.mIvEnsure = null;
    target.mTvEnsure1 = null;
    target.mTvPosition1 = null;
    target.mTvPosition2 = null;
    target.mTvPosition3 = null;
    target.mTvPosition4 = null;
    target.mClContent2 = null;
    target.mViews1 = null;
    target.mBannerView = null;
    target.mIvBannerView = null;
    target.mRBtn1 = null;
    target.mRBtn2 = null;
    target.mRBtn3 = null;
    target.mRGImage = null;
    target.mClContent3 = null;
    target.mTvBasic1Content = null;
    target.mTvBasic2Content = null;
    target.mTvBasic3Content = null;
    target.mTvBasic4Content = null;
    target.mTvBasic5Content = null;
    target.mTvBasic6Content = null;
    target.mTvBasic6 = null;
    target.mClContent4 = null;
    target.mTvCompanyProfile = null;
    target.mTvRelatedPosts = null;
    target.mRvRelatedPosts = null;
    target.mRvCounselor = null;
    target.mClContent6 = null;
    target.mTvCollect = null;
    target.mTvComplaint = null;
    target.mTvApply = null;
    target.mTvCommended = null;
    target.mRlCounselor = null;
    target.mErrorPageView = null;
    target.mTvInReward = null;
    target.mTvInRewardContent = null;
    target.mVideoView = null;
    target.mIvShow = null;
    target.mRlVideo = null;
    target.mTvVideo = null;
    target.mTvImage = null;
    target.mRLinearLayout = null;

    // Listeners are removed through the private references because the target's fields were nulled
    // above. Each pair detaches the debouncing listener, which holds the activity through target,
    // and then drops the view reference.
    backView.setOnClickListener(null);
    backView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
    clContent2View.setOnClickListener(null);
    clContent2View = null;
    collectView.setOnClickListener(null);
    collectView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    commendedView.setOnClickListener(null);
    commendedView = null;
    showView.setOnClickListener(null);
    showView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
