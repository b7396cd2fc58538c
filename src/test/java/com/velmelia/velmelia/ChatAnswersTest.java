package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.main.message.CP2PMessageActivity;
import com.velmelia.velmelia.userclient.main.message.adapter.ChatRecentContactAdapter;
import com.velmelia.velmelia.userclient.main.message.adapter.MessageAdapter;
import com.velmelia.velmelia.wangyiyun.CustomP2PMessageActivity;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangePhoneAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeResumeAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeWechatAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.PhoneSuccessAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeFailAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.StationAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.WechatSuccessAttachment;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The answers to exchange requests in the job seeker's chat (C14): an employer asks for the phone,
 * the WeChat id and twice for the resume; the seeker agrees to the phone (and can dial the
 * employer), agrees to WeChat (giving an id first), refuses one resume request and agrees to the
 * other. Each answer marks its card and sends the result card that the employer receives. A chat
 * opened from a position (here a 1002 notice's) starts with the position's card. On the employer's
 * side the same cards are answered through the employer's panel, which asks for resumes, and a
 * resume card opens the resume.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAnswersTest {
    /**
     * A JUnit rule field, so each test gets a new driver that launches the app, finds activities
     * and dialogs and records intents and toasts.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * The seeker's side: four request cards from the employer, each answered differently, with the
     * reply cards checked both in the chat list and in what the employer's account received.
     */
    @Test
    public void seekerAnswersTheEmployersRequests() {
        // Each test uses its own phone numbers, so its users stay apart from other tests' users on
        // the static AppDriver.SERVER.
        String seeker = "13914000011";
        String employer = "13814000011";
        ChatSteps.seeker(seeker, "赵求职");
        ChatSteps.employer(employer, "申通机械有限公司", "钱经理");
        // me and them are the two users' IM accounts, used as receiver and sender of every message
        // below.
        String me = ChatSteps.account(seeker, "c");
        String them = ChatSteps.account(employer, "b");
        // Resetting before any send leaves only this test's messages in the chat, which the exact
        // item counts rely on.
        ChatSteps.freshIm();
        ChatSteps.sendAs(them, "钱经理", me, "您好");
        ExchangePhoneAttachment phone = new ExchangePhoneAttachment();
        phone.setRequest_phone(employer);
        // Every request card here is sent with state "0", and the answer steps below expect its
        // agree and refuse buttons to be shown.
        phone.setState("0");
        // The returned message is kept so its uuid can be compared with the reply's replyId.
        IMMessage phoneRequest = ChatSteps.sendCard(them, me, "发送交换手机消息", phone);
        ExchangeWechatAttachment wechat = new ExchangeWechatAttachment();
        wechat.setRequest_wxNum("qian_hr");
        wechat.setState("0");
        ChatSteps.sendCard(them, me, "发送交换微信消息", wechat);
        ExchangeResumeAttachment resume = new ExchangeResumeAttachment();
        resume.setState("0");
        IMMessage resumeRequest1 = ChatSteps.sendCard(them, me, "发送求简历消息", resume);
        ExchangeResumeAttachment resume2 = new ExchangeResumeAttachment();
        resume2.setState("0");
        // Two separate resume requests let the refusal and the agreement each have their own card
        // and their own reply id.
        IMMessage resumeRequest2 = ChatSteps.sendCard(them, me, "发送求简历消息", resume2);

        CP2PMessageActivity chat = ChatSteps.openSeekerChat(driver, seeker, "钱经理");
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Five items: the opening text at 0, then the four request cards at 1 to 4.
        driver.waitFor("5 messages", () -> list.getAdapter().getItemCount() == 5);

        // phone: agree → "已同意" and a success card with the employer's number to dial
        View card = ChatSteps.rowAt(driver, list, 1);
        assertTrue(AppDriver.shows(card, "对方想和您交换电话,您是否同意?"));
        driver.click(card.findViewById(R.id.mTvOk));
        // Answering redraws the card, so the row is fetched again rather than reusing the old
        // view.
        card = ChatSteps.rowAt(driver, list, 1);
        assertTrue(AppDriver.shows(card, "已同意"));
        assertFalse(card.findViewById(R.id.mTvOk).isShown());
        // The success reply is the first one appended, so it lands at position 5.
        View success = ChatSteps.rowAt(driver, list, 5);
        assertTrue(AppDriver.shows(success, "电话交换成功"));
        driver.click(success.findViewById(R.id.mTvPhone));
        Dialog call = driver.dialog();
        driver.click(call.findViewById(R.id.mTvOk));
        Intent dial = driver.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number is the employer's, which came in the request's request_phone.
        assertEquals("tel:" + employer, dial.getDataString());

        // WeChat: agree asks for the seeker's own id first, then sends it
        card = ChatSteps.rowAt(driver, list, 2);
        assertTrue(AppDriver.shows(card, "对方想和您交换微信,您是否同意?"));
        driver.click(card.findViewById(R.id.mTvOk));
        // Agreeing to WeChat first opens an input dialog for the seeker's own id.
        Dialog input = driver.dialog();
        ((EditText) input.findViewById(R.id.mEtInput)).setText("zhao_job");
        driver.click(input.findViewById(R.id.mTvOk));
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 2), "已同意"));
        View wxSuccess = ChatSteps.rowAt(driver, list, 6);
        // The success card shows the employer's id taken from the request, qian_hr.
        assertTrue(AppDriver.shows(wxSuccess, "钱经理的微信号qian_hr"));

        // resume: refuse the first request, agree to the second (the seeker's resume goes out)
        card = ChatSteps.rowAt(driver, list, 3);
        driver.click(card.findViewById(R.id.mTvNo));
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 3), "已拒绝"));
        // Waits for the refusal card, since it appears only after the reply is sent; it is the
        // third reply, at position 7.
        assertNotNull(driver.waitFor("refusal card", () -> ChatSteps.findText(ChatSteps.rowAt(driver, list, 7), "求简历失败,您已拒绝")));
        card = ChatSteps.rowAt(driver, list, 4);
        driver.click(card.findViewById(R.id.mTvOk));
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 4), "已同意"));
        // Nine items: five sent before the chat opened plus the four replies.
        driver.waitFor("resume card", () -> list.getAdapter().getItemCount() == 9);
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 8), "赵求职"));

        // what the employer received
        List<IMMessage> theirs = ChatSteps.messagesAs(them, me);
        PhoneSuccessAttachment phoneOk = ChatSteps.last(theirs, PhoneSuccessAttachment.class);
        assertEquals(seeker, phoneOk.getExchangePhone());
        // replyId ties each reply to the uuid of the request it answers.
        assertEquals(phoneRequest.getUuid(), phoneOk.getReplyId());
        WechatSuccessAttachment wxOk = ChatSteps.last(theirs, WechatSuccessAttachment.class);
        assertEquals("zhao_job", wxOk.getExchangeWxNum());
        ResumeFailAttachment resumeNo = ChatSteps.last(theirs, ResumeFailAttachment.class);
        assertEquals(resumeRequest1.getUuid(), resumeNo.getReplyId());
        ResumeAttachment sent = ChatSteps.last(theirs, ResumeAttachment.class);
        assertEquals("赵求职", sent.getName());
        assertEquals(resumeRequest2.getUuid(), sent.getReplyId());
        // The resume id in the card must equal the seeker's resume id in the store, written as a
        // string.
        assertEquals(String.valueOf(AppDriver.SERVER.store().resume(AppDriver.SERVER.user(seeker).l("id")).l("id")),
                sent.getId());
    }

    /**
     * A 1002 notice that points at a new position leads through the position detail to a chat that
     * opens with that position's station card.
     */
    @Test
    public void positionNoticeLeadsToAChatWithTheStationCard() {
        String seeker = "13914000012";
        String employer = "13814000012";
        ChatSteps.seeker(seeker, "冯求职");
        ChatSteps.employer(employer, "申通机械有限公司", "陈经理");
        // The position names the employer as its contact, so the chat opened from it is with that
        // employer.
        Rec position = AppDriver.SERVER.addPosition(employer, Rec.of("positionName", "C14数控车工",
                "salaryBegin", 5000, "salaryEnd", 7000, "homeTown", "310100", "welfare", "1,2",
                "positionDuty", "操作设备", "workAddress", "上海市黄浦区南京东路100号",
                "latitude", 31.2304, "longitude", 121.4737, "contact", employer, "contactStatus", 1));
        // The notice is written straight into the store while holding the store's lock.
        synchronized (AppDriver.SERVER.store()) {
            AppDriver.SERVER.store().notice(AppDriver.SERVER.user(seeker).l("id"), 1, "职位推荐", "为您推荐C14数控车工",
                    1002, "", position.l("id"));
        }
        ChatSteps.freshIm();

        MainActivity main = ChatSteps.startSeeker(driver);
        // The 消息 tab asks the logged-out seeker to log in.
        driver.click(main, R.id.tab_view_msg);
        ChatSteps.loginWhereAsked(driver, seeker);
        View root = ChatSteps.root(main);
        // The 通知 tab lists notices, where the position notice's row is found by its title.
        ChatSteps.clickText(driver, root, "通知");
        RecyclerView notices = ChatSteps.list(driver, root, MessageAdapter.class);
        driver.click(ChatSteps.row(driver, notices, "职位推荐"));
        PackClusterDetailActivity detail = driver.next(PackClusterDetailActivity.class);
        driver.waitFor("position shown", () -> "C14数控车工".equals(driver.text(detail, R.id.mTvPositionName)));
        // 聊一聊要先有简历检查的答复（另一个请求，答复时记下 IS_RESUME_ENABLED）
        driver.waitFor("resume checked", () -> Integer.valueOf(1).equals(
                com.syvevex.baselibrary.utils.SPUtil.get(driver.app(), "IS_RESUME_ENABLED", 0)));
        driver.tap(detail.findViewById(R.id.mLlTalk));

        CP2PMessageActivity chat = driver.next(CP2PMessageActivity.class);
        // The title joins the employer's nickname and the position set by ChatSteps.employer.
        driver.waitFor("title", () -> "陈经理·人事经理".equals(driver.text(chat, R.id.mTvTitle)));
        assertEquals("正在沟通的岗位:C14数控车工", driver.text(chat, R.id.mTvPosition));
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Waits for exactly one item, then returns the row at position 0 as the card.
        View card = driver.waitFor("station card", () -> list.getAdapter().getItemCount() == 1
                ? ChatSteps.rowAt(driver, list, 0) : null);
        assertTrue(AppDriver.shows(card, "C14数控车工"));
        assertTrue(AppDriver.shows(card, "5000-7000元/月"));
        assertTrue(AppDriver.shows(card, "上海市黄浦区南京东路100号"));

        // Reads what the employer's account received; the position id is compared as a string.
        StationAttachment sent = ChatSteps.last(
                ChatSteps.messagesAs(ChatSteps.account(employer, "b"), ChatSteps.account(seeker, "c")),
                StationAttachment.class);
        assertEquals(String.valueOf(position.l("id")), sent.getPositionId());
        assertEquals("C14数控车工", sent.getPositionName());
    }

    /**
     * The employer's side: the seeker's phone request is refused, the WeChat request is agreed
     * with the employer's own id, and the resume the seeker sent is opened.
     */
    @Test
    public void employerAnswersTheSeekersRequestsAndOpensTheResumeSent() {
        String employer = "13814000013";
        String seeker = "13914000013";
        ChatSteps.employer(employer, "申通机械有限公司", "褚经理");
        ChatSteps.seeker(seeker, "尤求职");
        String me = ChatSteps.account(employer, "b");
        String them = ChatSteps.account(seeker, "c");
        ChatSteps.freshIm();
        ChatSteps.sendAs(them, "尤求职", me, "您好，我想应聘");
        ExchangePhoneAttachment phone = new ExchangePhoneAttachment();
        phone.setRequest_phone(seeker);
        phone.setState("0");
        ChatSteps.sendCard(them, me, "发送交换手机消息", phone);
        ExchangeWechatAttachment wechat = new ExchangeWechatAttachment();
        wechat.setRequest_wxNum("you_job");
        wechat.setState("0");
        IMMessage wechatRequest = ChatSteps.sendCard(them, me, "发送交换微信消息", wechat);
        ResumeAttachment resume = new ResumeAttachment();
        // The resume card carries the seeker's real resume id from the store, so that opening it
        // can load that resume.
        resume.setId(String.valueOf(AppDriver.SERVER.store().resume(AppDriver.SERVER.user(seeker).l("id")).l("id")));
        resume.setName("尤求职");
        ChatSteps.sendCard(them, me, "发送简历消息", resume);

        // startEmployer returns only once the shell shows its first tab, so the 消息 click is not
        // hidden again.
        EnterpriseMainActivity main = ChatSteps.startEmployer(driver, employer);
        driver.click(main, R.id.tab_view_msg);
        RecyclerView sessions = ChatSteps.list(driver, ChatSteps.root(main), ChatRecentContactAdapter.class);
        driver.click(ChatSteps.row(driver, sessions, "尤求职"));
        CustomP2PMessageActivity chat = driver.next(CustomP2PMessageActivity.class);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // Four items: the opening text, then the phone, WeChat and resume cards at 1 to 3.
        driver.waitFor("4 messages", () -> list.getAdapter().getItemCount() == 4);

        // phone: refuse → "已拒绝" and the refusal card
        driver.click(ChatSteps.rowAt(driver, list, 1).findViewById(R.id.mTvNo));
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 1), "已拒绝"));
        // The refusal card is the first reply appended, at position 4.
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 4), "电话交换失败,您已拒绝"));

        // WeChat: agree asks for the employer's id, which is saved to the profile, and sends it
        driver.click(ChatSteps.rowAt(driver, list, 2).findViewById(R.id.mTvOk));
        Dialog input = driver.dialog();
        ((EditText) input.findViewById(R.id.mEtInput)).setText("chu_hr");
        driver.click(input.findViewById(R.id.mTvOk));
        // The toast shows the id was saved, and the next line checks it reached the employer's
        // profile on the server.
        driver.assertToast("微信号保存成功");
        assertEquals("chu_hr", AppDriver.SERVER.user(employer).str("wx"));
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 2), "已同意"));
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 5), "尤求职的微信号you_job"));

        // 求简历, then the resume the seeker sent opens as a resume (one daily view is spent)
        driver.click(chat, R.id.mTvExchangeResume);
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 6), "已发送求简历请求"));
        // The count is read before opening the resume, so the drop by one can be checked
        // afterwards.
        int views = AppDriver.SERVER.equity(employer, 1);
        ChatSteps.clickText(driver, ChatSteps.rowAt(driver, list, 3), "尤求职");
        JobSeekersDetailActivity detail = driver.next(JobSeekersDetailActivity.class);
        driver.waitFor("resume", () -> "尤求职".equals(driver.text(detail, R.id.mTvName)));
        assertEquals(views - 1, AppDriver.SERVER.equity(employer, 1));

        List<IMMessage> theirs = ChatSteps.messagesAs(them, me);
        // The phone reply the seeker received carries state "2", the state the refusal sends.
        assertEquals("2", ChatSteps.last(theirs, PhoneFailAttachment.class).getState());
        WechatSuccessAttachment wxOk = ChatSteps.last(theirs, WechatSuccessAttachment.class);
        assertEquals("chu_hr", wxOk.getExchangeWxNum());
        assertEquals(wechatRequest.getUuid(), wxOk.getReplyId());
        // The employer's 求简历 request reaches the seeker unanswered, with state "0".
        assertEquals("0", ChatSteps.last(theirs, ExchangeResumeAttachment.class).getState());
    }
}
