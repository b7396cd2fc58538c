/*
 * Lets the user type text and submit it as a complaint, as feedback, or as a saved common reply,
 * depending on the launch type. The two start methods pack type, relationId and an optional
 * content string into the intent. onCreate reads them back, and acessView sets labels, the length
 * limit, the counter and the listeners. The toolbar's right text runs sure(), which checks the
 * trimmed text and then calls saveCommonReply for types 2 to 4 or feedback for the rest. Type 4
 * also shows a delete button that calls removeCommonReply; a reply code of 1 closes the screen,
 * and the reply save and delete paths also post an EventBus MessageEvent tagged with this class's
 * simple name.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

/**
 * @功 能:提交投诉
 */

public class ReportComplaintActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class, and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtContent)
    EditText mEtContent;
    @BindView(R.id.mTvTopName)
    TextView mTvTopName;
    @BindView(R.id.mTvLength)
    TextView mTvLength;
    @BindView(R.id.mTvDelete)
    TextView mTvDelete;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlContent)
    RRelativeLayout mRlContent;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;

    /**
     * Leaves content unset, so getStringExtra returns null and acessView treats it as empty.
     */
    public static void start (Context mContext, int type, String relationId) {
        Intent intent = new Intent(mContext, ReportComplaintActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("relationId", relationId);
        mContext.startActivity(intent);
    }

    /**
     * The content extra is only shown in the editor for types 2, 3 and 4; other types ignore it.
     */
    public static void start (Context mContext, int type, String relationId, String content) {
        Intent intent = new Intent(mContext, ReportComplaintActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("relationId", relationId);
        intent.putExtra("content", content);
        mContext.startActivity(intent);
    }

    /**
     * Sent as "id" when saving a reply, as "relationId" for feedback, and as the path argument for
     * delete.
     */
    private String relationId;
    private String content;
    private int type;//0 投诉，2、3、4 常用回复，其他为反馈

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_complaint);
        ButterKnife.bind(this);
        relationId = getIntent().getStringExtra("relationId");
        content = getIntent().getStringExtra("content");
        // A missing type extra falls back to 0, so the screen opens in complaint mode.
        type = getIntent().getIntExtra("type", 0);
        KLog.i("relationId=" + relationId);
        // Must run after setContentView and bind, because it touches the bound views.
        acessView();
    }

    @Override
    protected boolean isImmersionBarEnabled () {
        return true;
    }

    @Override
    protected void initImmersionBar () {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void acessView () {
        // Maximum input length, 100 for complaint and feedback and 50 for reply types; it is
        // passed to the input filter and shown after the slash in the counter.
        int defaultCount = 100;
        if (type == 0) {
            mTvLength.setText("0/" + defaultCount);
            mToolBar.setTitle(CommonUtils.getString(R.string.toushu));
            mTvTopName.setText(CommonUtils.getString(R.string.toushu_question));
            mEtContent.setHint(CommonUtils.getString(R.string.toushu_content));
        } else {
            // The counter is rewritten further down for reply types, so they show the 50 limit
            // instead of 100.
            mTvLength.setText("0/" + defaultCount);
            if (type == 2 ||
                    type == 3 ||
                    type == 4) {
                defaultCount = 50;
                mToolBar.setTitle(CommonUtils.getString(R.string.fankui_title1));
                mTvTopName.setVisibility(View.GONE);
                mEtContent.setHint(CommonUtils.getString(R.string.fankui_content1));
                mToolBar.setRightText("完成");
                // The text watcher is added only after this call, so filling the editor here does
                // not update the counter, and the counter is set explicitly below.
                mEtContent.setText(TextUtils.isEmpty(content) ? "" : content);
                mTvDelete.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
                if (type == 4) {
                    // Type 4 replaces the reply title with an empty one, leaving the delete button
                    // on screen.
                    mToolBar.setTitle("");
                }
                mRlContent.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayF6));
                mRlRoot.setBackgroundColor(CommonUtils.getColor(R.color.white));
                mEtContent.setTextColor(CommonUtils.getColor(R.color.black1A));
                // This first count uses the untrimmed length while the watcher uses the trimmed
                // one. For example, "hi " shows 3/50 here and 2/50 after the next edit.
                mTvLength.setText(TextUtils.isEmpty(content) ? ("0/" + defaultCount) : (content.length() + "/" + defaultCount));
            } else {
                mToolBar.setTitle(CommonUtils.getString(R.string.fankui_question1));
                mTvTopName.setText(CommonUtils.getString(R.string.fankui_question));
                mEtContent.setHint(CommonUtils.getString(R.string.fankui_content));
            }
        }

        mToolBar.setLeftFinish(this);
        // The right text only appears for reply types through setRightText, but the listener is
        // attached for every type.
        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                if (AntiShake.check(view.getId()))    //判断是否多次点击
                    return;
                sure();
            }
        });
        // defaultCount is reassigned above, so an anonymous class cannot capture it; this copy is
        // effectively final.
        int finalLenth = defaultCount;
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged (Editable s) {
                // Counts the trimmed text, so surrounding spaces do not count. For example, "  abc
                // " shows 3/100.
                mTvLength.setText(String.valueOf(s.toString().trim().length()) + "/" + finalLenth);
            }
        });
        // Applied after the prefill, with the same limit that the counter displays.
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtContent, defaultCount);
    }

    /**
     * 确认
     */
    private void sure () {
        // Trimmed first, so text made only of spaces counts as empty and is rejected.
        String value = mEtContent.getText().toString().trim();
        KLog.a("内容=" + value);
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showShort("内容不能为空~");
            return;
        }
        // Reply types accept any non-empty text; only complaint and feedback need a minimum
        // length.
        if (type == 2 ||
                type == 3 ||
                type == 4) {
            setUserFulData(value);
        } else {
            // The check runs on the trimmed text. For example, "abcd" (4 characters) is rejected
            // and "abcde" is sent.
            if (value.length() >= 5) {
                goComplaint(value);
            } else {
                ToastUtils.showShort("请最少输入5个字~");
            }
        }
    }

    /**
     * 添加常用回复
     *
     * @param mContent 内容
     */
    private void setUserFulData (String mContent) {
        //增加常用回复
        RetrofitManager.getInstance().getDefaultReq().saveCommonReply(new RequestParams()
                .put("id", relationId)
                .put("content", mContent)
                .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    // Closes the loading state when the stream ends normally.
                    @Override
                    public void onCompleted () {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError (Throwable e) {
                        // On failure the screen stays open, so the user can tap again to retry.
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext (BaseBean<String> msgBean) {
                        if (msgBean != null) {
                            // Code 1 means success: the event carries the type, then the screen
                            // closes. The server message is still shown as a toast whenever it is
                            // non-empty, on success or failure.
                            if (msgBean.getCode() == 1) {
                                EventBus.getDefault().post(new NetUtils.MessageEvent(ReportComplaintActivity.class.getSimpleName(), type));
                                finish();
                            }
                            if (!TextUtils.isEmpty(msgBean.getMsg())) {
                                ToastUtils.showShort(msgBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 提交投诉
     *
     * @param content 投诉内容
     */
    private void goComplaint (String content) {
        // Shown before the request; onCompleted or onError hides it again.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().feedback(new RequestParams()
                .put("type", type)
                .put("relationId", relationId)
                .put("content", content)
                .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted () {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError (Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext (BaseBean<String> stringBaseBean) {
                        if (stringBaseBean != null) {
                            if (stringBaseBean.getCode() == 1) {
                                // Type 0 gets the complaint wording; every other type reaching
                                // here gets the feedback wording.
                                ToastUtils.showShort(type == 0 ? "投诉成功" : "反馈成功");
                                finish();
                            }
                            if (!TextUtils.isEmpty(stringBaseBean.getMsg())) {
                                ToastUtils.showShort(stringBaseBean.getMsg());
                            }
                        }
                    }
                });

    }

    /**
     * Only the delete view is wired here, and that view is visible only for type 4.
     */
    @OnClick(R.id.mTvDelete)
    public void onClick (View v) {
        if (AntiShake.check(v.getId()))    //判断是否多次点击
            return;
        // A switch with one case; a new clickable view needs its id both here and in the @OnClick
        // list.
        switch (v.getId()) {
            case R.id.mTvDelete:
                removeUseFulData();
                break;
        }
    }

    /**
     * 删除常用回复
     */
    private void removeUseFulData () {
        // Uses relationId as the id of the reply to remove; no text from the editor is sent.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().removeCommonReply(relationId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted () {
                        mErrorPageView.hideLoading();

                    }

                    @Override
                    public void onError (Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext (BaseBean<String> stringBaseBean) {
                        if (stringBaseBean != null) {
                            if (stringBaseBean.getCode() == 1) {
                                ToastUtils.showShort("删除成功");
                                // The event carries relationId as an int, so parseInt needs
                                // decimal integer text. For example, "42" becomes 42.
                                EventBus.getDefault().post(new NetUtils.MessageEvent(ReportComplaintActivity.class.getSimpleName() + "_delete", Integer.parseInt(relationId)));
                                finish();
                            }
                            if (!TextUtils.isEmpty(stringBaseBean.getMsg())) {
                                ToastUtils.showShort(stringBaseBean.getMsg());
                            }
                        }
                    }
                });
    }
}
