/*
 * Renders a chat message that asks to exchange WeChat IDs, and lets the receiver accept or decline
 * it. bindContentView picks the views by direction: outgoing messages show a single label, while
 * incoming ones show either a final status or the two buttons, chosen by the attachment's state
 * string. Accept and decline write the new state into the attachment, update the stored message
 * through the NIM MsgService and post a MessageEvent keyed by this class's simple name. The holder
 * is also an EventBus subscriber. A POST_WECHAT_REPLYID event goes to a delayed Handler, which
 * changes state only for the bound message whose uuid matches.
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
import com.syvevex.baselibrary.utils.SPUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.wangyiyun.CustomInputPanel;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeWechatAttachment;
import com.velmelia.velmelia.widget.dialog.InputWechatDialog;
import com.ruffian.library.widget.RTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgViewHolderExchangeWechat extends MsgViewHolderBase {
    /**
     * The what code used when queuing on mHandlerDelayed; handleMessage ignores every other code.
     */
    private static final int MSG_FLAG = 1001;

    private TextView mTvStatus;
    private LinearLayout mLlStatus;
    private LinearLayout mLlIn;
    private RTextView mTvOut;
    private RTextView mTvNo;
    private RTextView mTvOk;

    /**
     * Reassigned on every bind and later read by the click listeners, the dialog callback and the
     * delayed Handler, so all of these act on whichever message this holder bound last.
     */
    private ExchangeWechatAttachment attachment;
    /**
     * Set from the sender's nickname only for incoming messages. It is read only by sendWXNum,
     * which can be reached only from the incoming branch.
     */
    private String nickName="";

    public MsgViewHolderExchangeWechat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        // Registration happens once per holder instance and is guarded, so a second register call
        // never throws. The holder unregisters when its view leaves the window and registers
        // again when it returns.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void inflateContentView() {
        mTvOut =  findViewById(R.id.mTvOut);
        mLlIn = findViewById(R.id.mLlIn);
        mLlStatus = findViewById(R.id.mLlStatus);
        mTvNo = findViewById(R.id.mTvNo);
        mTvOk = findViewById(R.id.mTvOk);
        mTvStatus = findViewById(R.id.mTvStatus);
        // Ties this holder's EventBus subscription to mTvOut, on top of the constructor's own
        // registration; mTvOut exists in the layout for both directions, only its visibility
        // changes.
        NetUtils.registerWhileAttached(EventBus.getDefault(), this, mTvOut);
    }

    @Override
    public void bindContentView() {
        // The cast assumes only messages carrying ExchangeWechatAttachment reach this holder; any
        // other attachment type throws ClassCastException here.
        attachment = (ExchangeWechatAttachment) message.getAttachment();
        // A direction other than Out or In leaves every view as the previous bind set it.
        if (message.getDirect() == MsgDirectionEnum.Out) {
            mTvOut.setVisibility(View.VISIBLE);
            mLlIn.setVisibility(View.GONE);

        }else if (message.getDirect() == MsgDirectionEnum.In){
            nickName = message.getFromNick();
            String status = attachment.getState();

            KLog.a("Custom-status="+status);
            KLog.a("Custom-getUuid="+ message.getUuid());

            mTvOut.setVisibility(View.GONE);
            mLlIn.setVisibility(View.VISIBLE);

            // The state is read as a string. "1" shows the agreed label in yellow and "2" the
            // rejected label in grey. Anything else, including null or "0", shows the accept and
            // decline buttons. Calling equals on the constant keeps a null state from throwing.
            if ("1".equals(status)) {
                mTvStatus.setVisibility(View.VISIBLE);
                mLlStatus.setVisibility(View.GONE);
                mTvStatus.setText("已同意");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
            }else if ("2".equals(status)) {
                mTvStatus.setVisibility(View.VISIBLE);
                mLlStatus.setVisibility(View.GONE);
                mTvStatus.setText("已拒绝");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
            }else {
                mLlStatus.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.GONE);
                mTvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Decline path: the message is stored with state "2", direction In and
                        // success status before the UI changes, so a later rebind reads "2" and
                        // shows the same rejected label.
                        attachment.setState("2");

                        message.setAttachment(attachment);
                        message.setDirect(MsgDirectionEnum.In);
                        message.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);

                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlStatus.setVisibility(View.GONE);
                        mTvStatus.setText("已拒绝");
                        mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));

                        // The payload has three strings, for example {"2", senderAccount, uuid}.
                        // The accept event in sendWXNum carries four, and the first element tells
                        // the two apart.
                        EventBus.getDefault().post(new NetUtils.MessageEvent(MsgViewHolderExchangeWechat.class.getSimpleName(), new String[]{"2",
                                message.getFromAccount(), message.getUuid()}));
                    }
                });

                mTvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SPUtil holds the user's WeChat ID under "wxnum", defaulting to an empty
                        // string. An empty value goes through the input dialog first; otherwise
                        // the stored value counts as present and the accept goes out at once.
                        if (TextUtils.isEmpty((String) SPUtil.get(context,"wxnum",""))){
                            showWXInputDialog();
                        }else{
                            sendWXNum();
                        }
                    }
                });
            }
        }
    }
    /**
     * Because of sticky = true, a sticky event posted before this holder registered is delivered
     * at registration, so a reply that arrived earlier can still be applied. MAIN runs this on the
     * main thread, where the view updates in the Handler happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {

        KLog.a("messageEvent="+messageEvent.ctrl);

        //回答问题返回的id
        if ("POST_WECHAT_REPLYID".equals(messageEvent.ctrl)) {
            // Payloads that are not String[] are ignored. handleMessage reads index 0 as the
            // message uuid and index 1 as the new state, so an array shorter than two throws
            // there.
            if (messageEvent.message instanceof String[]){
                String[] enterpriseRsp = (String[]) messageEvent.message;
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, enterpriseRsp), 500);
            }
        }
    }

    private final Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply is applied only when the bound message's uuid equals id[0] and its state is
            // still "0". For example, {uuid, "1"} turns a pending message into the agreed label
            // and persists it, while a message already at "1" or "2" is left as is. A status other
            // than "1" or "2" still overwrites the in-memory state but is not persisted and
            // changes no views.
            if (msg.what == MSG_FLAG){
                String[] id = (String[]) msg.obj;
                String uuid = id[0];
                String status = id[1];
                if (message != null && message.getUuid().equals(uuid) && attachment!=null){
                    KLog.a("id="+uuid+"----"+status);
                    KLog.a("message.getUuid()="+message.getUuid());
                    KLog.a("getState="+attachment.getState());
                    if ("0".equals(attachment.getState())){
                        attachment.setState(status);
                        message.setAttachment(attachment);
                        message.setDirect(MsgDirectionEnum.In);
                        message.setStatus(MsgStatusEnum.success);
                        if ("2".equals(status)){
                            mTvStatus.setVisibility(View.VISIBLE);
                            mLlStatus.setVisibility(View.GONE);
                            mTvStatus.setText("已拒绝");
                            mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
                            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                        }else if ("1".equals(status)){
                            mTvStatus.setVisibility(View.VISIBLE);
                            mLlStatus.setVisibility(View.GONE);
                            mTvStatus.setText("已同意");
                            mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
                            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                        }
                    }
                    // Runs only after a uuid match, whether or not the state changed. When the
                    // uuid differs, nothing is removed, so the event stays for the holder bound to
                    // that message.
                    NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_WECHAT_REPLYID");
                }
            }
        }
    };

    /**
     * The listener is attached after show(). On confirm, the entered ID, delivered in the
     * parameter named phone, is posted to the input panel under a "save_wxnum" key and saved under
     * "wxnum" so later accepts skip the dialog; then the accept is sent.
     */
    private void showWXInputDialog() {
        InputWechatDialog dialog = new InputWechatDialog(context);
        dialog.show();
        dialog.setConfirmListener(new InputWechatDialog.ConfirmListener() {
            @Override
            public void onConfirm(String phone) {
                KLog.a("保存微信号="+phone);
                EventBus.getDefault().post(new NetUtils.MessageEvent(CustomInputPanel.class.getSimpleName()+"save_wxnum",phone));
                SPUtil.put(context,"wxnum",phone);
                sendWXNum();
            }
        });
    }

    /**
     * 发消息
     */
    private void sendWXNum() {
        // Mirrors the decline path with state "1". The posted payload is {"1", the requested
        // WeChat ID from the attachment, the sender's nickname, uuid}; it carries the attachment's
        // value, not the one stored under "wxnum".
        mTvStatus.setVisibility(View.VISIBLE);
        mLlStatus.setVisibility(View.GONE);
        mTvStatus.setText("已同意");
        mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));

        attachment.setState("1");

        message.setAttachment(attachment);
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        EventBus.getDefault().post(new NetUtils.MessageEvent(MsgViewHolderExchangeWechat.class.getSimpleName(), new String[]{"1",
                attachment.getRequest_wxNum(), nickName, message.getUuid()}));
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_message_wechat_item;
    }
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        // Outgoing exchange requests are laid out as middle items; incoming ones use the normal
        // side layout.
        return message.getDirect() == MsgDirectionEnum.Out;
    }
    @Override
    protected int rightBackground() {
        // Outgoing messages get the grey drawable and incoming ones the yellow-white drawable,
        // which leftBackground also returns.
        return message.getDirect() == MsgDirectionEnum.Out?R.drawable.bg_button_select_greye9_white:
                R.drawable.bg_button_select_yellow_white;
    }
    @Override
    protected int leftBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }
}
