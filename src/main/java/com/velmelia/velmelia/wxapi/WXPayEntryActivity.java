/*
 * Receives WeChat payment results: onCreate and onNewIntent pass the intent to the SDK's IWXAPI,
 * which calls back onReq or onResp. For errCode 0, onResp posts a PaySuccess event on the default
 * EventBus. Codes -2 and -4 show a toast, and the activity finishes after every response.
 */
package com.velmelia.velmelia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api must exist before handleIntent, and onNewIntent reuses this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            //启动微信支付的response，它的类名和包名是：包名.wxapi.WXPayEntryActivity
            switch (resp.errCode) {
                case 0://支付成功
                    // Subscribers match on this class's simple name and the PaySuccess text.
                    EventBus.getDefault().post(new NetUtils.MessageEvent(WXPayEntryActivity.class.getSimpleName(), "PaySuccess"));
                    WXPayEntryActivity.this.finish();
                    break;
                case -2://用户中途取消支付
                    ToastUtils.showShort("用户中途取消支付");
                    break;
                case -4:
                    ToastUtils.showShort("支付认证失败");
                    break;
            }
        }
        // Runs for every response, including other types and unlisted error codes.
        WXPayEntryActivity.this.finish();
    }
}
