/*
 * Connects the BaiduMapActivity views to its fields by id and sends clicks on the location icon to
 * the activity's onClick. The one-argument constructor searches the window's decor view, and the
 * two-argument form searches any root it is given. Every lookup is required, so a missing id or a
 * wrong view type fails at bind time with the field name in the message. unbind clears every field
 * and the click listener and can be called only once.
 */
package com.velmelia.velmelia.userclient.activity.baidu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.syvevex.baselibrary.widget.scrolllayout.ContentRecyclerView;
import com.syvevex.baselibrary.widget.scrolllayout.ScrollLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class BaiduMapActivity_ViewBinding implements Unbinder {
    private BaiduMapActivity target;

    /**
     * Kept so that unbind can remove the click listener after the activity's field has been set to
     * null.
     */
    private View ivLocationView;

    public BaiduMapActivity_ViewBinding(BaiduMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaiduMapActivity_ViewBinding(final BaiduMapActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mToolBar1 = Utils.findRequiredViewAsType(source, R.id.mToolBar1, "field 'mToolBar1'", FraToolBar.class);
        View view;
        // One lookup serves both the field and the click handler, so the error message names both.
        view = Utils.findRequiredView(source, R.id.mIvLocation, "field 'mIvLocation' and method 'onClick'");
        target.mIvLocation = Utils.castView(view, R.id.mIvLocation, "field 'mIvLocation'", ImageView.class);
        ivLocationView = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvFooter = Utils.findRequiredViewAsType(source, R.id.mTvFooter, "field 'mTvFooter'", RTextView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.mRlContent, "field 'mRlContent'", RelativeLayout.class);
        target.mRlFoot = Utils.findRequiredViewAsType(source, R.id.mRlFoot, "field 'mRlFoot'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ContentRecyclerView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.mScrollLayout, "field 'mScrollLayout'", ScrollLayout.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
        target.mIvMark = Utils.findRequiredViewAsType(source, R.id.mIvMark, "field 'mIvMark'", ImageView.class);
        target.mTvScan = Utils.findRequiredViewAsType(source, R.id.mTvScan, "field 'mTvScan'", TextView.class);
    }

    @Override
    public void unbind() {
        BaiduMapActivity target = this.target;
        // A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.mErrorPageView = null;
        target.mToolBar = null;
        target.mToolBar1 = null;
        target.mIvLocation = null;
        target.mTvFooter = null;
        target.mRlContent = null;
        target.mRlFoot = null;
        target.mRecyclerView = null;
        target.mScrollLayout = null;
        target.mRlRoot = null;
        target.mIvMark = null;
        target.mTvScan = null;

        // Removing the listener stops the view from holding a reference back to the activity.
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
    }
}
