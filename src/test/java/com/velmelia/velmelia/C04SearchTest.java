/*
 * Covers both search screens. The first test enters from the home search bar, so
 * SearchResultActivity takes over the located city and starts with an empty keyword. It then types
 * 叉车 and walks the pay-type radio buttons over the two forklift results: each type keeps one of
 * them, 日薪 keeps none and 全部 brings both back. The second test starts SearchActivity directly with
 * the extras its callers pass. It searches once by a hot word and once by the keyboard's done
 * action, then checks the history both leave behind and that clearing it hides the block.
 */
package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchResultActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C04: the home's search opens SearchResultActivity for the home's city: an empty keyword lists
 * the whole city, a keyword the positions that match it, and the pay-type options (全部, 日薪, 周薪,
 * 临时工) narrow the result. SearchActivity shows the hot words and the history, and searches.
 */
@RunWith(RobolectricTestRunner.class)
public class C04SearchTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void searchFromHomeListsMatchingPositions() {
        MainActivity main = HomeSteps.startInHangzhou(driver);
        // Clicking search before the home's address reads 杭州 could open the result for another
        // city, so the test waits for the location first.
        driver.waitFor("located city", () -> "杭州".equals(driver.text(main, R.id.mTvAddress)));
        driver.click(main, R.id.mRlSearch);
        SearchResultActivity result = driver.next(SearchResultActivity.class);
        assertEquals("杭州", driver.text(result, R.id.mTvCity));
        RecyclerView list = result.findViewById(R.id.mRecyclerView);
        // 关键字为空：该城市的全部岗位（第一页）
        driver.waitFor("whole city", () -> HomeSteps.names(list).size() == 10);
        assertEquals(HomeSteps.WELDER, HomeSteps.names(list).get(0));

        driver.type(result, R.id.mEtSearch, "叉车");
        driver.click(result, R.id.mTvSearch);
        driver.waitFor("叉车", () -> HomeSteps.names(list).equals(
                Arrays.asList(HomeSteps.FORKLIFT, HomeSteps.NIGHT_FORKLIFT)));

        // The pay-type buttons narrow the current keyword's result rather than the whole city: 周薪
        // keeps the forklift position and 临时工 the night one.
        driver.click(result, R.id.mRbZhouXin);
        driver.waitFor("周薪", () -> HomeSteps.names(list).equals(Collections.singletonList(HomeSteps.FORKLIFT)));
        driver.click(result, R.id.mRbLin);
        driver.waitFor("临时工", () -> HomeSteps.names(list).equals(Collections.singletonList(HomeSteps.NIGHT_FORKLIFT)));
        driver.click(result, R.id.mRbRiXin);
        // With no match the list empties and the empty-state text shows instead of rows; both are
        // checked.
        driver.waitFor("日薪: none", () -> AppDriver.shows(result.getWindow().getDecorView(), "没有找到相关职位~"));
        assertTrue(HomeSteps.names(list).isEmpty());
        driver.click(result, R.id.mRbAll);
        // 全部 drops the pay-type condition but keeps the keyword, so both forklift positions
        // return.
        driver.waitFor("全部", () -> HomeSteps.names(list).size() == 2);
    }

    @Test
    public void searchActivityShowsHotWordsAndHistory() {
        // seed stocks the server with the city's positions and hot words, because this test does
        // not go through startInHangzhou.
        HomeSteps.seed();
        // 它的调用者（旧版首页、分类页）这样打开它
        SearchActivity search = driver.start(new Intent(driver.app(), SearchActivity.class)
                .putExtra("locationName", "杭州").putExtra("cityId", HomeSteps.HANGZHOU));
        View flow = search.findViewById(R.id.mFlowLayout);
        driver.waitFor("hot words", () -> AppDriver.shows(flow, "普工") && AppDriver.shows(flow, "快递员"));
        // With no earlier searches the history block stays hidden.
        assertEquals(View.GONE, search.findViewById(R.id.mLlHistory).getVisibility());

        // 点热词
        driver.click(HomeSteps.textView(flow, "普工"));
        // A hot word searches at once with that word as the keyword; the 普工 result holds eight
        // positions.
        SearchResultActivity byHot = driver.next(SearchResultActivity.class);
        RecyclerView hotList = byHot.findViewById(R.id.mRecyclerView);
        driver.waitFor("普工 positions", () -> HomeSteps.names(hotList).size() == 8);
        assertTrue(HomeSteps.names(hotList).contains("杭州普工01"));
        byHot.finish();
        // Finishing the result and closing finished activities brings SearchActivity back on top,
        // so its search box can be used again.
        driver.closeFinished();

        // 输入关键字，按键盘的完成
        EditText box = search.findViewById(R.id.mEtSearch);
        box.setText("焊工");
        // IME_ACTION_DONE fires the keyboard's search without a button, and idle lets the
        // resulting start go through before next reads it.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        driver.idle();
        SearchResultActivity byKey = driver.next(SearchResultActivity.class);
        driver.waitFor("焊工", () -> HomeSteps.names(byKey.findViewById(R.id.mRecyclerView))
                .equals(Collections.singletonList(HomeSteps.WELDER)));
        // The box is emptied once the search has been sent.
        assertEquals("", box.getText().toString());

        // 回到搜索页：历史记录，新的在前；清空
        byKey.finish();
        driver.closeFinished();
        driver.comeBackTo(search);
        RecyclerView history = search.findViewById(R.id.mRvHistory);
        assertEquals(View.VISIBLE, search.findViewById(R.id.mLlHistory).getVisibility());
        // The typed keyword comes before the earlier hot word, so history is newest first;
        // clicking 清空 then hides the block again.
        assertEquals(Arrays.asList("焊工", "普工"), HomeSteps.names(history));
        driver.click(search, R.id.mLlClear);
        assertEquals(View.GONE, search.findViewById(R.id.mLlHistory).getVisibility());
    }
}
