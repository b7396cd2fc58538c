/*
 * Wires the chat input views to message sending and exchange requests for the session held by
 * container. A tap either sends trimmed text, opens the quick-reply picker, or fills an attachment
 * with state "0" and fires the matching action; all the actions share the container. Replies to
 * incoming exchange requests arrive over EventBus from the message view holders. replyPhone and
 * replyWechat turn them into agree (state "1") or refuse (state "2") messages. The panel registers
 * with EventBus in its constructor, and onDestroy must be called to unregister it.
 */
package com.velmelia.velmelia.wangyiyun;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.wangyiyun.custom.action.ExchangePhoneAction;
import com.velmelia.velmelia.wangyiyun.custom.action.ExchangeResumeAction;
import com.velmelia.velmelia.wangyiyun.custom.action.ExchangeWechatAction;
import com.velmelia.velmelia.wangyiyun.custom.action.PhoneFailAction;
import com.velmelia.velmelia.wangyiyun.custom.action.PhoneSuccessAction;
import com.velmelia.velmelia.wangyiyun.custom.action.WechatFailAction;
import com.velmelia.velmelia.wangyiyun.custom.action.WechatSuccessAction;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangePhoneAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeResumeAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeWechatAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneSuccessAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatSuccessAttachment;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangePhone;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangeWechat;
import com.velmelia.velmelia.widget.dialog.InputWechatDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 招聘者端聊天输入面板：文字输入、常用语、求简历、换电话、换微信，
 * 并替用户回复求职者发来的交换请求（同意/拒绝后发出结果消息）。
 */
public class CustomInputPanel implements View.OnClickListener {

    private final Container container;
    private final EditText messageEditText;

    /**
     * One action per message kind, each reused across taps and given fresh data through setData
     * before onClick.
     */
    private final ExchangeResumeAction exchangeResumeAction = new ExchangeResumeAction();
    private final ExchangePhoneAction exchangePhoneAction = new ExchangePhoneAction();
    private final PhoneSuccessAction phoneSuccessAction = new PhoneSuccessAction();
    private final PhoneFailAction phoneFailAction = new PhoneFailAction();
    private final ExchangeWechatAction exchangeWechatAction = new ExchangeWechatAction();
    private final WechatSuccessAction wechatSuccessAction = new WechatSuccessAction();
    private final WechatFailAction wechatFailAction = new WechatFailAction();

    public CustomInputPanel(Container container, View view) {
        this.container = container;
        messageEditText = view.findViewById(R.id.editTextMessage);
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(this);
        view.findViewById(R.id.mTvUseful).setOnClickListener(this);
        TextView mTvResume = view.findViewById(R.id.mTvExchangeResume);
        mTvResume.setText(R.string.chat_ask_resume);
        mTvResume.setOnClickListener(this);
        view.findViewById(R.id.mTvExchangePhone).setOnClickListener(this);
        view.findViewById(R.id.mTvExchangeWechat).setOnClickListener(this);

        BaseAction[] actions = {exchangeResumeAction, exchangePhoneAction, phoneSuccessAction, phoneFailAction,
                exchangeWechatAction, wechatSuccessAction, wechatFailAction};
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        // The guard prevents a second registration of the same instance, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onDestroy() {
        // The owner must call this when the chat closes; otherwise EventBus keeps a reference to
        // the panel and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonSendMessage) {
            // Sending text skips the AntiShake check, so only quick-reply and exchange taps are
            // throttled.
            sendText(messageEditText.getText().toString().trim());
            return;
        }
        //交换请求防止连点重复发送
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.mTvUseful:
                UseFulDialogActivity.start(container.activity);
                break;
            case R.id.mTvExchangeResume:
                ExchangeResumeAttachment resume = new ExchangeResumeAttachment();
                // State "0" marks a new request; the agree and refuse replies below use "1" and
                // "2".
                resume.setState("0");
                exchangeResumeAction.setData(resume);
                exchangeResumeAction.onClick();
                break;
            case R.id.mTvExchangePhone:
                ExchangePhoneAttachment phone = new ExchangePhoneAttachment();
                // Carries this user's login phone from SharedPreferences, which is empty when none
                // is saved.
                phone.setRequest_phone(myPhone());
                phone.setState("0");
                exchangePhoneAction.setData(phone);
                exchangePhoneAction.onClick();
                break;
            case R.id.mTvExchangeWechat:
                exchangeWechat();
                break;
            default:
                break;
        }
    }

    private void sendText(String text) {
        // Input from the box is trimmed before it reaches here, so whitespace-only input counts as
        // empty and nothing is sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        // The box is cleared only when the proxy accepts the message, so the typed text stays if
        // sending is refused.
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    /**
     * 没有保存过微信号时先让用户填写，保存后再发交换请求
     */
    private void exchangeWechat() {
        // wxnum in SharedPreferences holds the saved WeChat id; an empty value sends the user to
        // the dialog instead.
        String wx = (String) SPUtil.get(container.activity, "wxnum", "");
        if (!TextUtils.isEmpty(wx)) {
            sendWechatRequest(wx);
            return;
        }
        InputWechatDialog dialog = new InputWechatDialog(container.activity);
        dialog.show();
        dialog.setConfirmListener(new InputWechatDialog.ConfirmListener() {
            @Override
            public void onConfirm(String wxNum) {
                // 聊天页据此把微信号保存到企业资料
                EventBus.getDefault().post(new NetUtils.MessageEvent(CustomInputPanel.class.getSimpleName() + "save_wxnum", wxNum));
                // Saving first means the next exchange tap skips the dialog; the request then
                // carries the id just entered.
                SPUtil.put(container.activity, "wxnum", wxNum);
                sendWechatRequest(wxNum);
            }
        });
    }

    private void sendWechatRequest(String wx) {
        ExchangeWechatAttachment attachment = new ExchangeWechatAttachment();
        attachment.setRequest_wxNum(wx);
        attachment.setState("0");
        exchangeWechatAction.setData(attachment);
        exchangeWechatAction.onClick();
    }

    private String myPhone() {
        return (String) SPUtil.get(container.activity, "loginmobile", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Events are matched by comparing ctrl with class simple names, so the posting classes
        // must use the same names; other ctrl values are ignored.
        if (UseFulDialogActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            //常用语直接发出
            if (messageEvent.message instanceof String) {
                sendText((String) messageEvent.message);
            }
        } else if (MsgViewHolderExchangePhone.class.getSimpleName().equals(messageEvent.ctrl)) {
            // The holders must post a String array laid out as described above replyPhone and
            // replyWechat; any other payload fails the cast.
            replyPhone((String[]) messageEvent.message);
        } else if (MsgViewHolderExchangeWechat.class.getSimpleName().equals(messageEvent.ctrl)) {
            replyWechat((String[]) messageEvent.message);
        }
    }

    /**
     * 同意：{"1", 对方手机号, uuid}；拒绝：{"2", 对方账号, uuid}
     */
    private void replyPhone(String[] data) {
        // Any first element other than "1" is treated as a refusal.
        if ("1".equals(data[0])) {
            PhoneSuccessAttachment attachment = new PhoneSuccessAttachment();
            attachment.setCallPhone(data[1]);
            attachment.setExchangePhone(myPhone());
            // The agreement carries both numbers: the peer's as the one to call and this user's as
            // the one exchanged. replyId links the reply to the request's uuid.
            attachment.setState("1");
            attachment.setReplyId(data[2]);
            phoneSuccessAction.setData(attachment);
            phoneSuccessAction.onClick();
        } else if (container.account.equals(data[1])) {
            PhoneFailAttachment attachment = new PhoneFailAttachment();
            attachment.setAccount(data[1]);
            attachment.setState("2");
            attachment.setReplyId(data[2]);
            phoneFailAction.setData(attachment);
            phoneFailAction.onClick();
        }
    }

    /**
     * 同意：{"1", 对方微信号, 对方昵称, uuid}；拒绝：{"2", 对方账号, uuid}
     */
    private void replyWechat(String[] data) {
        if ("1".equals(data[0])) {
            WechatSuccessAttachment attachment = new WechatSuccessAttachment();
            attachment.setWxNumCopy(data[1]);
            attachment.setExchangeNickName(data[2]);
            // This user's saved WeChat id is sent back with the peer's id and nickname; it is
            // empty if none was saved.
            attachment.setExchangeWxNum((String) SPUtil.get(container.activity, "wxnum", ""));
            attachment.setState("1");
            // The agree array has four elements, so the uuid is at index 3 here, while the refuse
            // array keeps it at index 2.
            attachment.setReplyId(data[3]);
            wechatSuccessAction.setData(attachment);
            wechatSuccessAction.onClick();
        } else if (container.account.equals(data[1])) {
            WechatFailAttachment attachment = new WechatFailAttachment();
            attachment.setAccount(data[1]);
            attachment.setState("2");
            attachment.setReplyId(data[2]);
            wechatFailAction.setData(attachment);
            wechatFailAction.onClick();
        }
    }
}
