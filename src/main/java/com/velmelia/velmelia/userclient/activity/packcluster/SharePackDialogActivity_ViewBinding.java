/*
 * Connects the views of activity_share_pack to the fields of SharePackDialogActivity and routes
 * the close and next buttons to its onClick. The constructor looks up each view by id and fails
 * fast when a required view is missing. unbind reverses this by clearing the fields and both click
 * listeners.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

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
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class SharePackDialogActivity_ViewBinding implements Unbinder {
  private SharePackDialogActivity target;

  private View mIvCloseView;
  private View mBtnNextView;

  /**
   * For an activity, the view tree to search is the window's decor view.
   */
  public SharePackDialogActivity_ViewBinding(SharePackDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SharePackDialogActivity_ViewBinding(final SharePackDialogActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    // The debouncing listener drops further clicks until the main thread next runs a posted
    // message. This comes before the AntiShake check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    target.mTvShareContent = Utils.findRequiredViewAsType(source, R.id.mTvShareContent, "field 'mTvShareContent'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.mLlTop, "field 'mLlTop'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvFocus = Utils.findRequiredViewAsType(source, R.id.mTvFocus, "field 'mTvFocus'", TextView.class);
    target.mLlWelfare = Utils.findRequiredViewAsType(source, R.id.mLlWelfare, "field 'mLlWelfare'", RLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", RTextView.class);
    mBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlShow1 = Utils.findRequiredViewAsType(source, R.id.mRlShow1, "field 'mRlShow1'", RelativeLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.mRlTop, "field 'mRlTop'", RRelativeLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws, so each binding may be unbound only
    // once.
    SharePackDialogActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvClose = null;
    target.mIvHead = null;
    target.mTvShareContent = null;
    target.mLlTop = null;
    target.mTvContent = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mRecyclerView = null;
    target.mTvFocus = null;
    target.mLlWelfare = null;
    target.mBtnNext = null;
    target.mRlShow1 = null;
    target.mRlTop = null;
    target.mErrorPageView = null;

    // Removing the listeners stops the kept views from still calling back into the released
    // activity.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
  }
}
