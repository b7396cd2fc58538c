package com.velmelia.velmelia;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velmelia.velmelia.userclient.activity.city.HomeCityHistorySp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** C02: the city picker's history keeps the five newest picks, newest first, without repeats. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // until base/BaseApplication compiles
public class C02CityHistoryTest {

    @Test
    public void keepsFiveNewestWithoutRepeats() {
        Context context = RuntimeEnvironment.getApplication();
        for (String city : new String[]{"北京", "上海", "广州", "深圳", "杭州", "上海", "苏州"}) {
            HomeCityHistorySp.saveSearchHistory(context, city);
        }
        HomeCityHistorySp.saveSearchHistory(context, "");
        assertEquals(Arrays.asList("苏州", "上海", "杭州", "深圳", "广州"),
                HomeCityHistorySp.getSearchHistory(context));
    }
}
