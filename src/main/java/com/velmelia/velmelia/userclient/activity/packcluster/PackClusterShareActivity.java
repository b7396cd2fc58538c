/*
 * Loads one group by its groupId extra and shows the starter, position, salary range and state,
 * with a per-second countdown while the group is open. It also lets the user share a text code
 * that embeds the group id. getData passes a code-1 reply to setData, which saves it in packBean,
 * and the share button does nothing until then. showShareDialog builds the code with getShareWord
 * and copies it to the clipboard for every choice. It then either stops or shares a webpage
 * through ShareSDKUtils. setData cancels any running timer before starting a new one, and
 * onDestroy cancels it too.
 */
package com.velmelia.velmelia.userclient.activity.packcluster;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ruffian.library.widget.RTextView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.PackClusterBean;
import com.velmelia.velmelia.userclient.entity.SharePackBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.ShareSDKUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.Share_v2Dialog;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;

import rx.Observer;

/**
 * 邀请好友拼团：显示自己发起的拼团（还差几人、剩余时间），分享拼团口令。
 * 口令形如 "...&拼团口令@<groupId>@<word>&"，好友复制后打开应用由 BaseActivity.assesClipBoard 识别。
 */
public class PackClusterShareActivity extends BaseActivity {
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvPositionName;
    private TextView mTvPrice;
    private TextView mTvState;
    private TextView mTvTime;
    private RTextView mBtnShare;
    private ErrorPageView mErrorPageView;

    /**
     * Set to -1 when the extra is missing. The value is sent to getGroup unchanged.
     */
    private int groupId;
    private PackClusterBean packBean;
    /**
     * At most one timer runs at a time. Cancelling it in onDestroy stops ticks from touching views
     * after the page is gone.
     */
    private CountDownTimer countDownTimer;

    public static void start(Context context, int groupId) {
        Intent starter = new Intent(context, PackClusterShareActivity.class);
        starter.putExtra("groupId", groupId);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_cluster_share);
        groupId = getIntent().getIntExtra("groupId", -1);
        FraToolBar mToolBar = findViewById(R.id.mToolBar);
        mToolBar.setTitle("邀请好友拼团");
        mToolBar.setLeftFinish(this);
        mIvHead = findViewById(R.id.mIvHead);
        mTvName = findViewById(R.id.mTvName);
        mTvPositionName = findViewById(R.id.mTvPositionName);
        mTvPrice = findViewById(R.id.mTvPrice);
        mTvState = findViewById(R.id.mTvState);
        mTvTime = findViewById(R.id.mTvTime);
        mBtnShare = findViewById(R.id.mBtnShare);
        mErrorPageView = findViewById(R.id.mErrorPageView);
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) return;
                // Before the first successful load packBean is null, so the tap is ignored,
                // because getShareWord reads packBean without a check.
                if (packBean != null) showShareDialog();
            }
        });
        getData();
    }

    private void getData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getGroup(groupId)
                .compose(RxUtil.<SharePackBean>rxSchedulerHelper())
                .compose(this.<SharePackBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<SharePackBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        // Loading is hidden here because RxJava calls no onCompleted after
                        // onError.
                        mErrorPageView.hideLoading();
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                if (AntiShake.check(v.getId())) return;
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onNext(SharePackBean bean) {
                        // A null reply, another code or missing data leaves the views blank and
                        // packBean as it was, with no message.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setData(bean.getData());
                        }
                    }
                });
    }

    private void setData(PackClusterBean bean) {
        packBean = bean;
        GlideUtils.load(mContext, bean.getHeadImage(), mIvHead, R.mipmap.icon_touxiang100, R.mipmap.icon_touxiang100);
        // The ternary groups as isEmpty ? "" : (name + suffix), so an empty name blanks the whole
        // line, suffix included.
        mTvName.setText(TextUtils.isEmpty(bean.getRealName()) ? "" : bean.getRealName() + " 发起的拼团");
        PackClusterBean.ExtdataBean extdata = bean.getExtdata();
        // Without extdata, the position and salary views keep their layout text.
        if (extdata != null) {
            mTvPositionName.setText(TextUtils.isEmpty(extdata.getPositionName()) ? "" : extdata.getPositionName());
            // The salary bounds are joined as given. For example, 5000 and 8000 give
            // "5000-8000元/月".
            mTvPrice.setText(extdata.getSalaryBegin() + "-" + extdata.getSalaryEnd() + "元/月");
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both times come from the same reply, so the countdown follows the server clock.
        // CountDownTimer reads the difference as milliseconds: endTime 1,000,000 and nowTime
        // 940,000 give 60,000 ms, a one-minute countdown.
        long leftTime = bean.getEndTime() - bean.getNowTime();
        // Only state 0 with time left counts as open. State 0 with leftTime of zero or less goes
        // to the else branch and shows the ended text.
        if (bean.getState() == 0 && leftTime > 0) {
            mTvState.setText("已有" + bean.getPeopleNum() + "人参团，还差" + bean.getLackPeopleNum() + "人成团");
            mBtnShare.setVisibility(View.VISIBLE);
            // Ticks every 1000 ms. onFinish hides the share button, so sharing cannot start once
            // time runs out.
            countDownTimer = new CountDownTimer(leftTime, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvTime.setText("剩余" + MyDateUtils.getTimeStr(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    mTvTime.setText("拼团已结束");
                    mBtnShare.setVisibility(View.GONE);
                }
            }.start();
        } else {
            // State 1 shows success, 2 shows cancelled, and any other value shows ended. The time
            // line is cleared and sharing is hidden.
            mTvState.setText(bean.getState() == 1 ? "拼团成功" : (bean.getState() == 2 ? "拼团已取消" : "拼团已结束"));
            mTvTime.setText("");
            mBtnShare.setVisibility(View.GONE);
        }
    }

    /**
     * 拼团口令
     */
    private String getShareWord() {
        // Missing extdata or empty fields become empty strings and an empty name becomes 好友, so
        // the code keeps both @ separators even when word is empty.
        PackClusterBean.ExtdataBean extdata = packBean.getExtdata();
        String positionName = extdata != null && !TextUtils.isEmpty(extdata.getPositionName()) ? extdata.getPositionName() : "";
        String word = extdata != null && !TextUtils.isEmpty(extdata.getWord()) ? extdata.getWord() : "";
        String name = TextUtils.isEmpty(packBean.getRealName()) ? "好友" : packBean.getRealName();
        // Example: for id 12 and word abc, the text ends with &拼团口令@12@abc&.
        return "【聘达人】" + name + "邀请你一起拼团入职「" + positionName + "」，复制这段话打开聘达人即可参团"
                + "&拼团口令@" + packBean.getId() + "@" + word + "&";
    }

    private void showShareDialog() {
        final String shareWord = getShareWord();
        // "1,2,7" is passed to Share_v2Dialog as given. The handler below treats type 7 as copy
        // only, type 1 as Wechat, and any other type as WechatMoments.
        Share_v2Dialog dialog = new Share_v2Dialog(this, "1,2,7");
        dialog.setOnShareListener(new Share_v2Dialog.onShareListener() {
            @Override
            public void onShare(int type) {
                //口令先放到剪贴板，好友收到后粘贴
                DeviceUtils.coptyToClipBoard(mContext, shareWord);
                if (type == 7) {
                    ToastUtils.showLong("拼团口令已复制,快去发给好友吧!~");
                    return;
                }
                // This check runs after the copy, so the code is already on the clipboard even
                // when sharing stops here.
                if (!ShareSDKUtils.isWeChatAppInstalled(mContext, "com.tencent.mm")) {
                    ToastUtils.showShort("请先安装微信");
                    return;
                }
                // The icon is decoded again on each share. It is sent together with the code as
                // text and packBean's share URL.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_fenxiang);
                ShareSDKUtils.shareToWechat(type == 1 ? Wechat.NAME : WechatMoments.NAME, Platform.SHARE_WEBPAGE,
                        "一起拼团入职", shareWord, packBean.getShareUrl(), bm, "", "", shareListener);
            }
        });
        dialog.show();
    }

    /**
     * The toasts go through runOnUiThread so they run on the main thread whichever thread ShareSDK
     * calls back on. A cancel shows nothing.
     */
    private final PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("分享成功");
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("分享失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
