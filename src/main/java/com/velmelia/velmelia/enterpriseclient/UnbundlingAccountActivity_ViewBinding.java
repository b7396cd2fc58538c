/*
 * Injects the unbinding activity's views from a root view and sends taps on both the get-code text
 * and the confirm button to the activity's single onClick, which tells them apart by view id. The
 * one-argument constructor uses the decor view, so it must run after setContentView. Each required
 * lookup throws with the quoted field description when the id is missing or the view has the wrong
 * type. unbind clears all nine fields and both listeners; a second call throws.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class UnbundlingAccountActivity_ViewBinding implements Unbinder {
    private UnbundlingAccountActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners even after the target
     * reference has been dropped.
     */
    private View getCodeClickView;

    private View mTvOkClickView;

    public UnbundlingAccountActivity_ViewBinding(UnbundlingAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnbundlingAccountActivity_ViewBinding(final UnbundlingAccountActivity target,
                                                 View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.mTvMessage, "field 'mTvMessage'", TextView.class);
        target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", EditText.class);
        View view;
        // This one lookup provides both the getCode field and the view that receives the listener.
        view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onClick'");
        target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
        getCodeClickView = view;
        // The debouncing listener forwards the tapped view, so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlCode = Utils.findRequiredViewAsType(source, R.id.mRlCode, "field 'mRlCode'", RRelativeLayout.class);
        View view2;
        // A separate local variable keeps the confirm button's view apart from the get-code view
        // bound above.
        view2 = Utils.findRequiredView(source, R.id.mTvOk, "field 'mTvOk' and method 'onClick'");
        target.mTvOk = Utils.castView(view2, R.id.mTvOk, "field 'mTvOk'", RTextView.class);
        mTvOkClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvKeFu = Utils.findRequiredViewAsType(source, R.id.mTvKeFu, "field 'mTvKeFu'", TextView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    public void unbind() {
        UnbundlingAccountActivity target = this.target;
        // Because target is cleared just below, calling unbind again reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mIvImage = null;
        target.mTvMessage = null;
        target.loginCode = null;
        target.getCode = null;
        target.mRlCode = null;
        target.mTvOk = null;
        target.mTvKeFu = null;
        target.mErrorPageView = null;

        // Removing both listeners releases the anonymous classes that hold the activity through
        // the final target.
        getCodeClickView.setOnClickListener(null);
        getCodeClickView = null;
        mTvOkClickView.setOnClickListener(null);
        mTvOkClickView = null;
    }
}
