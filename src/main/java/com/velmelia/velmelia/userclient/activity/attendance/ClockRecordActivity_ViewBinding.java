/*
 * Binds a clock-in record screen's views into a ClockRecordActivity: a toolbar, a month pager, two
 * sign-in blocks, a status row and the surrounding layouts. The constructor resolves every view
 * from the source root and assigns it directly to the activity's fields. It also attaches
 * debounced click listeners to two image views, both routed to the activity's onClick. unbind
 * undoes this once: it nulls every bound field and detaches those two listeners, and a second call
 * throws.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.calendar.view.MonthPager;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RView;

public class ClockRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what unbind uses to reject repeat
   * calls.
   */
  private ClockRecordActivity target;

  /**
   * Kept only so unbind can clear the listeners on the two clickable images.
   */
  private View mIvLeftView;
  private View mIvRightView;

  public ClockRecordActivity_ViewBinding(ClockRecordActivity target) {
    // Takes views from the activity's decor view, so it is valid only after the layout has been
    // inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public ClockRecordActivity_ViewBinding(final ClockRecordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here, naming the field from the quoted
    // text, so layout and field types must stay in step.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTvHours = Utils.findRequiredViewAsType(source, R.id.mTvHours, "field 'mTvHours'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.mTvDay, "field 'mTvDay'", TextView.class);
    target.rlAssResult = Utils.findRequiredViewAsType(source, R.id.rl_ass_result, "field 'rlAssResult'", RRelativeLayout.class);
    // The view is fetched uncast and kept, then cast to ImageView for the field; the raw reference
    // is what unbind later uses.
    view = Utils.findRequiredView(source, R.id.mIvLeft, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = Utils.castView(view, R.id.mIvLeft, "field 'mIvLeft'", ImageView.class);
    mIvLeftView = view;
    // Both clickable images share target.onClick, and the debouncing wrapper suppresses rapid
    // repeated taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.mTvDate, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvRight, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = Utils.castView(view, R.id.mIvRight, "field 'mIvRight'", ImageView.class);
    mIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The layout id is calendarView while the field is monthPager, so renaming either side means
    // updating this line by hand.
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'monthPager'", MonthPager.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mView1 = Utils.findRequiredViewAsType(source, R.id.mView1, "field 'mView1'", RView.class);
    target.mTvSignMsg1 = Utils.findRequiredViewAsType(source, R.id.mTvSignMsg1, "field 'mTvSignMsg1'", TextView.class);
    target.mTvItem1 = Utils.findRequiredViewAsType(source, R.id.mTvItem1, "field 'mTvItem1'", TextView.class);
    // Looked up without a type check, so any View subclass in the layout satisfies this field.
    target.mViewLine1 = Utils.findRequiredView(source, R.id.mViewLine1, "field 'mViewLine1'");
    target.mTvSignScope1 = Utils.findRequiredViewAsType(source, R.id.mTvSignScope1, "field 'mTvSignScope1'", TextView.class);
    target.mIvSignImage1 = Utils.findRequiredViewAsType(source, R.id.mIvSignImage1, "field 'mIvSignImage1'", RImageView.class);
    target.mLlSign1 = Utils.findRequiredViewAsType(source, R.id.mLlSign1, "field 'mLlSign1'", LinearLayout.class);
    target.mView2 = Utils.findRequiredViewAsType(source, R.id.mView2, "field 'mView2'", RView.class);
    target.mTvSignMsg2 = Utils.findRequiredViewAsType(source, R.id.mTvSignMsg2, "field 'mTvSignMsg2'", TextView.class);
    target.mViewLine2 = Utils.findRequiredView(source, R.id.mViewLine2, "field 'mViewLine2'");
    target.mTvSignScope2 = Utils.findRequiredViewAsType(source, R.id.mTvSignScope2, "field 'mTvSignScope2'", TextView.class);
    target.mIvSignImage2 = Utils.findRequiredViewAsType(source, R.id.mIvSignImage2, "field 'mIvSignImage2'", RImageView.class);
    target.mLlSign2 = Utils.findRequiredViewAsType(source, R.id.mLlSign2, "field 'mLlSign2'", LinearLayout.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.mIvStatus, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.mLlStatus, "field 'mLlStatus'", LinearLayout.class);
    target.mLlKaoqin = Utils.findRequiredViewAsType(source, R.id.mLlKaoqin, "field 'mLlKaoqin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClockRecordActivity target = this.target;
    // Stops a second unbind; the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so the guard above holds even if a later step
    // throws.
    this.target = null;

    target.mToolBar = null;
    target.mTvHours = null;
    target.mTvDay = null;
    target.rlAssResult = null;
    target.mIvLeft = null;
    target.mTvDate = null;
    target.mIvRight = null;
    target.monthPager = null;
    target.mErrorPageView = null;
    target.mView1 = null;
    target.mTvSignMsg1 = null;
    target.mTvItem1 = null;
    target.mViewLine1 = null;
    target.mTvSignScope1 = null;
    target.mIvSignImage1 = null;
    target.mLlSign1 = null;
    target.mView2 = null;
    target.mTvSignMsg2 = null;
    target.mViewLine2 = null;
    target.mTvSignScope2 = null;
    target.mIvSignImage2 = null;
    target.mLlSign2 = null;
    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mLlStatus = null;
    target.mLlKaoqin = null;

    // Detaching the listeners releases the closures holding target, letting the activity be
    // collected while these views live on.
    mIvLeftView.setOnClickListener(null);
    mIvLeftView = null;
    mIvRightView.setOnClickListener(null);
    mIvRightView = null;
  }
}
