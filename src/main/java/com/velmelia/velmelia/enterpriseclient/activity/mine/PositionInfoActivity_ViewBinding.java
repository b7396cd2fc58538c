/*
 * Binds the PositionInfoActivity's views to its fields and sends taps on the right toolbar text to
 * its onClick; unbind undoes both once.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;

public class PositionInfoActivity_ViewBinding implements Unbinder {
    private PositionInfoActivity target;

    /**
     * Kept only so unbind can detach its listener; tv_right has no field in the activity.
     */
    private View view7f0908bf;

    /**
     * Searches the decor view, so setContentView must already have run.
     */
    public PositionInfoActivity_ViewBinding(PositionInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PositionInfoActivity_ViewBinding(final PositionInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mEtUpdateName = Utils.findRequiredViewAsType(source, R.id.mEtUpdateName, "field 'mEtUpdateName'", REditText.class);
        target.mTvLength = Utils.findRequiredViewAsType(source, R.id.mTvLength, "field 'mTvLength'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
        // Bound only for its click, yet a missing view still throws because the lookup is
        // required.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
        view7f0908bf = view;
        // Repeated clicks are filtered here and again by AntiShake inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PositionInfoActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mEtUpdateName = null;
        target.mTvLength = null;
        target.mRecyclerView = null;
        target.mErrorPageView = null;
        target.mRlRoot = null;

        // Detaching the listener drops its reference to the activity before the view reference is
        // released.
        view7f0908bf.setOnClickListener(null);
        view7f0908bf = null;
    }
}
