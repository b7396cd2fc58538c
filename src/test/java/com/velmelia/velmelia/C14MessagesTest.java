/*
 * Two Robolectric scenarios for the job seeker's 消息 tab. Each seeds users on the server, sends IM
 * messages from the employer's account, starts the app, opens the tab and logs in where asked,
 * then checks the lists against the screen and the IM service. The first follows a notice to its
 * detail, then a chat through a text, phone and WeChat exchange requests and a resume card, and
 * reads the conversation from the employer's side to confirm what arrived. The second checks
 * per-session badges and the total unread count before and after 全部已读. ChatSteps.account derives
 * the IM account from a phone and a role letter, "b" for employers and "c" for seekers.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.NimStandIn;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.MessageDetailActivity;
import com.velmelia.velmelia.userclient.main.message.CP2PMessageActivity;
import com.velmelia.velmelia.userclient.main.message.adapter.ChatRecentContactAdapter;
import com.velmelia.velmelia.userclient.main.message.adapter.MessageAdapter;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangePhoneAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ExchangeWechatAttachment;
import com.velmelia.velmelia.wangyiyun.custom.attachment.ResumeAttachment;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C14: a job seeker opens 消息 (which asks for the login), reads a notice (marked read at the
 * backend, its jump code opens the interview notice), and in 互动消息 opens an employer's chat
 * with its unread count, reads it and answers with a text, requests to exchange phone and WeChat
 * (the WeChat id is asked for and saved to the resume first) and its resume card, which reach the
 * employer's IM account.
 */
@RunWith(RobolectricTestRunner.class)
public class C14MessagesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void noticesAndChatWithAnEmployer() {
        String seeker = "13914000001";
        String employer = "13814000001";
        ChatSteps.seeker(seeker, "李求职");
        ChatSteps.employer(employer, "申通机械有限公司", "王经理");
        // The notice is addressed by the seeker's user id; the returned record is read again after
        // the notice is opened, where its state must have turned to 1.
        Rec notice = AppDriver.SERVER.addNotice(AppDriver.SERVER.user(seeker).l("id"), 0, "面试通知",
                "请于周一上午九点到公司面试", 1006, "");
        // Resets the IM side before anything is sent, so the unread counts below come only from
        // the messages sent here.
        ChatSteps.freshIm();
        // Sent from the employer's account to the seeker's, which gives the seeker one unread
        // session.
        ChatSteps.sendAs(ChatSteps.account(employer, "b"), "王经理", ChatSteps.account(seeker, "c"), "你好，明天能来面试吗");

        MainActivity main = ChatSteps.startSeeker(driver);
        driver.click(main, R.id.tab_view_msg);
        // Opening the messages tab asks for the login, and the login is done on whatever screen
        // appears.
        ChatSteps.loginWhereAsked(driver, seeker);
        View root = ChatSteps.root(main);

        // 通知: the notice is listed unread; opening it marks it read and shows it
        ChatSteps.clickText(driver, root, "通知");
        // Both lists sit in the same root, so the notice list is picked out by its adapter class.
        RecyclerView notices = ChatSteps.list(driver, root, MessageAdapter.class);
        View row = ChatSteps.row(driver, notices, "面试通知");
        assertTrue(AppDriver.shows(row, "未读"));
        driver.click(row);
        MessageDetailActivity detail = driver.next(MessageDetailActivity.class);
        driver.waitFor("notice shown", () -> "面试通知".equals(driver.text(detail, R.id.mTvTitle)));
        assertEquals("请于周一上午九点到公司面试", driver.text(detail, R.id.mTvMsg));
        assertEquals(1, notice.i("state"));
        assertTrue(AppDriver.shows(ChatSteps.row(driver, notices, "面试通知"), "已读"));

        // 互动消息: the employer's session with one unread message
        ChatSteps.clickText(driver, root, "互动消息");
        RecyclerView sessions = ChatSteps.list(driver, root, ChatRecentContactAdapter.class);
        View session = ChatSteps.row(driver, sessions, "王经理");
        assertTrue(AppDriver.shows(session, "你好，明天能来面试吗"));
        // The single message from the employer shows as an unread badge of 1 on the session row.
        assertTrue(AppDriver.shows(session, "1"));
        driver.click(session);
        CP2PMessageActivity chat = driver.next(CP2PMessageActivity.class);
        View chatRoot = ChatSteps.root(chat);
        driver.waitFor("message shown", () -> ChatSteps.findText(chatRoot, "你好，明天能来面试吗"));

        EditText input = chat.findViewById(R.id.editTextMessage);
        input.setText("可以，上午到");
        driver.click(chat, R.id.buttonSendMessage);
        // Sending clears the input field at once, before the text appears in the chat.
        assertEquals("", input.getText().toString());
        driver.waitFor("text sent", () -> ChatSteps.findText(chatRoot, "可以，上午到"));
        driver.click(chat, R.id.mTvExchangePhone);
        driver.waitFor("phone request shown", () -> ChatSteps.findText(chatRoot, "已发送交换电话请求"));
        // WeChat: no id yet, so the app asks for it and saves it to the resume first
        driver.click(chat, R.id.mTvExchangeWechat);
        // The resume has no WeChat id yet, so the app first asks for one in this dialog.
        Dialog wx = driver.dialog();
        ((EditText) wx.findViewById(R.id.mEtInput)).setText("li_job");
        driver.click(wx.findViewById(R.id.mTvOk));
        driver.assertToast("微信号保存成功");
        // The id is saved to the resume's wx field on the server before the exchange request is
        // sent.
        assertEquals("li_job", AppDriver.SERVER.store().resume(AppDriver.SERVER.user(seeker).l("id")).str("wx"));
        driver.waitFor("WeChat request shown", () -> ChatSteps.findText(chatRoot, "已发送交换微信请求"));
        driver.click(chat, R.id.mTvExchangeResume); // 发简历
        driver.waitFor("resume card shown", () -> ChatSteps.findText(chatRoot, "李求职"));
        // read in the chat: no unread left for the seeker's IM account
        assertEquals(ChatSteps.account(seeker, "c"), NimStandIn.getCurrentAccount());
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());

        // both reached the employer's account
        List<IMMessage> theirs = ChatSteps.messagesAs(ChatSteps.account(employer, "b"), ChatSteps.account(seeker, "c"));
        assertTrue(ChatSteps.hasText(theirs, "可以，上午到"));
        ExchangePhoneAttachment request = ChatSteps.last(theirs, ExchangePhoneAttachment.class);
        assertEquals(seeker, request.getRequest_phone());
        // The phone request carries the seeker's phone and a state of "0".
        assertEquals("0", request.getState());
        // The WeChat request carries the id that was just saved through the dialog.
        assertEquals("li_job", ChatSteps.last(theirs, ExchangeWechatAttachment.class).getRequest_wxNum());
        assertEquals("李求职", ChatSteps.last(theirs, ResumeAttachment.class).getName());
    }

    @Test
    public void readAllClearsTheUnreadCounts() {
        String seeker = "13914000002";
        ChatSteps.seeker(seeker, "何求职");
        ChatSteps.employer("13814000002", "申通机械有限公司", "吕经理");
        ChatSteps.employer("13814000003", "申通机械有限公司", "施经理");
        ChatSteps.freshIm();
        String me = ChatSteps.account(seeker, "c");
        ChatSteps.sendAs(ChatSteps.account("13814000002", "b"), "吕经理", me, "明天来面试");
        ChatSteps.sendAs(ChatSteps.account("13814000003", "b"), "施经理", me, "还在找工作吗");
        // Two messages come from the second employer, so the badges differ per session, 1 and 2,
        // for a total of 3.
        ChatSteps.sendAs(ChatSteps.account("13814000003", "b"), "施经理", me, "我们招普工");

        MainActivity main = ChatSteps.startSeeker(driver);
        driver.click(main, R.id.tab_view_msg);
        ChatSteps.loginWhereAsked(driver, seeker);
        View root = ChatSteps.root(main);
        RecyclerView sessions = ChatSteps.list(driver, root, ChatRecentContactAdapter.class);
        assertTrue(AppDriver.shows(ChatSteps.row(driver, sessions, "吕经理"), "1"));
        assertTrue(AppDriver.shows(ChatSteps.row(driver, sessions, "施经理"), "2"));
        assertEquals(3, NIMClient.getService(MsgService.class).getTotalUnreadCount());

        // One tap on 全部已读 must clear both the IM service's total and the badges on the session
        // rows.
        driver.click(main, R.id.mTvRead); // 全部已读
        driver.waitFor("no unread", () -> NIMClient.getService(MsgService.class).getTotalUnreadCount() == 0);
        // Waits on the two-message session first; the one-message session is checked only after
        // that.
        driver.waitFor("counts gone", () -> !AppDriver.shows(ChatSteps.row(driver, sessions, "施经理"), "2"));
        assertTrue(!AppDriver.shows(ChatSteps.row(driver, sessions, "吕经理"), "1"));
    }
}
