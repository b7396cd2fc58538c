/*
 * Looks up the four views of UserTopicActivity by id and assigns them to its bound fields. Each
 * lookup fails with an exception if the view is missing or of the wrong type. unbind nulls the
 * fields exactly once.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserTopicActivity_ViewBinding implements Unbinder {
  private UserTopicActivity target;

  public UserTopicActivity_ViewBinding(UserTopicActivity target) {
    // By default, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserTopicActivity_ViewBinding(UserTopicActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserTopicActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mErrorPageView = null;
    target.mSmartRefreshLayout = null;
  }
}
