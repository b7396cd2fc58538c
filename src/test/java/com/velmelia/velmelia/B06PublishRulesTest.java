/*
 * Checks the refusals and edge paths of the publish flow, each test seeding its own employer by
 * phone number. One test exhausts the listing quota on the server and checks that the post button
 * only warns, and another walks the form's validation messages in the order the form checks them.
 * The last two open the welfare screen directly and edit a posting seeded on the server, checking
 * that the existing record is updated rather than duplicated.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.position.PublishStationActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationRequireActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationSalaryActivity;
import com.velmelia.velmelia.enterpriseclient.position.StationWelfareActivity;
import com.velmelia.velmelia.userclient.activity.mine.ClassifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B06 rules: the post button checks the listing quota; the form and its salary screen refuse what
 * is missing or out of range with their own messages; the welfare screen saves when opened without
 * the form's data; an existing posting is edited (type 1) and saved with its gender requirement.
 */
@RunWith(RobolectricTestRunner.class)
public class B06PublishRulesTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Writes a complete position straight to the server, bypassing the UI, so tests start with a
     * ready record; gander 2 and salaryEnd 7000 are the values the edit test later inspects or
     * changes.
     */
    static Rec fullPosition(String phone, String name) {
        return AppDriver.SERVER.addPosition(phone, Rec.of("positionName", name, "homeTown", "310100",
                "salaryBegin", 5000, "salaryEnd", 7000, "salaryStructure", "底薪加提成", "salaryType", "3",
                "eEducation", "2", "gander", 2, "ageBegin", 18, "ageEnd", 40, "positionDuty", "整理货架，收银",
                "workAddress", "南京东路100号", "factor", "1", "rest", "2", "welfare", "1",
                "workDate", "09:00-18:00", "workLabelId", "301"));
    }

    @Test
    public void postButtonChecksTheListingQuota() {
        String phone = "13906100001";
        PostingSteps.certified(phone, "三联超市", "郑店长");
        // Three postings use up the quota: the equity count for kind 3 drops to 0, as the next
        // line asserts.
        for (String name : new String[]{"收银员", "理货员", "保洁员"}) {
            fullPosition(phone, name);
        }
        assertEquals(0, AppDriver.SERVER.equity(phone, 3));
        EnterpriseMainActivity main = PostingSteps.start(driver, phone);
        driver.tap(main, R.id.tab_view_station);
        driver.tap(main, R.id.mTvPostJobs);
        driver.assertToast("已达发布岗位上限次数~");
        // nextIntent drains every activity start the tap produced; none may target the publish
        // form, so the quota check blocks navigation, not just shows a toast.
        Intent next;
        while ((next = driver.nextIntent()) != null) {
            assertFalse(PublishStationActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void missingOrWrongPartsShowTheFormsMessages() {
        String phone = "13906100002";
        PublishStationActivity form = PostingSteps.openForm(driver, phone, "三联超市", "郑店长");

        // The form checks in a fixed order: agreement, type, name length, salary; each tap below
        // fixes one item and reveals the next message.
        driver.tap(form, R.id.mBtnNext);
        driver.assertToast("请先勾选同意协议规则");
        driver.click(form, R.id.mCheckBox);
        driver.tap(form, R.id.mBtnNext);
        driver.assertToast("请选择岗位类型");

        driver.tap(form, R.id.mRlStationType);
        ClassifyActivity classify = driver.next(ClassifyActivity.class);
        driver.click(PostingSteps.row(driver, classify.findViewById(R.id.mRvRight), "普工"));
        driver.tap(classify, R.id.tv_right);
        // A one-character name is refused; two or more characters pass, as "包装工" does.
        driver.type(form, R.id.mEtStationName, "工");
        driver.tap(form, R.id.mBtnNext);
        driver.assertToast("岗位名称输入至少2个字以上");
        driver.type(form, R.id.mEtStationName, "包装工");
        driver.tap(form, R.id.mBtnNext);
        driver.assertToast("请选择岗位薪资");

        // 薪资页：最低薪不低于 2000，最高薪不低于最低薪
        driver.tap(form, R.id.mRlStationPrice);
        StationSalaryActivity salary = driver.next(StationSalaryActivity.class);
        // 1500 is below the 2000 minimum: after the delayed check the toast shows and the field is
        // emptied.
        driver.type(salary, R.id.mEtPrice1, "1500");
        driver.pass(1100);
        driver.assertToast("最低薪资不能低于2000");
        assertEquals("", driver.text(salary, R.id.mEtPrice1));
        driver.type(salary, R.id.mEtPrice1, "6000");
        driver.pass(1100);
        // A maximum of 5000 below the minimum of 6000 is refused; the save attempt right after
        // reports a missing maximum, so the refused value did not stay.
        driver.type(salary, R.id.mEtPrice2, "5000");
        driver.pass(1100);
        driver.assertToast("最低薪不得高于最高薪");
        driver.tap(salary, R.id.tv_right);
        driver.assertToast("请输入最高薪");
        // 紧接着输入最高薪，最低薪的检查照样进行
        driver.type(salary, R.id.mEtPrice1, "1500");
        driver.type(salary, R.id.mEtPrice2, "8000");
        driver.pass(1100);
        driver.assertToast("最低薪资不能低于2000");
        assertEquals("", driver.text(salary, R.id.mEtPrice1));
        // None of the refused input reached the server.
        assertEquals(0, PostingSteps.positions(phone).size());
    }

    @Test
    public void welfareOpenedWithoutTheFormsDataStillSaves() {
        PublishStationActivity form = PostingSteps.openForm(driver, "13906100004", "三联超市", "郑店长");
        // Starts the welfare screen through its own static starter instead of the form's row; the
        // chosen items still come back to the form's summary.
        StationWelfareActivity.start(form);
        StationWelfareActivity welfare = driver.next(StationWelfareActivity.class);
        driver.click(PostingSteps.row(driver, welfare.findViewById(R.id.mRvEat), "包吃包住"));
        driver.click(PostingSteps.row(driver, welfare.findViewById(R.id.mRvRest), "单休"));
        driver.tap(welfare, R.id.tv_right);
        assertTrue(welfare.isFinishing());
        assertEquals("包吃包住、单休", driver.text(form, R.id.mTvWelfare));
    }

    @Test
    public void editFromTheListSavesThePosition() {
        String phone = "13906100003";
        PostingSteps.certified(phone, "三联超市", "郑店长");
        Rec cashier = fullPosition(phone, "收银员");
        EnterpriseMainActivity main = PostingSteps.start(driver, phone);
        driver.tap(main, R.id.tab_view_station);
        View shell = main.findViewById(R.id.fl_main);
        // The row is found through a supplier so the lookup reads the current page of the station
        // tab each time it retries.
        driver.tap(PostingSteps.rowUnder(driver, () -> PostingSteps.currentPage(shell), "收银员")
                .findViewById(R.id.mTvStatus));
        driver.tap(PostingSteps.dialog(driver, android.app.Dialog.class).findViewById(R.id.mTvEdit));

        PublishStationActivity form = driver.next(PublishStationActivity.class);
        driver.waitFor("loaded", () -> "收银员".equals(driver.text(form, R.id.mEtStationName)));
        // In edit mode the name field is locked and the post button reads "完成" instead of
        // publishing anew.
        assertFalse(form.findViewById(R.id.mEtStationName).isEnabled());
        assertEquals("完成", driver.text(form, R.id.mBtnNext));
        driver.tap(form, R.id.mRlStationPrice);
        StationSalaryActivity salary = driver.next(StationSalaryActivity.class);
        // The salary screen is prefilled from the stored record, so only the maximum is changed.
        assertEquals("5000", driver.text(salary, R.id.mEtPrice1));
        driver.type(salary, R.id.mEtPrice2, "9000");
        driver.pass(1100);
        driver.tap(salary, R.id.tv_right);
        // 岗位要求页带出已存的性别要求，保存后照样保留
        driver.tap(form, R.id.mRlStationRequire);
        StationRequireActivity require = driver.next(StationRequireActivity.class);
        assertTrue(((RadioButton) require.findViewById(R.id.mRBtn3)).isChecked());
        driver.tap(require, R.id.tv_right);
        driver.click(form, R.id.mCheckBox);
        driver.tap(form, R.id.mBtnNext);
        driver.assertToast("修改成功");
        Rec saved = PostingSteps.positions(phone).get(0);
        // The same id and a count of one show the edit updated the existing record; salaryEnd
        // changes to 9000 while gander 2 and the name stay.
        assertEquals(cashier.l("id"), saved.l("id"));
        assertEquals(9000, saved.i("salaryEnd"));
        assertEquals(2, saved.i("gander"));
        assertEquals("收银员", saved.str("positionName"));
        assertEquals(1, PostingSteps.positions(phone).size());
    }
}
