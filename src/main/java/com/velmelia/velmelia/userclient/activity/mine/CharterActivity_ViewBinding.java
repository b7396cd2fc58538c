/*
 * Binds CharterActivity's toolbar and two PhotoView fields by id, searching the window's decor
 * view unless another root is given, and nulls them again in unbind, which may run only once.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;

public class CharterActivity_ViewBinding implements Unbinder {
    private CharterActivity target;

    public CharterActivity_ViewBinding(CharterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CharterActivity_ViewBinding(CharterActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view is not the declared type; the quoted
        // text names the field in that error.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mIvAboutUs = Utils.findRequiredViewAsType(source, R.id.mIvAboutUs, "field 'mIvAboutUs'", PhotoView.class);
        target.mIvAboutUs1 = Utils.findRequiredViewAsType(source, R.id.mIvAboutUs1, "field 'mIvAboutUs1'", PhotoView.class);
    }

    @Override
    public void unbind() {
        CharterActivity target = this.target;
        // After the first unbind target is null, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mIvAboutUs = null;
        target.mIvAboutUs1 = null;
    }
}
