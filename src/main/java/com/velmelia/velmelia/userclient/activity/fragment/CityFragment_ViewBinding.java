/*
 * Connects CityFragment's annotated view fields to views in its layout by id, and later clears
 * them. The constructor finds each id in source, requiring the view to exist and, for typed
 * fields, to match the field's class, and keeps the fragment as target. unbind sets target and
 * every bound field to null. It may run once; a second call throws IllegalStateException.
 */
package com.velmelia.velmelia.userclient.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.SideBar;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class CityFragment_ViewBinding implements Unbinder {
  private CityFragment target;

  public CityFragment_ViewBinding(CityFragment target, View source) {
    this.target = target;

    // view is a plain View, so only its presence is required, not a type.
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
    CityFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.mLvPlace = null;
    target.mSideBar = null;
    target.mLlSideBar = null;
    target.mSideBarText = null;
    target.mErrorPageView = null;
    target.mRlSelect = null;
  }
}
