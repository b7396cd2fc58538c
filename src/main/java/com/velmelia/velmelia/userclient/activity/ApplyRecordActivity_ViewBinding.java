/*
 * Connects ApplyRecordActivity to its layout. The constructors look up the toolbar, the list, the
 * refresh layout and the error page by id, and store them in the activity's fields. unbind clears
 * those fields again. Binding must happen after the activity's content view is set, because the
 * lookups read the view tree.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApplyRecordActivity_ViewBinding implements Unbinder {
    private ApplyRecordActivity target;

    /**
     * Searches the whole window by passing its decor view to the two-argument constructor.
     */
    public ApplyRecordActivity_ViewBinding(ApplyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyRecordActivity_ViewBinding(ApplyRecordActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view there is not of the given class.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    public void unbind() {
        ApplyRecordActivity target = this.target;
        // A second unbind finds target null and fails instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mErrorPageView = null;
    }
}
