/*
 * Stores and reads typed values in a private SharedPreferences file, FILE_NAME unless a file name
 * is given. put picks the editor method from the value's runtime class, and get picks the getter
 * from the default value's class. A value should therefore be read back with a default of the same
 * type it was written with. Writes go through apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.syvevex.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具。三参数形式使用默认文件 FILE_NAME，四参数形式由调用方给出文件名。
 * get 按默认值的类型读取并返回同类型的对象（String、Integer、Boolean、Float、Long）。
 */
public final class SPUtil {
    /**
     * 默认的偏好文件名
     */
    public static final String FILE_NAME = "share_data";

    private SPUtil() {
    }

    public static void put(Context context, String key, Object value) {
        put(context, FILE_NAME, key, value);
    }

    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        // A null value removes the key rather than storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double, is saved as its toString text, so putting 1.5 stores
            // the String "1.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, FILE_NAME, key, defaultValue);
    }

    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        try {
            if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
            // Reached when defaultValue is null or of another class. It returns the raw stored
            // object if the key exists, so a Double default after putting 1.5 returns the String
            // "1.5".
            return sp.getAll().containsKey(key) ? sp.getAll().get(key) : defaultValue;
        } catch (ClassCastException e) {
            // 已存的值类型与默认值不同
            KLog.e("SPUtil.get " + key + ": " + e.getMessage());
            // Example: a Long stored under the key and read with an Integer default throws
            // ClassCastException and lands here.
            return defaultValue;
        }
    }

    /**
     * 清空默认文件
     */
    public static void clear(Context context) {
        clear(context, FILE_NAME);
    }

    /**
     * 清空指定文件
     */
    public static void clear(Context context, String fileName) {
        prefs(context, fileName).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // MODE_PRIVATE restricts the file to this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
