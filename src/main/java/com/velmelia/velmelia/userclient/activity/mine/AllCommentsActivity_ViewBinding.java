/*
 * Binds AllCommentsActivity's toolbar, list, refresh layout and error page fields by id, and
 * clears them again in unbind. The one-argument constructor searches the activity window's decor
 * view; the two-argument one accepts any root view. Each lookup requires the id to exist and the
 * view to be of the field's type. unbind may run only once.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllCommentsActivity_ViewBinding implements Unbinder {
    private AllCommentsActivity target;

    public AllCommentsActivity_ViewBinding(AllCommentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllCommentsActivity_ViewBinding(AllCommentsActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    public void unbind() {
        AllCommentsActivity target = this.target;
        // A second unbind throws, because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mErrorPageView = null;
    }
}
