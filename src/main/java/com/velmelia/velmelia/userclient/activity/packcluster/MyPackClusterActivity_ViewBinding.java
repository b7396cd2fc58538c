/*
 * Finds the toolbar, tab layout and view pager by id under a root view and stores them in the
 * activity's annotated fields; unbind clears them again. The one-argument constructor uses the
 * window's decor view as that root.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;

public class MyPackClusterActivity_ViewBinding implements Unbinder {
    private MyPackClusterActivity target;

    public MyPackClusterActivity_ViewBinding(MyPackClusterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyPackClusterActivity_ViewBinding(MyPackClusterActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing or the view is
        // of another type.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyPackClusterActivity target = this.target;
        // A second call to unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
