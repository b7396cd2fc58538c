/*
 * Binds the activity's view fields by looking each id up in a root view and casting the result to
 * the field's type, and clears those fields again on unbind. Constructing it performs the binding
 * at once, and unbind works only once because it drops the target reference.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class SucceedPhotoActivity_ViewBinding implements Unbinder {
  private SucceedPhotoActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set,
   * as onCreate does before binding.
   */
  public SucceedPhotoActivity_ViewBinding(SucceedPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SucceedPhotoActivity_ViewBinding(SucceedPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.imgv_photo = Utils.findRequiredViewAsType(source, R.id.imgv_photo, "field 'imgv_photo'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.mTvDate, "field 'mTvDate'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", RTextView.class);
    target.mBtnError = Utils.findRequiredViewAsType(source, R.id.mBtnError, "field 'mBtnError'", RTextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    SucceedPhotoActivity target = this.target;
    // A second unbind throws here instead of nulling fields on an activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgv_photo = null;
    target.mTvTime = null;
    target.mTvDate = null;
    target.mLinearLayout = null;
    target.mTvAddress = null;
    target.rl_layout = null;
    target.tv_cancel = null;
    target.tv_ok = null;
    target.mBtnError = null;
    target.mIvImage = null;
    target.mErrorPageView = null;
  }
}
