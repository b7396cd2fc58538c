/*
 * Looks up the detail screen's views under a root view, stores them in the activity's fields, and
 * sends taps on five of them (head image, like, share, report, discuss bar) to the activity's
 * single onViewClicked method. Each lookup is required: a missing id or a view of another type
 * throws, and the message names the field. The five clickable views are also kept in this object's
 * own fields, because unbind nulls the activity's fields before it detaches the listeners. After
 * unbind the object is spent, and a second call throws.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class DiscoverDetailActivity_ViewBinding implements Unbinder {
  private DiscoverDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in
   * target.mIvHead.
   */
  private View mIvHeadView;

  private View mTvLikeView;

  private View mTvToShareView;

  private View mTvToReportView;

  private View mLlDiscussView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public DiscoverDetailActivity_ViewBinding(DiscoverDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverDetailActivity_ViewBinding(final DiscoverDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    // Looked up as a plain View first so one reference serves both the cast field and the
    // listener; the message text appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    mIvHeadView = view;
    // The debouncing listener ignores rapid repeat taps; every clickable view here shares the same
    // handler, which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mIvGender = Utils.findRequiredViewAsType(source, R.id.mIvGender, "field 'mIvGender'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    // Both RecyclerViews are only bound here; adapters and layout managers are left to the
    // activity.
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.mRvImages, "field 'mRvImages'", RecyclerView.class);
    target.mRvDiscuss = Utils.findRequiredViewAsType(source, R.id.mRvDiscuss, "field 'mRvDiscuss'", RecyclerView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.mRlTop, "field 'mRlTop'", RelativeLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mErrorPageView2 = Utils.findRequiredViewAsType(source, R.id.mErrorPageView2, "field 'mErrorPageView2'", ErrorPageView.class);
    view = Utils.findRequiredView(source, R.id.mTvLike, "field 'mTvLike' and method 'onViewClicked'");
    target.mTvLike = Utils.castView(view, R.id.mTvLike, "field 'mTvLike'", RTextView.class);
    mTvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvToShare, "field 'mTvToShare' and method 'onViewClicked'");
    target.mTvToShare = Utils.castView(view, R.id.mTvToShare, "field 'mTvToShare'", RTextView.class);
    mTvToShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvToReport, "field 'mTvToReport' and method 'onViewClicked'");
    target.mTvToReport = Utils.castView(view, R.id.mTvToReport, "field 'mTvToReport'", RTextView.class);
    mTvToReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDiscuss = Utils.findRequiredViewAsType(source, R.id.mTvDiscuss, "field 'mTvDiscuss'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlDiscuss, "field 'mLlDiscuss' and method 'onViewClicked'");
    target.mLlDiscuss = Utils.castView(view, R.id.mLlDiscuss, "field 'mLlDiscuss'", RLinearLayout.class);
    mLlDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLDiscuss = Utils.findRequiredViewAsType(source, R.id.mLDiscuss, "field 'mLDiscuss'", LinearLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.mTvCount, "field 'mTvCount'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", RTextView.class);
    // Bound without a type check, so any View subclass under this id is accepted.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
  }

  @Override
  public void unbind() {
    DiscoverDetailActivity target = this.target;
    // Guards against a second unbind, when the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so this binding no longer keeps the activity reachable.
    this.target = null;

    target.mToolBar = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvGender = null;
    target.mTvContent = null;
    target.mRvImages = null;
    target.mRvDiscuss = null;
    target.mRlTop = null;
    target.mErrorPageView = null;
    target.mErrorPageView2 = null;
    target.mTvLike = null;
    target.mTvToShare = null;
    target.mTvToReport = null;
    target.mTvDiscuss = null;
    target.mLlDiscuss = null;
    target.mLlBottom = null;
    target.mLDiscuss = null;
    target.mTvCount = null;
    target.mTvCity = null;
    target.mView = null;

    // Detaching each listener drops the anonymous class that captured the activity; without this
    // the views would still reference it after unbind.
    mIvHeadView.setOnClickListener(null);
    mIvHeadView = null;
    mTvLikeView.setOnClickListener(null);
    mTvLikeView = null;
    mTvToShareView.setOnClickListener(null);
    mTvToShareView = null;
    mTvToReportView.setOnClickListener(null);
    mTvToReportView = null;
    mLlDiscussView.setOnClickListener(null);
    mLlDiscussView = null;
  }
}
