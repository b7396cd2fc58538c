/*
 * Drives the employer and job-seeker clients through a resume-to-chat flow under Robolectric, with
 * the static AppDriver.SERVER holding accounts, postings and equity counters. Each test seeds the
 * server first and then reaches the resume through openResume, so the records exist before any
 * screen asks for them. The first test reads the chat count before tapping talk, so it can check
 * that exactly one is spent. It then switches to a second phone to read the seeker's session list.
 * The second test forces the count to zero by writing the used counter directly, then checks the
 * toast and that no chat screen was started.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.HomeResumeAdapter;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.main.message.adapter.ChatRecentContactAdapter;
import com.velmelia.velmelia.wangyiyun.CustomP2PMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B04 chat: from a job seeker's resume (opened from the employer's home list) the employer starts
 * a chat within the daily chat quota (one of it is spent), and the message sent there shows in the
 * job seeker's session list. With the quota used up the code's own path runs: it says so and no
 * chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class B04ChatTest {
    /**
     * As a JUnit rule the driver is set up around every test method; every helper and test uses it
     * to start screens, click, wait and read text.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The employer opens the seeker's resume from the home list. */
    private JobSeekersDetailActivity openResume(String employer, String name) {
        // The row is looked up by the seeker's display name in the list backed by
        // HomeResumeAdapter, so the name must match what ChatSteps.seeker stored.
        EnterpriseMainActivity main = ChatSteps.startEmployer(driver, employer);
        RecyclerView resumes = ChatSteps.list(driver, ChatSteps.root(main), HomeResumeAdapter.class);
        driver.click(ChatSteps.row(driver, resumes, name));
        JobSeekersDetailActivity detail = driver.next(JobSeekersDetailActivity.class);
        // The detail screen fills in after it opens, so this wait on the name field guards every
        // later read or tap on the returned screen.
        driver.waitFor("resume of " + name, () -> name.equals(driver.text(detail, R.id.mTvName)));
        return detail;
    }

    /**
     * Both tests need a posting for the employer before the client starts; its contact field is
     * the employer's own phone.
     */
    private static void position(String employer) {
        AppDriver.SERVER.addPosition(employer, Rec.of("positionName", "装配工", "salaryBegin", 5000,
                "salaryEnd", 6000, "homeTown", "310100", "workAddress", "上海市闵行区", "contact", employer));
    }

    @Test
    public void chatWithinTheDailyQuotaReachesTheSeeker() {
        String employer = "13804000001";
        String seeker = "13904000001";
        ChatSteps.employer(employer, "闵行装配有限公司", "郑经理");
        position(employer);
        ChatSteps.seeker(seeker, "褚装配");
        ChatSteps.freshIm();
        // The starting count is read rather than assumed, so the check below only depends on one
        // chat being spent: a count of 5 must read 4 afterwards.
        int quota = AppDriver.SERVER.equity(employer, 0);

        JobSeekersDetailActivity detail = openResume(employer, "褚装配");
        driver.tap(detail.findViewById(R.id.mBtnTalk));
        CustomP2PMessageActivity chat = driver.next(CustomP2PMessageActivity.class);
        // The chat's account extra must equal what ChatSteps.account builds from the seeker's
        // phone and "c", proving the chat targets the seeker.
        assertEquals(ChatSteps.account(seeker, "c"), chat.getIntent().getStringExtra("account"));
        assertEquals(quota - 1, AppDriver.SERVER.equity(employer, 0));
        EditText input = chat.findViewById(R.id.editTextMessage);
        input.setText("看了您的简历，方便聊聊吗");
        driver.click(chat, R.id.buttonSendMessage);
        // Sending is confirmed by the text appearing in the chat's own view tree before the test
        // switches to the seeker's phone.
        driver.waitFor("sent", () -> ChatSteps.findText(ChatSteps.root(chat), "看了您的简历，方便聊聊吗"));

        // the job seeker's phone: 消息 → 互动消息 lists the employer's session, unread
        ChatSteps.otherPhone(driver);
        // After otherPhone the seeker client starts; loginWhereAsked answers a login prompt on the
        // messages tab with the seeker's phone.
        MainActivity main = ChatSteps.startSeeker(driver);
        driver.click(main, R.id.tab_view_msg);
        ChatSteps.loginWhereAsked(driver, seeker);
        RecyclerView sessions = ChatSteps.list(driver, ChatSteps.root(main), ChatRecentContactAdapter.class);
        View session = ChatSteps.row(driver, sessions, "看了您的简历，方便聊聊吗");
        // The session row is found by the sent text itself and must show "1", the one message sent
        // above.
        assertTrue(AppDriver.shows(session, "1"));
    }

    @Test
    public void noChatLeftTodayOpensNoChat() {
        String employer = "13804000002";
        ChatSteps.employer(employer, "闵行装配有限公司", "卫经理");
        position(employer);
        ChatSteps.seeker("13904000002", "蒋装配");
        ChatSteps.freshIm();
        int free = AppDriver.SERVER.equity(employer, 0);
        // The store is locked while writing, as every other read of it in these tests is; setting
        // used under key "0" to the full free count leaves zero, which the next assertion
        // confirms.
        synchronized (AppDriver.SERVER.store()) { // today's free chats are used up
            Rec e = AppDriver.SERVER.store().table("equity").get(AppDriver.SERVER.user(employer).l("id"));
            ((Rec) e.get("used")).put("0", free);
        }
        assertEquals(0, AppDriver.SERVER.equity(employer, 0));

        JobSeekersDetailActivity detail = openResume(employer, "蒋装配");
        driver.tap(detail.findViewById(R.id.mBtnTalk));
        // The refusal toast is the visible result of tapping talk with no chats left.
        driver.assertToast("每日可聊数已达上限");
        Intent next;
        // Every intent started since is drained; one whose component is the chat activity fails
        // the assertion, while intents with no component or another target reach assertNull as
        // null and pass.
        while ((next = driver.nextIntent()) != null) {
            assertNull("no chat opens", next.getComponent() != null
                    && CustomP2PMessageActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null);
        }
    }
}
