/*
 * Looks up each annotated view of EnterpriseEquityV2Activity inside a root view, stores it in the
 * activity's fields, and routes mBtnStart clicks to its onClick. unbind clears all of those fields
 * and the click listener. Each lookup is required: a missing id or a view of the wrong type fails,
 * and the message names the field.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class EnterpriseEquityV2Activity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private EnterpriseEquityV2Activity target;

    /**
     * Kept so unbind can remove the click listener from the button.
     */
    private View mBtnStartView;

    public EnterpriseEquityV2Activity_ViewBinding(EnterpriseEquityV2Activity target) {
        // Uses the window's decor view as the root, so the content view must already be set;
        // onCreate calls setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public EnterpriseEquityV2Activity_ViewBinding(final EnterpriseEquityV2Activity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mIvCirclePerson = Utils.findRequiredViewAsType(source, R.id.mIvCirclePerson, "field 'mIvCirclePerson'", RImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
        target.mTvKeFu = Utils.findRequiredViewAsType(source, R.id.mTvKeFu, "field 'mTvKeFu'", TextView.class);
        // One lookup serves both the field and the click binding, which is why the error message
        // names both.
        View view = Utils.findRequiredView(source, R.id.mBtnStart, "field 'mBtnStart' and method 'onClick'");
        target.mBtnStart = Utils.castView(view, R.id.mBtnStart, "field 'mBtnStart'", RTextView.class);
        mBtnStartView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before target.onClick runs, in
        // addition to the AntiShake check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvItem = Utils.findRequiredViewAsType(source, R.id.mTvItem, "field 'mTvItem'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mErrorPageView1 = Utils.findRequiredViewAsType(source, R.id.mErrorPageView1, "field 'mErrorPageView1'", ErrorPageView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EnterpriseEquityV2Activity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mIvCirclePerson = null;
        target.mTvName = null;
        target.mIvImage = null;
        target.mLinearLayout = null;
        target.mTvKeFu = null;
        target.mBtnStart = null;
        target.mTvItem = null;
        target.mRecyclerView = null;
        target.mErrorPageView = null;
        target.mErrorPageView1 = null;
        target.mRlRoot = null;

        // Removing the listener drops the anonymous listener's reference to target.
        mBtnStartView.setOnClickListener(null);
        mBtnStartView = null;
    }
}
