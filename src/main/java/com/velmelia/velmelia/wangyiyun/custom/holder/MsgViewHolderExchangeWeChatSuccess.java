/*
 * Shows a completed WeChat exchange with the WeChat number that was obtained, and lets the user
 * copy it with a tap. Both directions hide the request and status areas and show only the success
 * area. Outgoing messages read the number and nickname from the attachment; incoming ones use the
 * sender's nickname and the attachment's exchanged number. Every bind posts a non-sticky
 * "POST_WECHAT_SUCCESS" event with the number. An outgoing message with a replyId also posts a
 * sticky "POST_WECHAT_REPLYID" event {replyId, "1"} after 1000 ms.
 */
package com.velmelia.velmelia.wangyiyun.custom.holder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatSuccessAttachment;

import org.greenrobot.eventbus.EventBus;

//交换微信-成功项
public class MsgViewHolderExchangeWeChatSuccess extends MsgViewHolderBase {

    private LinearLayout mLlIn;
    private LinearLayout mLlStatus;
    private LinearLayout mLlSuccess;
    private TextView mTvPhone;
    private TextView mTvWxNum;

    private WechatSuccessAttachment attachment;
    /**
     * Number shown by the current binding; the copy listener reads it at click time. It starts
     * empty, so a tap before any number is bound copies nothing.
     */
    private String wxNumCopy="";
    /**
     * Name placed in front of the number in the display text.
     */
    private String wxName="";
    private final static int MSG_FLAG=1001;
    /**
     * Posts the agreement payload {replyId, "1"} once the delay has passed.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_FLAG){
                String replyId = (String) msg.obj;
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_WECHAT_REPLYID",new String[]{replyId,"1"}));//已同意
            }
        }
    };

    public MsgViewHolderExchangeWeChatSuccess(BaseMultiItemFetchLoadAdapter adapter) {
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
    }
    @Override
    public void bindContentView() {
        attachment = (WechatSuccessAttachment) message.getAttachment();
        //只显示交换成功布局
        mLlIn.setVisibility(View.GONE);
        mLlStatus.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.VISIBLE);
        // On the outgoing side, the attachment supplies both the number (getWxNumCopy) and the
        // name (getExchangeNickName).
        if(message.getDirect()== MsgDirectionEnum.Out){
            wxNumCopy = attachment.getWxNumCopy();
            KLog.a("Custom-attachment getWxNumCopy="+wxNumCopy);

            wxName = attachment.getExchangeNickName();
            KLog.a("Custom-getExchangeNickName wxName="+wxName);

            // For example, name "A" and number "wx01" give "A的微信号wx01"; an empty or null number
            // gives an empty string whatever the name.
            mTvWxNum.setText(TextUtils.isEmpty(wxNumCopy) ? "" : wxName + "的微信号" + wxNumCopy);
            KLog.a("Custom- getUuid="+message.getUuid());
            KLog.a("Custom- getReplyId="+attachment.getReplyId());
            // Posted on every bind, including rebinds while scrolling, and the number may be
            // empty.
            EventPostData(wxNumCopy);//广播交换得到的微信号

            if(!TextUtils.isEmpty(attachment.getReplyId())){
                KLog.a("attachment.getReplyId()=" + attachment.getReplyId());
                // Uses the same one-second delay as the fail holders and is queued again on each
                // rebind.
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG,attachment.getReplyId()),1000);
            }
        }else if(message.getDirect()==MsgDirectionEnum.In){
            // The incoming side takes the name from the message's sender nickname rather than from
            // the attachment.
            wxName = message.getFromNick();
            attachment.getExchangeNickName();
            wxNumCopy = attachment.getExchangeWxNum();
            KLog.a("Custom- getReplyId="+attachment.getReplyId());

            mTvWxNum.setText(TextUtils.isEmpty(wxNumCopy) ? "" : wxName + "的微信号" + wxNumCopy);
            EventPostData(wxNumCopy);//广播交换得到的微信号
        }
        // The copy happens only for a non-empty number; otherwise the tap does nothing.
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(wxNumCopy)) {
                    DeviceUtils.coptyToClipBoard(context, wxNumCopy);
                    ToastUtils.showLong("复制成功~");
                }
            }
        });
    }

    /**
     * A non-sticky post, so only subscribers registered at that moment receive the number.
     */
    private void EventPostData(String content) {
        EventBus.getDefault().post(new NetUtils.MessageEvent("POST_WECHAT_SUCCESS",content));
    }
    @Override
    protected boolean isMiddleItem() {
        return true;
    }
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
    // 聊天气泡背景
    protected int rightBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }

    // 聊天气泡背景
    protected int leftBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }
}
