/*
 * Binds the search screen's views to the activity's fields and routes taps on the back,
 * clear-history, cancel and search views to the activity's onViewClicked, which receives the
 * tapped view. Every lookup is required, so the layout must contain each id with a matching view
 * type or construction throws. The four clickable views are also kept here, which lets unbind
 * remove their listeners after it has nulled the activity's fields. unbind works once only.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.flowlayout.TagFlowLayout;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverSearchActivity_ViewBinding implements Unbinder {
  private DiscoverSearchActivity target;

  /**
   * Kept only for unbind; the same view is also stored in target.mIvBack.
   */
  private View mIvBackView;

  private View mLlClearView;

  private View mIvCancelView;

  private View mTvSearchView;

  public DiscoverSearchActivity_ViewBinding(DiscoverSearchActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverSearchActivity_ViewBinding(final DiscoverSearchActivity target, View source) {
    this.target = target;

    View view;
    // Fetched once as a plain View so the cast field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // The debouncing listener ignores rapid repeat taps before passing the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    // Field name and id differ in letter case here (mRvHotsearch and mRvHotSearch); a rename must
    // keep the field name the activity declares and the id the layout defines.
    target.mRvHotsearch = Utils.findRequiredViewAsType(source, R.id.mRvHotSearch, "field 'mRvHotsearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLlClear, "field 'mLlClear' and method 'onViewClicked'");
    target.mLlClear = Utils.castView(view, R.id.mLlClear, "field 'mLlClear'", LinearLayout.class);
    mLlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same case mismatch: the field is mLlhistory while the id is mLlHistory.
    target.mLlhistory = Utils.findRequiredViewAsType(source, R.id.mLlHistory, "field 'mLlhistory'", LinearLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.mRvSearch, "field 'mRvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mIvCancel, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.mIvCancel, "field 'mIvCancel'", ImageView.class);
    mIvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.mIvArrow, "field 'mIvArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvSearch, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.mTvSearch, "field 'mTvSearch'", TextView.class);
    mTvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlSearchRecords = Utils.findRequiredViewAsType(source, R.id.mFlSearchRecords, "field 'mFlSearchRecords'", TagFlowLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The two include roots are bound as plain Views with no type check.
    target.mIncludeNormal = Utils.findRequiredView(source, R.id.mIncludeNormal, "field 'mIncludeNormal'");
    target.mIncludeSearchResult = Utils.findRequiredView(source, R.id.mIncludeSearchResult, "field 'mIncludeSearchResult'");
  }

  @Override
  public void unbind() {
    DiscoverSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind throw.
    this.target = null;

    target.mIvBack = null;
    target.mEtSearch = null;
    target.mRvHotsearch = null;
    target.mLlClear = null;
    target.mLlhistory = null;
    target.mRvSearch = null;
    target.mIvCancel = null;
    target.mIvArrow = null;
    target.mTvSearch = null;
    target.mFlSearchRecords = null;
    target.mErrorPageView = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mIncludeNormal = null;
    target.mIncludeSearchResult = null;

    // Listeners are removed through the kept views because the activity's fields are null by now;
    // this releases the anonymous listeners that captured the activity.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mLlClearView.setOnClickListener(null);
    mLlClearView = null;
    mIvCancelView.setOnClickListener(null);
    mIvCancelView = null;
    mTvSearchView.setOnClickListener(null);
    mTvSearchView = null;
  }
}
