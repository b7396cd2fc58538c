/*
 * Attaches TownsListFragment's RecyclerView and error page fields to views found under the given
 * root, and clears them again on unbind.
 */
package com.velmelia.velmelia.userclient.activity.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;

public class TownsListFragment_ViewBinding implements Unbinder {
  private TownsListFragment target;

  public TownsListFragment_ViewBinding(TownsListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both ids.
    target.mRvSelectTowns = Utils.findRequiredViewAsType(source, R.id.mRvSelectTowns, "field 'mRvSelectTowns'", RecyclerView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    TownsListFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSelectTowns = null;
    target.mErrorPageView = null;
  }
}
