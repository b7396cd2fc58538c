/*
 * Fills BResumeCollectActivity's four view fields by id and clears them again on unbind. The
 * one-argument constructor searches under the activity window's decor view. Each lookup is
 * required and passes the field name along for its error message.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BResumeCollectActivity_ViewBinding implements Unbinder {
    private BResumeCollectActivity target;

    public BResumeCollectActivity_ViewBinding(BResumeCollectActivity target) {
        // Uses the decor view as the search root, so the layout must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public BResumeCollectActivity_ViewBinding(BResumeCollectActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    public void unbind() {
        BResumeCollectActivity target = this.target;
        // A binding can be cleared only once; a second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mErrorPageView = null;

    }
}
