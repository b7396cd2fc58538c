/*
 * Reads a text file from the app's assets line by line as UTF-8. Read errors are logged instead of
 * thrown.
 */
package com.syvevex.baselibrary.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * 读取 assets 中的 JSON 文本。
 */
public class GsonUtil {

    /**
     * @return 文件内容；读取失败时返回 ""
     */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), Charset.forName("UTF-8")));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine removes line breaks, so lines are joined with no separator. This is
                // harmless for JSON, which allows no raw newline inside strings.
                sb.append(line);
            }
        } catch (IOException e) {
            // A missing file returns "". A failure partway through returns the text read so far.
            KLog.e("exception:" + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
