/*
 * Connects the views of the enterprise personal info screen to the fields of an
 * EnterprisePersonalInfoActivity, and sends taps on its editable rows to that activity's onClick.
 * The constructor looks up each view under a root view and stores it in the matching activity
 * field. For nine rows it also keeps a private reference and sets a debouncing click listener.
 * Each lookup is required and fails if the view is absent or has another type, so the layout must
 * be in place before construction. unbind reverses both steps exactly once.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class EnterprisePersonalInfoActivity_ViewBinding implements Unbinder {
    private EnterprisePersonalInfoActivity target;

    /**
     * Each of these nine fields keeps one row that got a click listener, so unbind can detach it;
     * they are written only in the constructor and read only in unbind.
     */
    private View view7f090400;
    private View view7f090401;
    private View view7f0903ec;
    private View view7f0903d5;
    private View view7f0903ff;
    private View view7f09042c;
    private View view7f0903fa;
    private View view7f090404;
    private View view7f0903df;

    /**
     * Uses the window's decor view as the search root, so the whole activity layout is searched;
     * setContentView must already have run.
     */
    public EnterprisePersonalInfoActivity_ViewBinding(EnterprisePersonalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binding walks the rows in order. Each clickable row is looked up once with findRequiredView,
     * cast to its field type, stored, and given a listener. The description strings only appear in
     * the exception raised when a view is missing or has the wrong type.
     */
    public EnterprisePersonalInfoActivity_ViewBinding(final EnterprisePersonalInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.mTvTx = Utils.findRequiredViewAsType(source, R.id.mTvTx, "field 'mTvTx'", TextView.class);
        target.mIvCirclePerson = Utils.findRequiredViewAsType(source, R.id.mIvCirclePerson, "field 'mIvCirclePerson'", RImageView.class);
        // A clickable row serves both as a field and as a click source, so it gets a single lookup
        // followed by castView instead of findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.mRlPersonHead, "field 'mRlPersonHead' and method 'onClick'");
        target.mRlPersonHead = Utils.castView(view, R.id.mRlPersonHead, "field 'mRlPersonHead'", RelativeLayout.class);
        view7f090400 = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // handled, then passes the view to the activity's single onClick, which must tell rows
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPersonInfoName = Utils.findRequiredViewAsType(source, R.id.mTvPersonInfoName, "field 'mTvPersonInfoName'", TextView.class);
        target.mIvPerson1 = Utils.findRequiredViewAsType(source, R.id.mIvPerson1, "field 'mIvPerson1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mRlPersonName, "field 'mRlPersonName' and method 'onClick'");
        target.mRlPersonName = Utils.castView(view, R.id.mRlPersonName, "field 'mRlPersonName'", RelativeLayout.class);
        view7f090401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.mTvGender, "field 'mTvGender'", TextView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.mIvGender, "field 'mIvGender'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mRlGender, "field 'mRlGender' and method 'onClick'");
        target.mRlGender = Utils.castView(view, R.id.mRlGender, "field 'mRlGender'", RelativeLayout.class);
        view7f0903ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvBirthplace = Utils.findRequiredViewAsType(source, R.id.mTvBirthplace, "field 'mTvBirthplace'", TextView.class);
        target.mIvBirthplace = Utils.findRequiredViewAsType(source, R.id.mIvBirthplace, "field 'mIvBirthplace'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mRlBirthplace, "field 'mRlBirthplace' and method 'onClick'");
        target.mRlBirthplace = Utils.castView(view, R.id.mRlBirthplace, "field 'mRlBirthplace'", RelativeLayout.class);
        view7f0903d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPersonDate = Utils.findRequiredViewAsType(source, R.id.mTvPersonDate, "field 'mTvPersonDate'", TextView.class);
        target.mIvPerson2 = Utils.findRequiredViewAsType(source, R.id.mIvPerson2, "field 'mIvPerson2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mRlPersonBirthday, "field 'mRlPersonBirthday' and method 'onClick'");
        target.mRlPersonBirthday = Utils.castView(view, R.id.mRlPersonBirthday, "field 'mRlPersonBirthday'", RelativeLayout.class);
        view7f0903ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
        target.mIvPerson3 = Utils.findRequiredViewAsType(source, R.id.mIvPerson3, "field 'mIvPerson3'", ImageView.class);
        // The phone row is bound as a field only and gets no listener, so taps on it never reach
        // onClick and it has no entry among the kept row views.
        target.mRlPhone = Utils.findRequiredViewAsType(source, R.id.mRlPhone, "field 'mRlPhone'", RelativeLayout.class);
        target.mTvVX = Utils.findRequiredViewAsType(source, R.id.mTvVX, "field 'mTvVX'", TextView.class);
        target.mIvVX = Utils.findRequiredViewAsType(source, R.id.mIvVX, "field 'mIvVX'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mRlVX, "field 'mRlVX' and method 'onClick'");
        target.mRlVX = Utils.castView(view, R.id.mRlVX, "field 'mRlVX'", RelativeLayout.class);
        view7f09042c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mIvName = Utils.findRequiredViewAsType(source, R.id.mIvName, "field 'mIvName'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mRlName, "field 'mRlName' and method 'onClick'");
        target.mRlName = Utils.castView(view, R.id.mRlName, "field 'mRlName'", RelativeLayout.class);
        view7f0903fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.mTvPosition, "field 'mTvPosition'", TextView.class);
        target.mIvProfessional = Utils.findRequiredViewAsType(source, R.id.mIvProfessional, "field 'mIvProfessional'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mRlPosition, "field 'mRlPosition' and method 'onClick'");
        // This row is cast to LinearLayout while the other clickable rows are RelativeLayout; the
        // activity field's type must match or castView throws.
        target.mRlPosition = Utils.castView(view, R.id.mRlPosition, "field 'mRlPosition'", LinearLayout.class);
        view7f090404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCompanyMsg = Utils.findRequiredViewAsType(source, R.id.mTvCompanyMsg, "field 'mTvCompanyMsg'", TextView.class);
        target.mIvJobStatus1 = Utils.findRequiredViewAsType(source, R.id.mIvJobStatus1, "field 'mIvJobStatus1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mRlCompanyMsg, "field 'mRlCompanyMsg' and method 'onClick'");
        target.mRlCompanyMsg = Utils.castView(view, R.id.mRlCompanyMsg, "field 'mRlCompanyMsg'", RelativeLayout.class);
        view7f0903df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The error page and root layout are bound last, and neither gets a listener.
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    }

    /**
     * Must run at most once; a second call finds the target already null and throws.
     */
    @Override
    public void unbind() {
        EnterprisePersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before anything else means a repeat call fails fast even if a later
        // step throws.
        this.target = null;

        // Nulling every field lets the views be released while the activity object lives on; any
        // activity code touching these fields after unbind sees null.
        target.mToolBar = null;
        target.mTvTx = null;
        target.mIvCirclePerson = null;
        target.mRlPersonHead = null;
        target.mTvPersonInfoName = null;
        target.mIvPerson1 = null;
        target.mRlPersonName = null;
        target.mTvGender = null;
        target.mIvGender = null;
        target.mRlGender = null;
        target.mTvBirthplace = null;
        target.mIvBirthplace = null;
        target.mRlBirthplace = null;
        target.mTvPersonDate = null;
        target.mIvPerson2 = null;
        target.mRlPersonBirthday = null;
        target.mTvPhone = null;
        target.mIvPerson3 = null;
        target.mRlPhone = null;
        target.mTvVX = null;
        target.mIvVX = null;
        target.mRlVX = null;
        target.mTvItem1 = null;
        target.mTvName = null;
        target.mIvName = null;
        target.mRlName = null;
        target.mTvPosition = null;
        target.mIvProfessional = null;
        target.mRlPosition = null;
        target.mTvCompanyMsg = null;
        target.mIvJobStatus1 = null;
        target.mRlCompanyMsg = null;
        target.mErrorPageView = null;
        target.mRlRoot = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener, and then the kept reference is dropped.
        view7f090400.setOnClickListener(null);
        view7f090400 = null;
        view7f090401.setOnClickListener(null);
        view7f090401 = null;
        view7f0903ec.setOnClickListener(null);
        view7f0903ec = null;
        view7f0903d5.setOnClickListener(null);
        view7f0903d5 = null;
        view7f0903ff.setOnClickListener(null);
        view7f0903ff = null;
        view7f09042c.setOnClickListener(null);
        view7f09042c = null;
        view7f0903fa.setOnClickListener(null);
        view7f0903fa = null;
        view7f090404.setOnClickListener(null);
        view7f090404 = null;
        view7f0903df.setOnClickListener(null);
        view7f0903df = null;
    }
}
