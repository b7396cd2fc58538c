package com.velmelia.velmelia.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvevex.baselibrary.utils.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketUtil {
    private static final String TAG = "MarketUtil";

    private static final String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    private static final String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    private static final String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private static final String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    private static final String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
    private static final String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";
    private static final String MARKET_PKG_NAME_lIANXIANG = "com.lenovo.leos.appstore";
    private static final String MARKET_PKG_NAME_SANXING = "com.sec.android.app.samsungapps";
    /**
     * Web page used as the last fallback, both by goToYingYongBaoWeb and by toMarket when nothing
     * handles the deep link.
     */
    private static final String WEB_YINGYONGBAO_MARKET_URL = "https://www.wandoujia.com/apps/8077040";

    /**
     * 跳转到应用市场
     */
    public static void goToAppMarket(Context ctx, String pkgName) {
        try {
            String pkgStr = "";


            //判断手机品牌
            String deviceBrand = SystemUtil.getDeviceBrand().toUpperCase();
            KLog.a("deviceBrand="+deviceBrand);
            if ("HUAWEI".equals(deviceBrand) || "HONOR".equals(deviceBrand)|| "huawei".equals(deviceBrand)) {
                pkgStr = "com.huawei.appmarket";
            } else if ("OPPO".equals(deviceBrand) || "oppo".equals(deviceBrand)) {
                pkgStr = "com.oppo.market";
            } else if ("VIVO".equals(deviceBrand) || "vivo".equals(deviceBrand)) {
                pkgStr = "com.bbk.appstore";
            } else if ("XIAOMI".equals(deviceBrand) || "REDMI".equals(deviceBrand)|| "Xiaomi".equals(deviceBrand)) {
                pkgStr = "com.xiaomi.market";
            } else if ("MEIZU".equals(deviceBrand)|| "Meizu".equals(deviceBrand)) {
                pkgStr = "com.meizu.mstore";
            } else if ("samsung".equals(deviceBrand)|| "SAMSUNG".equals(deviceBrand)) {
                pkgStr = "com.sec.android.app.samsungapps";
            } else if ("Lenovo".equals(deviceBrand)||"lenovo".equals(deviceBrand)){
                pkgStr = "com.lenovo.leos.appstore";
            }
            else{
                KLog.a("默认唤醒所有商店");
                // For an unmapped brand, any handler of the deep link is tried first. If that
                // fails, pkgStr stays "", the loop below matches no resolved package, and control
                // reaches the same toMarket call again and then the web page.
                boolean toMarket = toMarket(ctx, pkgName, null);
                if (toMarket) {
                    KLog.a("唤醒了");
                    return;
                }
            }
            KLog.a("pkgName="+pkgStr);

            // This result is only logged; the store actually launched is decided by the resolved
            // activities below.
            boolean avilible = isAvilible(ctx, pkgStr);
            KLog.a("isAvilible="+avilible);
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String packageName = "";

            // Lists every activity able to show the deep link. The first one whose lower-cased
            // package equals pkgStr is started by explicit component, so no chooser appears.
            List<ResolveInfo> lq = ctx.getPackageManager().queryIntentActivities(intent, 0);
            if (lq.size() > 0) {
                for (int i = 0; i < lq.size(); i++) {
                    ResolveInfo info = lq.get(i);
                    packageName = info.activityInfo.packageName;
                    if (packageName.toLowerCase().equals(pkgStr)) {
                        Intent intent_detail = new Intent(Intent.ACTION_VIEW, uri);
                        intent_detail.setComponent(new ComponentName(packageName, info.activityInfo.name));
                        KLog.a( "packageName : " + packageName);
                        ctx.startActivity(intent_detail);
                        return;
                    }
                }
            }

            KLog.a("默认唤醒所有商店");
            // Reached when the brand's store did not resolve the link. A false result from
            // toMarket leads to opening the web page directly.
            boolean toMarket = toMarket(ctx, pkgName, null);
            if (toMarket) {
                KLog.a("唤醒了");
                return;
            }

            goToYingYongBaoWeb(ctx);
        } catch (Exception ex) {
            ex.printStackTrace();
            KLog.a("e=" + ex.getMessage());
            goToYingYongBaoWeb(ctx);
        }
    }

    /**
     * 直接到应用市场
     * @param ctx
     * @param appPkg
     * @param marketPkg
     * @return
     */
    public static boolean toMarket(Context ctx, String appPkg, String marketPkg) {
        KLog.a("appPkg="+appPkg);
        KLog.a("marketPkg="+marketPkg);
        Uri uri = Uri.parse("market://details?id=" + appPkg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       // A null marketPkg leaves any handler eligible, so the system may show a chooser; a
       // non-null one limits resolution to that package.
       if (marketPkg != null) 
        {
            KLog.a("市场的包名marketPkg="+marketPkg);
            intent.setPackage(marketPkg);
        }
        try {
            // Checking for a handler before launching avoids ActivityNotFoundException in the
            // normal case.
            if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                KLog.a("没给市场的包名marketPkg="+marketPkg);
                ctx.startActivity(intent);
                return true;
            } else {
                //没有搜到对应的应用市场-豌豆荚
                intent.setData(Uri.parse(WEB_YINGYONGBAO_MARKET_URL));
                KLog.a("没有搜到对应的应用市场-豌豆荚");
                //再判断一次
                if (intent.resolveActivity(ctx.getPackageManager()) != null) {
                    KLog.a("再判断一次-豌豆荚");
                    ctx.startActivity(intent);
                    return true;
                }
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            KLog.a("ex="+ex.getMessage());
        }
        return false;
    }

    /**
     * These wrappers fix marketPkg to one store package. Each returns false when that package
     * handles neither the deep link nor the web URL.
     */
    public static boolean toQQDownload(Context ctx, String appPkg) {
        return toMarket(ctx, appPkg, "com.tencent.android.qqdownloader");
    }

    public static boolean to360Download(Context ctx, String appPkg) {
        return toMarket(ctx, appPkg, "com.qihoo.appstore");
    }

    public static boolean toWandoujia(Context ctx, String appPkg) {
        return toMarket(ctx, appPkg, "com.wandoujia.phoenix2");
    }

    public static boolean toXiaoMi(Context ctx, String appPkg) {
        KLog.a("toXiaoMi");
        return toMarket(ctx, appPkg, "com.xiaomi.market");
    }

    public static boolean toMeizu(Context ctx, String appPkg) {
        return toMarket(ctx, appPkg, "com.meizu.mstore");
    }

    //三星
    public static boolean goToSamsungMarket(Context ctx, String packageName) {
        // Opens an http detail page restricted to the com.sec.android.app.samsungapps package.
        // Only ActivityNotFoundException becomes false; other exceptions propagate to the caller.
        Uri uri = Uri.parse("http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.sec.android.app.samsungapps");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    //索尼
    public static boolean goToSonyMarket(Context ctx, String appId) {
        // No package is set, so any app that handles http links can open this page. Any exception
        // gives false.
        Uri uri = Uri.parse("http://m.sonyselect.cn/" + appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * Collects the package of each activity declaring the APP_MARKET category for ACTION_MAIN, in
     * query order. A package with several such activities appears more than once, and the list is
     * empty when there are none.
     */
    public static List<String> checkMarket(Context context) {
        List<String> pName = new ArrayList<>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN); // "android.intent.action.MAIN"
        intent.addCategory(Intent.CATEGORY_APP_MARKET); // "android.intent.category.APP_MARKET"

        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> lq = pManager.queryIntentActivities(intent, 0);

        int count = lq.size();

        for (int n = 0; n < count; n++) {
            ResolveInfo info = lq.get(n);
            String packageName = info.activityInfo.packageName;
            KLog.a("packageName : " + packageName);
            pName.add(packageName);
        }
        return pName;
    }

    /**
     * 判断手机品牌跳转到指定商店
     * @param mPacketInfo
     * @return
     */
    public static boolean getAndroidBrand(Context context, JSONObject mPacketInfo, String appPackage)  {

        // The lower-cased manufacturer is the JSON key; for example manufacturer "Xiaomi" looks up
        // "xiaomi".
        String s = Build.MANUFACTURER.toLowerCase();
        KLog.a("本机的手机品牌-产品品牌:" + Build.BRAND.toString().toLowerCase() + "产品制造商:" + s);

        if (mPacketInfo != null) {
            try {
                // optString returns "" rather than null for a missing key, and hasPackage("")
                // finds no package, so a missing key falls through to the "other" list.
                if (mPacketInfo.optString(s) != null && MarketUtil.hasPackage(context, mPacketInfo.optString(s))) {
                    // launchAppDetail swallows its own errors, so true here means a launch was
                    // attempted, not that it succeeded.
                    MarketUtil.launchAppDetail(context, appPackage, mPacketInfo.optString(s));
                    return true;
                }
                JSONArray other = mPacketInfo.optJSONArray("other");

                if (other != null) {
                    /*
                     * 依次查找手机中已安装的应用市场
                     */
                    for (int i = 0; i < other.length(); i++) {

                        if (MarketUtil.hasPackage(context, other.optString(i))) {
                            MarketUtil.launchAppDetail(context, appPackage, other.optString(i));//当前手机存在相应应用市场，启动应用市场
                            return true;
                        }
                    }
                }
            }catch (Exception e){

            }
        }
        return false;
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param pkgName：应用市场包名
     * @return
     */
    public static boolean isAvilible(Context context, String pkgName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Collects every installed package name and tests membership; a null list from
        // PackageManager gives false.
        List<PackageInfo> pkgList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                pName.add(pkgList.get(i).packageName);
            }
        }
        if (pName.contains(pkgName)) {
            KLog.a("应用市场="+pkgName);
        }
        return pName.contains(pkgName);//判断pName中是否有指定包名
    }

    /**
     * 启动应用详情
     *
     * @param context
     * @param pkgName 应用包名
     * @param url     应用商店包名，若为空，唤起系统弹框
     */
    public static void launchAppDetail(Context context, String pkgName, String url) {
        try {
            // An empty app package returns without launching anything.
            if (TextUtils.isEmpty(pkgName))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Without a store package the intent stays open, so the system resolves it or shows a
            // chooser.
            if (!TextUtils.isEmpty(url))
                intent.setPackage(url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断应用商店
     *
     * @param context
     * @param marketPkg
     * @return
     */
    private static boolean hasPackage(Context context, String marketPkg) {
        // A null context or package gives false without a lookup.
        if (context == null || marketPkg == null)
            return false;

        PackageInfo packageInfo;
        try {
            // NameNotFoundException means the package is not installed, so the result is false.
            packageInfo = context.getPackageManager().getPackageInfo(marketPkg, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        return packageInfo != null;
    }

    /**
     * 跳转到豌豆荚网页
     *
     * @param mContext
     */
    public static void goToYingYongBaoWeb(Context mContext) {
        // Opens the fixed web page with whatever app handles it. Failures are printed and ignored.
        try {
            Uri uri = Uri.parse(WEB_YINGYONGBAO_MARKET_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 检查手机上是否安装了某个应用市场
     */
    public static boolean isAvilible1(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Same membership test as isAvilible, but it requests installed packages with flags 0.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }
}
