/*
 * Looks up the map activity's views by id and stores them in its fields. It also wires the
 * location button to the activity's onClick through a debouncing listener. The lookups throw when
 * a required view is missing or has the wrong type, so the layout must already be in place when
 * this runs. unbind clears every field and the click listener, and it may run only once.
 */
package com.velmelia.velmelia.userclient.activity.baidu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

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

public class LifeServicesMapActivity_ViewBinding implements Unbinder {
    private LifeServicesMapActivity target;

    /**
     * The location view is kept here so unbind can still detach its listener after the target's
     * field has been set to null.
     */
    private View mIvLocationView;

    @UiThread
    public LifeServicesMapActivity_ViewBinding(LifeServicesMapActivity target) {
        // The window's decor view is used as the search root, so the activity's content layout
        // must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LifeServicesMapActivity_ViewBinding(final LifeServicesMapActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mToolBar1 = Utils.findRequiredViewAsType(source, R.id.mToolBar1, "field 'mToolBar1'", FraToolBar.class);
        // The view is found once and then cast separately, because the same view serves both as a
        // field and as the click source.
        View view = Utils.findRequiredView(source, R.id.mIvLocation, "field 'mIvLocation' and method 'onClick'");
        target.mIvLocation = Utils.castView(view, R.id.mIvLocation, "field 'mIvLocation'", ImageView.class);
        mIvLocationView = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still
        // pending, so rapid taps reach onClick only once.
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
    @CallSuper
    public void unbind() {
        LifeServicesMapActivity target = this.target;
        // A second call fails here, because the first call already set target to null.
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

        // Removing the listener releases its inner class, which holds a reference to the activity.
        mIvLocationView.setOnClickListener(null);
        mIvLocationView = null;
    }
}
