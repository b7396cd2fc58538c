/*
 * Checks whether the app may post notifications, and opens system settings screens.
 * isNotificationEnabled reads the hidden OP_POST_NOTIFICATION constant and calls checkOpNoThrow on
 * AppOpsManager through reflection. The two go methods start either the general Settings screen or
 * this app's details screen from an Activity.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.syvevex.baselibrary.net.NetUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Description: 通知的设置及跳转
 */
public class NotificationsUtils {

    //检查方法名
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    //获取检查字段
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

       /**通过反射获取隐藏方法来判断是否开启通知，
     * 出现报错时返回false
     */
    public static boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Both the method checkOpNoThrow(int, int, String) and the field are looked up by
            // name. If either is absent on a device, the exception is printed and false is
            // returned.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument passed to get is ignored and the op code is
            // read from the class.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode gives false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

       /**跳转手机设置界面*/
    public static void goSystemSetting(Activity ac){

        if (Build.VERSION.SDK_INT >= 1) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            ac.startActivity(intent);
        }
        //Android 5.0
        else if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            ac.startActivity(intent);
        }
    }

    //跳转应用系统设置界面
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";

    public static void goAppSystemSetting(Activity ac){

        if (Build.VERSION.SDK_INT >= 1) {
            // The package:<name> data URI selects which app's details page opens. The name comes
            // from NetUtils.getAppPackageName.
            ac.startActivity(new Intent()
                .setAction(SETTINGS_ACTION)
                .setData(Uri.fromParts("package", NetUtils.getAppPackageName(ac), null)));
        }
        //Android 5.0
        else if (Build.VERSION.SDK_INT >= 21) {
            ac.startActivity(new Intent()
                .setAction(SETTINGS_ACTION)
                .setData(Uri.fromParts("package", NetUtils.getAppPackageName(ac), null)));
        }
    }
}
