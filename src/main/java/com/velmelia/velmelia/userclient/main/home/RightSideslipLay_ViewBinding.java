/*
 * Binds the two button fields of RightSideslipLay to views found by id in a source view, failing
 * when a view is missing or is not a Button. unbind nulls the fields again, and a second unbind
 * throws IllegalStateException.
 */
package com.velmelia.velmelia.userclient.main.home;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;

public class RightSideslipLay_ViewBinding implements Unbinder {
    private RightSideslipLay target;

    /**
     * Uses the target itself as the view searched for the ids.
     */
    public RightSideslipLay_ViewBinding(RightSideslipLay target) {
        this(target, target);
    }

    public RightSideslipLay_ViewBinding(RightSideslipLay target, View source) {
        this.target = target;

        target.mBtnReSst = Utils.findRequiredViewAsType(source, R.id.mBtnReSst, "field 'mBtnReSst'", Button.class);
        target.mBtnSure = Utils.findRequiredViewAsType(source, R.id.mBtnSure, "field 'mBtnSure'", Button.class);
    }

    @Override
    public void unbind() {
        RightSideslipLay target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnReSst = null;
        target.mBtnSure = null;
    }
}
