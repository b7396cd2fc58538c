package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmelia.backend.Rec;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.attendance.SalaryHomeActivity;
import com.velmelia.velmelia.userclient.activity.search.TemporaryActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.main.bean.FiltersBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C13: a logged-in job seeker opens 招临工 from the 我的 tools grid: the temp-work positions are
 * listed and searched, a position's consult page (web) signs the seeker up, the list marks the
 * positions the seeker signed up for (reEnrollList), and the temp-work info then names the project,
 * leading to the temp worker's salary page.
 */
@RunWith(RobolectricTestRunner.class)
public class C13TempWorkTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static final String EMPLOYER = "13813000001";
    private static final String PHONE = "13913000001";

    @Test
    public void tempPositionsAreListedSearchedAndTheSeekersSignUpsMarked() {
        // The first position is kept for its id, which the consult URL and the sign-up must carry.
        Rec loader = SeekerSteps.publish(EMPLOYER, "C13装卸工", "郑经理");
        SeekerSteps.publish(EMPLOYER, "C13保洁员", "郑经理");
        SalarySteps.realName(PHONE, "冯临工", "330106199202021236");
        MainActivity main = SalarySteps.startOnMine(driver, PHONE);

        SalarySteps.tapTool(driver, main, "招临工");
        TemporaryActivity temp = driver.next(TemporaryActivity.class);
        View root = temp.getWindow().getDecorView();
        RecyclerView list = temp.findViewById(R.id.mRecyclerView);
        // Both positions must be listed. scrollTo wraps back to the top, so the order of these two
        // calls does not matter.
        scrollTo(driver, list, "C13保洁员");
        scrollTo(driver, list, "C13装卸工");
        // 还没有临工信息：不显示“我的工资”入口
        assertEquals(View.GONE, temp.findViewById(R.id.mTvProperty).getVisibility());

        // 搜索
        driver.type(temp, R.id.mEtSearch, "装卸");
        enter(temp);
        // The search result replaces the list, so the other position disappearing marks that the
        // search has finished.
        driver.waitFor("search result", () -> !AppDriver.shows(root, "C13保洁员"));
        View row = SeekerSteps.row(driver, root, "C13装卸工");
        assertTrue(AppDriver.shows(row, "郑经理的公司"));
        assertTrue(AppDriver.shows(row, "7000 元/天"));

        // 点职位：打开临工咨询页（带职位、用户和令牌），页面里报名
        driver.pass(1100);
        driver.click(row);
        AgentWebActivity web = driver.next(AgentWebActivity.class);
        // The consult page gets everything it needs through the "url" extra: the position, the
        // user and a token.
        Uri url = Uri.parse(web.getIntent().getStringExtra("url"));
        assertEquals("/tempworker/zixun.html", url.getPath());
        assertEquals(loader.str("id"), url.getQueryParameter("positionId"));
        assertEquals(AppDriver.SERVER.user(PHONE).str("id"), url.getQueryParameter("userId"));
        // This posts the sign-up the page would send, using the token from the URL. "code":1 is
        // the success answer.
        String answer = SalarySteps.post(url.getQueryParameter("token"), "v1/api/tempWorker/reEnroll",
                "{\"client\":0,\"positionId\":\"" + loader.str("id") + "\"}");
        assertTrue(answer, answer.contains("\"code\":1"));
        web.onBackPressed();
        driver.closeFinished();
        driver.comeBackTo(temp);
        // 回到列表：看过的职位关注量加一
        assertTrue(AppDriver.shows(SeekerSteps.row(driver, root, "C13装卸工"), "关注量:  1"));

        // 刷新：报名列表标出已报名的职位
        ((SmartRefreshLayout) temp.findViewById(R.id.mSmartRefreshLayout)).autoRefresh();
        driver.waitFor("sign-up marked", () -> state(temp, "C13装卸工") == 1);

        // 再进招临工：临工信息有了项目，可进临时工工资页
        driver.click(temp, R.id.mTvBack);
        driver.closeFinished();
        SalarySteps.tapTool(driver, main, "招临工");
        TemporaryActivity again = driver.next(TemporaryActivity.class);
        driver.waitFor("salary entry", () -> again.findViewById(R.id.mTvProperty).isShown());
        driver.click(again, R.id.mTvProperty);
        SalaryHomeActivity salary = driver.next(SalaryHomeActivity.class);
        assertEquals("临时工", driver.text(salary, R.id.mTvTitle));
        driver.waitFor("temp-work contact", () -> driver.text(salary, R.id.mTvHelper)
                .equals("如需咨询请联系项目负责人\n郑经理 电话：" + EMPLOYER));
        assertEquals("冯临工，您好！当前企业：郑经理的公司", driver.text(salary, R.id.mTvPersonMsg));
        // The item row stays hidden on the temp worker's salary page.
        assertFalse(salary.findViewById(R.id.mLlItem).isShown());
    }

    /** The Enter key on the search field, as the soft keyboard sends it. */
    static void enter(TemporaryActivity temp) {
        temp.findViewById(R.id.mEtSearch).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The sign-up state the list keeps for the position of this name (1 signed up), -1 when not listed. */
    static int state(TemporaryActivity temp, String positionName) {
        java.util.List<FiltersBean> rows = ProfileSteps.field(temp, "dataBeanList");
        for (FiltersBean bean : rows) {
            if (positionName.equals(bean.getPositionName())) {
                return bean.getState();
            }
        }
        return -1;
    }

    /** The row of the list that shows this text, scrolling the list on (and round) until it shows. */
    static View scrollTo(AppDriver driver, RecyclerView list, String text) {
        return driver.waitFor("row \"" + text + "\"", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
            return null;
        });
    }
}
