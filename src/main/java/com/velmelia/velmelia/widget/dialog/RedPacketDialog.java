/*
 * Presents a two-stage dialog. The first panel (mRlRedP1) has an open button and a vertical
 * scroller of message lines, and showRedPacket later swaps it for the second panel (mRlRedP2)
 * showing an amount. onCreate sets the layout, centres the window and runs initView, which binds
 * views, registers clicks and fills mTextView from the beans list. The four clickable views only
 * forward to ConfirmListener callbacks and none dismisses, so the caller decides when to close.
 * startAnim and showRedPacket use views bound in initView, so they need onCreate to have run.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.RxTextViewVerticalMore;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int[] mImgResIds = {};
    /**
     * Non-null only between startAnim and stopAnim. stopAnim releases and clears it.
     */
    private FrameAnimation mFrameAnimation;
    private ImageView mIvOpen;
    private RelativeLayout mRlClose;
    private ImageView mIvClose;
    private TextView mTvTitle;
    private TextView mTvMsg;
    private TextView mTvMsg2;
    private LinearLayout mLlMsg1;
    private RelativeLayout mRlMsg2;
    private RxTextViewVerticalMore mTextView;
    private RelativeLayout mRlRedP2;
    private RelativeLayout mRlRedP1;
    private TextView mTvMoney;
    private RTextView mTvSee;
    private RTextView mTvShare;
    /**
     * Lines for the scroller. A null or empty list leaves mTextView without views.
     */
    private List<String> beans;

    public RedPacketDialog(Context context) {
        super(context, R.style.custom_red_dialog);
    }

    public RedPacketDialog(Context context,List<String> beans) {
        super(context, R.style.custom_red_dialog);
        this.context = context;
        this.beans=beans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        Window dialogWindow = this.getWindow();
        // The window's current attributes are changed and set back, so only gravity differs and
        // the dialog sits centred.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        // initView needs the content view set above for its findViewById calls to resolve.
        initView();
    }

    private void initView() {
        mRlRedP1 = findViewById(R.id.mRlRedP1);
        mRlRedP2 = findViewById(R.id.mRlRedP2);
        mRlClose = findViewById(R.id.mRlClose);
        mIvClose = findViewById(R.id.mIvClose);
        mTvMsg2 = findViewById(R.id.mTvMsg2);
        mTvTitle = findViewById(R.id.mTvTitle);
        mTvMsg = findViewById(R.id.mTvMsg);
        mIvOpen = findViewById(R.id.mIvOpen);
        mLlMsg1 = findViewById(R.id.mLlMsg1);
        mRlMsg2 = findViewById(R.id.mRlMsg2);
        mTextView = findViewById(R.id.mTextView);
        mTvSee = findViewById(R.id.mTvSee);
        mTvShare = findViewById(R.id.mTvShare);
        mTvMoney = findViewById(R.id.mTvMoney);
        mRlClose.setOnClickListener(this);
        mIvOpen.setOnClickListener(this);
        mTvSee.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        // Runs last so that mTextView and mTvShare are already bound.
        initTextView();
    }

    @Override
    public void onClick(View v) {
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            // Each case only notifies the listener. With no listener a click does nothing, and the
            // dialog stays open in every case.
            case R.id.mIvOpen:
                if (listener != null) {
                    listener.onConfirmOpen();
                }
                break;
            case R.id.mRlClose:
                if (listener != null) {
                    listener.onDisMis();
                }
                break;
            case R.id.mTvSee:
                if (listener != null) {
                    listener.onJump();
                }
                break;
            case R.id.mTvShare:
                if (listener != null) {
                    listener.onShare();
                }
                break;
            default:
                break;
        }
    }

    private ConfirmListener listener;

    /**
     * Must be set before the user taps, or clicks have no effect.
     */
    public void setConfirmListener(final ConfirmListener listener) {
        this.listener = listener;
    }

    public void startAnim() {
        // The FrameAnimation is built on mIvOpen with a 125 interval and the true flag. Its
        // listener only logs, except that a pause resets the button background to icon_kai.
        mFrameAnimation = new FrameAnimation(mIvOpen, mImgResIds, 125, true);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                KLog.i("start");
            }

            @Override
            public void onAnimationEnd() {
                KLog.i("end");
            }

            @Override
            public void onAnimationRepeat() {
                KLog.i("repeat");
            }

            @Override
            public void onAnimationPause() {
                mIvOpen.setBackgroundResource(R.mipmap.icon_kai);
            }
        });
    }


    /**
     * Does nothing when no animation exists. Nulling the field lets a later startAnim build a
     * fresh one.
     */
    public void stopAnim() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }

    }

    /**
     * Hides the first panel and shows the second. money follows a bold currency sign, bold and at
     * proportion 2, so "8.88" shows as ￥ followed by a larger 8.88.
     */
    public void showRedPacket(String money) {
        mRlRedP1.setVisibility(View.GONE);
        mRlRedP2.setVisibility(View.VISIBLE);
        mTvMoney.setText(SpannableStringUtils.getBuilder("￥").setBold()
                .append(money).setProportion(2f).setBold()
                .create()
        );

    }

    /**
     * The callbacks map one-to-one to mIvOpen, mRlClose, mTvSee and mTvShare clicks.
     */
    public interface ConfirmListener {
        void onConfirmOpen();

        void onDisMis();

        void onJump();

        void onShare();
    }

    private void initTextView() {
        // Builds one inflated row per string and hands the list to mTextView. mTvShare gets the
        // scale-in animation whether or not beans has entries.
        if (null != beans && beans.size() > 0) {
            ArrayList<View> views = new ArrayList<>();
            setUPMarqueeView(views, beans);
            mTextView.setViews(views);
        }
        FrameAnimation.animScaleIn(mTvShare);
    }

    /**
     * desc   : 设置跑马灯
     */
    private void setUPMarqueeView(List<View> views, final List<String> beans) {
        for (int i = 0; i < beans.size(); i++) {
            // Each string needs its own inflated row, because one view can have only one parent
            // inside mTextView.
            LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.marquee_item_view, null);
            TextView tv1 = inflate.findViewById(R.id.tv1);
            tv1.setTextColor(CommonUtils.getColor(R.color.yellowFA2));
            tv1.setText(beans.get(i));
            views.add(inflate);
        }
    }
}
