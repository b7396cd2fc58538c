/*
 * Binds ClassifyActivity's four RecyclerViews, error page, toolbar, selection text, bottom bar and
 * search field by id, and wires the tv_right view to the activity's onClick. The clicked view is
 * kept in tvRightView so unbind can detach its listener. unbind then clears every field and may
 * run only once.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;

public class ClassifyActivity_ViewBinding implements Unbinder {
  private ClassifyActivity target;

  /**
   * Held only so that unbind can remove the click listener set on it.
   */
  private View tvRightView;

  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
    this.target = target;

    View view;
    target.mRvLeft = Utils.findRequiredViewAsType(source, R.id.mRvLeft, "field 'mRvLeft'", RecyclerView.class);
    target.mRvRight = Utils.findRequiredViewAsType(source, R.id.mRvRight, "field 'mRvRight'", RecyclerView.class);
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.mRvSelect, "field 'mRvSelect'", RecyclerView.class);
    target.mRvDown = Utils.findRequiredViewAsType(source, R.id.mRvDown, "field 'mRvDown'", RecyclerView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.mTvSelect, "field 'mTvSelect'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    // tv_right must exist even though no field holds it; the quoted text names the bound method in
    // the lookup error.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    tvRightView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks and passes the others to
    // target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassifyActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLeft = null;
    target.mRvRight = null;
    target.mRvSelect = null;
    target.mRvDown = null;
    target.mErrorPageView = null;
    target.mToolBar = null;
    target.mTvSelect = null;
    target.mLlBottom = null;
    target.mEtSearch = null;

    // Clearing the listener removes the path from the view back to the activity before the stored
    // view is dropped.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
