/*
 * Reporting screen that collects a reason and a written description, then sends one of three
 * requests chosen by the integer type from the launching Intent. onCreate reads the extras.
 * initView switches the toolbar and the description label by type. accessData fills the shared
 * list of FilterPositionBean entries, either from local string arrays (types 0 and 1) or from a
 * reasons request (types 2 and 3), and binds it to the tag layout. sure() is reached from
 * mBtnPost, or for type 0 also from the toolbar's right text; it validates the input and
 * dispatches to postReport, addBlacklistOne or postBCReport, and a success closes the screen.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.flowlayout.FlowLayout;
import com.syvevex.baselibrary.widget.flowlayout.TagAdapter;
import com.syvevex.baselibrary.widget.flowlayout.TagFlowLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.ComplainBeanList;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;

/**
 * name:资讯/活动/工作/人才举报页面
 */
public class DisReportActivity extends BaseActivity {

    //0 资讯/活动/工作/人才 1黑名单
    private int type = 0;

    /**
     * Read from the "userId" extra and sent by both addBlacklistOne and postBCReport; it is null
     * when the activity was opened with only a reportId.
     */
    private String userId;
    /**
     * Second party in postBCReport; only the four-argument start overload sets it.
     */
    private String complaintUserId;

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Grid adapter, created only by initCircle.
     */
    private DisReportAdapter adapter;
    //具体原因
    @BindView(R.id.mEtContent)
    EditText mEtContent;
    @BindView(R.id.mTvLength)
    TextView mTvLength;
    @BindView(R.id.mTvReport)
    TextView mTvReport;
    //违规等行为
    @BindView(R.id.mLlPrivate)
    LinearLayout mLlPrivate;
    //异常布局
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;


    /**
     * Trimmed description captured in sure() before validation and read by all three request
     * methods, so it must be set before any of them runs.
     */
    private String mContent;
    /**
     * Label of the checked reason for types 0 and 1, copied from list in sure(); postReport sends
     * it as reportType.
     */
    private String reportType;
    /**
     * Tag adapter built in accessData over the same list instance, so getReasonsData can append to
     * list and then refresh it.
     */
    private TagAdapter mRecordsAdapter;
    @BindView(R.id.mFlSearchRecords)
    TagFlowLayout mFlSearchRecords;

    /**
     * Reason labels for type 0, also used by initCircle whenever the type is not 1.
     */
    private String[] strings = {"淫秽色情", "人身攻击、暴露他人隐私", "垃圾广告", "内容低俗无意义", "抄袭我的内容", "其它违法信息"};
    /**
     * Reason labels for type 1.
     */
    private String[] strings1 = {"色情低俗", "违法暴力", "诈骗", "辱骂骚扰", "政治谣言"};
    private String[] strings2 = {"职位虚假", "色情", "骚扰", "收取求职者费用", "人身攻击", "违法/欺诈行为", "招聘者身份虚假", "散播违法/敏感言论", "其他违规行为"};
    private String[] strings3 = {"个人简历不真实", "色情", "骚扰", "收取求职者费用", "人身攻击", "广告信息", "索取隐私", "违法政治-政治敏感", "其他"};

    private int[] ids = {0, 1, 2, 3, 4, 5};
    /**
     * Backing data shared by the tag layout, the grid adapter and sure(). For types 0 and 1 each
     * entry's check flag marks the chosen reason. For types 2 and 3 the entries come from the
     * server and are matched to the tag layout's selected positions.
     */
    private List<FilterPositionBean> list = new ArrayList<>();
    /**
     * Id of the item being reported; only the two-argument start overload sets it, and postReport
     * sends it as relationId.
     */
    private String reportId;

    /**
     * 类型0 = "B类别-资讯/活动/工作/人才举报";
     * 类型1 = "黑名单";
     * 类型2 = "B端用户";
     * 类型3 = "C端用户";
     */
    public static void start(Context context, String reportId) {
        // Puts no "type" extra, so onCreate falls back to type 0, the report flow that needs this
        // reportId.
        Intent intent = new Intent(context, DisReportActivity.class);
        intent.putExtra("reportId", reportId);
        context.startActivity(intent);
    }

    /**
     * Sets type and userId; reportId and complaintUserId stay null.
     */
    public static void start(Context context, int type, String userId) {
        Intent intent = new Intent(context, DisReportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 类型0 = "B类别-资讯/活动/工作/人才举报";
     * 类型1 = "黑名单";
     * 类型2 = "B端用户";
     * 类型3 = "C端用户";
     */
    public static void start(Context context, int type, String userId, String complaintUserId) {
        Intent intent = new Intent(context, DisReportActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("complaintUserId", complaintUserId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding must come before initView and initData, which read the bound views.
        ButterKnife.bind(this);

        reportId = getIntent().getStringExtra("reportId");
        userId = getIntent().getStringExtra("userId");
        complaintUserId = getIntent().getStringExtra("complaintUserId");
        // Extras are read before initView because both it and accessData branch on type; 0 is used
        // when the extra is absent.
        type = getIntent().getIntExtra("type", 0);

        initView();
        initData();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // Types 1, 2 and 3 show mLlPrivate and submit through mBtnPost alone, while type 0 can
        // also submit from the toolbar's right text.
        if (type != 0) {
            //只有类型0显示确定按钮
            mToolBar.setRightTextViewVisible(false);
            mLlPrivate.setVisibility(View.VISIBLE);
            String end = "";
            // Only type 1 gets the red " *" marker. For types 2 and 3 end stays empty and the
            // transparent colour is chosen, so the label reads "详细描述：" with no marker.
            if (type != 2 && type != 3) {
                end = " *";
            }
            mTvReport.setText(SpannableStringUtils.getBuilder("详细描述")
                    .append(end)
                    .setForegroundColor(CommonUtils.getColor(TextUtils.isEmpty(end) ? R.color.transparent : R.color.red))
                    .append("：")
                    .create());

            mEtContent.setHint("请描述下问题详情，以便帮您核实情况");
        } else {
            mLlPrivate.setVisibility(View.GONE);
            mToolBar.setRightTextViewVisible(true);
            mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sure();
                }
            });
        }


        //具体原因
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Remaining-character counter against the 100 limit, computed on trimmed text:
                // typing " abc " leaves 3 characters and shows 97.
                mTvLength.setText(String.valueOf(100 - s.toString().trim().length()));
            }
        });
        // Applies the input filter with the same 100 that the counter subtracts from.
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtContent, 100);

    }

    /**
     * 确定
     */
    private void sure() {
        // Holds the comma-joined ids of the selected tags for types 2 and 3; for the other types
        // it stays empty.
        StringBuilder stringBuilder = new StringBuilder();
        if (type == 2 || type == 3) {
            // getSelectedList yields tag positions, which index list directly because the tag
            // adapter wraps that same list. Selecting positions whose ids are 7 and 9 gives "7,9,"
            // with a trailing comma.
            for (Integer integer : mFlSearchRecords.getSelectedList()) {
                stringBuilder.append(list.get(integer).getId()).append(",");
            }
            KLog.a("stringBuilder=" + stringBuilder);
        } else {
            // Takes the label of the checked entry. The tag click handler keeps at most one entry
            // checked, so this finds that single reason, or leaves reportType unchanged when none
            // is checked.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck()) {
                    reportType = list.get(i).getSortName();
                }
            }
        }

        mContent = mEtContent.getText().toString().trim();
        KLog.a("reportType=" + reportType);
        KLog.a("mContent=" + mContent);

        // Types 2 and 3 need at least one selected tag but no minimum text length; type 0 needs 15
        // trimmed characters and type 1 needs 5. For example, type 0 with "hello" (5 characters)
        // stops here with the toast naming 15.
        int minInput = 5;
        if (type == 2 || type == 3) {
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                ToastUtils.showShort("请最少选择一项");
                return;
            }
        } else {
            if (type != 0) {
                minInput = 5;
            } else {
                minInput = 15;
            }
            if (TextUtils.isEmpty(mContent) || mContent.length() < minInput) {
                ToastUtils.showShort("输入内容不能小于" + minInput + "个字");
                return;
            }
        }

        // Validation above returns early, so each branch runs only with input that passed its
        // type's check; a type outside 0 to 3 passes validation and sends nothing.
        switch (type) {
            case 0:
                //提交举报
                postReport();
                break;
            case 1:
                //添加到黑名单
                addBlacklistOne();
                break;
            case 2:
            case 3:
                postBCReport(stringBuilder.toString());
                break;
        }
    }

    /**
     * 类型0 = "B类别-资讯/活动/工作/人才举报";
     * 类型1 = "黑名单";
     * 类型2 = "B端用户";
     * 类型3 = "C端用户";
     */
    private void postBCReport(String stringBuilder) {
        // The loading overlay is removed in onCompleted or onError; a response whose code is not 1
        // leaves the screen open with no message.
        mErrorPageView.showLoading();
        // Sends the selected ids, the description and a fixed 1, plus "C" when type is 2 and "B"
        // otherwise. bindUntilEvent(DESTROY) stops delivery once the activity is destroyed.
        RetrofitManager.getInstance().getDefaultReq()
                .userComplaint(userId, complaintUserId, stringBuilder, mContent, 1, type == 2 ? "C" : "B")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        // Null-checked because the binding's unbind() clears this field.
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        // Only code 1 counts as success. EventBus subscribers receive a
                        // MessageEvent tagged with this class's simple name and "SET_DATA", then
                        // the screen closes.
                        if (bean.getCode() == 1) {
                            ToastUtils.showShort("举报成功");
                            EventBus.getDefault().post(new NetUtils.MessageEvent(DisReportActivity.class.getSimpleName(), "SET_DATA"));
                            DisReportActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * 添加到黑名单
     */
    private void addBlacklistOne() {
        mErrorPageView.showLoading();
        // Sends only userId; the reason and description validated in sure() are not part of this
        // request.
        RetrofitManager.getInstance().getDefaultReq()
                .blacklistOne(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            ToastUtils.showShort("举报成功");
                            EventBus.getDefault().post(new NetUtils.MessageEvent(DisReportActivity.class.getSimpleName(), "SET_DATA"));
                            DisReportActivity.this.finish();
                        }
                    }
                });
    }

    @OnClick({R.id.mBtnPost})
    public void onClick(View view) {
        // Returns early whenever AntiShake.check is true for this view id, so sure() is skipped
        // for that tap.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {


            case R.id.mBtnPost:
                //提交举报
                sure();
                break;
        }
    }

    private void postReport() {
        mErrorPageView.showLoading();
        // Posts a body built by RequestParams with relationId from reportId, a fixed type of 2,
        // the chosen reportType and the description.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .report(new RequestParams()
                        .put("relationId", reportId)
                        .put("type", 2)
                        .put("reportType", reportType)
                        .put("content", mContent)
                        .getBody())

                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other request methods, this error path also shows a retry
                        // toast.
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> baseBean) {
                        // A code of 1 shows the success toast and finishes. Separately, any
                        // non-empty server message is shown afterwards, so a success can show two
                        // toasts in a row.
                        if (baseBean != null) {
                            if (baseBean.getCode() == 1) {
                                ToastUtils.showShort("举报成功");
                                finish();
                            }
                            if (!TextUtils.isEmpty(baseBean.getMsg())) {
                                ToastUtils.showShort(baseBean.getMsg());
                            }
                        }
                    }
                });
    }


    private void initData() {
        accessData();
    }

    private void accessData() {
        // Cleared first so the entries match the current type.
        list.clear();
        switch (type) {
            // Types 0 and 1 build entries synchronously from local labels; types 2 and 3 leave
            // list empty here and fill it when getReasonsData returns.
            case 0:
                for (int i = 0; i < strings.length; i++) {
                    FilterPositionBean filterPositionBean = new FilterPositionBean();
                    filterPositionBean.setSortName(strings[i]);

                    list.add(filterPositionBean);
                }
                break;
            case 1:
                for (int i = 0; i < strings1.length; i++) {
                    FilterPositionBean filterPositionBean = new FilterPositionBean();
                    filterPositionBean.setSortName(strings1[i]);

                    list.add(filterPositionBean);
                }
                break;
            case 2:
                getReasonsData();
                break;
            case 3:
                getReasonsData();
                break;
        }

        // Types 2 and 3 allow up to five reasons; the others allow one.
        if (type == 2 || type == 3) {
            mFlSearchRecords.setMaxSelectCount(5);
        } else {
            mFlSearchRecords.setMaxSelectCount(1);
        }

        // The adapter keeps a reference to list, so later appends show up after notifyDataChanged.
        // Server reasons (types 2 and 3) display getReason, local ones getSortName.
        mRecordsAdapter = new TagAdapter<FilterPositionBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, FilterPositionBean s) {
                TextView tv = (TextView) LayoutInflater.from(DisReportActivity.this).inflate(R.layout.tv_dis_report,
                        mFlSearchRecords, false);
                if (type == 2 || type == 3) {
                    tv.setText(s.getReason());
                } else {
                    tv.setText(s.getSortName());
                }
                return tv;
            }
        };
        mFlSearchRecords.setAdapter(mRecordsAdapter);

        mFlSearchRecords.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Single-choice types only. The tapped tag is disabled so it stays the chosen one,
                // and every other tag is re-enabled. The check flags in list are then moved to
                // match, since those flags are what sure() reads.
                if (type != 2 && type != 3) {
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (i == position) {
                            parent.getChildAt(i).setClickable(false);
                            parent.getChildAt(i).setEnabled(false);
                            parent.getChildAt(i).setFocusable(false);
                        } else {
                            parent.getChildAt(i).setClickable(true);
                            parent.getChildAt(i).setEnabled(true);
                            parent.getChildAt(i).setFocusable(true);
                        }
                    }
                    list.get(position).setCheck(true);

                    for (int i = 0; i < list.size(); i++) {
                        if (position != i) {
                            list.get(i).setCheck(false);
                        }
                    }
                }
            }
        });

        //默认选中第一项
        if (type == 0 && mFlSearchRecords != null) {
            // The check flag in list is set along with the tag state, so sure() picks up the
            // preselected reason even if no tag is tapped.
            list.get(0).setCheck(true);
            // Marks position 0 as selected in the tag layout and disables it, the same state a tap
            // on the first tag produces; for type 0 list always holds the entries from strings.
            mFlSearchRecords.getAdapter().setSelectedList(0);
            mFlSearchRecords.getChildAt(0).setClickable(false);
            mFlSearchRecords.getChildAt(0).setEnabled(false);
            mFlSearchRecords.getChildAt(0).setFocusable(false);
        }
    }

    /**
     * 获取B和C端的举报原因
     */
    private void getReasonsData() {
        // Loading is hidden in onCompleted. On failure the page switches to the no-network state,
        // whose button runs this method again.
        mErrorPageView.showLoading();
        Observable<ComplainBeanList> observable;
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        // Type 3 loads the C reasons, and every other type reaching here (type 2) loads the B
        // reasons.
        if (type == 3) {
            observable = defaultReq.getCReasons();
        } else {
            observable = defaultReq.getBReasons();
        }
        observable.compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ComplainBeanList>() {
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
                                if (AntiShake.check(view.getId())) {
                                    return;
                                }

                                getReasonsData();
                            }
                        });
                    }

                    @Override
                    public void onNext(ComplainBeanList bean) {
                        // Items are appended to list and pushed to the tag adapter only for code 1
                        // with a non-empty item list; any other code shows the server message if
                        // there is one.
                        if (bean.getCode() == 1) {
                            if (bean.getData() != null && bean.getData().getItems() != null
                                    && bean.getData().getItems().size() > 0) {
                                list.addAll(bean.getData().getItems());
                                mRecordsAdapter.setData(list);
                                mRecordsAdapter.notifyDataChanged();
                            }
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }


    /**
     * Alternative grid layout for the reasons. It fills list from strings1 for type 1 or from
     * strings otherwise and shows it in mRecyclerView as two columns that do not scroll
     * vertically. It checks the first entry, and on a tap moves the check from lastP to the tapped
     * row and redraws. It also clears list, which the tag layout shares.
     */
    private void initCircle() {
        list.clear();
        if (type == 1) {
            for (int i = 0; i < strings1.length; i++) {
                FilterPositionBean filterPositionBean = new FilterPositionBean();
                filterPositionBean.setSortName(strings1[i]);

                list.add(filterPositionBean);
            }
        } else {
            for (int i = 0; i < strings.length; i++) {
                FilterPositionBean filterPositionBean = new FilterPositionBean();
                filterPositionBean.setSortName(strings[i]);

                list.add(filterPositionBean);
            }
        }


        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new DisReportAdapter(R.layout.recycle_report_item, list);
        mRecyclerView.setAdapter(adapter);

        // Starts with row 0 checked, which matches lastP's starting value of 0.
        list.get(0).setCheck(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tapping the already checked row changes no flags but still redraws. For example,
                // with lastP 0, tapping row 3 checks row 3, unchecks row 0 and sets lastP to 3.
                if (lastP != position) {
                    list.get(position).setCheck(true);
                    list.get(lastP).setCheck(false);
                }
                lastP = position;

                DisReportActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Index of the grid row that is currently checked; it must stay in step with the check flags
     * in list.
     */
    private int lastP = 0;

    /**
     * Grid item renderer that shows each entry's label and colours it from its check flag.
     */
    public class DisReportAdapter extends BaseQuickAdapter<FilterPositionBean, BaseViewHolder> {

        public DisReportAdapter(int layoutResId, List<FilterPositionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterPositionBean item) {
            helper.setText(R.id.mTvItem, item.getSortName());


            RTextView mTvItem = helper.getView(R.id.mTvItem);
            // Checked rows get the yellow2C background with white text, and others get grayF5 with
            // black22 text, so the full refresh after a tap repaints both the old and the new
            // choice.
            if (item.isCheck()) {
                mTvItem.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow2C));
                mTvItem.setTextColor(CommonUtils.getColor(R.color.white));
            } else {
                mTvItem.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.grayF5));
                mTvItem.setTextColor(CommonUtils.getColor(R.color.black22));
            }


        }


    }


}
