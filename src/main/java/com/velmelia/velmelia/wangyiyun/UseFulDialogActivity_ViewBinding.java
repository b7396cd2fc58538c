/*
 * Connects the activity's layout views to its annotated fields and routes clicks on the close, add
 * and edit views to its onClick through debouncing listeners. The three clickable views are stored
 * so unbind can remove their listeners once the target's fields are cleared. unbind empties
 * everything and refuses a second call.
 */
package com.velmelia.velmelia.wangyiyun;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;

public class UseFulDialogActivity_ViewBinding implements Unbinder {
  private UseFulDialogActivity target;

  private View mIvCloseView;

  private View mLlAddView;

  private View mLlEditView;

  /**
   * The window's decor view is used as the root for every view lookup.
   */
  public UseFulDialogActivity_ViewBinding(UseFulDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UseFulDialogActivity_ViewBinding(final UseFulDialogActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the given description if the id is missing from the layout
    // or the view has the wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before handing the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLlAdd, "field 'mLlAdd' and method 'onClick'");
    target.mLlAdd = Utils.castView(view, R.id.mLlAdd, "field 'mLlAdd'", LinearLayout.class);
    mLlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlEdit, "field 'mLlEdit' and method 'onClick'");
    target.mLlEdit = Utils.castView(view, R.id.mLlEdit, "field 'mLlEdit'", LinearLayout.class);
    mLlEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlBottom1 = Utils.findRequiredViewAsType(source, R.id.mLlBottom1, "field 'mLlBottom1'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    UseFulDialogActivity target = this.target;
    // A cleared target marks bindings as gone, so a second unbind throws instead of working on
    // nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvClose = null;
    target.mRecyclerView1 = null;
    target.mLlAdd = null;
    target.mLlEdit = null;
    target.mLlBottom1 = null;
    target.mErrorPageView = null;

    // Listeners are removed through the stored views because the target's matching fields were
    // nulled just above.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mLlAddView.setOnClickListener(null);
    mLlAddView = null;
    mLlEditView.setOnClickListener(null);
    mLlEditView = null;
  }
}
