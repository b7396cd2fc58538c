/*
 * Connects CustomServiceAndHelpActivity's annotated fields to views in its layout and sends taps
 * on its two buttons to the activity's onClick. The two-argument constructor looks up each
 * required view by id, casts it to the field's type and assigns it. The one-argument form uses the
 * activity window's decor view as the lookup root. unbind reverses all of this, clearing every
 * field and both click listeners, and may run only once.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class CustomServiceAndHelpActivity_ViewBinding implements Unbinder {
    private CustomServiceAndHelpActivity target;

    /**
     * These fields keep their own references to the two clickable views, so unbind can still
     * detach the listeners after the activity's fields have been nulled.
     */
    private View view7f0904ce;
    private View view7f0904a3;

    public CustomServiceAndHelpActivity_ViewBinding(CustomServiceAndHelpActivity target) {
        // Uses the whole window's decor view as the root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public CustomServiceAndHelpActivity_ViewBinding(final CustomServiceAndHelpActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.mTvCustomService, "field 'mTvCustomService' and method 'onClick'");
        target.mTvCustomService = Utils.castView(view, R.id.mTvCustomService, "field 'mTvCustomService'", RTextView.class);
        view7f0904ce = view;
        // The debouncing wrapper filters out rapid repeated taps and forwards the rest to the
        // activity's onClick. Both buttons end up in that same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.mTvCallPhone, "field 'mTvCallPhone' and method 'onClick'");
        target.mTvCallPhone = Utils.castView(view1, R.id.mTvCallPhone, "field 'mTvCallPhone'", RTextView.class);
        view7f0904a3 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.mLlBtn, "field 'mLlBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomServiceAndHelpActivity target = this.target;
        // The first call sets target to null, so a second call throws instead of clearing anything
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mErrorPageView = null;
        target.mRecyclerView = null;
        target.mTvCustomService = null;
        target.mTvCallPhone = null;
        target.mTvTime = null;
        target.mLlBtn = null;

        // Listeners are removed before the stored views are dropped, so the views no longer
        // forward taps to the activity.
        view7f0904ce.setOnClickListener(null);
        view7f0904ce = null;
        view7f0904a3.setOnClickListener(null);
        view7f0904a3 = null;
    }
}
