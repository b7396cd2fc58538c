/*
 * Collects app-wide helpers: login state and user fields read through SPUtil, a logout routine,
 * APK installation, update-file paths and deletion, version lookups and a two-button dialog. Each
 * getter passes SPUtil.get a default of false, "" or 0. loginOut wipes storage, restores a few
 * kept keys and resets counters on BaseApplication. It then signs out of the NIM service and
 * notifies EventBus subscribers. The path helpers take their Context from AppUpdateUtils.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.wangyiyun.DemoCache;
import com.velmelia.velmelia.wangyiyun.preference.Preferences;
import com.velmelia.velmelia.widget.update.AppUpdateUtils;
import com.velmelia.velmelia.widget.update.OnDialogClickListener;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppUtils {
    //是否登录
    public static boolean isLogin(Context context) {
        // The stored value is cast back to Boolean, so the key must hold a boolean; false is the
        // default passed in.
        return (Boolean) SPUtil.get(context, "loginstate", false);
    }

    //退出登录
    public static void loginOut(Context context) {
        // Values that must survive logout are read before SPUtil.clear wipes storage and are
        // written back afterwards; reading them after the clear would give only defaults.
        String enterprise=(String) SPUtil.get(context, "enterprise","");
        int SP_AUTHENTICATION=(int)SPUtil.get(context,"SP_AUTHENTICATION",0);
        int isUpLocation =(int)SPUtil.get(context,"isCheckInt",1);
        String city = (String) SPUtil.get(context, "city", "");
        String mCurrentLon = (String) SPUtil.get(context, "mCurrentLon", "");
        String mCurrentLat = (String) SPUtil.get(context, "mCurrentLat", "");
        String SP_NIGHT_OPENKEY = (String) SPUtil.get(context,"SP_JUMP_TIME","0");
        SPUtil.clear(context);
        BaseApplication.setResumeDataBean(null);
        BaseApplication.message = 0;
        BaseApplication.notification = 0;
        BaseApplication.position = 0;
        SPUtil.put(context,"isCheckInt",isUpLocation);
        SPUtil.put(context,"city", city);
        SPUtil.put(context,"mCurrentLat",mCurrentLat);
        SPUtil.put(context,"mCurrentLon",mCurrentLon);
        // loginstate and loginisReal are reset explicitly so isLogin and getRealName report a
        // logged-out user; enterprise is written back as "" rather than its earlier value.
        SPUtil.put(context, "loginstate", false);
        SPUtil.put(context, "loginisReal", 0);
        SPUtil.put(context,"enterprise","");
        SPUtil.put(context,"SP_AUTHENTICATION",SP_AUTHENTICATION);
        SPUtil.put(context, "SP_JUMP_TIME", SP_NIGHT_OPENKEY);
        // After storage is reset, the NIM session is ended and the cached account and saved login
        // info are set to empty values.
        NIMClient.getService(AuthService.class).logout();
        DemoCache.setAccount("");
        Preferences.saveLoginInfo(new LoginInfo("", ""));
        // Subscribers on the default EventBus receive a MessageEvent carrying "loginOut" and
        // "success" so they can react to the logout.
        NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent("loginOut", "success");
        EventBus.getDefault().post(messageEvent);
    }

    public static boolean isWriteDate(Context context, String token) {
        // The flag is stored per token: token "abc" reads the key "abcisWriteDate".
        return (Boolean) SPUtil.get(context, token + "isWriteDate", false);
    }

    public static String getCToken(Context context) {
        return (String) SPUtil.get(context, "logintoken", "");
    }
    public static String getBToken(Context context) {
        return (String) SPUtil.get(context, "b_logintoken", "");
    }

    public static String getUserId(Context context) {
        return (String) SPUtil.get(context, "userId", "");
    }
    public static String getStaffIdId(Context context) {
        return (String) SPUtil.get(context, "staffId", "");
    }

    public static String getNickName(Context context) {
        return (String) SPUtil.get(context, "nickName", "");
    }

    public static String getHeadImgUrl(Context context) {
        return (String) SPUtil.get(context, "HeadImgUrl", "");
    }

    public static int getSex(Context context) {
        return (int) SPUtil.get(context, "sex", 0);
    }

    public static int getLimit(Context context){return (int) SPUtil.get(context, "isLimit", 0);}

    public static String getRefreshToken(Context context) {
        return (String) SPUtil.get(context, "refreshToken", "");
    }

    public static int getRealName(Context context) {
        return (int) SPUtil.get(context, "loginisReal", 0);
    }

    //安装app
    public static void installApkFile(Context context, File appFile) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as the application, start the installer.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context,  context.getPackageName() + ".fileprovider", appFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(appFile);
        }
        installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // If no activity can handle the package-archive intent, the method returns without
        // starting anything or reporting it.
        List<ResolveInfo> resolveList = context.getPackageManager().queryIntentActivities(installIntent, 0);
        if (resolveList.size() > 0) {
            context.startActivity(installIntent);
        }
    }

    //像素转化
    private static float density;
    /**
     * Uses system display metrics rather than an app Context and rounds half up: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dp2px(float dpValue) {
        if (density == 0) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Example: app name "Demo" and version "1.2.0" give <root path>/Demo_1.2.0.apk; a null app
     * name is written as "null".
     */
    public static String getAppLocalPath(String versionName) {
        String appName = getAppName(AppUpdateUtils.getInstance().getContext());
        return getAppRootPath() + "/" + appName + "_" + versionName + ".apk";
    }

    //外部存储根目录路径
    public static String getAppRootPath() {
        String packageName=  AppUpdateUtils.getInstance().getContext().getPackageName();
        // Gives <external storage root>/<package name>/apks; the method only builds the string and
        // does not create the directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + packageName+"/"+"apks";
    }

    //删除文件
    public static void deleteFile(String name) {
        // Null names and directories are ignored, and any exception from the delete is swallowed,
        // so callers get no result either way.
        if (name == null) {
            return;
        }
        File file = new File(name);
        try {
            if (file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. The return value
     * says only whether delFile itself was removed: false for null or a missing path, and child
     * failures are not reported.
     */
    public static boolean delAllFile(File delFile) {
        if (delFile != null && delFile.exists()) {
            if (delFile.isDirectory()) {
                File[] files = delFile.listFiles();
                if (null != files) {
                    for (File file : files) {
                        delAllFile(file);
                    }
                }
            }
            return delFile.delete();
        }
        return false;
    }

    /**
     * @return 错误返回null
     */
    public static String getAppName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int stringId = applicationInfo.labelRes;
            // If the label is not a string resource, labelRes is 0 and getString throws, which
            // ends in the catch and returns null.
            return context.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 错误返回空字符串
     */
    public static String getVersionName(Context context) {
        PackageInfo pkgInfo = getPackInfo(context);
        return pkgInfo != null ? pkgInfo.versionName : "";
    }

    /**
     * 获取应用程序包信息
     */
    private static PackageInfo getPackInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            // A NameNotFoundException is printed and null is returned, which getVersionName and
            // getVersionCode turn into "" and 0.
            pkgInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkgInfo;
    }

    /**
     * @return 错误返回 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo pkgInfo = getPackInfo(context);
        return pkgInfo != null ? pkgInfo.versionCode : 0;
    }

    public static void showDialog(Activity activity, String msg, final OnDialogClickListener clickListener, boolean cancelable,
                                  String titleString, String cancelString, String okString) {
        // Showing a dialog for a finishing activity can fail with a window token error, so nothing
        // is shown then and the caller gets no signal.
        if (activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titleString)
                .setMessage(msg)
                .setPositiveButton(okString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A null listener is allowed; the button then only dismisses the dialog,
                        // as AlertDialog buttons do by default.
                        if (clickListener != null) {
                            clickListener.onOkClick(dialogInterface);
                        }
                    }
                }).setNegativeButton(cancelString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (clickListener != null) {
                            clickListener.onCancelClick(dialogInterface);
                        }
                    }
                }).setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
