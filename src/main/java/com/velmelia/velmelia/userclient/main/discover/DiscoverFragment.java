package com.velmelia.velmelia.userclient.main.discover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.base.ViewHolder;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverParticipateActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverSearchActivity;
import com.velmelia.velmelia.userclient.activity.discover.PublishActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.NearTheDatingActivity;
import com.velmelia.velmelia.userclient.activity.web.X5WebView;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.main.discover.fragment.DiscoverListFragment;
import com.velmelia.velmelia.userclient.main.home.adapter.InnerPagerAdapter;
import com.velmelia.velmelia.userclient.main.message.MessageHomeFragment;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.FileUtils;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class DiscoverFragment extends BaseFragment {
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mIvPublish)
    ImageView mIvPublish;
    @BindView(R.id.mIvSearch)
    ImageView mIvSearch;
    @BindView(R.id.mIvMore)
    ImageView mIvMore;
    @BindView(R.id.imgRefresh)
    ImageView imgRefresh;
    @BindView(R.id.rlDiscover)
    View rlDiscover;
    @BindView(R.id.tvNews)
    TextView tvNews;
    @BindView(R.id.tvDiscover)
    TextView tvDiscover;
    @BindView(R.id.webView)
    X5WebView mWebView;

    public boolean isSelectNews = true;
    private WebSettings webSettings;
    private String[] mTitles = {"推荐", "工友圈", "找老乡", "不懂就问", "推荐晒单"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(ViewHolder holder, View contentView, ViewGroup container) {
        setTitleTopMargin();
        initTab();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView("https://app.jobsite.example/news");
    }

    private void initTab() {
        if (isSelectNews) {
            tvNews.setBackground(getContext().getDrawable(R.drawable.shap_discover_content));
            tvNews.setTextColor(getContext().getColor(R.color.white));
            tvDiscover.setBackground(null);
            tvDiscover.setTextColor(getContext().getColor(R.color.colorPrimary));
            rlDiscover.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            imgRefresh.setVisibility(View.VISIBLE);
        } else {
            tvDiscover.setBackground(getContext().getDrawable(R.drawable.shap_discover_content));
            tvDiscover.setTextColor(getContext().getColor(R.color.white));
            tvNews.setBackground(null);
            tvNews.setTextColor(getContext().getColor(R.color.colorPrimary));
            rlDiscover.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            imgRefresh.setVisibility(View.GONE);
        }
    }

    /* loadUrl 加载WebView
    * */
    public void initWebView(String url) {
        // 开启绘图缓存
        mWebView.setDrawingCacheEnabled(true);
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.enableSendChat(getActivity());
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //开启运行同源Javascript区域中本地文件.
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        //缩放同步加载
        webSettings.setLoadWithOverviewMode(true);
        //优先渲染已经加载的内容
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置此属性，可任意比例缩放。
        webSettings.setUseWideViewPort(true);
        //设置是否支持缩放
        webSettings.setSupportZoom(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new GoodsDetailWebViewClient());
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                KLog.a("onReceivedTitle-title=" + title);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // 新窗口的链接在当前WebView中打开
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();
                if (data != null) {
                    mWebView.loadUrl(data);
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg, AcceptType);
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //获取图片的路径：
                            final String picUrl = hitTestResult.getExtra();
                            //下载图片到本地
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    KLog.a("picUrl=" + picUrl);
                                    FileUtils.url2bitmap(picUrl, getActivity());
                                }
                            }).start();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                    return true;
                }
                return false;
            }
        });
    }

    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mWebView != null) {
                mWebView.enableSendChat(getActivity());
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                mWebView.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    private int isLimit;

    @Override
    public void onResume() {
        //读取发布权限，有些可能会被限制
        super.onResume();
        isLimit = AppUtils.getLimit(mActivity);
        if (AppUtils.isLogin(mActivity) && !TextUtils.isEmpty(NimUIKit.getAccount())) {
            int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            KLog.a("unreadNum=" + unreadNum);
            EventBus.getDefault().post(new NetUtils.MessageEvent(MessageHomeFragment.class.getSimpleName(), unreadNum));
        }
    }

    private void getHaveParticipatein() {
        RetrofitManager.getInstance().getDefaultReq()
                .haveparticipatein()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<Integer>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<Integer> bean) {
                        if (bean != null) {
                            bean.getCode();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


    @Override
    protected void initData() {
        setTabTabLayout();
    }

    private void setTitleTopMargin() {
        int statusMargin = getStatusBarHeight();
        //设置bar 的内边距
        mLlTop.setPadding(0, (int) (statusMargin + CommonUtils.getDimens(R.dimen.y20)), 0, (int) CommonUtils.getDimens(R.dimen.y20));
    }

    private void setTabTabLayout() {
        setSortData();
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.notifyDataSetChanged();
        } else {
            InnerPagerAdapter adapter = new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
            mViewPager.setAdapter(adapter);
            mViewPager.setOffscreenPageLimit(5);
            mTabLayout.setViewPager(mViewPager);
            mTabLayout.onPageSelected(0);
        }
    }

    /**
     * 填充分类列表页
     */
    private void setSortData() {
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            DiscoverListFragment fragment = new DiscoverListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
    }


    public int getCurTab() {
        return mTabLayout == null ? -1 : mTabLayout.getCurrentTab();
    }


    @OnClick({R.id.mIvPublish, R.id.mIvSearch, R.id.mIvMore,R.id.mIvNearDating, R.id.imgRefresh, R.id.tvNews, R.id.tvDiscover})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            //检索
            case R.id.mIvSearch:
                DiscoverSearchActivity.start(mActivity);
                break;
            //发布
            case R.id.mIvPublish:
                //1是被禁言
                if (AppUtils.isLogin(mActivity)) {
                    if (isLimit == 1) {
                        ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
                    } else {
                        PublishActivity.start(mActivity);
                    }
                } else {
                    DefaultLoginActivity.start(mActivity);
                }
                break;
            //参与
            case R.id.mIvMore:
                if (AppUtils.isLogin(mActivity)) {
                    DiscoverParticipateActivity.start(mActivity);
                } else {
                    DefaultLoginActivity.start(mActivity);
                }
                break;
            //附近约会
            case R.id.mIvNearDating:
                if (AppUtils.isLogin(mActivity)) {
                    NearTheDatingActivity.start(mActivity);
                } else {
                    DefaultLoginActivity.start(mActivity);
                }
                break;
            case R.id.imgRefresh:
                if (mWebView != null) {
                    mWebView.reload();
                    ToastUtils.showShort("刷新成功");
                }
                break;
            case R.id.tvNews:
                isSelectNews = true;
                initTab();
                break;
            case R.id.tvDiscover:
                isSelectNews = false;
                initTab();
                break;
        }
    }
}
