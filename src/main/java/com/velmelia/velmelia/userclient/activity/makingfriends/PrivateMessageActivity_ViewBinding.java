/*
 * Binds a private message screen's views to its activity and routes clicks to it. The constructor
 * looks up each required view under a root view, stores it in the activity's fields, and gives
 * four views (send, add to blacklist, back, report) listeners that all call onViewClicked. unbind
 * reverses this: it nulls the activity's fields and removes those listeners. It can be called once
 * per binding.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.xw.repo.XEditText;

public class PrivateMessageActivity_ViewBinding implements Unbinder {
  private PrivateMessageActivity target;

  /**
   * Kept here only so unbind can remove the click listener later. The back and report views have
   * no field on the activity, so this class is the only holder of those references.
   */
  private View sendView;

  private View addBlacklistView;

  private View backView;

  private View reportView;

  @UiThread
  public PrivateMessageActivity_ViewBinding(PrivateMessageActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateMessageActivity_ViewBinding(final PrivateMessageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found or the view is not of the given class; the quoted text only
    // names the binding in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", XEditText.class);
    // Lookup and cast are split here because the same view is needed both for the field and for
    // registering the click listener.
    view = Utils.findRequiredView(source, R.id.mTvSend, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.mTvSend, "field 'mTvSend'", RTextView.class);
    sendView = view;
    // The debouncing listener ignores a second click that arrives before its reset runs on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvAddBlacklist, "field 'mTvAddBlacklist' and method 'onViewClicked'");
    target.mTvAddBlacklist = Utils.castView(view, R.id.mTvAddBlacklist, "field 'mTvAddBlacklist'", TextView.class);
    addBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", ClassicsFooter.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    // Only a click handler is bound; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.mTvBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvReport, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateMessageActivity target = this.target;
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding itself no longer holds the activity.
    this.target = null;

    target.mRecyclerView = null;
    target.mErrorPageView = null;
    target.mSmartRefreshLayout = null;
    target.mEtContent = null;
    target.mTvSend = null;
    target.mTvTitle = null;
    target.mTvAddBlacklist = null;
    target.header = null;
    target.footer = null;
    target.mLlTitle = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    addBlacklistView.setOnClickListener(null);
    addBlacklistView = null;
    backView.setOnClickListener(null);
    backView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
