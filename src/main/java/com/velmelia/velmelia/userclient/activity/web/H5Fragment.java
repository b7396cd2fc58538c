/*
 * Hosts a WebView inside a fragment, set up with AgentWebActivity's shared settings and WebClient,
 * and loads the url passed in through newInstance's arguments. The host activity can call goBack
 * to step back through the web history; it returns false when there is nothing to go back to, so
 * the caller can handle back itself.
 */
package com.velmelia.velmelia.userclient.activity.web;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;

/**
 * 底部 tab 里的网页（企业端"产品服务"），goBack 让返回键先在网页内后退。
 */
public class H5Fragment extends BaseFragment {
    private WebView mWebView;

    public static H5Fragment newInstance(String url) {
        H5Fragment fragment = new H5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
        mWebView = rootView.findViewById(R.id.mWebView);
        AgentWebActivity.initWebView(mWebView);
        mWebView.setWebViewClient(new AgentWebActivity.WebClient(mActivity));
        // Without arguments or without a url the WebView stays blank.
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 网页能后退时后退并返回 true
     */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed together with the fragment's view; goBack checks for null
        // because it can be called when no view has been created.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
