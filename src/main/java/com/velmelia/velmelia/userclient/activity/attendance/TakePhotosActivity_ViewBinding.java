/*
 * Binds TakePhotosActivity's views. Each view is looked up by id under a root view and stored in
 * the matching field; the lookup fails with that field's name when the view is missing or of the
 * wrong type. unbind reverses this by nulling every field and dropping the target, and it can run
 * only once.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.view.ResizeAbleSurfaceView;

public class TakePhotosActivity_ViewBinding implements Unbinder {
  private TakePhotosActivity target;

  /**
   * With no root given, the window's decor view is searched, so the content view must be set
   * before this runs.
   */
  public TakePhotosActivity_ViewBinding(TakePhotosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TakePhotosActivity_ViewBinding(TakePhotosActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error message if this id is missing or is not a
    // ResizeAbleSurfaceView.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'mSurfaceView'", ResizeAbleSurfaceView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.mTvDate, "field 'mTvDate'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.mBtnTakePic = Utils.findRequiredViewAsType(source, R.id.mBtnTakePic, "field 'mBtnTakePic'", ImageButton.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.mBtnBack, "field 'mBtnBack'", Button.class);
    target.mBtnZ = Utils.findRequiredViewAsType(source, R.id.mBtnZ, "field 'mBtnZ'", ImageButton.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.mRlBottom, "field 'mRlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TakePhotosActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding on to the view tree after unbind.
    target.mSurfaceView = null;
    target.mTvTime = null;
    target.mTvDate = null;
    target.mLinearLayout = null;
    target.mTvAddress = null;
    target.rlSetting = null;
    target.mBtnTakePic = null;
    target.mBtnBack = null;
    target.mBtnZ = null;
    target.mRlBottom = null;
  }
}
