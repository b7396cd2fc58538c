/*
 * One test seeds three notices for one seeker on SERVER and opens them from the message tab's 通知
 * list. It follows the read state both on the records, where state 1 means read, and in the
 * centre's unread text. The count falls one step at a time: two unread after the 1005 notice opens
 * the centre, one after the 1007 detail, none after 全部已读.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.MessageActivity;
import com.velmelia.velmelia.userclient.activity.MessageDetailActivity;
import com.velmelia.velmelia.userclient.main.message.adapter.MessageAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The notices of C14: a notice with jump code 1005 opens the message centre (MessageActivity),
 * which counts the unread ones by kind; a 1007 notice opens the job-intention detail; "全部已读"
 * marks all of them read at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void jumpCodesOpenTheirScreensAndAllCanBeMarkedRead() {
        String seeker = "13914000031";
        ChatSteps.seeker(seeker, "吴求职");
        long id = AppDriver.SERVER.user(seeker).l("id");
        Rec centre = AppDriver.SERVER.addNotice(id, 0, "系统消息汇总", "点击查看全部消息", 1005, "");
        Rec intention = AppDriver.SERVER.addNotice(id, 1, "求职意向确认", "您的求职意向已提交", 1007, "");
        // This notice is never tapped, so only 全部已读 can mark it read.
        Rec plain = AppDriver.SERVER.addNotice(id, 0, "账户变动", "您的余额有变动", 0, "");
        ChatSteps.freshIm();

        MainActivity main = ChatSteps.startSeeker(driver);
        driver.click(main, R.id.tab_view_msg);
        ChatSteps.loginWhereAsked(driver, seeker);
        View root = ChatSteps.root(main);
        ChatSteps.clickText(driver, root, "通知");
        RecyclerView notices = ChatSteps.list(driver, root, MessageAdapter.class);
        View row = ChatSteps.row(driver, notices, "系统消息汇总");
        assertTrue(AppDriver.shows(row, "查看详情"));
        assertTrue(AppDriver.shows(ChatSteps.row(driver, notices, "账户变动"), "请留意账户变动信息"));
        driver.click(row);

        // 1005: the message centre, with the unread counts by kind
        MessageActivity centreScreen = driver.next(MessageActivity.class);
        // Opening the centre marked the 1005 notice read, leaving two unread.
        assertEquals(1, centre.i("state"));
        driver.waitFor("counts", () -> "有2条未读消息".equals(driver.text(centreScreen, R.id.mTvMessage)));
        // The two remaining unread notices are one of kind 0 and one of kind 1, so each counter
        // shows 1.
        assertEquals("1", driver.text(centreScreen, R.id.mTvMesNum2));
        assertEquals("1", driver.text(centreScreen, R.id.mTvMesNum3));
        RecyclerView list = ChatSteps.list(driver, ChatSteps.root(centreScreen), MessageAdapter.class);

        // 1007: marked read, then the job-intention detail
        driver.tap(ChatSteps.row(driver, list, "求职意向确认"));
        MessageDetailActivity detail = driver.next(MessageDetailActivity.class);
        driver.waitFor("detail", () -> "求职意向确认".equals(driver.text(detail, R.id.mTvTitle2)));
        assertEquals("您的求职意向已提交", driver.text(detail, R.id.mTvMsg2));
        assertEquals(1, intention.i("state"));
        // The centre, still open behind the detail, drops its count to one: the plain notice.
        assertEquals("有1条未读消息", driver.text(centreScreen, R.id.mTvMessage));

        // 全部已读
        driver.click(centreScreen, R.id.mIvDelAllMsg);
        // The plain notice is the only one still unread, so its state shows that the backend call
        // covered all of them.
        driver.waitFor("all read", () -> plain.i("state") == 1);
        driver.waitFor("none unread", () -> "没有未读消息".equals(driver.text(centreScreen, R.id.mTvMessage)));
        driver.waitFor("listed as read", () -> AppDriver.shows(ChatSteps.row(driver, list, "账户变动"), "已读"));
    }
}
