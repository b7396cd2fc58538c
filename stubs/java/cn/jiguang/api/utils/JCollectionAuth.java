package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for the JCore SDK's JCollectionAuth (not served): the privacy consent switch; nothing
 * is collected here, so it does nothing.
 */
public class JCollectionAuth {

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean auth) {
    }
}
