/*
 * Binds MessageHomeFragment's views from its layout into the fragment's fields and sends taps on
 * the read button through a debounced listener to the fragment's onClick. The read-button view is
 * kept so that unbind, which may run only once, can detach its listener after nulling the fields.
 */
package com.velmelia.velmelia.userclient.main.message;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velmelia.velmelia.R;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageHomeFragment_ViewBinding implements Unbinder {
  private MessageHomeFragment target;

  private View mTvReadView;

  public MessageHomeFragment_ViewBinding(final MessageHomeFragment target, View source) {
    this.target = target;

    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    // mTvRead is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbind.
    View view = Utils.findRequiredView(source, R.id.mTvRead, "field 'mTvRead' and method 'onClick'");
    target.mTvRead = Utils.castView(view, R.id.mTvRead, "field 'mTvRead'", RTextView.class);
    mTvReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws if the id is missing or has another type, so the layout must hold all of
    // them.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageHomeFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
    target.mTvRead = null;
    target.mSmartRefreshLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    mTvReadView.setOnClickListener(null);
    mTvReadView = null;
  }
}
