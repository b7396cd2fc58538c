package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's TagAliasCallback (not served): the answer of
 * JPushInterface.setAliasAndTags (code 0 = success), delivered on the main looper.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
