/*
 * Binds a private message list screen's toolbar, list, error page and refresh layout to fields on
 * its activity, and clears them again on unbind. No click handlers are attached, so unbind only
 * has fields to reset.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrivateMessageListActivity_ViewBinding implements Unbinder {
  private PrivateMessageListActivity target;

  @UiThread
  public PrivateMessageListActivity_ViewBinding(PrivateMessageListActivity target) {
    // The decor view serves as the lookup root, so the content layout has to be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateMessageListActivity_ViewBinding(PrivateMessageListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of the wrong class.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateMessageListActivity target = this.target;
    // Guards against a second unbind, which would otherwise find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mErrorPageView = null;
    target.mSmartRefreshLayout = null;
  }
}
