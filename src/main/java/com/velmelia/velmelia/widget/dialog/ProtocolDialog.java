/*
 * Shows the user-agreement and privacy consent prompt as a non-cancelable AlertDialog and reports
 * the user's choice through DialogCallBack. showDialog displays the dialog and installs the
 * layout. It then links a slice of the protocol string resource to the privacy page and builds a
 * remark text with its own privacy-policy link. Finally it wires the agree and cancel buttons.
 * Both buttons dismiss through cancelDialog before calling sureCallBack or cancelCallBack. Both
 * links open through AgentWebActivity.startLink with the owning activity.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.utils.CommonUtils;

import java.util.Objects;

/**
 * 用户协议隐私弹窗
 */
public class ProtocolDialog {

    private Activity activity;
    private AlertDialog waiteDialog;
    private DialogCallBack mCallback;
    /**
     * Page opened by the privacy-policy link inside the remark text.
     */
    private String shanyanUrl = "https://tensdk.com/commit-detail/rcc5zd/fd21s8";

    /**
     * Exactly one of these runs per button click; the buttons call mCallback without a null check,
     * so it must be non-null.
     */
    public interface DialogCallBack {
        void sureCallBack();
        void cancelCallBack();
    }

    public ProtocolDialog(Activity activity, DialogCallBack dialogCallBack) {
        this.activity = activity;
        this.mCallback = dialogCallBack;
        if (waiteDialog == null) {
            waiteDialog = new AlertDialog.Builder(activity, R.style.Common_SelectorDialog).setCancelable(false).create();
        }
    }

    public void cancelDialog() {
        // Dismissal is skipped while the activity is finishing.
        if (waiteDialog != null && waiteDialog.isShowing() && !activity.isFinishing()) {
            waiteDialog.dismiss();
        }
    }

    public void showDialog() {
        if (null != activity) {
            // Showing requires a live activity that is not finishing; a window attached to an
            // activity being torn down cannot be added.
            if (waiteDialog != null && !waiteDialog.isShowing() && !activity.isFinishing()) {
                waiteDialog.show();
                Objects.requireNonNull(waiteDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            }
        }

        // As with any AlertDialog, the custom content is set after show() so it replaces the
        // alert's default view.
        waiteDialog.setContentView(R.layout.dialog_protocol);
        waiteDialog.setCanceledOnTouchOutside(false);
        waiteDialog.setCancelable(false);
        TextView tvContent = waiteDialog.findViewById(R.id.tv_protocol_info);
        TextView tvCancel = waiteDialog.findViewById(R.id.dialog_cancel_text);
        TextView tvAgree = waiteDialog.findViewById(R.id.dialog_sure_text);
        TextView tvRemark = waiteDialog.findViewById(R.id.mTvContent);

        String protocolText = activity.getResources().getString(R.string.common_user_secret_protocol);
        SpannableStringBuilder textSpan = new SpannableStringBuilder(protocolText);
        // Characters 14 up to 24 (end exclusive), ten in all, become a TextClick link; the
        // resource string must be at least 24 characters long or setSpan throws
        // IndexOutOfBoundsException.
        textSpan.setSpan(new TextClick(), 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to ClickableSpan.onClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(textSpan);


        SpannableStringBuilder spanRemark = SpannableStringUtils.getBuilder("为了给您提供更优质的服务，在您使用本软件过程中，聘达人可能会收集、使用或共享您的个人信息，并向您申请相关权限，请您在使用前了解。")
                .append("\n\n您可在手机端【设置】中找到【聘达人】查看或修改授权，但可能会影响部分功能的使用。")
                .append("\n\n为了改善注册及登录界面用户体验，集成第三方SDK一键登录服务：闪验SDK，用于帮助实现用户一键登录行为。为了实现网关取号技术，闪验SDK需要获取IP地址、网卡（MAC)地址、国际移动设备识别码（IMEI）、OAID（替代imei）、sim卡信息，并会收集手机机型、系统类型、系统版本、网络环境、网关取号报错日志等用于改善SDK性能。" +
                        "\n关于闪验SDK采集终端用户数据的范围、用途及安全措施请参照创蓝闪验SDK运营方的隐私政策。" +
                        "\n详见：")
                .append("隐私政策").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The tap is ignored whenever AntiShake.check returns true for this view
                        // id.
                        if (AntiShake.check(widget.getId())) {
                            return;
                        }
                        AgentWebActivity.startLink(activity, shanyanUrl, 1, -1);
                    }

                }).append("\n\n我们的服务也由第三方合作伙伴【如极光、MobTech】提供，在提供该服务的过程中，第三方合作伙伴需要收集您的相关个人信息，包括设备信息;" +
                        "\n设备信息如:MAC地址、IMEI信息等,应用信息:应用崩溃信息、软件列表等相关信息,请您知悉!")
                .create();


        tvRemark.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the highlight that LinkMovementMethod paints behind a tapped span.
        tvRemark.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        tvRemark.setText(spanRemark);

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
                mCallback.sureCallBack();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
                mCallback.cancelCallBack();
            }
        });
    }

    /**
     * Uses the outer activity both to launch the page and to look up the link color.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            AgentWebActivity.startLink(activity, "https://app.jobsite.example/privacy/", 1, -1);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Skipping super.updateDrawState drops the default underline and link color, so the
            // span is drawn only in blue6FA.
            ds.setColor(activity.getResources().getColor(R.color.blue6FA));
        }
    }
}
