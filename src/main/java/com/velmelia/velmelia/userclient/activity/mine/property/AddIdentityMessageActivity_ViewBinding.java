/*
 * Binds the identity-entry screen's views (name, ID number, expiry, nation, address, three
 * tappable views and error widgets) into AddIdentityMessageActivity fields. The next button and
 * both photo views forward taps to the activity's onClick. The one-argument constructor reads from
 * the window decor view, so it needs the layout set first. unbind clears the fields and listeners,
 * and it works only once.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;

public class AddIdentityMessageActivity_ViewBinding implements Unbinder {
  /**
   * When this is null the bindings are cleared, and unbind throws on the next call.
   */
  private AddIdentityMessageActivity target;

  /**
   * These keep the clickable views so that unbind can remove their listeners after the target
   * fields are gone.
   */
  private View mBtnNextView;

  private View mIvPhotographView;

  private View mIvPhotograph1View;

  public AddIdentityMessageActivity_ViewBinding(AddIdentityMessageActivity target) {
    // Uses the whole window as the search root; this fails if setContentView has not yet run.
    this(target, target.getWindow().getDecorView());
  }

  public AddIdentityMessageActivity_ViewBinding(final AddIdentityMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // Any required id missing from the layout makes the lookup throw, with the quoted field name
    // in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", EditText.class);
    target.etIdentityCard = Utils.findRequiredViewAsType(source, R.id.mEtIdentityCard, "field 'etIdentityCard'", EditText.class);
    target.mEtIdentityTime = Utils.findRequiredViewAsType(source, R.id.mEtIdentityTime, "field 'mEtIdentityTime'", EditText.class);
    target.mEtNation = Utils.findRequiredViewAsType(source, R.id.mEtNation, "field 'mEtNation'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.mEtAddress, "field 'mEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mBtnNext, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.mBtnNext, "field 'mBtnNext'", RTextView.class);
    mBtnNextView = view;
    // Debouncing stops a quick double tap on next from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both photo views go to the same onClick as the next button, so the handler has to branch on
    // the view id.
    view = Utils.findRequiredView(source, R.id.mIvPhotograph, "field 'mIvPhotograph' and method 'onClick'");
    target.mIvPhotograph = Utils.castView(view, R.id.mIvPhotograph, "field 'mIvPhotograph'", ImageView.class);
    mIvPhotographView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvPhotograph1, "field 'mIvPhotograph1' and method 'onClick'");
    target.mIvPhotograph1 = Utils.castView(view, R.id.mIvPhotograph1, "field 'mIvPhotograph1'", ImageView.class);
    mIvPhotograph1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two error buttons and the error page view get no listeners here.
    target.mBtnError1 = Utils.findRequiredViewAsType(source, R.id.mBtnError1, "field 'mBtnError1'", RTextView.class);
    target.mBtnError2 = Utils.findRequiredViewAsType(source, R.id.mBtnError2, "field 'mBtnError2'", RTextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    AddIdentityMessageActivity target = this.target;
    // A second unbind fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEtName = null;
    target.etIdentityCard = null;
    target.mEtIdentityTime = null;
    target.mEtNation = null;
    target.mEtAddress = null;
    target.mBtnNext = null;
    target.mIvPhotograph = null;
    target.mIvPhotograph1 = null;
    target.mBtnError1 = null;
    target.mBtnError2 = null;
    target.mErrorPageView = null;

    // Listeners are removed through the saved views, since the target's fields were nulled just
    // above.
    mBtnNextView.setOnClickListener(null);
    mBtnNextView = null;
    mIvPhotographView.setOnClickListener(null);
    mIvPhotographView = null;
    mIvPhotograph1View.setOnClickListener(null);
    mIvPhotograph1View = null;
  }
}
