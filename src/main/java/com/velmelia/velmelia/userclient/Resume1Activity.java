/*
 * Shows and edits the user's basic resume: name, gender, city, birth date, education level and
 * wanted jobs. The data comes either from a ResumeBean.DataBean passed through the intent or from
 * the getResumeInfo request. City lists are parsed from velmelia_home_town.json on a worker
 * thread, and mHandler brings the result back to the main thread so that homeTown can be turned
 * into readable text. The name and job choices come back from other screens through EventBus. A
 * valid save runs a chain: saveUserInfo, then saveUserInfo1, then setYXMsg for existing resumes,
 * and finally finish.
 */
package com.velmelia.velmelia.userclient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.GsonUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.base.BaseApplication;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.mine.ClassifyActivity;
import com.velmelia.velmelia.userclient.activity.mine.UpdateNickNameActivity;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.EventClassifyBean;
import com.velmelia.velmelia.userclient.entity.JsonBean;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import rx.Observer;
import rx.Subscriber;

public class Resume1Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTvJump)
    TextView mTvJump;
    @BindView(R.id.mTvPersonInfoName)
    TextView mTvPersonInfoName;
    @BindView(R.id.mRlPersonName)
    RelativeLayout mRlPersonName;
    @BindView(R.id.mTvGender)
    TextView mTvGender;
    @BindView(R.id.mRlGender)
    RelativeLayout mRlGender;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mRlCity)
    RelativeLayout mRlCity;
    @BindView(R.id.mTvPersonDate)
    TextView mTvPersonDate;
    @BindView(R.id.mRlPersonBirthday)
    RelativeLayout mRlPersonBirthday;
    @BindView(R.id.mTvEducation)
    TextView mTvEducation;
    @BindView(R.id.mRlEducation)
    RelativeLayout mRlEducation;
    @BindView(R.id.mTvWork)
    TextView mTvWork;
    @BindView(R.id.mBtnStart)
    RTextView mBtnStart;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * The six fields name, homeTown, gander, birthDate, education and wantWorks are the ones
     * edited here; onClick and checkUpButtonStatus require all six.
     */
    private String name;
    private String homeTown;
    /**
     * Gender code: 1 and 2 are the first and second picker options; 0 and 3 are treated as unset
     * and show the placeholder.
     */
    private int gander;
    private String birthDate;
    /**
     * Education is a 1-based index into edu kept as a string. For example, "6" shows
     * educationlist.get(5), the sixth label.
     */
    private String education;
    /**
     * Wanted jobs are a semicolon-separated list of integer ids that are keys of worklabel, for
     * example "4;9;11".
     */
    private String wantWorks;

    /**
     * These fields are not editable on this screen; they are copied from the loaded resume and
     * sent back unchanged by saveUserInfo and saveResumeData.
     */
    private String skills;
    private int id;
    private String eexpectedSalary;
    private String wx;
    private String worked;
    private String jobState;


    /**
     * Display text for the city row: "province city", a single name, or empty, which shows the
     * placeholder.
     */
    private String city = "";
    private List<String> educationlist;

    private TimePickerView mBirthdayPickerView;

    /**
     * MSG_LOAD_DATA asks for the JSON parse, and initJsonData sends MSG_LOAD_SUCCESS once the city
     * lists are filled.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread. This lets initJsonData post its result here instead of touching views from its
     * worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread field is never reset. After the first parse has started or
                    // finished, further MSG_LOAD_DATA messages start no new parse.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Once isLoaded is set, a tap on the city row opens the picker instead of
                    // asking for another load.
                    isLoaded = true;
                    // Looks up homeTown, an id string, in cityData. The first loop finds the entry
                    // with that id and keeps its name and pid; the second finds the entry whose id
                    // equals that pid to get the province name. Example: homeTown "15" matches an
                    // entry with id 15, name B and pid 3; entry 3 is named A; city becomes "A B".
                    // If no parent is found, only the city name is shown.
                    if (!TextUtils.isEmpty(homeTown)) {
                        int pid = -1;
                        int cityId = -1;
                        String cityName = "";
                        String provinceName = "";
                        for (int i = 0; i < cityData.size(); i++) {
                            cityId = cityData.get(i).getId();
                            if (homeTown.equals(String.valueOf(cityId))) {
                                cityName = cityData.get(i).getName();
                                pid = cityData.get(i).getPid();
                                break;
                            }
                        }

                        for (int i = 0; i < cityData.size(); i++) {
                            if (pid == cityData.get(i).getId()) {
                                provinceName = cityData.get(i).getName();
                                KLog.a("province=" + provinceName);
                                break;
                            }
                        }
                        // This resolve exists both here and in setPersonInfoData because either
                        // the resume data or the city JSON may arrive first, and whichever arrives
                        // later fills the text.
                        city = !TextUtils.isEmpty(provinceName) ? provinceName + " " + cityName : cityName;
                        KLog.a("city=" + city);
                    }
                    mTvCity.setText(TextUtils.isEmpty(city) ? "点击选择" : city);
                    mTvCity.setTextColor(TextUtils.isEmpty(city) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

                    break;
            }
        }
    };
    /**
     * A flat list of every province and city entry from the JSON, used only for id-to-name
     * lookups.
     */
    private List<ProvinceCityBean.DataBean> cityData = new ArrayList<>();
    /**
     * Maps job id to display label; it is filled from the resume's extdata or from
     * ClassifyActivity results.
     */
    private Map<Integer, String> worklabel = new HashMap<>();
    /**
     * Chosen jobs as (id, label) pairs, handed to ClassifyActivity so it can show the current
     * selection.
     */
    private List<AllCityBean> selectName = new ArrayList<>();
    private Thread thread;
    private OptionsPickerView<String> mGenderOptions;
    /**
     * The order of these labels defines the education codes 1 to 8 stored in education.
     */
    private String[] edu = {"初中以下", "初中", "职高", "高中", "中专", "大专", "本科", "硕士"};
    private static boolean isLoaded = false;

    /**
     * Opens the screen with an existing resume, so no fetch is made. Because dataBean is then
     * non-null, a successful save sets postEvent to 1 and also updates the IM profile.
     */
    public static void start(Context context, ResumeBean.DataBean data) {
        Intent intent = new Intent(context, Resume1Activity.class);
        intent.putExtra("dataBean", data);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without data; onCreate then fetches the resume from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Resume1Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private ResumeBean.DataBean dataBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume1);
        ButterKnife.bind(this);
        // Registers for EventBus before any child screen can post its name or job result back
        // here.
        registerEventBus();
        // This is null when the screen was opened through start(Context), which selects the fetch
        // path below.
        dataBean = (ResumeBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // initView must run before setPersonInfoData, because setPersonInfoData reads
        // educationlist, which initView assigns.
        initView();
        if (dataBean != null) {
            setPersonInfoData(dataBean);
        } else {
            showPersonInfoData();
        }
    }

    /**
     * Fetches the resume while showing the loading page. bindUntilEvent(DESTROY) drops the
     * response if the activity has been destroyed. On error the page switches to a no-network view
     * whose button calls this method again.
     */
    private void showPersonInfoData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getResumeInfo()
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
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // AntiShake.check returns true for a rapid repeat click on the
                                // same id, so only a fresh click retries.
                                if (!AntiShake.check(v.getId())) {
                                    showPersonInfoData();
                                }
                            }
                        });
                    }

                    @Override
                    public void onNext(ResumeBean resumeBean) {
                        // A code of 1 marks success for every endpoint in this file; any other
                        // response leaves the rows as placeholders.
                        if (resumeBean != null && resumeBean.getCode() == 1 && resumeBean.getData() != null) {
                            ResumeBean.DataBean data = resumeBean.getData();
                            setPersonInfoData(data);
                        }
                    }
                });
    }

    /**
     * 有请求数据
     */
    private void setPersonInfoData(ResumeBean.DataBean data) {
        // Clearing selectName first stops the wantWorks loop below from adding duplicate entries
        // when this method runs again.
        selectName.clear();
        dataBean = data;
        birthDate = data.getBirthDate();
        education = data.getEducation();
        eexpectedSalary = data.getExpectedSalary();
        // Publishes the resume as application-wide state, and caches the name under SP_NAME, with
        // null stored as an empty string.
        BaseApplication.setResumeDataBean(dataBean);
        // worklabel is replaced only when extdata exists; otherwise the earlier map (at first an
        // empty HashMap) is kept.
        if (data.getExtdata() != null) worklabel = data.getExtdata().getWorklabel();
        int gender = data.getGander();
        gander = gender;
        // A null homeTown is turned into "" so that the TextUtils.isEmpty checks and saveUserInfo
        // see one empty form.
        homeTown = TextUtils.isEmpty(data.getHomeTown()) ? "" : data.getHomeTown();
        id = data.getId();
        jobState = data.getJobState();
        name = data.getName();
        skills = data.getSkills();
        wantWorks = data.getWantWorks();
        worked = data.getWorked();
        wx = data.getWx();
        SPUtil.put(mContext, "SP_NAME", TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        mTvPersonInfoName.setText(TextUtils.isEmpty(name) ? "点击输入" : name);
        mTvPersonInfoName.setTextColor(TextUtils.isEmpty(name) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        // 0 and 3 show the placeholder, 1 shows the first label, and any other value shows the
        // second label.
        mTvGender.setText((data.getGander() == 0 || data.getGander() == 3) ? "请选择性别" : data.getGander() == 1 ? "男" : "女");
        mTvGender.setTextColor((data.getGander() == 0 || data.getGander() == 3) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        // Resolves the city only if the JSON parse has already filled cityData; otherwise
        // MSG_LOAD_SUCCESS resolves it later from the homeTown set here.
        if (!TextUtils.isEmpty(homeTown)) {
            if (cityData != null && cityData.size() > 0) {
                int pid = -1;
                String cityName1 = "";
                String provinceName1 = "";
                for (int i = 0; i < cityData.size(); i++) {
                    int cityId = cityData.get(i).getId();
                    if (homeTown.equals(String.valueOf(cityId))) {
                        cityName1 = cityData.get(i).getName();
                        pid = cityData.get(i).getPid();
                        break;
                    }
                }

                for (int i = 0; i < cityData.size(); i++) {
                    if (pid == cityData.get(i).getId()) {
                        provinceName1 = cityData.get(i).getName();
                        KLog.a("province=" + provinceName1);
                        break;
                    }
                }
                city = !TextUtils.isEmpty(provinceName1) ? provinceName1 + " " + cityName1 : cityName1;
                KLog.a("city=" + city);
            }
        }
        mTvCity.setText(TextUtils.isEmpty(city) ? "点击选择" : city);
        mTvCity.setTextColor(TextUtils.isEmpty(city) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        mTvPersonDate.setText(TextUtils.isEmpty(data.getBirthDate()) ? "请选择出生年月日" : data.getBirthDate());
        mTvPersonDate.setTextColor(TextUtils.isEmpty(data.getBirthDate()) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        // Requires education to be a numeric code from 1 to 8. For example, "1" maps to index 0 of
        // educationlist.
        mTvEducation.setText((TextUtils.isEmpty(education)) ? "请选择" : educationlist.get(Integer.parseInt(education) - 1));
        mTvEducation.setTextColor(TextUtils.isEmpty(education) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        // Rebuilds selectName from wantWorks and shows only the first two labels, each followed by
        // a space. Example: "4;9;11" adds three pairs but displays the labels for 4 and 9. When
        // worklabel is null, nothing is added and the row shows its placeholder.
        StringBuilder sbResultName = new StringBuilder();
        if (worklabel == null) {
        } else if (!TextUtils.isEmpty(wantWorks)) {
            String[] want = wantWorks.split(";");
            AllCityBean cityBean;
            for (int i = 0; i < want.length; i++) {
                String str = want[i];
                int id = Integer.parseInt(str);
                cityBean = new AllCityBean(id, worklabel.get(id));
                selectName.add(cityBean);
                if (i < 2) {
                    sbResultName.append(worklabel.get(id) + " ");
                }
            }
        }
        mTvWork.setText(TextUtils.isEmpty(sbResultName) ? "请选择" : sbResultName);
        mTvWork.setTextColor(TextUtils.isEmpty(sbResultName) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
    }

    /**
     * Builds the birthday picker and starts the city parse. The message is handled on a later loop
     * pass, so educationlist is already set before any result can arrive.
     */
    private void initView() {
        initPicker();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        educationlist = Arrays.asList(edu);
    }

    /**
     * 子线程中解析省市区数据
     */
    private void initJsonData() {//解析数据
        // Runs on the worker thread. Entries with pid 0 become provinces in options1Items and all
        // others are treated as cities. options2Items.get(i) then collects the cities whose pid
        // equals the id of options1Items.get(i), keeping both lists aligned by index, as the
        // two-level picker needs. Finally it posts MSG_LOAD_SUCCESS.
        String JsonData = new GsonUtil().getJson(this, "velmelia_home_town.json");
        ProvinceCityBean provinceBeanList = new Gson().fromJson(JsonData, ProvinceCityBean.class);//Gson转化数据
        List<ProvinceCityBean.DataBean> provinceList = provinceBeanList.getData();
        List<ProvinceCityBean.DataBean> citys = new ArrayList<>();
        // cityData is emptied and refilled with every entry, provinces and cities together.
        cityData.clear();
        if (provinceList != null && provinceList.size() > 0) {
            cityData.addAll(provinceList);
            for (int i = 0; i < provinceList.size(); i++) {
                if (provinceList.get(i).getPid() == 0) {
                    options1Items.add(provinceList.get(i));
                } else {
                    citys.add(provinceList.get(i));
                }
            }

            // The pairing costs provinces × cities comparisons, and cities keep the order they had
            // in the JSON.
            for (int i = 0; i < options1Items.size(); i++) {
                List<ProvinceCityBean.DataBean> citysData = new ArrayList<>();
                for (int j = 0; j < citys.size(); j++) {
                    if (options1Items.get(i).getId() == citys.get(j).getPid())
                        citysData.add(citys.get(j));
                }
                options2Items.add(citysData);
            }
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array into JsonBean objects one element at a time. On any exception it returns
     * the objects parsed so far and sends MSG_LOAD_FAILED.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray dataJson = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < dataJson.length(); i++) {
                JsonBean data = gson.fromJson(dataJson.optJSONObject(i).toString(), JsonBean.class);
                detail.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * options1Items holds the provinces; options2Items is parallel to it, and entry i lists the
     * cities of province i.
     */
    private List<ProvinceCityBean.DataBean> options1Items = new ArrayList<>();
    private List<List<ProvinceCityBean.DataBean>> options2Items = new ArrayList<>();

    /**
     * The picker is rebuilt on every tap of the city row, so each time it uses the current lists.
     */
    private OptionsPickerView pvOptions;

    /**
     * 选城市
     *
     */
    private void showPickerView() {
        // The selected city's id wins over the province id when the province has cities. Example:
        // province 3 "A" with city 15 "B" gives homeTown "15" and text "A B". A province without
        // cities gives its own id and the text "A" followed by a space.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String tx1 = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getPickerViewText() : "";

                int provinceIndex = options1Items.size() > 0 ? options1Items.get(options1).getId() : -1;
                int cityIndex = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getId() : -1;
                int id1 = cityIndex != -1 ? cityIndex : provinceIndex;
                KLog.a("id=" + id1);
                homeTown = String.valueOf(id1);
                String text = tx + " " + tx1;
                // When the province and city names are the same, the name is shown once instead of
                // repeated.
                if (tx.equals(tx1)) {
                    text = tx;
                }
                mTvCity.setText(text);
                mTvCity.setTextColor(CommonUtils.getColor(R.color.black66));
                city = text;
                checkUpButtonStatus();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    @OnClick({R.id.mRlPersonName, R.id.mRlGender, R.id.mRlCity, R.id.mRlPersonBirthday, R.id.mRlEducation, R.id.mRlWork, R.id.mTvJump, R.id.mBtnStart})
    @Override
    public void onClick(View v) {
        // A rapid repeat click on the same view is ignored for every row and button.
        if (AntiShake.check(v.getId())) { //判断是否多次点击
            return;
        }
        switch (v.getId()) {
            case R.id.mRlPersonName:
                UpdateNickNameActivity.start(this, name, 4);
                break;
            case R.id.mRlGender:
                // The gender picker is rebuilt on each tap. Type 1 makes its selection write
                // gander = index + 1, so the first option gives 1 and the second gives 2.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("男");
                arrayList.add("女");
                initGenderPicker(arrayList, 1, "性别");
                // Avoids calling show again on a picker that is already open.
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
            case R.id.mRlCity:
                //判断本地地址数据是否加载完成
                if (isLoaded) {
                    showPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
                break;
            case R.id.mRlPersonBirthday:
                boolean navigationBar = ImmersionBar.hasNavigationBar(this);
                KLog.a("navigtaion,是否存在导航栏=" + navigationBar);
                KLog.a("navigtaion.高度=" + ImmersionBar.getNavigationBarHeight(this));
                if (navigationBar) {
                    int navigationBarHeight1 = ImmersionBar.getNavigationBarHeight(this);
                }
                // The birthday picker is built once in initPicker and reused.
                mBirthdayPickerView.show();
                break;
            case R.id.mRlEducation:
                // Reuses the same builder with type 5, so the selection is stored in education,
                // and the initial highlighted item is index 1.
                initGenderPicker(educationlist, 5, "学历");
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
            // Sends the current selection to ClassifyActivity with type 1. The result comes back
            // as an EventBus event handled in onEventMainThread, and only type 1 refreshes the
            // row.
            case R.id.mRlWork://选择想做的工作
                EventClassifyBean eventClassifyBean = new EventClassifyBean();
                eventClassifyBean.setSelectName(selectName);
                eventClassifyBean.setResultlabel(worklabel);
                eventClassifyBean.setResult(wantWorks);
                eventClassifyBean.setType(1);
                ClassifyActivity.start(mContext, eventClassifyBean);
                break;
            case R.id.mTvJump:
                String currentStringDay = MyDateUtils.getCurrentStringDay();
                KLog.a("date=" + currentStringDay);

                // Leaves without saving. onDestroy still records resumeTime and posts
                // GETRESUMEDATA with postEvent still 0.
                finish();
                break;
            case R.id.mBtnStart:
                KLog.a("name=" + name + ";homeTown=" + homeTown + ";gander=" + gander + ";birthDate=" + birthDate + ";education=" + education + ";wantWorks=" + wantWorks);
                // Saving requires all six fields, with gander exactly 1 or 2. The toast names the
                // first missing field in the order name, gender, city, birth date, education,
                // jobs.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(homeTown) ||
                        !(gander == 1 || gander == 2) || TextUtils.isEmpty(birthDate) || TextUtils.isEmpty(education) || TextUtils.isEmpty(wantWorks)) {
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请填写姓名");
                    } else if (gander == 0 || gander == 3) {
                        ToastUtils.showShort("请选择性别");
                    } else if (TextUtils.isEmpty(homeTown)) {
                        ToastUtils.showShort("请选择期望工作城市");
                    } else if (TextUtils.isEmpty(birthDate)) {
                        ToastUtils.showShort("请选择出生日期");
                    } else if (TextUtils.isEmpty(education)) {
                        ToastUtils.showShort("请选择学历");
                    } else if (TextUtils.isEmpty(wantWorks)) {
                        ToastUtils.showShort("请选择想做的工作");
                    }
                    return;
                }
                // Starts the save chain; the loading page stays up until a step fails or the
                // screen finishes.
                saveUserInfo();
                break;

        }
    }

    /**
     * Calendar months are zero-based. The range is therefore 1 January 1961 to 31 December 2005,
     * and the default is 1 June 1996 (month 5).
     */
    private void initPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1961, 0, 1);
        Calendar endDate = Calendar.getInstance();
        //正式的时间范围
        endDate.set(2005, 11, 31);

        //默认选中时间
        selectedDate.set(1996, 5, 1);

        // The custom layout's confirm button calls returnData, which fires onTimeSelect, and then
        // dismisses; cancel only dismisses. setType shows only the year, month and day columns,
        // and setDecorView attaches the picker inside mRlRoot.
        mBirthdayPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The string from MyDateUtils.getTime is stored as is, and that same string goes
                // to the resume, the user profile and the IM profile.
                birthDate = MyDateUtils.getTime(date);
                mTvPersonDate.setText(MyDateUtils.getTime(date));
                mTvPersonDate.setTextColor(CommonUtils.getColor(R.color.black66));
                checkUpButtonStatus();
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_timepicker, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSure = (TextView) v.findViewById(R.id.mTvDateSure);
                        TextView tvCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBirthdayPickerView.returnData();
                                mBirthdayPickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBirthdayPickerView.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .setDividerColor(CommonUtils.getColor(R.color.gray6E))
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(40, 0, -40, 0, 0, 0)//设置年|月|日文字的横向偏移量
                .setDecorView(mRlRoot)
                .build();
    }

    /**
     * Shared by gender and education: type 5 writes education and any other type writes gander.
     * The initial selection is index 1 for type 5, index 2 for type 6, and 0 otherwise. Each call
     * replaces mGenderOptions, and the confirm and cancel buttons act on that field, which is the
     * picker just built.
     */
    private void initGenderPicker(final List<String> arrayList, final int type, String title) {
        mGenderOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String s = arrayList.get(options1);
                if (type == 5) {
                    // Stores a 1-based code. For example, index 6 is stored as "7", which
                    // setPersonInfoData maps back to educationlist.get(6).
                    education = String.valueOf(options1 + 1);
                    mTvEducation.setText(s);
                    mTvEducation.setTextColor(CommonUtils.getColor(R.color.black66));
                } else {
                    gander = options1 + 1;
                    mTvGender.setText(s);
                    mTvGender.setTextColor(CommonUtils.getColor(R.color.black66));
                }
                // Each selection recolours the save button, so it reflects whether the form is now
                // complete.
                checkUpButtonStatus();
            }
        }).setSelectOptions(type == 5 ? 1 : type == 6 ? 2 : 0)
                .setLayoutRes(R.layout.dialog_person_common, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSure = (TextView) v.findViewById(R.id.mTvDateSure);
                        TextView mTvDateCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                        TextView mTvTitle = (TextView) v.findViewById(R.id.mTvTitle);
                        mTvTitle.setText(title);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mGenderOptions.returnData();
                                mGenderOptions.dismiss();
                            }
                        });
                        mTvDateCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        mGenderOptions.setPicker(arrayList);

    }

    /**
     * Turns a builder into a dialog-style time picker. The content is full width and placed at the
     * bottom, the window uses the slide animation, and the background is dimmed to 0.3.
     */
    private static TimePickerView getTimePickerView(TimePickerBuilder pvTime) {
        pvTime.isDialog(true);
        TimePickerView pvTimes = pvTime.build();
        Dialog mDialog = pvTimes.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTimes.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return pvTimes;
    }

    /**
     * First step of the save chain: posts all twelve resume fields, including the pass-through
     * ones. On success it marks the resume as present, caches the name, updates the local copy and
     * calls saveUserInfo1. On failure it hides loading and shows a toast.
     */
    private void saveUserInfo() {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();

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


        // Results are switched to the main thread by rxSchedulerHelper and dropped after DESTROY,
        // so the callbacks can touch views directly.
        apiService.saveResumeInfo(params.getBody())
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {

                    @Override
                    public void onCompleted() {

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
                        if (baseBean.getCode() == 1) {
                            // dataBean is non-null both when it was passed in and when the fetch
                            // succeeded. So postEvent is 1 whenever an earlier resume existed, and
                            // 2 for a resume created here.
                            postEvent = dataBean != null ? 1 : 2;
                            /** 标记有简历状态 */
                            SPUtil.put(mContext, "IS_RESUME_ENABLED", 1);
                            SPUtil.put(mContext, "SP_NAME", TextUtils.isEmpty(name) ? "" : name);
                            /** 更新简历数据到本地 */
                            saveResumeData();

                            saveUserInfo1();
                        } else {
                            mErrorPageView.hideLoading();
                            if (!TextUtils.isEmpty(baseBean.getMsg()))
                                ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Writes the current fields into dataBean, creating it for a new resume. It keeps any existing
     * extdata object and replaces only its worklabel, republishes the resume application-wide, and
     * posts it under this class's simple name for other subscribers.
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
        NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(Resume1Activity.class.getSimpleName(), dataBean);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 此刻简历更新的数据是想求的工作
     */
    private void sendWantWorksEvent() {
        EventClassifyBean eventClassifyBean = new EventClassifyBean();
        eventClassifyBean.setSelectName(selectName);
        eventClassifyBean.setResultlabel(worklabel);
        eventClassifyBean.setResult(wantWorks);
        eventClassifyBean.setType(5);
        NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(Resume1Activity.class.getSimpleName(), eventClassifyBean);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Second step: sends gander as sex, together with birthDate, to the user profile endpoint. On
     * success, postEvent 1 continues to setYXMsg; any other value hides loading and finishes.
     */
    private void saveUserInfo1() {
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();

        RequestParams params = new RequestParams();
        params.put("sex", gander);
        params.put("birthDate", birthDate);
        apiService.saveUserInfo(params.getBody())
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {

                    @Override
                    public void onCompleted() {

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
                        if (baseBean.getCode() == 1) {
                            if (postEvent == 1) {
                                setYXMsg();
                            } else {
                                mErrorPageView.hideLoading();
                                finish();
                            }
                        } else {
                            mErrorPageView.hideLoading();
                            if (!TextUtils.isEmpty(baseBean.getMsg()))
                                ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }

    private void setYXMsg() {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, name);
        // The IM profile gets gender 0 when the code is 0 or 3, and the code itself otherwise.
        fields.put(UserInfoFieldEnum.GENDER, (gander == 0 || gander == 3) ? 0 : gander);
        fields.put(UserInfoFieldEnum.BIRTHDAY, birthDate);
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        KLog.a("code=" + code);
                        // The screen finishes only for code 200 or 408. For any other code it
                        // stays open, with loading hidden, so the user can try again.
                        if (code == 200) {
                            KLog.a("成功");
                            finish();
                        } else if (code == 408) {
                            KLog.a("失败");
                            finish();
                        }
                        mErrorPageView.hideLoading();
                    }
                });
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Events are matched by the sender's class
     * simple name in event.ctrl.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {
        if (UpdateNickNameActivity.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof String[]) {
                String[] msg = (String[]) event.message;
                // msg[0] must be a numeric string. Only type 4, the value passed in
                // UpdateNickNameActivity.start above, is treated as this screen's name result;
                // msg[1] is the new name.
                if (Integer.parseInt(msg[0]) == 4) {
                    String s = msg[1];
                    mTvPersonInfoName.setText(TextUtils.isEmpty(s) ? "" : s);
                    mTvPersonInfoName.setTextColor(CommonUtils.getColor(R.color.black66));
                    name = TextUtils.isEmpty(s) ? "" : s;
                    checkUpButtonStatus();
                }
            }
        } else if (ClassifyActivity.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof EventClassifyBean) {
                EventClassifyBean o = (EventClassifyBean) event.message;
                String want = o.getResult();
                KLog.a("ClassifyActivity getWantWorks=" + want);
                List<AllCityBean> intentSelectName = o.getSelectName();
                KLog.a("ClassifyActivity getSelectName=" + intentSelectName);
                Map<Integer, String> resultlabel = o.getResultlabel();
                KLog.a("ClassifyActivity getWorklabel=" + resultlabel);
                // All three values are replaced from the event, even when its type is not 1, so a
                // later save uses them.
                selectName = intentSelectName;
                worklabel = resultlabel;
                wantWorks = want;
                if (o.getType() == 1) {
                    StringBuilder sbResultName = new StringBuilder();
                    if (worklabel == null) {
                    } else if (!TextUtils.isEmpty(wantWorks)) {
                        String[] split = wantWorks.split(";");
                        for (int i = 0; i < split.length; i++) {
                            String value = split[i];
                            int id = Integer.parseInt(value);
                            // Shows the first two labels, as setPersonInfoData does. selectName is
                            // not rebuilt here because it arrived with the event.
                            if (i < 2) {
                                sbResultName.append(worklabel.get(id) + " ");
                            }
                        }
                    }
                    mTvWork.setText(TextUtils.isEmpty(sbResultName) ? "请选择" : sbResultName);
                    mTvWork.setTextColor(TextUtils.isEmpty(sbResultName) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
                    checkUpButtonStatus();
                }
            }
        }
    }

    /**
     * Save result reported in onDestroy: 0 means not saved, 1 means an existing resume was
     * updated, and 2 means a new resume was created.
     */
    private int postEvent = 0;

    @Override
    protected void onDestroy() {
        // Records today's date under resumeTime and reports postEvent on GETRESUMEDATA for every
        // exit, including skip and back.
        SPUtil.put(mContext, "resumeTime", MyDateUtils.getCurrentStringDay());
        NetUtils.MessageEvent me = new NetUtils.MessageEvent("GETRESUMEDATA", postEvent);
        EventBus.getDefault().post(me);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            // Drops pending handler messages, so a queued MSG_LOAD_SUCCESS is not handled after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Uses the same six-field test as mBtnStart, but only changes the normal background colour.
     * The button stays clickable, and onClick does the actual blocking.
     */
    private void checkUpButtonStatus() {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(homeTown) ||
                !(gander == 1 || gander == 2) || TextUtils.isEmpty(birthDate) || TextUtils.isEmpty(education) || TextUtils.isEmpty(wantWorks)) {
            mBtnStart.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));
        } else {
            mBtnStart.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
        }

    }

}
