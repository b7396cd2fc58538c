/*
 * Binds the views of a worker home page activity by resource id and wires click handling for them,
 * then releases everything again on unbind. The constructor looks up each id under a root view,
 * casts it to the expected widget type and stores it in the activity's field. Five of those views
 * also get a debouncing click listener that forwards to the activity's single onViewClicked
 * method, and the binding keeps its own reference to each of them. unbind clears the activity's
 * fields and then detaches those listeners, and may run only once per binding.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class WorkersHomePageActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private WorkersHomePageActivity target;

  /**
   * Held here as well as in the activity's field because unbind nulls the activity fields first
   * and still needs these views to remove their listeners; the same holds for the other four View
   * fields.
   */
  private View mTvBackView;

  private View mTvAddBlacklistView;

  private View mTvPrivateMsgView;

  private View mTvFollowStatusView;

  private View mLlTopicView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public WorkersHomePageActivity_ViewBinding(WorkersHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkersHomePageActivity_ViewBinding(final WorkersHomePageActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error message.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
    View view;
    // Views that also take a click are found untyped first, so the same View can both be cast into
    // the field and be kept for unbinding.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession; the activity
    // tells the five clickable views apart by the View passed in.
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
    view = Utils.findRequiredView(source, R.id.mTvFollowStatus, "field 'mTvFollowStatus' and method 'onViewClicked'");
    target.mTvFollowStatus = Utils.castView(view, R.id.mTvFollowStatus, "field 'mTvFollowStatus'", RTextView.class);
    mTvFollowStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTop1 = Utils.findRequiredViewAsType(source, R.id.mRlTop1, "field 'mRlTop1'", RelativeLayout.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.mTvFans, "field 'mTvFans'", TextView.class);
    target.mLlFans = Utils.findRequiredViewAsType(source, R.id.mLlFans, "field 'mLlFans'", LinearLayout.class);
    target.mTvFans1 = Utils.findRequiredViewAsType(source, R.id.mTvFans1, "field 'mTvFans1'", TextView.class);
    target.mLlFans1 = Utils.findRequiredViewAsType(source, R.id.mLlFans1, "field 'mLlFans1'", LinearLayout.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.mTvFollow, "field 'mTvFollow'", TextView.class);
    target.mLlFollow = Utils.findRequiredViewAsType(source, R.id.mLlFollow, "field 'mLlFollow'", LinearLayout.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.mTvTopic, "field 'mTvTopic'", TextView.class);
    // The topic row is the only layout, rather than text view, that forwards clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.mLlTopic, "field 'mLlTopic' and method 'onViewClicked'");
    target.mLlTopic = Utils.castView(view, R.id.mLlTopic, "field 'mLlTopic'", LinearLayout.class);
    mLlTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.mTvEdit, "field 'mTvEdit'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.mTvItem, "field 'mTvItem'", TextView.class);
    target.mTvImageCount = Utils.findRequiredViewAsType(source, R.id.mTvImageCount, "field 'mTvImageCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlNull = Utils.findRequiredViewAsType(source, R.id.mLlNull, "field 'mLlNull'", LinearLayout.class);
    // After this line every listed field is non-null, since any failed lookup would have thrown
    // before it.
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    WorkersHomePageActivity target = this.target;
    // A second unbind on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call sees null even though the work below follows.
    this.target = null;

    target.mIvImage = null;
    target.mTvBack = null;
    target.mTvAddBlacklist = null;
    target.mRlTop = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvMessage = null;
    target.mTvPrivateMsg = null;
    target.mTvFollowStatus = null;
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
    target.mTvImageCount = null;
    target.mRecyclerView = null;
    target.mLlNull = null;
    target.mErrorPageView = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mTvAddBlacklistView.setOnClickListener(null);
    mTvAddBlacklistView = null;
    mTvPrivateMsgView.setOnClickListener(null);
    mTvPrivateMsgView = null;
    mTvFollowStatusView.setOnClickListener(null);
    mTvFollowStatusView = null;
    mLlTopicView.setOnClickListener(null);
    mLlTopicView = null;
  }
}
