/*
 * Shows the result of a refused WeChat exchange as a centered single text line, worded by which
 * side refused. It binds the shared WeChat layout but shows only mTvOut and hides mLlIn, and it
 * sets the text only when the attachment state is "2". When this user refused and the attachment
 * carries a replyId, it posts a sticky "POST_WECHAT_REPLYID" event {replyId, "2"} 1000 ms after
 * binding.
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
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatFailAttachment;
import com.ruffian.library.widget.RTextView;

import org.greenrobot.eventbus.EventBus;

//交换微信-失败项
public class MsgViewHolderExchangeWeChatFail extends MsgViewHolderBase {

    private LinearLayout mLlIn;
    private LinearLayout mLlStatus;
    private LinearLayout mLlSuccess;
    private TextView mTvPhone;
    private TextView mTvWxNum;
    private RTextView mTvOut;

    private WechatFailAttachment attachment;
    private final static int MSG_FLAG=1001;
    /**
     * Posts the refusal payload {replyId, "2"}; a sticky post stays on the bus until it is
     * removed, so subscribers that register later still receive it.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_FLAG){
                String replyId = (String) msg.obj;
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_WECHAT_REPLYID",new String[]{replyId,"2"}));//已拒绝
            }
        }
    };

    public MsgViewHolderExchangeWeChatFail(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.custom_message_wechat_item;
    }

    @Override
    public void inflateContentView() {
        mLlIn = findViewById(R.id.mLlIn);
        mLlStatus = findViewById(R.id.mLlStatus);
        mLlSuccess = findViewById(R.id.mLlSuccess);
        mTvPhone = findViewById(R.id.mTvPhone);
        mTvWxNum = findViewById(R.id.mTvWxNum);
        mTvOut = findViewById(R.id.mTvOut);
    }
    @Override
    public void bindContentView() {
        // Assumes every message routed here carries a WechatFailAttachment.
        attachment = (WechatFailAttachment) message.getAttachment();
        String state = attachment.getState();
        if(message.getDirect()== MsgDirectionEnum.Out){
            mTvOut.setVisibility(View.VISIBLE);
            // The incoming area is hidden in both directions, so a failed exchange never shows
            // buttons.
            mLlIn.setVisibility(View.GONE);
            if("2".equals(state)){//已拒绝
                mTvOut.setText("微信交换失败,您已拒绝");
                if(!TextUtils.isEmpty(attachment.getReplyId())){
                    KLog.a("attachment.getReplyId()=" + attachment.getReplyId());
                    // Queued on each bind of a matching message, so the same event can be posted
                    // more than once.
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG,attachment.getReplyId()),1000);
                }
            }
        }else if(message.getDirect()==MsgDirectionEnum.In){
            mTvOut.setVisibility(View.VISIBLE);
            mLlIn.setVisibility(View.GONE);
            if("2".equals(state)){//已拒绝
                // With any state other than "2", the text is left untouched.
                mTvOut.setText("微信交换失败,对方已拒绝");
            }
        }
    }

    @Override
    protected boolean isMiddleItem() {
        // Centered in both directions.
        return true;
    }
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
    // 聊天气泡背景
    protected int rightBackground() {
        // Both sides use the same yellow background.
        return R.drawable.bg_button_select_yellow_white;
    }

    // 聊天气泡背景
    protected int leftBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }
}
