/*
 * Connects a SalaryHomeActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id, stores it on the activity's fields, and routes clicks on seven views to the
 * activity's single onClick(View) handler. The clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. unbind undoes the construction and may
 * run only once: it clears the activity's view fields and the stored listeners.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class SalaryHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SalaryHomeActivity target;

  /**
   * Kept only so unbind can remove the click listener; each of the seven View fields below follows
   * the same pattern.
   */
  private View mTvBackView;

  private View mTvQuestionView;

  private View mTvWithdrawView;

  private View mTvSignInView;

  private View mTvQueryView;

  private View mLlGrandTotalView;

  private View mLlNewlyIncreasedView;

  public SalaryHomeActivity_ViewBinding(SalaryHomeActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public SalaryHomeActivity_ViewBinding(final SalaryHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the id is absent,
    // so the layout and these bindings must change together.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    mTvBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and passes the clicked view on, so
    // the shared onClick must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call; a view of the wrong
    // class fails here rather than at first use.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", RelativeLayout.class);
    target.mTvPersonMsg = Utils.findRequiredViewAsType(source, R.id.mTvPersonMsg, "field 'mTvPersonMsg'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.mTvQuestion, "field 'mTvQuestion' and method 'onClick'");
    target.mTvQuestion = Utils.castView(view, R.id.mTvQuestion, "field 'mTvQuestion'", TextView.class);
    mTvQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvInconformity = Utils.findRequiredViewAsType(source, R.id.mTvInconformity, "field 'mTvInconformity'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvWithdraw, "field 'mTvWithdraw' and method 'onClick'");
    target.mTvWithdraw = Utils.castView(view, R.id.mTvWithdraw, "field 'mTvWithdraw'", RTextView.class);
    mTvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGrandTotal = Utils.findRequiredViewAsType(source, R.id.mTvGrandTotal, "field 'mTvGrandTotal'", TextView.class);
    target.mTvNewlyIncreased = Utils.findRequiredViewAsType(source, R.id.mTvNewlyIncreased, "field 'mTvNewlyIncreased'", TextView.class);
    target.mTvSalaryPrice = Utils.findRequiredViewAsType(source, R.id.mTvSalaryPrice, "field 'mTvSalaryPrice'", TextView.class);
    target.mTvSalaryMsg = Utils.findRequiredViewAsType(source, R.id.mTvSalaryMsg, "field 'mTvSalaryMsg'", TextView.class);
    target.mTvHelper = Utils.findRequiredViewAsType(source, R.id.mTvHelper, "field 'mTvHelper'", TextView.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvSignIn, "field 'mTvSignIn' and method 'onClick'");
    target.mTvSignIn = Utils.castView(view, R.id.mTvSignIn, "field 'mTvSignIn'", RTextView.class);
    mTvSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMsgName = Utils.findRequiredViewAsType(source, R.id.mTvMsgName, "field 'mTvMsgName'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.mTvQuery, "field 'mTvQuery' and method 'onClick'");
    target.mTvQuery = Utils.castView(view, R.id.mTvQuery, "field 'mTvQuery'", RTextView.class);
    mTvQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.mLlItem, "field 'mLlItem'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    // These two containers are bound only for clicks: the activity gets no field for them, only
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.mLlGrandTotal, "method 'onClick'");
    mLlGrandTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlNewlyIncreased, "method 'onClick'");
    mLlNewlyIncreasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SalaryHomeActivity target = this.target;
    // A second unbind hits this check because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the views, so a destroyed layout is not held through
    // them.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mTvPersonMsg = null;
    target.mTvQuestion = null;
    target.mTvInconformity = null;
    target.mTvPrice = null;
    target.mTvWithdraw = null;
    target.mTvGrandTotal = null;
    target.mTvNewlyIncreased = null;
    target.mTvSalaryPrice = null;
    target.mTvSalaryMsg = null;
    target.mTvHelper = null;
    target.mTvItem1 = null;
    target.mTvSignIn = null;
    target.mTvMsgName = null;
    target.mTvQuery = null;
    target.mLlItem = null;
    target.mErrorPageView = null;

    // Listeners are removed before the references are dropped; each anonymous listener captures
    // target, so leaving it attached would keep the activity reachable from the view.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mTvQuestionView.setOnClickListener(null);
    mTvQuestionView = null;
    mTvWithdrawView.setOnClickListener(null);
    mTvWithdrawView = null;
    mTvSignInView.setOnClickListener(null);
    mTvSignInView = null;
    mTvQueryView.setOnClickListener(null);
    mTvQueryView = null;
    mLlGrandTotalView.setOnClickListener(null);
    mLlGrandTotalView = null;
    mLlNewlyIncreasedView.setOnClickListener(null);
    mLlNewlyIncreasedView = null;
  }
}
