/*
 * Binding for GuideV2Activity that sends clicks on the two choice images to target.onClick through
 * debouncing listeners. It keeps the views so that unbind can detach the listeners and drop the
 * references.
 */
package com.velmelia.velmelia;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideV2Activity_ViewBinding implements Unbinder {
  private GuideV2Activity target;

  private View viewApplyJob;

  private View viewEnterprise;

  public GuideV2Activity_ViewBinding(GuideV2Activity target) {
    // The single-argument form searches the window's decor view, which holds the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GuideV2Activity_ViewBinding(final GuideV2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the bound method in that error.
    view = Utils.findRequiredView(source, R.id.mIvApplyJob, "method 'onClick'");
    viewApplyJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvEnterprise, "method 'onClick'");
    viewEnterprise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideV2Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbinding.
    viewApplyJob.setOnClickListener(null);
    viewApplyJob = null;
    viewEnterprise.setOnClickListener(null);
    viewEnterprise = null;
  }
}
