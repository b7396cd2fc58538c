/*
 * Wires CStationDetailActivity to its detail-page layout. The constructor looks up sixty views by
 * id into the activity's fields and gives eight views a click handler, and each handler forwards
 * to the single onViewClicked method. The eight clickable views are also kept in this binder's own
 * fields, so unbind can detach their listeners after the activity's fields are cleared. The binder
 * must be built after the content view exists and unbound at most once. unbind nulls the target
 * first, so a second call throws.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.materialratingbar.MaterialRatingBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.huanxin.flow.FlowTagLayout;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public class CStationDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  private CStationDetailActivity target;

  /**
   * Each clickable view is held here because unbind needs it to remove the listener.
   * mTvComplaintView is the only reference to the complaint view, which has no field on the
   * activity.
   */
  private View mTvBackView;
  private View mTvCollectView;
  private View mTvShareView;
  private View mClContent2View;
  private View mLlTalkView;
  private View mBtnCallView;
  private View mBtnPostView;
  private View mTvComplaintView;

  /**
   * Searches the window's decor view, so it only works once the activity's content view has been
   * set.
   */
  public CStationDetailActivity_ViewBinding(CStationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it. Every lookup throws
   * if its id is absent from source or the view has the wrong class, so a layout mismatch fails
   * here rather than leaving a null field.
   */
  public CStationDetailActivity_ViewBinding(final CStationDetailActivity target, View source) {
    this.target = target;

    // Shared scratch variable. Clickable views are first fetched untyped, so the same reference
    // can be cast into the field, stored for unbind and given a listener.
    View view;
    // The description names both the field and the method, and it only appears in the exception
    // message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    // Saved so that unbind can later call setOnClickListener(null) on this exact view.
    mTvBackView = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until it re-enables
    // clicks with a posted main-thread task, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through unchanged, so onViewClicked has to tell
        // the eight sources apart by their ids.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // mTvCollect and mTvShare are cast to RTextView, not TextView. The layout must declare that
    // class at these ids or castView throws.
    view = Utils.findRequiredView(source, R.id.mTvCollect, "field 'mTvCollect' and method 'onViewClicked'");
    target.mTvCollect = Utils.castView(view, R.id.mTvCollect, "field 'mTvCollect'", RTextView.class);
    mTvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvShare, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.mTvShare, "field 'mTvShare'", RTextView.class);
    mTvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mTvPositionName = Utils.findRequiredViewAsType(source, R.id.mTvPositionName, "field 'mTvPositionName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", TextView.class);
    target.mTvStructure = Utils.findRequiredViewAsType(source, R.id.mTvStructure, "field 'mTvStructure'", TextView.class);
    target.mTvConstituteContent = Utils.findRequiredViewAsType(source, R.id.mTvConstituteContent, "field 'mTvConstituteContent'", TextView.class);
    target.mTvConstitute = Utils.findRequiredViewAsType(source, R.id.mTvConstitute, "field 'mTvConstitute'", TextView.class);
    target.mTvItem2 = Utils.findRequiredViewAsType(source, R.id.mTvItem2, "field 'mTvItem2'", TextView.class);
    target.mRvStationRequire = Utils.findRequiredViewAsType(source, R.id.mRvStationRequire, "field 'mRvStationRequire'", RecyclerView.class);
    target.mTvItem3 = Utils.findRequiredViewAsType(source, R.id.mTvItem3, "field 'mTvItem3'", TextView.class);
    target.mTvStationDuty = Utils.findRequiredViewAsType(source, R.id.mTvStationDuty, "field 'mTvStationDuty'", TextView.class);
    target.mTvOtherContent = Utils.findRequiredViewAsType(source, R.id.mTvOtherContent, "field 'mTvOtherContent'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.mTvOther, "field 'mTvOther'", TextView.class);
    target.mTvItem4 = Utils.findRequiredViewAsType(source, R.id.mTvItem4, "field 'mTvItem4'", TextView.class);
    target.mTvStationTime = Utils.findRequiredViewAsType(source, R.id.mTvStationTime, "field 'mTvStationTime'", TextView.class);
    target.mTvItem5 = Utils.findRequiredViewAsType(source, R.id.mTvItem5, "field 'mTvItem5'", TextView.class);
    // The view at this id must be a FlowTagLayout, not a RecyclerView, or the bind throws.
    target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.mRvWelfare, "field 'mRvWelfare'", FlowTagLayout.class);
    target.mClContent1 = Utils.findRequiredViewAsType(source, R.id.mClContent1, "field 'mClContent1'", ConstraintLayout.class);
    // mView, mView2, mView3, mView4 and mCallView are bound as plain View with no cast, so any
    // view type at those ids is accepted.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    target.mTvItem6 = Utils.findRequiredViewAsType(source, R.id.mTvItem6, "field 'mTvItem6'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", RTextView.class);
    // Here the ConstraintLayout container itself gets the click handler, not a child of it.
    view = Utils.findRequiredView(source, R.id.mClContent2, "field 'mClContent2' and method 'onViewClicked'");
    target.mClContent2 = Utils.castView(view, R.id.mClContent2, "field 'mClContent2'", ConstraintLayout.class);
    mClContent2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mView3 = Utils.findRequiredView(source, R.id.mView3, "field 'mView3'");
    target.mTvItem7 = Utils.findRequiredViewAsType(source, R.id.mTvItem7, "field 'mTvItem7'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mClContent3 = Utils.findRequiredViewAsType(source, R.id.mClContent3, "field 'mClContent3'", ConstraintLayout.class);
    target.mView2 = Utils.findRequiredView(source, R.id.mView2, "field 'mView2'");
    target.mTvItem8 = Utils.findRequiredViewAsType(source, R.id.mTvItem8, "field 'mTvItem8'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", MaterialRatingBar.class);
    target.mTvEvaluation = Utils.findRequiredViewAsType(source, R.id.mTvEvaluation, "field 'mTvEvaluation'", RTextView.class);
    target.mTvAuthentication1 = Utils.findRequiredViewAsType(source, R.id.mTvAuthentication1, "field 'mTvAuthentication1'", RTextView.class);
    target.mTvAuthentication2 = Utils.findRequiredViewAsType(source, R.id.mTvAuthentication2, "field 'mTvAuthentication2'", RTextView.class);
    target.mClContent4 = Utils.findRequiredViewAsType(source, R.id.mClContent4, "field 'mClContent4'", ConstraintLayout.class);
    target.mView4 = Utils.findRequiredView(source, R.id.mView4, "field 'mView4'");
    target.mTvItem9 = Utils.findRequiredViewAsType(source, R.id.mTvItem9, "field 'mTvItem9'", TextView.class);
    target.mTvSafeMsg = Utils.findRequiredViewAsType(source, R.id.mTvSafeMsg, "field 'mTvSafeMsg'", TextView.class);
    target.mClContent5 = Utils.findRequiredViewAsType(source, R.id.mClContent5, "field 'mClContent5'", ConstraintLayout.class);
    // mBtnTalk is bound only as a field; the click handler is attached to mLlTalk below instead.
    target.mBtnTalk = Utils.findRequiredViewAsType(source, R.id.mBtnTalk, "field 'mBtnTalk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlTalk, "field 'mLlTalk' and method 'onViewClicked'");
    target.mLlTalk = Utils.castView(view, R.id.mLlTalk, "field 'mLlTalk'", LinearLayout.class);
    mLlTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCallView = Utils.findRequiredView(source, R.id.mCallView, "field 'mCallView'");
    view = Utils.findRequiredView(source, R.id.mBtnCall, "field 'mBtnCall' and method 'onViewClicked'");
    target.mBtnCall = Utils.castView(view, R.id.mBtnCall, "field 'mBtnCall'", TextView.class);
    mBtnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnPost, "field 'mBtnPost' and method 'onViewClicked'");
    target.mBtnPost = Utils.castView(view, R.id.mBtnPost, "field 'mBtnPost'", RTextView.class);
    mBtnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mRlRest = Utils.findRequiredViewAsType(source, R.id.mRlRest, "field 'mRlRest'", RelativeLayout.class);
    target.mRlFactor = Utils.findRequiredViewAsType(source, R.id.mRlFactor, "field 'mRlFactor'", RelativeLayout.class);
    target.mTvFactorContent = Utils.findRequiredViewAsType(source, R.id.mTvFactorContent, "field 'mTvFactorContent'", RTextView.class);
    target.mTvRestContent = Utils.findRequiredViewAsType(source, R.id.mTvRestContent, "field 'mTvRestContent'", RTextView.class);
    target.mRlPayroll = Utils.findRequiredViewAsType(source, R.id.mRlPayroll, "field 'mRlPayroll'", RelativeLayout.class);
    target.mTvPayrollContent = Utils.findRequiredViewAsType(source, R.id.mTvPayrollContent, "field 'mTvPayrollContent'", RTextView.class);
    target.mTvWelfare = Utils.findRequiredViewAsType(source, R.id.mTvWelfare, "field 'mTvWelfare'", TextView.class);
    target.mTvOtherWelfare = Utils.findRequiredViewAsType(source, R.id.mTvOtherWelfare, "field 'mTvOtherWelfare'", TextView.class);
    target.mTvOtherWelfareContent = Utils.findRequiredViewAsType(source, R.id.mTvOtherWelfareContent, "field 'mTvOtherWelfareContent'", TextView.class);
    // Bound only for its click. No activity field receives this view, so mTvComplaintView is the
    // only handle unbind can use.
    view = Utils.findRequiredView(source, R.id.mTvComplaint, "method 'onViewClicked'");
    mTvComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the member, so its fields can still be nulled
    // afterwards.
    CStationDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the member first means any later unbind call hits the check above and throws.
    this.target = null;

    // Nulls all sixty view fields, so the activity no longer holds its views; reading any of them
    // afterwards gives null.
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mTvCollect = null;
    target.mTvShare = null;
    target.mRelativeLayout = null;
    target.mTvPositionName = null;
    target.mTvPrice = null;
    target.mTvItem1 = null;
    target.mTvStructure = null;
    target.mTvConstituteContent = null;
    target.mTvConstitute = null;
    target.mTvItem2 = null;
    target.mRvStationRequire = null;
    target.mTvItem3 = null;
    target.mTvStationDuty = null;
    target.mTvOtherContent = null;
    target.mTvOther = null;
    target.mTvItem4 = null;
    target.mTvStationTime = null;
    target.mTvItem5 = null;
    target.mRvWelfare = null;
    target.mClContent1 = null;
    target.mView = null;
    target.mTvItem6 = null;
    target.mTvCity = null;
    target.mClContent2 = null;
    target.mView3 = null;
    target.mTvItem7 = null;
    target.mRecyclerView = null;
    target.mClContent3 = null;
    target.mView2 = null;
    target.mTvItem8 = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mRatingBar = null;
    target.mTvEvaluation = null;
    target.mTvAuthentication1 = null;
    target.mTvAuthentication2 = null;
    target.mClContent4 = null;
    target.mView4 = null;
    target.mTvItem9 = null;
    target.mTvSafeMsg = null;
    target.mClContent5 = null;
    target.mBtnTalk = null;
    target.mLlTalk = null;
    target.mCallView = null;
    target.mBtnCall = null;
    target.mBtnPost = null;
    target.mLlBottom = null;
    target.mErrorPageView = null;
    target.mRlRoot = null;
    target.mRlRest = null;
    target.mRlFactor = null;
    target.mTvFactorContent = null;
    target.mTvRestContent = null;
    target.mRlPayroll = null;
    target.mTvPayrollContent = null;
    target.mTvWelfare = null;
    target.mTvOtherWelfare = null;
    target.mTvOtherWelfareContent = null;

    // Listeners are removed through this binder's own references, because the activity's fields
    // were just nulled and the complaint view never had one. Removing them also drops each
    // anonymous listener's reference to the activity.
    mTvBackView.setOnClickListener(null);
    mTvBackView = null;
    mTvCollectView.setOnClickListener(null);
    mTvCollectView = null;
    mTvShareView.setOnClickListener(null);
    mTvShareView = null;
    mClContent2View.setOnClickListener(null);
    mClContent2View = null;
    mLlTalkView.setOnClickListener(null);
    mLlTalkView = null;
    mBtnCallView.setOnClickListener(null);
    mBtnCallView = null;
    mBtnPostView.setOnClickListener(null);
    mBtnPostView = null;
    // mTvComplaintView is non-null here whenever the constructor completed, because every required
    // lookup throws instead of returning null.
    mTvComplaintView.setOnClickListener(null);
    mTvComplaintView = null;
  }
}
