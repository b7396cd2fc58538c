/*
 * Connects HomeCityActivity's @BindView fields to their views: the constructors find each id under
 * a root view and assign it, and unbind sets every field back to null. The one-argument
 * constructor takes the activity window's decor view as root, which holds the views only after
 * setContentView.
 */
package com.velmelia.velmelia.userclient.activity.city;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.SideBar;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class HomeCityActivity_ViewBinding implements Unbinder {
    private HomeCityActivity target;

    public HomeCityActivity_ViewBinding(HomeCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeCityActivity_ViewBinding(HomeCityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has another type, so the
        // layout must contain all nine ids with matching types.
        target.mTvBack = Utils.findRequiredViewAsType(source, R.id.mTvBack, "field 'mTvBack'", TextView.class);
        // The plain View field needs no type check, so only the view's presence is required.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.mLvPlace = Utils.findRequiredViewAsType(source, R.id.mLvPlace, "field 'mLvPlace'", ListView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.mSideBar, "field 'mSideBar'", SideBar.class);
        target.mLlSideBar = Utils.findRequiredViewAsType(source, R.id.mLlSideBar, "field 'mLlSideBar'", LinearLayout.class);
        target.mSideBarText = Utils.findRequiredViewAsType(source, R.id.mSideBarText, "field 'mSideBarText'", RTextView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mRlSelect = Utils.findRequiredViewAsType(source, R.id.mRlSelect, "field 'mRlSelect'", RelativeLayout.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditTextWithDel.class);
    }

    @Override
    public void unbind() {
        HomeCityActivity target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBack = null;
        target.view = null;
        target.mLvPlace = null;
        target.mSideBar = null;
        target.mLlSideBar = null;
        target.mSideBarText = null;
        target.mErrorPageView = null;
        target.mRlSelect = null;
        target.mEtSearch = null;
    }
}
