/*
 * Lets the user edit one profile text value chosen by the integer "type" extra, and the toolbar
 * title, hint, input filters and maximum length all depend on it. Tapping the toolbar's right text
 * checks the input, then handles it one of two ways. For types 2 and 4 the result is posted
 * straight back over EventBus. Any other type is first saved through the saveUserInfo request, and
 * the same event is posted only on success. In both cases the event carries the activity's simple
 * name and a two-element array holding the type as a string and the entered text, and the screen
 * then finishes.
 */
package com.velmelia.velmelia.userclient.activity.mine;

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
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.filter.LimitInputTextWatcher;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class UpdateNickNameActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtUpdateName)
    REditText mEtUpdateName;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvDelImage)
    ImageView mIvDelImage;
    @BindView(R.id.mTvLength)
    TextView mTvLength;
    /**
     * Callers pass the current value, which is shown as the hint rather than as editable text,
     * together with a type code.
     */
    public static void start(Context context, String update, int type) {
        Intent starter = new Intent(context, UpdateNickNameActivity.class);
        starter.putExtra("update", update);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    private String update;
    private int type;//1昵称，2微信号码,3城市,4姓名
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);
        // Binding must come after setContentView so the annotated views can be found, and before
        // initView, which reads them at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolBar.setLeftFinish(this); //默认返回到之前的界面
        mToolBar.setRightTextViewColor(CommonUtils.getColor(R.color.gray66));
        update = getIntent().getStringExtra("update");
        // A missing extra yields 0, and 0 falls into the city wording of every ternary below and
        // into the updateName path on save.
        type = getIntent().getIntExtra("type", 0);
        mToolBar.setTitle(type == 1 ? "昵称" : type == 2 ? "微信号" : type == 4 ? "请输入您的姓名" : "城市");
        // When a current value exists it becomes the hint, so the field starts empty and the old
        // value appears only as placeholder text; otherwise a type-specific prompt is used.
        String hintUpdate = TextUtils.isEmpty(update) ? type == 1 ? "请输入您的姓名" : type == 2 ? "请输入微信号" : type == 4 ? "请输入您的姓名" : "请输入所在的城市" : update;
        // The length limit is 25 chars for type 2 and 10 for every other type; the same number is
        // the denominator of the length counter.
        int fNum = type == 2 ? 25 : 10;
        mEtUpdateName.setHint(hintUpdate);
        mEtUpdateName.setSelection(mEtUpdateName.length());
        // setFilters replaces the whole filter array, so the length limit has to be listed next to
        // the character filter in each branch.
        if (type == 4) {
            mEtUpdateName.addTextChangedListener(new LimitInputTextWatcher(mEtUpdateName));
            //不允许输入特殊字符
            mEtUpdateName.setFilters(new InputFilter[]{nameInputFilter, new InputFilter.LengthFilter(fNum)});
        } else {
            //不允许输入特殊字符
            mEtUpdateName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(fNum)});
        }

        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {//右上角完成点击事件
            @Override
            public void onClick(View v) {
                String s = mEtUpdateName.getText().toString();
                // Empty input is refused with a type-specific toast; the text is not trimmed here,
                // but the filters block any inserted text that contains a space.
                if (TextUtils.isEmpty(s)) {
                    String empty = type == 1 ? "请填写新昵称~" : type == 2 ? "请填写微信号" : (type == 4 ? "请输入您的姓名" : "请填写城市名称");
                    ToastUtils.showShort(empty);
                    return;
                }
                if (type == 4 || type == 2) {//输入的是 姓名或者微信,不进行网络请求
                    // Only type 4 goes through RegexUtils.verifyName; type 2 is posted with no
                    // check beyond the input filter.
                    if (type == 4 && !RegexUtils.verifyName(s)) {//输入的是 姓名
                        KLog.a("s=" + s);
                        ToastUtils.showShort("请正确填写您的名字");
                        return;
                    }
                    KLog.a("s=" + s);
                    // The payload is {type as string, text}, for example {"2", text}, which is the
                    // same shape that updateName posts on success.
                    EventBus.getDefault().post(new NetUtils.MessageEvent(UpdateNickNameActivity.class.getSimpleName(), new String[]{String.valueOf(type), s}));
                    finish();
                } else {
                    // Types 1 and 3, and any other value including 0, are saved on the server
                    // before being reported back.
                    updateName(s);
                }
            }
        });

        mEtUpdateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the trimmed length, so "  ab " shows 2/10; the counter is only written
                // after an edit, not when the screen opens.
                mTvLength.setText(editable.toString().trim().length() + "" + "/" + fNum);
            }
        });
    }

    /**
     * 不允许用户输入的字符
     */
    InputFilter inputFilter = new InputFilter() {
        // Character class of ASCII and full-width punctuation; a single match anywhere in the
        // inserted text rejects all of it.
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

        // Matches surrogate pairs in two high-surrogate blocks plus the U+2600 to U+27FF range, so
        // most emoji and many symbol characters are caught.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Returning "" drops the whole inserted chunk and returning null keeps it unchanged, so
        // pasting "ab c" inserts nothing because the space check sees the full source. Checks run
        // in the order emoji, punctuation, space, and only the first failure shows a toast. The
        // punctuation pattern is compiled again on every call.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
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

    //姓名
    InputFilter nameInputFilter = new InputFilter() {
        String speChat = "[^`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’，、？1234567890qwertyuiopasdfghjklzxcvbnm]]";

        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Same check order and return rules as inputFilter, differing only in the character
        // pattern; this filter is installed only for type 4.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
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

    //更新昵称或城市
    private void updateName(final String content) {
        // The loading view is hidden in onCompleted and in onError, so whichever one ends the
        // stream clears the loading state.
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        RequestParams params = new RequestParams();
        // Only types 1 and 3 add a field, with the text stored under the key nickname or city.
        if (type == 1) {
            params.put("nickname", content);
        } else if (type == 3) {
            params.put("city", content);
        }
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so these
        // callbacks do not run against a destroyed screen.
        defaultReq.saveUserInfo(params.getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (userBean != null) {
                            // Only code 1 counts as success: it posts the result event and closes
                            // the screen, while any other code leaves the screen open for another
                            // try.
                            if (userBean.getCode() == 1) {
                                EventBus.getDefault().post(new NetUtils.MessageEvent(UpdateNickNameActivity.class.getSimpleName(), new String[]{String.valueOf(type), content}));
                                finish();
                            }
                        }
                        // The server message is shown whatever the code, so the user also sees the
                        // reason for a rejection.
                        if (!TextUtils.isEmpty(userBean.getMsg())) {
                            ToastUtils.showShort(userBean.getMsg());
                        }
                    }
                });
    }

    @OnClick({R.id.mIvDelImage})
    public void onClick(View view) {
        // When AntiShake.check returns true for this view id, the click is ignored.
        if (AntiShake.check(view.getId())) {
            return;
        }
        if (view.getId() == R.id.mIvDelImage) {
            // Clearing the text triggers the watcher, so the counter resets to 0 over the limit.
            mEtUpdateName.setText("");
        }
    }
}
