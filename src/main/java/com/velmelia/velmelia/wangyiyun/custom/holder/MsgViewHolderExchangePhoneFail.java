/*
 * Renders the notice that a phone exchange failed, reusing the request layout with only the single
 * text line visible in either direction. Only state "2" sets the text, worded by direction. When
 * an outgoing notice in state "2" has a reply id, a sticky POST_PHONE_REPLYID event with payload
 * [reply id, "2"] is posted one second after binding. MsgViewHolderExchangePhone matches that id
 * against its bound message's uuid and marks a request still in "0" as declined.
 */
package com.velmelia.velmelia.wangyiyun.custom.holder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneFailAttachment;
import com.ruffian.library.widget.RTextView;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderExchangePhoneFail extends MsgViewHolderBase {
    /**
     * Each holder class owns its handler, so sharing this 'what' value with the other holders
     * causes no clash.
     */
    private static final int MSG_FLAG = 0x03E9;

    private RTextView mTvOut;
    private LinearLayout mLlIn;
    private LinearLayout mLlStatus;
    private RTextView mTvNo, mTvOk;
    private TextView mTvStatus;

    private PhoneFailAttachment attachment;

    public MsgViewHolderExchangePhoneFail(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mTvOut = (RTextView) findViewById(R.id.mTvOut);
        mLlIn = (LinearLayout) findViewById(R.id.mLlIn);
        mLlStatus = (LinearLayout) findViewById(R.id.mLlStatus);
        mTvNo = (RTextView) findViewById(R.id.mTvNo);
        mTvOk = (RTextView) findViewById(R.id.mTvOk);
        mTvStatus = (TextView) findViewById(R.id.mTvStatus);
    }

    @Override
    public void bindContentView() {
        attachment = (PhoneFailAttachment) message.getAttachment();
        // Read once for both branches; when the state is not "2", mTvOut keeps the text the layout
        // or an earlier bind gave it.
        String state = attachment.getState();
        if (message.getDirect() == MsgDirectionEnum.Out) {//发出去的消息
            mTvOut.setVisibility(View.VISIBLE);
            mLlIn.setVisibility(View.GONE);
            if ("2".equals(state)) {
                mTvOut.setText("电话交换失败,您已拒绝");
                // An empty or null reply id skips the post, since there is no request to match.
                // Each bind schedules another post; once the request has left state "0", later
                // posts no longer change it.
                if(!TextUtils.isEmpty(attachment.getReplyId())){
                    KLog.a("attachment.getReplyId()="+attachment.getReplyId());
                    // The reply id travels as msg.obj and handleMessage reads it back as a String.
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, attachment.getReplyId()), 1000);
                }
            }
        } else if (message.getDirect() == MsgDirectionEnum.In) {//进来的消息
            mTvOut.setVisibility(View.VISIBLE);
            mLlIn.setVisibility(View.GONE);
            if ("2".equals(state)) {
                mTvOut.setText("电话交换失败,对方已拒绝");
            }
        }
    }

    @Override
    protected boolean isMiddleItem() {
        // Middle item with grey backgrounds on both sides, whatever the direction.
        return true;
    }


    @Override
    protected int leftBackground() {
        return R.drawable.bg_button_select_greye9_white;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_button_select_greye9_white;
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_message_phone_item;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }



    /**
     * Runs on the looper of the thread that built the holder; the post is sticky so the request's
     * holder still receives it if it registers afterwards.
     */
    private final Handler mHandlerDelayed = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_FLAG) {
                String string = (String) message.obj;
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_PHONE_REPLYID",new String[]{string,"2"}));
            }
        }
    };

}
