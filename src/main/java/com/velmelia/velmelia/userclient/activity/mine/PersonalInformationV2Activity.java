/*
 * Shows and edits the signed-in user's profile and resume on one screen. onCreate always fetches
 * personal info, and fetches the resume unless a resume bean arrives in the intent; both results
 * fill text views with either values or grey placeholders. A worker thread parses a bundled
 * province/city table and reports back through mHandler, which turns the numeric homeTown into
 * "province city". Edits come from pickers on this screen, or from other screens as EventBus
 * events in onEventMainThread, and all of them end in saveUserInfo, which updates views and posts
 * either one user field or the whole resume. A new avatar goes through TakePhoto crop, upload,
 * then an IM profile sync.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.syvevex.baselibrary.frame.takephoto.app.TakePhoto;
import com.syvevex.baselibrary.frame.takephoto.app.TakePhotoImpl;
import com.syvevex.baselibrary.frame.takephoto.model.InvokeParam;
import com.syvevex.baselibrary.frame.takephoto.model.TContextWrap;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.frame.takephoto.permission.InvokeListener;
import com.syvevex.baselibrary.frame.takephoto.permission.PermissionManager;
import com.syvevex.baselibrary.frame.takephoto.permission.TakePhotoInvocationHandler;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.GsonUtil;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.RegexUtils;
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
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.SelectCityActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddIdentityMessageActivity;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.EventClassifyBean;
import com.velmelia.velmelia.userclient.entity.JsonBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.userclient.entity.ResumeBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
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

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 个人信息
 *
 */
public class PersonalInformationV2Activity extends BaseActivity implements
        TakePhoto.TakeResultListener, InvokeListener ,View.OnClickListener{
    /**
     * ButterKnife fills every bound view in onCreate right after setContentView, so none of them
     * may be touched before that call.
     */
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.mIvCirclePerson)
    RImageView mIvCirclePerson;
    @BindView(R.id.mTvNickName)
    TextView mTvNickName;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mTvJobStatus)
    TextView mTvJobStatus;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvGender)
    TextView mTvGender;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvPersonDate)
    TextView mTvPersonDate;
    @BindView(R.id.mTvBirthplace)
    TextView mTvBirthplace;
    @BindView(R.id.mTvVX)
    TextView mTvVX;
    @BindView(R.id.mTvEducation)
    TextView mTvEducation;
    @BindView(R.id.mTvWork)
    TextView mTvWork;
    @BindView(R.id.mTvLastWork)
    TextView mTvLastWork;
    @BindView(R.id.mTvProfessional)
    TextView mTvProfessional;
    @BindView(R.id.mTvSalary)
    TextView mTvSalary;
    @BindView(R.id.mIvCity)
    ImageView mIvCity;
    @BindView(R.id.mIvGender)
    ImageView mIvGender;
    @BindView(R.id.mIvName)
    ImageView mIvName;
    @BindView(R.id.mIvPerson1)
    ImageView mIvPerson1;
    @BindView(R.id.mIvPerson2)
    ImageView mIvPerson2;
    @BindView(R.id.mIvPerson3)
    ImageView mIvPerson3;
    /**
     * Root layout passed to both pickers as their decor view, so the pickers attach inside this
     * layout.
     */
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mRlPersonHead)
    RelativeLayout mRlPersonHead;
    @BindView(R.id.mRlPersonBirthday)
    RelativeLayout mRlPersonBirthday;
    @BindView(R.id.mRlGender)
    RelativeLayout mRlGender;
    @BindView(R.id.mRlPersonName)
    RelativeLayout mRlPersonName;
    @BindView(R.id.mTvPersonInfoName)
    TextView mTvPersonInfoName;
    @BindView(R.id.mRlPhone)
    RelativeLayout mRlPhone;
    @BindView(R.id.mRlBirthplace)
    RelativeLayout mRlBirthplace;
    /**
     * Shared overlay that every network call in this screen toggles between loading, hidden and a
     * no-network page with a retry button.
     */
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlName)
    RelativeLayout mRlName;
    @BindView(R.id.mRlCity)
    RelativeLayout mRlCity;
    /**
     * 意向城市
     */
    private String curCity = "";
    /**
     * 籍贯城市
     */
    private String birthplace = "";
    /**
     * Resume record id, read from the resume and overwritten by the integer in each successful
     * save response; it is sent back with every full resume save.
     */
    private int id;
    private String name;
    private String nickName;
    private String wx;
    /**
     * One-based index, as a string, into mJobStatuslist; for example "3" shows mJobStatus[2].
     * Empty means nothing chosen yet.
     */
    private String jobState;
    /**
     * 1 and 2 pick the two built-in default avatars when no head URL exists; any other value,
     * including the starting 3, loads an empty default head.
     */
    private int gander = 3;
    private String birthDate;
    /**
     * Id, as a string, of an entry in cityData; birthplace is the readable name derived from it.
     */
    private String homeTown;
    /**
     * One-based index, as a string, into educationlist; "7" shows edu[6], "本科". setResumeData
     * parses it, so it must be empty or a number from 1 to 8.
     */
    private String education;
    /**
     * One-based index, as a string, into mSalarylist, from "1" to "5"; "5" shows "10000以上".
     */
    private String eexpectedSalary;
    /**
     * Ids separated by ';' (for example "4;7;9"); each one is a key of worklabel, and worked uses
     * the same format and map.
     */
    private String wantWorks;
    private String worked;
    /**
     * Ids separated by ';', keyed into skillsLabel rather than worklabel.
     */
    private String skills;
    /**
     * 1 means real-name verification is done; read from AppUtils in onCreate and set to 1 when the
     * verification screen reports back.
     */
    private int loginisReal;

    /**
     * Current (id, label) picks for wanted jobs, last job and skills, handed to the selection
     * screens inside an EventClassifyBean and replaced when those screens post their result.
     */
    private List<AllCityBean> selectName1 = new ArrayList<>();
    private List<AllCityBean> selectName2 = new ArrayList<>();
    private List<AllCityBean> selectName3 = new ArrayList<>();
    /**
     * Label lookup by id, shared by the wanted-job and last-job fields; a ClassifyActivity result
     * of type 1 or 2 replaces it.
     */
    private Map<Integer, String> worklabel = new HashMap<>();
    private Map<Integer, String> skillsLabel = new HashMap<>();
    /**
     * Order matters: a picker index i is stored as i + 1 and read back as list.get(value - 1), so
     * reordering these arrays changes what saved values mean.
     */
    private String[] edu = {"初中以下", "初中", "职高", "高中", "中专", "大专", "本科", "硕士"};
    private String[] salary = {"2000-4000", "4000-6000", "6000-8000", "8000-10000", "10000以上"};
    private String[] mJobStatus = {"想尽快找到工作", "考虑换工作", "暂时不找工作"};
    /**
     * Built in initView with Arrays.asList, which gives fixed-size lists backed by the arrays;
     * setResumeData indexes them, so initView must run first.
     */
    private List<String> educationlist;
    private List<String> mSalarylist;
    private List<String> mJobStatuslist;
    /**
     * Built once in initPicker and reused every time the birthday row is tapped.
     */
    private TimePickerView mBirthdayPickerView;
    private OptionsPickerView pvOptions;

    /**
     * Rebuilt by initGenderPicker on each tap, shared by the gender, job status, education and
     * salary rows; the type captured in each build decides which field a selection updates.
     */
    private OptionsPickerView<String> mGenderOptions;
    /**
     * 籍贯选择的省、市数据
     */
    private List<ProvinceCityBean.DataBean> options1Items = new ArrayList<>();
    /**
     * Runs in step with options1Items: entry i holds every city whose pid equals
     * options1Items.get(i).getId(), which the two-level picker needs index for index.
     */
    private List<List<ProvinceCityBean.DataBean>> options2Items = new ArrayList<>();
    /**
     * Message codes for mHandler: start the parse, parse finished, parse failed (no action taken),
     * and reload personal info.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private static final int MSG_REFRESH = 0x0004;
    /**
     * Set to true once a parse succeeds; the birthplace row shows the picker only when it is true.
     * Being static, it is shared by every instance in the process.
     */
    private static boolean isLoaded = false;
    /**
     * Parse thread; it is created only while null, so repeated MSG_LOAD_DATA messages start at
     * most one parse per activity instance.
     */
    private Thread thread;
    /**
     * Handler built with no Looper argument, so it binds to the thread creating the activity, the
     * main thread; initJsonData runs on the worker and sends MSG_LOAD_SUCCESS here so that views
     * are only touched on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                // Resolves homeTown to names here as well as in setResumeData, because the resume
                // can arrive before or after the parse; setResumeData resolves only when cityData
                // is already filled.
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    if (!TextUtils.isEmpty(homeTown)) {
                        // Two passes: find the entry whose id equals homeTown and remember its
                        // name and pid, then find the entry whose id is that pid. Example:
                        // homeTown "12", entry 12 named "B" with pid 3, and entry 3 named "A" give
                        // "A B".
                        int id1 = -1;
                        String city = "";
                        for (int i = 0; i < cityData.size(); i++) {
                            int id = cityData.get(i).getId();
                            if (homeTown.equals(String.valueOf(id))) {
                                city = cityData.get(i).getName();
                                id1 = cityData.get(i).getPid();
                                break;
                            }
                        }
                        String province = "";
                        for (int i = 0; i < cityData.size(); i++) {
                            if (id1 == cityData.get(i).getId()) {
                                province = cityData.get(i).getName();
                                KLog.a("province=" + province);
                                break;
                            }
                        }
                        // With no parent entry found, or no match at all (id1 stays -1), province
                        // is empty and birthplace is just the city name, which may be empty too.
                        if (!TextUtils.isEmpty(province)) {
                            birthplace = province + " " + city;
                        }else {
                            birthplace = city;
                        }

                        KLog.a("city=" + birthplace);
                    }
                    // An empty birthplace shows the "点击选择" prompt in grey; otherwise the name
                    // shows in the normal dark text colour.
                    mTvBirthplace.setText(TextUtils.isEmpty(birthplace) ? "点击选择" : birthplace);
                    mTvBirthplace.setTextColor(TextUtils.isEmpty(birthplace) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
                    break;
                case MSG_LOAD_FAILED:
                    break;

                // Re-requests personal info, which redraws the avatar, nickname, city, birthday,
                // phone, gender and real-name rows.
                case MSG_REFRESH:
                    showPersonInfoData();
                    break;
            }
        }
    };
    /**
     * Flat copy of every entry in the bundled table, used for id-to-name lookup. initJsonData
     * writes it on the worker thread, and it is read on the main thread.
     */
    private List<ProvinceCityBean.DataBean> cityData = new ArrayList<>();
    private Dialog chosePicDialog;
    private View dialogView;
    /**
     * invoke() stores the pending call here when a permission check returns WAIT;
     * onRequestPermissionsResult hands it back to PermissionManager.
     */
    protected InvokeParam invokeParam;// TakePhoto 权限申请时待执行的调用
    protected TakePhoto takePhoto;
    /**
     * Resume passed in by the caller; when present, the resume request in onCreate is skipped.
     */
    private ResumeBean.DataBean resumBean;
    /**
     * Becomes 1 after any successful save; onDestroy then posts a "_work" reload event so other
     * screens can refresh.
     */
    private int reresh = 0;
    /**
     * Intent extra; 1 scrolls the form to the bottom and highlights the birthplace row in red
     * until a birthplace is picked.
     */
    private int type;
    /**
     * Latest avatar URL from the server or an upload; when it is non-empty it takes priority over
     * the gender-based default avatars.
     */
    private String headUrl = "";

    /**
     * Opens the screen with type 0 and no resume, so both the personal info and the resume are
     * fetched.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInformationV2Activity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with a type extra; 1 focuses the birthplace row as set up in initView.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PersonalInformationV2Activity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with a resume already in hand; the bean goes in as a Serializable extra and
     * is read back with getSerializableExtra.
     */
    public static void start(Context context, ResumeBean.DataBean dataBean) {
        Intent intent = new Intent(context, PersonalInformationV2Activity.class);
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }

    /**
     * Order matters: views must be bound before initView, and initView must build the option lists
     * before setResumeData indexes them. Personal info is always fetched, while the resume comes
     * from the intent when present and otherwise from the network. onEventMainThread only gets
     * events while this activity is registered; onDestroy unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information_v2);
        ButterKnife.bind(this);
        registerEventBus();
        type = getIntent().getIntExtra("type", 0);
        loginisReal = AppUtils.getRealName(mContext);
        resumBean = (ResumeBean.DataBean) getIntent().getSerializableExtra("dataBean");
        initView();
        showPersonInfoData();
        if (resumBean == null) {
            showResumeData();
        } else {
            setResumeData(resumBean);
        }
    }

    @Override
    protected void initImmersionBar() {
        // Applies the shared immersive status-bar style through ImmersionBarUtil.
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 个人简历
     */
    private void showResumeData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getResumeInfo().compose(this.<ResumeBean>bindUntilEvent(ActivityEvent.DESTROY))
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
                                // A click that AntiShake.check flags as repeated is dropped, so
                                // one quick double tap does not start two retries.
                                if (AntiShake.check(view.getId())) {
                                    return;
                                }
                                showResumeData();
                            }
                        });
                    }

                    @Override
                    public void onNext(ResumeBean resumeBean) {
                        if (resumeBean != null && resumeBean.getCode() == 1 && resumeBean.getData() != null) {
                            mErrorPageView.hideLoading();
                            setResumeData(resumeBean.getData());
                        }
                    }
                });
    }

    /**
     * Copies the resume into the fields, stores wx and name in SPUtil, and redraws every resume
     * row. jobState, education and eexpectedSalary must be empty or numeric strings within their
     * list's range, and the id strings must be integers, because all are parsed with
     * Integer.parseInt.
     */
    private void setResumeData(ResumeBean.DataBean data) {
        birthDate = data.getBirthDate();
        education = data.getEducation();
        eexpectedSalary = data.getExpectedSalary();
        // Without extdata the label maps keep their previous contents, so the id lists below are
        // looked up in whatever maps are already held.
        if (data.getExtdata() != null) {
            worklabel = data.getExtdata().getWorklabel();
            skillsLabel = data.getExtdata().getSkills();
        }
        gander = data.getGander();
        homeTown = data.getHomeTown();
        id = data.getId();
        jobState = data.getJobState();
        name = data.getName();
        skills = data.getSkills();
        wantWorks = data.getWantWorks();
        worked = data.getWorked();
        wx = data.getWx();
        SPUtil.put(mContext, "wxnum",TextUtils.isEmpty(wx)?"":wx);
        SPUtil.put(mContext, "SP_NAME",TextUtils.isEmpty(name)?"":name);

        // Personal info and resume load at the same time, so whichever finishes last sets the
        // avatar: an uploaded or fetched head URL wins, otherwise the gender picks a default.
        if (!TextUtils.isEmpty(headUrl)) {
            GlideUtils.loadDefaultHead(this, headUrl, mIvCirclePerson);
        } else {
            if (gander == 1) {
                GlideUtils.loadDefaultHead(mContext, R.mipmap.icon_nan, mIvCirclePerson);
            } else if (gander == 2) {
                GlideUtils.loadDefaultHead(mContext, R.mipmap.icon_nv, mIvCirclePerson);
            } else {
                GlideUtils.loadDefaultHead(mContext, "", mIvCirclePerson);
            }
        }
        mTvPersonInfoName.setText(TextUtils.isEmpty(name) ? "点击输入" : name);
        mTvPersonInfoName.setTextColor(TextUtils.isEmpty(name) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        /*籍贯*/
        if (!TextUtils.isEmpty(homeTown) && cityData != null) {
            if (cityData.size() > 0) {
                int id1 = -1;
                String city = "";
                for (int i = 0; i < cityData.size(); i++) {
                    int id = cityData.get(i).getId();
                    if (homeTown.equals(String.valueOf(id))) {
                        city = cityData.get(i).getName();
                        id1 = cityData.get(i).getPid();
                        break;
                    }
                }
                String province = "";
                for (int i = 0; i < cityData.size(); i++) {
                    if (id1 == cityData.get(i).getId()) {
                        province = cityData.get(i).getName();
                        KLog.a("province=" + province);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(province)) {
                    birthplace = province + " " + city;
                }else {
                    birthplace = city;
                }
                KLog.a("Birthplace=" + birthplace);
            }

        }
        mTvBirthplace.setText(TextUtils.isEmpty(birthplace) ? "点击选择" : birthplace);
        mTvBirthplace.setTextColor(TextUtils.isEmpty(birthplace) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        mTvVX.setText(TextUtils.isEmpty(wx) ? "请输入" : wx);
        mTvVX.setTextColor(TextUtils.isEmpty(wx) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        /*求职状态*/
        String workState = TextUtils.isEmpty(jobState) ? "0" : jobState;
        // Example: jobState "2" gives mJobStatuslist.get(1), "考虑换工作"; empty becomes "0", which is
        // not above zero, so "请选择" shows.
        mTvJobStatus.setText(Integer.parseInt(workState) > 0 ? mJobStatuslist.get(Integer.parseInt(workState) - 1) : "请选择");
        mTvJobStatus.setTextColor(TextUtils.isEmpty(jobState) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        /*学历*/
        mTvEducation.setText(TextUtils.isEmpty(education) ? "请选择" : educationlist.get(Integer.parseInt(education) - 1));
        mTvEducation.setTextColor(TextUtils.isEmpty(education) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        /*1、意向岗位*/
        StringBuilder builder = new StringBuilder();
        if (worklabel != null && !TextUtils.isEmpty(wantWorks)) {
            String[] split = wantWorks.split(";");
            for (int i = 0; i < split.length; i++) {
                int a = Integer.parseInt(split[i]);
                String label = worklabel.get(a);
                if (i < 2) {
                    builder.append(label + " ");
                }
                selectName1.add(new AllCityBean(a, label));
            }
        }
        mTvWork.setText(TextUtils.isEmpty(builder) ? "请选择" : builder);
        mTvWork.setTextColor(TextUtils.isEmpty(builder) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        /*2、上一份工作*/
        StringBuilder builder2 = new StringBuilder();
        if (worklabel != null && !TextUtils.isEmpty(worked)) {
            String[] split = worked.split(";");
            for (int i = 0; i < split.length; i++) {
                int a = Integer.parseInt(split[i]);
                String label = worklabel.get(a);
                if (i < 2) {
                    builder2.append(label + " ");
                }
                selectName2.add(new AllCityBean(a, label));
            }
        }
        mTvLastWork.setText(TextUtils.isEmpty(builder2) ? "请选择" : builder2);
        mTvLastWork.setTextColor(TextUtils.isEmpty(builder2) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        /*3、我的专业技能*/
        StringBuilder builder3 = new StringBuilder();
        if (skillsLabel != null && !TextUtils.isEmpty(skills)) {
            String[] split = skills.split(";");
            for (int i = 0; i < split.length; i++) {
                int a = Integer.parseInt(split[i]);
                String label = skillsLabel.get(a);
                if (i < 2) {
                    builder3.append(label + " ");
                }
                selectName3.add(new AllCityBean(a, label));
            }
        }
        mTvProfessional.setText(TextUtils.isEmpty(builder3) ? "请选择" : builder3);
        mTvProfessional.setTextColor(TextUtils.isEmpty(builder3) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        /*期望薪资*/
        mTvSalary.setText(TextUtils.isEmpty(eexpectedSalary) ? "请选择" : mSalarylist.get(Integer.parseInt(eexpectedSalary) - 1));
        mTvSalary.setTextColor(TextUtils.isEmpty(eexpectedSalary) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
    }

    /**
     * 获取个人信息
     */
    private void showPersonInfoData() {
        // Same request pattern as showResumeData: the request is bound to DESTROY, a failure shows
        // the no-network page whose retry calls this method again, and only code 1 with non-null
        // data is applied.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getPersonInfo().compose(this.<PersonInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<PersonInfoBean>rxSchedulerHelper())
                .subscribe(new Observer<PersonInfoBean>() {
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
                                showPersonInfoData();
                            }
                        });
                    }

                    @Override
                    public void onNext(PersonInfoBean personInfoBean) {
                        if (personInfoBean != null && personInfoBean.getCode() == 1 && personInfoBean.getData() != null) {
                            setPersonInfoData(personInfoBean.getData());
                        }
                    }
                });
    }

    /**
     * Stores partnerLevel and a non-empty avatar URL in SPUtil, then fills the avatar, nickname,
     * intended city, birthday, phone, gender and real-name rows.
     */
    private void setPersonInfoData(PersonInfoBean.DataBean data) {
        SPUtil.put(this, "partnerLevel", TextUtils.isEmpty(data.getPartnerLevel()) ? "" : data.getPartnerLevel());
        String headImg = data.getHeadimgurl();
        if (!TextUtils.isEmpty(headImg)) {
            SPUtil.put(this, "HeadImgUrl", headImg);
        }
        // Copied even when empty, so later avatar choices in this screen fall back to the gender
        // defaults.
        headUrl = headImg;
        KLog.a("headImg=" + headImg);
        if (!TextUtils.isEmpty(headImg)) {
            GlideUtils.loadDefaultHead(this, headImg, mIvCirclePerson);
        } else {
            // If the resume has not arrived yet, gander is still 3 here and the empty default head
            // loads; setResumeData redraws it later.
            if (gander == 1) {
                GlideUtils.loadDefaultHead(mContext, R.mipmap.icon_nan, mIvCirclePerson);
            } else if (gander == 2) {
                GlideUtils.loadDefaultHead(mContext, R.mipmap.icon_nv, mIvCirclePerson);
            } else {
                GlideUtils.loadDefaultHead(mContext, "", mIvCirclePerson);
            }
        }
        nickName = data.getNickname();
        mTvNickName.setText(TextUtils.isEmpty(nickName) ? "点击输入" : nickName);
        mTvNickName.setTextColor(TextUtils.isEmpty(nickName) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        curCity = data.getCity();
        mTvCity.setText(TextUtils.isEmpty(data.getCity()) ? "点击选择" : curCity);
        mTvCity.setTextColor(TextUtils.isEmpty(curCity) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        mTvPersonDate.setText(TextUtils.isEmpty(data.getBirthDate()) ? "请选择出生年月日" : data.getBirthDate());
        mTvPersonDate.setTextColor(TextUtils.isEmpty(data.getBirthDate()) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        // The raw number passes through RegexUtils.returnPhone before display; an empty number
        // shows nothing.
        mTvPhone.setText(TextUtils.isEmpty(data.getPhoneNum()) ? "" : RegexUtils.returnPhone(data.getPhoneNum()));

        // Sex 0 or 3 shows the "请选择性别" prompt in grey, 1 shows "男", and any other value shows "女".
        mTvGender.setText(data.getSex() == 3 || data.getSex() == 0 ? "请选择性别" : data.getSex() == 1 ? "男" : "女");
        mTvGender.setTextColor(data.getSex() == 3 || data.getSex() == 0 ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        // Unverified users (AppUtils.getRealName not 1) see "去认证" in yellow with the arrow icon
        // visible; verified users see the real name with the icon hidden.
        mTvName.setText(AppUtils.getRealName(mContext) != 1 ? "去认证" : TextUtils.isEmpty(data.getRealName()) ? "" : data.getRealName());
        mTvName.setTextColor(AppUtils.getRealName(mContext) != 1 ? CommonUtils.getColor(R.color.yellow400)
                : CommonUtils.getColor(R.color.black66));
        mIvName.setVisibility(AppUtils.getRealName(mContext) != 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initView() {
        // The birthday picker is built first, then the parse message is queued; the handler runs
        // it after onCreate returns, so the parse starts off the main thread.
        mToolBar.setLeftFinish(this);
        mToolBar.setTitleTextViewColor(CommonUtils.getColor(R.color.black22));
        initPicker();
        // 先加载数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // These lists must exist before setResumeData, which onCreate calls after this method.
        educationlist = Arrays.asList(edu);
        mSalarylist = Arrays.asList(salary);
        mJobStatuslist = Arrays.asList(mJobStatus);
        if (type == 1) {//籍贯
            // Posting waits until the ScrollView has been laid out, so fullScroll can reach the
            // real bottom where the birthplace row is.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            mRlBirthplace.setBackgroundColor(CommonUtils.getColor(R.color.redD4));
        }
    }

    /*******************************修改城市******************************************************************************/
    private void initJsonData() {  //解析全国地址
        //动态解析城市编码表
        GsonUtil gsonUtil = new GsonUtil();
        // Runs on the worker thread started by mHandler. GsonUtil.getJson reads the bundled table
        // and Gson maps it to ProvinceCityBean. Entries with pid 0 become provinces and all others
        // are grouped under the province whose id equals their pid; for example an entry with pid
        // 3 goes into the list for province id 3.
        String provinceCityJson = gsonUtil.getJson(this, "velmelia_home_town.json");
        ProvinceCityBean data = new Gson().fromJson(provinceCityJson, ProvinceCityBean.class);
        List<ProvinceCityBean.DataBean> list = data.getData();
        List<ProvinceCityBean.DataBean> list2 = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // 清空cityData数据,解决重复添加
            cityData.clear();
            // cityData is cleared before it is refilled, so a second parse does not repeat entries
            // in the lookup table.
            cityData.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPid() == 0) {
                    options1Items.add(list.get(i));
                } else {
                    list2.add(list.get(i));
                }
            }
            // Nested scan over provinces and non-province entries; each province gets a list even
            // when it is empty, so options2Items.get(i) exists for every i.
            for (int i = 0; i < options1Items.size(); i++) {
                ArrayList<ProvinceCityBean.DataBean> allCityBeanCityList = new ArrayList<>();
                for (int c = 0; c < list2.size(); c++) {
                    //遍历该省的城市
                    if (options1Items.get(i).getId() == list2.get(c).getPid()) {
                        allCityBeanCityList.add(list2.get(c));
                    }
                }
                options2Items.add(allCityBeanCityList);
            }
        }
        // Sent even when the table is empty, so the UI still leaves the loading path and isLoaded
        // becomes true.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array string into JsonBean objects one element at a time with Gson; any
     * exception stops the loop and the beans parsed so far are returned.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Builds a new two-level province/city picker on each call from options1Items and
     * options2Items.
     */
    private void showPickerView() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                String province = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                // A province with no cities gives an empty city name and an id of -1, so the
                // province itself is chosen.
                String city = (options2Items.size() > 0

                        && options2Items.get(options1).size() > 0)

                        ? options2Items.get(options1).get(options2).getPickerViewText()

                        : "";
                int i = options1Items.size() > 0 ? options1Items.get(options1).getId() : -1;
                int a = (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) ?
                        options2Items.get(options1).get(options2).getId() : -1;
                // Example: picking a province with id 3 that has no cities gives a = -1, so
                // homeTown becomes "3".
                KLog.a("id=" + (a == -1 ? i : a));

                // When the province and city names are equal only one is shown; otherwise they are
                // joined with a space, the same format the handler builds.
                String sb = (province.equals(city) ? province : province + " " + city);

                birthplace = sb;
                homeTown = String.valueOf((a == -1 ? i : a));
                mTvBirthplace.setText(sb);
                mTvBirthplace.setTextColor(TextUtils.isEmpty(birthplace) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
                // Clears the red highlight that type 1 applied in initView.
                mRlBirthplace.setBackgroundColor(CommonUtils.getColor(R.color.white));
                // Type 0 sends the whole resume, which now carries the new homeTown.
                saveUserInfo(0, sb, -1);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * One click handler for every row, wired by ButterKnife. UpdateNickNameActivity is opened with
     * mode 1 for nickname, 4 for name and 2 for wx, and the edited value comes back as an event
     * whose first element is that same mode.
     */
    @OnClick({R.id.mRlPersonHead, R.id.mRlPersonName, R.id.mRlPersonBirthday, R.id.mRlGender,
            R.id.mRlBirthplace, R.id.mRlName, R.id.mRlVX, R.id.mRlCity, R.id.mRlNickName,
            R.id.mRlJobStatus, R.id.mRlEducation, R.id.mRlWork, R.id.mRlLastWork, R.id.mRlProfessional,
            R.id.mRlSalary})
    @Override
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mRlPersonHead:
                showPicDialog();
                break;
            case R.id.mRlNickName:
                UpdateNickNameActivity.start(this, nickName, 1);
                break;
            case R.id.mRlPersonName:
                UpdateNickNameActivity.start(this, name, 4);
                break;
            case R.id.mRlVX:
                UpdateNickNameActivity.start(this, wx, 2);
                break;
            case R.id.mRlCity://意向城市
                SelectCityActivity.start(mContext, "", 1);
                break;
            case R.id.mRlPersonBirthday:
                // Only checks and logs whether a navigation bar exists and how tall it is before
                // the birthday picker opens.
                boolean navigationVisiable = ImmersionBar.hasNavigationBar(PersonalInformationV2Activity.this);
                KLog.a("navigtaion,是否存在导航栏="+ navigationVisiable);
                KLog.a("navigtaion.高度="+ ImmersionBar.getNavigationBarHeight(PersonalInformationV2Activity.this));
                if (navigationVisiable){
                    int navigationHeight = ImmersionBar.getNavigationBarHeight(PersonalInformationV2Activity.this);
                }
                mBirthdayPickerView.show();
                break;
            case R.id.mRlGender://性别
                // Order matters: index 0 "男" becomes gander 1 and index 1 "女" becomes 2 in the
                // picker listener.
                List<String> genderList = new ArrayList<>();
                genderList.add("男");
                genderList.add("女");
                initGenderPicker(genderList, 1, "性别");
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;

            case R.id.mRlBirthplace://籍贯
                // Before the parse finishes, a tap only re-sends MSG_LOAD_DATA; because thread is
                // already set, no second parse starts, and the user taps again once loading is
                // done.
                if (isLoaded) {
                    showPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
                break;
            case R.id.mRlName:
                // Verified users get a toast instead of the identity screen.
                if (loginisReal == 1) {
                    ToastUtils.showShort("已实名");
                    return;
                }
                AddIdentityMessageActivity.start(mContext, 1);
                break;
            /*****************************************************************************/
            case R.id.mRlJobStatus://求职状态
                initGenderPicker(mJobStatuslist, 4, "求职状态");
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
            case R.id.mRlEducation://学历选择
                initGenderPicker(educationlist, 5, "学历");
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
            case R.id.mRlWork://意向岗位选择
                // The bean carries the current picks, the label map and the id string; type 1
                // tells the result handler to update wantWorks, and type 2 below to update worked.
                EventClassifyBean bean = new EventClassifyBean();
                bean.setSelectName(selectName1);
                bean.setResultlabel(worklabel);
                bean.setResult(wantWorks);
                bean.setType(1);
                ClassifyActivity.start(mContext, bean);
                break;
            case R.id.mRlLastWork://上份工作选择
                EventClassifyBean bean1 = new EventClassifyBean();
                bean1.setSelectName(selectName2);
                bean1.setResultlabel(worklabel);
                bean1.setResult(worked);
                bean1.setType(2);
                ClassifyActivity.start(mContext, bean1);
                break;
            case R.id.mRlProfessional://专业技能选择
                // Skills go to SkillActivity with type 3, and its result is handled in a separate
                // branch of onEventMainThread.
                EventClassifyBean bean2 = new EventClassifyBean();
                bean2.setSelectName(selectName3);
                bean2.setResultlabel(skillsLabel);
                bean2.setResult(skills);
                bean2.setType(3);
                SkillActivity.start(mContext, bean2);
                break;
            case R.id.mRlSalary://期望薪资
                initGenderPicker(mSalarylist, 6, "期望薪资");
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
        }
    }

    /**
     * 出生日期选择器
     */
    private void initPicker() {

        // Calendar months start at zero: the range is 1961-01-01 to 2005-12-31 and the wheel
        // starts on 1996-06-01, whatever the stored birthday is.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();//设置最小时间类创建

        startDate.set(1961, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2005, 11, 31);

        selectedDate.set(1996, 5, 1);
        mBirthdayPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view1) {
                // The date is formatted by MyDateUtils.getTime and saved as a birthDate-only
                // update (type 2).
                String sb = MyDateUtils.getTime(date);

                saveUserInfo(2, sb, -1);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_timepicker, (View v) -> {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.mTvDateSure);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                    tvSubmit.setOnClickListener(v1 -> {
                        mBirthdayPickerView.returnData();
                        mBirthdayPickerView.dismiss();
                    });
                    ivCancel.setOnClickListener(view12 -> mBirthdayPickerView.dismiss());
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .setDividerColor(CommonUtils.getColor(R.color.gray6E))
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .setDecorView(mRlRoot)
                .build();
    }

    /**
     * 1=性别
     * 4=求职状态
     * 5=学历
     * 6=期望薪资
     *
     * @param list
     * @param type
     * @param title
     */
    private void initGenderPicker(List<String> list, int type, String title) {
        // Rebuilt on each call so the listener captures this call's list and type. Each case
        // stores the picked index plus one; for example education index 6 stores "7" ("本科").
        // Gender saves only the sex field (type 1), while the others save the whole resume (type
        // 0).
        mGenderOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                String content = list.get(options1);
                switch (type) {
                    case 5:
                        //学历
                        education = String.valueOf(options1 + 1);
                        mTvEducation.setText(content);
                        mTvEducation.setTextColor(CommonUtils.getColor(R.color.black66));
                        saveUserInfo(0, content, -1);
                        break;
                    case 1:
                        //性别
                        gander = options1 + 1;
                        if (!TextUtils.isEmpty(headUrl)) {
                            GlideUtils.loadDefaultHead(mContext, headUrl, mIvCirclePerson);
                        } else {
                            if (gander == 1) {
                                GlideUtils.loadDefaultHead(mContext, R.mipmap.icon_nan, mIvCirclePerson);
                            } else if (gander == 2) {
                                GlideUtils.loadDefaultHead(mContext, R.mipmap.icon_nv, mIvCirclePerson);
                            } else {
                                GlideUtils.loadDefaultHead(mContext, "", mIvCirclePerson);
                            }
                        }
                        saveUserInfo(1, content, options1);
                        break;
                    case 6:
                        //期望薪资
                        eexpectedSalary = String.valueOf(options1 + 1);
                        mTvSalary.setText(content);
                        mTvSalary.setTextColor(CommonUtils.getColor(R.color.black66));
                        saveUserInfo(0, content, -1);
                        break;

                    case 4:
                        //求职状态
                        jobState = String.valueOf(options1 + 1);
                        mTvJobStatus.setText(content);
                        mTvJobStatus.setTextColor(CommonUtils.getColor(R.color.black66));
                        saveUserInfo(0, content, -1);
                        break;
                }
            }
        })
                .setSelectOptions(type == 5 ? 1 : type == 6 ? 2 : 0)
                .setLayoutRes(R.layout.dialog_person_common, (View v) -> {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.mTvDateSure);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                    final TextView mTvTitle = (TextView) v.findViewById(R.id.mTvTitle);
                    mTvTitle.setText(title);
                    tvSubmit.setOnClickListener(v1 -> {
                        mGenderOptions.returnData();
                        mGenderOptions.dismiss();
                    });
                    ivCancel.setOnClickListener(view12 -> mGenderOptions.dismiss());
                })
                .setLineSpacingMultiplier(1.9f)
                .isDialog(false)
                .setOutSideCancelable(true)
                .setDecorView(mRlRoot)
                .build();
        mGenderOptions.setPicker(list);
    }

    /**
     * Builds a time picker as a bottom dialog: the container spans the full width with zero side
     * margins and sits at the bottom, and the window gets the slide animation, bottom gravity and
     * a 0.3 dim.
     */
    private static TimePickerView getTimePickerView(TimePickerBuilder pvTime) {
        pvTime.isDialog(true);
        TimePickerView pickerView = pvTime.build();
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return pickerView;
    }


    /**
     * Type 1 saves sex, 2 saves birthDate, 3 saves city, and any other value posts the whole
     * resume from the current fields. Views change before the request goes out, and a failure only
     * shows a toast, so the screen can show a value the server never saved.
     */
    private void saveUserInfo(final int type, final String content, int position) {
        // Type 3 writes the city row and curCity; type 0 changes no view, because its callers have
        // already updated the row involved.
        if (type != 1 && type != 2) {//1 性别
            if (type == 3) {
                mTvCity.setText(TextUtils.isEmpty(content) ? "" : content);
                mTvCity.setTextColor(CommonUtils.getColor(R.color.black66));
                curCity = TextUtils.isEmpty(content) ? "" : content;
            }
        } else if (type == 2) {
            birthDate = content;
            mTvPersonDate.setText(content);
            mTvPersonDate.setTextColor(CommonUtils.getColor(R.color.black66));
        } else {
            mTvGender.setText(content);
            mTvGender.setTextColor(CommonUtils.getColor(R.color.black66));
        }
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        RequestParams params = new RequestParams();

        Observable observable;
        if (type == 1) {
            // The displayed text is mapped back to a code: "男" to "1", "女" to "2", anything else
            // to "3".
            String gander = "男".equals(content) ? "1" : "女".equals(content) ? "2" : "3";
            params.put("sex", gander);
            observable = apiService.saveUserInfo(params.getBody());
        } else if (type == 2) {
            params.put("birthDate", content);
            observable = apiService.saveUserInfo(params.getBody());
        } else if (type == 3) {
            params.put("city", content);
            observable = apiService.saveUserInfo(params.getBody());
        } else {
            // Only the full resume save shows the loading overlay; single-field saves run without
            // it.
            mErrorPageView.showLoading();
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
            observable = apiService.saveResumeInfo(params.getBody());
        }

        // Uses a raw Observable so all four request types share one chain; every reply is treated
        // as BaseBean<String>.
        observable.compose(RxUtil.rxSchedulerHelper()).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                    public void onNext(BaseBean<String> baseBean) {
                        if (baseBean.getCode() == 1) {
                            // After a sex or birthday save succeeds, the whole resume is posted
                            // too (type 0), so these edits make two requests in total.
                            if (type == 2 || type == 1) {
                                saveUserInfo(0, content, -1);
                            }
                            if (baseBean.getData() != null) {
                                // The response data is parsed as a decimal integer and becomes the
                                // resume id sent with the next full save.
                                id = Integer.parseInt(baseBean.getData());
                            }
                            // Only a full resume save triggers the resume check, which uses the
                            // longitude and latitude stored in SPUtil (empty strings if none).
                            if (type == 0) {
                                String mCurrentLon = (String) SPUtil.get(mContext, "mCurrentLon", "");
                                String mCurrentLat = (String) SPUtil.get(mContext, "mCurrentLat", "");
                                getValidateResume(mCurrentLon, mCurrentLat);
                            }
                            reresh = 1;
                        } else if (!TextUtils.isEmpty(baseBean.getMsg())) {
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Events are routed by ctrl, which holds the simple class name of the sending screen. From
        // UpdateNickNameActivity the message is a String array of {mode, value}: mode 1 only
        // updates the nickname row and SPUtil with no request here, mode 2 saves wx through the
        // full resume, and mode 4 saves the name and also pushes it to the IM profile.
        if ((UpdateNickNameActivity.class.getSimpleName()).equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String[]) {
                String[] url = (String[])messageEvent.message;
                int a = Integer.parseInt(url[0]);
                if (a == 1) {
                    String string = url[1];
                    mTvNickName.setText(TextUtils.isEmpty(string) ? "" : string);
                    mTvNickName.setTextColor(CommonUtils.getColor(R.color.black66));
                    nickName = TextUtils.isEmpty(string) ? "" : string;

                    if (!TextUtils.isEmpty(string)){
                        SPUtil.put(this, "nickName",string);
                    }
                } else if (a == 2) {
                    String string = url[1];
                    mTvVX.setText(TextUtils.isEmpty(string) ? "" : string);
                    mTvVX.setTextColor(CommonUtils.getColor(R.color.black66));
                    wx = TextUtils.isEmpty(string) ? "" : string;
                    saveUserInfo(0, string, -1);
                    SPUtil.put(mContext, "wxnum",TextUtils.isEmpty(wx)?"":wx);
                }else if (a ==4){
                    String string = url[1];
                    mTvPersonInfoName.setText(TextUtils.isEmpty(string) ? "" : string);
                    mTvPersonInfoName.setTextColor(CommonUtils.getColor(R.color.gray88));
                    name = TextUtils.isEmpty(string) ? "" : string;
                    saveUserInfo(0, string, -1);
                    // An empty head URL leaves the IM avatar unchanged, because setYXMsg only
                    // sends non-empty fields.
                    setYXMsg(string,"");
                    SPUtil.put(mContext, "SP_NAME",TextUtils.isEmpty(string)?"":string);
                }
            }
        } else if ((AddIdentityMessageActivity.class.getSimpleName()).equals(messageEvent.ctrl)) {
            // The verification screen's message is a String; the "SET_DATA" marker and empty
            // strings are ignored, and anything else is shown as the verified name.
            String msg = (String) messageEvent.message;
            if (!TextUtils.isEmpty(msg) && !"SET_DATA".equals(msg)) {
                mTvName.setText(AppUtils.getRealName(mContext) != 1 ? "去认证" : msg);
                mTvName.setTextColor(AppUtils.getRealName(mContext) != 1 ? CommonUtils.getColor(R.color.yellow400)
                        : CommonUtils.getColor(R.color.black66));
                mIvName.setVisibility(AppUtils.getRealName(mContext) != 1 ? View.VISIBLE : View.INVISIBLE);
                loginisReal = 1;
            }
        } else if ((SelectCityActivity.class.getSimpleName() + "_location").equals(messageEvent.ctrl)) {
            String msg = (String) messageEvent.message;
            // A city equal to curCity is skipped, so reselecting the same city sends no request.
            if (!TextUtils.isEmpty(msg) && !msg.equals(curCity)) {
                saveUserInfo(3, msg, -1);
            }
        } else if ((ClassifyActivity.class.getSimpleName()).equals(messageEvent.ctrl)) {
            // Type 1 replaces the wanted-job picks and type 2 the last-job picks; both replace the
            // shared worklabel map and then save the whole resume.
            if (messageEvent.message instanceof EventClassifyBean) {
                EventClassifyBean classifyBean = (EventClassifyBean) messageEvent.message;
                KLog.a("ClassifyActivity getWantWorks=" + classifyBean.getResult());
                KLog.a("ClassifyActivity getSelectName=" + classifyBean.getSelectName());
                KLog.a("ClassifyActivity getWorklabel=" + classifyBean.getResultlabel());
                KLog.a("ClassifyActivity getType=" + classifyBean.getType());
                switch (classifyBean.getType()) {
                    case 1:
                        selectName1 = classifyBean.getSelectName();
                        worklabel = classifyBean.getResultlabel();
                        wantWorks = classifyBean.getResult();
                        StringBuilder builder = new StringBuilder();
                        if (worklabel != null && !TextUtils.isEmpty(wantWorks)) {
                            String[] split = wantWorks.split(";");
                            for (int i = 0; i < split.length; i++) {
                                int a = Integer.parseInt(split[i]);
                                String label = worklabel.get(a);
                                if (i < 2) {
                                    builder.append(label + " ");
                                }
                            }
                        }
                        mTvWork.setText(TextUtils.isEmpty(builder) ? "请选择" : builder);
                        mTvWork.setTextColor(TextUtils.isEmpty(builder) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
                        saveUserInfo(0, builder.toString(), -1);
                        break;
                    case 2:
                        selectName2 = classifyBean.getSelectName();
                        worklabel = classifyBean.getResultlabel();
                        worked = classifyBean.getResult();
                        StringBuilder sb = new StringBuilder();
                        if (worklabel != null && !TextUtils.isEmpty(worked)) {
                            String[] split = worked.split(";");
                            for (int i = 0; i < split.length; i++) {
                                int a = Integer.parseInt(split[i]);
                                String label = worklabel.get(a);
                                if (i < 2) {
                                    sb.append(label + " ");
                                }
                            }
                        }
                        mTvLastWork.setText(TextUtils.isEmpty(sb) ? "请选择" : sb);
                        mTvLastWork.setTextColor(TextUtils.isEmpty(sb) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
                        saveUserInfo(0, sb.toString(), -1);
                        break;

                }

            }
        } else if ((SkillActivity.class.getSimpleName()).equals(messageEvent.ctrl)) {
            // SkillActivity results are handled only for type 3, which replaces the skills, their
            // labels and picks, then saves the whole resume.
            if (messageEvent.message instanceof EventClassifyBean) {
                EventClassifyBean classifyBean = (EventClassifyBean) messageEvent.message;
                KLog.a("ClassifyActivity getWantWorks=" + classifyBean.getResult());
                KLog.a("ClassifyActivity getSelectName=" + classifyBean.getSelectName());
                KLog.a("ClassifyActivity getWorklabel=" + classifyBean.getResultlabel());
                KLog.a("ClassifyActivity getType=" + classifyBean.getType());
                switch (classifyBean.getType()) {
                    case 3:
                        selectName3 = classifyBean.getSelectName();
                        skillsLabel = classifyBean.getResultlabel();
                        skills = classifyBean.getResult();
                        StringBuilder sb = new StringBuilder();
                        if (skillsLabel != null && !TextUtils.isEmpty(skills)) {
                            String[] split = skills.split(";");
                            for (int i = 0; i < split.length; i++) {
                                int a = Integer.parseInt(split[i]);
                                String label = skillsLabel.get(a);
                                if (i < 2) {
                                    sb.append(label + " ");
                                }

                            }
                        }
                        mTvProfessional.setText(TextUtils.isEmpty(sb) ? "请选择" : sb);
                        mTvProfessional.setTextColor(TextUtils.isEmpty(sb) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
                        saveUserInfo(0, "", -1);
                        break;
                }
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state into the bundle before the superclass saves the activity
        // state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery, camera and crop results are forwarded to TakePhoto, which reports back through
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 同步姓名和头像到云信
    private void setYXMsg(String name, String headUrl) {
        // Only non-empty values are put in the map, so passing "" for the name or the avatar
        // leaves that IM profile field unchanged. The callback only logs code 200 and 408.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            fields.put(UserInfoFieldEnum.Name, name);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            fields.put(UserInfoFieldEnum.AVATAR, headUrl);
        }
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        KLog.a("code=" + code);
                        if (code == 200) {
                            KLog.a("成功");
                        } else if (code == 408) {
                            KLog.a("失败");
                        }
                    }
                });
    }

    private void getValidateResume(String mCurrentLon, String mCurrentLat) {
        KLog.a("getValidateResume");
        KLog.a("x=" + mCurrentLon + ",y=" + mCurrentLat);
        // A reply with code 1 sets IS_RESUME_ENABLED to 1 in SPUtil; any other reply and any error
        // are only logged.
        RetrofitManager.getInstance().getDefaultReq().getValidateResume(
                TextUtils.isEmpty(mCurrentLon) ? "" : mCurrentLon,
                TextUtils.isEmpty(mCurrentLat) ? "" : mCurrentLat
        )
                .compose(RxUtil.<BaseBean<Integer>>rxSchedulerHelper())
                .compose(this.<BaseBean<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<Integer>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean<Integer> baseBean) {
                        if (baseBean.getCode() == 1) {
                            SPUtil.put(mContext, "IS_RESUME_ENABLED", 1);

                        }
                        if (!TextUtils.isEmpty(baseBean.getMsg())) {
                        }
                    }
                });
    }

    private void showPicDialog() {
        // A bottom-sheet dialog offering gallery, camera or cancel, created anew on each tap.
        // setMinimumWidth(10000) forces the sheet to the full screen width.
        chosePicDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_picture, null);
        TextView mActionsheetChoosephoto = dialogView.findViewById(R.id.actionsheet_choosePhoto);
        TextView mActionsheetTakephoto = dialogView.findViewById(R.id.actionsheet_takePhoto);
        TextView mActionsheetCancler = dialogView.findViewById(R.id.actionsheet_cancle);
        // 设置布局铺满屏幕
        dialogView.setMinimumWidth(10000);
        // 将布局设置给Dialog
        chosePicDialog.setContentView(dialogView);
        // 获取Dialog所在的窗体
        Window dialogWindow = chosePicDialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        // 显示对话框
        chosePicDialog.show();

        // 设置压缩参数
        configCompress(getTakePhoto(), "1000*1024", "480", "480",
                true, true, false);
        // 设置拍照选项
        configTakePhotoOption(getTakePhoto());

        // The timestamp file name gives each dialog a new target file under /temp on external
        // storage, and missing parent folders are created first. The gallery and camera choices
        // share this Uri, and both crop to 450x450.
        final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis()
                + ".jpg");
        if (file != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final Uri imageUri = Uri.fromFile(file);

        // 从相册获取监听
        mActionsheetChoosephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(true, "450", "450"));
                return;
            }
        });

        // 拍照监听
        mActionsheetTakephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });

        // 取消监听
        mActionsheetCancler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                return;
            }
        });
    }

    private void dismissDialog() {
        // Dismisses only when the dialog exists and is showing, so it is harmless to call from any
        // button.
        if (chosePicDialog != null && chosePicDialog.isShowing()) {
            chosePicDialog.dismiss();
        }
    }

    public TakePhoto getTakePhoto() {
        // Created lazily; TakePhotoInvocationHandler wraps TakePhotoImpl with this activity as its
        // InvokeListener, so calls on it go through invoke() for permission checks.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionManager reads the grant result and, with the call saved in invokeParam,
        // carries on with or drops the pending photo action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means the permission request is pending, so the call is kept in
        // invokeParam until onRequestPermissionsResult delivers the grant result.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed image path is uploaded; a result with no image only shows an error toast.
        if (result.getImage() != null) {
            upload(result.getImage().getCompressPath());
        } else {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
        }
    }

    // 上传头像
    private void upload(final String compressPath) {
        // An empty path shows the error toast and sends nothing. On code 1 the local compressed
        // file is shown straight away, the returned URL is stored in SPUtil and headUrl, and the
        // IM avatar is updated with an empty name so the IM name is kept.
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        mErrorPageView.showLoading();
        KLog.a("takeSuccess：" + compressPath);
        RetrofitManager.getInstance().getDefaultReq().headImage(new RequestParams().getUploadBody(new File(compressPath)))
                .compose(RxUtil.<UploadFileEntity>rxSchedulerHelper())
                .subscribe(new Subscriber<UploadFileEntity>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort(CommonUtils.getString(R.string.fail_to_upload_msg));
                    }

                    @Override
                    public void onNext(UploadFileEntity entity) {
                        if (entity.getCode() == 1) {
                            String url = entity.getData();
                            KLog.a("url=" + url);
                            GlideUtils.loadDefaultHead(mContext, compressPath, mIvCirclePerson);
                            if (!TextUtils.isEmpty(url)) {
                                SPUtil.put(PersonalInformationV2Activity.this, "HeadImgUrl", url);
                            }
                            headUrl = url;
                            ToastUtils.showShort("上传成功,正在审核中...");
                            //更新云信用户头像
                            setYXMsg("",url);
                        } else {
                            if (!TextUtils.isEmpty(entity.getMsg())) {
                                ToastUtils.showLong(entity.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    protected void onDestroy() {
        // Posted before the superclass teardown so listeners receive the latest avatar URL, or ""
        // if there is none; the "_work" reload event follows only when a save succeeded.
        EventBus.getDefault().post(new NetUtils.MessageEvent(PersonalInformationV2Activity.class.getSimpleName(), TextUtils.isEmpty(headUrl) ? "" : headUrl));
        if (reresh == 1) {
            NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(PersonalInformationV2Activity.class.getSimpleName() + "_work", "重新加载");
            EventBus.getDefault().post(messageEvent);
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops any queued handler messages so none are handled after the activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
