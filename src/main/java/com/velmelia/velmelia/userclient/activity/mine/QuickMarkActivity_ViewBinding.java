/*
 * Binds a QuickMarkActivity to its layout: the constructor finds each view by id under the given
 * root, casts it and stores it in the activity's fields. Four of those views (back, partner, frame
 * layout, add) also get click listeners that forward to target.onClick. unbind reverses this by
 * nulling the activity's view fields and detaching the four listeners, and it may run only once
 * per binder.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class QuickMarkActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private QuickMarkActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view; the other retained
   * views below exist for the same reason.
   */
  private View tvBackView;

  private View tvPartnerView;

  private View frameLayoutView;

  private View ivAddView;

  public QuickMarkActivity_ViewBinding(QuickMarkActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public QuickMarkActivity_ViewBinding(final QuickMarkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description names the field in that error.
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    View view;
    // The view is fetched once and reused for the typed field, the retained reference and the
    // listener, so all three refer to the same object.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once;
    // the clicked view is passed through so onClick can tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvPartner, "field 'mTvPartner' and method 'onClick'");
    target.mTvPartner = Utils.castView(view, R.id.mTvPartner, "field 'mTvPartner'", RTextView.class);
    tvPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.mTvMsg, "field 'mTvMsg'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout' and method 'onClick'");
    target.mFrameLayout = Utils.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'", RelativeLayout.class);
    frameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mIvQuickMark = Utils.findRequiredViewAsType(source, R.id.mIvQuickMark, "field 'mIvQuickMark'", ImageView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    view = Utils.findRequiredView(source, R.id.mIvAdd, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = Utils.castView(view, R.id.mIvAdd, "field 'mIvAdd'", RTextView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.mTvNick, "field 'mTvNick'", TextView.class);
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.mTvRank, "field 'mTvRank'", RTextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.mTvIntegral, "field 'mTvIntegral'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickMarkActivity target = this.target;
    // Calling unbind a second time throws instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorPageView = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvPartner = null;
    target.mIvMore = null;
    target.mTvMsg = null;
    target.mFrameLayout = null;
    target.mLlTitle = null;
    target.mIvQuickMark = null;
    target.mTvPhone = null;
    target.mIvHead = null;
    target.mIvAdd = null;
    target.mTvNick = null;
    target.mTvRank = null;
    target.mTvIntegral = null;

    // Each listener captures target, so removing it stops these views from keeping the activity
    // reachable after unbind.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvPartnerView.setOnClickListener(null);
    tvPartnerView = null;
    frameLayoutView.setOnClickListener(null);
    frameLayoutView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
