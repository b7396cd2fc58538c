/*
 * Looks up views in a fragment's inflated layout by resource id and stores them in that fragment's
 * fields. It also attaches click handlers to five of those views, all forwarding to the fragment's
 * single onClick. The constructor does every lookup and cast in one pass, and a missing id or a
 * view of the wrong class throws at once. The views carrying handlers are also kept in fields of
 * this binder, so unbind can detach the handlers later. unbind reverses everything and may run
 * only once per binder.
 */
package com.velmelia.velmelia.enterpriseclient.main.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public class EnterpriseMineFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses null here to detect a second
   * call.
   */
  private EnterpriseMineFragment target;

  /**
   * Kept only so unbind can remove the click listeners; the matching fragment fields are cleared
   * separately.
   */
  private View headClickView;
  private View personMsgClickView;
  private View unLoginClickView;
  private View setClickView;
  private View attestationClickView;

  public EnterpriseMineFragment_ViewBinding(final EnterpriseMineFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source, and the description string is what appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onClick'");
    target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", RImageView.class);
    headClickView = view;
    // Repeated clicks in quick succession are filtered out before the event reaches the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same onClick, so the fragment must tell them apart
        // by the view passed in, typically by its id.
        target.onClick(p0);
      }
    });
    // Fields without click handling are looked up and cast in a single call.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvStationName = Utils.findRequiredViewAsType(source, R.id.mTvStationName, "field 'mTvStationName'", TextView.class);
    target.mTvAuthentication = Utils.findRequiredViewAsType(source, R.id.mTvAuthentication, "field 'mTvAuthentication'", RTextView.class);
    target.mTvAuthentication1 = Utils.findRequiredViewAsType(source, R.id.mTvAuthentication1, "field 'mTvAuthentication1'", RTextView.class);
    target.mLlName = Utils.findRequiredViewAsType(source, R.id.mLlName, "field 'mLlName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvPersonMsg, "field 'mTvPersonMsg' and method 'onClick'");
    target.mTvPersonMsg = Utils.castView(view, R.id.mTvPersonMsg, "field 'mTvPersonMsg'", RTextView.class);
    personMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlLogin = Utils.findRequiredViewAsType(source, R.id.mRlLogin, "field 'mRlLogin'", RelativeLayout.class);
    target.mTvToLogin = Utils.findRequiredViewAsType(source, R.id.mTvToLogin, "field 'mTvToLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLlUnLogin, "field 'mLlUnLogin' and method 'onClick'");
    target.mLlUnLogin = Utils.castView(view, R.id.mLlUnLogin, "field 'mLlUnLogin'", LinearLayout.class);
    unLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSet, "field 'mIvSet' and method 'onClick'");
    // The view under this id must be an RTextView, or the cast throws.
    target.mIvSet = Utils.castView(view, R.id.mIvSet, "field 'mIvSet'", RTextView.class);
    setClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three RecyclerViews are only bound here, and no adapter or layout manager is set in this
    // class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlTool1 = Utils.findRequiredViewAsType(source, R.id.mLlTool1, "field 'mLlTool1'", RLinearLayout.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView3, "field 'mRecyclerView3'", RecyclerView.class);
    target.mLlTool2 = Utils.findRequiredViewAsType(source, R.id.mLlTool2, "field 'mLlTool2'", RLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mRrAttestation, "field 'mRrAttestation' and method 'onClick'");
    target.mRrAttestation = Utils.castView(view, R.id.mRrAttestation, "field 'mRrAttestation'", RRelativeLayout.class);
    attestationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAttestation = Utils.findRequiredViewAsType(source, R.id.mTvAttestation, "field 'mTvAttestation'", RTextView.class);
    target.mTvAttestationContent = Utils.findRequiredViewAsType(source, R.id.mTvAttestationContent, "field 'mTvAttestationContent'", RTextView.class);
    target.mTvBottom = Utils.findRequiredViewAsType(source, R.id.mTvBottom, "field 'mTvBottom'", TextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is already nulled.
    EnterpriseMineFragment target = this.target;
    // A second unbind on the same binder fails here instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views of a layout that is being
    // torn down.
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvStationName = null;
    target.mTvAuthentication = null;
    target.mTvAuthentication1 = null;
    target.mLlName = null;
    target.mTvPersonMsg = null;
    target.mRlLogin = null;
    target.mTvToLogin = null;
    target.mLlUnLogin = null;
    target.mIvSet = null;
    target.mRecyclerView = null;
    target.mLlTool1 = null;
    target.mRecyclerView2 = null;
    target.mRecyclerView3 = null;
    target.mLlTool2 = null;
    target.mRrAttestation = null;
    target.mTvAttestation = null;
    target.mTvAttestationContent = null;
    target.mTvBottom = null;
    target.mErrorPageView = null;

    // The listeners capture the fragment, so removing them cuts the link from the views back to
    // it.
    headClickView.setOnClickListener(null);
    headClickView = null;
    personMsgClickView.setOnClickListener(null);
    personMsgClickView = null;
    unLoginClickView.setOnClickListener(null);
    unLoginClickView = null;
    setClickView.setOnClickListener(null);
    setClickView = null;
    attestationClickView.setOnClickListener(null);
    attestationClickView = null;
  }
}
