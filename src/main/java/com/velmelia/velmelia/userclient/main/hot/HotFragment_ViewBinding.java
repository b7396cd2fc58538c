/*
 * Binds a HotFragment's views from a source view: five fields are filled with required lookups,
 * and three views get click listeners that all forward to the fragment's onViewClicked. unbind()
 * reverses this by nulling those fields and detaching the listeners. It may run only once per
 * binding, because it clears the stored target and fails if that target is already null.
 */
package com.velmelia.velmelia.userclient.main.hot;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  /**
   * These hold the three clickable views, which the fragment has no field for, so unbind can still
   * reach them to remove their listeners.
   */
  private View mLlRiXinView;
  private View mLlZhouXinView;
  private View mLlLinView;

  public HotFragment_ViewBinding(final HotFragment target, View source) {
    this.target = target;

    // Required lookups throw at construction when the id is absent or the view has a different
    // type, so a layout mismatch fails here instead of leaving a null field.
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.mLlTop, "field 'mLlTop'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mLlRiXin, "method 'onViewClicked'");
    mLlRiXinView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so onViewClicked does not fire twice for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlZhouXin, "method 'onViewClicked'");
    mLlZhouXinView = view;
    // This and the other listener use the same handler, so onViewClicked must tell the views apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlLin, "method 'onViewClicked'");
    mLlLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotFragment target = this.target;
    // Nulling target first makes any repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
    target.mLlTop = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mErrorPageView = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // fragment reachable after unbind.
    mLlRiXinView.setOnClickListener(null);
    mLlRiXinView = null;
    mLlZhouXinView.setOnClickListener(null);
    mLlZhouXinView = null;
    mLlLinView.setOnClickListener(null);
    mLlLinView = null;
  }
}
