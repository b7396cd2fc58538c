/*
 * Binds the four views of MutualFansActivity's layout into its fields and clears them again
 * through unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each lookup throws when the id is absent or the view
 * has another type, so a layout missing one of them fails at binding time.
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

public class MutualFansActivity_ViewBinding implements Unbinder {
    private MutualFansActivity target;

    public MutualFansActivity_ViewBinding(MutualFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MutualFansActivity_ViewBinding(MutualFansActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is taken and the reference nulled before the fields are cleared, so a second
        // unbind call throws instead of clearing the fields twice.
        MutualFansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mErrorPageView = null;
        target.mSmartRefreshLayout = null;
    }
}
