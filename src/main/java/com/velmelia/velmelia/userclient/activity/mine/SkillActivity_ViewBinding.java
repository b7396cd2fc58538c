/*
 * Attaches nine views of a SkillActivity layout to the activity's fields and routes clicks on one
 * more view, tv_right, to the activity's onClick through a debouncing listener. unbind clears
 * those fields and that listener, and it may run only once.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;

public class SkillActivity_ViewBinding implements Unbinder {
  private SkillActivity target;

  private View clickTvRight;

  /**
   * Uses the decor view as the lookup root, so this constructor needs the activity's layout to be
   * inflated already.
   */
  public SkillActivity_ViewBinding(SkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SkillActivity_ViewBinding(final SkillActivity target, View source) {
    this.target = target;

    View view;
    target.mRvLeft = Utils.findRequiredViewAsType(source, R.id.mRvLeft, "field 'mRvLeft'", RecyclerView.class);
    target.mRvRight = Utils.findRequiredViewAsType(source, R.id.mRvRight, "field 'mRvRight'", RecyclerView.class);
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.mRvSelect, "field 'mRvSelect'", RecyclerView.class);
    target.mRvDown = Utils.findRequiredViewAsType(source, R.id.mRvDown, "field 'mRvDown'", RecyclerView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.mTvSelect, "field 'mTvSelect'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.mLlBottom, "field 'mLlBottom'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    // tv_right is bound for its click only. The activity gets no field for it, so clickTvRight is
    // the only reference through which unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    clickTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SkillActivity target = this.target;
    // A null target means unbind already ran. Throwing here stops a second pass from calling
    // setOnClickListener on the nulled clickTvRight.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLeft = null;
    target.mRvRight = null;
    target.mRvSelect = null;
    target.mRvDown = null;
    target.mErrorPageView = null;
    target.mToolBar = null;
    target.mTvSelect = null;
    target.mLlBottom = null;
    target.mEtSearch = null;

    // Removing the listener drops the view's hold on the activity captured inside it.
    clickTvRight.setOnClickListener(null);
    clickTvRight = null;
  }
}
