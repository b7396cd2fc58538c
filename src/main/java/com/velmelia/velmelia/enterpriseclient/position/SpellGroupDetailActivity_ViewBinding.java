/*
 * Binds the views of a SpellGroupDetailActivity layout to that activity's fields, and later
 * releases them. The constructor looks up each view by resource id under a root view, casts it to
 * the field's type and stores it on the activity. unbind clears all those fields and this object's
 * reference to the activity. The object is used once: bind by constructing it, then call unbind a
 * single time.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public class SpellGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, and that null marks the
   * bindings as already cleared.
   */
  private SpellGroupDetailActivity target;

  public SpellGroupDetailActivity_ViewBinding(SpellGroupDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SpellGroupDetailActivity_ViewBinding(SpellGroupDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not of the given class; the quoted
    // field name appears in that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.mTvItem2, "field 'mTvItem2'", TextView.class);
    target.mTvItem3 = Utils.findRequiredViewAsType(source, R.id.mTvItem3, "field 'mTvItem3'", TextView.class);
    target.mTvItem4 = Utils.findRequiredViewAsType(source, R.id.mTvItem4, "field 'mTvItem4'", TextView.class);
    target.mTvItem5 = Utils.findRequiredViewAsType(source, R.id.mTvItem5, "field 'mTvItem5'", TextView.class);
    target.mTvItem6 = Utils.findRequiredViewAsType(source, R.id.mTvItem6, "field 'mTvItem6'", TextView.class);
    target.mTvItem7 = Utils.findRequiredViewAsType(source, R.id.mTvItem7, "field 'mTvItem7'", TextView.class);
    target.mTvItem8 = Utils.findRequiredViewAsType(source, R.id.mTvItem8, "field 'mTvItem8'", TextView.class);
    // Bound as a plain View, so no type check or cast is applied.
    target.mVStatus = Utils.findRequiredView(source, R.id.mVStatus, "field 'mVStatus'");
    target.mTvWorkingItem = Utils.findRequiredViewAsType(source, R.id.mTvWorkingItem, "field 'mTvWorkingItem'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.mLlTop, "field 'mLlTop'", RLinearLayout.class);
    target.mClStatus = Utils.findRequiredViewAsType(source, R.id.mClStatus, "field 'mClStatus'", ConstraintLayout.class);
    target.mTvNum1 = Utils.findRequiredViewAsType(source, R.id.mTvNum1, "field 'mTvNum1'", TextView.class);
    target.mTvNum2 = Utils.findRequiredViewAsType(source, R.id.mTvNum2, "field 'mTvNum2'", TextView.class);
    target.mTvNum3 = Utils.findRequiredViewAsType(source, R.id.mTvNum3, "field 'mTvNum3'", TextView.class);
    target.mTvNum4 = Utils.findRequiredViewAsType(source, R.id.mTvNum4, "field 'mTvNum4'", TextView.class);
    target.mTvKeFu = Utils.findRequiredViewAsType(source, R.id.mTvKeFu, "field 'mTvKeFu'", TextView.class);
    // Requires the view to be the library's RTextView, not just any TextView.
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.mTvEdit, "field 'mTvEdit'", RTextView.class);
    target.mLlShai = Utils.findRequiredViewAsType(source, R.id.mLlShai, "field 'mLlShai'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the reference into a local before the check, so the fields can still be cleared after
    // this.target is nulled.
    SpellGroupDetailActivity target = this.target;
    // Makes a second call to unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference so the activity no longer holds its views, and any code reading
    // these fields after unbind sees null.
    target.mToolBar = null;
    target.mRelativeLayout = null;
    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mTvItem3 = null;
    target.mTvItem4 = null;
    target.mTvItem5 = null;
    target.mTvItem6 = null;
    target.mTvItem7 = null;
    target.mTvItem8 = null;
    target.mVStatus = null;
    target.mTvWorkingItem = null;
    target.mLlTop = null;
    target.mClStatus = null;
    target.mTvNum1 = null;
    target.mTvNum2 = null;
    target.mTvNum3 = null;
    target.mTvNum4 = null;
    target.mTvKeFu = null;
    target.mTvEdit = null;
    target.mLlShai = null;
    target.mErrorPageView = null;
    target.mRlRoot = null;
  }
}
