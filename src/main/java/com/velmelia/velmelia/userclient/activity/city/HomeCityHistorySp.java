/*
 * Keeps a short, newest-first list of strings in a private SharedPreferences file as one value,
 * each entry followed by "&". saveSearchHistory moves or inserts an entry at the front and caps
 * the list at five; getSearchHistory splits the value back into a list. Entries must not contain
 * "&", since it is the separator.
 */
package com.velmelia.velmelia.userclient.activity.city;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeCityHistorySp {
    private static final String SEARCH_HISTORY = "rrwp_history";
    private static final String PREFERENCE_NAME = "home_city_history";
    /**
     * 保存搜索历史记录
     *
     * @param context
     * @param inputText
     */
    public static void saveSearchHistory(Context context, String inputText) {
        //以“home_city_history”为名字，用私有方式操作（覆盖）
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        // Empty input is ignored and leaves the stored value unchanged.
        if (TextUtils.isEmpty(inputText)) {
            return;
        }

        //以“&”为分隔符，将sp取出的string拆分成字符串数组，
        String[] searchs = sharedPreferences
                .getString(SEARCH_HISTORY, "").split("&");
        //字符串数组转换成集合
        List<String> searchList = new ArrayList<>(Arrays.asList(searchs));
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // An unset value splits into one empty string, so a first save also goes through here:
        // saving "x" writes "x&&", and split drops the trailing empty piece on the next read.
        if (searchList.size() > 0) {
            for (int i = 0; i < searchList.size(); i++) {
                //如果有重复的，将相同的删除
                if (inputText.equals(searchList.get(i))) {
                    // Only the first equal entry is removed; e.g. stored "a&b&" with input "b"
                    // leaves [a], the insert gives [b, a], and "b&a&" is saved.
                    searchList.remove(i);
                    break;
                }
            }
            //然后将最新的搜索内容放在集合的第一个位置
            searchList.add(0, inputText);
            //只保留最近五条搜索记录，多余的移除
            if(searchList.size()>5){
                // Removing one oldest entry is enough because the list held at most five before
                // the insert.
                searchList.remove(searchList.size()-1);
            }

            StringBuilder stringBuilder = new StringBuilder();
            //然后遍历需要保存的集合，把数据拼接成String字符串
            for (int j = 0; j < searchList.size(); j++) {
                stringBuilder.append(searchList.get(j)).append("&");
            }
            //最后将这个字符串保存到搜索历史记录中
            edit.putString(SEARCH_HISTORY, stringBuilder.toString());
            // commit writes the value synchronously before returning.
            edit.commit();
        } else {
            //如果记录为空，则直接存                  （param中尾部的&也要）
            edit.putString(SEARCH_HISTORY, inputText + "&").commit();
        }
    }

    /**
     * 获取搜索历史记录
     *
     * @param context
     * @return
     */
    public static List<String> getSearchHistory(Context context) {
        //以“home_city_history”为名字，用私有方式操作（覆盖）
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        //以“&”为分隔符，将sp取出的string拆分成字符串数组，
        String[] searchs = sharedPreferences
                .getString(SEARCH_HISTORY, "").split("&");
        //字符串数组转换成集合
        List<String> searchList = new ArrayList<>(Arrays.asList(searchs));
        // An unset value splits into a single empty string, which becomes an empty list here;
        // otherwise entries come back newest first.
        if (searchList.size() == 1 && searchList.get(0).equals("")) {
            searchList.clear();
        }
        return searchList;
    }


}
