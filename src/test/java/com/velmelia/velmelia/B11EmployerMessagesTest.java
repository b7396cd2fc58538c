/*
 * Seeds an employer and a job seeker, starts the IM from an empty state and sends two messages
 * from the seeker to the employer before the app starts. The employer's 消息 tab must then list that
 * session with its last message and an unread count of 2. Opening the session shows both messages
 * in order and clears the unread total, and the badge disappears from the list after the chat
 * closes. Last, the 产品服务 tab must load its product page in a WebView.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.main.message.EnterpriseMessageFragment;
import com.velmelia.velmelia.userclient.activity.web.H5Fragment;
import com.velmelia.velmelia.userclient.main.message.adapter.ChatRecentContactAdapter;
import com.velmelia.velmelia.wangyiyun.CustomP2PMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * B11: the employer's 消息 tab lists the chats with job seekers (with the unread count) and opens
 * one; 产品服务 shows the product-service page.
 */
@RunWith(RobolectricTestRunner.class)
public class B11EmployerMessagesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void sessionsOpenAndProductPageShows() {
        String employer = "13811000001";
        String seeker = "13911000001";
        ChatSteps.employer(employer, "松江物流有限公司", "沈经理");
        ChatSteps.seeker(seeker, "韩求职");
        // Clears the IM state before seeding, so that the unread count starts from these two
        // messages only.
        ChatSteps.freshIm();
        // Sends from the seeker's "c" account to the employer's "b" account. Two messages give the
        // unread count 2 checked below.
        ChatSteps.sendAs(ChatSteps.account(seeker, "c"), "韩求职", ChatSteps.account(employer, "b"), "请问还招叉车工吗");
        ChatSteps.sendAs(ChatSteps.account(seeker, "c"), "韩求职", ChatSteps.account(employer, "b"), "我有叉车证");

        EnterpriseMainActivity main = ChatSteps.startEmployer(driver, employer);
        // Waits until the IM SDK's current account is the employer's "b" account, so that the
        // sessions belong to the employer.
        driver.waitFor("employer's IM login", () -> ChatSteps.account(employer, "b")
                .equals(com.netease.nimlib.standin.NimStandIn.getCurrentAccount()));
        driver.click(main, R.id.tab_view_msg);
        // waitFor polls until its supplier returns non-null, so the shown fragment is returned
        // only once it is the message fragment.
        EnterpriseMessageFragment messages = (EnterpriseMessageFragment) driver.waitFor("消息 tab",
                () -> AppDriver.shownFragment(main) instanceof EnterpriseMessageFragment ? AppDriver.shownFragment(main) : null);
        RecyclerView sessions = ChatSteps.list(driver, messages.getView(), ChatRecentContactAdapter.class);
        View session = ChatSteps.row(driver, sessions, "韩求职");
        assertTrue(AppDriver.shows(session, "我有叉车证"));
        // The row shows the unread count as "2".
        assertTrue(AppDriver.shows(session, "2"));
        driver.click(session);
        CustomP2PMessageActivity chat = driver.next(CustomP2PMessageActivity.class);
        RecyclerView list = chat.findViewById(R.id.messageListView);
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 0), "请问还招叉车工吗"));
        assertTrue(AppDriver.shows(ChatSteps.rowAt(driver, list, 1), "我有叉车证"));
        // Opening the chat marks both messages read across the IM service.
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());

        // back on 消息 the session is read; then 产品服务
        driver.destroy(chat);
        // The sessions list is searched again because its rows can be rebound after the chat
        // closes.
        driver.waitFor("read", () -> !AppDriver.shows(ChatSteps.row(driver, sessions, "韩求职"), "2"));
        driver.click(main, R.id.tab_view_product);
        H5Fragment product = (H5Fragment) driver.waitFor("产品服务 tab",
                () -> AppDriver.shownFragment(main) instanceof H5Fragment ? AppDriver.shownFragment(main) : null);
        WebView web = product.getView().findViewById(R.id.mWebView);
        // Robolectric's shadow records the last URL handed to the WebView.
        assertEquals("https://app.product.example/bottom/productservice", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
