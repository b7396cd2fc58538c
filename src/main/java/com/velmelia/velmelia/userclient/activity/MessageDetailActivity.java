/*
 * Shows the details of one message, fetched by report id. A caller launches it through start;
 * onCreate binds the views, then initData calls getMsgDetails, which shows the loading page and
 * subscribes to the request until the activity is destroyed. A successful response goes to
 * setData, which uses the jumpType returned by the server to fill and show either the interview
 * panel or the job-wanted panel. Any other response shows the empty page, and a failed request
 * shows a retry page. onClick then acts on the text that setData wrote into the phone and address
 * views, dialling it or copying it.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.utils.DeviceUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.MessageDetailsBean;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.UIUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RLinearLayout;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observer;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    //(面试通知）
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvMsg)
    TextView mTvMsg;
    @BindView(R.id.mTvCompany)
    TextView mTvCompany;
    @BindView(R.id.mTvCompanyName)
    TextView mTvCompanyName;
    @BindView(R.id.mTvInterview)
    TextView mTvInterview;
    @BindView(R.id.mTvInterviewMsg)
    TextView mTvInterviewMsg;
    @BindView(R.id.mTvInterviewLocale)
    TextView mTvInterviewLocale;
    @BindView(R.id.mTvInterviewLocaleMsg)
    TextView mTvInterviewLocaleMsg;
    @BindView(R.id.mTvContact)
    TextView mTvContact;
    @BindView(R.id.mTvContactMsg)
    TextView mTvContactMsg;
    @BindView(R.id.mTvContactPhone)
    TextView mTvContactPhone;
    @BindView(R.id.mTvContactPhoneMsg)
    TextView mTvContactPhoneMsg;
    @BindView(R.id.mLlInterview)
    RLinearLayout mLlInterview;
    //(求职意向）
    @BindView(R.id.mTvTitle2)
    TextView mTvTitle2;
    @BindView(R.id.mTvTime2)
    TextView mTvTime2;
    @BindView(R.id.mTvMsg2)
    TextView mTvMsg2;
    @BindView(R.id.mTvJobWanted)
    TextView mTvJobWanted;
    @BindView(R.id.mTvJobWantedName)
    TextView mTvJobWantedName;
    @BindView(R.id.mTvJobWantedGender)
    TextView mTvJobWantedGender;
    @BindView(R.id.mTvGender)
    TextView mTvGender;
    @BindView(R.id.mTvJobWantedPhone)
    TextView mTvJobWantedPhone;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvCompany2)
    TextView mTvCompany2;
    @BindView(R.id.mTvCompanyName2)
    TextView mTvCompanyName2;
    @BindView(R.id.mTvStation)
    TextView mTvStation;
    @BindView(R.id.mTvStationName)
    TextView mTvStationName;
    @BindView(R.id.mLlJobWanted)
    RLinearLayout mLlJobWanted;

    /**
     * Report id from the launching intent; it is the only argument of the detail request and is
     * sent again on each retry.
     */
    private String reportId;
    /**
     * start does not put this extra, so a screen launched that way keeps 0 until setData
     * overwrites it with the server value; only setData branches on it.
     */
    private int jumpType=0;//求职意向为1007，面试是1006
    /**
     * Puts only the report id into the intent, so this is the only input the screen needs before
     * it loads.
     */
    public static void start(Context context, String reportId) {
        Intent starter = new Intent(context, MessageDetailActivity.class);
        starter.putExtra("reportId",reportId);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it;
        // initView then relies on mToolBar already being bound.
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        reportId=getIntent().getStringExtra("reportId");
        jumpType=getIntent().getIntExtra("jumpType",0);
        initView();
        // initData runs only after reportId is read, because the request sends it.
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this,true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
    }

    private void initData() {
        getMsgDetails();
    }


    /**
     * Requests the details for reportId and routes the response: code 1 goes to setData, anything
     * else goes to showEmpty. The subscription is tied to DESTROY so the callbacks stop touching
     * the views once the activity is gone. The retry button calls this method again, so the whole
     * cycle repeats, loading page included.
     */
    private void getMsgDetails() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getMsgDetails(reportId).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                compose(RxUtil.rxSchedulerHelper()).
                subscribe(new Observer<MessageDetailsBean>() {
                    @Override
					public void onCompleted() {
                        // Runs only after a normal end; under the Rx contract onCompleted does not
                        // follow onError, so hideLoading is not called on the failure path.
                        mErrorPageView.hideLoading();
                    }
					@Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a("onError e="+e.toString());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                // Retries with the same reportId, since nothing changes it after
                                // onCreate.
                                getMsgDetails();
                            }
                        });
                    }
                    @Override
                    public void onNext(MessageDetailsBean messageBean) {
                        // Example: code 1 fills the panels. Code 0 shows the empty page and also
                        // toasts msg if it is non-empty. A null body shows the empty page with no
                        // toast.
                        if(messageBean!=null&&messageBean.getCode()==1){
                            setData(messageBean.getData());
                        }else {
                            showEmpty();
                            if(messageBean!=null&&!TextUtils.isEmpty(messageBean.getMsg())){
                                ToastUtils.showShort(messageBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Shared empty state for a non-1 code and for a null response body.
     */
    private void showEmpty() {
        mErrorPageView.setData(R.mipmap.icon_empty_data_bg,"消息已失效～",
               "", null);
        mErrorPageView.showErrorView();
    }

    /**
     * Expects non-null data and overwrites jumpType with its value. Each branch shows one panel,
     * hides the other and fills only its own views. Any other jumpType changes neither panel's
     * visibility and sets no text.
     */
    private void setData(MessageDetailsBean.DataBean data) {
        jumpType=data.getJumpType();
        String title=data.getTitle();
        String time=data.getCreateTime();
        String content=data.getContent();
        if(jumpType==1006){
            mLlInterview.setVisibility(View.VISIBLE);
            mLlJobWanted.setVisibility(View.GONE);
            String interviewTime=data.getInterviewTime();
            String interviewLoc=data.getInterviewAddress();
            mTvTitle.setText(TextUtils.isEmpty(title)?"":title);
            mTvTime.setText(TextUtils.isEmpty(time)?"":time);
            mTvMsg.setText(TextUtils.isEmpty(content)?"":content);
            mTvCompanyName.setText(TextUtils.isEmpty(data.getCompanyName())?"":data.getCompanyName());
            mTvInterviewMsg.setText(TextUtils.isEmpty(interviewTime)?"":interviewTime);
            mTvInterviewLocaleMsg.setText(TextUtils.isEmpty(interviewLoc)?"":interviewLoc);
            // The underline is added only when an address exists; this view is the tap-to-copy
            // target that onClick handles.
            if(!TextUtils.isEmpty(interviewLoc)){
                UIUtils.addButtomLine(mTvInterviewLocaleMsg);
            }
            mTvContactMsg.setText(TextUtils.isEmpty(data.getContactsName())?"聘达人":data.getContactsName());
            String phone;
            // With no contact pattern the view shows a placeholder sentence instead of a number.
            // onClick compares against this exact literal so the sentence is never dialled, so
            // both copies must stay identical.
            if(TextUtils.isEmpty(data.getContactsPattern())){
                phone="请保持畅通，稍后会有客服与您联系！";
            }else {
                phone=data.getContactsPattern();
            }
            mTvContactPhoneMsg.setText(phone);
            KLog.a("phone="+phone);
            // Only a real number gets the underline; the placeholder stays plain.
            if(!"请保持畅通，稍后会有客服与您联系！".equals(phone)){
                UIUtils.addButtomLine(mTvContactPhoneMsg);
            }

        }else if(jumpType==1007){
            mLlInterview.setVisibility(View.GONE);
            mLlJobWanted.setVisibility(View.VISIBLE);
            mTvTitle2.setText(TextUtils.isEmpty(title)?"":title);
            mTvTime2.setText(TextUtils.isEmpty(time)?"":time);
            mTvMsg2.setText(TextUtils.isEmpty(content)?"":content);
            mTvJobWantedName.setText(TextUtils.isEmpty(data.getRealName())?"":data.getRealName());
            mTvGender.setText(TextUtils.isEmpty(data.getSex())?"":data.getSex());
            mTvPhone.setText(TextUtils.isEmpty(data.getPhoneNum())?"":data.getPhoneNum());
            // As with the interview fields, the underline appears only when there is a number to
            // tap.
            if(!TextUtils.isEmpty(data.getPhoneNum())){
                UIUtils.addButtomLine(mTvPhone);
            }
            mTvCompanyName2.setText(TextUtils.isEmpty(data.getCompanyName())?"":data.getCompanyName());
            mTvStationName.setText(TextUtils.isEmpty(data.getPositionName())?"":data.getPositionName());

        }
    }

    /**
     * Handles taps on the three clickable views. It acts on the text currently shown rather than
     * on the response, so a tap does something only after setData has filled the view.
     * AntiShake.check drops a repeated tap on the same view id before any branch runs.
     */
    @OnClick({R.id.mTvPhone, R.id.mTvContactPhoneMsg, R.id.mTvInterviewLocaleMsg})
    public void onClick(View view) {
        if(AntiShake.check(view.getId())){        //判断是否多次点击
            return;
        }
        switch (view.getId()){
            case R.id.mTvContactPhoneMsg:
                String phone=mTvContactPhoneMsg.getText().toString();
                KLog.a("phone="+phone);
                // Skips empty text and the placeholder set in setData, so only a real contact
                // number is dialled.
                if(!TextUtils.isEmpty(phone)&&!"请保持畅通，稍后会有客服与您联系！".equals(phone)){
                    FraCommUtil.callPhone(mContext,phone);
                }
                break;
            case R.id.mTvInterviewLocaleMsg://复制
                String loc=mTvInterviewLocaleMsg.getText().toString();
                KLog.a("loc="+loc);
                // Copies only a non-empty address, then confirms with a toast.
                if(!TextUtils.isEmpty(loc)){
                    DeviceUtils.coptyToClipBoard(mContext,loc);
                    ToastUtils.showLong("面试地点复制成功~");
                }
                break;
            case R.id.mTvPhone:
                String phone1=mTvPhone.getText().toString();
                KLog.a("phone1="+phone1);
                // There is no placeholder check here because setData leaves this view empty when
                // there is no number.
                if(!TextUtils.isEmpty(phone1)){
                    FraCommUtil.callPhone(mContext,phone1);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
