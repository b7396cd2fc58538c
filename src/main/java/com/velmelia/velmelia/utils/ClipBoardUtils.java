/*
 * Static helpers that read and clear the system clipboard through the application instance or a
 * given context, plus a digit check on strings.
 */
package com.velmelia.velmelia.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.base.BaseApplication;

import java.util.Objects;

public class ClipBoardUtils {
    /**
     * Returns an empty string, never null, when there is no clip or no text. A first item
     * with null text also yields an empty string.
     */
    public static String paste() {
        ClipboardManager cm = (ClipboardManager) BaseApplication.getInstance().getSystemService("clipboard");
        if (cm == null || !cm.hasPrimaryClip() || Objects.requireNonNull(cm.getPrimaryClip()).getItemCount() <= 0 || cm.getPrimaryClip() == null) {
            return "";
        }
        String content = Objects.toString(cm.getPrimaryClip().getItemAt(0).getText(), "");
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        return "";
    }

    public static String getClipboardContent(Context context) {
        if (context == null) {
            context = BaseApplication.appContext;
        }

        // Unlike paste(), this returns null rather than an empty string when there is no manager,
        // no clip or no first item. A null context falls back to the application context.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return null;
        }

        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0) {
            return null;
        }

        ClipData.Item item = clipData.getItemAt(0);
        if (item == null) {
            return null;
        }

        // coerceToText also turns a non-text item, such as a URI or an intent, into text, so this
        // can return content where paste() reports an empty string.
        CharSequence text = item.coerceToText(context);

        return text == null ? null : text.toString();
    }

    /**
     * 清空粘贴板内容
     */
    public static void clear() {
        ClipboardManager cm = (ClipboardManager) BaseApplication.getInstance().getSystemService("clipboard");
        if (cm != null) {
            try {
                cm.setPrimaryClip((ClipData) Objects.requireNonNull(cm.getPrimaryClip()));
                // Replaces the clip with an empty plain-text clip rather than removing it.
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Instance method, unlike the others; failures are logged through KLog instead of printed.
     */
    public void clearClipboard(final Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard!=null){
            try{
                clipboard.setPrimaryClip((ClipData) Objects.requireNonNull(clipboard.getPrimaryClip()));
                clipboard.setText(null);
            }catch(Exception e){
                KLog.a("e=" + e.getMessage());
            }
        }
    }

    public static boolean isNumeric(String str) {
        boolean numerBii = true;
        // An empty string passes because the loop never runs, and a null string throws.
        // Character.isDigit also accepts non-ASCII digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                numerBii = false;
                break;
            }
        }
        return numerBii;
    }
}
