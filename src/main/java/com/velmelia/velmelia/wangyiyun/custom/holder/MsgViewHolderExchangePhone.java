/*
 * Renders a custom phone-exchange request in the chat list and lets the receiver accept or decline
 * it. The request's state is a string in the attachment. bindContentView picks the layout from
 * direction and state. The accept and decline buttons save the new state to the message store and
 * post an EventBus event. The holder also takes sticky POST_PHONE_REPLYID events with payload
 * [message uuid, state]. Half a second later, its handler applies that state to the bound message
 * only if the request is still "0", then drops the sticky event.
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
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangePhoneAttachment;
import com.ruffian.library.widget.RTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgViewHolderExchangePhone extends MsgViewHolderBase {
    /**
     * 'what' code that tags the delayed reply message so handleMessage can pick it out from
     * anything else sent to mHandlerDelayed.
     */
    private static final int MSG_FLAG = 0x03E9;

    private RTextView mTvOut;
    private LinearLayout mLlIn, mLlStatus;
    private RTextView mTvNo, mTvOk;
    private TextView mTvStatus;

    /**
     * Attachment of the message currently bound, replaced on each bind; the click listeners and
     * the delayed handler read this field when they run, so they act on whatever message the row
     * shows at that moment.
     */
    private ExchangePhoneAttachment attachment;

    public MsgViewHolderExchangePhone(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        // The guard stops a double registration, which EventBus would reject. The holder
        // unregisters when its view leaves the window and registers again when it returns.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void inflateContentView() {
        mTvOut = (RTextView) findViewById(R.id.mTvOut);
        mLlIn = (LinearLayout) findViewById(R.id.mLlIn);
        mLlStatus = (LinearLayout) findViewById(R.id.mLlStatus);
        mTvNo = (RTextView) findViewById(R.id.mTvNo);
        mTvOk = (RTextView) findViewById(R.id.mTvOk);
        mTvStatus = (TextView) findViewById(R.id.mTvStatus);
        // Because the subscriber is sticky, each re-attach of mTvOut re-registers the holder and
        // redelivers any POST_PHONE_REPLYID event still held by EventBus.
        NetUtils.registerWhileAttached(EventBus.getDefault(), this, mTvOut);
    }

    @Override
    public void bindContentView() {
        attachment = (ExchangePhoneAttachment) message.getAttachment();
        // Outgoing requests show only the static mTvOut line; the accept/decline block is for the
        // receiving side.
        if (message.getDirect() == MsgDirectionEnum.Out) {//发出去的消息
            mTvOut.setVisibility(View.VISIBLE);
            mLlIn.setVisibility(View.GONE);
        } else if (message.getDirect() == MsgDirectionEnum.In) {//进来的消息
            String state = attachment.getState();
            KLog.a("Custom-attachment=" + new Gson().toJson(attachment));
            //0：发送成功，1：已同意，2：已拒绝
            mTvOut.setVisibility(View.GONE);
            mLlIn.setVisibility(View.VISIBLE);

            // An answered request shows a final label and hides the buttons, so the row cannot be
            // answered again after a rebind.
            if ("1".equals(state)) {
                mTvStatus.setVisibility(View.VISIBLE);
                mLlStatus.setVisibility(View.GONE);

                mTvStatus.setText("已同意");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));
            } else if ("2".equals(state)) {
                mTvStatus.setVisibility(View.VISIBLE);
                mLlStatus.setVisibility(View.GONE);

                mTvStatus.setText("已拒绝");
                mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
            } else {
                mLlStatus.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.GONE);

                mTvNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decline writes "2" into the attachment and saves the message before
                        // touching the UI, so a later rebind reads "2" and shows the declined
                        // label.
                        attachment.setState("2");
                        message.setAttachment(attachment);

                        // Direction and status are set explicitly before the save, so the stored
                        // copy stays an incoming, delivered message.
                        message.setDirect(MsgDirectionEnum.In);
                        message.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class)
                                .updateIMMessageStatus(message);//重新更新状态

                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlStatus.setVisibility(View.GONE);

                        mTvStatus.setText("已拒绝");
                        mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
                        // The event's ctrl is this class's simple name; the payload is {"2",
                        // sender account, message uuid}, while the accept event carries the
                        // requested phone in the second slot.
                        EventBus.getDefault().post(new NetUtils.MessageEvent(MsgViewHolderExchangePhone.class.getSimpleName(),
                                        new String[]{"2", message.getFromAccount(), message.getUuid()}));

                    }
                });
                mTvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mLlStatus.setVisibility(View.GONE);

                        mTvStatus.setText("已同意");
                        mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));//已同意

                        // Accept mirrors decline but updates the label first and then saves state
                        // "1".
                        attachment.setState("1");
                        message.setAttachment(attachment);
                        message.setDirect(MsgDirectionEnum.In);
                        message.setStatus(MsgStatusEnum.success);
                        NIMClient.getService(MsgService.class)
                                .updateIMMessageStatus(message);//重新更新状态

                        EventBus.getDefault().post(new NetUtils.MessageEvent(MsgViewHolderExchangePhone.class.getSimpleName(),
                                        new String[]{"1", attachment.getRequest_phone(), message.getUuid()}));

                    }
                });
            }
        }

    }

    @Override
    protected boolean isMiddleItem() {
        // Depends on direction, unlike the fail and success holders, which return true for every
        // message.
        return message.getDirect() == MsgDirectionEnum.Out;
    }


    @Override
    protected int leftBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }

    @Override
    protected int rightBackground() {
        // Outgoing requests get the grey background; incoming ones use the same yellow as
        // leftBackground.
        return message.getDirect() == MsgDirectionEnum.Out ? R.drawable.bg_button_select_greye9_white : R.drawable.bg_button_select_yellow_white;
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
     * sticky = true lets an event posted before this holder registered still reach it on
     * registration; ThreadMode.MAIN delivers it on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        KLog.a("messageEvent=" + messageEvent.ctrl);
        if("POST_PHONE_REPLYID".equals(messageEvent.ctrl)){
            // Other payload types are ignored; the fail and success holders post the array as
            // [message uuid, state].
            if(messageEvent.message instanceof String[]){
                String[] strings = (String[]) messageEvent.message;
                // The 500 ms delay defers the work; the handler checks the bound message again
                // when it runs, so a row rebound to another message in the meantime ignores the
                // event.
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, strings), 500);
            }
        }
    }


    /**
     * The no-argument Handler constructor ties it to the looper of the thread that builds the
     * holder. handleMessage's parameter shadows the holder's message field, hence the explicit
     * MsgViewHolderExchangePhone.this.message below.
     */
    private final Handler mHandlerDelayed = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_FLAG) {
                String[] strings = (String[]) message.obj;
                String id = strings[0];
                String string = strings[1];
                // Acts only when the holder shows the message the event names; for example, event
                // {"abc", "2"} is ignored by every holder whose bound uuid is not "abc".
                if (MsgViewHolderExchangePhone.this.message != null&&MsgViewHolderExchangePhone.this.message.getUuid().equals(id)&&attachment!=null) {
                    KLog.a("id="+id+"----"+string);
                    KLog.a("message.getUuid()="+MsgViewHolderExchangePhone.this.message.getUuid());
                    KLog.a("getState="+attachment.getState());


                    // Only a request still in state "0" takes the new value; one already answered,
                    // or with a null state, keeps its state, so a late "2" cannot overwrite a
                    // local "1".
                    if ("0".equals(attachment.getState())) {
                        attachment.setState(string);
                        MsgViewHolderExchangePhone.this.message.setAttachment(attachment);

                        MsgViewHolderExchangePhone.this.message.setDirect(MsgDirectionEnum.In);
                        MsgViewHolderExchangePhone.this.message.setStatus(MsgStatusEnum.success);

                        // Values other than "1" and "2" change only the attachment in memory;
                        // nothing is shown or saved for them.
                        if ("2".equals(string)) {
                            mTvStatus.setVisibility(View.VISIBLE);
                            mLlStatus.setVisibility(View.GONE);

                            mTvStatus.setText("已拒绝");
                            mTvStatus.setTextColor(CommonUtils.getColor(R.color.gray99));
                            NIMClient.getService(MsgService.class)
                                    .updateIMMessageStatus(MsgViewHolderExchangePhone.this.message);//重新更新状态
                        } else if("1".equals(string)){
                            mTvStatus.setVisibility(View.VISIBLE);
                            mLlStatus.setVisibility(View.GONE);

                            mTvStatus.setText("已同意");
                            mTvStatus.setTextColor(CommonUtils.getColor(R.color.yellow400));//已同意

                            NIMClient.getService(MsgService.class)
                                    .updateIMMessageStatus(MsgViewHolderExchangePhone.this.message);//重新更新状态
                        }
                    }
                    // Reached only on a uuid match, whether or not the state changed, so holders
                    // bound to other messages leave the sticky event for the matching one.
                    NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_PHONE_REPLYID");
                }
            }
        }
    };


}
