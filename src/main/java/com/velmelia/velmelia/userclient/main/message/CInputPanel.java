/*
 * Drives the job seeker's chat input bar: it wires the send, common-phrase, resume, phone and
 * Wechat buttons, builds a custom attachment for each exchange, hands it to the matching action
 * with setData and sends it with onClick. Replies to the recruiter's exchange requests and outside
 * triggers arrive as sticky EventBus MessageEvents keyed by ctrl, which onEventMainThread routes
 * to sendText, sendStation or the reply methods. positionName is shared state, set from events and
 * read when a resume card is built. The constructor registers with EventBus, so the owner must
 * call onDestroy to unregister.
 */
package com.velmelia.velmelia.userclient.main.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.trello.rxlifecycle.FragmentEvent;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseFragment;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.CStationDetailsBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.wangyiyun.UseFulDialogActivity;
import com.velmelia.velmelia.wangyiyun.custom.action.ExchangePhoneAction;
import com.velmelia.velmelia.wangyiyun.custom.action.ExchangeWechatAction;
import com.velmelia.velmelia.wangyiyun.custom.action.PhoneFailAction;
import com.velmelia.velmelia.wangyiyun.custom.action.PhoneSuccessAction;
import com.velmelia.velmelia.wangyiyun.custom.action.ResumeAction;
import com.velmelia.velmelia.wangyiyun.custom.action.ResumeFailAction;
import com.velmelia.velmelia.wangyiyun.custom.action.StationAction;
import com.velmelia.velmelia.wangyiyun.custom.action.WechatFailAction;
import com.velmelia.velmelia.wangyiyun.custom.action.WechatSuccessAction;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangePhoneAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeWechatAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneSuccessAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.StationAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatSuccessAttachment;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangePhone;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangeResume;
import com.velmelia.velmelia.wangyiyun.custom.holder.MsgViewHolderExchangeWechat;
import com.velmelia.velmelia.widget.dialog.InputWechatDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rx.Observer;

/**
 * 求职者端聊天输入面板：文字输入、常用语、发简历、换电话、换微信，
 * 并替用户回复招聘者发来的交换请求（同意/拒绝后发出结果消息）。
 */
public class CInputPanel implements View.OnClickListener {

    private final BaseFragment fragment;
    /**
     * Supplies the activity, peer account, session type and message proxy used on every send path,
     * and is also handed to each action.
     */
    private final Container container;
    private final EditText messageEditText;

    /**
     * One action per message kind; each send is setData then onClick on the same instance, so
     * those two calls must stay in that order.
     */
    private final ResumeAction resumeAction = new ResumeAction();
    private final ResumeFailAction resumeFailAction = new ResumeFailAction();
    private final ExchangePhoneAction exchangePhoneAction = new ExchangePhoneAction();
    private final PhoneSuccessAction phoneSuccessAction = new PhoneSuccessAction();
    private final PhoneFailAction phoneFailAction = new PhoneFailAction();
    private final ExchangeWechatAction exchangeWechatAction = new ExchangeWechatAction();
    private final WechatSuccessAction wechatSuccessAction = new WechatSuccessAction();
    private final WechatFailAction wechatFailAction = new WechatFailAction();
    private final StationAction stationAction = new StationAction();

    /**
     * 正在沟通的岗位，发简历时作为投递岗位
     */
    private String positionName = "";

    public CInputPanel(BaseFragment fragment, Container container, View view) {
        this.fragment = fragment;
        this.container = container;
        // view must be the inflated panel holding all these ids; a missing id gives null and the
        // following setOnClickListener call throws.
        messageEditText = view.findViewById(R.id.editTextMessage);
        view.findViewById(R.id.buttonSendMessage).setOnClickListener(this);
        view.findViewById(R.id.mTvUseful).setOnClickListener(this);
        TextView mTvResume = view.findViewById(R.id.mTvExchangeResume);
        mTvResume.setText(R.string.chat_send_resume);
        mTvResume.setOnClickListener(this);
        view.findViewById(R.id.mTvExchangePhone).setOnClickListener(this);
        view.findViewById(R.id.mTvExchangeWechat).setOnClickListener(this);

        // Every action needs the container before its onClick runs, so any new action field must
        // be added to this array.
        BaseAction[] actions = {resumeAction, resumeFailAction, exchangePhoneAction, phoneSuccessAction,
                phoneFailAction, exchangeWechatAction, wechatSuccessAction, wechatFailAction, stationAction};
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        // The guard avoids a second register call for the same panel, which EventBus refuses with
        // an exception; registering also delivers sticky events posted before this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The owner must call this when the chat goes away; otherwise the default EventBus keeps this
     * panel and keeps routing events to it.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The send button skips the anti-shake check, so quick successive texts are allowed; empty
        // or whitespace-only input is dropped inside sendText.
        if (v.getId() == R.id.buttonSendMessage) {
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
                // An empty replyId marks a resume the user sends on their own, not a reply to a
                // request.
                sendResume("");
                break;
            case R.id.mTvExchangePhone:
                // A phone request carries the user's stored login mobile and state "0"; the reply
                // paths below use "1" for agreed and "2" for refused.
                ExchangePhoneAttachment phone = new ExchangePhoneAttachment();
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
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Builds a text message to the peer account in the container's session type; common
        // phrases from onEventMainThread take this same path.
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        // The box is cleared only when the proxy accepts the message, so a refused send keeps the
        // typed text; a common phrase that is accepted also clears whatever was typed.
        if (container.proxy.sendMessage(message)) {
            messageEditText.setText("");
        }
    }

    /**
     * 没有保存过微信号时先让用户填写，保存后再发交换请求
     */
    private void exchangeWechat() {
        // A stored number under "wxnum" is used directly; the "" default means none is saved yet,
        // so the dialog is shown instead.
        String wx = (String) SPUtil.get(container.activity, "wxnum", "");
        if (!TextUtils.isEmpty(wx)) {
            sendWechatRequest(wx);
            return;
        }
        // On confirm, the save event is posted, the number is stored locally and the request is
        // sent, so the next tap skips the dialog.
        InputWechatDialog dialog = new InputWechatDialog(container.activity);
        dialog.show();
        dialog.setConfirmListener(new InputWechatDialog.ConfirmListener() {
            @Override
            public void onConfirm(String wxNum) {
                // 聊天页据此把微信号保存到简历
                EventBus.getDefault().post(new NetUtils.MessageEvent(CInputPanel.class.getSimpleName() + "save_wxnum", wxNum));
                SPUtil.put(container.activity, "wxnum", wxNum);
                sendWechatRequest(wxNum);
            }
        });
    }

    private void sendWechatRequest(String wx) {
        // Same state "0" request shape as the phone exchange, carrying the number passed in rather
        // than reading storage again.
        ExchangeWechatAttachment attachment = new ExchangeWechatAttachment();
        attachment.setRequest_wxNum(wx);
        attachment.setState("0");
        exchangeWechatAction.setData(attachment);
        exchangeWechatAction.onClick();
    }

    /**
     * 取自己的简历发给对方
     *
     * @param replyId 回复招聘者求简历请求时为该请求消息的 uuid，主动发送时为 ""
     */
    @SuppressLint("CheckResult")
    private void sendResume(final String replyId) {
        // The resume is fetched afresh on every call; bindUntilEvent(DESTROY) ties the
        // subscription to the fragment so no card is sent after it is destroyed.
        RetrofitManager.getInstance().getDefaultReq()
                .getResumeInfo()
                .compose(fragment.<ResumeBean>bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxUtil.<ResumeBean>rxSchedulerHelper())
                .subscribe(new Observer<ResumeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs and shows a toast; nothing is sent and a
                        // pending reply is not retried.
                        KLog.a(e.getMessage());
                        ToastUtils.showShort("简历获取失败,请稍后重试");
                    }

                    @Override
                    public void onNext(ResumeBean bean) {
                        // Only code 1 with non-null data counts as a resume; anything else, a null
                        // bean included, is treated as an incomplete resume and nothing is sent.
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            ResumeAttachment attachment = toAttachment(bean.getData());
                            // replyId is added after conversion so the card points back to the
                            // request message, or stays "" for a direct send.
                            attachment.setReplyId(replyId);
                            resumeAction.setData(attachment);
                            resumeAction.onClick();
                        } else {
                            ToastUtils.showShort("请先完善您的简历");
                        }
                    }
                });
    }

    private ResumeAttachment toAttachment(ResumeBean.DataBean data) {
        ResumeAttachment attachment = new ResumeAttachment();
        // Copies resume fields into the card; the numeric id becomes a String, so id 57 is sent as
        // "57".
        attachment.setId(String.valueOf(data.getId()));
        attachment.setName(data.getName());
        // 1:男 2:女，其他视为未填
        attachment.setGander(data.getGander() == 1 ? "男" : data.getGander() == 2 ? "女" : "");
        attachment.setAge(getAge(data.getBirthDate()));
        attachment.setEducation(data.getEducation());
        attachment.setWorked(data.getWorked());
        attachment.setExpectedSalary(data.getExpectedSalary());
        // The position is whatever positionName holds now, "" until an event has set it.
        attachment.setSendStation(positionName);
        return attachment;
    }

    /**
     * 出生日期（yyyy-MM-dd）算周岁，格式不对时为 ""
     */
    private static String getAge(String birthDate) {
        if (TextUtils.isEmpty(birthDate)) {
            return "";
        }
        try {
            // The pattern is fixed; any string the parser rejects lands in the catch and gives "".
            Date birth = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthDate);
            Calendar now = Calendar.getInstance();
            Calendar born = Calendar.getInstance();
            born.setTime(birth);
            // Example: with a year difference of 30, birth day-of-year 200 and today's 100, the
            // birthday has not come yet and the result is "29"; with today's at 250 it stays "30".
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            // Anyone under one year old, or a birth date in the future, ends at 0 or below and
            // gets "".
            return age > 0 ? String.valueOf(age) : "";
        } catch (ParseException e) {
            return "";
        }
    }

    private String myPhone() {
        // Reads the "loginmobile" preference; with nothing stored this is "" and that empty value
        // is sent as it is.
        return (String) SPUtil.get(container.activity, "loginmobile", "");
    }

    /**
     * 从岗位详情进入聊天时发出岗位卡片
     */
    private void sendStation(CStationDetailsBean.DataBean bean) {
        StationAttachment attachment = new StationAttachment();
        // Numeric fields become Strings for the card, so a salaryBegin of 3000 and a salaryEnd of
        // 5000 are sent as "3000" and "5000".
        attachment.setPositionId(String.valueOf(bean.getId()));
        attachment.setPositionName(bean.getPositionName());
        attachment.setPosition(bean.getWorkAddress());
        attachment.setSalaryBegin(String.valueOf(bean.getSalaryBegin()));
        attachment.setSalaryEnd(String.valueOf(bean.getSalaryEnd()));
        attachment.setFactor(bean.getFactorZn());
        attachment.setRest(bean.getRestZn());
        stationAction.setData(attachment);
        stationAction.onClick();
    }

    /**
     * Sticky delivery on the main thread: events posted before this panel registered still arrive,
     * and every send here runs on the UI thread. The branch is picked by comparing ctrl with a
     * class simple name or a fixed key; any other ctrl is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        if (UseFulDialogActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            //常用语直接发出
            if (messageEvent.message instanceof String) {
                sendText((String) messageEvent.message);
            }
        } else if (CP2PMessageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            //从岗位详情进入：发岗位卡片
            if (messageEvent.message instanceof CStationDetailsBean.DataBean) {
                // Removing the sticky event first keeps a later registration from sending the same
                // card again.
                NetUtils.removeStickyEvent(EventBus.getDefault(), CP2PMessageActivity.class.getSimpleName());
                CStationDetailsBean.DataBean bean = (CStationDetailsBean.DataBean) messageEvent.message;
                // positionName is set before the card goes out so a resume sent afterwards names
                // this position; a null or empty name becomes "".
                positionName = TextUtils.isEmpty(bean.getPositionName()) ? "" : bean.getPositionName();
                sendStation(bean);
            }
        } else if ("POST_C_STATION".equals(messageEvent.ctrl)) {
            //正在沟通的岗位名称
            if (messageEvent.message instanceof String) {
                // Removed before use for the same reason as the station card, then kept as the
                // position a later resume will carry.
                NetUtils.removeStickyEvent(EventBus.getDefault(), "POST_C_STATION");
                positionName = (String) messageEvent.message;
            }
        } else if (MsgViewHolderExchangePhone.class.getSimpleName().equals(messageEvent.ctrl)) {
            // The three reply branches cast message to String[]; each reply method's doc gives its
            // layout.
            replyPhone((String[]) messageEvent.message);
        } else if (MsgViewHolderExchangeWechat.class.getSimpleName().equals(messageEvent.ctrl)) {
            replyWechat((String[]) messageEvent.message);
        } else if (MsgViewHolderExchangeResume.class.getSimpleName().equals(messageEvent.ctrl)) {
            replyResume((String[]) messageEvent.message);
        }
    }

    /**
     * 同意：{"1", 对方手机号, uuid}；拒绝：{"2", 对方账号, uuid}
     */
    private void replyPhone(String[] data) {
        // Any first element other than "1" is handled as a refusal.
        if ("1".equals(data[0])) {
            PhoneSuccessAttachment attachment = new PhoneSuccessAttachment();
            attachment.setCallPhone(data[1]);
            // The success card pairs the peer's number with the user's own stored mobile.
            attachment.setExchangePhone(myPhone());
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
        // Agree and refuse arrays differ in length: the uuid is data[3] when agreeing and data[2]
        // when refusing.
        if ("1".equals(data[0])) {
            WechatSuccessAttachment attachment = new WechatSuccessAttachment();
            attachment.setWxNumCopy(data[1]);
            attachment.setExchangeNickName(data[2]);
            // The user's own number comes from storage and is "" if never saved.
            attachment.setExchangeWxNum((String) SPUtil.get(container.activity, "wxnum", ""));
            attachment.setState("1");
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

    /**
     * 同意：{"1", uuid}，发出自己的简历；拒绝：{"2", 对方账号, uuid}
     */
    private void replyResume(String[] data) {
        if ("1".equals(data[0])) {
            // Agreeing starts a fresh resume fetch, and the request uuid in data[1] becomes the
            // card's replyId.
            sendResume(data[1]);
        } else if (container.account.equals(data[1])) {
            // Same account check as the phone and Wechat refusals, so only this chat's peer gets
            // the refusal card.
            ResumeFailAttachment attachment = new ResumeFailAttachment();
            attachment.setAccount(data[1]);
            attachment.setState("2");
            attachment.setReplyId(data[2]);
            resumeFailAction.setData(attachment);
            resumeFailAction.onClick();
        }
    }
}
