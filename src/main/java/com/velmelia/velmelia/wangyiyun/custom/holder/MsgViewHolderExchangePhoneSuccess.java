/*
 * Renders the notice that a phone exchange succeeded, showing the phone block of the shared layout
 * and letting the user open the dialer after confirming in a dialog. The number is the
 * attachment's call phone on outgoing notices and its exchange phone on incoming ones. Every bind
 * broadcasts that number in a non-sticky POST_PHONE_SUCCESS event. Outgoing notices with a reply
 * id also post, one second after binding, a sticky POST_PHONE_REPLYID event with payload [reply
 * id, "1"]. MsgViewHolderExchangePhone uses it to mark the matching request in state "0" as
 * agreed.
 */
package com.velmelia.velmelia.wangyiyun.custom.holder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneSuccessAttachment;
import com.velmelia.velmelia.widget.dialog.CallPhoneDialog;

import org.greenrobot.eventbus.EventBus;

public class MsgViewHolderExchangePhoneSuccess extends MsgViewHolderBase {
    private static final int MSG_FLAG = 0x03E9;

    private LinearLayout mLlIn, mLlStatus, mLlPhoneSuccess;
    private TextView mTvPhone;

    private PhoneSuccessAttachment attachment;

    public MsgViewHolderExchangePhoneSuccess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        mLlIn = (LinearLayout) findViewById(R.id.mLlIn);
        mLlStatus = (LinearLayout) findViewById(R.id.mLlStatus);
        mLlPhoneSuccess = (LinearLayout) findViewById(R.id.mLlPhoneSuccess);
        mTvPhone = (TextView) findViewById(R.id.mTvPhone);
    }

    @Override
    public void bindContentView() {
        attachment = (PhoneSuccessAttachment) message.getAttachment();

        // The layout also holds the request widgets; all three visibilities are set on every bind,
        // whatever the direction, so only the phone block shows.
        mLlIn.setVisibility(View.GONE);
        mLlStatus.setVisibility(View.GONE);
        mLlPhoneSuccess.setVisibility(View.VISIBLE);


        if (message.getDirect() == MsgDirectionEnum.Out) {//发出去的消息
            KLog.a("Custom-attachment getCallPhone=" + attachment.getCallPhone());
            String phone = attachment.getCallPhone();
            // Runs on each bind, so scrolling the notice back into view broadcasts the number
            // again.
            EventPostData(phone);
            // Same reply-id post as the fail holder, but this handler puts "1" in the state slot.
            if(!TextUtils.isEmpty(attachment.getReplyId())){
                KLog.a("attachment.getReplyId()="+attachment.getReplyId());
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, attachment.getReplyId()), 1000);
            }

            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // phone is an effectively final local captured by the listener, so each bind's
                    // listener dials the number read during that bind.
                    showPhoneDialog(phone);
                }
            });

        } else if (message.getDirect() == MsgDirectionEnum.In) {//进来的消息
            KLog.a("Custom-attachment getExchangePhone=" + attachment.getExchangePhone());
            String phone = attachment.getExchangePhone();
            EventPostData(phone);
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPhoneDialog(phone);
                }
            });

        }
    }

    /**
     * Non-sticky: only subscribers registered when the post happens receive the number.
     */
    private void EventPostData(String phone) {
        //通知电话交换成功，携带对方号码
        EventBus.getDefault().post(new NetUtils.MessageEvent("POST_PHONE_SUCCESS", phone));
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }


    @Override
    protected int leftBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_button_select_yellow_white;
    }

    @Override
    public int getContentResId() {
        return R.layout.custom_message_phone_item;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }


    private void showPhoneDialog(String phone) {
        // The listener is set right after show() on the same call, so it is in place before the
        // user can tap confirm.
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(view.getContext());
        callPhoneDialog.show();
        callPhoneDialog.setConfirmListener(new CallPhoneDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // An empty or null number makes confirm do nothing here.
                if (!TextUtils.isEmpty(phone)) {
                    KLog.a("Custom phone=" + phone);
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call; for example, phone "123" gives the URI tel:123.
                        // FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is not an
                        // Activity.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        KLog.a("e:" + e.toString());
                        ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
                    }
                }
            }
        });

    }


    /**
     * Same pattern as the fail holder's handler, with "1" in the payload's state slot.
     */
    private final Handler mHandlerDelayed = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_FLAG) {
                String string = (String) message.obj;
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("POST_PHONE_REPLYID",new String[]{string,"1"}));
            }
        }
    };

}
