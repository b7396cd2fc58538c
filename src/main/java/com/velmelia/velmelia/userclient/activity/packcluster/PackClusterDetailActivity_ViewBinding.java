/*
 * Binds the views of the detail screen's layout to the view fields of PackClusterDetailActivity
 * and sends clicks on twelve of those views to the activity's single onViewClicked(View) handler.
 * Construction looks up each view by id under a root view, casts it to the type the field expects,
 * and stores the reference in the activity. For clickable views it also keeps the view in a field
 * of its own and attaches a debouncing listener. unbind() undoes all of this once, clearing the
 * activity's fields and detaching every listener so the activity and its views can be released.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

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
import com.velmelia.velmelia.widget.timer.AutoRollRecyclerView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

/**
 * Implements butterknife's Unbinder so the activity can hold one object whose unbind() releases
 * everything bound in the constructor; each field assigned here must also be cleared in unbind()
 * or the view would outlive the binding.
 */
public class PackClusterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses a null value here to detect
   * a second call.
   */
  private PackClusterDetailActivity target;

  /**
   * This and the following View fields keep only the views that received click listeners, so
   * unbind() can remove those listeners even after the activity's own fields have been nulled.
   */
  private View backView;

  private View collectView;

  private View shareView;

  private View clContent2View;

  private View llTalkView;

  private View llCallView;

  private View btnPostView;

  private View btnPackView;

  private View awardView;

  private View allView;

  private View postView;

  private View complaintView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window;
   * this only works once the activity has set its content view, otherwise the first required
   * lookup fails.
   */
  public PackClusterDetailActivity_ViewBinding(PackClusterDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root searched for every id; each lookup here is required, so a layout
   * missing any of these ids, or holding one with an incompatible type, makes construction throw
   * rather than leave a field null.
   */
  public PackClusterDetailActivity_ViewBinding(final PackClusterDetailActivity target,
      View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view: it is found once, cast into the activity
    // field, saved for unbind(), and then given its listener.
    View view;
    // The description string names both the field and the handler method so that a missing-view
    // error says what the lookup was for.
    view = Utils.findRequiredView(source, R.id.mTvBack, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = Utils.castView(view, R.id.mTvBack, "field 'mTvBack'", TextView.class);
    backView = view;
    // Every clickable view shares onViewClicked, so the handler must tell them apart by the view
    // passed in, typically by its id. DebouncingOnClickListener drops a repeated click that comes
    // in before an earlier one has been fully handled, which guards against a fast double tap, for
    // example on the collect or share buttons, running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed are found and cast in one call and get no listener, so
    // unbind() only has to null their activity fields.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvCollect, "field 'mTvCollect' and method 'onViewClicked'");
    target.mTvCollect = Utils.castView(view, R.id.mTvCollect, "field 'mTvCollect'", RTextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvShare, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.mTvShare, "field 'mTvShare'", RTextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields from here down to mClContent1 are bound in layout order; their order does not
    // matter to correctness because each lookup is independent of the others.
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
    // mRvWelfare is cast to FlowTagLayout, not to a RecyclerView as its name might suggest, so the
    // layout must declare that id with a FlowTagLayout or a subclass of it.
    target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.mRvWelfare, "field 'mRvWelfare'", FlowTagLayout.class);
    target.mClContent1 = Utils.findRequiredViewAsType(source, R.id.mClContent1, "field 'mClContent1'", ConstraintLayout.class);
    // mView, mView2, mView3, mView4 and mVPack are fetched without a cast, so any View type under
    // those ids is accepted.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    target.mTvItem6 = Utils.findRequiredViewAsType(source, R.id.mTvItem6, "field 'mTvItem6'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", RTextView.class);
    // A whole ConstraintLayout section is clickable here, so a tap anywhere inside it that no
    // child consumes reaches onViewClicked with this container as the argument.
    view = Utils.findRequiredView(source, R.id.mClContent2, "field 'mClContent2' and method 'onViewClicked'");
    target.mClContent2 = Utils.castView(view, R.id.mClContent2, "field 'mClContent2'", ConstraintLayout.class);
    clContent2View = view;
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
    target.mBtnTalk = Utils.findRequiredViewAsType(source, R.id.mBtnTalk, "field 'mBtnTalk'", TextView.class);
    // mLlTalk and mLlCall are the clickable containers; the mBtnTalk and mBtnCall text views bound
    // beside them get no listener of their own, so taps on them reach the handler only through the
    // enclosing layout.
    view = Utils.findRequiredView(source, R.id.mLlTalk, "field 'mLlTalk' and method 'onViewClicked'");
    target.mLlTalk = Utils.castView(view, R.id.mLlTalk, "field 'mLlTalk'", LinearLayout.class);
    llTalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlCall, "field 'mLlCall' and method 'onViewClicked'");
    target.mLlCall = Utils.castView(view, R.id.mLlCall, "field 'mLlCall'", LinearLayout.class);
    llCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBtnCall = Utils.findRequiredViewAsType(source, R.id.mBtnCall, "field 'mBtnCall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtnPost, "field 'mBtnPost' and method 'onViewClicked'");
    target.mBtnPost = Utils.castView(view, R.id.mBtnPost, "field 'mBtnPost'", RTextView.class);
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnPack, "field 'mBtnPack' and method 'onViewClicked'");
    target.mBtnPack = Utils.castView(view, R.id.mBtnPack, "field 'mBtnPack'", RTextView.class);
    btnPackView = view;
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
    target.mIvPack = Utils.findRequiredViewAsType(source, R.id.mIvPack, "field 'mIvPack'", RTextView.class);
    target.mTvRestContent = Utils.findRequiredViewAsType(source, R.id.mTvRestContent, "field 'mTvRestContent'", RTextView.class);
    target.mRlPayroll = Utils.findRequiredViewAsType(source, R.id.mRlPayroll, "field 'mRlPayroll'", RelativeLayout.class);
    target.mTvPayrollContent = Utils.findRequiredViewAsType(source, R.id.mTvPayrollContent, "field 'mTvPayrollContent'", RTextView.class);
    target.mTvWelfare = Utils.findRequiredViewAsType(source, R.id.mTvWelfare, "field 'mTvWelfare'", TextView.class);
    target.mTvOtherWelfare = Utils.findRequiredViewAsType(source, R.id.mTvOtherWelfare, "field 'mTvOtherWelfare'", TextView.class);
    target.mTvOtherWelfareContent = Utils.findRequiredViewAsType(source, R.id.mTvOtherWelfareContent, "field 'mTvOtherWelfareContent'", TextView.class);
    target.mTvPack = Utils.findRequiredViewAsType(source, R.id.mTvPack, "field 'mTvPack'", TextView.class);
    // mTvAward, mTvAll and mTvPost follow the same pattern as the earlier buttons: they are kept
    // in awardView, allView and postView, which unbind() later clears.
    view = Utils.findRequiredView(source, R.id.mTvAward, "field 'mTvAward' and method 'onViewClicked'");
    target.mTvAward = Utils.castView(view, R.id.mTvAward, "field 'mTvAward'", RTextView.class);
    awardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAll, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.mTvAll, "field 'mTvAll'", RTextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRecyclerView1 must be an AutoRollRecyclerView in the layout; the plain RecyclerView class
    // would fail the cast.
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", AutoRollRecyclerView.class);
    // mRlPack is typed as LinearLayout despite its name, so the layout view with that id must be a
    // LinearLayout.
    target.mRlPack = Utils.findRequiredViewAsType(source, R.id.mRlPack, "field 'mRlPack'", LinearLayout.class);
    target.mLlPack = Utils.findRequiredViewAsType(source, R.id.mLlPack, "field 'mLlPack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvPost, "field 'mTvPost' and method 'onViewClicked'");
    target.mTvPost = Utils.castView(view, R.id.mTvPost, "field 'mTvPost'", RTextView.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVPack = Utils.findRequiredView(source, R.id.mVPack, "field 'mVPack'");
    // mTvComplaint is bound for its click only: the activity gets no field for it, so
    // complaintView is the sole reference kept, and unbind() has no activity field to clear for
    // it.
    view = Utils.findRequiredView(source, R.id.mTvComplaint, "method 'onViewClicked'");
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once, after which the activity's view fields are null and any code
   * still using them would hit a NullPointerException.
   */
  @Override
  public void unbind() {
    PackClusterDetailActivity target = this.target;
    // A second call finds target already null and fails here, before touching any field, instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so that a later call is rejected by the check above.
    this.target = null;

    // The list of nulled fields mirrors the constructor's assignments one for one; a view field
    // added to the constructor needs a matching line here.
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
    target.mLlCall = null;
    target.mBtnCall = null;
    target.mBtnPost = null;
    target.mBtnPack = null;
    target.mLlBottom = null;
    target.mErrorPageView = null;
    target.mRlRoot = null;
    target.mRlRest = null;
    target.mRlFactor = null;
    target.mTvFactorContent = null;
    target.mIvPack = null;
    target.mTvRestContent = null;
    target.mRlPayroll = null;
    target.mTvPayrollContent = null;
    target.mTvWelfare = null;
    target.mTvOtherWelfare = null;
    target.mTvOtherWelfareContent = null;
    target.mTvPack = null;
    target.mTvAward = null;
    target.mTvAll = null;
    target.mRecyclerView1 = null;
    target.mRlPack = null;
    target.mLlPack = null;
    target.mTvPost = null;
    target.mVPack = null;

    // Each listener is an anonymous class that captures the activity, so it is detached before the
    // reference is dropped; otherwise a view that outlived the binding would keep the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    clContent2View.setOnClickListener(null);
    clContent2View = null;
    llTalkView.setOnClickListener(null);
    llTalkView = null;
    llCallView.setOnClickListener(null);
    llCallView = null;
    btnPostView.setOnClickListener(null);
    btnPostView = null;
    btnPackView.setOnClickListener(null);
    btnPackView = null;
    awardView.setOnClickListener(null);
    awardView = null;
    allView.setOnClickListener(null);
    allView = null;
    postView.setOnClickListener(null);
    postView = null;
    // complaintView is cleared like the others although the activity never held a field for it,
    // since this binding's own reference is the only one to release.
    complaintView.setOnClickListener(null);
    complaintView = null;
  }
}
