/*
 * Exercises the employer's 收到的简历 and 收藏的简历 screens, reached from the 我的 page. The first test seeds
 * two applications to two postings and opens one, which the server marks seen and which loses its
 * new marker. It collects that resume and marks the other application unfit, then follows it to
 * the 不合适 page. Finally it finds the collected resume in the collection list. Server state is read
 * with application, which scans the store's applications under the store lock. The second test
 * taps a row's phone button and reads the tel: URI from the drained activity queue.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.BResumeCollectActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.ReceiveResumeActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.adapter.ReceiveResumeAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * B05: from 我的, the employer lists the applications to its positions, opens one, marks another
 * as unfit (it moves to 不合适), and finds the collected resume under the collected resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class B05ReceivedResumesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Returns the first application whose userId is the seeker's id and whose positionId matches,
     * or null if none matches; callers dereference the result directly.
     */
    static Rec application(String seeker, long positionId) {
        synchronized (AppDriver.SERVER.store()) {
            for (Rec a : AppDriver.SERVER.store().applications.values()) {
                if (a.l("userId") == AppDriver.SERVER.user(seeker).l("id") && a.l("positionId") == positionId) {
                    return a;
                }
            }
            return null;
        }
    }

    /**
     * The list is found by its adapter type; once the 不合适 page exists, a second list with the same
     * adapter is present, so that page is read through otherList instead.
     */
    private RecyclerView received(ReceiveResumeActivity screen) {
        return EmployerResumeSteps.list(driver, screen.getWindow().getDecorView(), ReceiveResumeAdapter.class);
    }

    @Test
    public void applicationsAreOpenedMarkedUnfitAndTheCollectedOneIsListed() {
        String employer = "13820500001";
        EmployerResumeSteps.certified(employer, "曹经理", "宁波快运有限公司");
        Rec sorter = AppDriver.SERVER.addPosition(employer, Rec.of("positionName", "分拣员", "workLabelId", "202"));
        Rec courier = AppDriver.SERVER.addPosition(employer, Rec.of("positionName", "快递员", "workLabelId", "201"));
        EmployerResumeSteps.resume("13820500011", "严分拣", 2, B03BrowseResumesTest.born(24), "1", "202");
        EmployerResumeSteps.resume("13820500012", "华快递", 1, B03BrowseResumesTest.born(31), "1", "201");
        EmployerResumeSteps.apply("13820500011", sorter.l("id"));
        EmployerResumeSteps.apply("13820500012", courier.l("id"));

        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, employer);
        EmployerResumeSteps.mineTool(driver, main, "已报名", "收到的简历");
        ReceiveResumeActivity screen = driver.next(ReceiveResumeActivity.class);
        RecyclerView list = received(screen);
        View yan = EmployerResumeSteps.row(driver, list, "严分拣");
        assertTrue(AppDriver.shows(yan, "投递岗位：分拣员"));
        // mViewNew must be shown before the resume is opened, so the later check that it is hidden
        // shows a change.
        assertTrue(yan.findViewById(R.id.mViewNew).isShown());

        // 打开简历：申请记为已看，收藏它
        driver.tap(yan);
        JobSeekersDetailActivity detail = driver.next(JobSeekersDetailActivity.class);
        driver.waitFor("resume shown", () -> "严分拣".equals(driver.text(detail, R.id.mTvName)));
        // Opening the detail from this list marks the application bSeen on the server.
        assertTrue(application("13820500011", sorter.l("id")).is("bSeen"));
        driver.click(detail, R.id.mBtnCollect);
        driver.waitFor("collected", () -> "已收藏".equals(driver.text(detail, R.id.mBtnCollect)));
        // The detail is finished and the looper idled so the received screen comes back; the same
        // yan view object is then checked for the hidden marker.
        detail.finish();
        driver.idle();
        assertFalse(yan.findViewById(R.id.mViewNew).isShown());

        // 不合适：从“收到的”移到“不合适”
        View hua = EmployerResumeSteps.row(driver, list, "华快递");
        driver.click(hua.findViewById(R.id.mTvNo));
        // The row's disappearance is awaited before the stored state is read, and 1 is the state
        // expected for this unfit application.
        driver.waitFor("unfit row removed", () -> !EmployerResumeSteps.has(driver, list, "华快递"));
        assertEquals(1, application("13820500012", courier.l("id")).i("state"));
        // 点“不合适”标签（点击在标签的外层视图上）
        driver.click((View) EmployerResumeSteps.textView(screen.findViewById(R.id.mTabLayout), "不合适").getParent());
        // Page 1 of the pager is the 不合适 page.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());
        // otherList is passed the list already in hand and must return a different one, so the
        // unfit page's list is found even though both use ReceiveResumeAdapter.
        RecyclerView unfit = EmployerResumeSteps.otherList(driver, screen.getWindow().getDecorView(),
                ReceiveResumeAdapter.class, list);
        View huaUnfit = EmployerResumeSteps.row(driver, unfit, "华快递");
        // Rows on the unfit page do not show the 不合适 button.
        assertFalse(huaUnfit.findViewById(R.id.mTvNo).isShown());
        // Finishing this screen returns to the main activity, whose 我的 page is used again below.
        screen.finish();

        // 收藏的简历
        EmployerResumeSteps.mineTool(driver, main, "我的收藏", "收藏的简历");
        BResumeCollectActivity collected = driver.next(BResumeCollectActivity.class);
        RecyclerView collectedList = EmployerResumeSteps.list(driver, collected.getWindow().getDecorView(),
                BResumeCollectActivity.BResumeAdapter.class);
        driver.tap(EmployerResumeSteps.row(driver, collectedList, "严分拣"));
        JobSeekersDetailActivity again = driver.next(JobSeekersDetailActivity.class);
        // Opened from the collection, the detail shows 已收藏, confirming the collect made earlier is
        // stored.
        driver.waitFor("collected resume shown", () -> "已收藏".equals(driver.text(again, R.id.mBtnCollect)));
    }

    @Test
    public void callFromReceivedRowDialsTheApplicant() {
        String employer = "13820500002";
        EmployerResumeSteps.certified(employer, "金经理", "台州搬运有限公司");
        Rec position = AppDriver.SERVER.addPosition(employer, Rec.of("positionName", "服务员", "workLabelId", "301"));
        EmployerResumeSteps.resume("13820500021", "魏服务", 2, B03BrowseResumesTest.born(22), "1", "301");
        EmployerResumeSteps.apply("13820500021", position.l("id"));

        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, employer);
        EmployerResumeSteps.mineTool(driver, main, "已报名", "收到的简历");
        ReceiveResumeActivity screen = driver.next(ReceiveResumeActivity.class);
        View wei = EmployerResumeSteps.row(driver, received(screen), "魏服务");
        driver.click(wei.findViewById(R.id.mTvCallPhone));
        // Started activities are drained until the dial intent turns up; any other intent is
        // discarded.
        Intent dial = driver.waitFor("dialer", () -> {
            Intent i;
            while ((i = Shadows.shadowOf(driver.app()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_DIAL.equals(i.getAction())) {
                    return i;
                }
            }
            return null;
        });
        // The number is the applicant's phone as seeded above.
        assertEquals("tel:13820500021", dial.getDataString());
    }
}
