/*
 * Connects a DiscoverFragment to the views of its layout and later releases them. The constructor
 * looks each view up by resource id in source, casts it to the type of the matching fragment field
 * and stores it there. For clickable views it also installs a listener that forwards the click to
 * target.onClick, and it keeps its own reference to each of those views. That reference lets
 * unbind, which may run at most once, remove the listeners and then null both the fragment's
 * fields and its own.
 */
package com.velmelia.velmelia.userclient.main.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.activity.web.X5WebView;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind treats null here as proof of an earlier call.
   */
  private DiscoverFragment target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View mIvPublishView;
  private View mIvSearchView;
  private View mIvMoreView;
  private View imgRefreshView;
  private View tvNewsView;
  private View tvDiscoverView;
  private View mIvNearDatingView;

  /**
   * Runs on the main thread. Each required lookup throws if source lacks the id or the view has
   * the wrong type, so a layout that drops or retypes one of these views fails here instead of
   * leaving a null field.
   */
  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.mLlTop, "field 'mLlTop'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // Reused for each clickable view, so the cast field, the saved reference and the listener all
    // point to the same object.
    View view;
    view = Utils.findRequiredView(source, R.id.mIvPublish, "field 'mIvPublish' and method 'onClick'");
    target.mIvPublish = Utils.castView(view, R.id.mIvPublish, "field 'mIvPublish'", ImageView.class);
    mIvPublishView = view;
    // The debouncing listener ignores further clicks until its re-enable step runs on the main
    // thread, so rapid repeat taps reach onClick once. All seven listeners call the same onClick,
    // which has to tell the views apart by its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSearch, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = Utils.castView(view, R.id.mIvSearch, "field 'mIvSearch'", ImageView.class);
    mIvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvMore, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
    mIvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRefresh, "field 'imgRefresh' and method 'onClick'");
    target.imgRefresh = Utils.castView(view, R.id.imgRefresh, "field 'imgRefresh'", ImageView.class);
    imgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View, with no cast and no listener.
    target.rlDiscover = Utils.findRequiredView(source, R.id.rlDiscover, "field 'rlDiscover'");
    view = Utils.findRequiredView(source, R.id.tvNews, "field 'tvNews' and method 'onClick'");
    target.tvNews = Utils.castView(view, R.id.tvNews, "field 'tvNews'", TextView.class);
    tvNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDiscover, "field 'tvDiscover' and method 'onClick'");
    target.tvDiscover = Utils.castView(view, R.id.tvDiscover, "field 'tvDiscover'", TextView.class);
    tvDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id is webView but the fragment field is mWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
    // Only a listener is attached here and no fragment field receives this view, so the fragment
    // sees it only as the argument to onClick.
    view = Utils.findRequiredView(source, R.id.mIvNearDating, "method 'onClick'");
    mIvNearDatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclass overrides must call this. Because target is cleared first, a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the layout's views; these fields stay null until a new
    // binding is made.
    target.mLlTop = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIvPublish = null;
    target.mIvSearch = null;
    target.mIvMore = null;
    target.imgRefresh = null;
    target.rlDiscover = null;
    target.tvNews = null;
    target.tvDiscover = null;
    target.mWebView = null;

    // Removing each listener drops the view's link back to target through the listener before the
    // saved reference is cleared.
    mIvPublishView.setOnClickListener(null);
    mIvPublishView = null;
    mIvSearchView.setOnClickListener(null);
    mIvSearchView = null;
    mIvMoreView.setOnClickListener(null);
    mIvMoreView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    tvNewsView.setOnClickListener(null);
    tvNewsView = null;
    tvDiscoverView.setOnClickListener(null);
    tvDiscoverView = null;
    mIvNearDatingView.setOnClickListener(null);
    mIvNearDatingView = null;
  }
}
