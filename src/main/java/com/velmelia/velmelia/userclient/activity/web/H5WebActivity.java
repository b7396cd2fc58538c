/*
 * Full-screen web page with a toolbar: start packs url, type and title into the intent, onCreate
 * reads them back, and initView applies AgentWebActivity's shared WebView setup and client before
 * loading. The toolbar shows the given title, or the page's own title once it arrives if none was
 * given. Back walks the WebView history first and closes the screen only when no history is left.
 */
package com.velmelia.velmelia.userclient.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

/**
 * 内部 H5 页面（type 1）与支付宝红包页（type 2）。标题为传入的 title，为空时取网页标题。
 */
public class H5WebActivity extends BaseActivity {
    private FraToolBar mToolBar;
    private WebView mWebView;

    private String url;
    private String title;
    private int type;

    public static void start(Context context, String url, int type, String title) {
        Intent starter = new Intent(context, H5WebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("type", type);
        starter.putExtra("title", title);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_web);
        mToolBar = findViewById(R.id.mToolBar);
        mWebView = findViewById(R.id.mWebView);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // type defaults to 1 and is only logged here.
        type = getIntent().getIntExtra("type", 1);
        KLog.a("url=" + url + ",type=" + type);
        initView();
    }

    private void initView() {
        mToolBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        mToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back button through onBackPressed so it also steps back
                // through web history first.
                onBackPressed();
            }
        });
        AgentWebActivity.initWebView(mWebView);
        //红包页里的 alipays:// 链接交给支付宝
        mWebView.setWebViewClient(new AgentWebActivity.WebClient(this));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                super.onReceivedTitle(view, webTitle);
                // The page title is used only when no title was passed in; mToolBar is
                // null-checked because this callback comes from the WebView.
                if (mToolBar != null && TextUtils.isEmpty(title) && !TextUtils.isEmpty(webTitle)) {
                    mToolBar.setTitle(webTitle);
                }
            }
        });
        // An empty url leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Stops any load in progress before destroying the WebView.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
