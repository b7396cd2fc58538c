package com.velmelia.velmelia.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MarketTools {
    /**
     * Single shared instance, created on the first getTools call and reused afterwards.
     */
    private static MarketTools tools;

    private static final String schemaUrl = "market://details?id=";

    /**
     * Builds the instance only while the field is still null, so every later call returns the same
     * object.
     */
    public MarketTools getTools(){
        if (tools == null){
            tools = new MarketTools();
        }

        return tools;
    }

    /**
     * Opens the calling app's own store page by passing the context's package name to the
     * brand-based overload.
     */
    public void startMarket(Context mContext){
        startMarket(mContext,mContext.getPackageName());
    }

    /**
     * Returns true once a launch has been attempted. The three-argument overload catches its own
     * errors, so a store that fails to open still gives true. It returns false only for an empty
     * brand, an unknown brand with neither fallback store installed, or an exception thrown before
     * the launch.
     */
    public boolean startMarket(Context mContext,String packageName){
        try {
            // Upper-casing is needed because getBrandName compares against upper-case literals;
            // for example "Xiaomi" becomes "XIAOMI" and maps to com.xiaomi.market.
            String s = getDeviceBrand().toUpperCase();
            if (TextUtils.isEmpty(s)){
                Log.e("MarketTools","没有读取到手机厂商~~");
                return false;
            }

            // getBrandName returns either a package or "", never null. The empty result is what
            // sends a brand such as "SAMSUNG" to the fallback stores below.
            String marketPackageName = getBrandName(s);
            // An unknown brand gives "". The BAIDU and then the TENCENT store packages are tried
            // in that order. If neither is installed, false is returned without a launch.
            if (marketPackageName == null || "".equals(marketPackageName)) {
                if (isCheckBaiduOrYYB(mContext, PACKAGE_NAME.BAIDU_PACKAGE_NAME)) {
                    startMarket(mContext, packageName, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    return true;
                }
                if (isCheckBaiduOrYYB(mContext, PACKAGE_NAME.TENCENT_PACKAGE_NAME)) {
                    startMarket(mContext, packageName, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    return true;
                }
                return false;
            }

            startMarket(mContext, packageName, marketPackageName);

            return true;

        }catch (ActivityNotFoundException anfe) {
            Log.e("MarketTools" , "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }

        return false;
    }

    /**
     * Errors are logged, not thrown, and nothing is returned, so callers cannot tell whether the
     * store actually opened.
     */
    public void startMarket(Context mContext ,String packageName, String marketPackageName) {
        try {
            openMarket(mContext, packageName, marketPackageName);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketTools" , "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }

    /**
     *
     * @param mContext
     * @param packageName    APP的包名
     * @param marketPackageName    应用市场的包名
     */

    private void openMarket(Context mContext,String packageName,String marketPackageName){
        try {
            // setPackage limits resolution to the chosen store. If that store is absent,
            // startActivity throws ActivityNotFoundException, which is logged here, and no other
            // store is tried.
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPackageName);
            // NEW_TASK lets startActivity work when the context is not an Activity, such as an
            // Application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }catch (ActivityNotFoundException anfe){
            Log.e("MarketTools", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }

    /**
     * 检查百度或应用宝是否安装
     * @param mContext
     * @param name
     * @return
     */
    private boolean isCheckBaiduOrYYB(Context mContext,String name){
        // The answer comes from isInstalled, which asks PackageManager whether the named package
        // exists.
        return isInstalled(name,mContext);
    }

    /**
     * 判断APP是否安装
     * @param packageName 包名
     * @param context 上下文
     * @return 是否安装
     * */
    private boolean isInstalled(String packageName, Context context) {
        // An empty name returns false without any lookup.
        if (!"".equals(packageName) && packageName.length() > 0) {
            PackageInfo packageInfo = null;
            try {
                // Flags 0 request only basic info. A missing package throws NameNotFoundException,
                // which leaves packageInfo null and so yields false.
                packageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            return packageInfo != null ? true : false;
        }
        return false;
    }

    /**
     * Maps an upper-case brand to a store package using literal strings. Some brands share a
     * store: HONOR uses the HUAWEI store, ONEPLUS uses the OPPO store, and SONY and GOOGLE both
     * map to com.android.vending. Any other input returns "", including lower-case text and the
     * HTC and ZUK values from BRAND.
     */
    private String getBrandName(String brand){
        //小米
        if("XIAOMI".equals(brand)){
            return "com.xiaomi.market";
        }
        //华为
        else if ("HUAWEI".equals(brand)){
            return "com.huawei.appmarket";
        }
        //魅族
        else if ("MEIZU".equals(brand)) {
            return "com.meizu.mstore";
        }
        //欧珀
        else if ("OPPO".equals(brand)) {
            return "com.oppo.market";
        }
        //联想
        else if ("LENOVO".equals(brand)) {
            return "com.lenovo.leos.appstore";
        }
        //ZTE 中兴
        else if ("ZTE".equals(brand)) {
            return "zte.com.market";
        }
        //vivo
        else if ("VIVO".equals(brand)) {
            return "com.bbk.appstore";
        }
        //小辣椒
        else if ("XIAOLAJIAO".equals(brand)){
            return "com.zhuoyi.market";
        }
        //360
        else if ("360".equals(brand)){
            return "com.qihoo.appstore";
        }
        //HONOR 荣耀
        else if ("HONOR".equals(brand)){
            return "com.huawei.appmarket";
        }
        //nubia 努比亚
        else if ("NUBIA".equals(brand)){
            return "com.nubia.neostore";
        }
        //一加
        else if ("ONEPLUS".equals(brand)){
            return "com.oppo.market";
        }
        //美图
        else if ("MEITU".equals(brand)){
            return "com.android.mobile.appstore";
        }
        else if ("SONY".equals(brand)){
            return "com.android.vending";
        }
        //谷歌开发者机
        else if ("GOOGLE".equals(brand)){
            return "com.android.vending";
        }

        return "";
    }

    /**
     * Build.BRAND comes from the device build and its case is not fixed, which is why the caller
     * upper-cases it.
     */
    private String getDeviceBrand(){
        return Build.BRAND;
    }

    /**
     * Store packages as constants. Within this class, startMarket reads only BAIDU_PACKAGE_NAME
     * and TENCENT_PACKAGE_NAME, as its fallback stores.
     */
    public static class PACKAGE_NAME{
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";
        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";
        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";
        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";
    }

    /**
     * Brand strings in the upper-case form getBrandName compares against. getBrandName uses its
     * own literals rather than these constants, so editing a value here does not change the
     * mapping.
     */
    public static class BRAND{
        //华为
        public static final String HUAWEI_BRAND = "HUAWEI";
        //欧珀
        public static final String OPPO_BRAND = "OPPO";
        //vivo
        public static final String VIVO_BRAND = "VIVO";
        //小米
        public static final String XIAOMI_BRAND = "XIAOMI";
        //魅族
        public static final String MEIZU_BRAND = "MEIZU";
        //联想
        public static final String LENOVO_BRAND = "LENOVO";
        //索尼
        public static final String SONY_BRAND = "SONY";
        //360
        public static final String QH360_BRAND = "360";
        //HONOR 荣耀
        public static final String HONOR_BRAND = "HONOR";
        //HTC 宏达电子
        public static final String HTC_BRAND = "HTC";
        //nubia 努比亚
        public static final String NIUBIA_BRAND = "NUBIA";
        //美图
        public static final String MEITU_BRAND = "MEITU";
        //一加
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        //zuk
        public static final String ZUK_BRAND = "ZUK";
        //ZTE 中兴
        public static final String ZTE_BRAND = "ZTE";
        //谷歌开发者机
        public static final String GOOGLE_BRAND = "GOOGLE";

        //小辣椒
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
    }
}
