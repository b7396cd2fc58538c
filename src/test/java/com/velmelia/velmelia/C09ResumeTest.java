/*
 * Follows a job seeker's resume through every screen that edits it. The first test logs in without
 * a resume, fills Resume1Activity through its pickers and sub-screens, and checks the values
 * stored on the server. It then backdates the saved resumeTime so the next launch asks for the job
 * intent in Resume2Activity. Finally it edits the profile from 我的 and checks that the edits
 * survive reopening. Pickers are driven through private fields read with ProfileSteps.field, by
 * setting an index and confirming. The other tests check each screen's required-field messages and
 * that a skipped job-intent prompt is not repeated the same day.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.Resume1Activity;
import com.velmelia.velmelia.userclient.Resume2Activity;
import com.velmelia.velmelia.userclient.activity.SelectCityActivity;
import com.velmelia.velmelia.userclient.activity.mine.ClassifyActivity;
import com.velmelia.velmelia.userclient.activity.mine.PersonalInformationV2Activity;
import com.velmelia.velmelia.userclient.activity.mine.SkillActivity;
import com.velmelia.velmelia.userclient.activity.mine.UpdateNickNameActivity;
import com.velmelia.velmelia.userclient.entity.AllCityBean;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * C09: a job seeker without a resume logs in, fills the basic resume where the app prompts for it
 * (Resume1Activity), the job intent the next day (Resume2Activity), then edits the profile from 我的
 * (PersonalInformationV2Activity with its nickname, avatar, city and skills screens) and sees it
 * again on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class C09ResumeTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * The first test's user; the server's user and resume records are looked up by this phone.
     */
    private static final String PHONE = "13909000001";

    @Test
    public void resumeIsFilledWhereTheAppAsksAndEditedFromMine() {
        // This user has no resume yet, so right after login MainActivity starts Resume1Activity.
        MainActivity main = ProfileSteps.startAndLogin(driver, PHONE);

        // 还没有简历：登录后 MainActivity 打开基本信息
        Resume1Activity r1 = driver.next(Resume1Activity.class);
        driver.click(r1, R.id.mRlPersonName);
        UpdateNickNameActivity nameScreen = driver.next(UpdateNickNameActivity.class);
        driver.type(nameScreen, R.id.mEtUpdateName, "赵小九");
        // Confirming the nickname screen through its toolbar writes the name back into
        // Resume1Activity's name row.
        ProfileSteps.tapToolbarRight(driver, nameScreen);
        assertEquals("赵小九", driver.text(r1, R.id.mTvPersonInfoName));

        driver.click(r1, R.id.mRlGender);
        // The gender picker sits in the private mGenderOptions field; index 1 shows 女, which is
        // stored as gander 2 and as the user's sex 2.
        OptionsPickerView<?> gender = ProfileSteps.field(r1, "mGenderOptions");
        gender.setSelectOptions(1);
        ProfileSteps.confirm(driver, gender);
        assertEquals("女", driver.text(r1, R.id.mTvGender));

        // The city picker is only used once Resume1Activity's static isLoaded flag reports the
        // city list parsed.
        driver.waitFor("city list parsed", () -> ProfileSteps.<Boolean>field(Resume1Activity.class, "isLoaded"));
        driver.click(r1, R.id.mRlCity);
        OptionsPickerView<?> city = ProfileSteps.field(r1, "pvOptions");
        // Province index 3 with city index 0 gives 浙江省 杭州市, stored as homeTown 330100.
        city.setSelectOptions(3, 0);
        ProfileSteps.confirm(driver, city);
        assertEquals("浙江省 杭州市", driver.text(r1, R.id.mTvCity));

        driver.click(r1, R.id.mRlPersonBirthday);
        TimePickerView birthday = ProfileSteps.field(r1, "mBirthdayPickerView");
        Calendar date = Calendar.getInstance();
        date.set(1998, Calendar.MARCH, 15);
        birthday.setDate(date);
        ProfileSteps.confirm(driver, birthday);
        assertEquals("1998-03-15", driver.text(r1, R.id.mTvPersonDate));

        driver.click(r1, R.id.mRlEducation);
        // Education is read from the same mGenderOptions field, which now holds the education
        // picker; index 5 shows 大专 and is stored as 6.
        OptionsPickerView<?> education = ProfileSteps.field(r1, "mGenderOptions");
        education.setSelectOptions(5);
        ProfileSteps.confirm(driver, education);
        assertEquals("大专", driver.text(r1, R.id.mTvEducation));

        // 想做的工作：左边一级分类，右边二级；再按关键字搜
        driver.click(r1, R.id.mRlWork);
        ClassifyActivity classify = driver.next(ClassifyActivity.class);
        View root = classify.getWindow().getDecorView();
        driver.waitFor("first category's jobs", () -> AppDriver.shows(root, "电子厂普工"));
        // The left list picks a top category and the right list a job in it. The search box fills
        // mRvDown, from which 焊工 is added, making two chosen out of at most five.
        ProfileSteps.tapItem(driver, classify.findViewById(R.id.mRvLeft), "物流/仓储");
        ProfileSteps.tapItem(driver, classify.findViewById(R.id.mRvRight), "快递员");
        driver.type(classify, R.id.mEtSearch, "焊");
        ProfileSteps.tapItem(driver, classify.findViewById(R.id.mRvDown), "焊工");
        assertEquals("已选2/5个", driver.text(classify, R.id.mTvSelect));
        ProfileSteps.tapToolbarRight(driver, classify);
        // Chosen names are shown each followed by a space, and their ids are saved in choice order
        // as 201;103.
        assertEquals("快递员 焊工 ", driver.text(r1, R.id.mTvWork));

        driver.click(r1, R.id.mBtnStart);
        // 开始 saves the basic resume and closes Resume1Activity; the server record is read only
        // after that.
        driver.waitFor("basic resume saved", r1::isFinishing);
        Rec resume = AppDriver.SERVER.store().resumes.get(AppDriver.SERVER.user(PHONE).l("id"));
        assertEquals("赵小九", resume.str("name"));
        assertEquals(2, resume.i("gander"));
        assertEquals("330100", resume.str("homeTown"));
        assertEquals("1998-03-15", resume.str("birthDate"));
        assertEquals("6", resume.str("education"));
        assertEquals("201;103", resume.str("wantWorks"));
        assertEquals(2, AppDriver.SERVER.user(PHONE).i("sex"));
        driver.closeFinished();

        // 第二天再打开应用：基本信息已全，提示填写求职意向
        main.finish();
        driver.closeFinished();
        // resumeTime is set to yesterday's yyyyMMdd, so the once-a-day check lets this launch
        // prompt again.
        SPUtil.put(driver.app(), "resumeTime", yesterday());
        driver.launch();
        MainActivity shell = driver.next(MainActivity.class);
        // The prompt is found by polling every 500 ms for a started Resume2Activity intent;
        // driver.start then creates the activity from that intent.
        Resume2Activity r2 = driver.start(driver.waitFor("job intent prompt", () -> {
            driver.pass(500);
            return ProfileSteps.started(driver, Resume2Activity.class);
        }));
        // mRBtn2 is stored as jobState 2 and shown on 个人信息 as 考虑换工作.
        driver.click(r2, R.id.mRBtn2);
        driver.click(r2, R.id.mRlSalary);
        OptionsPickerView<?> salary = ProfileSteps.field(r2, "mGenderOptions");
        // Salary index 2 shows 6000-8000 and is stored as expectedSalary 3.
        salary.setSelectOptions(2);
        ProfileSteps.confirm(driver, salary);
        assertEquals("6000-8000", driver.text(r2, R.id.mTvSalary));
        driver.click(r2, R.id.mRlLastWork);
        ClassifyActivity worked = driver.next(ClassifyActivity.class);
        driver.waitFor("first category's jobs", () -> AppDriver.shows(worked.getWindow().getDecorView(), "电子厂普工"));
        ProfileSteps.tapItem(driver, worked.findViewById(R.id.mRvLeft), "餐饮/服务");
        ProfileSteps.tapItem(driver, worked.findViewById(R.id.mRvRight), "服务员");
        ProfileSteps.tapToolbarRight(driver, worked);
        assertEquals("服务员 ", driver.text(r2, R.id.mTvLastWork));
        driver.click(r2, R.id.mRlProfessional);
        SkillActivity skills = driver.next(SkillActivity.class);
        ProfileSteps.tapItem(driver, skills.findViewById(R.id.mRvRight), "C1驾照");
        driver.type(skills, R.id.mEtSearch, "Off");
        // Searching for Off lists Office in mRvDown; with C1驾照 the skills are saved as 101;201.
        ProfileSteps.tapItem(driver, skills.findViewById(R.id.mRvDown), "Office");
        ProfileSteps.tapToolbarRight(driver, skills);
        assertEquals("C1驾照 Office ", driver.text(r2, R.id.mTvProfessional));
        driver.click(r2, R.id.mBtnStart);
        driver.waitFor("job intent saved", r2::isFinishing);
        driver.closeFinished();
        // 关闭后 MainActivity 重新取简历（GETRESUMEDATA）存为应用共享的简历，我的 把它交给个人信息页
        driver.waitFor("shared resume reloaded", () -> BaseApplication.getResumeDataBean() != null
                && "2".equals(BaseApplication.getResumeDataBean().getJobState()));
        assertEquals("2", resume.str("jobState"));
        assertEquals("3", resume.str("expectedSalary"));
        assertEquals("301", resume.str("worked"));
        assertEquals("101;201", resume.str("skills"));
        assertEquals("赵小九", resume.str("name"));

        // 我的 → 个人信息：看到存下的内容，再改昵称、头像、想做的工作、意向城市
        driver.click(shell, R.id.tab_view_mine);
        driver.click(shell, R.id.mRlPersonal);
        PersonalInformationV2Activity info = driver.next(PersonalInformationV2Activity.class);
        // The job intent from Resume2Activity and the basic part from Resume1Activity must all
        // appear together here.
        assertProfile(info, "快递员 焊工 ");

        driver.click(info, R.id.mRlNickName);
        UpdateNickNameActivity nick = driver.next(UpdateNickNameActivity.class);
        driver.type(nick, R.id.mEtUpdateName, "九九");
        ProfileSteps.tapToolbarRight(driver, nick);
        driver.waitFor("nickname shown", () -> "九九".equals(driver.text(info, R.id.mTvNickName)));
        // The nickname change reaches the server's user record, not only the screen.
        assertEquals("九九", AppDriver.SERVER.user(PHONE).str("nickname"));

        // Camera and storage permissions are granted in advance, so choosing a photo goes on
        // without a permission request.
        Shadows.shadowOf(driver.app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        driver.click(info, R.id.mRlPersonHead);
        driver.click(driver.dialog().findViewById(R.id.actionsheet_choosePhoto));
        driver.pickImage(info, driver.imageFile("c09-head"));
        driver.assertToast("上传成功,正在审核中...");
        String head = AppDriver.SERVER.user(PHONE).str("headimgurl", "");
        // The stored avatar must be a URL under the test server's /files/ path; the same value is
        // compared on reopening.
        assertTrue(head, head.startsWith(AppDriver.SERVER.url() + "/files/"));

        driver.click(info, R.id.mRlWork);
        ClassifyActivity more = driver.next(ClassifyActivity.class);
        // Reopening the classify screen keeps the two earlier choices. Adding 叉车工 appends its id,
        // giving 201;103;104.
        assertEquals("已选2/5个", driver.text(more, R.id.mTvSelect));
        driver.type(more, R.id.mEtSearch, "叉车");
        ProfileSteps.tapItem(driver, more.findViewById(R.id.mRvDown), "叉车工");
        ProfileSteps.tapToolbarRight(driver, more);
        driver.waitFor("wanted work saved", () -> "201;103;104".equals(resume.str("wantWorks")));

        driver.click(info, R.id.mRlCity);
        SelectCityActivity cities = driver.next(SelectCityActivity.class);
        ListView list = cities.findViewById(R.id.mLvPlace);
        driver.waitFor("city list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The list can hold items other than AllCityBean, so only those are compared by name. row
        // keeps the index of the last 杭州 entry found.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AllCityBean && "杭州".equals(((AllCityBean) item).getCityName())) {
                row = i;
            }
        }
        // With a null view, performItemClick passes row as both position and id, which selects the
        // city and saves it.
        list.performItemClick(null, row, row);
        driver.waitFor("city saved", () -> "杭州".equals(AppDriver.SERVER.user(PHONE).str("city", "")));
        assertEquals("杭州", driver.text(info, R.id.mTvCity));

        // 关掉再打开：显示存下的内容
        info.finish();
        driver.closeFinished();
        driver.pass(1000);
        driver.click(shell, R.id.mRlPersonal);
        PersonalInformationV2Activity again = driver.next(PersonalInformationV2Activity.class);
        assertProfile(again, "快递员 焊工 ");
        driver.waitFor("profile", () -> "九九".equals(driver.text(again, R.id.mTvNickName)));
        assertEquals("杭州", driver.text(again, R.id.mTvCity));
        // headUrl is the private field the screen fills from the saved profile; it must equal the
        // uploaded URL.
        assertEquals(head, ProfileSteps.field(again, "headUrl"));
    }

    /** Required fields left empty: each screen's own message, and nothing is saved. */
    @Test
    public void emptyRequiredFieldsShowTheScreensOwnMessages() {
        // With nothing filled, each tap on 开始 reports the first missing field in turn: first the
        // name, then the gender.
        ProfileSteps.startAndLogin(driver, "13909000002");
        Resume1Activity r1 = driver.next(Resume1Activity.class);
        driver.click(r1, R.id.mBtnStart);
        driver.assertToast("请填写姓名");

        driver.click(r1, R.id.mRlPersonName);
        UpdateNickNameActivity name = driver.next(UpdateNickNameActivity.class);
        ProfileSteps.tapToolbarRight(driver, name);
        driver.assertToast("请输入您的姓名");
        driver.type(name, R.id.mEtUpdateName, "周");
        ProfileSteps.tapToolbarRight(driver, name);
        // A one-character name is rejected with its own message; a three-character name is
        // accepted.
        driver.assertToast("请正确填写您的名字");
        driver.type(name, R.id.mEtUpdateName, "周十二");
        ProfileSteps.tapToolbarRight(driver, name);
        driver.pass(1000);
        driver.click(r1, R.id.mBtnStart);
        driver.assertToast("请选择性别");

        driver.click(r1, R.id.mRlWork);
        ClassifyActivity classify = driver.next(ClassifyActivity.class);
        ProfileSteps.tapToolbarRight(driver, classify);
        driver.assertToast("请至少选择一项");
        // An empty selection keeps ClassifyActivity open, and no resume record exists for this
        // user.
        assertTrue(!classify.isFinishing());
        assertNull(AppDriver.SERVER.store().resumes.get(AppDriver.SERVER.user("13909000002").l("id")));
    }

    /**
     * MainActivity asks for the missing part of the resume once a day: the job intent (after 5 s)
     * when the basic part is complete; its own required field; skipped, it is not asked again that
     * day.
     */
    @Test
    public void missingJobIntentIsAskedForOnceADay() {
        String phone = "13909000003";
        // The basic resume saved in advance is complete, so MainActivity does not start
        // Resume1Activity and asks only for the job intent.
        AppDriver.SERVER.saveResume(phone, Rec.of("name", "吴十三", "gander", 1, "homeTown", "310100",
                "birthDate", "1990-01-01", "education", "4", "wantWorks", "101"));
        MainActivity main = ProfileSteps.startAndLogin(driver, phone);
        // No prompt comes right after login; it only appears after the delay.
        assertNull(ProfileSteps.started(driver, Resume2Activity.class));
        Resume2Activity r2 = driver.start(driver.waitFor("job intent prompt", () -> {
            driver.pass(500);
            return ProfileSteps.started(driver, Resume2Activity.class);
        }));
        driver.click(r2, R.id.mBtnStart);
        driver.assertToast("请选择求职状态");
        driver.click(r2, R.id.mRBtn1);
        driver.pass(1000);
        driver.click(r2, R.id.mBtnStart);
        driver.assertToast("请选择期望薪资");
        // mTvJump skips the prompt, leaving jobState unset on the server.
        driver.click(r2, R.id.mTvJump);
        driver.closeFinished();
        assertEquals("", AppDriver.SERVER.store().resumes.get(AppDriver.SERVER.user(phone).l("id")).str("jobState", ""));

        // 同一天再打开应用：不再提示
        main.finish();
        driver.closeFinished();
        // This launch is on the same day, so after 6000 ms, longer than the prompt's delay,
        // neither resume screen has been started.
        driver.launch();
        driver.next(MainActivity.class);
        driver.pass(6000);
        assertNull(ProfileSteps.started(driver, Resume2Activity.class));
        assertNull(ProfileSteps.started(driver, Resume1Activity.class));
    }

    /** The resume rows of 个人信息 as saved above. */
    private void assertProfile(PersonalInformationV2Activity info, String wantWorks) {
        // Rows that fill in after the screen opens are waited for; the rest are asserted once the
        // name has appeared.
        driver.waitFor("resume rows", () -> "赵小九".equals(driver.text(info, R.id.mTvPersonInfoName)));
        driver.waitFor("gender", () -> "女".equals(driver.text(info, R.id.mTvGender)));
        assertEquals("1998-03-15", driver.text(info, R.id.mTvPersonDate));
        assertEquals("大专", driver.text(info, R.id.mTvEducation));
        driver.waitFor("job status", () -> "考虑换工作".equals(driver.text(info, R.id.mTvJobStatus)));
        assertEquals("6000-8000", driver.text(info, R.id.mTvSalary));
        assertEquals(wantWorks, driver.text(info, R.id.mTvWork));
        assertEquals("服务员 ", driver.text(info, R.id.mTvLastWork));
        assertEquals("C1驾照 Office ", driver.text(info, R.id.mTvProfessional));
        driver.waitFor("home town", () -> "浙江省 杭州市".equals(driver.text(info, R.id.mTvBirthplace)));
    }

    private static String yesterday() {
        // Subtracts 24 hours from the current time and formats it as yyyyMMdd, the form the test
        // writes into resumeTime.
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() - 24L * 3600 * 1000));
    }
}
