/*
 * Shows an exchange-resume request inside a chat and lets the receiver accept or refuse it.
 * bindContentView picks the layout by message direction. For incoming messages it also looks at
 * the attachment state: "1" shows an agreed pill, "2" a refused pill, and anything else shows the
 * two buttons. A button click writes the new state into the attachment, saves the message through
 * the NIM MsgService and posts an EventBus event tagged with this class's simple name. The holder
 * also listens for sticky "POST_RESUME_REPLYID" events, which the resume-fail holder posts, and
 * 500 ms later applies the carried state to the matching message.
 */
package com.velmelia.velmelia.wangyiyun.custom.holder;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeResumeAttachment;
import com.ruffian.library.widget.RTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//对方发出交换简历消息项：【xxx请求与您交换简历】，发出交换简历后，对方的界面直接变为已同意/已拒绝胶囊
public class MsgViewHolderExchangeResume extends MsgViewHolderBase {

    /**
     * Single text shown for outgoing requests and hidden for incoming ones.
     */
    private RTextView mTvOut;
    /**
     * Incoming-request area holding the button row and the status pill.
     */
    private LinearLayout mLlIn;
    /**
     * Button row, set to GONE as soon as a decision is shown so it cannot be clicked again.
     */
    private LinearLayout mLlStatus;
    private RTextView mTvNo;//交换简历—已拒绝
    private RTextView mTvOk;//交换简历——已同意
    /**
     * Status pill that shows the agreed or refused text once the state is "1" or "2".
     */
    private TextView mTvStatus;

    /**
     * Assigned only in the incoming branch of bindContentView, so during an outgoing binding it
     * keeps whatever the last incoming binding left, or null; the delayed handler checks it for
     * null.
     */
    private ExchangeResumeAttachment attachment;
    /**
     * The what code the delayed handler matches on; it only has to be distinct within this
     * holder's own Handler.
     */
    private final static int MSG_FLAG=1001;
    /**
     * Receives the String[] {replyId, state} that onEventMainThread queues, and runs on the looper
     * of the thread that created the holder.
     */
    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_FLAG){
                String[] obj = (String[]) msg.obj;
                String replyId = obj[0];
                String state = obj[1];
                // Every registered holder sees the sticky event, so only the one whose bound
                // message uuid equals replyId acts; for example, replyId "u1" against message uuid
                // "u2" is ignored.
                if(message!=null && message.getUuid().equals(replyId)){
                    if(attachment!=null){
                        KLog.a("getState="+attachment.getState());
                        // Only a pending "0" is overwritten, so a request already answered by a
                        // click or an earlier event keeps its state and is not saved again.
                        if("0".equals(attachment.getState())){//防止重复
                            KLog.a("id="+replyId+"----"+state);
                            KLog.a("message.getUuid()="+message.getUuid());
                            attachment.setState(state);
                            message.setAttachment(attachment);
                            // Direction and status are set before updateIMMessageStatus so the
                            // saved message binds through the incoming branch as a finished item.
                            message.setDirect(MsgDirectionEnum.In);
                            message.setStatus(MsgStatusEnum.success);
                            // A state other than "1" or "2" still changes the attachment field,
                            // but it neither updates the view nor saves the message.
                            if("2".equals(state)){
                                KLog.a("已拒绝");
                                mTvStatus.setVisibility(View.VISIBLE);
                                mLlStatus.setVisibility(View.GONE);
                                mTvStatus.setText("已拒绝");
                                mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
                                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                            }else if("1".equals(state)){
                                KLog.a("已同意");
                                mTvStatus.setVisibility(View.VISIBLE);
                                mLlStatus.setVisibility(View.GONE);
                                mTvStatus.setText("已同意");
                                mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
                                NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                            }
                        }
                        // Removed whenever the uuid matched and attachment is set, even if the
                        // state was not "0", so holders registered later no longer receive this
                        // sticky event.
                        NetUtils.removeStickyEvent(EventBus.getDefault(),"POST_RESUME_REPLYID");
                    }
                }
            }
        }
    };

    public MsgViewHolderExchangeResume(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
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
        NetUtils.registerWhileAttached(EventBus.getDefault(), this, mTvOut);

    }
    @Override
    public void bindContentView() {
        if(message.getDirect()== MsgDirectionEnum.Out){
            mTvOut.setVisibility(View.VISIBLE);
            mLlIn.setVisibility(View.GONE);
        }else if(message.getDirect()==MsgDirectionEnum.In){

            // The cast assumes that incoming messages routed to this holder carry an
            // ExchangeResumeAttachment.
            attachment = (ExchangeResumeAttachment) message.getAttachment();
            String state = attachment.getState();
            KLog.a("Custom-attachment="+new Gson().toJson(attachment));
            mTvOut.setVisibility(View.GONE);
            mLlIn.setVisibility(View.VISIBLE);
            if("1".equals(state)){//已同意
                mTvStatus.setVisibility(View.VISIBLE);
                mLlStatus.setVisibility(View.GONE);
                mTvStatus.setText("已同意");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
            }else if("2".equals(state)){//已拒绝
                mTvStatus.setVisibility(View.VISIBLE);
                mLlStatus.setVisibility(View.GONE);
                mTvStatus.setText("已拒绝");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
            }else {
                mLlStatus.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.GONE);
                // The listeners read the message and attachment fields at click time, so they act
                // on whatever message is bound when the click happens.
                mTvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //已拒绝
                        attachment.setState("2");
                        message.setAttachment(attachment);
                        message.setDirect(MsgDirectionEnum.In);
                        message.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlStatus.setVisibility(View.GONE);
                        mTvStatus.setText("已拒绝");
                        mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
                        // The refusal payload has three entries: state "2", the sender account and
                        // the message uuid.
                        EventBus.getDefault().post(new NetUtils.MessageEvent(MsgViewHolderExchangeResume.class.getSimpleName(),new String[]{"2",message.getFromAccount(),message.getUuid()}));
                    }
                });
                mTvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //已同意
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlStatus.setVisibility(View.GONE);
                        mTvStatus.setText("已同意");
                        mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
                        attachment.setState("1");
                        message.setAttachment(attachment);
                        message.setDirect(MsgDirectionEnum.In);
                        message.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                        // The agreement payload has only two entries, state "1" and the message
                        // uuid, so a subscriber has to tell the two apart by length or by the
                        // first entry.
                        EventBus.getDefault().post(new NetUtils.MessageEvent(MsgViewHolderExchangeResume.class.getSimpleName(),new String[]{"1",message.getUuid()}));

                    }
                });

            }
        }
    }
    @Override
    protected boolean isMiddleItem() {
        // Outgoing requests render as a centered middle item; incoming ones render as a normal
        // bubble.
        return message.getDirect() == MsgDirectionEnum.Out;
    }
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }
    // 聊天气泡背景，根据消息方向区分
    protected int rightBackground() {
        // Only outgoing requests get the grey background; incoming ones use yellow.
        return message.getDirect() == MsgDirectionEnum.Out ? R.drawable.bg_button_select_greye9_white : R.drawable.bg_button_select_yellow_white;
    }

    // 聊天气泡背景
    protected int leftBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }
    //收到回复后，延迟处理同意/拒绝结果，界面直接变为已同意/已拒绝胶囊
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        KLog.a("messageEvent="+messageEvent.ctrl);
        // Other MessageEvent tags, and payloads that are not a String[], are ignored.
        if("POST_RESUME_REPLYID".equals(messageEvent.ctrl) && messageEvent.message instanceof String[]){
            String[] message = (String[])messageEvent.message;
            // The payload is checked 500 ms later against whatever message the holder is bound to
            // at that moment; for example, {"u1","2"} changes nothing unless the bound message
            // uuid is then "u1".
            mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG,message),500);
        }
    }
}
