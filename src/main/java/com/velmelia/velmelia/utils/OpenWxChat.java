/*
 * Opens a customer-service chat through the Tencent open SDK, with the type flag choosing between
 * two chat URLs. openWithUrl registers the app, checks that the client is installed and new
 * enough, then sends the chat request.
 */
package com.velmelia.velmelia.utils;

import android.content.Context;

import com.syvevex.baselibrary.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OpenWxChat {

    /**
     * 根据type选择要打开的微信客服
     * */
    public static void open(Context context , boolean type){
        String url = type?"https://work.weixin.qq.com/kfid/YOUR_KFID_1":"https://work.weixin.qq.com/kfid/YOUR_KFID_2";
        openWithUrl(context,url);
    }

    public static void openWithUrl(Context context, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Without the client installed, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端");
            return;
        }
        int wxSdkVersion = api.getWXAppSupportAPI();
        // A client whose supported API level is below this threshold gets a toast asking for an
        // upgrade instead of the chat request.
        if (wxSdkVersion >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 企业ID
            req.url = url;
            api.sendReq(req); // 调起微信客服聊天界面
        } else {
            ToastUtils.showShort("您的微信不支持打开微信客服，请升级微信");
        }
    }

}
