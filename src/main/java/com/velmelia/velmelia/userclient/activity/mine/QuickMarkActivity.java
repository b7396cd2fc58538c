/*
 * Shows the user's own QR code card. On creation it asks the server for QR data, fills the profile
 * views and draws the QR bitmap, with a logo in the middle, into mIvQuickMark. A long press saves
 * the drawn code through FileUtils. A top-right popup offers messages, home, customer service and
 * a share dialog. Sharing only works after a successful load has set shareUrl. The partner buttons
 * open a web page whose URL carries a reordered login token plus the stored login name and phone.
 * jumpUrl and shareUrl are set during the load, and path is set during sharing; click handlers and
 * onDestroy read them later.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.mob.tools.utils.BitmapHelper;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.utils.tool.RxImageTool;
import com.syvevex.baselibrary.utils.tool.RxQRCode;
import com.syvevex.baselibrary.widget.popup.EasyPopup;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.MessageActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.QuickMarkBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.FileUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.ShareSDKUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.ShareDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observer;

/**
 * @Description: 我的二维码
 */
public class QuickMarkActivity extends BaseActivity {

    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvMore)
    ImageView mIvMore;
    @BindView(R.id.mTvMsg)
    RTextView mTvMsg;
    @BindView(R.id.mIvQuickMark)
    ImageView mIvQuickMark;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mTvNick)
    TextView mTvNick;
    @BindView(R.id.mTvRank)
    RTextView mTvRank;
    @BindView(R.id.mTvIntegral)
    TextView mTvIntegral;
    @BindView(R.id.mIvAdd)
    RTextView mIvAdd;
    @BindView(R.id.mTvPartner)
    RTextView mTvPartner;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mFrameLayout)
    RelativeLayout mFrameLayout;
    /**
     * Not bound by ButterKnife; initPop looks it up inside the popup's content view and hides it.
     */
    private RTextView mPopTvMsg;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Server share URL with the user id appended in setData; it stays null until a load succeeds,
     * and the share menu checks it before opening the dialog.
     */
    private String shareUrl;//分享链接
    /**
     * Partner page URL from the server; the partner and add buttons append token and login query
     * parameters to it.
     */
    private String jumpUrl;
    private String qrCodeImgUrl;

    /**
     * Built once in initPop and reused for every menu open; the shared click listener dismisses
     * it.
     */
    private EasyPopup easyPopup;
    /**
     * Replaced by a new dialog each time the share menu entry is tapped.
     */
    private ShareDialog shareDialog;

    /**
     * Starts this screen with no extras, so it reads all its data from the server and stored
     * preferences.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, QuickMarkActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_mark);
        // Binding must come before initView and assessData, because both touch the @BindView
        // fields.
        ButterKnife.bind(this);

        initView();
        assessData(); // 获取二维码
    }

    private void initView() {
        // Padding must be set before the popup and data load; it only depends on the bound title
        // layout.
        setTitleTopMargin();
        initPop();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        // The base-class switch returns false, so the immersive status bar comes from this direct
        // ImmersionBarUtil call instead.
        ImmersionBarUtil.setImmersive(this, true);
    }

    /**
     * 设置标题据顶部的边距
     */
    private void setTitleTopMargin() {
        // The title bar is padded down by the status bar height, so its content starts below the
        // status bar and not under it.
        int statusBarHeight = getStatusBarHeight();
        mLlTitle.setPadding(0, statusBarHeight, 0, 0);
    }

    private void assessData() {
        // The request runs asynchronously; the long-press listener is attached right away, so a
        // press before the QR is drawn saves whatever the view shows at that moment.
        getRecordDataList();

        // 长按保存图片
        mIvQuickMark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // When AntiShake.check returns true for this view id, the press is ignored.
                // Returning false leaves the long press unconsumed.
                if (AntiShake.check(view.getId())) {
                    return false;
                }
                mIvQuickMark.buildDrawingCache(true);/*调用这个方法后，系统就开始在控件内部自动创建缓存图片*/
                mIvQuickMark.buildDrawingCache();/*如果要获取到每次改变后的图片，这里就需要和上一个方法配合使用*/
                /*如果这里获取不到bitmap，最典型一个结论就是步骤写反了*/
                final Bitmap bitmap = mIvQuickMark.getDrawingCache();
                // The bitmap is already taken from the cache above, so caching is switched off
                // only after the capture.
                mIvQuickMark.setDrawingCacheEnabled(false);/*调用该方法后，系统就不再自动创建缓存图片了*/

                // The save callbacks may arrive off the main thread, so both post their toasts
                // through runOnUiThread.
                FileUtils.savePhotoName(mContext, bitmap, "rrwpmark",
                        new FileUtils.SaveResultCallback() {
                            @Override
                            public void onSavedSuccess(File file) {
                                QuickMarkActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort("二维码保存成功,快去分享吧~");
                                    }
                                });
                            }

                            @Override
                            public void onSavedFailed() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort("保存失败");
                                    }
                                });
                            }
                        });
                return false;
            }
        });
    }

    /**
     * 将bitmap 保存为file 关键代码
     *
     * @param bitmap
     */
    public void saveBitmapFile(Bitmap bitmap) {
        // Creates one directory level, temp, under external storage root before writing; mkdir
        // does not create missing parents.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/");
        if (!file.exists()) {
            file.mkdir();
        }
        // Always writes to the same file name, so each save overwrites the last one.
        File filePic = new File(Environment.getExternalStorageDirectory(), "/temp/mark.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePic));
            // JPEG at quality 100; the QR's white background survives because JPEG has no alpha.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            ToastUtils.showShort("保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败");
        }
    }

    /**
     * 获取我的二维码数据
     */
    private void getRecordDataList() {
        // The loading state is shown on each call, including retries from the error page, and is
        // hidden in onCompleted.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .buildQrCode()
                .compose(RxUtil.rxSchedulerHelper()) // 完成线程切换
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<QuickMarkBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e=" + e.toString());
                        // The error page's button calls this method again, which restarts the
                        // whole request with a fresh loading state.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                getRecordDataList();
                            }
                        });
                    }

                    @Override
                    public void onNext(QuickMarkBean bean) {
                        // A code of 1 is treated as success and fills the views; any other code
                        // only shows the server message, when it is non-empty, and leaves the
                        // fields unset.
                        if (bean.getCode() == 1) {
                            setData(bean.getData());
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 设置数据
     */
    private void setData(QuickMarkBean.DataBean data) {
        jumpUrl = data.getPartnerUrl();
        // The user id is concatenated directly, so the server share URL must already end where the
        // id belongs, for example a trailing "uid=" followed by id 42 gives "...uid=42".
        shareUrl = data.getShareUrl() + AppUtils.getUserId(mContext);
        GlideUtils.loadDefaultHead(mContext, data.getHeadimgurl(), mIvHead);
        mTvNick.setText(TextUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());
        // The rank badge is hidden when the role name is empty, so the layout does not show a
        // blank pill.
        mTvRank.setVisibility(TextUtils.isEmpty(data.getRoleName()) ? View.GONE : View.VISIBLE);
        mTvRank.setText(!TextUtils.isEmpty(data.getRoleName()) ? data.getRoleName() : "");
        // %d expects an integer integral value; 120 renders as "积分值：120".
        mTvIntegral.setText(String.format("积分值：%d", data.getIntegral()));
        // The phone view keeps its layout text when the number is empty; otherwise it shows the
        // result of RegexUtils.returnPhone.
        if (!TextUtils.isEmpty(data.getPhoneNum())) {
            mTvPhone.setText(RegexUtils.returnPhone(data.getPhoneNum()));
        }
        KLog.a("json=" + new Gson().toJson(data));
        KLog.a("json1=" + data.getCreateQRJson());
        // The server-built JSON string itself is the QR payload, not shareUrl.
        QrCodeGenerated(data.getCreateQRJson());
    }

    /**
     * 生成二维码图片
     *
     * @param content
     */
    private void QrCodeGenerated(String content) {
        // The pin icon bitmap is drawn as the centre logo of the code.
        Bitmap bmp = RxImageTool.getBitmap(R.mipmap.icon_pin);
        RxQRCode.builder(content)
                .backColor(Color.WHITE)
                .codeColor(Color.BLACK)
                .codeSide((int) CommonUtils.getDimens(R.dimen.x478))
                // 在二维码中间添加LOGO图案
                .setLogoBitmap(bmp)
                .into(mIvQuickMark);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // path is only filled by a QQ share, so the cache directory is deleted only after such a
        // share wrote a file there.
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteFile(ImageUtils.cachePath);
        }
    }

    @OnClick({R.id.mTvBack, R.id.mTvPartner, R.id.mFrameLayout, R.id.mIvAdd})
    public void onClick(View view) {
        // Repeated taps on the same id are dropped when AntiShake.check returns true, before any
        // branch runs.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mFrameLayout:
                showBlowPop(mIvMore);
                break;
            case R.id.mTvPartner:
            case R.id.mIvAdd:
                KLog.a("jumpUrl=" + jumpUrl);
                // The token is split into thirds by integer division and reassembled last, middle,
                // first. For example, length 10 gives a cut of 3: chars 7–9, then 3–6, then 0–2.
                String token = AppUtils.getCToken(mContext);
                // 令牌三段倒序拼接
                String substring = token.substring(token.length() - token.length() / 3, token.length());
                String substring1 = token.substring(token.length() / 3, token.length() - token.length() / 3);
                String substring2 = token.substring(0, token.length() / 3);
                String mToken = substring + substring1 + substring2;
                // Login name and mobile come from SPUtil with "" as the default, so missing values
                // still add empty parameters.
                String partnerUrl = jumpUrl + "&mt=" + mToken + "&xm=" + SPUtil.get(mContext, "loginName", "") + "&phone=" + SPUtil.get(mContext, "loginmobile", "");
                // The third argument, 1, is passed through to AgentWebActivity unchanged.
                AgentWebActivity.start(mContext, partnerUrl, 1);
                break;
            default:
                break;
        }
    }

    private void initPop() {
        // 创建弹窗
        easyPopup = (EasyPopup) EasyPopup.create()
                .setContentView(this, R.layout.layout_popup)
                .setWidth((int) CommonUtils.getDimens(R.dimen.x308))
                .setHeight((int) CommonUtils.getDimens(R.dimen.y410))
                .setFocusAndOutsideEnable(true)//设置焦点和外部的touch事件为true
                .apply();

        RLinearLayout mlLMsg = (RLinearLayout) easyPopup.findViewById(R.id.mlLMsg);
        mPopTvMsg = (RTextView) easyPopup.findViewById(R.id.mPopTvMsg);
        RLinearLayout mlLBackHome = (RLinearLayout) easyPopup.findViewById(R.id.mlLBackHome);
        RLinearLayout mlLServices = (RLinearLayout) easyPopup.findViewById(R.id.mlLServices);
        RLinearLayout mlLFeedback = (RLinearLayout) easyPopup.findViewById(R.id.mlLFeedback);
        RLinearLayout mlLShare = (RLinearLayout) easyPopup.findViewById(R.id.mlLShare);
        // The feedback row and the popup message counter are hidden, but the feedback row still
        // gets the shared listener below.
        mlLFeedback.setVisibility(View.GONE);
        mPopTvMsg.setVisibility(View.GONE);

        mlLMsg.setOnClickListener(onClickListener);
        mlLBackHome.setOnClickListener(onClickListener);
        mlLServices.setOnClickListener(onClickListener);
        mlLFeedback.setOnClickListener(onClickListener);
        mlLShare.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves all popup rows; whichever branch runs, the popup is dismissed at the
     * end.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mlLMsg:
                    MessageActivity.start(QuickMarkActivity.this);
                    break;
                case R.id.mlLBackHome:
                    // Opens the main screen on its "首页" tab and then closes this screen, so back
                    // does not return here.
                    MainActivity.start(QuickMarkActivity.this, "首页");
                    finish();
                    break;
                case R.id.mlLServices:
                    CustomServiceAndHelpActivity.start(mContext);
                    break;
                case R.id.mlLShare:
                    // Logged-out users are sent to login instead of sharing; break skips the share
                    // check but still reaches the dismiss below.
                    if (!AppUtils.isLogin(mContext)) {
                        DefaultLoginActivity.start(mContext);
                        break;
                    }
                    // shareUrl is non-empty only after setData ran, so the dialog does not open
                    // before a successful load.
                    if (!TextUtils.isEmpty(shareUrl)) {
                        showShareDialog();
                    }
                    break;
                default:
                    break;
            }
            easyPopup.dismiss();
        }
    };

    /**
     * 显示吹出PopupWindow
     */
    private void showBlowPop(View anchorView) {
        // Anchored to the more icon. The two int modes and the x20/y27 offsets go to EasyPopup
        // unchanged.
        easyPopup.showAtAnchorView(anchorView, 2, 4,
                (int) CommonUtils.getDimens(R.dimen.x20), (int) CommonUtils.getDimens(R.dimen.y27));
    }

    private void showShareDialog() {
        shareDialog = new ShareDialog(this);
        shareDialog.show();
        // This icon bitmap is decoded once per dialog and used as the thumbnail for every target
        // except the copy-link entry.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fenxiang);
        shareDialog.setOnShareListener(new ShareDialog.onShareListener() {
            @Override
            public void onShare(int type) {
                KLog.a("type=" + type);
                // The types are dialog-defined: 1 chat friend, 2 moments, 3 QQ, 4 Weibo, 5
                // DingTalk, 6 Alipay, 7 copy link; unknown types do nothing.
                switch (type) {
                    case 1:
                        //分享到微信
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            // imgPath is passed as it stands; it stays empty unless downLoadImg
                            // has filled it.
                            ShareSDKUtils.shareToWechat(Wechat.NAME, 4, "一起来用聘达人，超级棒", "求职、招聘、赚钱就用聘达人!", shareUrl, bm, imgPath, "", null);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 2:
                        //分享到朋友圈
                        if (ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                            ShareSDKUtils.shareToWechat(WechatMoments.NAME, 4, "一起来用聘达人，超级棒", "求职、招聘、赚钱就用聘达人!", shareUrl, bm, imgPath, "", null);
                        } else {
                            ToastUtils.showShort("请先安装微信");
                        }
                        break;
                    case 3:
                        //分享到QQ
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.tencent.mobileqq")) {
                            File file = null;
                            try {
                                // QQ gets a local file path, not a bitmap, so the icon is first
                                // written into ImageUtils.cachePath.
                                file = ImageUtils.convertToFile(bm, ImageUtils.cachePath, "velmelia");
                                // Stored in the field so onDestroy knows a cache file was written;
                                // if conversion throws, path keeps its previous value.
                                path = file.getAbsolutePath();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                            KLog.a("path=" + path);
                            ShareSDKUtils.shareToQQ("一起来用聘达人，超级棒", "求职、招聘、赚钱就用聘达人!", shareUrl, path, "", null);
                        } else {
                            ToastUtils.showShort("请先安装QQ");
                        }
                        break;
                    case 4:
                        //分享到微博
                        ShareSDKUtils.shareToSina("求职、招聘、赚钱就用聘达人!", shareUrl, bm, imgPath, "", null);
                        break;
                    case 5:
                        //分享钉钉
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.alibaba.android.rimet")) {
                            ShareSDKUtils.shareToDingding("一起来用聘达人，超级棒", "求职、招聘、赚钱就用聘达人!", shareUrl, bm, imgPath, "", null);
                        } else {
                            ToastUtils.showShort("请先安装钉钉");
                        }
                        break;
                    case 6:
                        //分享支付宝
                        if (ShareSDKUtils.uninstallSoftware(mContext, "com.eg.android.AlipayGphone")) {
                            ShareSDKUtils.shareToAlipay("一起来用聘达人，超级棒", "求职、招聘、赚钱就用聘达人!", shareUrl, bm, imgPath, "", null);
                        } else {
                            ToastUtils.showShort("请先安装支付宝");
                        }
                        break;
                    case 7:
                        //复制链接
                        if (!TextUtils.isEmpty(shareUrl)) {
                            DeviceUtils.coptyToClipBoard(mContext, shareUrl);
                            ToastUtils.showLong("链接复制成功,快去分享吧!~");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Image path passed to the share calls; it starts empty and only downLoadImg assigns it.
     */
    private String imgPath = "";

    /**
     * Local file for the QQ share, which onDestroy uses as its cleanup flag.
     */
    private String path = "";

    private String imageTranslateUri(int resId) {
        Resources r = getResources();
        Uri uri = Uri
                .parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + r.getResourcePackageName(resId)
                        + "/" + r.getResourceTypeName(resId)
                        + "/" + r.getResourceEntryName(resId));
        return uri.toString();
    }

    private void downLoadImg(final String imgUrl) {

        // The download runs on a plain background thread and writes imgPath when done; a failure
        // resets it to "" so share calls get an empty path rather than a stale one.
        new Thread() {
            @Override
            public void run() {
                try {
                    imgPath = BitmapHelper.downloadBitmap(MobSDK.getContext(), imgUrl);
                } catch (Throwable t) {
                    t.printStackTrace();
                    imgPath = "";
                }
            }
        }.start();
    }
}
