/*
 * Shows a contact's avatar, name and star level, collects three 1–5 ratings plus a required text
 * comment, and posts them as one evaluation request. start packs the contact into the intent,
 * onCreate binds the views and reads the contact back, and initView fills the header and gives
 * each rating bar a listener that keeps question1–3 and the label text in step. The submit click
 * checks the comment and calls satisfactionEvaluation. That method shows the loading view, sends
 * contactId with the three scores and the comment, and closes the screen when the reply code is 1.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.materialratingbar.MaterialRatingBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.PositionDetailBean;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observer;

/**
 * 服务评价界面
 */

public class ServiceEvaluationActivity extends BaseActivity {


    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mRatingBar)
    MaterialRatingBar mRatingBar;
    @BindView(R.id.mRlTop1)
    RRelativeLayout mRlTop1;
    @BindView(R.id.mRatingBar1)
    MaterialRatingBar mRatingBar1;
    @BindView(R.id.mTvRatingMsg1)
    TextView mTvRatingMsg1;
    @BindView(R.id.mLlTop2)
    RLinearLayout mLlTop2;
    @BindView(R.id.mRatingBar2)
    MaterialRatingBar mRatingBar2;
    @BindView(R.id.mTvRatingMsg2)
    TextView mTvRatingMsg2;
    @BindView(R.id.mLlTop3)
    RLinearLayout mLlTop3;
    @BindView(R.id.mRatingBar3)
    MaterialRatingBar mRatingBar3;
    @BindView(R.id.mTvRatingMsg3)
    TextView mTvRatingMsg3;
    @BindView(R.id.mEtContent)
    REditText mEtContent;
    @BindView(R.id.mLlTop4)
    RLinearLayout mLlTop4;
    @BindView(R.id.mBtnNext)
    RTextView mBtnNext;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Contact read from the intent in onCreate. Its id keys the submitted evaluation, and its
     * fields fill the header when it is present.
     */
    private PositionDetailBean.DataBean.ContactBean contactBean;
    /**
     * Labels for mRatingBar1, indexed by star count minus one, so a rating of 3 shows the third
     * entry.
     */
    private String[] mStarName1 = {"未解决", "部分解决", "已解决", "完美解决", "超预期解决"};
    /**
     * Labels shared by mRatingBar2 and mRatingBar3, indexed the same way.
     */
    private String[] mStarName2 = {"非常不满意", "不满意", "一般", "满意", "非常满意"};
    /**
     * Scores sent as solveEvaluate, serveEvaluate and majorEvaluate. They start at 5, so a bar the
     * user never touches submits 5.
     */
    private int question1 = 5;
    private int question2 = 5;
    private int question3 = 5;

    /**
     * The contact travels as a Serializable extra under the key that onCreate reads back, so both
     * sides must keep the same key.
     */
    public static void start(Context context, PositionDetailBean.DataBean.ContactBean contactBean) {
        Intent starter = new Intent(context, ServiceEvaluationActivity.class);
        starter.putExtra("contactBean", contactBean);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_evaluation);
        // Binding must happen after setContentView and before initView, which uses the bound
        // views.
        ButterKnife.bind(this);
        contactBean = (PositionDetailBean.DataBean.ContactBean)getIntent().getSerializableExtra("contactBean");
        initView();
    }

    private void initView() {
        setTitleTopMargin();
        if (contactBean != null){
            // A non-positive star level shows as a full 5; for example 0 becomes 5, and 3 stays 3.
            mRatingBar.setRating(contactBean.getStarLevel() <= 0 ? 5 : contactBean.getStarLevel());
            // With no head image URL, a fixed placeholder drawable is set instead of loading
            // through Glide.
            if (!TextUtils.isEmpty(contactBean.getHeadImg())){
                GlideUtils.loadDefaultHead(mContext,contactBean.getHeadImg(),mIvHead);
            }else {
                mIvHead.setBackgroundResource(R.mipmap.icon_pic120);
            }
            mTvName.setText(contactBean.getName());
        }
        mRatingBar1.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                KLog.a("rating=" + rating);
                // The cast truncates, so a rating of 2.5 stores 2. The label changes only when the
                // rating equals a whole star from 1 to 5; for example 4.0 selects mStarName1[3].
                question1 = (int) rating;
                for (int i = 1; i <= 5; i++) {
                    if (rating == i) {
                        mTvRatingMsg1.setText(mStarName1[i-1]);
                    }
                }
            }
        });
        mRatingBar2.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                KLog.a("rating=" + rating);
                // Same mapping as the first bar, but with mStarName2 and question2.
                question2 = (int) rating;
                for (int i = 1; i <= 5; i++) {
                    if (rating == i) {
                        mTvRatingMsg2.setText(mStarName2[i-1]);
                    }
                }
            }
        });
        mRatingBar3.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // The third bar also uses mStarName2, and its score goes to question3.
                question3 = (int) rating;
                KLog.a("rating=" + rating);
                for (int i = 1; i <= 5; i++) {
                    if (rating == i) {
                        mTvRatingMsg3.setText(mStarName2[i-1]);
                    }
                }
            }
        });
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtContent,150);
    }

    /**
     * 沉浸式状态栏
     */
    private void setTitleTopMargin() {
        // The title row's top padding equals the status bar height, so its content starts below
        // the status bar instead of under it.
        int statusBarHeight = getStatusBarHeight();
        mLlTitle.setPadding(0, statusBarHeight, 0, 0);
    }


    /**
     * Reads contactBean's id, so it expects the contact extra to have been present. When called
     * from the submit click, the comment is already trimmed and non-empty.
     */
    private void satisfactionEvaluation(String content) {
        // Loading is hidden again in onCompleted or onError, whichever ends the stream.
        mErrorPageView.showLoading();
        //联系评价
        RetrofitManager.getInstance().getDefaultReq()
        .contactEvaluateSave(new RequestParams()
                .put("contactId",contactBean.getId())
                .put("solveEvaluate",question1)
                .put("serveEvaluate",question2)
                .put("majorEvaluate",question3)
                .put("content", TextUtils.isEmpty(content) ? "" : content)
                .getBody()).compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    // bindUntilEvent(DESTROY) ends the subscription when the activity is
                    // destroyed, so these callbacks do not run against a finished screen.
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
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean != null) {
                            // Code 1 closes the screen. A non-empty server message is still shown
                            // afterward, for success and failure alike.
                            if (baseBean.getCode() == 1) {
                                ToastUtils.showShort("提交成功");
                                finish();
                            }
                            if (!TextUtils.isEmpty(baseBean.getMsg())) {
                                ToastUtils.showShort(baseBean.getMsg());
                            }
                        }
                    }
                });
    }


    @OnClick({R.id.mTvBack, R.id.mBtnNext})
    public void onViewClicked(View view) {
        // Clicks that AntiShake.check reports for this id are dropped before any handling.
        if (AntiShake.check(view.getId())) return;
        switch (view.getId()) {
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mBtnNext:
                // Because of the trim, a comment made only of spaces counts as empty and blocks
                // submission.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入您的宝贵意见!");
                    return;
                }
                satisfactionEvaluation(content);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to the base activity, so back behaves as it does there.
        super.onBackPressed();
    }
}
