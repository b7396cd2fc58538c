/*
 * Shows one web page under a toolbar: a static start or startLink call puts the url and the
 * optional type and isShop values into the Intent, and onCreate reads them back. initView then
 * sets up the toolbar, WebView settings, link handler and title listener before loading the url.
 * The page title replaces the toolbar title, back steps through web history before closing, and
 * shop pages reload when the activity restarts. WebClient keeps http(s) links in the WebView and
 * passes other schemes to an outside app.
 */
package com.velmelia.velmelia.userclient.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

/**
 * 网页：标题栏 + WebView，加载 "url"，标题取网页标题。
 * type 为调用方传入的页面类型；isShop 为道具商城（页面内下单），回到页面时重新加载以显示最新状态。
 */
public class AgentWebActivity extends BaseActivity {
    private FraToolBar mToolBar;
    private WebView mWebView;

    /**
     * Null when the Intent has no "url" extra, and then nothing is loaded.
     */
    private String url;
    /**
     * Defaults to 0 when absent; this class only logs it.
     */
    private int type;
    private boolean isShop;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, AgentWebActivity.class);
        starter.putExtra("url", url);
        // Starting an activity from a non-Activity context, such as the application context,
        // throws unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    public static void start(Context context, String url, int type) {
        Intent starter = new Intent(context, AgentWebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("type", type);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * Only this overload sets "isShop"; the other launchers leave it false, so onRestart never
     * reloads for them.
     */
    public static void start(Context context, String url, int type, boolean isShop) {
        Intent starter = new Intent(context, AgentWebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("type", type);
        starter.putExtra("isShop", isShop);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * 协议链接（启动页的协议弹框里打开），requestCode 小于 0 时与 startActivity 相同
     */
    public static void startLink(Activity activity, String url, int type, int requestCode) {
        // The caller is always an Activity, so no NEW_TASK flag is needed; "isShop" is not set, so
        // this page never reloads on restart.
        Intent starter = new Intent(activity, AgentWebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("type", type);
        activity.startActivityForResult(starter, requestCode);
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
        type = getIntent().getIntExtra("type", 0);
        isShop = getIntent().getBooleanExtra("isShop", false);
        KLog.a("url=" + url + ",type=" + type);
        initView();
    }

    private void initView() {
        mToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initWebView(mWebView);
        // The client gets this Activity so it can look up and start outside apps for links that
        // are not http.
        mWebView.setWebViewClient(new WebClient(this));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null or empty title keeps whatever title the toolbar already shows.
                if (mToolBar != null && !TextUtils.isEmpty(title)) {
                    mToolBar.setTitle(title);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 网页的通用设置
     */
    static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //商城下单后回来刷新
        if (isShop && mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar back button also routes here, so both step back through web history and
        // close only on the first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * http(s) 在本页打开；其他协议（支付宝、微信、电话等）交给系统中能处理的应用
     */
    static class WebClient extends WebViewClient {
        private final Activity activity;

        WebClient(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the url itself; a null url is passed through
            // the same way.
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                // If no app handles the scheme, for example a tel: link on a device with no
                // dialer, nothing opens. True is still returned, so the WebView never tries to
                // load the link.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                KLog.a("e=" + e.getMessage());
            }
            return true;
        }
    }
}
