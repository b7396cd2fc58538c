/*
 * Screen that fetches one agreement text by its integer type and shows it: getAgreementData shows
 * a loading view, asks the server, and on success puts the reply's title on the toolbar and its
 * HTML content into the WebView. On a network error it shows a no-network view whose button
 * repeats the same request. The subscription ends when the activity is destroyed.
 */
package com.velmelia.velmelia.userclient.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.RuleBean;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observer;

/**
 * 协议文本页：按协议类型（如 1012 用户协议）向服务器取标题和正文，正文按 HTML 显示。
 */
public class ParaTextActivity extends BaseActivity {
    private FraToolBar mToolBar;
    private WebView mWebView;
    private ErrorPageView mErrorPageView;

    private int type;

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ParaTextActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_para_text);
        mToolBar = findViewById(R.id.mToolBar);
        mWebView = findViewById(R.id.mWebView);
        mErrorPageView = findViewById(R.id.mErrorPageView);
        // A missing extra gives type 0, which is still sent to the server as is.
        type = getIntent().getIntExtra("type", 0);
        // Lets the toolbar's left button close the screen.
        mToolBar.setLeftFinish(this);
        getAgreementData();
    }

    private void getAgreementData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getAgreement(type)
                .compose(RxUtil.<RuleBean>rxSchedulerHelper())
                .compose(this.<RuleBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<RuleBean>() {
                    @Override
                    public void onCompleted() {
                        // The view is null-checked before the loading state is cleared.
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        // With no error view there is nothing to show, so the retry page is
                        // skipped.
                        if (mErrorPageView == null) {
                            return;
                        }
                        mErrorPageView.hideLoading();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                if (AntiShake.check(v.getId())) return;
                                // Retry reuses the same type because it is kept in a field.
                                getAgreementData();
                            }
                        });
                    }

                    @Override
                    public void onNext(RuleBean bean) {
                        // Replies that are not code 1 or have no data change nothing on screen;
                        // the loading view is still hidden by onCompleted.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            RuleBean.DataBean data = bean.getData();
                            mToolBar.setTitle(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                            // The content is loaded as an HTML string with a null base URL, using
                            // UTF-8; missing content renders an empty page.
                            mWebView.loadDataWithBaseURL(null, TextUtils.isEmpty(data.getContent()) ? "" : data.getContent(),
                                    "text/html", "utf-8", null);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView together with the activity.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
