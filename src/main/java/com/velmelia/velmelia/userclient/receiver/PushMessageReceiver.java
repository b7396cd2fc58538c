/*
 * Handles push callbacks from the JPush SDK and turns custom messages and opened notifications
 * into screen navigation. Both entry points parse a JSON extras string into id, type, url and
 * searchKey. They then post a refresh event on the default EventBus and hand off to
 * handleBannerType. That method maps the numeric type to a target activity, checking login and
 * real-name state where a screen needs them, and starts the activity in a new task. Tag, alias and
 * mobile-number results are forwarded to the TagAliasOperatorHelper singleton; the remaining
 * callbacks only log.
 */
package com.velmelia.velmelia.userclient.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.SelectiveIdentityActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.BResumeCollectActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.EnterpriseEquityActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.ReceiveResumeActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.MessageActivity;
import com.velmelia.velmelia.userclient.activity.MessageDetailActivity;
import com.velmelia.velmelia.userclient.activity.PositionDetailActivity;
import com.velmelia.velmelia.userclient.activity.attendance.SalaryHomeActivity;
import com.velmelia.velmelia.userclient.activity.baidu.BaiduMapActivity;
import com.velmelia.velmelia.userclient.activity.baidu.LifeServicesMapActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverParticipateActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.NearTheDatingActivity;
import com.velmelia.velmelia.userclient.activity.mine.IntegralSnatchV2Activity;
import com.velmelia.velmelia.userclient.activity.mine.MyTeamActivity;
import com.velmelia.velmelia.userclient.activity.mine.QuickMarkActivity;
import com.velmelia.velmelia.userclient.activity.mine.SnatchDetailsActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddBankCardMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddIdentityMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.BankCardManagerActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.MyPropertyActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.MyPackClusterActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchResultActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.activity.web.H5WebActivity;
import com.velmelia.velmelia.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Receiver for JPush callbacks; it keeps no per-instance state, so every callback works only from
 * its arguments and from values read through SPUtil and AppUtils.
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    /**
     * 自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        KLog.a("[onMessage] " + customMessage);
        // Only the message's extra field is used; the message body is logged but never routed.
        processCustomMessage(context, customMessage.extra);
    }

    /**
     * 通知消息
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        KLog.a("[onNotifyMessageOpened] " + message);
        // Only notificationExtras drives navigation, so the notification's title and text have no
        // effect on which screen opens.
        processNotifyMessage(context, message.notificationExtras);
    }


    /**
     * Unlike processCustomMessage, this reads the four keys directly from the top-level object and
     * does not unwrap a nested "extras" string.
     */
    private void processNotifyMessage(Context context, String extras) {
        KLog.a("extras=" + extras);
        int type;
        String id;
        String url;
        String searchKey;
        try {
            // A null or malformed extras string throws here, and the catch below returns before
            // any event is posted or screen opened.
            JSONObject extrasJson = new JSONObject(extras);
            id = extrasJson.optString("id");
            // optInt yields 0 when "type" is absent or not numeric, and 0 matches no case in
            // handleBannerType, so the user only sees the unsupported-feature toast.
            type = extrasJson.optInt("type");
            url = extrasJson.optString("url");
            searchKey = extrasJson.optString("searchKey");
            KLog.a("id:" + id + ",type:" + type + ",url:" + url + ",searchKey:" + searchKey);
        } catch (Exception e) {
            KLog.a(e.getMessage());
            e.printStackTrace();
            // Returning here means a parse failure is silent apart from the log: no refresh event
            // and no navigation.
            return;
        }
        // Posted after every successful parse, before the type is checked, so subscribers refresh
        // even when the type later turns out to be unsupported.
        EventBus.getDefault()
                .post(new NetUtils.MessageEvent(PushMessageReceiver.class.getSimpleName(), "REFRESH_DATA"));
        String newJumpId;
        // Type 1004 is the search jump, so its keyword travels as content; every other type uses
        // url as content. Example: type 1004 with searchKey "driver" passes "driver" as content.
        if (type == 1004) {
            newJumpId = searchKey;
        } else {
            newJumpId = url;
        }
        // The payload's id becomes jumpId, which only the cases using an id read (1002, 1006/1007,
        // 1016, 1025).
        handleBannerType(context, type, newJumpId, id);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        KLog.a("[onMultiActionClicked] 用户点击了通知栏按钮");
        // The extra key is read verbatim, including its spelling, so it must match the key the SDK
        // puts on the intent.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            KLog.a("ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known button extra is only logged; no action button leads to navigation.
        if (nActionExtra.equals("my_extra1")) {
            KLog.a("[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            KLog.a("[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            KLog.a("[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            KLog.a("[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        KLog.a("[onNotifyMessageArrived] " + message);
    }

    /**
     * 通知被清除
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        KLog.a("[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        KLog.a("[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        KLog.a("[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        KLog.a("[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Hands the result to the shared helper first, then lets the SDK base class do its own
        // handling.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        // Same order as the tag result: helper first, then super.
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        // Alias results follow the same helper-then-super order.
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        // Mobile-number results follow the same helper-then-super order.
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }


    /**
     * Custom messages may wrap the real payload as a JSON string under "extras"; this method
     * unwraps one level before reading the same four keys as processNotifyMessage.
     */
    private void processCustomMessage(Context context, String extras) {
        int type;
        String id;
        String url;
        String searchKey;
        KLog.a("extras=" + extras);
        try {
            JSONObject extrasJson = new JSONObject(extras);
            KLog.a("extrasJson=" + extrasJson.toString());
            // getString throws when "extras" is missing, so a custom message without that key goes
            // to the catch and is dropped, even if its top level holds id and type.
            String extras2 = extrasJson.getString("extras");
            // Only a non-empty inner string replaces the outer object; an empty one leaves the
            // keys to be read from the outer object.
            if (!TextUtils.isEmpty(extras2)) {
                extrasJson = new JSONObject(extras2);
                KLog.a("extrasJson2=" + extrasJson.toString());
            }
            // optString gives "" for a missing key, so downstream code sees empty strings rather
            // than null for id, url and searchKey.
            id = extrasJson.optString("id");
            type = extrasJson.optInt("type");
            url = extrasJson.optString("url");
            searchKey = extrasJson.optString("searchKey");
            KLog.a("id:" + id + ",type:" + type + ",url:" + url + ",searchKey:" + searchKey);
        } catch (Exception e) {
            KLog.a(e.getMessage());
            e.printStackTrace();
            return;
        }
        // Same refresh broadcast as for opened notifications, posted before routing.
        EventBus.getDefault()
                .post(new NetUtils.MessageEvent(PushMessageReceiver.class.getSimpleName(), "REFRESH_DATA"));
        String newJumpId;
        if (type == 1004) {
            newJumpId = searchKey;
        } else {
            newJumpId = url;
        }
        // Both message paths end in the same router, so a type behaves identically whether it came
        // from a custom message or an opened notification.
        handleBannerType(context, type, newJumpId, id);
    }

    /**
     * Maps a type code to one navigation. Either an intent is built and started at the end, or a
     * login or identity screen is started directly through its own start method, or nothing
     * happens. content holds a URL or search keyword and jumpId holds an entity id. Cases that
     * start the login screen leave intent null, so only one screen is ever opened.
     */
    public void handleBannerType(Context mContext, int bannerType, String content, String jumpId) {
        // Without a context no intent can be built or started, so the call is a no-op.
        if (mContext == null) {
            return;
        }
        KLog.a("bannerType=" + bannerType);
        KLog.a("content=" + content);
        KLog.a("jumpId=" + jumpId);
        // Stays null for every branch that navigates by itself or skips navigation; the null check
        // at the end relies on this.
        Intent intent = null;
        switch (bannerType) {
            case 1001:
                //首页
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("type", "首页");
                break;
            // The current city saved under "city" is sent along, defaulting to "" when none is
            // saved.
            case 1004:
                intent = new Intent(mContext, SearchResultActivity.class);
                intent.putExtra("SearchKeyWord", content);
                intent.putExtra("locationName", (String) SPUtil.get(mContext, "city", ""));
                break;
            case 1002:
                //进入职位详情页面
                intent = new Intent(mContext, PositionDetailActivity.class);
                intent.putExtra("position_id", jumpId);
                break;
            case 1006:
            // 1006 and 1007 share the same detail screen, with jumpId passed as the report id.
            case 1007:
                intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("reportId", jumpId);
                break;
            case 1005:
                //消息中心
                intent = new Intent(mContext, MessageActivity.class);
                break;
            case 1014:
                //发现
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("type", "发现");
                break;
            case 1008:
                // Login-gated cases follow one pattern: when logged in, build the intent;
                // otherwise open the login screen and leave intent null.
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, MyTeamActivity.class);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1009:
                intent = new Intent(mContext, AgentWebActivity.class);
                intent.putExtra("url", content);
                break;
            case 1033:
                if (AppUtils.isLogin(mContext)) {
                    // Any real-name value other than 1 opens the identity form directly through
                    // its start method rather than through the shared intent.
                    if (AppUtils.getRealName(mContext) != 1) {
                        AddIdentityMessageActivity.start(mContext, 1);
                    } else {
                        // With real-name value 1 but empty content, nothing opens at all.
                        if (!TextUtils.isEmpty(content)) {
                            intent = new Intent(mContext, AgentWebActivity.class);
                            // The stored phone is appended with "?", so content is expected to
                            // have no query string yet; the default "" yields a URL ending in
                            // "seekerPhone=".
                            String url = content + "?seekerPhone=" + SPUtil.get(mContext, "loginmobile", "");
                            intent.putExtra("url", url);
                            intent.putExtra("type", 1);
                        }
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1029:
                intent = new Intent(mContext, NearTheDatingActivity.class);
                break;
            case 1030:
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, HomePageActivity.class);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1026:
                intent = new Intent(mContext, LifeServicesMapActivity.class);
                break;
            case 1013://扫码
                intent = new Intent(mContext, QuickMarkActivity.class);
                break;
            case 1010:
                if (AppUtils.isLogin(mContext)) {
                    // An empty URL while logged in produces no intent, so the call ends silently.
                    if (!TextUtils.isEmpty(content)) {
                        intent = new Intent(mContext, AgentWebActivity.class);
                        intent.putExtra("url", content);
                        intent.putExtra("type", 1);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1012:
                // Empty content skips the web page; otherwise an empty title is passed explicitly.
                if (!TextUtils.isEmpty(content)) {
                    intent = new Intent(mContext, H5WebActivity.class);
                    intent.putExtra("url", content);
                    intent.putExtra("type", 1);
                    intent.putExtra("title", "");
                }
                break;
            case 1011:
                if (!TextUtils.isEmpty(content)) {
                    intent = new Intent(mContext, AgentWebActivity.class);
                    intent.putExtra("url", content);
                    intent.putExtra("type", 1);
                }
                break;
            case 1018://百度地图
                intent = new Intent(mContext, BaiduMapActivity.class);
                break;
            case 1016://跳转到报名活动详情
                intent = new Intent(mContext, DiscoverParticipateActivity.class);
                intent.putExtra("id", jumpId);
                break;
            case 1019://跳转到添加身份信息页面
                if (AppUtils.isLogin(mContext)) {
                    if (AppUtils.getRealName(mContext) != 1) {
                        intent = new Intent(mContext, AddIdentityMessageActivity.class);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1021:
                // Unlike 1011, this case and 1009 and 1027 pass content without an emptiness
                // check.
                intent = new Intent(mContext, AgentWebActivity.class);
                intent.putExtra("url", content);
                break;
            case 1024://跳转夺金
                intent = new Intent(mContext, IntegralSnatchV2Activity.class);
                break;
            case 1025://跳转赢取记录详情
                int itemId;
                // jumpId must be a decimal integer; the default "" from optString fails parsing
                // too.
                try {
                    itemId = Integer.parseInt(jumpId);
                } catch (NumberFormatException e) {
                    KLog.a(e.getMessage());
                    // This break leaves the switch with intent still null, so a bad id opens
                    // nothing.
                    break;
                }
                intent = new Intent(mContext, SnatchDetailsActivity.class);
                intent.putExtra("itemId", itemId);
                // position is fixed at -1 for every push-driven open.
                intent.putExtra("position", -1);
                break;
            case 1027://第三方链接通道
                intent = new Intent(mContext, AgentWebActivity.class);
                intent.putExtra("url", content);
                break;
            case 1022://合作伙伴配置
                if (!TextUtils.isEmpty(content)) {
                    // The stored role string picks the token: "c" reads the C token, "b" the B
                    // token, and any other value, including the default "", leaves the token
                    // empty.
                    String enterpriseType = (String) SPUtil.get(mContext, "enterprise", "");
                    KLog.a("enterpriseType:" + enterpriseType);
                    String mToken = "";
                    if (!TextUtils.isEmpty(enterpriseType) && "c".equals(enterpriseType)) {
                        mToken = AppUtils.getCToken(mContext);
                    } else if (!TextUtils.isEmpty(enterpriseType) && "b".equals(enterpriseType)) {
                        mToken = AppUtils.getBToken(mContext);
                    }
                    // Rotates the token in thirds: the last third, then the middle, then the first
                    // third, with n/3 rounded down. Example: "abcdefghi" (n=9, third 3) becomes
                    // "ghi"+"def"+"abc" = "ghidefabc". For n=10 the middle takes the extra
                    // character: substring(7,10)+substring(3,7)+substring(0,3). An empty token
                    // stays empty.
                    String new_mToken = mToken.substring(mToken.length() - (mToken.length() / 3), mToken.length()) + mToken.substring(mToken.length() / 3, mToken.length() - (mToken.length() / 3)) + mToken.substring(0, mToken.length() / 3);
                    String xm = (String) SPUtil.get(mContext, "loginName", "");
                    String nickName = (String) SPUtil.get(mContext, "nickName", "");
                    KLog.a("xm=" + xm);
                    KLog.a("nickName=" + nickName);
                    // Falls back to the nickname only when the stored login name is empty.
                    String finalXm = TextUtils.isEmpty(xm) ? nickName : xm;
                    // Parameters are joined with "&", so they form extra query parameters only
                    // when content already contains a "?". Values are appended as they are,
                    // without URL encoding.
                    String partnerUrl = content + "&mt=" + new_mToken + "&xm=" + finalXm + "&phone=" + SPUtil.get(mContext, "loginmobile", "");
                    intent = new Intent(mContext, AgentWebActivity.class);
                    intent.putExtra("url", partnerUrl);
                    intent.putExtra("type", 1);
                }
                break;
            case 1039://我的组团
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, MyPackClusterActivity.class);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1031://我的资产
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, MyPropertyActivity.class);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1032:
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, BankCardManagerActivity.class);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1020:
                if (AppUtils.isLogin(mContext)) {
                    // Real-name value 1 leads to adding a bank card; any other value sends the
                    // user to the identity form first.
                    if (AppUtils.getRealName(mContext) == 1) {
                        intent = new Intent(mContext, AddBankCardMessageActivity.class);
                    } else {
                        intent = new Intent(mContext, AddIdentityMessageActivity.class);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1036:
                if (AppUtils.isLogin(mContext)) {
                    // 1036 and 1037 differ only in the punchType extra (0 or 1) sent to the salary
                    // screen once real-name value 1 is confirmed.
                    if (AppUtils.getRealName(mContext) != 1) {
                        intent = new Intent(mContext, AddIdentityMessageActivity.class);
                        intent.putExtra("type", 1);
                    } else {
                        intent = new Intent(mContext, SalaryHomeActivity.class);
                        intent.putExtra("punchType", 0);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1037://领取工资
                if (AppUtils.isLogin(mContext)) {
                    if (AppUtils.getRealName(mContext) != 1) {
                        intent = new Intent(mContext, AddIdentityMessageActivity.class);
                        intent.putExtra("type", 1);
                    } else {
                        intent = new Intent(mContext, SalaryHomeActivity.class);
                        intent.putExtra("punchType", 1);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 2000://已收到简历
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, ReceiveResumeActivity.class);
                } else {
                    // The enterprise-side cases (2000–2006) pass 2 to the login screen, unlike the
                    // user-side cases, which call it without an argument.
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            case 2001://已收藏简历
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, BResumeCollectActivity.class);
                } else {
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            case 2002://企业认证页
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, EnterpriseCertificationStatusActivity.class);
                    intent.putExtra("type", -1);
                } else {
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            case 2003://企业岗位
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, EnterpriseMainActivity.class);
                    intent.putExtra("type", "岗位");
                } else {
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            case 2004://企业权益
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, EnterpriseEquityActivity.class);
                } else {
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            case 2005://切换身份
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, SelectiveIdentityActivity.class);
                    String enterprise = (String) SPUtil.get(mContext, "enterprise", "");
                    // Only the stored value "b" selects type 2; any other value, including an
                    // empty one, selects type 1.
                    if ("b".equals(enterprise)) {
                        intent.putExtra("type", 2);
                    } else {
                        intent.putExtra("type", 1);
                    }
                } else {
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            case 2006:
                if (AppUtils.isLogin(mContext)) {
                    intent = new Intent(mContext, EnterpriseMainActivity.class);
                    intent.putExtra("type", "我的");
                } else {
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            default:
                // Any code without a case, including the 0 from a missing type, only shows this
                // toast and navigates nowhere.
                ToastUtils.showShort("当前版本不支持此功能");
                break;
        }
        if (intent != null) {
            // A receiver's context is not an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
            // to start an activity from such a context. setFlags also replaces any flags set
            // earlier on this intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
