/*
 * Fills BlacklistActivity's four view fields from the views with matching ids under a source view,
 * and clears them again on unbind. Any missing view or wrong type fails through
 * Utils.findRequiredViewAsType.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BlacklistActivity_ViewBinding implements Unbinder {
    private BlacklistActivity target;

    public BlacklistActivity_ViewBinding(BlacklistActivity target) {
        // With no source given, the lookup runs under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BlacklistActivity_ViewBinding(BlacklistActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BlacklistActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mErrorPageView = null;
        target.mSmartRefreshLayout = null;
    }
}
