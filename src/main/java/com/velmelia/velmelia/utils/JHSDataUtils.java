/*
 * Turns a numeric banner or message jump type, plus a content string and a jump id, into one
 * navigation action: opening a screen, posting an EventBus event, or showing a toast. Many
 * branches first check AppUtils.isLogin and open the login screen instead when the user is logged
 * out. Some branches also require AppUtils.getRealName to return 1, and otherwise send the user to
 * identity entry. City, enterprise side, login name, phone and cached URLs are read from SPUtil
 * preferences at call time, and nothing is kept between calls.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.velmelia.velmelia.SelectiveIdentityActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseMainActivity;
import com.velmelia.velmelia.enterpriseclient.PaymentActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.BResumeCollectActivity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.EnterpriseEquityV2Activity;
import com.velmelia.velmelia.enterpriseclient.activity.mine.ReceiveResumeActivity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.ApplyRecordActivity;
import com.velmelia.velmelia.userclient.activity.MessageActivity;
import com.velmelia.velmelia.userclient.activity.MessageDetailActivity;
import com.velmelia.velmelia.userclient.activity.baidu.BaiduMapActivity;
import com.velmelia.velmelia.userclient.activity.baidu.LifeServicesMapActivity;
import com.velmelia.velmelia.userclient.activity.discover.DiscoverParticipateActivity;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.NearTheDatingActivity;
import com.velmelia.velmelia.userclient.activity.mine.CustomServiceAndHelpActivity;
import com.velmelia.velmelia.userclient.activity.mine.IntegralSnatchV2Activity;
import com.velmelia.velmelia.userclient.activity.mine.MyTeamActivity;
import com.velmelia.velmelia.userclient.activity.mine.QuickMarkActivity;
import com.velmelia.velmelia.userclient.activity.mine.SnatchDetailsActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddBankCardMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddIdentityMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.BankCardManagerActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.MyPropertyActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.SalaryNoCardActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.MyPackClusterActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.PackClusterDetailActivity;
import com.velmelia.velmelia.userclient.activity.search.SearchResultActivity;
import com.velmelia.velmelia.userclient.activity.search.TemporaryActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.activity.web.H5WebActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless holder for the static dispatch method; every input comes from its parameters or from
 * stored preferences.
 */
public class JHSDataUtils {


    /**
     * What content holds depends on bannerType: a URL, a search keyword or a payment parameter.
     * Many types ignore jumpId. Each call causes at most one screen start, event or toast, and may
     * cause none.
     */
    public static void handleBannerType(Context mContext, int bannerType, String content, String jumpId) {
        // A null context returns before any logging, so nothing is shown.
        if (mContext == null) {
            return;
        }
        KLog.a("bannerType=" + bannerType);
        KLog.a("content=" + content);
        KLog.a("jumpId=" + jumpId);
        // Type 0 is the explicit no-op. Types with no case, such as 1003, 1015, 1017 and 2007,
        // fall through to the default toast. Case order does not matter, since each value matches
        // one label.
        switch (bannerType) {
            case 0:
                //不跳转
                break;
            case 1001:

                //首页
                MainActivity.start(mContext, "首页");
                break;
            case 1002:
                //传参是跳转职位详情的
                PackClusterDetailActivity.start(mContext, Integer.parseInt(jumpId));
                break;
            case 1004:
                //跳转搜索结果页传参 来自那个城市分类
                SearchResultActivity.start(mContext, content, (String) SPUtil.get(mContext, "city", ""), (String) SPUtil.get(mContext, "curCityId", "1"));
                break;
            case 1005:
                //消息列表
                MessageActivity.start(mContext);
                break;
            case 1006:
            // 1006 and 1007 share one branch. Both pass jumpId to the detail screen as a string,
            // without parsing it.
            case 1007:
                //点击消息跳转该详情 传参 消息id
                MessageDetailActivity.start(mContext, jumpId);
                break;
            case 1008:
                //我的团队
                if (AppUtils.isLogin(mContext)) {
                    MyTeamActivity.start(mContext);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1009:
                //需要登录，链接
                if (AppUtils.isLogin(mContext)) {
                    AgentWebActivity.start(mContext, content);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1010:
                //链接地址
                if (AppUtils.isLogin(mContext)) {
                    if (!TextUtils.isEmpty(content)) {
                        AgentWebActivity.start(mContext, content, 1);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1011:
                //链接地址
                if (!TextUtils.isEmpty(content)) {
                    if (content.contains("https://render.alipay.com")) {
                        //领取支付宝领取红包
                        H5WebActivity.start(mContext, content, 2, "红包");
                    } else {
                        AgentWebActivity.start(mContext, content, 1);
                    }
                }
                break;
            case 1036:
                if (AppUtils.isLogin(mContext)) {
                    // A verified user gets an EventBus event instead of a screen. Its tag is this
                    // class's simple name plus "_Jurisdiction", with payload 0. Type 1037 posts
                    // the same tag with payload 1, so a subscriber can tell the two apart.
                    if (AppUtils.getRealName(mContext) == 1) {
                        //求职端权益
                        EventBus.getDefault().post(new NetUtils.MessageEvent(JHSDataUtils.class.getSimpleName() + "_Jurisdiction", 0));
                    } else {
                        //实名认证
                        AddIdentityMessageActivity.start(mContext, 1);
                    }
                } else {
                    //登录
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1012:
                //内部地址
                if (!TextUtils.isEmpty(content)) {
                    H5WebActivity.start(mContext, content, 1, "");
                }
                break;
            case 1013:
                //全民推广信息
                QuickMarkActivity.start(mContext);
                break;
            case 1014:
                //跳转到发现
                MainActivity.start(mContext, "发现");
                break;

            case 1016:
                // 跳转发现到参与
                DiscoverParticipateActivity.start(mContext);
                break;

            case 1018:
                // 附近地图
                BaiduMapActivity.start(mContext);
                break;
            case 1019:

                //需要登录 识别传过去
                if (AppUtils.isLogin(mContext)) {
                    // The usual check is reversed here. Unverified users go to identity entry,
                    // while verified users only see a toast saying they are already verified.
                    if (AppUtils.getRealName(mContext) != 1) {
                        AddIdentityMessageActivity.start(mContext, 1);
                    } else {
                        com.syvevex.baselibrary.utils.ToastUtils.showShort("已实名认证!");
                    }
                } else {
                    //登录
                    DefaultLoginActivity.start(mContext);
                }
                break;

            case 1020:
                //需要登录
                if (AppUtils.isLogin(mContext)) {
                    //已实名认证
                    if (AppUtils.getRealName(mContext) == 1) {
                        AddBankCardMessageActivity.start(mContext);
                    } else {
                        //未实名认证 不让进添加银行卡页面
                        AddIdentityMessageActivity.start(mContext);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1021:
                //需要登录 积分
                if (AppUtils.isLogin(mContext)) {
                    // The points page URL is cached in preferences under "myScore".
                    String myscore = (String) SPUtil.get(mContext, "myScore", "");
                    KLog.a("myscore=" + myscore);

                    // When that URL is not cached yet, a reload request event is posted and no
                    // page opens for this tap. Opening the page needs another tap after the value
                    // has been stored.
                    if (TextUtils.isEmpty(myscore)) {
                        EventBus.getDefault().post(new NetUtils.MessageEvent("myScore", "重新加载"));
                    } else {
                        AgentWebActivity.start(mContext, myscore);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1022:
                //需要登录 banner拼接token交给H5
                if (AppUtils.isLogin(mContext)) {
                    if (!TextUtils.isEmpty(content)) {
                        // The "enterprise" preference picks the token. "c" uses the C-side token
                        // and "b" the B-side token; any other value, including none, leaves the
                        // token empty.
                        String enterpriseType = (String) SPUtil.get(mContext, "enterprise", "");
                        KLog.a("enterpriseType:" + enterpriseType);
                        String Token = "";
                        if (!TextUtils.isEmpty(enterpriseType) && "c".equals(enterpriseType)) {
                            Token = AppUtils.getCToken(mContext);
                        } else if (!TextUtils.isEmpty(enterpriseType) && "b".equals(enterpriseType)) {
                            Token = AppUtils.getBToken(mContext);
                        }
                        int len = Token.length();
                        //token三段调换顺序
                        String mToken = Token.substring(len - len / 3, len) + Token.substring(len / 3, len - len / 3) + Token.substring(0, len / 3);
                        String loginname = (String) SPUtil.get(mContext, "loginName", "");
                        String nickName = (String) SPUtil.get(mContext, "nickName", "");
                        KLog.a("xm=" + loginname);
                        KLog.a("nickName=" + nickName);
                        // Parameters are joined with "&", so content is expected to already carry
                        // a query string. The name sent is the login name, or the nickname when no
                        // login name is stored. The phone is the stored login mobile.
                        String partnerUrl=content + "&mt=" + mToken + "&xm="+(TextUtils.isEmpty(loginname) ? nickName : loginname)+"&phone="+SPUtil.get(mContext, "loginmobile", "");
                        AgentWebActivity.start(mContext,partnerUrl , 1);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1023:
                //需要登录 banner拼接token交给H5
                if (AppUtils.isLogin(mContext)) {
                    if (!TextUtils.isEmpty(content)) {
                        String enterpriseType = (String) SPUtil.get(mContext, "enterprise", "");
                        KLog.a("enterpriseType:" + enterpriseType);
                        String Token = "";
                        if (!TextUtils.isEmpty(enterpriseType) && "c".equals(enterpriseType)) {
                            Token = AppUtils.getCToken(mContext);
                        } else if (!TextUtils.isEmpty(enterpriseType) && "b".equals(enterpriseType)) {
                            Token = AppUtils.getBToken(mContext);
                        }
                        int len = Token.length();
                        //token三段调换顺序
                        String mToken = Token.substring(len - len / 3, len) + Token.substring(len / 3, len - len / 3) + Token.substring(0, len / 3);
                        String partnerUrl=content + "&mt=" + mToken;
                        AgentWebActivity.start(mContext, partnerUrl, 1);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1024:
                //积分夺宝
                IntegralSnatchV2Activity.start(mContext);
                break;
            case 1025:
                //拍卖品详情
                SnatchDetailsActivity.start(mContext, Integer.parseInt(jumpId), -1);
                break;
            case 1026:
                //地图
                LifeServicesMapActivity.start(mContext);
                break;
            case 1027:
                //链接地址
                AgentWebActivity.start(mContext, content);
                break;
            case 1029:
                //交友广场
                if (AppUtils.isLogin(mContext)) {
                    NearTheDatingActivity.start(mContext);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1030:
                //个人主页
                if (AppUtils.isLogin(mContext)) {
                    HomePageActivity.start(mContext);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1031:
                //我的资产
                if (AppUtils.isLogin(mContext)) {
                    MyPropertyActivity.start(mContext);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1032:
                //银行卡管理
                if (AppUtils.isLogin(mContext)) {
                    BankCardManagerActivity.start(mContext);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1033:
                //链接地址拼接手机号，需实名认证
                if (AppUtils.isLogin(mContext)) {
                    if (AppUtils.getRealName(mContext) != 1) {
                        //实名认证
                        AddIdentityMessageActivity.start(mContext, 1, content + "?seekerPhone="+SPUtil.get(mContext, "loginmobile", ""));
                    } else {
                        if (!TextUtils.isEmpty(content)) {
                            AgentWebActivity.start(mContext, content + "?seekerPhone="+SPUtil.get(mContext, "loginmobile", ""), 1);
                        }
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1034:
                //客服与帮助
                CustomServiceAndHelpActivity.start(mContext);
                break;
            case 1035:
                //评论列表
                if (AppUtils.isLogin(mContext)) {
                    // Opens a fixed evaluation page. The current user id is appended as
                    // evaluateUserId only when a non-empty id is stored.
                    AgentWebActivity.start(mContext, TextUtils.isEmpty(AppUtils.getUserId(mContext)) ? "https://app.jobportal.example/evaluate" : "https://app.jobportal.example/evaluate" + "?evaluateUserId=" + AppUtils.getUserId(mContext), 2);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1037:
                if (AppUtils.isLogin(mContext)) {
                    if (AppUtils.getRealName(mContext) == 1) {
                        //求职端积分权益
                        EventBus.getDefault().post(new NetUtils.MessageEvent(JHSDataUtils.class.getSimpleName() + "_Jurisdiction", 1));
                    } else {
                        //实名认证
                        AddIdentityMessageActivity.start(mContext, 1);
                    }
                } else {
                    //登录
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1038:
                //招临工
                if (AppUtils.isLogin(mContext)) {
                    // Same city and city id lookup as 1004, with "1" as the default id, but this
                    // type requires login.
                    TemporaryActivity.start(mContext, content, (String) SPUtil.get(mContext, "city", ""), (String) SPUtil.get(mContext, "curCityId", "1"));
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1039:
                //我的收藏
                if (AppUtils.isLogin(mContext)) {
                    MyPackClusterActivity.start(mContext);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1040:
                //申请记录
                if (AppUtils.isLogin(mContext)) {
                    // 1040 and 1041 open the same application record screen and differ only in the
                    // integer argument, 1 or 2.
                    ApplyRecordActivity.start(mContext, 1);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 1041:
                //申请记录
                if (AppUtils.isLogin(mContext)) {
                    ApplyRecordActivity.start(mContext, 2);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 2008:
                //无卡工资
                if (AppUtils.isLogin(mContext)) {
                    if (AppUtils.getRealName(mContext) != 1) {
                        //实名认证
                        AddIdentityMessageActivity.start(mContext, 1);
                    } else {
                        SalaryNoCardActivity.start(mContext);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 2009:
                //付费
                if (AppUtils.isLogin(mContext)) {
                    PaymentActivity.start(mContext, content);
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                //链接地址
                AgentWebActivity.start(mContext, content);
                break;
            case 2000:
                //b端收到简历
                ReceiveResumeActivity.start(mContext);
                break;
            case 2001:
                //b端工作台我的收藏
                BResumeCollectActivity.start(mContext);
                break;
            case 2002:
                //b端企业认证
                if (AppUtils.isLogin(mContext)) {
                    EnterpriseCertificationStatusActivity.start(mContext, -1);
                } else {
                    //登录
                    DefaultLoginActivity.start(mContext, 2);
                }
                break;
            case 2003:
                //b端招聘
                EnterpriseMainActivity.start(mContext, "岗位");
                break;
            case 2004:
                //b端权益
                EnterpriseEquityV2Activity.start(mContext);
                break;
            case 2005:
                //切换身份
                if ("b".equals((String) SPUtil.get(mContext, "enterprise", ""))) {
                    SelectiveIdentityActivity.start(mContext, 2);
                } else {
                    SelectiveIdentityActivity.start(mContext, 1);
                }

                break;
            case 2006:
                //b端我的
                EnterpriseMainActivity.start(mContext, "我的");
                break;
            case 2011:
                if (AppUtils.isLogin(mContext)) {
                    if (TextUtils.isEmpty(content)) {
                        // Empty content falls back to a fixed mall page. Both calls pass mode 1
                        // and true.
                        AgentWebActivity.start(mContext, "https://app.jobportal.example/setmeal/b_props_mall.html", 1, true);
                    } else {
                        AgentWebActivity.start(mContext, content, 1, true);
                    }
                } else {
                    DefaultLoginActivity.start(mContext);
                }
                break;
            default:
                // Any type without a case ends here and tells the user this version does not
                // support the feature.
                com.syvevex.baselibrary.utils.ToastUtils.showShort("当前版本不支持此功能");
                break;
        }
    }

}
