/*
 * Connects StationRequireActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks each id up under the source view, casts the view to the field's type and
 * stores it on the target. The two age views and tv_right get debouncing listeners that all
 * forward to target.onClick, which tells them apart by view id. unbind reverses all of this and
 * may run only once.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;

public class StationRequireActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private StationRequireActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View minAgeClickView;
    private View maxAgeClickView;
    private View rightClickView;

    /**
     * Uses the window's decor view as the root, so lookups search the whole window.
     */
    public StationRequireActivity_ViewBinding(StationRequireActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StationRequireActivity_ViewBinding(final StationRequireActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        View view;
        // A required lookup throws when the id is absent; the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.mEtMinAge, "field 'mEtMinAge' and method 'onClick'");
        // The same view becomes both the field and a click source.
        target.mEtMinAge = Utils.castView(view, R.id.mEtMinAge, "field 'mEtMinAge'", RTextView.class);
        minAgeClickView = view;
        // DebouncingOnClickListener drops a click that follows another one too closely, before
        // onClick applies its own AntiShake check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mEtMaxAge, "field 'mEtMaxAge' and method 'onClick'");
        target.mEtMaxAge = Utils.castView(view, R.id.mEtMaxAge, "field 'mEtMaxAge'", RTextView.class);
        maxAgeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRBtn1 = Utils.findRequiredViewAsType(source, R.id.mRBtn1, "field 'mRBtn1'", RRadioButton.class);
        target.mRBtn2 = Utils.findRequiredViewAsType(source, R.id.mRBtn2, "field 'mRBtn2'", RRadioButton.class);
        target.mRBtn3 = Utils.findRequiredViewAsType(source, R.id.mRBtn3, "field 'mRBtn3'", RRadioButton.class);
        target.mRGGender = Utils.findRequiredViewAsType(source, R.id.mRGGender, "field 'mRGGender'", RadioGroup.class);
        target.mRvEducation = Utils.findRequiredViewAsType(source, R.id.mRvEducation, "field 'mRvEducation'", RecyclerView.class);
        target.mTvItem = Utils.findRequiredViewAsType(source, R.id.mTvItem, "field 'mTvItem'", TextView.class);
        target.mEtOther = Utils.findRequiredViewAsType(source, R.id.mEtOther, "field 'mEtOther'", REditText.class);
        target.mTvLength = Utils.findRequiredViewAsType(source, R.id.mTvLength, "field 'mTvLength'", TextView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
        // tv_right gets only a click binding and no field.
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
        rightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StationRequireActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field so the activity holds no views after unbinding.
        target.mToolBar = null;
        target.mEtMinAge = null;
        target.mEtMaxAge = null;
        target.mRBtn1 = null;
        target.mRBtn2 = null;
        target.mRBtn3 = null;
        target.mRGGender = null;
        target.mRvEducation = null;
        target.mTvItem = null;
        target.mEtOther = null;
        target.mTvLength = null;
        target.mErrorPageView = null;
        target.mRlRoot = null;
        target.mScrollView = null;

        // Removes the listeners, whose anonymous classes capture target, so the views no longer
        // reach the activity.
        minAgeClickView.setOnClickListener(null);
        minAgeClickView = null;
        maxAgeClickView.setOnClickListener(null);
        maxAgeClickView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;
    }
}
