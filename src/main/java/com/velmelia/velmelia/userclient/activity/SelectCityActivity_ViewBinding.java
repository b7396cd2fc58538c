/*
 * Fills SelectCityActivity's bound view fields by resource id and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given view. Each lookup uses findRequiredView or findRequiredViewAsType, which throw with the
 * field description when a view is missing or has the wrong type.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.SideBar;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class SelectCityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null afterwards.
   */
  private SelectCityActivity target;

  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mLvPlace = Utils.findRequiredViewAsType(source, R.id.mLvPlace, "field 'mLvPlace'", ListView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.mSideBar, "field 'mSideBar'", SideBar.class);
    target.mLlSideBar = Utils.findRequiredViewAsType(source, R.id.mLlSideBar, "field 'mLlSideBar'", LinearLayout.class);
    target.mSideBarText = Utils.findRequiredViewAsType(source, R.id.mSideBarText, "field 'mSideBarText'", RTextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlSelect = Utils.findRequiredViewAsType(source, R.id.mRlSelect, "field 'mRlSelect'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity drops its view references.
    target.mToolBar = null;
    target.view = null;
    target.mLvPlace = null;
    target.mSideBar = null;
    target.mLlSideBar = null;
    target.mSideBarText = null;
    target.mErrorPageView = null;
    target.mRlSelect = null;
  }
}
