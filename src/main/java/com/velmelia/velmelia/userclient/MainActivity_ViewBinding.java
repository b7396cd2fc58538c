/*
 * Binds MainActivity's views by id and routes clicks on its five tab views to target.onClickView.
 * Each lookup throws with a message naming the field if the view is missing or has another type.
 * The tab views are kept here so that unbind can detach their listeners. unbind also nulls the
 * target's bound fields and may be called only once.
 */
package com.velmelia.velmelia.userclient;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.view.LottieTabView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View mMainTabView;

  private View mDealTabView;

  private View mHotTabView;

  private View mMsgTabView;

  private View mMineTabView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mLlMainNav = Utils.findRequiredViewAsType(source, R.id.mLlMainNav, "field 'mLlMainNav'", LinearLayout.class);
    target.mMainDrawerLayout = Utils.findRequiredViewAsType(source, R.id.mMainDrawerLayout, "field 'mMainDrawerLayout'", DrawerLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    View view;
    // The description string is used only in the exception raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.tab_view_main, "field 'mLottieMainTab' and method 'onClickView'");
    target.mLottieMainTab = Utils.castView(view, R.id.tab_view_main, "field 'mLottieMainTab'", LottieTabView.class);
    mMainTabView = view;
    // The debouncing listener ignores further clicks on any debounced view until a posted
    // re-enable runs on the main thread, so a rapid double tap reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view_deal, "field 'mLottieDealTab' and method 'onClickView'");
    target.mLottieDealTab = Utils.castView(view, R.id.tab_view_deal, "field 'mLottieDealTab'", LottieTabView.class);
    mDealTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view_hot, "field 'tab_view_hot' and method 'onClickView'");
    target.tab_view_hot = Utils.castView(view, R.id.tab_view_hot, "field 'tab_view_hot'", LottieTabView.class);
    mHotTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view_msg, "field 'mLottieMsgTab' and method 'onClickView'");
    target.mLottieMsgTab = Utils.castView(view, R.id.tab_view_msg, "field 'mLottieMsgTab'", LottieTabView.class);
    mMsgTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_view_mine, "field 'mLottieMineTab' and method 'onClickView'");
    target.mLottieMineTab = Utils.castView(view, R.id.tab_view_mine, "field 'mLottieMineTab'", LottieTabView.class);
    mMineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // A plain field lookup with no click handling.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMainNav = null;
    target.mMainDrawerLayout = null;
    target.mErrorPageView = null;
    target.flMain = null;
    target.mLottieMainTab = null;
    target.mLottieDealTab = null;
    target.tab_view_hot = null;
    target.mLottieMsgTab = null;
    target.mLottieMineTab = null;
    target.tabLayout = null;

    // Removing the anonymous listeners, which hold the target, stops these views from referencing
    // the activity.
    mMainTabView.setOnClickListener(null);
    mMainTabView = null;
    mDealTabView.setOnClickListener(null);
    mDealTabView = null;
    mHotTabView.setOnClickListener(null);
    mHotTabView = null;
    mMsgTabView.setOnClickListener(null);
    mMsgTabView = null;
    mMineTabView.setOnClickListener(null);
    mMineTabView = null;
  }
}
