/*
 * Binds MessageFragment's views from its inflated layout. Each required view is looked up by id
 * and stored in one of the fragment's fields. The search row and the header row get debounced
 * click listeners that forward to the fragment's onViewClicked. Both clickable views are kept here
 * so that unbind can detach their listeners. unbind nulls the fragment's fields and may run only
 * once.
 */
package com.velmelia.velmelia.userclient.main.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View mRlSearchView;

  private View mLlHeadView;

  /**
   * A missing id, or a view of another type, makes the lookup throw, so the layout must contain
   * every id bound here.
   */
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.mLlTitle, "field 'mLlTitle'", LinearLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // This view is both stored in a field and given a listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.mRlSearch, "field 'mRlSearch' and method 'onViewClicked'");
    target.mRlSearch = Utils.castView(view, R.id.mRlSearch, "field 'mRlSearch'", RelativeLayout.class);
    mRlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // mLlHead gets no field in the fragment; only its listener is wired. The view is kept so that
    // unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.mLlHead, "method 'onViewClicked'");
    mLlHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
    target.mIvHead = null;
    target.mErrorPageView = null;
    target.mRecyclerView = null;
    target.mRlSearch = null;
    target.mSmartRefreshLayout = null;

    // The listeners are removed so that these views no longer reach the fragment through the
    // anonymous listeners.
    mRlSearchView.setOnClickListener(null);
    mRlSearchView = null;
    mLlHeadView.setOnClickListener(null);
    mLlHeadView = null;
  }
}
