/*
 * Checks the employer's resume detail screen against seeded server data: the profile fields,
 * collecting and uncollecting, and the dial action that only applicants get. Each test seeds a
 * certified employer and a resume through EmployerResumeSteps, starts the employer client, and
 * goes through open, which waits until the screen shows the seeker's name. Collection state is
 * checked twice: by the button label, and by counting the employer's rows in the server's
 * resumeCollections table with collections. The dial check drains the started-activity queue until
 * an ACTION_DIAL intent appears.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.JobSeekersDetailActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.HomeResumeAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * B04 (without chat): from the home list the employer opens a job seeker's resume, collects it and,
 * for a seeker who applied to one of the employer's positions, dials the seeker's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class B04ResumeDetailTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Counts the resumeCollections rows whose userId equals the employer's id, reading under the
     * store lock; returns 0 when the employer has none.
     */
    static int collections(String employer) {
        synchronized (AppDriver.SERVER.store()) {
            int n = 0;
            for (Rec c : AppDriver.SERVER.store().table("resumeCollections").values()) {
                if (c.l("userId") == AppDriver.SERVER.user(employer).l("id")) {
                    n++;
                }
            }
            return n;
        }
    }

    private JobSeekersDetailActivity open(EnterpriseMainActivity main, String name) {
        // The list is searched from the activity's decor view, so the whole window is scanned for
        // the HomeResumeAdapter list.
        RecyclerView resumes = EmployerResumeSteps.list(driver, main.getWindow().getDecorView(), HomeResumeAdapter.class);
        driver.click(EmployerResumeSteps.row(driver, resumes, name));
        JobSeekersDetailActivity detail = driver.next(JobSeekersDetailActivity.class);
        driver.waitFor("resume of " + name, () -> name.equals(driver.text(detail, R.id.mTvName)));
        return detail;
    }

    @Test
    public void applicantsResumeIsShownCollectedAndDialled() {
        String employer = "13820400001";
        EmployerResumeSteps.certified(employer, "何经理", "常州焊接设备有限公司");
        Rec position = AppDriver.SERVER.addPosition(employer, Rec.of("positionName", "焊工", "workLabelId", "103"));
        String seeker = "13820400011";
        EmployerResumeSteps.resume(seeker, "吕焊工", 1, B03BrowseResumesTest.born(35), "1", "103;101");
        // The application links this seeker to the employer's posting; that is what this test
        // relies on for the call button and the unchanged views count.
        EmployerResumeSteps.apply(seeker, position.l("id"));
        // Daily resume views are read before opening, so the later assertion can show that opening
        // an applicant's resume spends none.
        int views = AppDriver.SERVER.equity(employer, 1);

        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, employer);
        JobSeekersDetailActivity detail = open(main, "吕焊工");
        // The "35岁" part comes from born(35) above; the other expected strings come from what
        // EmployerResumeSteps.resume stores.
        assertEquals("男 | 职高 | 35岁", driver.text(detail, R.id.mTvPersonMsg));
        assertEquals("想尽快找到工作", driver.text(detail, R.id.mTvBusinessName));
        assertEquals("4000-6000元/月", driver.text(detail, R.id.mTvStationContent));
        assertEquals("焊工、普工", driver.text(detail, R.id.mTvBasic2Content));
        assertEquals("普工", driver.text(detail, R.id.mTvRequireContent));
        // The expected skills text ends with a space, and the comparison is on the exact string.
        assertEquals("C1驾照 叉车证 ", driver.text(detail, R.id.mTvSkillContent));
        assertEquals("上海", driver.text(detail, R.id.mTvCityContent));
        assertEquals("收藏", driver.text(detail, R.id.mBtnCollect));
        assertEquals("投递过的简历不占每日查看", views, AppDriver.SERVER.equity(employer, 1));

        driver.click(detail, R.id.mBtnCollect);
        // The label change to 已收藏 is awaited before counting, so the collect call has completed.
        driver.waitFor("collected", () -> "已收藏".equals(driver.text(detail, R.id.mBtnCollect)));
        assertEquals(1, collections(employer));

        assertTrue(detail.findViewById(R.id.mBtnCall).isShown());
        driver.click(detail, R.id.mBtnCall);
        // The lambda returns null until a dial intent shows up, so waitFor keeps retrying; each
        // pass drains every started activity and skips any other screen opened meanwhile.
        Intent dial = driver.waitFor("dialer", () -> {
            Intent i;
            while ((i = Shadows.shadowOf(driver.app()).getNextStartedActivity()) != null) {
                if (Intent.ACTION_DIAL.equals(i.getAction())) {
                    return i;
                }
            }
            return null;
        });
        // The dial URI is tel: plus the seeker's phone, here tel:13820400011.
        assertEquals("tel:" + seeker, dial.getDataString());
    }

    @Test
    public void notAppliedHasNoCallAndCollectToggles() {
        String employer = "13820400002";
        EmployerResumeSteps.certified(employer, "施经理", "嘉兴电子有限公司");
        EmployerResumeSteps.resume("13820400021", "孔电工", 2, B03BrowseResumesTest.born(29), "2", "102");

        EnterpriseMainActivity main = EmployerResumeSteps.start(driver, employer);
        JobSeekersDetailActivity detail = open(main, "孔电工");
        // With no application from this seeker, the call button is not shown.
        assertFalse(detail.findViewById(R.id.mBtnCall).isShown());
        assertEquals("考虑换工作", driver.text(detail, R.id.mTvBusinessName));

        driver.click(detail, R.id.mBtnCollect);
        driver.waitFor("collected", () -> "已收藏".equals(driver.text(detail, R.id.mBtnCollect)));
        assertEquals(1, collections(employer));
        // Time is advanced between the two taps, so the second collect tap counts as a separate
        // action rather than a double tap.
        driver.pass(1000);
        driver.click(detail, R.id.mBtnCollect);
        driver.waitFor("uncollected", () -> "收藏".equals(driver.text(detail, R.id.mBtnCollect)));
        // Uncollecting removes the server row, bringing the count back to 0.
        assertEquals(0, collections(employer));
    }
}
