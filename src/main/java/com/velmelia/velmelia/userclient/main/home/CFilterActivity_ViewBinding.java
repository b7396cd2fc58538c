/*
 * Connects CFilterActivity's view fields to the views in its layout, wires its two buttons to
 * onClick, and undoes all of this in unbind. Each required lookup fails, naming the quoted field,
 * if the id is missing or the view has the wrong type. The button views are kept in their own
 * fields so that unbind can remove their click listeners.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class CFilterActivity_ViewBinding implements Unbinder {
    private CFilterActivity target;

    private View reSstView;
    private View sureView;

    /**
     * Searches from the window's decor view, so the content view must already be set, as onCreate
     * does before ButterKnife.bind.
     */
    public CFilterActivity_ViewBinding(CFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CFilterActivity_ViewBinding(final CFilterActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.mRangeSeekBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
        target.mRvGender = Utils.findRequiredViewAsType(source, R.id.mRvGender, "field 'mRvGender'", RecyclerView.class);
        target.mRvJobStatus = Utils.findRequiredViewAsType(source, R.id.mRvJobStatus, "field 'mRvJobStatus'", RecyclerView.class);
        target.mRvPayroll = Utils.findRequiredViewAsType(source, R.id.mRvPayroll, "field 'mRvPayroll'", RecyclerView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        View view;
        // Both buttons use DebouncingOnClickListener, which ignores a click that closely follows
        // another, and pass the clicked view to the activity's onClick switch.
        view = Utils.findRequiredView(source, R.id.mBtnReSst, "field 'mBtnReSst' and method 'onClick'");
        target.mBtnReSst = Utils.castView(view, R.id.mBtnReSst, "field 'mBtnReSst'", RTextView.class);
        reSstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBtnSure, "field 'mBtnSure' and method 'onClick'");
        target.mBtnSure = Utils.castView(view, R.id.mBtnSure, "field 'mBtnSure'", RTextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlShai = Utils.findRequiredViewAsType(source, R.id.mLlShai, "field 'mLlShai'", LinearLayout.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    public void unbind() {
        // target is nulled on the first call, so a second unbind throws IllegalStateException
        // instead of clearing fields again.
        CFilterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBar = null;
        target.mRangeSeekBar = null;
        target.mRvGender = null;
        target.mRvJobStatus = null;
        target.mRvPayroll = null;
        target.linearLayout = null;
        target.mBtnReSst = null;
        target.mBtnSure = null;
        target.mLlShai = null;
        target.mErrorPageView = null;

        // The anonymous listeners capture target, so detaching them stops the button views from
        // keeping the activity reachable.
        reSstView.setOnClickListener(null);
        reSstView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
