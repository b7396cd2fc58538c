/*
 * Binds an EnterpriseHomeFragment's views from a root view supplied by the caller and sends taps
 * on three views to the fragment's one onClick. Several fields differ in name from their layout
 * ids, for example mRvTopPosition is found under mRecyclerView and viewRoot under rl_root.
 * mTvShaixuan gets only a click listener and no field. Every lookup is required, so a missing id
 * or a wrong view type throws during binding. unbind nulls sixteen target fields and removes the
 * three listeners, and a second call throws IllegalStateException.
 */
package com.velmelia.velmelia.enterpriseclient.main.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EnterpriseHomeFragment_ViewBinding implements Unbinder {
  private EnterpriseHomeFragment target;

  /**
   * These three references exist only so unbind can remove the click listeners; the fragment never
   * sees the mTvShaixuan view.
   */
  private View mRlShowView;
  private View imgChatView;
  private View mTvShaixuanView;

  /**
   * There is no one-argument form here, so the caller must pass the fragment's inflated root as
   * source.
   */
  public EnterpriseHomeFragment_ViewBinding(final EnterpriseHomeFragment target, View source) {
    this.target = target;

    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", LinearLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.mRlTop, "field 'mRlTop'", RelativeLayout.class);
    // The field is named mMErrorPageView but is found under the id mErrorPageView; renaming either
    // side breaks this lookup.
    target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
    target.mErrorPageView2 = Utils.findRequiredViewAsType(source, R.id.mErrorPageView2, "field 'mErrorPageView2'", ErrorPageView.class);
    // The id mRecyclerView binds to mRvTopPosition, and mSmartRefreshLayout on the next line binds
    // to mMSmartRefreshLayout.
    target.mRvTopPosition = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRvTopPosition'", RecyclerView.class);
    target.mMSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mMSmartRefreshLayout'", SmartRefreshLayout.class);
    // Typed as ViewGroup, so any layout class used for rl_root in the XML passes the type check.
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'viewRoot'", ViewGroup.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", Toolbar.class);
    View view;
    // mRlShow is bound both as a field and as a click source, so the error text names the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.mRlShow, "field 'mRlShow' and method 'onClick'");
    target.mRlShow = Utils.castView(view, R.id.mRlShow, "field 'mRlShow'", RelativeLayout.class);
    mRlShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvShow = Utils.findRequiredViewAsType(source, R.id.mIvShow, "field 'mIvShow'", ImageView.class);
    target.mIvService = Utils.findRequiredViewAsType(source, R.id.mIvService, "field 'mIvService'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgChat, "field 'imgChat' and method 'onClick'");
    target.imgChat = Utils.castView(view, R.id.imgChat, "field 'imgChat'", ImageView.class);
    imgChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method because no field is assigned from this view.
    view = Utils.findRequiredView(source, R.id.mTvShaixuan, "method 'onClick'");
    mTvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnterpriseHomeFragment target = this.target;
    // target is read into a local and then nulled, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddress = null;
    target.titleBar = null;
    target.mRlTop = null;
    target.mMErrorPageView = null;
    target.mErrorPageView2 = null;
    target.mRvTopPosition = null;
    target.mMSmartRefreshLayout = null;
    target.viewRoot = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.mToolBar = null;
    target.mRlShow = null;
    target.mIvShow = null;
    target.mIvService = null;
    target.imgChat = null;

    // Listeners are removed after the fields are nulled, using the references kept in this class.
    mRlShowView.setOnClickListener(null);
    mRlShowView = null;
    imgChatView.setOnClickListener(null);
    imgChatView = null;
    mTvShaixuanView.setOnClickListener(null);
    mTvShaixuanView = null;
  }
}
