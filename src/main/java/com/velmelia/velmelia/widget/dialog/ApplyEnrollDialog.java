/*
 * Shows an enrollment summary filled from a string array, then a help sentence whose trailing
 * contact is a clickable span that opens the phone dialer. The array's first entry is the contact;
 * the next five go into text views in order. Empty entries show as blank text, and when no array
 * is given the layout is shown unfilled.
 */
package com.velmelia.velmelia.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.CommonUtils;

public class ApplyEnrollDialog extends Dialog {

    private Context context;
    private ConfirmListener listener;
    private String[] strings;
    /**
     * Neither context nor strings is stored here, so onCreate fills no fields and builds no
     * contact span.
     */
    public ApplyEnrollDialog(Context context, int themeResId) {
        super(context, R.style.MessageDelDialog);

    }

    /**
     * Without strings, the detail views and help line stay as the layout defines them.
     */
    public ApplyEnrollDialog(Context context) {
        super(context, R.style.MessageDelDialog);
        this.context = context;


    }

    public ApplyEnrollDialog(Context context, String[] strings) {
        super(context, R.style.MessageDelDialog);
        this.context = context;
        this.strings = strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        View mIvClose = findViewById(R.id.mIvClose);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView mTvBusinessName = findViewById(R.id.mTvBusinessName);
        TextView mTvStationContent = findViewById(R.id.mTvStationContent);
        TextView mTvBasic2Content = findViewById(R.id.mTvBasic2Content);
        TextView mTvBasic3Content = findViewById(R.id.mTvBasic3Content);
        TextView mTvBasic5Content = findViewById(R.id.mTvBasic5Content);

        TextView mTvHelper = findViewById(R.id.mTvHelper);
        // Indexes 0 through 5 are read, so a non-empty array must hold at least six entries.
        if(strings!=null&&strings.length>0) {
            String mContactName = strings[0];
            String mBusinessName = strings[1];
            String mStationContent = strings[2];
            String mBasic2Content = strings[3];
            String mBasic3Content = strings[4];
            String mBasic5Content = strings[5];
            // Null or empty values are shown as empty text.
            String a=!TextUtils.isEmpty(mBusinessName)?mBusinessName:"";
            mTvBusinessName.setText(a);
            String b=!TextUtils.isEmpty(mStationContent)?mStationContent:"";
            mTvStationContent.setText(b);
            String c=!TextUtils.isEmpty(mBasic2Content)?mBasic2Content:"";
            mTvBasic2Content.setText(c);
            String d=!TextUtils.isEmpty(mBasic3Content)?mBasic3Content:"";
            mTvBasic3Content.setText(d);
            String e=!TextUtils.isEmpty(mBasic5Content)?mBasic5Content:"";
            mTvBasic5Content.setText(e);

            String helpCommonString="请在规定时间内到达集合点，否则将取消报名资格，如有疑问，请联系项目负责人 ";
            // The contact name is appended after the help sentence in yellow. The click span
            // receives a trimmed copy for dialing while the untrimmed name is displayed, so the
            // first entry must not be null.
            SpannableStringUtils.Builder mBuilder= SpannableStringUtils.getBuilder(helpCommonString).append(mContactName).setClickSpan(new MyClickableSpan(mContactName.trim())).setForegroundColor(CommonUtils.getColor(R.color.yellow400));
            mTvHelper.setText(mBuilder.create());

            /*设置SpannableString可点击,加上这句以后点击才不会出现背景*/
            mTvHelper.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the background that LinkMovementMethod would otherwise
            // draw when the span is pressed.
            mTvHelper.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        }
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_apply_enroll);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onLocation();
    }


    /**
     * Inner rather than static so that onClick can start the dialer through the dialog's context.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan() {
        }

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // 主要设置去掉下划线 系统默认的情况下，ClickableSpan
            //会带有下划线，如果想要去除下划线则可单独实现
            //updateDrawState方法来做实现
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(@NonNull View widget) {
            // An empty contact falls back to a fixed number, and the fallback is written back into
            // content, so later clicks reuse it.
            content=TextUtils.isEmpty(content)?"400-000-0000":content;
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                // NEW_TASK allows the dial screen to start even when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                KLog.a("e:"+e.toString());
                ToastUtils.showShort("检查到您手机没有安装此软件，请安装后使用该功能");
            }
        }
    }
}
