/*
 * Walks one employer through the whole publish flow, filling each sub-screen of the position form
 * and checking the summary text each one writes back to the form. It then reads the record the
 * test server stored for that employer field by field, and finally queries the seeker-side list
 * and search endpoints for Shanghai to confirm the position is visible. Each step depends on the
 * previous one returning to the form, so the order of the sub-screens is the order of the taps.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.position.PublishStationActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationDutyTimeActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationRequireActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationSalaryActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationWelfareActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationWorkingPlaceActivity;
import com.velmelia.velmelia.userclient.activity.mine.ClassifyActivity;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B06: a certified employer publishes a position from the 岗位 tab through the form and its
 * sub-screens (type, salary, requirements, duty, working time, welfare, place, logo); the stand-in
 * stores it open, and job seekers find it.
 */
@RunWith(RobolectricTestRunner.class)
public class B06PublishPositionTest {
    /**
     * The driver rule sets up the app and the test server for each test method; every call below
     * goes through it.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void publishesAPositionThatJobSeekersFind() throws Exception {
        // The phone number identifies the employer account on the server; PostingSteps.positions
        // reads back by the same number at the end.
        String phone = "13906000001";
        PublishStationActivity form = PostingSteps.openForm(driver, phone, "申通机械有限公司", "王经理");

        // 岗位类型
        driver.tap(form, R.id.mRlStationType);
        ClassifyActivity classify = driver.next(ClassifyActivity.class);
        // Rows are found by their visible text; tv_right is each sub-screen's confirm button,
        // which closes it and fills the form's summary line.
        driver.click(PostingSteps.row(driver, classify.findViewById(R.id.mRvRight), "普工"));
        driver.tap(classify, R.id.tv_right);
        assertEquals("普工", driver.text(form, R.id.mTvStationType));

        driver.type(form, R.id.mEtStationName, "数控车床工");

        // 薪资
        driver.tap(form, R.id.mRlStationPrice);
        StationSalaryActivity salary = driver.next(StationSalaryActivity.class);
        driver.type(salary, R.id.mEtPrice1, "5000");
        // The salary screen checks each entry after a delay, so 1100 ms passes before the next
        // field is typed; otherwise the minimum would not have been checked yet when the maximum
        // goes in.
        driver.pass(1100);
        driver.type(salary, R.id.mEtPrice2, "8000");
        driver.pass(1100);
        driver.type(salary, R.id.mEtTotalPrice, "底薪加计件");
        // Radio button 3 is the salary type choice that the stored record later reports as
        // salaryType "3".
        driver.click(salary, R.id.mRBtn3);
        driver.click(PostingSteps.row(driver, salary.findViewById(R.id.mRecyclerView), "五险一金"));
        driver.tap(salary, R.id.tv_right);
        assertEquals("5000-8000元/月", driver.text(form, R.id.mTvStationPrice));

        // 岗位要求
        driver.tap(form, R.id.mRlStationRequire);
        StationRequireActivity require = driver.next(StationRequireActivity.class);
        driver.tap(require, R.id.mEtMinAge);
        // Picker rows are chosen by index: index 2 and index 29 are the rows the summary below
        // expects to read as 18 and 45.
        PostingSteps.pick(driver, require, "optionsPickerView", "确定", 2);
        driver.tap(require, R.id.mEtMaxAge);
        PostingSteps.pick(driver, require, "optionsPickerView", "确定", 29);
        driver.click(PostingSteps.row(driver, require.findViewById(R.id.mRvEducation), "中专"));
        // This gender choice is the one stored as gander 1; the rules test shows mRBtn3 checked
        // for a stored gander of 2.
        driver.tap(require, R.id.mRBtn2);
        driver.tap(require, R.id.tv_right);
        assertEquals("18-45岁，中专", driver.text(form, R.id.mTvStationRequire));

        // 岗位职责、工作时间
        driver.tap(form, R.id.mRlStationDuty);
        // Duty and working time share one activity class; each tap on the form opens a new
        // instance, so two separate next() calls are needed.
        StationDutyTimeActivity duty = driver.next(StationDutyTimeActivity.class);
        driver.type(duty, R.id.mEtDuty, "操作数控车床，按图纸加工零件");
        driver.tap(duty, R.id.tv_right);
        driver.tap(form, R.id.mRlWorkingTime);
        StationDutyTimeActivity time = driver.next(StationDutyTimeActivity.class);
        driver.tap(time, R.id.mTvStartTime);
        // Index 16 and index 35 are the picker rows expected to produce 08:00 and 17:30 in the
        // summary.
        PostingSteps.pick(driver, time, "optionsPickerView", "确定", 16);
        driver.tap(time, R.id.mTvEndTime);
        PostingSteps.pick(driver, time, "optionsPickerView", "确定", 35);
        driver.tap(time, R.id.tv_right);
        assertEquals("08:00-17:30", driver.text(form, R.id.mTvWorkingTime));

        // 福利待遇
        driver.tap(form, R.id.mRlWelfare);
        StationWelfareActivity welfare = driver.next(StationWelfareActivity.class);
        driver.click(PostingSteps.row(driver, welfare.findViewById(R.id.mRvEat), "包吃包住"));
        driver.click(PostingSteps.row(driver, welfare.findViewById(R.id.mRvRest), "单休"));
        driver.click(PostingSteps.row(driver, welfare.findViewById(R.id.mRvWelfare), "五险一金"));
        driver.click(PostingSteps.row(driver, welfare.findViewById(R.id.mRvWelfare), "年终奖"));
        driver.tap(welfare, R.id.tv_right);
        assertEquals("包吃包住、单休、五险一金、年终奖", driver.text(form, R.id.mTvWelfare));

        // 工作地点
        driver.tap(form, R.id.mRlWorkingPlace);
        StationWorkingPlaceActivity place = driver.next(StationWorkingPlaceActivity.class);
        // The province list is loaded asynchronously and read by reflection; the test waits for a
        // non-empty list before opening the picker, since cityOptions needs it.
        driver.waitFor("cities", () -> ProfileSteps.field(place, "options1Items") != null
                && !ProfileSteps.<java.util.List<?>>field(place, "options1Items").isEmpty());
        driver.tap(place, R.id.mTvCity);
        int[] shanghai = cityOptions(place, "上海市");
        // The picker is driven with the province index found by name and city index 0, the first
        // city of that province.
        PostingSteps.pick(driver, place, "pvOptions", "确定", shanghai);
        // the address box searches 300 ms (real time) after the text settles and skips the first
        // settled text (its initial content): the user types a moment after picking the city
        PostingSteps.settle(driver, 400);
        driver.type(place, R.id.mEtStationAddress, "南京东路100号");
        // The address is confirmed by choosing the search result row, not by the typed text alone.
        driver.click(PostingSteps.row(driver, place.findViewById(R.id.mRecyclerView), "南京东路100号"));
        driver.tap(place, R.id.mTvSave);

        // 岗位logo
        driver.tap(form, R.id.mIvLicense);
        // The logo goes through the photo action sheet and a picked image file; the delete button
        // becoming visible is the signal that the upload has finished.
        driver.click(driver.dialog().findViewById(R.id.actionsheet_choosePhoto));
        driver.pickImage(form, driver.imageFile("b06-logo"));
        driver.waitFor("logo uploaded",
                () -> form.findViewById(R.id.mLlDelLicense).getVisibility() == android.view.View.VISIBLE);

        // The agreement checkbox must be ticked first, or the post button only shows the agreement
        // toast.
        driver.click(form, R.id.mCheckBox);
        driver.tap(form, R.id.mBtnNext);
        driver.assertToast("发布成功");
        assertTrue(form.isFinishing());

        // Exactly one record proves the tap published once; each field below traces back to a
        // choice made above.
        List<Rec> stored = PostingSteps.positions(phone);
        assertEquals(1, stored.size());
        Rec p = stored.get(0);
        assertEquals("数控车床工", p.str("positionName"));
        // The category row "普工" is stored under its label id "101".
        assertEquals("101", p.str("workLabelId"));
        assertEquals(5000, p.i("salaryBegin"));
        assertEquals(8000, p.i("salaryEnd"));
        assertEquals("3", p.str("salaryType"));
        assertEquals("1", p.str("socialSecurity"));
        assertEquals("3", p.str("eEducation"));
        assertEquals(18, p.i("ageBegin"));
        assertEquals(45, p.i("ageEnd"));
        assertEquals(1, p.i("gander"));
        assertEquals("操作数控车床，按图纸加工零件", p.str("positionDuty"));
        assertEquals("08:00-17:30", p.str("workDate"));
        assertEquals("1", p.str("factor"));
        assertEquals("2", p.str("rest"));
        assertEquals("1,2", p.str("welfare"));
        // homeTown holds the code of the city picked above; the list and search queries at the end
        // use the same code.
        assertEquals("310100", p.str("homeTown"));
        assertEquals("南京东路100号", p.str("workAddress"));
        assertEquals(phone, p.str("contact"));
        // The stored open-state value the test requires for a newly published position.
        assertEquals("0", p.str("openState"));
        // logoImage defaults to "" so a missing logo fails on startsWith with the value shown in
        // the message.
        String logo = p.str("logoImage", "");
        assertTrue(logo, logo.startsWith(AppDriver.SERVER.url() + "/files/"));
        // After one posting the server reports 2 for equity kind 3; the rules test seeds three
        // postings and sees 0, where the post button refuses.
        assertEquals(2, AppDriver.SERVER.equity(phone, 3));

        // 求职者在上海的岗位列表与搜索里找到它
        assertTrue(PostingSteps.get("v1/api/cPosition/getPositionList?cityId=310100&page=0").contains("数控车床工"));
        // The keyword is URL-encoded as UTF-8 because it is Chinese text inside a query string.
        assertTrue(PostingSteps.get("v1/api/cPosition/search?keyword=" + java.net.URLEncoder.encode("数控", "UTF-8")
                + "&cityId=310100").contains("数控车床工"));
    }

    /**
     * Linear search over the loaded province beans by exact name; a missing name throws
     * AssertionError so the test fails with that name instead of picking a wrong row.
     */
    static int[] cityOptions(Activity place, String name) {
        java.util.List<?> provinces = ProfileSteps.field(place, "options1Items");
        for (int i = 0; i < provinces.size(); i++) {
            if (name.equals(((ProvinceCityBean.DataBean) provinces.get(i)).getName())) {
                return new int[]{i, 0};
            }
        }
        throw new AssertionError("no province " + name);
    }
}
