/*
 * Binds SearchActivity's view fields to views found by id under a root view. Clicks on the back,
 * clear-history and cancel views are routed to onViewClicked through DebouncingOnClickListener.
 * unbind undoes this by nulling every field and removing the three click listeners, and it may run
 * only once per binding.
 */
package com.velmelia.velmelia.userclient.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View llBackView;

  private View llClearView;

  private View ivCancelView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run;
   * SearchActivity binds right after it in onCreate.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.mLlBack, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.mLlBack, "field 'mLlBack'", LinearLayout.class);
    // The clickable views are kept here so unbind can remove their listeners after the target's
    // fields are nulled.
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.mViewLine, "field 'mViewLine'");
    target.mRvHotSearch = Utils.findRequiredViewAsType(source, R.id.mRvHotSearch, "field 'mRvHotSearch'", RecyclerView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.mFlowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.mLlClear, "field 'mLlClear' and method 'onViewClicked'");
    target.mLlClear = Utils.castView(view, R.id.mLlClear, "field 'mLlClear'", LinearLayout.class);
    llClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.mRvHistory, "field 'mRvHistory'", RecyclerView.class);
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.mLlHistory, "field 'mLlHistory'", LinearLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.mRvSearch, "field 'mRvSearch'", RecyclerView.class);
    // The view with id mIvCancel is stored in the field mIvEmpty, and its clicks still arrive
    // under the id mIvCancel.
    view = Utils.findRequiredView(source, R.id.mIvCancel, "field 'mIvEmpty' and method 'onViewClicked'");
    target.mIvEmpty = Utils.castView(view, R.id.mIvCancel, "field 'mIvEmpty'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mEtSearch = null;
    target.mRelativeLayout = null;
    target.mViewLine = null;
    target.mRvHotSearch = null;
    target.mFlowLayout = null;
    target.mLlClear = null;
    target.mRvHistory = null;
    target.mLlHistory = null;
    target.mRvSearch = null;
    target.mIvEmpty = null;
    target.mErrorPageView = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners that call onViewClicked.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
