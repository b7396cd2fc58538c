/*
 * Binds the views of StationWorkingPlaceActivity to its fields in the ButterKnife style and
 * releases them again. The constructor looks up each view by id under a source view and casts it
 * to the field's type. It also wires three of those views to the activity's onViewClicked through
 * debouncing listeners and keeps those three views itself. unbind must run once after
 * construction: it nulls the activity's fields and detaches the three listeners.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class StationWorkingPlaceActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; that null is what makes a second unbind call
     * fail.
     */
    private StationWorkingPlaceActivity target;
    /**
     * Kept here as well as on the target so unbind can still remove the click listener after the
     * target's fields are nulled.
     */
    private View mTvCityView;
    private View mRlCityView;
    private View mTvSaveView;

    public StationWorkingPlaceActivity_ViewBinding(StationWorkingPlaceActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public StationWorkingPlaceActivity_ViewBinding(final StationWorkingPlaceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mTvItem = Utils.findRequiredViewAsType(source, R.id.mTvItem, "field 'mTvItem'", TextView.class);
        View view;
        // For clickable views the view is found once, then cast and given a listener, so the field
        // and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.mTvCity, "field 'mTvCity' and method 'onViewClicked'");
        target.mTvCity = Utils.castView(view, R.id.mTvCity, "field 'mTvCity'", RTextView.class);
        mTvCityView = view;
        // The debouncing listener ignores a click that comes before the main thread has run again
        // after the last one, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share onViewClicked; the activity tells them apart by
                // the view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlCity, "field 'mRlCity' and method 'onViewClicked'");
        target.mRlCity = Utils.castView(view, R.id.mRlCity, "field 'mRlCity'", RelativeLayout.class);
        mRlCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", RTextView.class);
        target.mEtStationAddress = Utils.findRequiredViewAsType(source, R.id.mEtStationAddress, "field 'mEtStationAddress'", REditText.class);
        target.mRlPersonName = Utils.findRequiredViewAsType(source, R.id.mRlPersonName, "field 'mRlPersonName'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.mTvSave, "field 'mTvSave' and method 'onViewClicked'");
        target.mTvSave = Utils.castView(view, R.id.mTvSave, "field 'mTvSave'", RTextView.class);
        mTvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StationWorkingPlaceActivity target = this.target;
        // Stops a second unbind before it reaches the listener views, which are already null by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvItem = null;
        target.mTvCity = null;
        target.mRlCity = null;
        target.mTvItem1 = null;
        target.mEtStationAddress = null;
        target.mRlPersonName = null;
        target.mTvSave = null;
        target.mErrorPageView = null;
        target.mRlRoot = null;
        target.mMapView = null;
        target.mRecyclerView = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners that capture target.
        mTvCityView.setOnClickListener(null);
        mTvCityView = null;
        mRlCityView.setOnClickListener(null);
        mRlCityView = null;
        mTvSaveView.setOnClickListener(null);
        mTvSaveView = null;
    }
}
