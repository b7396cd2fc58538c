/*
 * Shows the result of a refused resume request as a centered grey line, worded by whether this
 * user or the other side refused. Both directions use the same single text view and set its text
 * only when the attachment state is "2". When an outgoing refusal carries a replyId, the holder
 * waits 1000 ms and posts a sticky "POST_RESUME_REPLYID" event {replyId, "2"}. The exchange-resume
 * holder uses that event to mark the original request as refused.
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
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeFailAttachment;
import com.ruffian.library.widget.RTextView;

import org.greenrobot.eventbus.EventBus;

//求简历失败消息项
public class MsgViewHolderExchangeResumeFail extends MsgViewHolderBase {

    private RTextView mTvOut;
    private LinearLayout mLlIn;
    private LinearLayout mLlStatus;
    private RTextView mTvNo;//交换简历—已拒绝
    private RTextView mTvOk;//交换简历——已同意
    private TextView mTvStatus;

    private ResumeFailAttachment attachment;
    private final static int MSG_FLAG=1001;
    /**
     * Posts the sticky event on the handler's thread after the delay; the payload order {replyId,
     * state} matches what the exchange-resume holder reads.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_FLAG){
                String replyId = (String) msg.obj;
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_RESUME_REPLYID",new String[]{replyId,"2"}));//已拒绝
            }
        }
    };

    public MsgViewHolderExchangeResumeFail(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public int getContentResId() {
        return R.layout.custom_message_request_resume_item;
    }

    @Override
    public void inflateContentView() {
        mTvOut = findViewById(R.id.mTvOut);
        mLlIn = findViewById(R.id.mLlIn);
        mLlStatus = findViewById(R.id.mLlStatus);
        mTvNo = findViewById(R.id.mTvNo);
        mTvOk = findViewById(R.id.mTvOk);
        mTvStatus = findViewById(R.id.mTvStatus);

    }
    @Override
    public void bindContentView() {
        // Read before the direction check because both branches need the state.
        attachment = (ResumeFailAttachment) message.getAttachment();
        String state = attachment.getState();
        if(message.getDirect()== MsgDirectionEnum.Out){
            mTvOut.setVisibility(View.VISIBLE);
            mLlIn.setVisibility(View.GONE);
            // Any other state leaves the text view showing whatever the layout or a previous bind
            // set.
            if("2".equals(state)){//已拒绝
                mTvOut.setText("求简历失败,您已拒绝");
                if(!TextUtils.isEmpty(attachment.getReplyId())){
                    KLog.a("attachment.getReplyId()=" + attachment.getReplyId());
                    // Queued on every bind of a state "2" message that has a replyId, so rebinding
                    // while scrolling posts it again; the receiver ignores repeats once the
                    // request is no longer "0".
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG,attachment.getReplyId()),1000);
                }
            }
        }else if(message.getDirect()==MsgDirectionEnum.In){
            mTvOut.setVisibility(View.VISIBLE);
            mLlIn.setVisibility(View.GONE);
            // Incoming refusals only change the wording and post nothing.
            if("2".equals(state)){//已拒绝
                mTvOut.setText("求简历失败,对方已拒绝");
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
        return R.drawable.bg_button_select_greye9_white;
    }

    // 聊天气泡背景
    protected int leftBackground() {
        return R.drawable.bg_button_select_greye9_white;
    }
}
