/*
 * Binds the five views of NearTheDatingActivity's layout into the activity's fields and clears
 * them in unbind. The five include the tab strip, the pager and the error page. The one-argument
 * constructor searches the window's decor view, and each lookup throws when the id is missing or
 * the view has another type, so a layout lacking one of them fails at binding time.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;

public class NearTheDatingActivity_ViewBinding implements Unbinder {
    private NearTheDatingActivity target;

    public NearTheDatingActivity_ViewBinding(NearTheDatingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NearTheDatingActivity_ViewBinding(NearTheDatingActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.fl_change = Utils.findRequiredViewAsType(source, R.id.fl_change, "field 'fl_change'", FrameLayout.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    public void unbind() {
        // The target reference is cleared before the fields, so a second unbind call throws rather
        // than touching the activity again.
        NearTheDatingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.fl_change = null;
        target.mErrorPageView = null;
    }
}
