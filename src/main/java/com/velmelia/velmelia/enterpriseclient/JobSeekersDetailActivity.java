/*
 * Shows one job seeker's résumé to an enterprise user and offers chat, bookmark and phone-call
 * actions on it. onCreate reads an id, an int mode and an optional BResumeBean from the Intent,
 * then picks a path. Mode 4 with a bean renders it at once through setData. Mode 3 loads a résumé
 * through getResumeInfo, renders it with setResumeData and hides mLlShai. Every other case fetches
 * getUserResumeDetails by id and renders through setData. The fields collect and blockState hold
 * shared state: setData fills collect and goCollectPosition flips it, while onResume re-reads
 * blockState before setClickData consults it.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.FraCommUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.netease.nim.uikit.api.NimUIKit;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BResumeBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityBean;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.wangyiyun.CustomSessionHelper;
import com.velmelia.velmelia.wangyiyun.NeteaseLoginManager;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JobSeekersDetailActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTvStatus)
    RTextView mTvStatus;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvCirclePerson)
    RImageView mIvCirclePerson;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvPersonMsg)
    TextView mTvPersonMsg;
    @BindView(R.id.mTvBusiness)
    TextView mTvBusiness;
    @BindView(R.id.mTvBusinessName)
    TextView mTvBusinessName;
    @BindView(R.id.mTvStation)
    TextView mTvStation;
    @BindView(R.id.mTvStationContent)
    TextView mTvStationContent;
    @BindView(R.id.mTvItem1)
    TextView mTvItem1;
    @BindView(R.id.mClContent1)
    ConstraintLayout mClContent1;
    @BindView(R.id.mView)
    View mView;
    @BindView(R.id.mTvRequire)
    TextView mTvRequire;
    @BindView(R.id.mTvRequireContent)
    TextView mTvRequireContent;
    @BindView(R.id.mTvBasic2)
    TextView mTvBasic2;
    @BindView(R.id.mTvBasic2Content)
    TextView mTvBasic2Content;
    @BindView(R.id.mTvSkill)
    TextView mTvSkill;
    @BindView(R.id.mTvSkillContent)
    TextView mTvSkillContent;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mTvCityContent)
    TextView mTvCityContent;
    @BindView(R.id.mClContent2)
    ConstraintLayout mClContent2;
    @BindView(R.id.mRelativeLayout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mBtnTalk)
    RTextView mBtnTalk;
    @BindView(R.id.mBtnCollect)
    RTextView mBtnCollect;
    @BindView(R.id.mLlShai)
    LinearLayout mLlShai;
    @BindView(R.id.mBtnCall)
    RTextView mBtnCall;


    /**
     * Id taken from the Intent. getUserResumeDetails and collectResume receive it as a string,
     * while getAccid and getCUserPhone get it through Integer.parseInt, so those two calls need it
     * to be numeric.
     */
    private String position_id;
    /**
     * Bookmark state: 1 means bookmarked, any other value means not. It starts at 0, setData sets
     * it from extdata, and goCollectPosition flips it only after a code-1 reply; the collect
     * button text follows it.
     */
    private int collect;

    /**
     * Mode from the "type" extra, default 0. It chooses the loading path in onCreate, and in
     * onClick values 3 and 4 make the chat button just close the screen.
     */
    private int type;
    /**
     * Refreshed from the SharedPreferences key sp_blockState in onResume, with default -1.
     * setClickData branches on whether it equals 0.
     */
    private int blockState;


    /**
     * Passes no résumé, so onCreate has to load one from the network whatever the type.
     */
    public static void start(Context context, String id, int type) {
        Intent intent = new Intent(context, JobSeekersDetailActivity.class);
        intent.putExtra("position_id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The bean travels as a Serializable extra. onCreate uses it in place of a request only when
     * type is 4.
     */
    public static void start(Context context, String id, int type, BResumeBean data) {
        Intent intent = new Intent(context, JobSeekersDetailActivity.class);
        intent.putExtra("position_id", id);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_seekers_detail);
        // Must come after setContentView so the bound views exist, and before initView, which uses
        // mToolBar.
        ButterKnife.bind(this);
        // Paired with onDestroy, which unregisters only if this activity is still registered.
        registerEventBus();
        position_id = getIntent().getStringExtra("position_id");
        BResumeBean data = (BResumeBean) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 0);
        initView();

        // Examples: type 4 with a bean calls setData; type 4 without a bean calls
        // getPositionDetailsData; type 3 calls showResumeData; type 0 or any other value calls
        // getPositionDetailsData.
        if (type == 4) {
            if (data != null) {
                setData(data);
            } else {
                getPositionDetailsData();
            }
        } else {
            if (type == 3) {
                showResumeData();
                mLlShai.setVisibility(View.GONE);
            } else {
                getPositionDetailsData();
            }
        }


    }


    private void initView() {
        mToolBar.setTitle("简历信息");
        mToolBar.setLeftFinish(this);
    }

    /**
     * Fetches the résumé for position_id. The loading overlay appears first and onCompleted hides
     * it. Code 1 renders the payload through setData; any other code shows the empty page plus any
     * server message. A failure shows the no-network page, whose retry button calls this method
     * again.
     */
    private void getPositionDetailsData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getUserResumeDetails(
                position_id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<BaseBean<BResumeBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<BResumeBean>>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                // A true result from AntiShake.check makes this tap be ignored, so
                                // rapid repeat taps do not start several requests.
                                if (AntiShake.check(view.getId())) {
                                    return;
                                }
                                getPositionDetailsData();
                            }
                        });
                    }

                    @Override
                    public void onNext(BaseBean<BResumeBean> data) {
                        if (data.getCode() == 1) {
                            setData(data.getData());
                        } else {
                            showEmpty();
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                ToastUtils.showShort(data.getMsg());
                            }

                        }

                    }
                });

    }

    /**
     * Swaps the content for the error page, with the removed-item icon and a lost-entry message.
     * It gets a null listener, so it offers no retry action.
     */
    private void showEmpty() {
        mErrorPageView.setData(R.mipmap.icon_zw_remove, "该条信息已丢失~", "", null);
        mErrorPageView.showErrorView();
    }

    /**
     * Renders a BResumeBean and also sets collect and the call button. Unlike setResumeData, it
     * shows or hides each label/content pair depending on whether its value is empty. A null bean
     * changes nothing.
     */
    private void setData(BResumeBean data) {
        if (data == null) {
            return;
        }
        // Without extdata, collect keeps its previous value, which is 0 on first load.
        if (data.getExtdata() != null) {
            collect = data.getExtdata().getCollectionStatus();
        }
        mBtnCollect.setText(collect == 1 ? "已收藏" : "收藏");
        mTvName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        // Education arrives as a 1-based code, so "7" selects index 6 (本科) and "1" selects 初中以下.
        String [] education = new String[]{"初中以下","初中","职高","高中","中专","大专","本科","硕士"};
        // Expected salary is also 1-based: "2" selects index 1 and is shown as 4000-6000元/月.
        String [] salary = new String[]{"2000-4000","4000-6000","6000-8000","8000-10000","10000以上"};
        GlideUtils.load(mContext, data.getIcon(), mIvCirclePerson, R.mipmap.icon_touxiang100);
        // Joins gender, education and age with " | ". Gender 1 gives 男 and gender 2 gives 女; any
        // other value drops that part. Example: gender 2, education "6" and age 25 give 女 | 大专 |
        // 25岁. An age of 0 or below leaves out the age part.
        String personMsg =  (data.getGander() == 1 ? "男 | " : (data.getGander() == 2 ? "女 | " : "")) +
                (TextUtils.isEmpty(data.getEducation()) ? "" : education[Integer.parseInt(data.getEducation())-1]) +
                (data.getAge() > 0 ? " | " + data.getAge() + "岁" : "");
        mTvPersonMsg.setText(TextUtils.isEmpty(personMsg) ? "" : personMsg);

        // Job state indexes arr directly from 0, so state 1 shows 想尽快找到工作. The label pair is
        // hidden for state 0, but the text is still set.
        String[] arr = {"不限","想尽快找到工作","考虑换工作","暂时不找工作"};
        mTvBusiness.setVisibility(data.getJobState() > 0 ? View.VISIBLE : View.GONE);
        mTvBusinessName.setVisibility(data.getJobState() > 0 ? View.VISIBLE : View.GONE);
        mTvBusinessName.setText(arr[data.getJobState()]);
        // Both salary views are hidden when the salary code is empty. In that case no array lookup
        // happens.
        mTvStation.setVisibility(TextUtils.isEmpty(data.getExpectedSalary()) ? View.GONE : View.VISIBLE);
        mTvStationContent.setVisibility(TextUtils.isEmpty(data.getExpectedSalary()) ? View.GONE : View.VISIBLE);
        mTvStationContent.setText(TextUtils.isEmpty(data.getExpectedSalary()) ? "" : salary[Integer.parseInt(data.getExpectedSalary())-1]+"元/月");


        // The three id-to-label maps, the home town and applyStatus all come from extdata. Without
        // extdata the maps stay null, so the three list sections stay empty and hidden, and
        // applyStatus stays 0, so the call button is hidden.
        Map<Integer, String> work_arr = null;
        Map<Integer, String> hope_arr = null;
        Map<Integer, String> skill_arr = null;
        String homeTownZn = "";
        int applyStatus = 0;
        if (data.getExtdata() != null) {
            work_arr = data.getExtdata().getWorked();
            hope_arr = data.getExtdata().getWantWorks();
            skill_arr = data.getExtdata().getSkills();
            homeTownZn = data.getExtdata().getHomeTownZn();
            applyStatus = data.getExtdata().getApplyStatus();
        }


        //工作经历
        String worked = data.getWorked();
        // worked is a ';'-separated list of numeric ids, each looked up in work_arr. Only the
        // first four labels are appended, joined by 、 with none after the fourth or after the
        // last. Example: "3;5;9;12;20" with labels A to E gives A、B、C、D. Ids past the fourth are
        // still parsed and looked up.
        StringBuilder workBuilder = new StringBuilder();
        if (work_arr != null && !TextUtils.isEmpty(worked)) {
            String[] work = worked.split(";");
            for (int i = 0; i < work.length; i++) {
                String work_data = work_arr.get(Integer.parseInt(work[i]));
                if (i < 4) {
                    workBuilder.append(work_data);
                    if (i + 1 != work.length && i + 1 != 4) {
                        workBuilder.append("、");
                    }
                }

            }
        }
        // An empty result hides both the label and the content view of this section.
        mTvRequire.setVisibility(TextUtils.isEmpty(workBuilder) ? View.GONE : View.VISIBLE);
        mTvRequireContent.setVisibility(TextUtils.isEmpty(workBuilder) ? View.GONE : View.VISIBLE);
        mTvRequireContent.setText(TextUtils.isEmpty(workBuilder) ? "" : workBuilder);

        //期望岗位
        StringBuilder hopeBuilder = new StringBuilder();
        // Same four-label rule as the work list, but the ids resolve against the wanted-works map
        // from extdata.
        String hope = data.getWantWorks();
        if (hope_arr != null && !TextUtils.isEmpty(hope)) {
            String[] hope_list = hope.split(";");
            for (int j = 0; j < hope_list.length; j++) {
                String hope_data = hope_arr.get(Integer.parseInt(hope_list[j]));
                if (j < 4) {
                    hopeBuilder.append(hope_data);
                    if (j + 1 != hope_list.length && j + 1 != 4) {
                        hopeBuilder.append("、");
                    }
                }
            }
        }
        mTvBasic2.setVisibility(TextUtils.isEmpty(hopeBuilder) ? View.GONE : View.VISIBLE);
        mTvBasic2Content.setVisibility(TextUtils.isEmpty(hopeBuilder) ? View.GONE : View.VISIBLE);
        mTvBasic2Content.setText(TextUtils.isEmpty(hopeBuilder) ? "" : hopeBuilder);

        //期望技能

        String skill = data.getSkills();
        // Only the first two skill labels are kept, each followed by a space. Example: "1;4;7"
        // with labels X, Y, Z gives "X Y ".
        StringBuilder skillBuilder = new StringBuilder();
        if (skill_arr != null && !TextUtils.isEmpty(skill)) {
            String[] skill_list = skill.split(";");
            for (int j = 0; j < skill_list.length; j++) {
                String skill_data = skill_arr.get(Integer.parseInt(skill_list[j]));
                if (j < 2) {
                    skillBuilder.append(skill_data + " ");
                }
            }
        }
        mTvSkill.setVisibility(TextUtils.isEmpty(skillBuilder) ? View.GONE : View.VISIBLE);
        mTvSkillContent.setVisibility(TextUtils.isEmpty(skillBuilder) ? View.GONE : View.VISIBLE);
        mTvSkillContent.setText(TextUtils.isEmpty(skillBuilder) ? "" : skillBuilder);

        // With no home town the pair is hidden, yet the text is still set to 不限.
        mTvCity.setVisibility(TextUtils.isEmpty(homeTownZn) ? View.GONE : View.VISIBLE);
        mTvCityContent.setVisibility(TextUtils.isEmpty(homeTownZn) ? View.GONE : View.VISIBLE);
        mTvCityContent.setText(TextUtils.isEmpty(homeTownZn) ? "不限" : homeTownZn);

        //1已申请，显示拨号按钮
        mBtnCall.setVisibility(applyStatus == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * One handler serves the three bound buttons. AntiShake drops a rapid repeat before the switch
     * runs.
     */
    @OnClick({R.id.mBtnTalk, R.id.mBtnCollect, R.id.mBtnCall})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            //聊一聊
            case R.id.mBtnTalk:
                // SP_IS_POSITION is read from SharedPreferences with default 0. Any value other
                // than 1 shows the publish-a-position toast, opens EnterpriseMainActivity with 岗位
                // and closes this screen.
                int status = (int) SPUtil.get(mContext, "SP_IS_POSITION", 0);
                if (status == 1) {
                    // In modes 3 and 4 the chat button only closes this screen. Other modes go
                    // through getExtends, which checks the chat allowance before any session
                    // opens.
                    if (type == 3 || type == 4) {
                        finish();
                    } else {
                        getExtends();
                    }
                } else {
                    ToastUtils.showLong("您当前无上架岗位，请先发布岗位");
                    EnterpriseMainActivity.start(mContext, "岗位");
                    finish();
                }
                break;
            //收藏
            case R.id.mBtnCollect:
                goCollectPosition();
                break;
            case R.id.mBtnCall:
                // position_id must parse as an int here, or parseInt throws before any request is
                // made.
                getPhoneData(Integer.parseInt(position_id));
                break;
            default:
                break;
        }
    }

    /**
     * Requests the chat account id for position_id and opens a P2P session of type TYPE_ENTERPRISE
     * with it. When NimUIKit reports an empty account, NeteaseLoginManager.initIMConfig runs
     * first, and the session opens only if it returns true. Any non-empty server message is
     * toasted whatever the code. setClickData is its only caller.
     */
    private void getAccountData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getAccid(Integer.parseInt(position_id))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()
        ).compose(JobSeekersDetailActivity.this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        // Both callbacks check mErrorPageView for null before hiding the overlay.
                        if (mErrorPageView != null){
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        if (mErrorPageView != null){
                            mErrorPageView.hideLoading();
                        }
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> data) {
                        if (data != null) {
                            if (data.getCode() == 1) {
                                String wyuuid = data.getData();
                                if (!TextUtils.isEmpty(wyuuid)) {
                                    String imAcc = NimUIKit.getAccount();

                                    if (TextUtils.isEmpty(imAcc)) {
                                        if (NeteaseLoginManager.initIMConfig(mContext)) {
                                            CustomSessionHelper.startP2PSession(mContext, wyuuid, CustomSessionHelper.TYPE_ENTERPRISE);
                                        }
                                    }else {
                                        CustomSessionHelper.startP2PSession(mContext, wyuuid, CustomSessionHelper.TYPE_ENTERPRISE);
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(data.getMsg())) {
                                ToastUtils.showShort(data.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Fetches the phone number for the given id and passes a non-empty one to
     * FraCommUtil.callPhone when the code is 1. It shows no loading overlay of its own but hides
     * the overlay when it completes or fails.
     */
    private void getPhoneData(int id){
        RetrofitManager.getInstance().getDefaultReq().getCUserPhone(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<String>>() {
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
                    public void onNext(BaseBean<String> data) {
                        if (data != null){
                            if (data.getCode() == 1){
                                if (!TextUtils.isEmpty(data.getData())){
                                    FraCommUtil.callPhone(mContext,data.getData());
                                }
                            }
                        }
                        // The message is toasted after any call attempt, whatever the code.
                        if (!TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the opposite of the current state: collect 1 sends 0 and anything else sends 1. On a
     * code-1 reply the toast, collect and the button text change together.
     */
    private void goCollectPosition() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().collectResume(position_id, collect == 1 ? 0 : 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()
        ).compose(JobSeekersDetailActivity.this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new rx.Observer<BaseBean<String>>() {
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
                    public void onNext(BaseBean<String> data) {

                        if (data != null){
                            if (data.getCode() == 1){
                                // The toast text is chosen before collect flips, so it reports the
                                // action just done. Example: collect 0 gives 收藏成功, then collect
                                // becomes 1 and the button reads 已收藏.
                                com.velmelia.velmelia.utils.ToastUtils.showText(mContext, collect == 1 ? "取消收藏成功" : "收藏成功", R.mipmap.icon_sc_qx);
                                collect = collect == 1 ? 0 : 1;
                                mBtnCollect.setText(collect == 1 ? "已收藏" : "收藏");
                            }
                        }
                        if (!TextUtils.isEmpty(data.getMsg())) {
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMessage(NetUtils.MessageEvent event) {
        "loginActivity".equals(event.ctrl);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered guard runs the unregister call only while this activity is still
        // registered with EventBus.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Loads a résumé through getResumeInfo, which takes no id; this path is used in mode 3. The
     * overlay is hidden once code-1 data arrives and again in onCompleted. Other codes render
     * nothing. A failure shows the no-network page, whose retry button calls this method again.
     */
    private void showResumeData(){
            mErrorPageView.showLoading();
            RetrofitManager.getInstance().getDefaultReq()
                    .getResumeInfo()
                    .compose(JobSeekersDetailActivity.this.<ResumeBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxUtil.<ResumeBean>rxSchedulerHelper())
                    .subscribe(new Observer<ResumeBean>() {
                        @Override
                        public void onCompleted() {
                          mErrorPageView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            KLog.a(e.getMessage());
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View view) {
                                    if (AntiShake.check(view.getId())) {
                                        return;
                                    }
                                    showResumeData();
                                }
                            });
                        }

                        @Override
                        public void onNext(ResumeBean resumeBean) {
                            if (resumeBean != null){
                                if (resumeBean.getCode() == 1){
                                    if (resumeBean.getData() != null){
                                        mErrorPageView.hideLoading();
                                        setResumeData(resumeBean.getData());
                                    }
                                }
                            }
                        }
                    });
    }

    /**
     * Renders a ResumeBean.DataBean with the same formatting as setData, with three differences.
     * Age comes from the birth date, the job state is parsed from a string, and only the city and
     * skill pairs have their visibility changed. Collect and the call button are left as they are.
     */
    private void setResumeData(ResumeBean.DataBean bean) {
        mTvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        String [] education = new String[]{"初中以下","初中","职高","高中","中专","大专","本科","硕士"};
        String [] salary = new String[]{"2000-4000","4000-6000","6000-8000","8000-10000","10000以上"};
        int age = 0;
        // The birth date is parsed as yyyy-MM-dd. If it is empty, age stays 0 and the age part is
        // left out of personMsg.
        if (!TextUtils.isEmpty(bean.getBirthDate())){
            age = MyDateUtils.getAge(MyDateUtils.getString2Date(bean.getBirthDate(), "yyyy-MM-dd"));
        }
        GlideUtils.load(mContext, bean.getIcon(), mIvCirclePerson, R.mipmap.icon_touxiang100,R.mipmap.icon_touxiang100);
        String personMsg =  (bean.getGander() == 1 ? "男 | " : (bean.getGander() == 2 ? "女 | " : "")) +
                (TextUtils.isEmpty(bean.getEducation()) ? "" : education[Integer.parseInt(bean.getEducation())-1]) +
                (age > 0 ? " | " + age + "岁" : "");
        mTvPersonMsg.setText(TextUtils.isEmpty(personMsg) ? "" : personMsg);

        String[] arr = {"不限","想尽快找到工作","考虑换工作","暂时不找工作"};
        // Example: job state "2" selects 考虑换工作. If it is empty, the previous text stays.
        if (!TextUtils.isEmpty(bean.getJobState())){
            mTvBusinessName.setText(arr[Integer.parseInt(bean.getJobState())]);
        }
        mTvStationContent.setText(TextUtils.isEmpty(bean.getExpectedSalary()) ? "" : salary[Integer.parseInt(bean.getExpectedSalary())-1]+"元/月");


        // Both the work list and the wanted-position list below look up their labels in the
        // worklabel map.
        Map<Integer, String> work_arr = null;
        Map<Integer, String> skill_arr = null;
        if (bean.getExtdata() != null) {
            work_arr = bean.getExtdata().getWorklabel();
            skill_arr = bean.getExtdata().getSkills();
        }

        //工作经历
        String worked = bean.getWorked();
        // Same four-label, 、-joined rule as in setData.
        StringBuilder workBuilder = new StringBuilder();
        if (work_arr != null && !TextUtils.isEmpty(worked)) {
            String[] work = worked.split(";");
            for (int i = 0; i < work.length; i++) {
                String work_data = work_arr.get(Integer.parseInt(work[i]));
                if (i < 4) {
                    workBuilder.append(work_data);
                    if (i + 1 != work.length && i + 1 != 4) {
                        workBuilder.append("、");
                    }
                }

            }
        }
        mTvRequireContent.setText(TextUtils.isEmpty(workBuilder) ? "" : workBuilder);




        //期望岗位
        StringBuilder hopeBuilder = new StringBuilder();
        String hope = bean.getWantWorks();
        if (work_arr != null && !TextUtils.isEmpty(hope)) {
            String[] hope_list = hope.split(";");
            for (int j = 0; j < hope_list.length; j++) {
                String hope_data = work_arr.get(Integer.parseInt(hope_list[j]));
                if (j < 4) {
                    hopeBuilder.append(hope_data);
                    if (j + 1 != hope_list.length && j + 1 != 4) {
                        hopeBuilder.append("、");
                    }
                }
            }
        }
        mTvBasic2Content.setText(TextUtils.isEmpty(hopeBuilder) ? "" : hopeBuilder);

        //期望技能

        String skill = bean.getSkills();
        // Keeps the first two skill labels, each followed by a space, as setData does.
        StringBuilder skillBuilder = new StringBuilder();
        if (skill_arr != null && !TextUtils.isEmpty(skill)) {
            String[] skill_list = skill.split(";");
            for (int j = 0; j < skill_list.length; j++) {
                String skill_data = skill_arr.get(Integer.parseInt(skill_list[j]));
                if (j < 2) {
                    skillBuilder.append(skill_data + " ");
                }
            }
        }
        mTvSkillContent.setText(TextUtils.isEmpty(skillBuilder) ? "" : skillBuilder);

        // City is never set on this path, and the city and skill pairs are both hidden here.
        mTvCity.setVisibility(View.GONE);
        mTvCityContent.setVisibility(View.GONE);
        mTvSkill.setVisibility(View.GONE);
        mTvSkillContent.setVisibility(View.GONE);
    }


    /**
     * Asks getBUserExtends(0, 1) for the chat allowance and passes code-1 data to setClickData.
     * Any non-empty message is toasted afterwards. onCompleted is empty because this request shows
     * no overlay.
     */
    private void getExtends() {
        RetrofitManager.getInstance().getDefaultReq().getBUserExtends(0,1).compose(RxUtil.<EquityBean>rxSchedulerHelper())
                .compose(JobSeekersDetailActivity.this.<EquityBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<EquityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(EquityBean bean) {
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                setClickData(bean.getData());
                            }
                        }
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a value changed while this screen was in the background
        // applies before the next chat tap.
        blockState = (int) SPUtil.get(mContext, "sp_blockState", -1);
    }
    /**
     * Chooses the chat action. blockState 0 opens EnterpriseCertificationStatusActivity with 4 and
     * an empty string. Otherwise, when ordinal is 0, a positive number calls getAccountData and 0
     * or less shows the daily-limit toast. Example: ordinal 0 with number 3 opens the chat. A
     * non-zero ordinal does nothing.
     */
    private void setClickData(EquityBean.DataBean data) {
        if (data != null) {

            if (blockState == 0) {
                EnterpriseCertificationStatusActivity.start(mContext, 4,"");
            } else {
                if (data.getOrdinal() == 0) {
                    if (data.getNumber() > 0) {
                        getAccountData();
                    } else {
                        ToastUtils.showShort("每日可聊数已达上限");
                    }
                }
            }
        }
    }

}
