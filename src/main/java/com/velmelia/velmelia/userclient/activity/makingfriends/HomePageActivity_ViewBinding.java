/*
 * Connects HomePageActivity's view fields to views in its layout and sends clicks on nine of them
 * to the activity's onViewClicked method. The constructor looks up each view by id, casts it to
 * the field's declared type and stores it on the target. It also keeps its own reference to each
 * clickable view. unbind reverses all of this once: it nulls the target and its fields and removes
 * the click listeners through those kept references.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.MyGridView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that null marks the binding
   * as already cleared.
   */
  private HomePageActivity target;

  /**
   * This and the other eight View fields keep the clickable views so that unbind can detach their
   * listeners after the activity's own fields have been nulled.
   */
  private View mTvBackView;

  private View mTvAddBlacklistView;

  private View mTvPrivateMsgView;

  private View mLlFansView;

  private View mLlFans1View;

  private View mLlFollowView;

  private View mLlTopicView;

  private View mLlTitleView;

  private View mTvEditView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it to forward clicks.
   */
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is missing,
    // so a layout change that drops one of these ids breaks binding at once rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled. Every clickable view forwards to the same onViewClicked, so the activity must
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAddBlacklist, "field 'mTvAddBlacklist' and method 'onViewClicked'");
    target.mTvAddBlacklist = Utils.castView(view, R.id.mTvAddBlacklist, "field 'mTvAddBlacklist'", TextView.class);
    mTvAddBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in a binding
    // field, because unbind has no listener to remove from them.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.mRlTop, "field 'mRlTop'", RelativeLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.mTvMessage, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvPrivateMsg, "field 'mTvPrivateMsg' and method 'onViewClicked'");
    target.mTvPrivateMsg = Utils.castView(view, R.id.mTvPrivateMsg, "field 'mTvPrivateMsg'", RTextView.class);
    mTvPrivateMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTop1 = Utils.findRequiredViewAsType(source, R.id.mRlTop1, "field 'mRlTop1'", RelativeLayout.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.mTvFans, "field 'mTvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlFans, "field 'mLlFans' and method 'onViewClicked'");
    target.mLlFans = Utils.castView(view, R.id.mLlFans, "field 'mLlFans'", LinearLayout.class);
    mLlFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFans1 = Utils.findRequiredViewAsType(source, R.id.mTvFans1, "field 'mTvFans1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlFans1, "field 'mLlFans1' and method 'onViewClicked'");
    target.mLlFans1 = Utils.castView(view, R.id.mLlFans1, "field 'mLlFans1'", LinearLayout.class);
    mLlFans1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.mTvFollow, "field 'mTvFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlFollow, "field 'mLlFollow' and method 'onViewClicked'");
    target.mLlFollow = Utils.castView(view, R.id.mLlFollow, "field 'mLlFollow'", LinearLayout.class);
    mLlFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.mTvTopic, "field 'mTvTopic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlTopic, "field 'mLlTopic' and method 'onViewClicked'");
    target.mLlTopic = Utils.castView(view, R.id.mLlTopic, "field 'mLlTopic'", LinearLayout.class);
    mLlTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlTitle, "field 'mLlTitle' and method 'onViewClicked'");
    target.mLlTitle = Utils.castView(view, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    mLlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvEdit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.mTvEdit, "field 'mTvEdit'", RTextView.class);
    mTvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.mTvItem, "field 'mTvItem'", TextView.class);
    target.mGVImages = Utils.findRequiredViewAsType(source, R.id.mGVImages, "field 'mGVImages'", MyGridView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // A second unbind, or an unbind after a failed clear, is rejected instead of running on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated call hits the check above even if a later step
    // throws.
    this.target = null;

    // Nulling the fields stops the activity from holding views after its layout is gone.
    target.mTvBack = null;
    target.mTvAddBlacklist = null;
    target.mRlTop = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvMessage = null;
    target.mTvPrivateMsg = null;
    target.mRlTop1 = null;
    target.mTvFans = null;
    target.mLlFans = null;
    target.mTvFans1 = null;
    target.mLlFans1 = null;
    target.mTvFollow = null;
    target.mLlFollow = null;
    target.mTvTopic = null;
    target.mLlTopic = null;
    target.mLlTitle = null;
    target.mTvEdit = null;
    target.mTvContent = null;
    target.mTvItem = null;
    target.mGVImages = null;
    target.mIvImage = null;
    target.mErrorPageView = null;

    // The listeners capture the activity, so removing them breaks the link from each view back to
    // it; the kept references are then dropped as well.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mTvAddBlacklistView.setOnClickListener(null);
    mTvAddBlacklistView = null;
    mTvPrivateMsgView.setOnClickListener(null);
    mTvPrivateMsgView = null;
    mLlFansView.setOnClickListener(null);
    mLlFansView = null;
    mLlFans1View.setOnClickListener(null);
    mLlFans1View = null;
    mLlFollowView.setOnClickListener(null);
    mLlFollowView = null;
    mLlTopicView.setOnClickListener(null);
    mLlTopicView = null;
    mLlTitleView.setOnClickListener(null);
    mLlTitleView = null;
    mTvEditView.setOnClickListener(null);
    mTvEditView = null;
  }
}
