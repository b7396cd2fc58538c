/*
 * Each call to get builds a new wrapper over the same application-scoped preferences file, so
 * instances carry no state of their own. put stores Java-serialized bytes as Base64 text.
 * getAsObject reverses that, and the caller must cast the result to the type it stored.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.syvevex.baselibrary.utils.KLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 搜索历史缓存：对象序列化后以 Base64 存进名为 search_cache 的 SharedPreferences，按 key 读写。
 */
public class DoCacheSearchUtil {
    private static final String PREFS_NAME = "search_cache";
    private final SharedPreferences mPrefs;

    private DoCacheSearchUtil(Context context) {
        // The application context is used so the wrapper never keeps an Activity reachable.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static DoCacheSearchUtil get(Context context) {
        return new DoCacheSearchUtil(context);
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Closing the stream flushes the serialized bytes into bos before toByteArray reads
            // them.
            oos.close();
            // NO_WRAP on both the encode and decode sides keeps a single-line string, and apply
            // writes asynchronously. A value with a non-serializable field fails in writeObject,
            // is logged, and nothing is stored under the key.
            mPrefs.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            KLog.e("DoCacheSearchUtil put " + key + ": " + e);
        }
    }

    /**
     * 没存过或读不出时返回 null
     */
    public Object getAsObject(String key) {
        String data = mPrefs.getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            // A corrupt string or a class that no longer matches also ends in the catch below,
            // returning null exactly like a missing key.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            Object value = ois.readObject();
            ois.close();
            return value;
        } catch (Exception e) {
            KLog.e("DoCacheSearchUtil get " + key + ": " + e);
            return null;
        }
    }

    /**
     * 清空全部搜索缓存
     */
    public void clear() {
        // Removes every key in the search_cache file, not just one history list.
        mPrefs.edit().clear().apply();
    }
}
