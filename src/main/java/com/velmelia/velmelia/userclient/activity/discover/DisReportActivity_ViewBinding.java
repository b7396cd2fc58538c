/*
 * Binds the activity's views by id to its fields and routes taps on mBtnPost to its onClick
 * through a debouncing listener; unbind() undoes both and may run only once.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.flowlayout.TagFlowLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;

public class DisReportActivity_ViewBinding implements Unbinder {
  private DisReportActivity target;

  private View mBtnPostView;

  public DisReportActivity_ViewBinding(DisReportActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DisReportActivity_ViewBinding(final DisReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type, so a
    // layout lacking any of these ids fails at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", EditText.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.mTvLength, "field 'mTvLength'", TextView.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.mTvReport, "field 'mTvReport'", TextView.class);
    target.mLlPrivate = Utils.findRequiredViewAsType(source, R.id.mLlPrivate, "field 'mLlPrivate'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mFlSearchRecords = Utils.findRequiredViewAsType(source, R.id.mFlSearchRecords, "field 'mFlSearchRecords'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnPost, "method 'onClick'");
    // Kept so that unbind() can detach the listener.
    mBtnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DisReportActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity's bound fields are null, which is what its request callbacks check
    // for mErrorPageView.
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mEtContent = null;
    target.mTvLength = null;
    target.mTvReport = null;
    target.mLlPrivate = null;
    target.mErrorPageView = null;
    target.mFlSearchRecords = null;

    mBtnPostView.setOnClickListener(null);
    mBtnPostView = null;
  }
}
