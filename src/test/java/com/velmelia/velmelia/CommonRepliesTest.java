package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.activity.ReportComplaintActivity;
import com.velmelia.velmelia.userclient.main.message.CP2PMessageActivity;
import com.velmelia.velmelia.userclient.main.message.CUsefulActivity;
import com.velmelia.velmelia.userclient.main.message.adapter.UseFulListAdapter;
import com.velmelia.velmelia.wangyiyun.UseFulDialogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat's common replies (常用语, C14): from the chat the seeker adds two (an empty one is
 * refused with the code's own message), edits one, reorders them, deletes one, and the one picked
 * in the chat's list is sent. The backend keeps them in the user's order.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRepliesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The seeker's replies at the backend, in their order. */
    private static List<String> stored(String phone) {
        long id = AppDriver.SERVER.user(phone).l("id");
        List<Rec> mine = new ArrayList<>();
        // The lock is held for the whole loop so the table cannot change while it is being read.
        synchronized (AppDriver.SERVER.store()) {
            for (Rec c : AppDriver.SERVER.store().table("commonReplies").values()) {
                // Only this user's rows in the seeker role "c" count; rows of the same user id in
                // another role are skipped.
                if (c.l("userId") == id && "c".equals(c.str("role"))) {
                    mine.add(c);
                }
            }
        }
        // The order asserted is the "sort" field's, not the table's iteration order.
        mine.sort(Comparator.comparingInt((Rec c) -> c.i("sort")));
        List<String> out = new ArrayList<>();
        for (Rec c : mine) {
            out.add(c.str("content"));
        }
        return out;
    }

    /** Types into the reply screen and taps 完成 (typing takes a moment: AntiShake's 1 s passes). */
    private void save(ReportComplaintActivity edit, String text) {
        ((EditText) edit.findViewById(R.id.mEtContent)).setText(text);
        driver.pass(1000);
        driver.click(edit, R.id.tv_right);
    }

    @Test
    public void addEditSortDeleteAndSend() {
        String seeker = "13914000021";
        String employer = "13814000021";
        ChatSteps.seeker(seeker, "孙求职");
        ChatSteps.employer(employer, "申通机械有限公司", "周经理");
        ChatSteps.freshIm();
        ChatSteps.sendAs(ChatSteps.account(employer, "b"), "周经理", ChatSteps.account(seeker, "c"), "您好");
        CP2PMessageActivity chat = ChatSteps.openSeekerChat(driver, seeker, "周经理");

        driver.click(chat, R.id.mTvUseful);
        UseFulDialogActivity replies = driver.next(UseFulDialogActivity.class);
        // add: empty is refused, then two replies
        driver.click(replies, R.id.mLlAdd);
        ReportComplaintActivity add = driver.next(ReportComplaintActivity.class);
        // Blank-only text counts as empty, so the screen stays open and the same add screen is
        // used again for the real reply.
        save(add, "  ");
        driver.assertToast("内容不能为空~");
        save(add, "明天上午有空");
        driver.waitFor("saved", add::isFinishing);
        // Waits out the 1 s anti-shake window so the next tap on mLlAdd is not dropped.
        driver.pass(1000);
        driver.click(replies, R.id.mLlAdd);
        ReportComplaintActivity add2 = driver.next(ReportComplaintActivity.class);
        save(add2, "请发一下地址");
        driver.waitFor("saved", add2::isFinishing);
        // With no reordering yet, the stored order is the order the replies were added in.
        assertEquals(Arrays.asList("明天上午有空", "请发一下地址"), stored(seeker));
        View replyRoot = ChatSteps.root(replies);
        driver.waitFor("both listed", () -> ChatSteps.findText(replyRoot, "请发一下地址"));

        // manage: edit the first, move it down, delete the other
        driver.click(replies, R.id.mLlEdit);
        CUsefulActivity manage = driver.next(CUsefulActivity.class);
        RecyclerView list = ChatSteps.list(driver, ChatSteps.root(manage), UseFulListAdapter.class);
        ChatSteps.clickText(driver, list, "明天上午有空");
        ReportComplaintActivity edit = driver.next(ReportComplaintActivity.class);
        assertEquals("明天上午有空", ((EditText) edit.findViewById(R.id.mEtContent)).getText().toString());
        save(edit, "明天上午十点有空");
        driver.waitFor("edited", edit::isFinishing);
        driver.waitFor("edit listed", () -> ChatSteps.findText(list, "明天上午十点有空"));
        assertEquals(Arrays.asList("明天上午十点有空", "请发一下地址"), stored(seeker));

        driver.pass(1000);
        driver.click(manage, R.id.tv_right); // 排序
        ((UseFulListAdapter) list.getAdapter()).onItemMove(0, 1); // the drag of the sort handle
        driver.pass(1000);
        driver.click(manage, R.id.tv_right); // 完成
        // Polled rather than asserted, because no screen finishes to show that the new order has
        // been saved.
        driver.waitFor("sorted", () -> Arrays.asList("请发一下地址", "明天上午十点有空").equals(stored(seeker)));

        driver.pass(1000);
        // Each tap on tv_right toggles the sort mode, so this third tap leaves it again.
        driver.click(manage, R.id.tv_right); // 排序: a tap now opens the edit screen with 删除
        ChatSteps.clickText(driver, list, "请发一下地址");
        ReportComplaintActivity delete = driver.next(ReportComplaintActivity.class);
        driver.click(delete, R.id.mTvDelete);
        driver.waitFor("deleted", delete::isFinishing);
        assertEquals(Arrays.asList("明天上午十点有空"), stored(seeker));
        driver.waitFor("delete listed", () -> ChatSteps.findText(list, "请发一下地址") == null);

        // back in the chat's list, the picked reply is sent
        driver.click(manage, R.id.tv_left);
        // The finished manage screen is closed so that the reply list under it resumes and
        // reloads.
        driver.closeFinished();
        driver.waitFor("list updated", () -> ChatSteps.findText(replyRoot, "请发一下地址") == null);
        driver.pass(1000);
        // Another second passes first so the tap on the row is not lost to the anti-shake window.
        ChatSteps.clickText(driver, replyRoot, "明天上午十点有空");
        driver.waitFor("picked", replies::isFinishing);
        View chatRoot = ChatSteps.root(chat);
        driver.waitFor("reply sent", () -> ChatSteps.findText(chatRoot, "明天上午十点有空"));
    }
}
