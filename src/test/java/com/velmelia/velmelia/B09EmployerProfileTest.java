/*
 * Drives an employer's 我的 tab and its editing screens, checking each saved value on the server and
 * then on screen. The 我的 fragment's view is captured once and reused until the end, so later
 * checks see it refresh in place. The personal info screen stays open throughout, and the position
 * picker, the company screen and the nickname screen each start from it and return to it.
 * Reopening both info screens at the end shows the values read back after saving.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.velmelia.backend.Rec;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.CompanyInfoActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.EnterprisePersonalInfoActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.PositionInfoActivity;
import com.velmelia.velmelia.userclient.activity.mine.UpdateNickNameActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B09: the employer's 我的 shows the profile, the certification state and the tools; the personal
 * info (title, name) and the company info (short name, scale, introduction) are edited and saved,
 * and reopening shows what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class B09EmployerProfileTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Casts to TextView, so the id must name a TextView under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void editsPersonalAndCompanyInfo() {
        String phone = "13909000001";
        PostingSteps.certified(phone, "鸿达精密机械有限公司", "周经理");
        EnterpriseMainActivity main = PostingSteps.start(driver, phone);

        // 我的：资料、认证状态、工具
        driver.tap(main, R.id.tab_view_mine);
        // This view is kept and checked again after the nickname edit, so 我的 must update the same
        // fragment view rather than replace it.
        View mine = AppDriver.shownFragment(main).getView();
        driver.waitFor("profile", () -> "周经理".equals(text(mine, R.id.mTvName)));
        assertEquals("/ 人事经理", text(mine, R.id.mTvStationName));
        driver.waitFor("certified", () -> "已认证".equals(text(mine, R.id.mTvAuthentication)));
        assertEquals("已实名", text(mine, R.id.mTvAuthentication1));
        // Both tool rows must exist, and the lookups serve as the check.
        PostingSteps.row(driver, mine, "我的权益");
        PostingSteps.row(driver, mine, "道具商城");

        // 个人信息：职务
        driver.tap(mine.findViewById(R.id.mTvPersonMsg));
        EnterprisePersonalInfoActivity info = driver.next(EnterprisePersonalInfoActivity.class);
        driver.waitFor("personal info", () -> "人事经理".equals(driver.text(info, R.id.mTvPosition)));
        assertEquals("鸿达精密机械有限公司", driver.text(info, R.id.mTvCompanyMsg));
        driver.tap(info, R.id.mRlPosition);
        PositionInfoActivity title = driver.next(PositionInfoActivity.class);
        // Choosing a row only selects it. The title is saved by tv_right.
        driver.click(PostingSteps.row(driver, title.findViewById(R.id.mRecyclerView), "店长"));
        driver.tap(title, R.id.tv_right);
        // The server keeps the title in the user's "position" field.
        driver.waitFor("title saved", () -> "店长".equals(AppDriver.SERVER.user(phone).str("position")));
        driver.waitFor("title shown", () -> "店长".equals(driver.text(info, R.id.mTvPosition)));

        // 企业资料：简称、规模、介绍
        driver.tap(info, R.id.mRlCompanyMsg);
        CompanyInfoActivity company = driver.next(CompanyInfoActivity.class);
        // Only the beginning of the displayed company name is compared.
        driver.waitFor("company", () -> driver.text(company, R.id.mTvCompanyName).startsWith("鸿达精密机械有限公司"));
        driver.type(company, R.id.mEtPosition, "鸿达精机");
        driver.tap(company, R.id.mRlScale);
        // Option index 2 of the mGenderOptions picker, confirmed with 确定, is the scale that later
        // reads back as 100-499人.
        PostingSteps.pick(driver, company, "mGenderOptions", "确定", 2);
        driver.type(company, R.id.mEtContent, "专业生产数控机床零部件");
        driver.tap(company, R.id.mTvSave);
        // Saving finishes the company screen, which marks the save as done.
        driver.waitFor("company saved", company::isFinishing);
        // The store is read under its own lock so that the record is not read while the server
        // changes it.
        synchronized (AppDriver.SERVER.store()) {
            Rec e = AppDriver.SERVER.store().enterprise(AppDriver.SERVER.user(phone));
            assertEquals("鸿达精机", e.str("nameAs"));
            assertEquals("专业生产数控机床零部件", e.str("introduce"));
        }

        // 昵称（保存后个人信息页随云信资料更新关闭）
        driver.tap(info, R.id.mRlPersonName);
        UpdateNickNameActivity nick = driver.next(UpdateNickNameActivity.class);
        driver.type(nick, R.id.mEtUpdateName, "周建国");
        driver.tap(nick, R.id.tv_right);
        // The server field is spelled "nikeName".
        driver.waitFor("nickname saved", () -> "周建国".equals(AppDriver.SERVER.user(phone).str("nikeName")));
        driver.waitFor("我的 shows the nickname", () -> "周建国".equals(text(mine, R.id.mTvName)));

        // 再次打开：显示保存的内容
        driver.tap(mine.findViewById(R.id.mTvPersonMsg));
        EnterprisePersonalInfoActivity again = driver.next(EnterprisePersonalInfoActivity.class);
        driver.waitFor("saved title", () -> "店长".equals(driver.text(again, R.id.mTvPosition)));
        // The reopened screen shows the saved nickname next to the saved title.
        assertEquals("周建国", driver.text(again, R.id.mTvPersonInfoName));
        driver.tap(again, R.id.mRlCompanyMsg);
        CompanyInfoActivity reopened = driver.next(CompanyInfoActivity.class);
        driver.waitFor("saved company", () -> "鸿达精机".equals(driver.text(reopened, R.id.mEtPosition)));
        assertEquals("100-499人", driver.text(reopened, R.id.mTvScale));
        assertEquals("专业生产数控机床零部件", driver.text(reopened, R.id.mEtContent));
    }
}
