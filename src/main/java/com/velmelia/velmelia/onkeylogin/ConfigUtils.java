/*
 * Builds the one-key-login page configuration for the ShanYan SDK. Two custom views are created in
 * code, positioned with RelativeLayout rules in dp, and attached to the builder together with the
 * title, back icon, logo and button text. Their click handlers only post EventBus events, so this
 * page never starts another screen itself. Whichever subscriber matches those event strings does
 * the work.
 */
package com.velmelia.velmelia.onkeylogin;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.syvevex.baselibrary.net.NetUtils;
import com.velmelia.velmelia.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 一键登录授权页样式
 * <p>
 * Besides the one-key button the page carries two custom views: the WeChat button posts
 * "WEICHAT_LOGIN" and "other login" posts "JUMP_DEFAULTLOGIN" (both with "POST_RQUEST"), which
 * TransparentLoginActivity handles. The privacy box starts unticked; WeChat login needs it ticked.
 */
public class ConfigUtils {

    /**
     * @param type       0:普通 2:企业
     * @param changeType 0:普通 1:企业到普通（页面相同）
     */
    public static ShanYanUIConfig getConfig(Context context, int type, int changeType) {
        //微信登录
        ImageView wechatView = new ImageView(context);
        // The icon is a 45 dp square, centered horizontally and pinned 80 dp above the bottom of
        // the parent layout.
        wechatView.setImageResource(R.mipmap.icon_fx_weixin);
        RelativeLayout.LayoutParams wechatParams = new RelativeLayout.LayoutParams(dp(context, 45), dp(context, 45));
        wechatParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wechatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        wechatParams.bottomMargin = dp(context, 80);
        wechatView.setLayoutParams(wechatParams);

        //其他方式登录
        TextView otherView = new TextView(context);
        otherView.setText("其他方式登录");
        otherView.setTextColor(Color.parseColor("#666666"));
        otherView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams otherParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        otherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // No vertical alignment rule is set, so this top margin alone places the text, measured
        // from the top of the parent.
        otherParams.topMargin = dp(context, 330);
        otherView.setLayoutParams(otherParams);

        // Only type 2 switches the navigation title to the company text. Every other type value,
        // including 0, gets the plain title.
        return new ShanYanUIConfig.Builder()
                .setNavText(type == 2 ? "企业登录" : "登录")
                .setNavReturnImgPath(ContextCompat.getDrawable(context, R.mipmap.icon_back))
                .setLogoImgPath(ContextCompat.getDrawable(context, R.mipmap.icon_logo))
                .setLogBtnText("本机号码一键登录")
                .setPrivacyState(false)
                .addCustomView(wechatView, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Subscribers match these exact strings, so renaming either one stops the
                        // handler from firing, with no error.
                        EventBus.getDefault().post(new NetUtils.MessageEvent("WEICHAT_LOGIN", "POST_RQUEST"));
                    }
                })
                .addCustomView(otherView, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // This uses the same event shape as the icon click. Only the action string
                        // differs, so a single subscriber can route both.
                        EventBus.getDefault().post(new NetUtils.MessageEvent("JUMP_DEFAULTLOGIN", "POST_RQUEST"));
                    }
                })
                .build();
    }

    /**
     * Converts dp to pixels for the current display density and truncates the result. For example,
     * 45 dp at density 2.75 gives 123.75, which becomes 123.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
