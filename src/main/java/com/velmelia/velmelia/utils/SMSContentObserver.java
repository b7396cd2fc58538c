/*
 * Filters out the raw-table URI and unregisters itself once its Activity is finishing. Otherwise
 * it reads the newest inbox body through readLatestBody and runs CODE_PATTERN on it. Only the
 * first match is used, and it is written only when the focused view is an EditText. A context that
 * is not an Activity never has a focus view, so the code is just logged.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.syvevex.baselibrary.utils.KLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信库观察者：有新短信时读最新一条收件箱短信，从正文里取 4 到 6 位数字验证码，
 * 填进页面（context）当前获得焦点的输入框：登录页请求验证码时把焦点移到了验证码框。
 * 回调在 handler 的线程（页面的主线程）上执行；页面关闭后收到变化时注销自己。
 */
public class SMSContentObserver extends ContentObserver {
    /**
     * The lookarounds stop a match inside a longer digit run, so an 8-digit run on its own yields
     * nothing. The first qualifying run wins, so a 4-digit number earlier in the text is taken
     * before a later code.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context mContext;

    public SMSContentObserver(Context context, Handler handler) {
        super(handler);
        this.mContext = context;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // 写入中间状态的 raw 表不处理
        if (uri != null && uri.toString().equals("content://sms/raw")) {
            return;
        }
        // Unregistering here, on the first change after the page starts finishing, stops later SMS
        // changes from reaching a closed page.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            mContext.getContentResolver().unregisterContentObserver(this);
            return;
        }
        String body = readLatestBody();
        if (body == null) {
            return;
        }
        Matcher matcher = CODE_PATTERN.matcher(body);
        if (matcher.find()) {
            String code = matcher.group(1);
            KLog.a("SMS code=" + code);
            View focus = mContext instanceof Activity ? ((Activity) mContext).getWindow().getDecorView().findFocus() : null;
            if (focus instanceof EditText) {
                ((EditText) focus).setText(code);
            }
        }
    }

    private String readLatestBody() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                // If the "body" column were missing, getColumnIndex would return -1 and getString
                // would throw, which the catch below turns into a null result.
                return cursor.getString(cursor.getColumnIndex("body"));
            }
        } catch (Exception e) {
            // 没有读短信权限时 query 会抛异常
            KLog.e("read sms: " + e);
        } finally {
            // The finally block closes the cursor on every path, including the return from inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
