/*
 * Attaches a SignActivity's views and click handlers, and later detaches them. The two-argument
 * constructor finds each required view in the given source view by resource id and stores it in
 * the matching activity field. Three of those views also send their clicks through a debouncing
 * listener to the activity's single onClick method. Those three views are kept here as well, so
 * that unbind can remove their listeners after it nulls every activity field. unbind works once; a
 * second call throws.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Held only so unbind can remove this view's listener. The activity field for the same view is
   * nulled separately.
   */
  private View clickTvIntegralDetails;

  private View clickBtnSign;

  private View clickIvLuckyDraw;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the source view or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // The view is fetched raw and cast on the next line, not fetched in one typed call, because
    // the untyped view is also needed as the click target.
    view = Utils.findRequiredView(source, R.id.mTvIntegralDetails, "field 'mTvIntegralDetails' and method 'onClick'");
    target.mTvIntegralDetails = Utils.castView(view, R.id.mTvIntegralDetails, "field 'mTvIntegralDetails'", RTextView.class);
    clickTvIntegralDetails = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, then passes the clicked view to onClick. All three handlers share that one
    // onClick, so it must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mTvSignIntegral = Utils.findRequiredViewAsType(source, R.id.mTvSignIntegral, "field 'mTvSignIntegral'", TextView.class);
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.mTvSignIn, "field 'mTvSignIn'", TextView.class);
    target.mRvSign = Utils.findRequiredViewAsType(source, R.id.mRvSign, "field 'mRvSign'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mBtnSign, "field 'mBtnSign' and method 'onClick'");
    target.mBtnSign = Utils.castView(view, R.id.mBtnSign, "field 'mBtnSign'", Button.class);
    clickBtnSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSignIntegralPerson = Utils.findRequiredViewAsType(source, R.id.mTvSignIntegralPerson, "field 'mTvSignIntegralPerson'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mIvLuckyDraw, "field 'mIvLuckyDraw' and method 'onClick'");
    target.mIvLuckyDraw = Utils.castView(view, R.id.mIvLuckyDraw, "field 'mIvLuckyDraw'", ImageView.class);
    clickIvLuckyDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // A null target marks a binding already released. The check makes a repeat call fail at once
    // instead of calling setOnClickListener on click fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvIntegralDetails = null;
    target.mLlTitle = null;
    target.mErrorPageView = null;
    target.mTvSignIntegral = null;
    target.mTvSignIn = null;
    target.mRvSign = null;
    target.mBtnSign = null;
    target.mTvSignIntegralPerson = null;
    target.mRecyclerView = null;
    target.mIvLuckyDraw = null;

    // Clearing each listener removes the view's reference to the anonymous listener, which
    // captures the activity.
    clickTvIntegralDetails.setOnClickListener(null);
    clickTvIntegralDetails = null;
    clickBtnSign.setOnClickListener(null);
    clickBtnSign = null;
    clickIvLuckyDraw.setOnClickListener(null);
    clickIvLuckyDraw = null;
  }
}
