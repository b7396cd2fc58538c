/*
 * Connects TakeCameraV2Activity's annotated fields to views in its layout and sends clicks on the
 * shutter, back and mBtnZ buttons to its onClick. The constructor looks up each view by id, casts
 * it and stores it in the activity. unbind later reverses this by clearing those fields and
 * detaching the three listeners.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.mycamera.MyCameraView;
import com.ruffian.library.widget.RTextView;

/**
 * Holds the target activity and the three clickable views until unbind is called.
 */
public class TakeCameraV2Activity_ViewBinding implements Unbinder {
    private TakeCameraV2Activity target;

    /**
     * These views are kept so unbind can remove their click listeners after the activity's fields
     * have been nulled.
     */
    private View mBtnTakePicView;
    private View mBtnBackView;
    private View mBtnZView;

    /**
     * Uses the window's decor view as the root, so any id in the activity's content can be found.
     */
    public TakeCameraV2Activity_ViewBinding(TakeCameraV2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws when the id is absent or the view has a different type, and the
     * quoted description names the field in the error. Binding therefore fails at once rather than
     * leaving a null field.
     */
    public TakeCameraV2Activity_ViewBinding(final TakeCameraV2Activity target, View source) {
        this.target = target;

        View view;
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.mTvDate, "field 'mTvDate'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", RTextView.class);
        target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mBtnTakePic, "field 'mBtnTakePic' and method 'onClick'");
        target.mBtnTakePic = Utils.castView(view, R.id.mBtnTakePic, "field 'mBtnTakePic'", ImageButton.class);
        mBtnTakePicView = view;
        // DebouncingOnClickListener drops a click that follows another too closely; this sits on
        // top of the AntiShake check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBtnBack, "field 'mBtnBack' and method 'onClick'");
        target.mBtnBack = Utils.castView(view, R.id.mBtnBack, "field 'mBtnBack'", Button.class);
        mBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBtnZ, "field 'mBtnZ' and method 'onClick'");
        target.mBtnZ = Utils.castView(view, R.id.mBtnZ, "field 'mBtnZ'", ImageButton.class);
        mBtnZView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.mRlBottom, "field 'mRlBottom'", RelativeLayout.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mCameraPreview = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraPreview'", MyCameraView.class);
    }

    /**
     * A second call throws because target is already null; the fields are cleared first, then the
     * listeners are removed, so the views no longer reference the activity.
     */
    @Override
    public void unbind() {
        TakeCameraV2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTime = null;
        target.mTvDate = null;
        target.mLinearLayout = null;
        target.mTvAddress = null;
        target.rlSetting = null;
        target.mBtnTakePic = null;
        target.mBtnBack = null;
        target.mBtnZ = null;
        target.mRlBottom = null;
        target.mErrorPageView = null;
        target.mCameraPreview = null;

        mBtnTakePicView.setOnClickListener(null);
        mBtnTakePicView = null;
        mBtnBackView.setOnClickListener(null);
        mBtnBackView = null;
        mBtnZView.setOnClickListener(null);
        mBtnZView = null;
    }
}
