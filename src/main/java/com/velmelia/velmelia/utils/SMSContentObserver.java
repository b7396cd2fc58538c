package com.velmelia.velmelia.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.syvevex.baselibrary.utils.KLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信库观察者：有新短信时读最新一条收件箱短信，从正文里取 4 到 6 位数字验证码，
 * 以 MSG_RECEIVED_CODE 消息（obj 为验证码字符串）交给调用方的 Handler。
 */
public class SMSContentObserver extends ContentObserver {
    public static final int MSG_RECEIVED_CODE = 1;
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context mContext;
    private final Handler mHandler;

    public SMSContentObserver(Context context, Handler handler) {
        super(handler);
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // 写入中间状态的 raw 表不处理
        if (uri != null && uri.toString().equals("content://sms/raw")) {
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
            mHandler.obtainMessage(MSG_RECEIVED_CODE, code).sendToTarget();
        }
    }

    private String readLatestBody() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("body"));
            }
        } catch (Exception e) {
            // 没有读短信权限时 query 会抛异常
            KLog.e("read sms: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
