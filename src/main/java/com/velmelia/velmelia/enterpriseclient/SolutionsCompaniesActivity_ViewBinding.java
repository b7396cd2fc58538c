/*
 * Injects the reminder activity's views from a root view and sends taps on the next button to the
 * activity's onClick through a debouncing listener. The one-argument constructor uses the window's
 * decor view, so it only works after setContentView. unbind clears every bound field and the
 * listener; calling it a second time throws.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;

public class SolutionsCompaniesActivity_ViewBinding implements Unbinder {
    private SolutionsCompaniesActivity target;

    /**
     * Kept so unbind can still detach the click listener after the target reference has been
     * dropped.
     */
    private View mTvNextClickView;

    public SolutionsCompaniesActivity_ViewBinding(SolutionsCompaniesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SolutionsCompaniesActivity_ViewBinding(final SolutionsCompaniesActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.mTvMessage, "field 'mTvMessage'", TextView.class);
        View view;
        // The view is looked up once, then both cast into the field and given the listener. A
        // missing id makes the lookup throw with the quoted description.
        view = Utils.findRequiredView(source, R.id.mTvNext, "field 'mTvNext' and method 'onClick'");
        target.mTvNext = Utils.castView(view, R.id.mTvNext, "field 'mTvNext'", RTextView.class);
        mTvNextClickView = view;
        // Rapid repeated clicks are dropped here, on top of the AntiShake check inside the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvKeFu = Utils.findRequiredViewAsType(source, R.id.mTvKeFu, "field 'mTvKeFu'", TextView.class);
    }

    @Override
    public void unbind() {
        SolutionsCompaniesActivity target = this.target;
        // Because target is set to null just below, a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mTvStatus = null;
        target.mTvMessage = null;
        target.mTvNext = null;
        target.mTvKeFu = null;

        // Removing the listener releases the anonymous listener that holds the activity through
        // the final target.
        mTvNextClickView.setOnClickListener(null);
        mTvNextClickView = null;
    }
}
