/*
 * Shows and edits the enterprise user's personal profile: onCreate binds the views, calls
 * registerEventBus, builds the birthday picker, starts a background parse of a bundled
 * province/city JSON and fetches the profile from the server. setEnterpriseData copies the fetched
 * profile into fields, SharedPreferences and the views. Every edit, whether from a picker, the
 * avatar flow or an event posted by UpdateNickNameActivity or PositionInfoActivity, goes through
 * saveUserInfo, which posts one field together with the current gender and updates the matching
 * view on success. The birthplace label turns the homeTown id into names via cityData, in
 * setEnterpriseData or the MSG_LOAD_SUCCESS handler, whichever runs once both the profile and the
 * city list are present. An avatar change runs crop, then takeSuccess, upload,
 * saveUserInfo("icon"), a refetch with reresh set to 1, and finally setYXMsg, which finishes the
 * activity on result code 200 or 408.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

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
import android.widget.LinearLayout;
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
import com.velmelia.velmelia.enterpriseclient.CertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BUserStateBean;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.mine.UpdateNickNameActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.JsonBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.ProvinceCityBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.ApplyingForCertificateDialog;
import com.ruffian.library.widget.RImageView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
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

/**
 * 企业端完善个人信息页面
 */
public class EnterprisePersonalInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, View.OnClickListener {
    /**
     * Null until getTakePhoto first runs, so read it through that method. Inside showPicDialog a
     * local TextView with the same name hides this field.
     */
    protected TakePhoto takePhoto;
    /**
     * Stored by invoke() when the permission check answers WAIT, then handed to
     * PermissionManager.handlePermissionsResult in onRequestPermissionsResult.
     */
    protected InvokeParam invokeParam;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvCirclePerson)
    RImageView mIvCirclePerson;
    @BindView(R.id.mTvPersonInfoName)
    TextView mTvPersonInfoName;
    @BindView(R.id.mTvGender)
    TextView mTvGender;
    @BindView(R.id.mTvBirthplace)
    TextView mTvBirthplace;
    @BindView(R.id.mTvPersonDate)
    TextView mTvPersonDate;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvVX)
    TextView mTvVX;
    @BindView(R.id.mTvPosition)
    TextView mTvPosition;
    @BindView(R.id.mTvCompanyMsg)
    TextView mTvCompanyMsg;
    /**
     * Used as the decor view for both the birthday and the gender picker, so they attach inside
     * this layout rather than a separate window.
     */
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mRlBirthplace)
    RelativeLayout mRlBirthplace;
    @BindView(R.id.mRlGender)
    RelativeLayout mRlGender;
    @BindView(R.id.mIvBirthplace)
    ImageView mIvBirthplace;
    @BindView(R.id.mIvGender)
    ImageView mIvGender;
    /**
     * One loading overlay shared by the profile fetch, saveUserInfo and upload; each request shows
     * it before starting and hides it on completion or error.
     */
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvItem1)
    TextView mTvItem1;
    @BindView(R.id.mIvPerson1)
    ImageView mIvPerson1;
    @BindView(R.id.mIvPerson2)
    ImageView mIvPerson2;
    @BindView(R.id.mIvPerson3)
    ImageView mIvPerson3;
    @BindView(R.id.mRlPosition)
    LinearLayout mRlPosition;
    @BindView(R.id.mIvProfessional)
    ImageView mIvProfessional;
    @BindView(R.id.mRlCompanyMsg)
    RelativeLayout mRlCompanyMsg;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mRlName)
    RelativeLayout mRlName;
    @BindView(R.id.mIvName)
    ImageView mIvName;
    @BindView(R.id.mTvTx)
    TextView mTvTx;
    @BindView(R.id.mRlPersonHead)
    RelativeLayout mRlPersonHead;
    @BindView(R.id.mIvVX)
    ImageView mIvVX;
    @BindView(R.id.mRlVX)
    RelativeLayout mRlVX;
    @BindView(R.id.mRlPhone)
    RelativeLayout mRlPhone;
    @BindView(R.id.mRlPersonName)
    RelativeLayout mRlPersonName;
    @BindView(R.id.mRlPersonBirthday)
    RelativeLayout mRlPersonBirthday;
    @BindView(R.id.mIvJobStatus1)
    ImageView mIvJobStatus1;
    private ApplyingForCertificateDialog dialog;
    /**
     * Rebuilt on every showPicDialog call; dismissDialog checks it for null and visibility before
     * dismissing.
     */
    private Dialog chosePicDialog;
    private View dialogView;

    private String curCity = ""; // 当前城市
    /**
     * Display text for the home town: "province city", or only the city when no parent is found.
     * It is set by setEnterpriseData, by MSG_LOAD_SUCCESS, and by the birthplace picker before the
     * server has confirmed the save.
     */
    private String birthplace = ""; // 籍贯
    /**
     * Every non-gender save also sends this value. The display code treats 0 the same as 3
     * (unset).
     */
    private int gander = 3;// 性别  1:男  2:女 3.未知
    private String nikeName;
    /**
     * onResume loads it from sp_isEnterprise, which holds the server's enterprise state. setJump
     * overwrites it with the audit state returned by bEnterpriseState.
     */
    private int isEnterprise; //是否为企业账号：1为企业账号
    private String position;
    /**
     * Loaded from sp_blockState in onResume. A value of 0 sends the company row to the status page
     * with type 4, ahead of every other check.
     */
    private int blockState;
    /**
     * Last avatar URL from the server. After a new icon is saved it changes only when the refetch
     * runs setEnterpriseData again.
     */
    private String headUrl = ""; //头像

    /**
     * Filled in onResume from sp_realPass. When it equals 1, the real-name row shows a toast
     * instead of opening CertificationActivity.
     */
    private int loginisReal;
    /**
     * Loaded from sp_realPass in onResume. A value of 1 counts as real-name verified for the label
     * and for routing on the company row.
     */
    private int realPass;

    //选项选择器
    private OptionsPickerView pvOptions;
    //日期选择器
    private TimePickerView mBirthdayPickerView;
    //性别选择
    private OptionsPickerView<String> mGenderOptions;
    private String name;
    /**
     * The profile id, narrowed to int in setEnterpriseData and stored under "userId".
     */
    private int id;
    private String wx;


    /**
     * Launches with a bare intent; the screen gets all its data from its own network fetch and
     * SharedPreferences.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnterprisePersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    /**
     * ButterKnife.bind must run before initView, because initView uses mToolBar and initPicker
     * needs mRlRoot as the picker's decor view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_personinfo);
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        // The fetch starts after initView has queued MSG_LOAD_DATA, so the city parse and the
        // network call run at the same time and either may finish first.
        getEnterpriseInfo();
    }

    /**
     * Fetches the current user's profile. The subscription ends on DESTROY, and results are
     * applied only when code is 1 and data is non-null; any other reply just clears the loading
     * overlay in onCompleted. On error it shows the no-network page, whose retry button calls this
     * method again.
     */
    private void getEnterpriseInfo() {
        KLog.a("getEnterpriseInfo");
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .getUserById()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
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
                            public void onClickListener(View v) {
                                // AntiShake drops repeated taps on the same view id, so fast
                                // double taps do not start two fetches.
                                if (AntiShake.check(v.getId())) {
                                    return;
                                }
                                getEnterpriseInfo();
                            }
                        });
                    }

                    @Override
                    public void onNext(PersonInfoBean personInfoBean) {
                        if (personInfoBean != null && personInfoBean.getCode() == 1 && personInfoBean.getData() != null) {
                            PersonInfoBean.DataBean data = personInfoBean.getData();
                            setEnterpriseData(data);
                        }
                    }
                });
    }

    private String birthDate;
    /**
     * The home town is stored as a city id in text form, e.g. "1101", and is matched against the
     * ids in cityData.
     */
    private String homeTown;

    /**
     * Applies a fetched profile: posts the unseen count, caches fields in SharedPreferences, and
     * fills every row with either its value or a grey placeholder. onResume reads the sp_realPass,
     * sp_isEnterprise and sp_blockState values written here only on its next run, so the routing
     * fields keep their old values until then.
     */
    private void setEnterpriseData(PersonInfoBean.DataBean data) {
        // Sticky, so a subscriber that registers later still receives the latest unseen count.
        EventBus.getDefault().postSticky(new NetUtils.MessageEvent(EnterprisePersonalInfoActivity.class.getSimpleName(), data.getNotSeeNumber()));
        position = data.getPosition();
        birthDate = data.getBirthDate();
        gander = data.getGander();
        homeTown = data.getHomeTown();
        name = data.getRealName();
        nikeName = data.getNikeName();
        wx = data.getWx();
        // The id is narrowed to int here, and this int is what gets saved as "userId" below.
        id = (int) data.getId();
        String phoneNum = data.getPhoneNum();
        int real = data.getReal();
        String icon = data.getIcon();
        String idCard = data.getIdCard();

        SPUtil.put(mContext, "wxnum", TextUtils.isEmpty(data.getWx()) ? "" : data.getWx());

        SPUtil.put(mContext, "loginstate", true);
        SPUtil.put(mContext, "loginisReal", real);
        SPUtil.put(mContext, "sex", gander);

        SPUtil.put(mContext, "userId", TextUtils.isEmpty(String.valueOf(id)) ? "" : String.valueOf(id));
        SPUtil.put(mContext, "loginNum", TextUtils.isEmpty(idCard) ? "" : idCard);
        SPUtil.put(mContext, "loginmobile", TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
        SPUtil.put(mContext, "loginName", TextUtils.isEmpty(name) ? "" : name);
        SPUtil.put(mContext, "HeadImgUrl", TextUtils.isEmpty(icon) ? "" : icon);

        SPUtil.put(mContext, "sp_position", TextUtils.isEmpty(position) ? "" : position);
        SPUtil.put(mContext, "sp_realPass", data.getRealPass());
        SPUtil.put(mContext, "sp_isEnterprise", data.getEnterpriseState());
        SPUtil.put(mContext, "sp_Enterprise", data.getIsEnterprise());
        SPUtil.put(mContext, "sp_Enterprise_error", TextUtils.isEmpty(data.getEnterpriseCause()) ? "" : data.getEnterpriseCause());
        // These three keys feed realPass, isEnterprise and blockState in onResume, which drive the
        // company-row routing.
        SPUtil.put(mContext, "sp_blockState", data.getBlockState());

        headUrl = icon;
        KLog.a("headImg=" + icon);
        // With no icon URL, the avatar falls back to a gender image: 1 gives the male icon, 2 the
        // female icon, anything else an empty source.
        if (!TextUtils.isEmpty(icon)) {
            GlideUtils.loadDefaultHead(this, icon, mIvCirclePerson);
        } else {
            if (gander == 1) {
                GlideUtils.loadDefaultHead(mContext, R.mipmap.icon_nan, mIvCirclePerson);
            } else if (gander == 2) {
                GlideUtils.loadDefaultHead(mContext, R.mipmap.icon_nv, mIvCirclePerson);
            } else {
                GlideUtils.loadDefaultHead(mContext, "", mIvCirclePerson);
            }
        }
        mTvPersonInfoName.setText(TextUtils.isEmpty(nikeName) ? "点击输入" : nikeName);
        mTvPersonInfoName.setTextColor(TextUtils.isEmpty(nikeName) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        // 0 and 3 show the prompt. 1 shows 男. Any other value, such as 2, shows 女.
        mTvGender.setText(gander != 3 && gander != 0 ? (gander == 1 ? "男" : "女") : "请选择性别");
        mTvGender.setTextColor(gander != 3 && gander != 0 ? CommonUtils.getColor(R.color.black66) : CommonUtils.getColor(R.color.greyC2));

        // Runs only when the city list has already been parsed; if it has not, the
        // MSG_LOAD_SUCCESS handler does the same lookup later. Example: homeTown "1101" matches an
        // entry with id 1101 and pid 11, and the entry with id 11 supplies the province name,
        // giving "province city".
        if (!TextUtils.isEmpty(homeTown) && cityData != null && cityData.size() > 0) {
            String city = "";
            String province = "";
            int parentId = -1;
            for (int i = 0; i < cityData.size(); i++) {
                int id = cityData.get(i).getId();
                if (homeTown.equals(String.valueOf(id))) {
                    city = cityData.get(i).getName();
                    parentId = cityData.get(i).getPid();
                    break;
                }
            }

            // The second pass looks for the parent by id. If the first pass found nothing,
            // parentId stays -1 and both names normally stay empty, so the label keeps its
            // previous birthplace or the placeholder.
            for (int i = 0; i < cityData.size(); i++) {
                if (parentId == cityData.get(i).getId()) {
                    province = cityData.get(i).getName();
                    KLog.a("province=" + province);
                    break;
                }
            }

            birthplace = TextUtils.isEmpty(province) ? city : (province + " " + city);
            KLog.a("Birthplace=" + birthplace);
        }
        mTvBirthplace.setText(TextUtils.isEmpty(birthplace) ? "点击选择" : birthplace);
        mTvBirthplace.setTextColor(TextUtils.isEmpty(birthplace) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        mTvPersonDate.setText(TextUtils.isEmpty(data.getBirthDate()) ? "请选择出生年月日" : data.getBirthDate());
        mTvPersonDate.setTextColor(TextUtils.isEmpty(data.getBirthDate()) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        // Shows an empty string when no phone number is present; otherwise it shows whatever
        // RegexUtils.returnPhone makes of the number.
        mTvPhone.setText(TextUtils.isEmpty(data.getPhoneNum()) ? "" : RegexUtils.returnPhone(data.getPhoneNum()));
        mTvVX.setText(TextUtils.isEmpty(wx) ? "请输入" : wx);
        mTvVX.setTextColor(TextUtils.isEmpty(wx) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        // Only realPass 1 counts as verified; in that case the arrow icon is hidden but still
        // takes up its space (INVISIBLE).
        mTvName.setText(data.getRealPass() != 1 ? "去认证" : "已认证");
        mTvName.setTextColor(data.getRealPass() != 1 ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        mIvName.setVisibility(data.getRealPass() == 1 ? View.INVISIBLE : View.VISIBLE);

        mTvPosition.setText(TextUtils.isEmpty(position) ? "请选择" : position);
        mTvPosition.setTextColor(TextUtils.isEmpty(position) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

        mTvCompanyMsg.setText(!TextUtils.isEmpty(data.getEnterpriseName()) ? data.getEnterpriseName() : "请选择");
        mTvCompanyMsg.setTextColor(TextUtils.isEmpty(data.getEnterpriseName()) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
        // reresh is set to 1 only after an icon save succeeds, so this refetch pushes the new
        // avatar to the NIM user profile, and setYXMsg then closes the screen.
        if (reresh == 1) {
            setYXMsg("",headUrl);
        }

    }

    private int reresh = 0;

    /**
     * 修改网易云的个人信息
     */
    private void setYXMsg(String nikeName, String headUrl) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        if(!TextUtils.isEmpty(nikeName)) {
            fields.put(UserInfoFieldEnum.Name, nikeName);
        }

        if(!TextUtils.isEmpty(headUrl)) {
            fields.put(UserInfoFieldEnum.AVATAR, headUrl);
        }
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        KLog.a("code=" + code);
                        if (code == 200) {
                            KLog.a("成功");
                            finish();
                        } else if (code == 408) {
                            KLog.a("失败");
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitleTextViewColor(CommonUtils.getColor(R.color.black22));
        initPicker();//选择器初始化
        // Starts the background parse of the city JSON through the handler, which creates the
        // worker thread at most once per activity.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Handling MSG_REFRESH just re-runs getEnterpriseInfo.
     */
    private static final int MSG_REFRESH = 0x0004;

    /**
     * Non-null once a parse thread exists. Later MSG_LOAD_DATA messages then do nothing, even if
     * the thread has finished.
     */
    private Thread thread;
    /**
     * Static, so it outlives this activity instance. Each instance still fills its own lists,
     * because initView always queues a parse.
     */
    private static boolean isLoaded = false;

    /**
     * Root entries (pid 0) for the first picker column. options2Items runs in parallel: index i
     * holds the children of options1Items[i], so both lists must have the same size.
     */
    private List<ProvinceCityBean.DataBean> options1Items = new ArrayList<>();
    private List<List<ProvinceCityBean.DataBean>> options2Items = new ArrayList<>();

    /**
     * Every parsed entry, used for id-to-name lookups of both cities and provinces.
     */
    private List<ProvinceCityBean.DataBean> cityData = new ArrayList<>();
    /**
     * Created during construction on the main thread, so messages are handled on the main looper.
     * That lets the worker thread report back and have views updated safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                // Repeats the lookup from setEnterpriseData for the case where the profile arrived
                // before the city list. If homeTown is still empty, birthplace keeps its current
                // value.
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    if (!TextUtils.isEmpty(homeTown)) {
                        String city = "";
                        String province = "";
                        int parentId = -1;
                        for (int i = 0; i < cityData.size(); i++) {
                            int id = cityData.get(i).getId();
                            if (homeTown.equals(String.valueOf(id))) {
                                city = cityData.get(i).getName();
                                parentId = cityData.get(i).getPid();
                                break;
                            }
                        }

                        for (int i = 0; i < cityData.size(); i++) {
                            if (parentId == cityData.get(i).getId()) {
                                province = cityData.get(i).getName();
                                KLog.a("province=" + province);
                                break;
                            }
                        }

                        birthplace = TextUtils.isEmpty(province) ? city : (province + " " + city);
                        KLog.a("city=" + birthplace);
                    }
                    mTvBirthplace.setText(TextUtils.isEmpty(birthplace) ? "点击选择" : birthplace);
                    mTvBirthplace.setTextColor(TextUtils.isEmpty(birthplace) ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));

                    break;
                case MSG_LOAD_FAILED:
                    break;
                case MSG_REFRESH:
                    getEnterpriseInfo();
                    break;
            }
        }
    };

    //解析本地JSON 数据
    private void initJsonData() {
        String jsonData = new GsonUtil().getJson(this, "velmelia_home_town.json");
        ProvinceCityBean provinceCityBean = new Gson().fromJson(jsonData, ProvinceCityBean.class);
        List<ProvinceCityBean.DataBean> data = provinceCityBean.getData();
        List<ProvinceCityBean.DataBean> options2 = new ArrayList<>();
        if (data != null && data.size() > 0) {
            // cityData is cleared before the refill, but options1Items and options2Items are only
            // appended to.
            cityData.clear();
            cityData.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getPid() == 0) {
                    options1Items.add(data.get(i));
                } else {
                    options2.add(data.get(i));
                }
            }

            // Matches every province against every child, so the cost is provinces times children.
            // A province with no children still gets an empty list, which keeps the indexes
            // aligned.
            for (int i = 0; i < options1Items.size(); i++) {
                List<ProvinceCityBean.DataBean> options = new ArrayList<>();
                for (int j = 0; j < options2.size(); j++) {
                    if (options1Items.get(i).getId() == options2.get(j).getPid()) {
                        options.add(options2.get(j));
                    }
                }
                options2Items.add(options);
            }
        }
        // Sent even when the file yields no data, so the success handler also runs for an empty
        // list.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array into JsonBean objects one element at a time. Any exception is caught,
     * and the list parsed up to that point is returned; malformed input gives an empty list.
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
     * Rebuilds the two-level picker on every call. On selection the city id is preferred over the
     * province id for the value sent. Example: province 11 with city 1101 saves homeTown "1101". A
     * province with no cities saves its own id, since cid stays -1.
     */
    private void showPickerView() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Checking the chosen province's child list first prevents get(options2) from
                // running on an empty list.
                String city = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2).getPickerViewText() : "";
                int pid = options1Items.size() > 0 ? options1Items.get(options1).getId() : -1;
                int cid = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2).getId() : -1;
                KLog.a("id=" + (cid == -1 ? pid : cid));
                // When the province and city names are equal, only one name is shown; otherwise
                // they are joined with a space.
                String city1 = !province.equals(city) ? province + " " + city : province;
                // birthplace is assigned before the save is sent. The label itself changes only
                // when saveUserInfo reports success for "homeTown".
                birthplace = city1;
                String sid = String.valueOf(cid != -1 ? cid : pid);
                saveUserInfo("homeTown", sid);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * One debounced handler for every editable row. Nickname, WeChat and position open other
     * screens whose results come back as events to onEventMainThread.
     */
    @Override
    @OnClick({R.id.mRlPersonHead, R.id.mRlPersonName, R.id.mRlPersonBirthday, R.id.mRlBirthplace, R.id.mRlGender, R.id.mRlVX, R.id.mRlPosition, R.id.mRlCompanyMsg, R.id.mRlName})
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mRlPersonHead:
                //头像
                showPicDialog();
                break;

            case R.id.mRlPersonName:
                //昵称
                UpdateNickNameActivity.start(this, nikeName, 4);
                break;

            // The navigation-bar checks here only write to the log; the picker is shown without
            // using them.
            case R.id.mRlPersonBirthday:
                //出生年月日
                boolean navigtaion = ImmersionBar.hasNavigationBar(this);
                KLog.a("navigtaion,是否存在导航栏=" + navigtaion);
                int heigthT = ImmersionBar.getNavigationBarHeight(this);
                KLog.a("navigtaion.高度=" + heigthT);
                if(navigtaion) {
                    heigthT = ImmersionBar.getNavigationBarHeight(this);
                }
                mBirthdayPickerView.show();
                break;

            case R.id.mRlBirthplace:
                //籍贯
                if (isLoaded) {
                    showPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
                break;

            // The picker is rebuilt on each tap. Its index plus one becomes the gender code, so
            // index 0 gives 1 and index 1 gives 2.
            case R.id.mRlGender:
                ArrayList<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                //性别选择器
                initGenderPicker(list, "性别");
                //判断是否正在显示
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
            case R.id.mRlVX:
                // Type 2 marks a WeChat edit; onEventMainThread saves it under "wx".
                UpdateNickNameActivity.start(this, wx, 2);
                break;
            case R.id.mRlPosition:
                // 岗位
                PositionInfoActivity.start(mContext,position);
                break;
            // Routing order: blockState 0 goes to the status page; realPass 1 with isEnterprise 1
            // opens company info; realPass other than 1, or isEnterprise 0, opens the
            // certification dialog; any other isEnterprise value asks the server for the audit
            // state. Example: realPass 1 and isEnterprise 2 leads to getEnterpriseState.
            case R.id.mRlCompanyMsg:
                // 公司信息
                /*是否为企业账号：1为企业账号 */
                if (blockState == 0) {
                    EnterpriseCertificationStatusActivity.start(mContext,4,"");
                } else {
                    KLog.a("realPass=" + realPass + "\nisEnterprise=" + isEnterprise + "\n");
                    if (realPass == 1 && isEnterprise == 1) {
                        CompanyInfoActivity.start(mContext);
                    } else {
                        ToastUtils.showShort("认证未通过,请先认证");
                        //跳转到企业认证，看状态
                        if (realPass != 1) {
                            setDetailJump();
                        } else {
                            if (isEnterprise == 0) {
                                setDetailJump();
                            } else {
                                getEnterpriseState();
                            }
                        }
                    }

                }
                break;
            // The "已实名" toast depends on loginisReal, while the label shown on this row comes from
            // realPass.
            case R.id.mRlName:
                //真实姓名
                if (loginisReal == 1) {
                    ToastUtils.showShort("已实名");
                } else {
                    CertificationActivity.start(mContext);
                }
                break;
            default:
        }
    }

    /**
     * 获取企业状态
     */
    private void getEnterpriseState() {
        KLog.a("getEnterpriseState");
        RetrofitManager.getInstance().getDefaultReq()
                .bEnterpriseState()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<BUserStateBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                    }

                    @Override
                    public void onNext(BUserStateBean bean) {
                        if (bean != null && bean.getCode() == 1 && bean.getData() != null) {
                            setJump(bean.getData());
                        }
                    }
                });
    }


    /**
     * Audit state 1 opens company info and saves sp_isEnterprise as 1, so the next onResume routes
     * straight there. State 2 opens the status page with type 0. State 3 stores the cause and
     * shows it on status type 2. Any other state falls through to the certification dialog.
     */
    private void setJump(BUserStateBean.DataBean data) {
        isEnterprise = data.getAuditState();
        if (isEnterprise == 1) { //审核通过-到企业资料页
            SPUtil.put(mContext, "sp_isEnterprise", 1);
            CompanyInfoActivity.start(mContext);
        } else if (isEnterprise == 2) { //等待审核
            //跳转提交成功页面
            EnterpriseCertificationStatusActivity.start(mContext, 0);

        } else if (isEnterprise == 3) { //审核不通过
            //跳转至错误页面
            SPUtil.put(mContext, "sp_Enterprise_error", TextUtils.isEmpty(data.getCause()) ? "" : data.getCause());
            EnterpriseCertificationStatusActivity.start(mContext, 2, !TextUtils.isEmpty(data.getCause()) ? data.getCause() : "");
        } else {//默认 未提交
            setDetailJump();
        }
    }

    /**
     * 看是否需要提交认证
     */
    private void setDetailJump() {
        dialog = new ApplyingForCertificateDialog(mContext);
        dialog.setConfirmListener(new ApplyingForCertificateDialog.ConfirmListener() {
            @Override
            public void onNext() {
                if (realPass != 1) {//跳转至  实名认证
                    CertificationActivity.start(mContext);
                    dialog.dismiss();
                } else {
                    if (isEnterprise == 0) {
                        //跳转至企业认证
                        EnterpriseCertificationActivity.start(mContext);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Reloads the routing flags from SharedPreferences each time the screen returns. On the first
     * resume this happens before the profile fetch replies, so it reads the values cached from an
     * earlier session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loginisReal = (int) SPUtil.get(mContext, "sp_realPass", 0);
        realPass = (int) SPUtil.get(mContext, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mContext, "sp_isEnterprise", 0);
        blockState = (int) SPUtil.get(mContext, "sp_blockState", 0);

        mTvName.setText(realPass != 1 ? "去认证" : "已认证");
        mTvName.setTextColor(realPass != 1 ? CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.black66));
    }

    /**
     * 初始化出生日期
     */
    private void initPicker() {
        // Calendar months start at 0, so the range is 1961-01-01 to 2005-12-31 and the default
        // selection is 1996-06-01.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1961, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2005, 11, 31);
        selectedDate.set(1996, 5, 1);
        // The selected date is saved as "birthDate" in MyDateUtils.getTime format. The custom
        // layout's confirm button has to call returnData, or this listener never fires.
        mBirthdayPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                saveUserInfo("birthDate", MyDateUtils.getTime(date));
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.dialog_timepicker, new CustomListener() {
            @Override
            public void customLayout(final View v) {
                final TextView tvSure = (TextView) v.findViewById(R.id.mTvDateSure);
                TextView tvCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onTimeSelect with the current wheel date; dismiss then
                        // closes the picker.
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
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .setDecorView(mRlRoot)
                .build();
    }

    /**
     * 性别选择器初始化
     *
     * @param list  编辑数据
     * @param title 标题
     */

    private void initGenderPicker(final List<String> list, final String title) {

        mGenderOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //选中
                String selected = list.get(options1);
                // Example: the second entry has index 1 and is saved as "2".
                saveUserInfo("gander", String.valueOf(options1 + 1));
            }
        })
                .setSelectOptions(0)
                .setLayoutRes(R.layout.dialog_person_common, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSure = (TextView) v.findViewById(R.id.mTvDateSure);
                        TextView tvCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                        TextView mTvTitle = (TextView) v.findViewById(R.id.mTvTitle);
                        mTvTitle.setText(title);

                        tvSure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // returnData runs onOptionsSelect with the highlighted index, and
                                // that is what triggers the save.
                                mGenderOptions.returnData();
                                mGenderOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {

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

        //为下拉列表绑定数据
        mGenderOptions.setPicker(list);
    }

    /**
     * Builds the picker as a dialog, stretches its container to full width anchored to the bottom,
     * and sets a slide animation and a 0.3 dim on the dialog window when the window exists.
     */
    private static TimePickerView getTimePickerView(TimePickerBuilder timePickerBuilder) {
        TimePickerView timePickerView = timePickerBuilder.isDialog(true).build();
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams timepickerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            timepickerParams.leftMargin = 0;
            timepickerParams.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(timepickerParams);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return timePickerView;
    }

    /**
     * 保存信息
     */
    private void saveUserInfo(final String s, String data) {
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        RequestParams params = new RequestParams();
        if (s.equals("gander")) {
            // data must be numeric text here; the gender picker only passes "1" or "2".
            params.put(s, Integer.parseInt(data));
        } else {
            params.put("gander", gander);
            params.put(s, data);
        }
        // The scheduler is applied first and the lifecycle binding second, so the request is
        // dropped when the activity is destroyed.
        defaultReq.saveEnterpriseUserInfo(params.getBody())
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
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean.getCode() == 1) {
                            if ("gander".equals(s)) {
                                gander = Integer.parseInt(data);
                                KLog.a("gander" + gander);
                                mTvGender.setText(gander != 3 && gander != 0 ? (gander == 1 ? "男" : "女") : "请选择性别");
                                mTvGender.setTextColor(CommonUtils.getColor(R.color.black66));
                            } else {
                                // Every successful save of a field other than gender redraws the
                                // avatar from headUrl, with the same gender fallbacks
                                // setEnterpriseData uses.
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
                            }
                            // reresh is set before the refetch, so the setEnterpriseData it
                            // triggers pushes the avatar to the NIM user profile.
                            if ("icon".equals(s)) {
                                reresh = 1;
                                KLog.a("icon=" + data);
                                getEnterpriseInfo();
                            }
                            // Saves the nickname locally, broadcasts it with type "4" as a
                            // non-sticky event, and pushes it to the NIM user profile; setYXMsg
                            // closes the screen on code 200 or 408.
                            if ("nikeName".equals(s)) {
                                nikeName = data;
                                KLog.a("realName" + data);
                                mTvPersonInfoName.setText(TextUtils.isEmpty(nikeName) ? "" : nikeName);
                                mTvPersonInfoName.setTextColor(CommonUtils.getColor(R.color.black33));
                                SPUtil.put(mContext, "nickName", TextUtils.isEmpty(nikeName) ? "" : nikeName);
                                EventBus.getDefault().post(new NetUtils.MessageEvent(EnterprisePersonalInfoActivity.class.getSimpleName(), new String[]{"4", nikeName}));
                                setYXMsg(nikeName,"");
                            }
                            // Shows the birthplace text the picker set before the save was sent.
                            if ("homeTown".equals(s)) {
                                homeTown = data;
                                KLog.a("homeTown" + data);
                                mTvBirthplace.setText(birthplace);
                                mTvBirthplace.setTextColor(CommonUtils.getColor(R.color.black66));
                            }
                            if ("birthDate".equals(s)) {
                                //生日
                                birthDate = data;
                                mTvPersonDate.setText(TextUtils.isEmpty(data) ? "请选择出生年月日" : data);
                                mTvPersonDate.setTextColor(CommonUtils.getColor(R.color.black66));
                            }
                            if ("wx".equals(s)) {
                                KLog.a("wx" + data);
                                wx = data;
                                mTvVX.setText(TextUtils.isEmpty(wx) ? "" : wx);
                                mTvVX.setTextColor(CommonUtils.getColor(R.color.black66));
                                SPUtil.put(mContext, "wxnum", TextUtils.isEmpty(data) ? "" : data);
                            }
                            if ("position".equals(s)) {
                                position = data;
                                mTvPosition.setText(TextUtils.isEmpty(position) ? "请选择" : position);
                                mTvPosition.setTextColor(CommonUtils.getColor(R.color.black66));
                                SPUtil.put(mContext, "sp_position", !TextUtils.isEmpty(data) ? position : "");
                            }

                        } else if (!TextUtils.isEmpty(stringBaseBean.getMsg())) {
                            ToastUtils.showShort(stringBaseBean.getMsg());
                        }

                    }
                });
    }

    /**
     * Handles results from the edit screens on the main thread. A String[] event from
     * UpdateNickNameActivity must hold numeric type text in s[0] and the value in s[1].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        if (UpdateNickNameActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String[]) {
                String[] s = (String[]) messageEvent.message;
                // Integer.parseInt throws on text that is not a number, so senders must put a
                // digit string such as "2" or "4" here.
                int type = Integer.parseInt(s[0]);
                if (type == 2) {
                    String wxnum = s[1];
                    saveUserInfo("wx", TextUtils.isEmpty(wxnum) ? "" : wxnum);
                } else if (type == 4) {
                    saveUserInfo("nikeName", s[1]);
                }
            }

        } else if (PositionInfoActivity.class.getSimpleName().equals(messageEvent.ctrl)) {
            if (messageEvent.message instanceof String) {
                saveUserInfo("position", (String) messageEvent.message);

            }
        }
    }

    /*底部弹框*/
    private void showPicDialog() {
        chosePicDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_picture, null);
        // 从相册中去获取
        TextView choosePhoto = (TextView) dialogView.findViewById(R.id.actionsheet_choosePhoto);
        // 手机拍照
        TextView takePhoto = (TextView) dialogView.findViewById(R.id.actionsheet_takePhoto);
        // 取消
        TextView cancel = (TextView) dialogView.findViewById(R.id.actionsheet_cancle);

        // A minimum width larger than the screen makes the sheet stretch to the full width of the
        // dialog window.
        dialogView.setMinimumWidth(10000);
        chosePicDialog.setContentView(dialogView);
        Window dialogWindow = chosePicDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        chosePicDialog.show();
        //配置
        configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
        configTakePhotoOption(getTakePhoto());

        // Each call names the file after the current milliseconds, so every attempt writes a new
        // file; the parent folder is created if it is missing.
        final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        final Uri imageUri = Uri.fromFile(file);
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the picker starts, so it is not still showing when
                // the result comes back.
                dismissDialog();
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用相机拍照
                dismissDialog();
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    private void dismissDialog() {
        if (chosePicDialog != null && chosePicDialog.isShowing()) {
            chosePicDialog.dismiss();
        }

    }

    /**
     * Wraps TakePhotoImpl through TakePhotoInvocationHandler bound to this activity, so calls go
     * through invoke() for the permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Lets TakePhoto save its pending state before the activity state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Must forward results, or gallery, camera and crop results would never reach takeSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * When the check answers WAIT, the call is kept so onRequestPermissionsResult can hand it back
     * once the user has answered.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Uploads the compressed file path. When the result has no image, only a toast is shown.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result.getImage() != null) {
            upload(result.getImage().getCompressPath());
        } else {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Rejects an empty path with a toast. On code 1 it previews the local compressed file right
     * away, then saves the returned URL as "icon", which leads to the refetch.
     */
    private void upload(final String compressPath) {
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        mErrorPageView.showLoading();
        ApiService defaultRequest = RetrofitManager.getInstance().getDefaultReq();
        File file = new File(compressPath);
        KLog.a("takeSuccess：" + compressPath);
        RequestParams params = new RequestParams();
        defaultRequest.uploadIcon(params.getUploadBody(file))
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
                    public void onNext(UploadFileEntity s) {

                        if (s.getCode() == 1) {
                            String url = s.getData();
                            KLog.a("url=" + url);
                            GlideUtils.loadDefaultHead(mContext, compressPath, mIvCirclePerson);
                            saveUserInfo("icon", url);
                            ToastUtils.showShort("上传成功,正在审核中...");
                        } else {
                            if (!TextUtils.isEmpty(s.getMsg())) {
                                ToastUtils.showLong(s.getMsg());
                            }

                        }

                    }
                });

    }

    /**
     * Unregisters from EventBus and drops every message still queued on mHandler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Tells the base class the immersion bar is enabled; initImmersionBar applies it.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


}
