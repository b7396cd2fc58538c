/*
 * Second step of resume editing. It collects job-search state, expected salary, past work types
 * and up to five skills, then sends the whole resume to the server. The resume arrives either as
 * an intent extra or from a network fetch. setPersonInfoData copies it into plain fields and
 * renders the rows, then loads the hot-skill tags. Work and skill choices made in ClassifyActivity
 * and SkillActivity come back through EventBus into onEventMainThread, which replaces the matching
 * fields. A successful save sets postEvent, so that onDestroy broadcasts GETRESUMEDATA.
 */
package com.velmelia.velmelia.userclient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.flowlayout.FlowLayout;
import com.syvevex.baselibrary.widget.flowlayout.TagAdapter;
import com.syvevex.baselibrary.widget.flowlayout.TagFlowLayout;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.SelectCityActivity;
import com.velmelia.velmelia.userclient.activity.city.CitySortBean;
import com.velmelia.velmelia.userclient.activity.mine.ClassifyActivity;
import com.velmelia.velmelia.userclient.activity.mine.SkillActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddIdentityMessageActivity;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.EventClassifyBean;
import com.velmelia.velmelia.userclient.entity.HotListBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RRadioButton;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;

/**
 * Resume values are kept as strings as the server uses them. jobState is "1" to "3",
 * eexpectedSalary is a 1-based index into the salary ranges, and worked and skills are
 * semicolon-joined ID lists such as "4;9".
 */
public class Resume2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRBtn1)
    RRadioButton mRBtn1;
    @BindView(R.id.mRBtn2)
    RRadioButton mRBtn2;
    @BindView(R.id.mRBtn3)
    RRadioButton mRBtn3;
    @BindView(R.id.mRGImage)
    RadioGroup mRGImage;
    @BindView(R.id.mRlSalary)
    RelativeLayout mRlSalary;
    @BindView(R.id.mTvProfessional)
    TextView mTvProfessional;
    @BindView(R.id.mTvLastWork)
    TextView mTvLastWork;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mFtSkill)
    TagFlowLayout mFtSkill;
    @BindView(R.id.mBtnStart)
    RTextView mBtnStart;
    @BindView(R.id.mTvJump)
    TextView mTvJump;
    @BindView(R.id.mTvSalary)
    TextView mTvSalary;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    /**
     * A single options picker is reused for expected salary; initGenderPicker rebuilds it on every
     * tap of the salary row.
     */
    private OptionsPickerView<String> mGenderOptions;
    /**
     * Taken unchanged from the loaded resume and sent back as is in saveUserInfo.
     */
    private int gander;
    /**
     * name, wx, homeTown, birthDate, education and wantWorks are never edited here; they are
     * carried from the loaded resume into the save request so the server keeps them.
     */
    private String name, wx, homeTown, birthDate, education, jobState, eexpectedSalary, skills, worked, wantWorks;
    /**
     * Resume record ID, sent back with the save so the existing record is the one written.
     */
    private int id;
    /**
     * Resume passed in by start(); when it is null, onCreate fetches the resume from the server
     * instead.
     */
    private ResumeBean.DataBean dataBean;
    /**
     * Created in setHotSkills only after a non-empty hot-skill list arrives, so it stays null
     * until then.
     */
    private TagAdapter<HotListBean> mRecordsAdapter;

    /**
     * The bean is read back with getSerializableExtra in onCreate. Any exception while launching
     * is swallowed, so a failed start does nothing visible.
     */
    public static void start(Context context, ResumeBean.DataBean dataBean) {
        try {
            Intent intent = new Intent(context, Resume2Activity.class);
            intent.putExtra("dataBean", dataBean);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume2);
        ButterKnife.bind(this);
        registerEventBus();
        dataBean = (ResumeBean.DataBean) getIntent().getSerializableExtra("dataBean");
        initView();
        if (dataBean == null) {
            showPersonInfoData();
        } else {
            setPersonInfoData(dataBean);
        }
    }

    /**
     * Loads the resume when none was passed in. It renders only when code is 1 and data is
     * present; any other reply just ends with the loading view hidden.
     */
    private void showPersonInfoData() {
        mErrorPageView.showLoading();
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so no callback
        // reaches views that are gone.
        RetrofitManager.getInstance().getDefaultReq().getResumeInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<ResumeBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        // The retry button calls this method again, which shows the loading view
                        // and repeats the request.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                showPersonInfoData();
                            }
                        });
                    }

                    @Override
                    public void onNext(ResumeBean dataBeanBaseBean) {
                        if (dataBeanBaseBean != null && dataBeanBaseBean.getCode() == 1 && dataBeanBaseBean.getData() != null) {
                            setPersonInfoData(dataBeanBaseBean.getData());
                        }
                    }
                });
    }

    /**
     * Selected past-work entries as ID/label pairs; AllCityBean is used here only as an
     * ID-plus-name holder.
     */
    private List<AllCityBean> selectName = new ArrayList<>();
    /**
     * Selected skills in the order they were picked. Submit and the skill screen build the skills
     * ID string from this list, and tag clicks cap it at five.
     */
    private List<AllCityBean> selectSkillName = new ArrayList<>();
    /**
     * Fixed-size list view over salary, assigned in initView and used both for display and as the
     * picker's items.
     */
    private List<String> mSalarylist;
    /**
     * Picker position p is stored as p + 1. For example, "6000-8000" sits at position 2 and is
     * saved as "3".
     */
    private String[] salary = new String[]{"2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000以上"};
    /**
     * Maps a work-type ID to its label, so that the ID list in worked can be shown as text.
     */
    private Map<Integer, String> worklabel = new HashMap<>();
    /**
     * Maps a skill ID to its name. Tag clicks add and remove entries here so it stays in step with
     * selectSkillName.
     */
    private Map<Integer, String> skillsLabel = new HashMap<>();
    /**
     * Hot skills shown as tags. Each bean's isCheck flag mirrors whether that tag is selected.
     */
    private List<HotListBean> listBeans = new ArrayList<>();

    /**
     * Copies every resume field into the activity's own fields, then renders the job state,
     * salary, work and skill rows. Both selection lists are cleared first so that a reload does
     * not duplicate entries.
     */
    private void setPersonInfoData(ResumeBean.DataBean dataBean) {
        selectName.clear();
        selectSkillName.clear();
        birthDate = dataBean.getBirthDate();
        education = dataBean.getEducation();
        eexpectedSalary = dataBean.getExpectedSalary();
        // Label maps are replaced only when extdata exists; otherwise the maps held before are
        // kept.
        if (dataBean.getExtdata() != null) {
            worklabel = dataBean.getExtdata().getWorklabel();
            skillsLabel = dataBean.getExtdata().getSkills();
        }
        gander = dataBean.getGander();
        homeTown = dataBean.getHomeTown();
        id = dataBean.getId();
        jobState = dataBean.getJobState();
        name = dataBean.getName();
        skills = dataBean.getSkills();
        wantWorks = dataBean.getWantWorks();
        worked = dataBean.getWorked();
        wx = dataBean.getWx();
        // Checking a radio button also fires the RadioGroup listener set in initView. A value
        // outside "1"–"3" leaves no button checked.
        if ("1".equals(jobState)) {
            mRBtn1.setChecked(true);
        } else if ("2".equals(jobState)) {
            mRBtn2.setChecked(true);
        } else if ("3".equals(jobState)) {
            mRBtn3.setChecked(true);
        }
        // Converts the stored 1-based index back to a range. For example, "2" gives
        // mSalarylist.get(1), which is "4000-6000". An empty value shows the grey placeholder.
        mTvSalary.setText(TextUtils.isEmpty(eexpectedSalary) ? "请选择" : mSalarylist.get(Integer.parseInt(eexpectedSalary) - 1));
        mTvSalary.setTextColor(TextUtils.isEmpty(eexpectedSalary) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        StringBuilder sb = new StringBuilder();
        // Splits the work IDs on ';'. With "4;9;12", all three go into selectName, but only the
        // labels for 4 and 9 are shown, because the text is capped at two entries.
        if (worklabel != null && !TextUtils.isEmpty(worked)) {
            String[] split = worked.split(";");
            for (int i = 0; i < split.length; i++) {
                int id = Integer.parseInt(split[i]);
                String town = worklabel.get(id);
                if (i < 2) {
                    sb.append(town + " ");
                }
                selectName.add(new AllCityBean(id, town));
            }
        }
        // TextUtils.isEmpty accepts any CharSequence, so the builder is tested directly. Empty
        // text means the placeholder in grey, otherwise the labels in dark text.
        mTvLastWork.setText(TextUtils.isEmpty(sb) ? "请选择" : sb);
        mTvLastWork.setTextColor(TextUtils.isEmpty(sb) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        StringBuilder builder = new StringBuilder();
        // Unlike the work row, every selected skill label is shown here, with no two-entry cap.
        if (skillsLabel != null && !TextUtils.isEmpty(skills)) {
            String[] split = skills.split(";");
            for (int i = 0; i < split.length; i++) {
                int id = Integer.parseInt(split[i]);
                String town = skillsLabel.get(id);
                builder.append(town + " ");
                selectSkillName.add(new AllCityBean(id, town));
            }
        }
        mTvProfessional.setText(TextUtils.isEmpty(builder) ? "请选择" : builder.toString());
        mTvProfessional.setTextColor(TextUtils.isEmpty(builder) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        // Called after selectSkillName is filled so that setHotSkills can pre-check the tags for
        // skills already chosen.
        getHotSkillData();
    }

    /**
     * Fetches the hot-skill list and, when code is 1, hands the data to setHotSkills. It uses the
     * same loading, error and retry handling as the resume fetch.
     */
    private void getHotSkillData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().showSkills()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<CitySortBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                        // Retry repeats only the hot-skill request; the resume fields already set
                        // are kept.
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                getHotSkillData();
                            }
                        });
                    }

                    @Override
                    public void onNext(CitySortBean citySortBean) {
                        if (citySortBean != null && citySortBean.getCode() == 1) {
                            setHotSkills(citySortBean.getData());
                        }
                    }
                });
    }

    /**
     * Builds the tag grid. A null or empty list leaves the grid, the adapter and the click
     * listener unset.
     */
    private void setHotSkills(List<HotListBean> data) {
        if (data != null && data.size() > 0) {
            listBeans.clear();
            listBeans.addAll(data);

            // The widget's cap of five matches the five-item check in the click listener below.
            mFtSkill.setMaxSelectCount(5);
            // Marks each hot skill whose ID is already selected. Selected skills that are not in
            // the hot list stay only in selectSkillName.
            if (selectSkillName.size() > 0) {
                for (int i = 0; i < selectSkillName.size(); i++) {
                    int id = selectSkillName.get(i).getId();
                    for (int j = 0; j < listBeans.size(); j++) {
                        if (id == listBeans.get(j).getId()) {
                            listBeans.get(j).setCheck(true);
                        }
                    }
                }
            }
            // Each tag is inflated from tv_dis_report with attachToRoot false, because the flow
            // layout adds the returned view itself.
            mRecordsAdapter = new TagAdapter<HotListBean>(listBeans) {
                @Override
                public View getView(FlowLayout parent, int position, HotListBean s) {
                    TextView tv = (TextView) LayoutInflater.from(Resume2Activity.this).inflate(R.layout.tv_dis_report, mFtSkill, false);
                    tv.setText(s.getName());
                    return tv;
                }
            };
            mFtSkill.setAdapter(mRecordsAdapter);
            // Turns the isCheck flags into selected positions. For example, with hot IDs [11, 12,
            // 13] and skill 13 selected, the set is {2}.
            Set<Integer> set = new HashSet<>();
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).isCheck()) {
                    set.add(i);
                }
            }
            mRecordsAdapter.setSelectedList(set);
            mRecordsAdapter.notifyDataChanged();

            // Each tap toggles one tag and keeps three things in step: the bean's isCheck flag,
            // selectSkillName and skillsLabel.
            mFtSkill.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(View view, int position, FlowLayout parent) {
                    if (!listBeans.get(position).isCheck()) {
                        // A new skill is added only while fewer than five are selected; otherwise
                        // a toast says at most five may be chosen.
                        if (selectSkillName.size() < 5) {
                            listBeans.get(position).setCheck(true);
                            selectSkillName.add(new AllCityBean(listBeans.get(position).getId(), listBeans.get(position).getName()));

                            // skillsLabel can be null after setPersonInfoData or a skill-screen
                            // result, so a map is created before the first put.
                            if (skillsLabel == null) {
                                skillsLabel = new HashMap<>();
                            }
                            skillsLabel.put(listBeans.get(position).getId(), listBeans.get(position).getName());
                        } else {
                            ToastUtils.showShort("最多选择5项");
                        }
                    } else {
                        // Deselecting removes the entry with the matching ID from the selection
                        // list and from the label map, then clears the flag.
                        if (selectSkillName.size() > 0) {
                            for (int i = 0; i < selectSkillName.size(); i++) {
                                if (selectSkillName.get(i).getId() == listBeans.get(position).getId()) {
                                    selectSkillName.remove(i);

                                    skillsLabel.remove(listBeans.get(position).getId());
                                    listBeans.get(position).setCheck(false);
                                }
                            }
                        }
                    }

                    // Rebuilds the skill row text from selectSkillName in pick order, showing the
                    // placeholder when nothing is left.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < selectSkillName.size(); i++) {
                        sb.append(selectSkillName.get(i).getCityName());
                        sb.append(" ");
                    }
                    mTvProfessional.setText(TextUtils.isEmpty(sb) ? "请选择" : sb.toString());
                    mTvProfessional.setTextColor(TextUtils.isEmpty(sb) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

                    // Recomputes the selected positions from the flags so the widget's highlight
                    // matches the list state after the toggle.
                    Set<Integer> set = new HashSet<>();
                    for (int i = 0; i < listBeans.size(); i++) {
                        if (listBeans.get(i).isCheck()) {
                            set.add(i);
                        }
                    }
                    mRecordsAdapter.setSelectedList(set);
                    mRecordsAdapter.notifyDataChanged();
                }
            });
        }
    }

    /**
     * Assigns mSalarylist and maps radio buttons to job-state codes. It must run before any salary
     * text is rendered.
     */
    private void initView() {
        mSalarylist = Arrays.asList(salary);
        mRGImage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // When AntiShake.check reports true for this ID, the change is ignored and
                // jobState keeps its previous value.
                if (AntiShake.check(i)) {
                    return;
                }
                // These codes match the ones setPersonInfoData reads to pre-check the buttons.
                switch (i) {
                    case R.id.mRBtn1:
                        jobState = "1";
                        break;
                    case R.id.mRBtn2:
                        jobState = "2";
                        break;
                    case R.id.mRBtn3:
                        jobState = "3";
                        break;
                }
                // Recolours the start button whenever one of the required values may have changed.
                checkUpButtonStatus();
            }
        });
    }

    /**
     * Handles submit, the three selector rows and skip, all wired through ButterKnife.
     */
    @OnClick({R.id.mBtnStart, R.id.mRlLastWork, R.id.mRlProfessional, R.id.mRlSalary, R.id.mTvJump})
    @Override
    public void onClick(View view) {
        // When AntiShake.check reports true for the view ID, the click is dropped.
        if (AntiShake.check(view.getId())) {
            return;
        }
        // i is the shared starting index for both ID-joining loops below; each case uses it at
        // most once per click.
        int i = 0;
        StringBuffer sb = null;
        switch (view.getId()) {
            case R.id.mBtnStart:
                KLog.a("jobState=" + jobState + ";expectedSalary=" + eexpectedSalary + ";worked=" + worked + ";skills=" + skills);
                // Job state, salary and past work are required; the toast names the first one
                // missing, in that order. Skills are optional.
                if (TextUtils.isEmpty(jobState) || TextUtils.isEmpty(eexpectedSalary) || TextUtils.isEmpty(worked)) {
                    if (TextUtils.isEmpty(jobState)) {
                        ToastUtils.showShort("请选择求职状态");
                    } else if (TextUtils.isEmpty(eexpectedSalary)) {
                        ToastUtils.showShort("请选择期望薪资");
                    } else if (TextUtils.isEmpty(worked)) {
                        ToastUtils.showShort("请选择曾经做过的工作");
                    }
                    return;
                }
                // Joins the selected skill IDs, for example 5 then 8 gives "5;8". With no
                // selection, skills keeps whatever value it already had.
                if (selectSkillName != null && selectSkillName.size() > 0) {
                    StringBuffer sb2 = new StringBuffer();
                    for (; i < selectSkillName.size(); i++) {
                        sb2.append(selectSkillName.get(i).getId());
                        if (i != selectSkillName.size() - 1) {
                            sb2.append(";");
                        }
                    }
                    skills = sb2.toString();
                }
                KLog.a("skills=" + skills);
                saveUserInfo();
                break;
            case R.id.mRlSalary:
                // Type 6 makes the picker open on position 2, "6000-8000".
                initGenderPicker(mSalarylist, 6, "期望薪资");
                // Shown only if it is not already on screen; a repeated tap just rebuilds it.
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
            case R.id.mRlProfessional:
                // Refreshes skills from the current picks before opening SkillActivity, so that
                // screen starts with the same selection.
                sb = new StringBuffer();
                if (selectSkillName != null && selectSkillName.size() > 0) {
                    for (; i < selectSkillName.size(); i++) {
                        sb.append(selectSkillName.get(i).getId());
                        if (i != selectSkillName.size() - 1) {
                            sb.append(";");
                        }
                    }

                    skills = sb.toString();
                    KLog.a("skills=" + skills);
                    KLog.a("selectSkillName=" + new Gson().toJson(selectSkillName));
                }

                // Type 3 marks this as a skills request; onEventMainThread accepts a SkillActivity
                // result only when it carries type 3.
                EventClassifyBean eventClassifyBean1 = new EventClassifyBean();
                eventClassifyBean1.setSelectName(selectSkillName);
                eventClassifyBean1.setResultlabel(skillsLabel);
                eventClassifyBean1.setResult(skills);
                eventClassifyBean1.setType(3);
                SkillActivity.start(mContext, eventClassifyBean1);
                break;
            case R.id.mRlLastWork:
                // Type 2 marks a past-work request; the ClassifyActivity result is applied only
                // when it carries type 2.
                EventClassifyBean eventClassifyBean = new EventClassifyBean();
                eventClassifyBean.setSelectName(selectName);
                eventClassifyBean.setResultlabel(worklabel);
                eventClassifyBean.setResult(worked);
                eventClassifyBean.setType(2);
                ClassifyActivity.start(mContext, eventClassifyBean);
                break;
            case R.id.mTvJump:
                KLog.a("date=" + MyDateUtils.getCurrentStringDay());
                // Leaves without saving; onDestroy still records the resumeTime date, but no
                // refresh event is posted.
                finish();
                break;
        }
    }

    /**
     * Builds a one-level options picker over list with a custom title bar. Choosing an item stores
     * its 1-based index in eexpectedSalary, shows the label and recolours the start button.
     */
    private void initGenderPicker(final List<String> list, int type, String title) {
        mGenderOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1);
                // For example, choosing "10000以上" at position 4 stores "5".
                eexpectedSalary = String.valueOf(options1 + 1);
                mTvSalary.setText(tx);
                mTvSalary.setTextColor(CommonUtils.getColor(R.color.gray88));
                checkUpButtonStatus();
            }
        })
                .setSelectOptions(type == 5 ? 1 : type == 6 ? 2 : 0)
                .setLayoutRes(R.layout.dialog_person_common, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        final TextView tvSubmit = v.findViewById(R.id.mTvDateSure);
                        final TextView tvCancel = v.findViewById(R.id.mTvDateCancel);
                        TextView mTvTitle = v.findViewById(R.id.mTvTitle);
                        mTvTitle.setText(title);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reports the current wheel position to onOptionsSelect
                                // before the picker closes; cancel only closes it.
                                mGenderOptions.returnData();
                                mGenderOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mGenderOptions.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(1.9f)
                .isDialog(false)
                .setOutSideCancelable(true)
                .setDecorView(mRlRoot)
                .build();

        mGenderOptions.setPicker(list);//一级选择器
    }

    /**
     * Builds a time picker as a bottom dialog, full width with zero side margins, a slide
     * animation and a 30% dim behind it.
     */
    private static TimePickerView getTimePickerView(TimePickerBuilder pvTime) {
        pvTime.isDialog(true); //底部弹出样式
        TimePickerView pwTime1 = pvTime.build();
        Dialog mDialog1 = pwTime1.getDialog();
        // Layout and window tweaks are applied only when the built picker provides a dialog.
        if (mDialog1 != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pwTime1.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog1.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return pwTime1;
    }

    /**
     * Set to 1 only after a successful save; onDestroy reads it to decide whether to post the
     * refresh event.
     */
    private int postEvent = 0;

    /**
     * Posts all twelve resume fields, including the ones carried unchanged from the loaded data.
     */
    private void saveUserInfo() {
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        RequestParams params = new RequestParams();
        params.put("birthDate", birthDate);
        params.put("education", education);
        params.put("expectedSalary", eexpectedSalary);
        params.put("gander", gander);
        params.put("homeTown", homeTown);
        params.put("id", id);
        params.put("jobState", jobState);
        params.put("name", name);
        params.put("skills", skills);
        params.put("wantWorks", wantWorks);
        params.put("worked", worked);
        params.put("wx", wx);
        // A reply with code 1 finishes the screen. Any other code shows the server's message when
        // there is one.
        defaultReq.saveResumeInfo(params.getBody())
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
                        // onCompleted is not called after onError in RxJava, so the loading view
                        // is hidden here as well.
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean.getCode() == 1) {
                            postEvent = 1;
                            // Finishing leads to onDestroy, which posts GETRESUMEDATA because
                            // postEvent is now 1.
                            finish();
                        } else if (!TextUtils.isEmpty(stringBaseBean.getMsg())) {
                            ToastUtils.showShort(stringBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Writes the current fields into dataBean, creating it if absent, and stores it in
     * BaseApplication. Only worklabel is written into extdata; any other extdata content is kept.
     */
    private void saveResumeData() {
        if (dataBean == null) {
            dataBean = new ResumeBean.DataBean();
        }
        dataBean.setBirthDate(birthDate);
        dataBean.setEducation(education);
        dataBean.setExpectedSalary(eexpectedSalary);
        dataBean.setGander(gander);
        dataBean.setHomeTown(homeTown);
        dataBean.setId(id);
        dataBean.setJobState(jobState);
        dataBean.setName(name);
        dataBean.setSkills(skills);
        dataBean.setWantWorks(wantWorks);
        dataBean.setWorked(worked);
        dataBean.setWx(wx);
        ResumeBean.DataBean.ExtdataBean extdata = dataBean.getExtdata();
        if (extdata == null) {
            extdata = new ResumeBean.DataBean.ExtdataBean();
        }
        extdata.setWorklabel(worklabel);
        dataBean.setExtdata(extdata);
        BaseApplication.setResumeDataBean(dataBean);
    }

    /**
     * Events are routed by ctrl, which holds the sender class's simple name, possibly with a
     * suffix. The classify and skill branches replace the matching selection, label map and ID
     * string wholesale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//订阅了该事件的方法都会在UI线程执行
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        if (AddIdentityMessageActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            String message = (String) messageEvent.message;
            if (!TextUtils.isEmpty(message)) {
            }
        } else if ((SelectCityActivity.class.getSimpleName() + "_location").equals(messageEvent.ctrl)) {
            String message = (String) messageEvent.message;
        } else if (ClassifyActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof EventClassifyBean) {
                EventClassifyBean eventClassifyBean = (EventClassifyBean) messageEvent.message;
                KLog.a("ClassifyActivity getWantWorks=" + eventClassifyBean.getResult());
                KLog.a("ClassifyActivity getSelectName=" + eventClassifyBean.getSelectName());
                KLog.a("ClassifyActivity getWorklabel=" + eventClassifyBean.getResultlabel());
                if (eventClassifyBean.getType() == 2) {
                    selectName = eventClassifyBean.getSelectName();
                    worklabel = eventClassifyBean.getResultlabel();
                    worked = eventClassifyBean.getResult();

                    StringBuilder sb = new StringBuilder();
                    if (worklabel != null && !TextUtils.isEmpty(worked)) {
                        String[] split = worked.split(";");
                        for (int i = 0; i < split.length; i++) {
                            int id = Integer.parseInt(split[i]);
                            if (i < 2) {
                                sb.append(worklabel.get(id));
                                sb.append(" ");
                            }
                        }
                    }
                    mTvLastWork.setText(TextUtils.isEmpty(sb) ? "请选择" : sb);
                    mTvLastWork.setTextColor(TextUtils.isEmpty(sb) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
                    // worked may have just become empty or non-empty, so the button colour is
                    // re-evaluated.
                    checkUpButtonStatus();
                }
            }
        } else if (SkillActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof EventClassifyBean) {
                EventClassifyBean eventClassifyBean = (EventClassifyBean) messageEvent.message;
                KLog.a("ClassifyActivity getWantWorks=" + eventClassifyBean.getResult());
                KLog.a("ClassifyActivity getSelectName=" + eventClassifyBean.getSelectName());
                KLog.a("ClassifyActivity getWorklabel=" + eventClassifyBean.getResultlabel());
                KLog.a("ClassifyActivity getType=" + eventClassifyBean.getType());
                if (eventClassifyBean.getType() == 3) {
                    selectSkillName = eventClassifyBean.getSelectName();
                    skillsLabel = eventClassifyBean.getResultlabel();
                    skills = eventClassifyBean.getResult();

                    StringBuilder builder = new StringBuilder();
                    if (skillsLabel != null && !TextUtils.isEmpty(skills)) {
                        String[] split = skills.split(";");
                        for (int i = 0; i < split.length; i++) {
                            int id = Integer.parseInt(split[i]);
                            String town = skillsLabel.get(id);
                            builder.append(town + " ");
                        }
                    }
                    mTvProfessional.setText(TextUtils.isEmpty(builder) ? "请选择" : builder.toString());
                    mTvProfessional.setTextColor(TextUtils.isEmpty(builder) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

                    // With a non-empty result, all tag flags are cleared and only matching IDs are
                    // re-checked, collecting their positions. With an empty result, the flags are
                    // left as they were.
                    if (selectSkillName.size() > 0) {
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).setCheck(false);
                        }
                        Set<Integer> set = new HashSet<>();
                        for (int i = 0; i < selectSkillName.size(); i++) {
                            int id = selectSkillName.get(i).getId();
                            if (listBeans.size() > 0) {
                                for (int j = 0; j < listBeans.size(); j++) {
                                    if (id == listBeans.get(j).getId()) {
                                        listBeans.get(j).setCheck(true);
                                        set.add(j);
                                    }
                                }
                            }
                        }
                        // mRecordsAdapter exists only after setHotSkills has received a non-empty
                        // list. Before that, the adapter calls are skipped.
                        if (mRecordsAdapter != null) {
                            mRecordsAdapter.setSelectedList(set);
                        }
                    }
                    if (mRecordsAdapter != null) {
                        mRecordsAdapter.notifyDataChanged();
                    }
                }
            }
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Uses the same three required values as the submit check. It only switches the start button's
     * colour, yellow799 while incomplete and yellow400 when complete; the click itself still
     * validates.
     */
    private void checkUpButtonStatus() {
        if (TextUtils.isEmpty(jobState) || TextUtils.isEmpty(eexpectedSalary) || TextUtils.isEmpty(worked)) {
            mBtnStart.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));
        } else {
            mBtnStart.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
        }
    }

    /**
     * Records today's date under "resumeTime" whenever the screen is destroyed, including after
     * skip. After a successful save it posts GETRESUMEDATA before unregistering from EventBus.
     */
    @Override
    protected void onDestroy() {
        SPUtil.put(mContext, "resumeTime", MyDateUtils.getCurrentStringDay());
        if (postEvent == 1) {
            NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent("GETRESUMEDATA", 1);
            EventBus.getDefault().post(messageEvent);
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
