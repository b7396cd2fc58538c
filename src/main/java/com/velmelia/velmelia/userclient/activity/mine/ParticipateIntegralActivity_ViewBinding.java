/*
 * Fills the four @BindView fields of ParticipateIntegralActivity by looking up each id under the
 * source view, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view as the source, so the content view must already be set.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ParticipateIntegralActivity_ViewBinding implements Unbinder {
  private ParticipateIntegralActivity target;

  public ParticipateIntegralActivity_ViewBinding(ParticipateIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParticipateIntegralActivity_ViewBinding(ParticipateIntegralActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or has a different type.
    // The quoted field name is used in that failure message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    ParticipateIntegralActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecycleView = null;
    target.mSmartRefreshLayout = null;
    target.mErrorPageView = null;
  }
}
