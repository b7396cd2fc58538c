/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real-name status, gender, birth
 * date, city and phone, with entries to the user's home page and bank cards. On creation it binds
 * views, reads the real-name flag, builds the birth-date and gender pickers, then fetches the
 * profile and fills each row. A picked gender or birth date, and a city reported by the city
 * screen over EventBus, all go through saveUserInfo. That method posts one field and updates its
 * row only when the server answers code 1. Avatar changes run from a chooser dialog through a
 * TakePhoto crop to upload, and the resulting URL is broadcast in onDestroy.
 */
package com.velmelia.velmelia.userclient.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.SelectCityActivity;
import com.velmelia.velmelia.userclient.activity.makingfriends.HomePageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.AddIdentityMessageActivity;
import com.velmelia.velmelia.userclient.activity.mine.property.BankCardManagerActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.PersonInfoBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;

/**
 * 类描述：个人资料修改
 */
public class PersonalInformationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, View.OnClickListener {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRlPersonHead)
    RelativeLayout mRlPersonHead;
    @BindView(R.id.mIvCirclePerson)
    RImageView mIvCirclePerson;
    @BindView(R.id.mRlPersonName)
    RelativeLayout mRlPersonName;
    @BindView(R.id.mTvPersonInfoName)
    TextView mTvPersonInfoName;
    @BindView(R.id.mRlName)
    RelativeLayout mRlName;
    @BindView(R.id.mIvName)
    ImageView mIvName;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvMine)
    RTextView mTvMine;
    @BindView(R.id.mRlGender)
    RelativeLayout mRlGender;
    @BindView(R.id.mIvGender)
    ImageView mIvGender;
    @BindView(R.id.mRlPersonBirthday)
    RelativeLayout mRlPersonBirthday;
    @BindView(R.id.mIvPerson3)
    ImageView mIvPerson3;
    @BindView(R.id.mRlCity)
    RelativeLayout mRlCity;
    @BindView(R.id.mIvCity)
    ImageView mIvCity;
    @BindView(R.id.mRlPhone)
    RelativeLayout mRlPhone;
    @BindView(R.id.mRlBankCard)
    RelativeLayout mRlBankCard;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mIvPerson1)
    ImageView mIvPerson1;
    @BindView(R.id.mIvPerson2)
    ImageView mIvPerson2;
    @BindView(R.id.mTvGender)
    TextView mTvGender;
    @BindView(R.id.mTvPersonDate)
    TextView mTvPersonDate;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Created lazily by getTakePhoto; go through that getter so the permission-checking proxy is
     * always used.
     */
    protected TakePhoto takePhoto;
    /**
     * Holds the pending TakePhoto call when invoke got WAIT from the permission check, so
     * onRequestPermissionsResult can resume it once the user answers.
     */
    protected InvokeParam invokeParam;
    private Dialog chosePicDialog;
    private View dialogView;
    private ArrayList<String> mGenderList = new ArrayList<>();//性别
    private OptionsPickerView<String> mGenderOptions;//性别
    private TimePickerView mBirthdayPickerView;//出生日期
    /**
     * Latest avatar URL, from the profile or a successful upload; may become null from the
     * profile, and onDestroy turns null or empty into "" before broadcasting it.
     */
    private String headUrl = "";
    /**
     * Cached real-name flag, 1 meaning verified as the branches use it; read once in onCreate and
     * set to 1 by the identity event, and onClick relies on this copy rather than AppUtils.
     */
    private int loginisReal;
    /**
     * Current nickname, passed to the nickname editor so it can show the existing value.
     */
    private String nickName;
    /**
     * Current city; an incoming city event equal to this value is skipped, so no redundant save is
     * sent.
     */
    private String city;

    /**
     * Starts the screen with no extras; everything it shows is fetched in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind before initView, because the toolbar setup and both pickers use
        // bound views, mRlRoot being their decor view.
        setContentView(R.layout.activity_personal_information);
        ButterKnife.bind(this);
        registerEventBus();
        // This flag feeds onClick's name-row branch, while setPersonInfoData re-reads AppUtils
        // each time it renders.
        loginisReal = AppUtils.getRealName(mContext);
        initView();
        showPersonInfoData();
    }

    /**
     * Shows the loading overlay and requests the profile, bound to DESTROY so callbacks stop once
     * the activity is gone. With RxJava 1, onCompleted does not follow onError, so on failure the
     * no-network page replaces the loading state, and its retry button simply calls this method
     * again. A response with a code other than 1, or with null data, leaves every row at its
     * layout default.
     */
    private void showPersonInfoData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getPersonInfo().compose(bindUntilEvent(ActivityEvent.DESTROY))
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
                                showPersonInfoData();
                            }
                        });
                    }

                    @Override
                    public void onNext(PersonInfoBean personInfoBean) {
                        if (personInfoBean != null && personInfoBean.getCode() == 1) {
                            if (personInfoBean.getData() != null) {
                                setPersonInfoData(personInfoBean.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Fills every row from the profile, using a grey placeholder for empty values and gray88 for
     * real ones. partnerLevel is always written, as "" when empty, so a stale level is
     * overwritten. HeadImgUrl is written only when non-empty, so an earlier cached avatar survives
     * a blank one.
     */
    private void setPersonInfoData(PersonInfoBean.DataBean dataBean) {
        SPUtil.put(this, "partnerLevel", TextUtils.isEmpty(dataBean.getPartnerLevel()) ? "" : dataBean.getPartnerLevel());
        String headImgUrl = dataBean.getHeadimgurl();
        if (!TextUtils.isEmpty(headImgUrl)) {
            SPUtil.put(this, "HeadImgUrl", headImgUrl);
        }
        headUrl = headImgUrl;
        GlideUtils.loadDefaultHead(this, headImgUrl, mIvCirclePerson);
        nickName = dataBean.getNickname();
        mTvPersonInfoName.setText(TextUtils.isEmpty(nickName) ? "点击输入" : nickName);
        mTvPersonInfoName.setTextColor(TextUtils.isEmpty(nickName) ?
                CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.gray88));
        city = dataBean.getCity();
        mTvCity.setText(TextUtils.isEmpty(city) ? "点击选择" : city);
        mTvCity.setTextColor(TextUtils.isEmpty(city) ?
                CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.gray88));
        mTvPersonDate.setText(TextUtils.isEmpty(dataBean.getBirthDate()) ? "请选择出生年月日" : dataBean.getBirthDate());
        mTvPersonDate.setTextColor(TextUtils.isEmpty(dataBean.getBirthDate()) ?
                CommonUtils.getColor(R.color.greyC2) : CommonUtils.getColor(R.color.gray88));
        mTvPhone.setText(TextUtils.isEmpty(dataBean.getPhoneNum()) ? "" : RegexUtils.returnPhone(dataBean.getPhoneNum()));
        // Sex 0 or 3 shows the placeholder and 1 shows 男; any other value shows 女, so sex 2 reads
        // 女.
        mTvGender.setText(dataBean.getSex() == 3 || dataBean.getSex() == 0 ? "请选择性别" :
                dataBean.getSex() == 1 ? "男" : "女");
        mTvGender.setTextColor(dataBean.getSex() == 3 || dataBean.getSex() == 0 ? CommonUtils.getColor(R.color.greyC2)
                : CommonUtils.getColor(R.color.gray88));
        // When the flag is 1 the row shows the real name (or nothing) and hides the arrow;
        // otherwise it shows 去认证 in yellow with the arrow visible.
        mTvName.setText(AppUtils.getRealName(mContext) == 1 ?
                (TextUtils.isEmpty(dataBean.getRealName()) ? "" : dataBean.getRealName()) : "去认证");
        mTvName.setTextColor(AppUtils.getRealName(mContext) == 1 ?
                CommonUtils.getColor(R.color.gray88) : CommonUtils.getColor(R.color.yellow400));
        mIvName.setVisibility(AppUtils.getRealName(mContext) == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setTitleTextViewColor(CommonUtils.getColor(R.color.black22));
        initPicker();
        initGenderPicker();
    }

    @OnClick({R.id.mRlPersonHead, R.id.mRlPersonName, R.id.mRlGender, R.id.mTvMine, R.id.mRlPersonBirthday, R.id.mRlCity,
            R.id.mRlName, R.id.mRlBankCard})
    @Override
    public void onClick(View v) {
        // Clicks that AntiShake.check flags for this view id are dropped before any screen or
        // picker opens.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.mRlCity://城市
                // The chosen city does not return as an activity result; it arrives in
                // onEventMainThread under the SelectCityActivity _location key.
                SelectCityActivity.start(mContext, "", 1);
                break;
            case R.id.mRlName://姓名
                // Uses the cached flag, which the identity event sets to 1 after verification
                // succeeds.
                if (loginisReal == 1) {
                    ToastUtils.showShort("已实名");
                } else {
                    AddIdentityMessageActivity.start(mContext, 1);
                }
                break;
            case R.id.mTvMine://TA人
                HomePageActivity.start(mContext);
                break;
            case R.id.mRlGender://性别
                mGenderOptions.show();
                break;
            case R.id.mRlPersonName://昵称
                // The edited nickname comes back as an EventBus String array whose first element
                // is "1".
                UpdateNickNameActivity.start(this, nickName, 1);
                break;
            case R.id.mRlPersonBirthday:
                boolean hasNavigationBar = ImmersionBar.hasNavigationBar(this);
                KLog.a("navigtaion,是否存在导航栏=" + hasNavigationBar);
                KLog.a("navigtaion.高度=" + ImmersionBar.getNavigationBarHeight(this));
                if (hasNavigationBar) {
                    ImmersionBar.getNavigationBarHeight(this);
                }
                // The picker already has the range and default date from initPicker; confirming it
                // triggers saveUserInfo with type 2.
                mBirthdayPickerView.show();
                break;
            case R.id.mRlPersonHead:
                showPicDialog();
                break;
            case R.id.mRlBankCard:
                BankCardManagerActivity.start(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the birth-date wheel once. Calendar months are zero-based, so set(1964, 0, 1) is 1
     * January 1964 and set(1996, 5, 1) preselects 1 June 1996, with the range ending today. The
     * type array keeps only the year, month and day columns, and the wheels wrap around.
     */
    private void initPicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1964, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(MyDateUtils.getCurrentDate());
        selectedDate.set(1996, 5, 1);
        mBirthdayPickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The same formatted string from MyDateUtils.getTime is sent to the server and, on
                // success, shown in the date row.
                saveUserInfo(2, MyDateUtils.getTime(date));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_timepicker, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {
                        TextView tvSure = (TextView) v.findViewById(R.id.mTvDateSure);
                        TextView tvCancel = (TextView) v.findViewById(R.id.mTvDateCancel);

                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The custom layout replaces the stock buttons, so returnData must
                                // be called to read the wheels and fire onTimeSelect; dismissing
                                // alone would drop the choice.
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
                }).setType(new boolean[]{true, true, true, false, false, false})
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
     * Clearing first keeps the list at exactly two entries if this runs again. Index 0 is 男 and
     * index 1 is 女, and the picker defaults to index 0.
     */
    private void initGenderPicker() {
        mGenderList.clear();
        mGenderList.add("男");
        mGenderList.add("女");
        //条件选择器
        mGenderOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String gender = mGenderList.get(options1);
                // saveUserInfo sends "1" for 男 and "2" for anything else.
                saveUserInfo(1, gender);
            }

        }).setSelectOptions(0)
                .setLayoutRes(R.layout.dialog_gender, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // dialog_gender reuses the date layout's button ids mTvDateSure and
                        // mTvDateCancel.
                        final TextView mTvSure = (TextView) v.findViewById(R.id.mTvDateSure);
                        final TextView mTvCancel = (TextView) v.findViewById(R.id.mTvDateCancel);

                        mTvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As with the date picker, returnData delivers the selection to
                                // onOptionsSelect before the view closes.
                                mGenderOptions.returnData();
                                mGenderOptions.dismiss();
                            }
                        });

                        mTvCancel.setOnClickListener(new View.OnClickListener() {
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
        // Data is attached after build; until this runs the wheel is empty.
        mGenderOptions.setPicker(mGenderList);
    }

    /**
     * Builds the picker in dialog mode and, when a dialog exists, stretches its container to full
     * width at the bottom, with the slide animation and a 0.3 dim behind it.
     */
    private static TimePickerView getTimePickerView(TimePickerBuilder pvTime) {
        pvTime.isDialog(true);
        TimePickerView pickerView = pvTime.build();
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画
                dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        return pickerView;
    }

    /**
     * 更改资料
     *
     * @param type 1 性别，2 出生日期，其他 城市
     */
    private void saveUserInfo(int type, String content) {
        mErrorPageView.showLoading();
        ApiService mReq = RetrofitManager.getInstance().getDefaultReq();
        RequestParams requestParams = new RequestParams();
        if (type == 1) {
            requestParams.put("sex", "男".equals(content) ? "1" : "2");
        } else if (type == 2) {
            requestParams.put("birthDate", content);
        } else {
            requestParams.put("city", content);
        }

        mReq.saveUserInfo(requestParams.getBody())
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
                        // Loading is hidden here as well, because onCompleted is not called after
                        // an error.
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> stringBaseBean) {
                        if (stringBaseBean.getCode() == 1) {
                            if (type == 1) {
                                mTvGender.setText(content);
                                mTvGender.setTextColor(CommonUtils.getColor(R.color.gray88));
                            } else if (type == 2) {
                                mTvPersonDate.setText(content);
                                mTvPersonDate.setTextColor(CommonUtils.getColor(R.color.gray88));
                            } else {
                                mTvCity.setText(content);
                                mTvCity.setTextColor(CommonUtils.getColor(R.color.gray88));
                                // Only the city branch updates a cached field; since a failed save
                                // leaves city unchanged, a later event with the same name still
                                // triggers a request.
                                city = content;
                            }
                            ToastUtils.showShort("修改成功");
                        } else if (!TextUtils.isEmpty(stringBaseBean.getMsg())) {
                            ToastUtils.showShort(stringBaseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Handles results from three screens, told apart by event.ctrl. Nickname-editor events carry a
     * String array, identity events a String, and city-location events a city name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {
        if (UpdateNickNameActivity.class.getSimpleName().equals(event.ctrl)) {
            if (event.message instanceof String[]) {
                String[] temp = (String[]) event.message;
                // A leading "1" marks a nickname; any other code is treated as a city, which is
                // shown and cached here without calling saveUserInfo.
                if (Integer.parseInt(temp[0]) == 1) {
                    String mNickName = temp[1];
                    mTvPersonInfoName.setText(TextUtils.isEmpty(mNickName) ? "" : mNickName);
                    mTvPersonInfoName.setTextColor(CommonUtils.getColor(R.color.gray88));
                    nickName = TextUtils.isEmpty(mNickName) ? "" : mNickName;
                    // The nickname preference is updated only for a non-empty name, so clearing
                    // the field keeps the stored one.
                    if (!TextUtils.isEmpty(mNickName)) {
                        SPUtil.put(this, "nickName", mNickName);
                    }
                } else {
                    String mCity = temp[1];
                    mTvCity.setText(TextUtils.isEmpty(mCity) ? "" : mCity);
                    mTvCity.setTextColor(CommonUtils.getColor(R.color.gray88));
                    city = TextUtils.isEmpty(mCity) ? "" : mCity;
                }

            }
        } else if (AddIdentityMessageActivity.class.getSimpleName().equals(event.ctrl)) {
            String realName = (String) event.message;
            // Empty messages and the SET_DATA marker from the same sender are ignored; only a real
            // name updates the row and sets the cached flag.
            if (!TextUtils.isEmpty(realName) && !"SET_DATA".equals(realName)) {
                mTvName.setText(AppUtils.getRealName(mContext) == 1 ? realName : "去认证");
                mTvName.setTextColor(AppUtils.getRealName(mContext) == 1 ?
                        CommonUtils.getColor(R.color.gray88) : CommonUtils.getColor(R.color.yellow400));
                mIvName.setVisibility(AppUtils.getRealName(mContext) == 1 ? View.INVISIBLE : View.VISIBLE);
                loginisReal = 1;
            }
        } else if ((SelectCityActivity.class.getSimpleName() + "_location").equals(event.ctrl)) {
            String cityName = (String) event.message;
            // Example: with city set to A, an event carrying A sends nothing, while B calls
            // saveUserInfo(3, B).
            if (!TextUtils.isEmpty(cityName) && !cityName.equals(city)) {
                saveUserInfo(3, cityName);
            }
        }

    }

    /**
     * Builds a new bottom action sheet on each call and reapplies the compression and TakePhoto
     * options before any pick. Gallery and camera both crop to the 450 by 450 setting and write
     * into one fresh file per call under temp in external storage. The result comes back through
     * onActivityResult to takeSuccess.
     */
    private void showPicDialog() {
        chosePicDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_picture, null);
        TextView tv_choosePhoto = dialogView.findViewById(R.id.actionsheet_choosePhoto);
        TextView tv_takePhotots = dialogView.findViewById(R.id.actionsheet_takePhoto);
        TextView tv_cancle = dialogView.findViewById(R.id.actionsheet_cancle);
        //初始化视图
        dialogView.setMinimumWidth(10000);
        chosePicDialog.setContentView(dialogView);
        Window dialogWindow = chosePicDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setAttributes(dialogWindow.getAttributes());
        chosePicDialog.show();
        configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
        configTakePhotoOption(getTakePhoto());
        //每次使用新的文件名，避免重复拍照时互相覆盖
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");

        // The temp directory is created if absent, because the crop writes its output into this
        // file's location.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        //为从相册选取按钮添加点击事件
        tv_choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the picker starts so it is not left over the camera
                // or gallery screen.
                dismissDialog();
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });
        //为拍照按钮添加点击事件
        tv_takePhotots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });
        //为取消按钮添加点击事件
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

    }

    /**
     * The null and isShowing checks make this a no-op before the first dialog exists or after it
     * has already closed.
     */
    private void dismissDialog() {
        if (chosePicDialog != null && chosePicDialog.isShowing()) {
            chosePicDialog.dismiss();
        }
    }

    /**
     * The TakePhotoImpl is wrapped by TakePhotoInvocationHandler bound to this activity, so its
     * calls pass through invoke for permission checks; the activity is both its context and its
     * result listener.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its in-flight capture or crop state in the bundle, so a recreated
        // activity can still finish the pick.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, which turns its own request codes into
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //TakePhoto的权限请求结果在这里统一处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The granted or denied type, plus the invokeParam saved in invoke, lets PermissionManager
        // resume or abandon the waiting pick.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    // 告诉框架你该怎么处理TakePhoto的权限请求，重写invoke函数就好
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending, so the call is kept in invokeParam for
        // later; any other type is returned at once.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }


    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is uploaded, not the original image; a result without an image only
        // shows the error toast.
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
     * An empty path shows a toast and returns before the loading overlay appears. Otherwise the
     * file goes up as a multipart body. On code 1 the returned URL is shown, cached in preferences
     * only when non-empty, and kept in headUrl even when empty.
     */
    private void upload(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        File file = new File(picUrl);
        KLog.a("takeSuccess：" + picUrl);
        RequestParams params = new RequestParams();
        apiService.headImage(params.getUploadBody(file))
                .compose(RxUtil.rxSchedulerHelper())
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
                    public void onNext(UploadFileEntity uploadFileEntity) {
                        if (uploadFileEntity.getCode() == 1) {
                            String url = uploadFileEntity.getData();
                            KLog.a("url=" + url);
                            GlideUtils.loadDefaultHead(mContext, url, mIvCirclePerson);
                            if (!TextUtils.isEmpty(url)) {
                                SPUtil.put(PersonalInformationActivity.this, "HeadImgUrl", url);
                            }
                            headUrl = url;
                            ToastUtils.showShort("上传成功,正在审核中...");
                        } else if (!TextUtils.isEmpty(uploadFileEntity.getMsg())) {
                            ToastUtils.showLong(uploadFileEntity.getMsg());
                        }

                    }
                });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Broadcasts the final avatar URL under this class's simple name before teardown, sending
        // "" when none was loaded or uploaded.
        EventBus.getDefault().post(new NetUtils.MessageEvent(PersonalInformationActivity.class.getSimpleName(),
                TextUtils.isEmpty(headUrl) ? "" : headUrl));
        super.onDestroy();
        // Unregisters only when registered, so a subscriber that was never registered is not
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
