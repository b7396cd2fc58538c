/*
 * Builds URI-scheme intents that hand a destination to an installed map app for navigation, route
 * planning or display, and converts coordinates between two map systems. Each method joins its
 * arguments into a query string in a fixed order. It parses that string with Uri or
 * Intent.getIntent and starts the activity from the given Context. Arguments are appended as
 * given, with no URL encoding, so any escaping is the caller's job. bdToGaoDe is the only pure
 * helper, and openGaoDeMap and toGaoDeRoute put its two-element result into their URIs.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AMapUtil {

    /**
     * Prefix for the routeplan URI built by the eight-argument invokeNavi; toTenCent writes the
     * same prefix inline instead of using this constant.
     */
    public static final String  BASE_URL = "qqmap://map/";

    /**
     * 启动高德地图导航
     * @param context
     * @param sourceApplication  第三方调用应用名称。如果不能提供应用名称，则为null。
     *                           为了防止客户应用信息泄露,调起导航页面时,建议对sourceApplication做urlencode处理
     * @param poiname  终点poi。为了防止用户端信息泄露,建议对poiname做urlencode处理
     * @param lat    终点纬度
     * @param lon    终点经度
     * @param dev   0：GPS坐标，1：经过加密的坐标
     * @param style  起步时是否播报模式，<br>0：起步播报<br>1：起步不播报<br>2：静音<br>3：导航十分钟
     */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiname, String lat, String lon, String dev, String style) {
        // StringBuffer.append(String) writes a null argument as the text "null", so a null
        // sourceApplication reaches the URI as sourceApplication=null; the same holds for lat,
        // lon, dev and style below.
        StringBuffer stringBuffer  = new StringBuffer("androidamap://navi?sourceApplication=").append  (sourceApplication);
        if (!TextUtils.isEmpty(poiname)) {
            stringBuffer.append  ("&poiname=").append(poiname);
        }
        stringBuffer.append  ("&lat=").append(lat)
                .append  ("&lon=").append(lon)
                .append("&dev=").append(dev)
                .append("&style=").append  (style);

        Intent intent = new Intent  ("android.intent.action.VIEW",android.net.Uri.parse(stringBuffer.toString  ()));
        // Pinning the package means startActivity throws ActivityNotFoundException when that app
        // is not installed, and this method does not catch it.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 调用腾讯导航
     * @param type  传入的type值有：drive、transit、walk、bus、riding
     * @param from  起点位置描述，用于展示
     * @param fromcoord 起点经纬度坐标，格式：纬度，经度<br>若from、fromcoord两个参数同时存在：优先使用fromcoord
     * @param to  终点位置描述，用于展示
     * @param tocoord  终点经纬度坐标，格式：纬度，经度
     * @param policy    导航策略，与网页端路线规划策略项一致
     * @param referer  来源应用标识，可留空。
     */
    public static void invokeNavi(Context context,  String type, String coord_type, String from, String fromcoord, String to, String tocoord, String policy, String referer){
        // The parameters to, tocoord and referer are always written, even when empty or null,
        // while from, fromcoord, policy and coord_type appear only when non-empty.
        StringBuffer stringBuffer = new StringBuffer(BASE_URL);
        stringBuffer.append("routeplan?");   //Action Name
        stringBuffer.append("type=");   //路线规划类型
        stringBuffer.append(type);
        stringBuffer.append("&to=");   //终点名称，例如：青岛美食街(必选)
        stringBuffer.append(to);
        stringBuffer.append("&tocoord=");   //终点经纬度坐标，纬度在前，经度在后，以逗号分隔，例如（36.066637，120.372430）（必选）
        stringBuffer.append(tocoord);
        stringBuffer.append("&referer=");//来源应用标识，可留空
        stringBuffer.append(referer);
        if (!TextUtils.isEmpty(from)) {
            stringBuffer.append   ("&from=");//起点名称，固定传"我的位置"即可（搜索类型多轮路线规划中该参数无效，起点固定为上一个关键词地址）
            stringBuffer.append   (from);
        }
        if (!TextUtils.isEmpty(fromcoord)) {
            stringBuffer.append   ("&fromcoord=");   //起点经纬度坐标，纬度在前，经度在后，以逗号分隔（固定传入“-1,-1”即可，表示我的位置）
            stringBuffer.append   (fromcoord);   //       搜索类型多轮路线规划中，该参数表示第一个关键词位置经纬度
        }
        if (!TextUtils.isEmpty(policy)) {
            stringBuffer.append("&policy=");   //导航策略，driving分别表示最短时间、最短距离、避免收费、不走高速
            stringBuffer.append(policy);
        }
        if (!TextUtils.isEmpty(coord_type)) {
            stringBuffer.append("&coord_type=");   //终点坐标类型，默认为bd09，只支持bd09
            stringBuffer.append(coord_type);
        }
        // Unlike toTenCent, this intent carries only the data URI, with no action, category or
        // package set.
        Intent intent = new Intent();
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    public static void toTenCent(Context context, String type, String fromName, String fromcoord, String toName, String tocoord){
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=").append  (TextUtils.isEmpty(type) ? "drive" : type);
        if (!TextUtils.isEmpty(fromName)) {
            stringBuffer.append("&from="+fromName);
        }
        if (!TextUtils.isEmpty(fromcoord)) {
            stringBuffer.append("&fromcoord="+fromcoord);
        }
        if (!TextUtils.isEmpty(toName)) {
            stringBuffer.append("&to="+toName);
        }
        if (!TextUtils.isEmpty(tocoord)) {
            stringBuffer.append("&tocoord="+tocoord);
        }

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * 调用百度导航
     * @param src   调用百度导航BI页面的调用方应用名称。如果不能提供应用名称，则留空。
     * @param location 终点纬度,终点经度(示例:39.915,116.404)
     * @param coord_type 终点坐标类型 :取值范围为bd09ll、bd09mc,默认为bd09ll
     */
    public static void invokeNavi(Context context,  String coord_type, String src, String location) {
        StringBuilder string = new StringBuilder("baidumap://map/navi?");
        if (!TextUtils.isEmpty(coord_type)) {
            string.append("coord_type=").append(coord_type);
        }
        string.append("&src=").append(src).append("&location=").append(location);
        Intent intent = new Intent();
        intent.setData(Uri.parse(string.toString()));
        context.startActivity(intent);
    }

    /**
     * Only the destination is given; Baidu Map starts the route at the user's own position.
     */
    public static void openBaiduMap(Context context, double lon, double lat, String headName) {
        try {
            // Intent.getIntent parses the intent: URI form, where the part after # sets the bdapp
            // scheme and the target package; lat is written before lon, and a parse failure or
            // missing handler is caught below and only printed.
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + (lat) + "," + (lon) +
                    "|name:" + (headName) + "&mode=transit&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openGaoDeMap(Context context, String sourceApplication, double latitude, double longitude, String headName) {
        try {
            // gao[1] is sent as lat and gao[0] as lon, since bdToGaoDe returns the longitude-axis
            // value first.
            double[] gao = bdToGaoDe(latitude, longitude);  //百度转高德
            // dev is fixed to 0 here, and headName and sourceApplication are concatenated
            // directly, so a null name appears as poiname=null.
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=" + sourceApplication + "&poiname=" + headName + "&lat=" + (gao[1]) + "&lon=" + (gao[0]) + "&dev=0");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用高德导航规划路径
     * @param context
     * @param sourceApplication  第三方调用应用名称。如果不能提供应用名称，则为null
     * @param dlon    目的地经度
     * @param dlat    目的地纬度
     * @param dev    0:GPS坐标；1:经过加密的坐标
     * @param t    0：速度最快,1：费用最少 ,2：距离最短,3：不走高速,4：躲避拥堵,5：不走高速且避免收费,6：不走高速且躲避拥堵,<br>7：躲避收费和拥堵,8：不走高速躲避收费和拥堵
     */
    public static void toGaoDeRoute(Context context, String sourceApplication, double dlon, double dlat, String dname, String dev, String t) {
        double[] gao = bdToGaoDe(dlon, dlat);  //百度转高德
        String dlon1 = String.valueOf  (gao[0]);   //经度
        String dlat1 = String.valueOf  (gao[1]);   //纬度

        StringBuffer stringBuffer = new StringBuffer  ("androidamap://route/plan?").append  ("sourceApplication=")
                .append  (sourceApplication)
                .append  ("&dlat=").append  (dlat1)
                .append  ("&dlon=").append  (dlon1)
                .append  ("&dname=").append  (dname)
                .append  ("&dev=").append  (dev)
                .append  ("&t=").append  (t);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * Shifts the input point by fixed offsets, turns it into polar form (radius z, angle theta),
     * nudges z by a sine term and theta by a cosine term, then converts back to x and y. Index 0
     * holds the x value built from bd_lon and index 1 the y value built from bd_lat, so the array
     * holds the longitude-side value first, whatever its name says.
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // Pi scaled by 3000/180; it is only the factor applied to x and y inside the sine and
        // cosine correction terms, not pi itself.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }
}
