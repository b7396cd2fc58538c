/*
 * Connects MyTeamActivity's annotated fields to views found under a root view and sends clicks on
 * the back, level and status views to onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. A missing id or a view of the wrong type makes the lookup
 * throw, with the given description in the message. The three clickable views are kept in fields
 * so that unbind can remove their listeners; unbind also nulls every bound field and can run only
 * once.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTeamActivity_ViewBinding implements Unbinder {
    private MyTeamActivity target;

    /**
     * Kept so that unbind can clear this view's click listener; the next two fields do the same
     * for the level and status views.
     */
    private View view7f090487;

    private View view7f09039b;

    private View view7f090398;

    public MyTeamActivity_ViewBinding(MyTeamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
        target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
        view7f090487 = view;
        // The debouncing listener drops rapid repeat clicks before onViewClicked runs, which also
        // applies its own AntiShake check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
        target.mTvTeam = Utils.findRequiredViewAsType(source, R.id.mTvTeam, "field 'mTvTeam'", TextView.class);
        target.mIvGuide = Utils.findRequiredViewAsType(source, R.id.mIvGuide, "field 'mIvGuide'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.mLlTeam, "field 'mLlTeam' and method 'onViewClicked'");
        target.mLlTeam = Utils.castView(view, R.id.mLlTeam, "field 'mLlTeam'", LinearLayout.class);
        view7f09039b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
        target.mIvGuide1 = Utils.findRequiredViewAsType(source, R.id.mIvGuide1, "field 'mIvGuide1'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.mLlStatus, "field 'mLlStatus' and method 'onViewClicked'");
        target.mLlStatus = Utils.castView(view, R.id.mLlStatus, "field 'mLlStatus'", LinearLayout.class);
        view7f090398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.mLlTop, "field 'mLlTop'", LinearLayout.class);
        // mView is typed as a plain View, so no cast is needed; the activity uses it as the anchor
        // for both popups.
        target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    public void unbind() {
        MyTeamActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBack = null;
        target.mTvTitle = null;
        target.mLlTitle = null;
        target.mTvTeam = null;
        target.mIvGuide = null;
        target.mLlTeam = null;
        target.mTvStatus = null;
        target.mIvGuide1 = null;
        target.mLlStatus = null;
        target.mLlTop = null;
        target.mView = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mErrorPageView = null;

        // Removing the listeners stops these views from reaching the activity through their click
        // callbacks.
        view7f090487.setOnClickListener(null);
        view7f090487 = null;
        view7f09039b.setOnClickListener(null);
        view7f09039b = null;
        view7f090398.setOnClickListener(null);
        view7f090398 = null;
    }
}
