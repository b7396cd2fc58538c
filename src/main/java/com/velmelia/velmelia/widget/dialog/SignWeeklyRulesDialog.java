/*
 * Full-height, bottom-anchored dialog that shows weekly check-in rules from a two-value string
 * array (company name and sign scope) and a contact line with a tappable phone number read from
 * shared preferences under "directorPhone". Tapping the number opens the dialer; tapping the
 * location row calls ConfirmListener.onLocation; the close icon dismisses.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;
import com.ruffian.library.widget.RRelativeLayout;

public class SignWeeklyRulesDialog extends Dialog {

    private ConfirmListener listener;
    private Context context;
    /**
     * Values by index: [0] company name and [1] sign scope. Any non-empty array must hold at least
     * two entries.
     */
    private String[] strings;

    public SignWeeklyRulesDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);
    }

    public SignWeeklyRulesDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
    }

    public SignWeeklyRulesDialog(Context context, String[] strings) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.strings = strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView happens inside initView, so it must come before the lookups below.
        initView();
        //点击关闭
        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvHelper = findViewById(R.id.mTvHelper);
        TextView tvCompanyName = findViewById(R.id.mTvCompanyName);
        TextView tvStandard = findViewById(R.id.mTvStandard);
        TextView tvMsg = findViewById(R.id.mTvMsg);
        RRelativeLayout rlSignLocation = findViewById(R.id.mRlSignLocation);
        TextView tvSignScope = findViewById(R.id.mTvSignScope);
        //点击首选位置
        rlSignLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onLocation();
            }
        });
        // A null or empty array skips all text binding, and the layout's own text stays.
        if (strings != null && strings.length > 0) {
            String s_company_name = strings[0];
            String s_sign_scope = strings[1];
            // Defaults to "" when unset; tapping the span then uses the fixed fallback number.
            String s_director_phone = (String) SPUtil.get(context, "directorPhone", "");
            SpannableStringBuilder ssb = SpannableStringUtils.getBuilder("如有疑问请咨询项目负责人\n电话：")
                    .append(s_director_phone)
                    .setClickSpan(new MyClickableSpan(s_director_phone.trim()))
                    .setForegroundColor(CommonUtils.getColor(R.color.yellow400))//设置指定位置字体的前景色
                    .create();//设置结束表示最终显示的样子
            tvHelper.setText(ssb);
            // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent
            // highlight hides the pressed tint.
            tvHelper.setMovementMethod(LinkMovementMethod.getInstance());
            tvHelper.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));//不要背景色
            // For example, company "X" becomes "当前企业名称：X".
            tvCompanyName.setText(String.format("当前企业名称：%s", s_company_name));
            // The standard view receives index 1, and the scope view below receives index 0.
            tvStandard.setText(s_sign_scope);
            tvSignScope.setText(s_company_name);
        }
    }


    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign_weekly_rules);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public interface ConfirmListener {
        void onLocation();
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }
    /**
     * Non-static, so it can reach the dialog's context to launch the dialer.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan() {
            super();
        }

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Skipping super keeps the builder's foreground color and removes the default link
            // underline.
            ds.setUnderlineText(false);/*去掉下划线*/
        }

        @Override
        public void onClick(View widget) {
            // An empty number is replaced by a fixed fallback, and the field keeps that value
            // afterwards.
            content = TextUtils.isEmpty(content) ? "400-000-0000" : content;
            try {
                // ACTION_DIAL fills in the number without calling, so no call permission is
                // involved; NEW_TASK allows a non-Activity context.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                KLog.a("e:" + e.toString());
                ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
            }
        }
    }

}
