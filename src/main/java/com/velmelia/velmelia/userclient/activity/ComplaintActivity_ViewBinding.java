/*
 * Wires the complaint screen's views into fields of a ComplaintActivity and routes clicks on the
 * post and upload views to its onClick method. The constructor looks up every view by resource id
 * from a root view and assigns it to the activity, and unbind later clears those fields and
 * listeners. Call unbind at most once per binding; a second call throws.
 */
package com.velmelia.velmelia.userclient.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.zhy.view.flowlayout.FlowLayout;

public class ComplaintActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private ComplaintActivity target;

  /**
   * Keeps the post view as a plain View so unbind can remove its click listener after the activity
   * field is nulled.
   */
  private View tvPostView;

  private View ivUploadView;

  /**
   * Binds against the window's decor view, so every id below must appear somewhere in the
   * activity's whole view tree.
   */
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception naming the field if the id is absent or the view
   * is not of the requested class, so a layout missing any view stops binding at that point.
   */
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mTvTopName = Utils.findRequiredViewAsType(source, R.id.mTvTopName, "field 'mTvTopName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvApplyPeople = Utils.findRequiredViewAsType(source, R.id.mTvApplyPeople, "field 'mTvApplyPeople'", TextView.class);
    target.mClContent1 = Utils.findRequiredViewAsType(source, R.id.mClContent1, "field 'mClContent1'", ConstraintLayout.class);
    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.mTextView1, "field 'mTextView1'", CheckBox.class);
    target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.mTextView2, "field 'mTextView2'", CheckBox.class);
    target.mFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.mFlowLayout1, "field 'mFlowLayout1'", FlowLayout.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.mTextView3, "field 'mTextView3'", CheckBox.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.mTextView4, "field 'mTextView4'", CheckBox.class);
    target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.mTextView5, "field 'mTextView5'", CheckBox.class);
    target.mTextView6 = Utils.findRequiredViewAsType(source, R.id.mTextView6, "field 'mTextView6'", CheckBox.class);
    target.mTextView7 = Utils.findRequiredViewAsType(source, R.id.mTextView7, "field 'mTextView7'", CheckBox.class);
    target.mTextView8 = Utils.findRequiredViewAsType(source, R.id.mTextView8, "field 'mTextView8'", CheckBox.class);
    target.mFlowLayout2 = Utils.findRequiredViewAsType(source, R.id.mFlowLayout2, "field 'mFlowLayout2'", RelativeLayout.class);
    target.mTextView9 = Utils.findRequiredViewAsType(source, R.id.mTextView9, "field 'mTextView9'", CheckBox.class);
    target.mTextView10 = Utils.findRequiredViewAsType(source, R.id.mTextView10, "field 'mTextView10'", CheckBox.class);
    target.mTextView11 = Utils.findRequiredViewAsType(source, R.id.mTextView11, "field 'mTextView11'", CheckBox.class);
    target.mFlowLayout3 = Utils.findRequiredViewAsType(source, R.id.mFlowLayout3, "field 'mFlowLayout3'", FlowLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", EditText.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.mTvLength, "field 'mTvLength'", TextView.class);
    // The view is fetched once and used three ways: cast into the field, kept for unbinding, and
    // given a listener.
    View view = Utils.findRequiredView(source, R.id.mTvPost, "field 'mTvPost' and method 'onClick'");
    target.mTvPost = Utils.castView(view, R.id.mTvPost, "field 'mTvPost'", TextView.class);
    tvPostView = view;
    // The debouncing listener drops clicks that arrive while a previous one is still being handled
    // and passes the rest to doClick, which forwards the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mEtContent1 = Utils.findRequiredViewAsType(source, R.id.mEtContent1, "field 'mEtContent1'", EditText.class);
    // The same local is reused for the upload view, so tvPostView must already hold the post view
    // at this point.
    view = Utils.findRequiredView(source, R.id.mIvUpload, "field 'mIvUpload' and method 'onClick'");
    target.mIvUpload = Utils.castView(view, R.id.mIvUpload, "field 'mIvUpload'", ImageView.class);
    ivUploadView = view;
    // Both views share one onClick method on the activity, which receives the clicked view and
    // must tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a failure in the steps below still leaves the binding marked as used.
    this.target = null;

    target.mToolBar = null;
    target.mTvTopName = null;
    target.mTvPrice = null;
    target.mTvApplyPeople = null;
    target.mClContent1 = null;
    target.mTextView1 = null;
    target.mTextView2 = null;
    target.mFlowLayout1 = null;
    target.mTextView3 = null;
    target.mTextView4 = null;
    target.mTextView5 = null;
    target.mTextView6 = null;
    target.mTextView7 = null;
    target.mTextView8 = null;
    target.mFlowLayout2 = null;
    target.mTextView9 = null;
    target.mTextView10 = null;
    target.mTextView11 = null;
    target.mFlowLayout3 = null;
    target.mEtContent = null;
    target.mTvLength = null;
    target.mTvPost = null;
    target.mErrorPageView = null;
    target.mEtContent1 = null;
    target.mIvUpload = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold a reference to it.
    tvPostView.setOnClickListener(null);
    tvPostView = null;
    ivUploadView.setOnClickListener(null);
    ivUploadView = null;
  }
}
