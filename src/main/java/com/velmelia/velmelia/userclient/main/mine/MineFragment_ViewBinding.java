/*
 * Binds views found under a source view into a MineFragment's fields and wires click handling,
 * then undoes both in unbind. The constructor looks up each required view by id and casts it to
 * the field's type. For ten of them it also keeps the view in a private field and attaches a
 * debouncing click listener that forwards to target.onViewClicked. unbind may run only once: it
 * nulls every fragment field, removes the ten listeners and drops the kept views, so neither
 * object still references the layout.
 */
package com.velmelia.velmelia.userclient.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.bannerView.BannerView;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private MineFragment target;

  /**
   * Each clickable view is also kept here, apart from the fragment's field, so unbind can still
   * remove its listener after the fragment fields are nulled.
   */
  private View mLlUnLoginView;

  private View mTvNameView;

  private View mLlAddView;

  private View mTvPerfectView;

  private View mTvNickItemView;

  private View mRlPersonalView;

  private View mIvHeadView;

  private View mTvSignView;

  private View mIvSetView;

  private View mTvAchievementView;

  /**
   * source is the root searched for every id. Utils.findRequiredView throws if an id is missing,
   * and the quoted description names the field and method in that error message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType combines lookup and cast for views that only need a field and no
    // click handling.
    target.mTvToLogin = Utils.findRequiredViewAsType(source, R.id.mTvToLogin, "field 'mTvToLogin'", TextView.class);
    View view;
    // A clickable view is found first and cast in a separate step, so the uncast view can be
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.mLlUnLogin, "field 'mLlUnLogin' and method 'onViewClicked'");
    target.mLlUnLogin = Utils.castView(view, R.id.mLlUnLogin, "field 'mLlUnLogin'", LinearLayout.class);
    mLlUnLoginView = view;
    // DebouncingOnClickListener blocks further clicks, on any view using it, until a posted
    // re-enable runs. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler here calls the same onViewClicked with the clicked view, so the
        // fragment has to tell the ten views apart from that argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvName, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.mTvName, "field 'mTvName'", TextView.class);
    mTvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvClassType and mLlName take no clicks, so they are bound in a single step without a kept
    // view.
    target.mIvClassType = Utils.findRequiredViewAsType(source, R.id.mIvClassType, "field 'mIvClassType'", ImageView.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.mLlName, "field 'mLlName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mLlAdd, "field 'mLlAdd' and method 'onViewClicked'");
    target.mLlAdd = Utils.castView(view, R.id.mLlAdd, "field 'mLlAdd'", LinearLayout.class);
    mLlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", TextView.class);
    target.mRvJobs = Utils.findRequiredViewAsType(source, R.id.mRvJobs, "field 'mRvJobs'", RecyclerView.class);
    target.mRlJobSearch = Utils.findRequiredViewAsType(source, R.id.mRlJobSearch, "field 'mRlJobSearch'", RelativeLayout.class);
    // mTvPerfect and mTvNickItem are cast to RTextView. The layout elements must be that type or a
    // subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.mTvPerfect, "field 'mTvPerfect' and method 'onViewClicked'");
    target.mTvPerfect = Utils.castView(view, R.id.mTvPerfect, "field 'mTvPerfect'", RTextView.class);
    mTvPerfectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvNickItem, "field 'mTvNickItem' and method 'onViewClicked'");
    target.mTvNickItem = Utils.castView(view, R.id.mTvNickItem, "field 'mTvNickItem'", RTextView.class);
    mTvNickItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlLogin = Utils.findRequiredViewAsType(source, R.id.mRlLogin, "field 'mRlLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mRlPersonal, "field 'mRlPersonal' and method 'onViewClicked'");
    target.mRlPersonal = Utils.castView(view, R.id.mRlPersonal, "field 'mRlPersonal'", RelativeLayout.class);
    mRlPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    mIvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = Utils.castView(view, R.id.mTvSign, "field 'mTvSign'", RTextView.class);
    mTvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSet, "field 'mIvSet' and method 'onViewClicked'");
    // mIvSet is cast to RTextView. Its layout element must be that widget type or a subclass, or
    // castView throws.
    target.mIvSet = Utils.castView(view, R.id.mIvSet, "field 'mIvSet'", RTextView.class);
    mIvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mView is bound as a plain View, so no cast is made and any widget type is accepted.
    target.mView = Utils.findRequiredView(source, R.id.mView, "field 'mView'");
    // The progress bar and the three text and circle pairs are bound for display only. None of
    // them gets a listener.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvText1 = Utils.findRequiredViewAsType(source, R.id.mTvText1, "field 'mTvText1'", TextView.class);
    target.mTvCircle1 = Utils.findRequiredViewAsType(source, R.id.mTvCircle1, "field 'mTvCircle1'", RTextView.class);
    target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.mTvText2, "field 'mTvText2'", TextView.class);
    target.mTvCircle2 = Utils.findRequiredViewAsType(source, R.id.mTvCircle2, "field 'mTvCircle2'", RTextView.class);
    target.mTvText3 = Utils.findRequiredViewAsType(source, R.id.mTvText3, "field 'mTvText3'", TextView.class);
    target.mTvCircle3 = Utils.findRequiredViewAsType(source, R.id.mTvCircle3, "field 'mTvCircle3'", RTextView.class);
    view = Utils.findRequiredView(source, R.id.mTvAchievement, "field 'mTvAchievement' and method 'onViewClicked'");
    target.mTvAchievement = Utils.castView(view, R.id.mTvAchievement, "field 'mTvAchievement'", RTextView.class);
    mTvAchievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views, including the custom BannerView and ErrorPageView, are bound only as
    // fields. Each cast checks the declared class.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mRelativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mRvData1 = Utils.findRequiredViewAsType(source, R.id.mRvData1, "field 'mRvData1'", RecyclerView.class);
    target.mRlTools1 = Utils.findRequiredViewAsType(source, R.id.mRlTools1, "field 'mRlTools1'", RRelativeLayout.class);
    target.mRvData2 = Utils.findRequiredViewAsType(source, R.id.mRvData2, "field 'mRvData2'", RecyclerView.class);
    target.mRlTools2 = Utils.findRequiredViewAsType(source, R.id.mRlTools2, "field 'mRlTools2'", RRelativeLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.mBannerView, "field 'mBannerView'", BannerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlTool1 = Utils.findRequiredViewAsType(source, R.id.mLlTool1, "field 'mLlTool1'", RLinearLayout.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mLlTool2 = Utils.findRequiredViewAsType(source, R.id.mLlTool2, "field 'mLlTool2'", RLinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvBottom = Utils.findRequiredViewAsType(source, R.id.mTvBottom, "field 'mTvBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable after this.target is cleared, so its fields can
    // still be nulled below.
    MineFragment target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before touching any field marks the binding as spent, even if a later step
    // throws.
    this.target = null;

    // Every field the constructor set on the fragment is nulled here, so the fragment holds no
    // bound view after unbind.
    target.mTvToLogin = null;
    target.mLlUnLogin = null;
    target.mTvName = null;
    target.mIvClassType = null;
    target.mLlName = null;
    target.mLlAdd = null;
    target.mTvItem1 = null;
    target.mRvJobs = null;
    target.mRlJobSearch = null;
    target.mTvPerfect = null;
    target.mTvNickItem = null;
    target.mRlLogin = null;
    target.mRlPersonal = null;
    target.mIvHead = null;
    target.mTvSign = null;
    target.mIvSet = null;
    target.mView = null;
    target.mProgressBar = null;
    target.mTvText1 = null;
    target.mTvCircle1 = null;
    target.mTvText2 = null;
    target.mTvCircle2 = null;
    target.mTvText3 = null;
    target.mTvCircle3 = null;
    target.mTvAchievement = null;
    target.mRelativeLayout = null;
    target.mRvData1 = null;
    target.mRlTools1 = null;
    target.mRvData2 = null;
    target.mRlTools2 = null;
    target.mBannerView = null;
    target.mRecyclerView = null;
    target.mLlTool1 = null;
    target.mRecyclerView2 = null;
    target.mLlTool2 = null;
    target.mErrorPageView = null;
    target.mRlRoot = null;
    target.mTvBottom = null;

    // Listeners are removed through the kept views, not the fragment fields, which are already
    // null. Each kept view is then dropped so this object stops referencing the layout too.
    mLlUnLoginView.setOnClickListener(null);
    mLlUnLoginView = null;
    mTvNameView.setOnClickListener(null);
    mTvNameView = null;
    mLlAddView.setOnClickListener(null);
    mLlAddView = null;
    mTvPerfectView.setOnClickListener(null);
    mTvPerfectView = null;
    mTvNickItemView.setOnClickListener(null);
    mTvNickItemView = null;
    mRlPersonalView.setOnClickListener(null);
    mRlPersonalView = null;
    mIvHeadView.setOnClickListener(null);
    mIvHeadView = null;
    mTvSignView.setOnClickListener(null);
    mTvSignView = null;
    mIvSetView.setOnClickListener(null);
    mIvSetView = null;
    // The ten listeners removed here match the ten set in the constructor. A new clickable view
    // needs a kept field, a listener and a removal in both methods.
    mTvAchievementView.setOnClickListener(null);
    mTvAchievementView = null;
  }
}
