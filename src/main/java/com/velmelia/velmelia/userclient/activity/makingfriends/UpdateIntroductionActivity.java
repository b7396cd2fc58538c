/*
 * Lets the user edit their profile introduction and save it to the server. `start` passes the
 * current text as the "content" extra, `onCreate` reads it, and `initView` fills the editor and
 * wires the toolbar's right-hand action. That action either closes the screen, when the trimmed
 * text equals the original, or calls `updateContent`. A successful save broadcasts the new text on
 * the EventBus and closes the screen. The `content` field is shared between the launch extra, the
 * unchanged check and nothing else, since `updateContent` shadows it with its parameter.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.trello.rxlifecycle.ActivityEvent;
import com.xw.repo.XEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 编辑个人简介
 *
 */
public class UpdateIntroductionActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtUpdateName)
    XEditText mEtUpdateName;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvDelImage)
    ImageView mIvDelImage;
    @BindView(R.id.mTvLength)
    TextView mTvLength;

    /**
     * Original introduction from the launch intent; it can become null in `onCreate` if the extra
     * is absent, so readers treat null as empty.
     */
    private String content = "";

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, UpdateIntroductionActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_introduction);
        // Binding must happen before `initView`, which dereferences the bound views.
        ButterKnife.bind(this);
        this.content = getIntent().getStringExtra("content");
        initView();
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setRightTextViewColor(CommonUtils.getColor(R.color.gray66));
        mEtUpdateName.setText(TextUtils.isEmpty(content) ? "" : content);
        // Places the cursor after the prefilled text rather than at position 0.
        mEtUpdateName.setSelection(mEtUpdateName.length());
        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = mEtUpdateName.getText().toString().trim();
                // A null original counts as "", so a null extra with an empty editor closes
                // without a request; any trimmed difference, including clearing the text, is sent.
                if (!(content == null ? "" : content).equals(s)) {
                    updateContent(s);
                } else {
                    finish();
                }
            }
        });
        mEtUpdateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so "  ab " shows "2/100".
                mTvLength.setText(s.toString().trim().length() + "/100");
            }
        });

    }

    /**
     * Rejects a whole insertion when any of its characters fails a check: returning "" drops the
     * inserted text, while returning null keeps it unchanged. Checks run in order, first pattern,
     * then special characters, then spaces, and only the first failure's toast is shown.
     */
    InputFilter inputFilter = new InputFilter() {
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }
            // The pattern is compiled again on every call, unlike the first pattern, which is
            // compiled once per filter instance.
            Matcher matcher = Pattern.compile(speChat).matcher(source.toString());
            if (matcher.find()) {
                ToastUtils.showShort("不支持输入特殊字符");
                return "";
            }

            if (source.toString().contains(" ")) {
                ToastUtils.showShort("不支持输入空格");
                return "";
            }
            return null;
        }
    };

    @OnClick(R.id.mIvDelImage)
    public void onClick(View view) {
        // When `AntiShake.check` returns true for this view id, the click is ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.mIvDelImage) {
            mEtUpdateName.setText("");
        }
    }


    /**
     * 更改个人简介
     */
    private void updateContent(final String content) {
        // Shows the loading state; every path that reaches `onCompleted` or `onError` hides it
        // again.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .saveUser(new RequestParams()
                        .put("profile", content)
                        .put("userId", AppUtils.getUserId(mContext))
                        .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> userBean) {
                        // Only response code 1 is treated as success. Any other code shows the
                        // server message if there is one, otherwise nothing, and the screen stays
                        // open.
                        if (userBean != null && userBean.getCode() == 1) {
                            // Listeners receive the event tagged with the simple class name and
                            // the trimmed text that was sent.
                            EventBus.getDefault().post(new NetUtils.MessageEvent(UpdateIntroductionActivity.class.getSimpleName(), content));
                            finish();
                        } else if (userBean != null && !TextUtils.isEmpty(userBean.getMsg())) {
                            ToastUtils.showShort(userBean.getMsg());
                        }
                    }
                });
    }
}
