/*
 * Binds a BFilterActivity's views into its fields and sends taps on two buttons to the activity's
 * single onClick, then undoes all of it in unbind. The one-argument constructor uses the activity
 * window's decor view as the lookup root. Every lookup is required, so a missing id or a view of
 * the wrong type makes Utils throw while binding. The two clickable views are also kept here, so
 * unbind can still remove their listeners after the target's fields have been nulled. unbind works
 * once; a second call throws.
 */
package com.velmelia.velmelia.enterpriseclient.main.home;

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

public class BFilterActivity_ViewBinding implements Unbinder {
  private BFilterActivity target;

  /**
   * Held apart from the target's fields so unbind can reach these views to clear their listeners
   * after the target has been cleared.
   */
  private View mBtnReSstView;
  private View mBtnSureView;

  public BFilterActivity_ViewBinding(BFilterActivity target) {
    // The decor view is the root of the activity's window, so every id in the content layout can
    // be found below it.
    this(target, target.getWindow().getDecorView());
  }

  public BFilterActivity_ViewBinding(final BFilterActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.mRangeSeekBar, "field 'mRangeSeekBar'", RangeSeekBar.class);
    target.mRvGender = Utils.findRequiredViewAsType(source, R.id.mRvGender, "field 'mRvGender'", RecyclerView.class);
    target.mRvJobStatus = Utils.findRequiredViewAsType(source, R.id.mRvJobStatus, "field 'mRvJobStatus'", RecyclerView.class);
    target.mRvResume = Utils.findRequiredViewAsType(source, R.id.mRvResume, "field 'mRvResume'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    View view;
    // findRequiredView followed by castView gives an error message that names both the field and
    // the onClick method.
    view = Utils.findRequiredView(source, R.id.mBtnReSst, "field 'mBtnReSst' and method 'onClick'");
    target.mBtnReSst = Utils.castView(view, R.id.mBtnReSst, "field 'mBtnReSst'", RTextView.class);
    mBtnReSstView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same onClick, which must tell them apart by the view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnSure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.mBtnSure, "field 'mBtnSure'", RTextView.class);
    mBtnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    BFilterActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRangeSeekBar = null;
    target.mRvGender = null;
    target.mRvJobStatus = null;
    target.mRvResume = null;
    target.linearLayout = null;
    target.mBtnReSst = null;
    target.mBtnSure = null;
    target.mErrorPageView = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    mBtnReSstView.setOnClickListener(null);
    mBtnReSstView = null;
    mBtnSureView.setOnClickListener(null);
    mBtnSureView = null;
  }
}
