/*
 * Seeds one certified employer, gives it positions through addPosition and adds job seekers
 * through EmployerResumeSteps.resume. It then drives the home lists of the employer shell, polling
 * for rows with EmployerResumeSteps.row and has. Ages are passed as birth dates computed from the
 * current year, so the age shown stays correct whenever the tests run. Quota checks read
 * AppDriver.SERVER.equity before and after a step. The second test uses up the quota in the store
 * before the shell starts.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.HomeResumeAdapter;
import com.velmelia.velmelia.enterpriseclient.main.home.BFilterActivity;
import com.velmelia.velmelia.enterpriseclient.main.home.adapter.EnterpriseLabelAdapter;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * B03: a certified employer's home shows a tab per open position (getPositionHeaders); a tab lists
 * the job seekers who want that work (getResumeList), the filter narrows them by age, gender and
 * job state, and opening a resume spends the daily view quota (getBUserExtends(1,1)).
 */
@RunWith(RobolectricTestRunner.class)
public class B03BrowseResumesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Builds a 1 January birth date the given number of years before the current year; for a
     * current year Y, born(26) gives (Y-26)-01-01, which the row below shows as 26岁.
     */
    static String born(int age) {
        return (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01";
    }

    @Test
    public void positionTabListsWantedResumesFilterNarrowsAndViewSpendsQuota() {
        String employer = "13820300001";
        EmployerResumeSteps.certified(employer, "钱经理", "苏州仓储物流有限公司");
        // The position's workLabelId 203 ties it to resumes: the first two seekers list 203 among
        // their ';'-separated wanted labels and the third does not, so only the third drops out of
        // the position's tab.
        AppDriver.SERVER.addPosition(employer, Rec.of("positionName", "仓库管理员", "workLabelId", "203"));
        EmployerResumeSteps.resume("13820300011", "周晓丽", 2, born(26), "1", "203;201");
        EmployerResumeSteps.resume("13820300012", "吴大军", 1, born(45), "2", "203");
        EmployerResumeSteps.resume("13820300013", "郑小厨", 1, born(30), "1", "302");

        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, employer);
        RecyclerView resumes = EmployerResumeSteps.list(driver, main.getWindow().getDecorView(), HomeResumeAdapter.class);
        EmployerResumeSteps.row(driver, resumes, "郑小厨"); // “全部”列出所有简历
        RecyclerView tabs = EmployerResumeSteps.list(driver, main.getWindow().getDecorView(), EnterpriseLabelAdapter.class);
        assertEquals("全部", ((android.widget.TextView) tabs.getChildAt(0).findViewById(R.id.mTvName)).getText().toString());
        driver.click(EmployerResumeSteps.row(driver, tabs, "仓库管理员"));

        // Polling until the 302-only seeker's row disappears is how the test knows the position
        // tab's request has answered and replaced the list.
        driver.waitFor("the position's list", () -> !EmployerResumeSteps.has(driver, resumes, "郑小厨"));
        EmployerResumeSteps.row(driver, resumes, "吴大军");
        View zhou = EmployerResumeSteps.row(driver, resumes, "周晓丽");
        // The summary joins gender, education, computed age and salary range with " | ", and the
        // wanted-work line names labels 203 and 201 in the order the resume lists them.
        assertEquals("女 | 职高 | 26岁 | 4000-6000元/月", ((android.widget.TextView) zhou.findViewById(R.id.mTvPersonMsg)).getText().toString());
        assertEquals("想做的工作：仓库管理员、快递员", ((android.widget.TextView) zhou.findViewById(R.id.mTvWork)).getText().toString());

        // 筛选：20–35 岁、女、想尽快找到工作
        driver.click(main, R.id.mTvShaixuan);
        BFilterActivity filter = driver.next(BFilterActivity.class);
        ((RangeSeekBar) filter.findViewById(R.id.mRangeSeekBar)).setProgress(20, 35);
        // Chips are picked by position: the third gender chip and the second job-state chip, so
        // these choices depend on the order of each list.
        driver.click(((RecyclerView) filter.findViewById(R.id.mRvGender)).getChildAt(2));
        driver.click(((RecyclerView) filter.findViewById(R.id.mRvJobStatus)).getChildAt(1));
        driver.click(filter, R.id.mBtnSure);
        assertTrue(filter.isFinishing());
        // Waiting for the 45-year-old seeker to leave the list shows the filter was applied; the
        // in-range female seeker must remain.
        driver.waitFor("filtered list", () -> !EmployerResumeSteps.has(driver, resumes, "吴大军"));
        // The row is fetched again after filtering, since the list was rebuilt and the earlier
        // view may no longer show this seeker.
        zhou = EmployerResumeSteps.row(driver, resumes, "周晓丽");

        // 查看未投递的简历用掉一次每日查看
        int before = AppDriver.SERVER.equity(employer, 1);
        driver.click(zhou);
        JobSeekersDetailActivity detail = driver.next(JobSeekersDetailActivity.class);
        driver.waitFor("resume shown", () -> "周晓丽".equals(driver.text(detail, R.id.mTvName)));
        // Opening the resume costs exactly one unit of quota type 1, counted on the server.
        assertEquals(before - 1, AppDriver.SERVER.equity(employer, 1));
    }

    @Test
    public void noViewsLeftTodayKeepsTheResumeClosed() {
        String employer = "13820300002";
        EmployerResumeSteps.certified(employer, "孙经理", "无锡仓储有限公司");
        AppDriver.SERVER.addPosition(employer, Rec.of("positionName", "叉车工", "workLabelId", "104"));
        EmployerResumeSteps.resume("13820300021", "冯叉车", 1, born(33), "1", "104");
        // 今天的免费查看已用完
        AppDriver.SERVER.equity(employer, 1);
        synchronized (AppDriver.SERVER.store()) {
            // Setting the used count for type 1 to 1000 leaves no views, which the next assertion
            // reads back as 0.
            Rec quota = AppDriver.SERVER.store().table("equity").get(AppDriver.SERVER.user(employer).l("id"));
            ((Rec) quota.get("used")).put("1", 1000);
        }
        assertEquals(0, AppDriver.SERVER.equity(employer, 1));

        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, employer);
        RecyclerView resumes = EmployerResumeSteps.list(driver, main.getWindow().getDecorView(), HomeResumeAdapter.class);
        // Drains every activity start queued while the shell came up, so the check at the end sees
        // only what the resume tap started.
        while (Shadows.shadowOf(driver.app()).getNextStartedActivity() != null) {
            // 丢掉启动时的跳转
        }
        driver.click(EmployerResumeSteps.row(driver, resumes, "冯叉车"));
        driver.assertToast("每日可查看简历数已达上限");
        Intent started = driver.nextIntent();
        // Passes only if the tap started no activity; otherwise the failure message names the
        // class that was started.
        assertNull(started == null ? null : started.getComponent().getClassName(), started);
    }
}
