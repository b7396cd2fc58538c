/*
 * Receives callbacks from the WeChat app, exchanges a login authorization code for tokens at an
 * OAuth2 token endpoint, and broadcasts the outcome on EventBus. onCreate and onNewIntent both
 * pass the launching intent to the IWXAPI, which calls onReq for requests coming from WeChat and
 * onResp for the results of login or share. A login result logs a localized status, starts a
 * background thread that runs postOAuth with the returned code, and finishes the activity at once.
 * postOAuth sends the code, app id and a stored role through a custom "wx" grant and posts either
 * the token pair or the error description as a MessageEvent tagged with this class's simple name.
 */
package com.velmelia.velmelia.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import ca.mimic.oauth2library.OAuth2Client;
import ca.mimic.oauth2library.OAuthError;
import ca.mimic.oauth2library.OAuthResponse;
import ca.mimic.oauth2library.OAuthResponseCallback;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.UIHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权页面
 */
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * Re-posts handler messages as EventBus events: what 0 carries an app id String and what 1 a
     * two-element token array.
     */
    private final UIMyHandler myHandler = new UIMyHandler(WXEntryActivity.this);
    /**
     * Compared with resp.getType() in onResp; 1 selects the login branch and 2 the share branch.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    /**
     * Assigned in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having
     * run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Exceptions thrown while handling a malformed intent are logged and swallowed, so the
        // activity still opens.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.a(e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one instead of the
        // intent that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        KLog.i("onReq");
        // Only these two request types get handling; any other type falls through without action.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                KLog.i("COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                KLog.i("COMMAND_SHOWMESSAGE_FROM_WX");
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        KLog.i("onResp");
        int type = resp.getType();
        KLog.i("type" + type);
        switch (type) {
            case RETURN_MSG_TYPE_LOGIN:
                // Holds a string resource id chosen from errCode, e.g. ERR_USER_CANCEL gives
                // errcode_cancel; the id is only used for the log line.
                int result = 0;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = R.string.errcode_deny;
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = R.string.errcode_cancel;
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        result = R.string.errcode_unsupported;
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        result = R.string.errcode_success;
                        break;
                    default:
                        result = R.string.errcode_unknown;
                        break;
                }
                KLog.a("result=" + getString(result));
                // The cast relies on a login-type response being a SendAuth.Resp; because the
                // exchange runs on its own thread, finish() does not wait for it.
                getUserInfo(((SendAuth.Resp) resp).code);
                finish();
                break;
            case RETURN_MSG_TYPE_SHARE:
                // Share results are only logged before the activity closes.
                KLog.a("分享=" + resp.errCode);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Moves the network exchange off the main thread, since the OAuth call is made from postOAuth.
     */
    private void getUserInfo(final String code) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                postOAuth(code, "YOUR_WECHAT_APP_ID");
            }
        }).start();

    }


    private void postOAuth(final String wxCode, String appid) {

        // Role saved under WECHAT_ROLE; when nothing is stored it is an empty String and is still
        // sent as the role parameter.
        String enterpriseType = (String) SPUtil.get(Utils.getContext(), "WECHAT_ROLE", "");
        KLog.a("enterpriseType:" + enterpriseType);

        try {
            Map<String, String> map = new HashMap<>();
            map.put("appid", appid);
            map.put("code", wxCode);
            map.put("role", enterpriseType);
            KLog.i("map="+map.toString());
            OkHttpClient httpClient = new OkHttpClient();
            // Uses the custom grant type "wx", with appid, code and role added as extra form
            // parameters.
            final OAuth2Client oauthClient = new OAuth2Client.Builder("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "https://api.example/oauth/token")
                    .grantType("wx")
                    .parameters(map)//参数设置
                    .okHttpClient(httpClient)
                    .build();

            oauthClient.requestAccessToken(new OAuthResponseCallback() {
                @Override
                public void onResponse(OAuthResponse response) {
                    KLog.i("getCode="+response.getCode());
                    KLog.i("response.getBody.toString()="+response.getBody());
                    // A response without a body is dropped with no event and no toast.
                    if(response.getBody() == null){
                        return;
                    }

                    int code = response.getCode();
                    // Tokens are posted only when the response is successful and the status is
                    // exactly 200; other success codes produce nothing.
                    if (response.isSuccessful()) {
                        if (HttpURLConnection.HTTP_OK == code) {
                            // HTTP CODE == 200
                            String accessToken = response.getAccessToken();
                            String refresh_token = response.getRefreshToken();
                            // Subscribers can tell this event by its String[] payload
                            // {accessToken, refreshToken}, unlike the 400 case below, which posts
                            // a single String.
                            EventBus.getDefault().post(new NetUtils.MessageEvent(WXEntryActivity.class.getSimpleName(), new String[]{accessToken, refresh_token}));
                        }
                    } else {
                        OAuthError error = response.getOAuthError();
                        // A 400 carries data in the error description; escaped quotes are restored
                        // before posting, e.g. &quot;a&quot; becomes "a".
                        if (HttpURLConnection.HTTP_BAD_REQUEST == code) {
                            KLog.i("error.getError="+error.getError());
                            KLog.i("error.getErrorDescription="+error.getErrorDescription());
                            String appId_nickName = error.getErrorDescription().replaceAll("&quot;", "\"");
                            KLog.a("appId_nickName=" + appId_nickName);
                            EventBus.getDefault().post(new NetUtils.MessageEvent(WXEntryActivity.class.getSimpleName(), appId_nickName));
                        }else if(!TextUtils.isEmpty(error.getErrorDescription())){
                            ToastUtils.showShort(error.getErrorDescription());
                        }else{
                            ToastUtils.showShort(R.string.login_error);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request are only printed; no event is posted,
            // so subscribers hear nothing.
            e.printStackTrace();
        }
    }

    //微信发送请求到第三方应用时，会回调到该方法
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The cast assumes WeChat sent an app-extend object; any other media type throws
        // ClassCastException here.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        // The assembled text is only written to the log, never shown on screen.
        StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
        KLog.i("msg" + msg);
        KLog.i(wxMsg.title);
        KLog.i("msgtoString" + msg.toString());
        KLog.i("thumbData" + wxMsg.thumbData);
    }

    /**
     * Reads its owner through ref, which comes from UIHandler.
     */
    private class UIMyHandler extends UIHandler<WXEntryActivity> {

        public UIMyHandler(WXEntryActivity cls) {
            super(cls);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WXEntryActivity instance = ref.get();
            // Drops messages once the activity is gone or finishing, so no event or toast outlives
            // it.
            if (instance == null) {
                return;
            }
            if (instance.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Posts the app id as a String event and also shows the generic login error.
                case 0:{
                    String appId = (String) msg.obj;
                    KLog.a("appId="+appId);
                    EventBus.getDefault().post(new NetUtils.MessageEvent(WXEntryActivity.class.getSimpleName(),appId));
                    ToastUtils.showShort(R.string.login_error);
                }
                break;
                case 1: {
                    String[] tokenInfo = (String[]) msg.obj;
                    // Expects access token at index 0 and refresh token at index 1, the same order
                    // postOAuth posts.
                    String accessToken = tokenInfo[0];
                    String refreshToken = tokenInfo[1];
                    EventBus.getDefault().post(new NetUtils.MessageEvent(WXEntryActivity.class.getSimpleName(), new String[]{accessToken, refreshToken}));
                }
                break;
            }
        }
    }
}
