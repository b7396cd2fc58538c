/*
 * Drives a job-post form that either creates a new position or edits an existing one, chosen by
 * the intent's type extra. Each row opens a sub-screen and passes it the shared postData. The
 * sub-screen sends its result back as an EventBus MessageEvent tagged with its class's simple
 * name, and onEventMainThread copies those fields into postData and refreshes the row label.
 * Photos go through TakePhoto; each compressed file is uploaded, and the returned URL becomes the
 * logo or joins the scene-image lists shown in the grid. Submit checks the required fields,
 * serializes postData to JSON and posts it to the publish or save endpoint; a success makes
 * onDestroy broadcast a reload event.
 */
package com.velmelia.velmelia.enterpriseclient.position;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.liys.lswitch.BaseSwitch;
import com.liys.lswitch.LSwitch;
import com.syvevex.baselibrary.constant.AppConfig;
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
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.syvevex.baselibrary.widget.view.SelectDialog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.PostStationData;
import com.velmelia.velmelia.enterpriseclient.bean.StationDetailsBean;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.mine.ClassifyActivity;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.AllCityBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.EventClassifyBean;
import com.velmelia.velmelia.userclient.entity.UpLoadImageBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.MyGridView;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Acts as its own TakePhoto result listener and permission InvokeListener, so picker results and
 * permission callbacks all land in the methods below.
 */
public class PublishStationActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener,
        View.OnClickListener {

    /**
     * All views below are injected by ButterKnife.bind in onCreate and stay null until that call
     * has run.
     */
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvImage1)
    ImageView mIvImage1;
    @BindView(R.id.mIvLicense)
    ImageView mIvLicense;
    @BindView(R.id.mLlDelLicense)
    LinearLayout mLlDelLicense;
    @BindView(R.id.mRlStationType)
    RelativeLayout mRlStationType;
    @BindView(R.id.mRlStationName)
    RelativeLayout mRlStationName;
    @BindView(R.id.mEtStationName)
    REditText mEtStationName;
    @BindView(R.id.mRlStationPrice)
    RelativeLayout mRlStationPrice;
    @BindView(R.id.mTvStationPrice)
    RTextView mTvStationPrice;
    /**
     * Mirrors postData's contactStatus: checked means 1, unchecked means 0.
     */
    @BindView(R.id.mLSwitch)
    LSwitch mLSwitch;
    @BindView(R.id.mRlStationRequire)
    RelativeLayout mRlStationRequire;
    @BindView(R.id.mTvStationType)
    RTextView mTvStationType;
    @BindView(R.id.mTvStationRequire)
    RTextView mTvStationRequire;
    @BindView(R.id.mRlStationDuty)
    RelativeLayout mRlStationDuty;
    @BindView(R.id.mTvStationDuty)
    RTextView mTvStationDuty;
    @BindView(R.id.mRlWorkingPlace)
    RelativeLayout mRlWorkingPlace;
    @BindView(R.id.mTvWorkingPlace)
    RTextView mTvWorkingPlace;
    @BindView(R.id.mTvItem1)
    RTextView mTvItem1;
    @BindView(R.id.mRlWelfare)
    RelativeLayout mRlWelfare;
    @BindView(R.id.mTvWelfare)
    RTextView mTvWelfare;
    @BindView(R.id.mRlWorkingTime)
    RelativeLayout mRlWorkingTime;
    @BindView(R.id.mTvWorkingTime)
    RTextView mTvWorkingTime;
    @BindView(R.id.tvRegisterAgreement)
    TextView tvRegisterAgreement;
    /**
     * Agreement checkbox; submit is refused with a toast unless it is ticked.
     */
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.mBtnNext)
    RTextView mBtnNext;
    @BindView(R.id.mLlBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    /**
     * Scene-photo grid backed by GridViewAdapter over the images list.
     */
    @BindView(R.id.mGVImages)
    MyGridView mGVImages;

    /**
     * Inflated again on every showPicDialog call; the previous dialog and view are simply
     * replaced.
     */
    private View dialogView;
    private Dialog chosePicDialog;

    /**
     * Read from the intent with default 0. Zero means a new post. Any other value means edit mode:
     * 1 always fetches the record, and other values use the passed bean if present. The value also
     * picks the save endpoint, the name-length check and whether deletions call the server.
     */
    private int type;
    /**
     * Defaults to 0 when the intent carries no positionId extra.
     */
    private int positionId;
    /**
     * Null unless the four-argument start was used.
     */
    private StationDetailsBean.DataBean stationDetailsBean;

    /**
     * The single form model. Sub-screens receive it, setStationData and the event handler write
     * into it, and saveStationData serializes it, so every edit must go through this object to be
     * submitted.
     */
    private PostStationData postData;
    //职位类型
    private String stationType;
    /**
     * Together with worklabel and stationType, holds the selection exchanged with
     * ClassifyActivity. It is replaced wholesale when a result arrives.
     */
    private List<AllCityBean> selectName = new ArrayList<>();
    /**
     * Maps a work-label id to its display name; the type row's text is looked up here by the
     * parsed stationType.
     */
    private Map<Integer, String> worklabel = new HashMap<>();
    /**
     * Set to 1 only after a successful save, and read once in onDestroy.
     */
    private int refresh=0; //是否刷新 0=不刷新 1=刷新

    /**
     * Created in initGridView during initView, so it exists before any network callback can notify
     * it.
     */
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Read only in upload's onNext to decide whether the new URL is the logo or a grid image.
     */
    private int upload;//1单图片 2多图片
    /**
     * Server URL of the uploaded logo. It is cleared to an empty string on delete and sent as
     * logoImage on submit.
     */
    private String logoUrl;
    /**
     * Local file paths or display URLs for the grid. The adapter holds this same list object, so
     * it is only mutated in place (clear, addAll, add, remove) and never reassigned.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Server URLs kept index-aligned with images; removals always take the same index from both
     * lists, and submit joins these URLs, not images.
     */
    private List<UpLoadImageBean> upImages = new ArrayList<>();
    /**
     * Grid index of the last tapped cell, add tile or delete. Uploads append to the grid only when
     * this is above -1.
     */
    private int currPosition = -1;

    /**
     * Opens the form in create mode, because type falls back to 0.
     */
    public static void start(Context mContext){
        Intent intent = new Intent(mContext, PublishStationActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the form with an explicit type; with no bean passed, initView fetches the record by
     * positionId when type is non-zero.
     */
    public static void start(Context mContext, int type, int positionId){
        Intent intent = new Intent(mContext, PublishStationActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("positionId",positionId);
        mContext.startActivity(intent);
    }

    /**
     * Passes a record so edit mode can fill the form without a network call.
     */
    public static void start(Context mContext, int type, int positionId, StationDetailsBean.DataBean stationDetailsBean){
        Intent intent = new Intent(mContext, PublishStationActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("positionId",positionId);
        intent.putExtra("stationDetailsBean",stationDetailsBean);
        mContext.startActivity(intent);
    }

    /**
     * Delegates status-bar styling to ImmersionBarUtil; BaseActivity calls this when
     * isImmersionBarEnabled returns true.
     */
    @Override
    protected void initImmersionBar() {
        //状态栏设置
        ImmersionBarUtil.setImmersiveStautusBar(this, true);

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    /**
     * ButterKnife.bind must come before any view access. postData is created before initView
     * because the switch listener and setStationData write into it. The contact status starts at 1
     * with the switch checked so the two agree until a record overwrites both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_station);
        ButterKnife.bind(this);

        registerEventBus();

        type = getIntent().getIntExtra("type",0);
        positionId = getIntent().getIntExtra("positionId",0);
        stationDetailsBean = (StationDetailsBean.DataBean) getIntent().getSerializableExtra("stationDetailsBean");

        postData = new PostStationData();
        postData.setContactStatus(1);
        mLSwitch.setChecked(true);

        initView();
    }

    /**
     * Wires listeners, the agreement text and the grid, then in edit mode retitles the screen and
     * loads the record.
     */
    private void initView(){
        mToolBar.setLeftFinish(this);
        // The 10 passed here matches the upper bound that submit enforces for new posts.
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtStationName, 10);

        initGridView();

        // Only afterTextChanged does work: the name shows bold when non-empty and normal when
        // cleared.
        mEtStationName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0) mEtStationName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                else mEtStationName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });

        // Shows the stored login mobile with an empty default; submit sends the same stored value
        // as the contact.
        mTvPhone.setText((String) SPUtil.get(mContext, "loginmobile", ""));
        // Keeps postData in step with the toggle, writing 1 for checked and 0 for unchecked, so
        // submit needs no extra read of the switch.
        mLSwitch.setOnCheckedListener(new BaseSwitch.OnCheckedListener() {
            @Override
            public void onChecked(boolean isChecked) {
                KLog.a("isChecked="+isChecked);
                KLog.a("isChecked1="+(isChecked?1:0));
                postData.setContactStatus(isChecked?1:0);
            }
        });

        // Builds the prompt plus a yellow clickable rules title whose span opens the rules page in
        // the in-app web view.
        tvRegisterAgreement.setText(SpannableStringUtils.getBuilder("我已阅读并同意遵守")
                .append("《聘达人岗位发布规则》")
                .setClickSpan(new MyClickableSpan("https://portal.example/index.php?m=content&c=index&a=zwfb_info"))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                .create());

        // LinkMovementMethod is required for a ClickableSpan to receive taps; the transparent
        // highlight stops the tapped span from flashing a colored background.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterAgreement.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));

        // Create mode skips this block, leaving the default title and button text.
        if (type!=0){
            mToolBar.setTitle("岗位基本信息");
            mBtnNext.setText("完成");

            if (type==1){
                getStationData();
            }else {
                if(stationDetailsBean!=null) setStationData(stationDetailsBean);
                else getStationData();
            }

        }
    }

    /**
     * Shows loading, requests the record and binds the stream to DESTROY so no callback runs after
     * the screen is gone. On error, the page switches to a no-network view whose button retries
     * this same method. Only a code of 1 with non-null data fills the form; other replies just end
     * the loading.
     */
    private void getStationData(){
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getPositionInfo(positionId!=-1?positionId:"")
                .compose(this.<StationDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxUtil.<StationDetailsBean>rxSchedulerHelper())
                .subscribe(new Observer<StationDetailsBean>() {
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
                                // Ignores repeated taps on the same view id so one retry does not
                                // fire several requests.
                                if (AntiShake.check(view.getId())) return ;
                                getStationData();
                            }
                        });
                    }

                    @Override
                    public void onNext(StationDetailsBean bean) {
                        if(bean!=null&&bean.getCode()==1&&bean.getData()!=null){
                            setStationData(bean.getData());
                        }
                    }
                });
    }

    /**
     * Copies the server record into both postData and the row labels, so an untouched edit can be
     * resubmitted as-is. The name, type and place rows are then disabled, so edit mode cannot
     * change them.
     */
    private void setStationData(StationDetailsBean.DataBean mData){
        postData.setId(mData.getId());
        postData.setContactStatus(mData.getContactStatus());
        mLSwitch.setChecked(mData.getContactStatus()==1);

        setClickEnable(mEtStationName);
        setClickEnable(mRlStationType);
        setClickEnable(mRlWorkingPlace);

        // stationType is kept as text because ClassifyActivity and the JSON field use strings; it
        // is parsed back to an int for the map key and the bean id.
        stationType = String.valueOf(mData.getWorkLabelId());

        AllCityBean allCityBean = new AllCityBean();
        allCityBean.setCityName(mData.getWorkLabelIdZn());
        allCityBean.setId(Integer.parseInt(stationType));
        selectName.add(allCityBean);

        // Guards against the map having been replaced by a null result from ClassifyActivity.
        if(worklabel==null)worklabel = new HashMap<>();
        worklabel.put(Integer.parseInt(stationType), mData.getWorkLabelIdZn());

        mTvStationType.setText(TextUtils.isEmpty(mData.getWorkLabelIdZn())?"请选择":mData.getWorkLabelIdZn());
        mTvStationType.setTextColor(CommonUtils.getColor(R.color.black33));
        mTvStationType.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));

        postData.setWorkLabelId(stationType);

        mEtStationName.setText(TextUtils.isEmpty(mData.getPositionName())?"":mData.getPositionName());
        mEtStationName.setTypeface(TextUtils.isEmpty(mData.getPositionName())?Typeface.defaultFromStyle(Typeface.NORMAL):Typeface.defaultFromStyle(Typeface.BOLD));


        // For example, a begin of 3000 and an end of 5000 show "3000-5000元/月"; the text is bold
        // only when the begin amount is above 0.
        mTvStationPrice.setText(mData.getSalaryBegin()+"-"+mData.getSalaryEnd()+"元/月");
        mTvStationPrice.setTypeface(mData.getSalaryBegin()>0?Typeface.defaultFromStyle(android.graphics.Typeface.BOLD):Typeface.defaultFromStyle(Typeface.NORMAL));
        mTvStationPrice.setTextColor(CommonUtils.getColor(R.color.black33));

        postData.setSalaryBegin(mData.getSalaryBegin());
        postData.setSalaryEnd(mData.getSalaryEnd());
        postData.setSalaryStructure(mData.getSalaryStructure());
        postData.setSalaryType(mData.getSalaryType());
        postData.setSocialSecurity(mData.getSocialSecurity());

        // For example, ages 18 and 35 with no education name give "18-35岁，学历不限".
        StringBuilder sb = new StringBuilder();
        sb.append(mData.getAgeBegin()).append("-").append(mData.getAgeEnd())
                .append("岁，").append(TextUtils.isEmpty(mData.getEeducationZn())?"学历不限":mData.getEeducationZn());

        mTvStationRequire.setText(sb);
        mTvStationRequire.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
        mTvStationRequire.setTextColor(CommonUtils.getColor(R.color.black33));

        postData.setOtherMessage(mData.getOtherMessage());
        postData.setAgeBegin(mData.getAgeBegin());
        postData.setAgeEnd(mData.getAgeEnd());
        postData.setGander(mData.getGander());
        // Stored as text because the submit check tests eEducation for emptiness.
        postData.seteEducation(String.valueOf(mData.geteEducation()));

        mTvStationDuty.setText(TextUtils.isEmpty(mData.getPositionDuty())?"请选择":mData.getPositionDuty());
        mTvStationDuty.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
        mTvStationDuty.setTextColor(CommonUtils.getColor(R.color.black33));

        postData.setPositionDuty(mData.getPositionDuty());

        // Shows the home-town name, a space and then the street address, for example "X Y"; it
        // falls back to the prompt only when the address is empty.
        mTvWorkingPlace.setText(TextUtils.isEmpty(mData.getWorkAddress())?"请选择":mData.getHomeTownZn()+" "+mData.getWorkAddress());
        mTvWorkingPlace.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
        mTvWorkingPlace.setTextColor(CommonUtils.getColor(R.color.black33));

        postData.setWorkAddress(mData.getWorkAddress());
        postData.setHomeTown(mData.getHomeTown());
        postData.setLatitude(mData.getLatitude());
        postData.setLongitude(mData.getLongitude());

        // Joins factor, rest and the welfare names with "、". For example, factor A, rest B and
        // welfare [C, D] give "A、B、C、D"; the loop's break skips the separator after the last item.
        StringBuilder sb1 = new StringBuilder();
        sb1.append(mData.getFactorZn()+"、");
        sb1.append(mData.getRestZn()+"、");
        List<String> tmpWelfareList = mData.getWelfareZn();
        if(tmpWelfareList!=null&&tmpWelfareList.size()>0){
            for(int j=0; j<tmpWelfareList.size(); j++){
                sb1.append(tmpWelfareList.get(j));
                if(j+1==tmpWelfareList.size()) break;
                sb1.append("、");
            }
        }

        mTvWelfare.setText(!TextUtils.isEmpty(sb1)?sb1:"");
        mTvWelfare.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
        mTvWelfare.setTextColor(CommonUtils.getColor(R.color.black33));

        postData.setWelfare(mData.getWelfare());
        postData.setFactor(mData.getFactor());
        postData.setRest(mData.getRest());
        postData.setEntryReward(mData.getEntryReward());
        postData.setReferralReward(mData.getReferralReward());

        postData.setWorkDate(mData.getWorkDate());

        mTvWorkingTime.setText(!TextUtils.isEmpty(mData.getWorkDate())?mData.getWorkDate():"请选择");
        mTvWorkingTime.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
        mTvWorkingTime.setTextColor(CommonUtils.getColor(R.color.black33));

        // The grid list is replaced only when the server sends at least one image, and clear plus
        // addAll keeps the adapter's reference valid.
        List<String> tmpImageList = mData.getWorkSceneImageZn();
        if(tmpImageList!=null&&tmpImageList.size()>0){
            images.clear();
            images.addAll(tmpImageList);
        }


        // Splits the comma list into upload beans, so "u1,u2" yields two entries aligned with the
        // two display images above.
        String mWorkSceneImage = mData.getWorkSceneImage();
        if(!TextUtils.isEmpty(mWorkSceneImage)){
            upImages.clear();
            String[] imgs = mWorkSceneImage.split(",");
            for(int i=0; i<imgs.length; i++){
                upImages.add(new UpLoadImageBean(imgs[i]));
            }
        }

        postData.setWorkSceneImage(mData.getWorkSceneImage());
        // Redraws the grid so the copied images appear.
        if(mGridViewAddImgAdapter!=null) mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    /**
     * Disables focus, clicks and enabled state together so neither taps nor keyboard focus can
     * start an edit.
     */
    private void setClickEnable(View view){
        view.setFocusable(false);
        view.setClickable(false);
        view.setEnabled(false);
    }

    @OnClick({2131297031, 2131296904, 2131297110, 2131296921, 2131297312, 2131297309, 2131297310, 2131297311,
            2131297308, 2131297328, 2131297326, 2131297329})
    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps on the same view before any dispatch.
        if (AntiShake.check(v.getId())) return ;
        switch (v.getId()){
            case R.id.mBtnNext:
                // The agreement gate comes first; none of the field checks run until the box is
                // ticked.
                if(mCheckBox.isChecked()){
                    String mPositionName = mEtStationName.getText().toString().trim();
                    boolean checkStationName = true;
                    // The 2 to 10 character name length is enforced only for new posts; edit mode
                    // accepts any non-empty name.
                    if(type==0){
                        if(mPositionName.length()<2||mPositionName.length()>10) checkStationName = false;
                    }

                    // Every required piece must be non-empty in postData, which sub-screens or
                    // setStationData fill, and the typed name comes straight from the field.
                    if(!TextUtils.isEmpty(postData.getWorkLabelId())&&!TextUtils.isEmpty(mPositionName)&&checkStationName
                            &&!TextUtils.isEmpty(postData.getSalaryStructure())&&!TextUtils.isEmpty(postData.geteEducation())
                            &&!TextUtils.isEmpty(postData.getPositionDuty())&&!TextUtils.isEmpty(postData.getHomeTown())
                            &&!TextUtils.isEmpty(postData.getFactor())&&!TextUtils.isEmpty(postData.getWorkDate())){
                        // The trimmed name, stored login mobile and uploaded logo are written just
                        // before saving. This means typed-but-unsaved edits are picked up only here.
                        postData.setPositionName(mPositionName);
                        // Contact is always the stored login mobile, not a value typed on this
                        // screen.
                        postData.setContact((String)SPUtil.get(mContext, "loginmobile",""));
                        postData.setLogoImage(logoUrl);

                        // Joins the upload URLs with commas, so ["u1","u2"] becomes "u1,u2". An
                        // empty list sends null, which lets an edit clear all scene images.
                        if(upImages!=null&&upImages.size()>0){
                            StringBuilder sb = new StringBuilder();
                            for(int j=0; j<upImages.size(); j++){
                                sb.append(upImages.get(j).getImageUrl());
                                if(j+1==upImages.size()) break;
                                sb.append(",");
                            }
                            postData.setWorkSceneImage(sb.toString());
                        }else {
                            postData.setWorkSceneImage(null);
                        }

                        saveStationData();
                    }else {
                        // Checks run in the same order as the condition above, so only the first
                        // missing item is reported in each tap.
                        if(TextUtils.isEmpty(postData.getWorkLabelId())) ToastUtils.showShort("请选择岗位类型");
                        else if(TextUtils.isEmpty(mPositionName)) ToastUtils.showShort("请输入岗位名称");
                        else if(type==0&&mPositionName.length()<2) ToastUtils.showShort("岗位名称输入至少2个字以上");
                        else if(type==0&&mPositionName.length()>10) ToastUtils.showShort("岗位名称输入不能大于10个字");
                        else if(TextUtils.isEmpty(postData.getSalaryStructure())) ToastUtils.showShort("请选择岗位薪资");
                        else if(TextUtils.isEmpty(postData.geteEducation())) ToastUtils.showShort("请选择岗位要求");
                        else if(TextUtils.isEmpty(postData.getPositionDuty())) ToastUtils.showShort("请选择岗位职责");
                        else if(TextUtils.isEmpty(postData.getHomeTown())) ToastUtils.showShort("请完善工作地点");
                        else if(TextUtils.isEmpty(postData.getFactor())) ToastUtils.showShort("请完善福利待遇");
                        else if(TextUtils.isEmpty(postData.getWorkDate())) ToastUtils.showShort("请完善工作时间");
                    }
                }else ToastUtils.showShort("请先勾选同意协议规则");
                break;
            // Marks the next upload as the single logo image before the picker opens.
            case R.id.mIvLicense:
                upload = 1;
                showPicDialog();
                break;
            // A new post deletes the uploaded file on the server first. Edit mode only clears the
            // local URL and icon, and submit then sends the empty logo.
            case R.id.mLlDelLicense:
                if(type==0) removeImage(1, logoUrl, 0);
                else {
                    logoUrl = "";
                    GlideUtils.loadId(mContext, R.mipmap.icon_shangchuan, mIvLicense);
                    mLlDelLicense.setVisibility(View.GONE);
                }
                break;
            // Sends the current selection to ClassifyActivity, whose result returns through
            // onEventMainThread.
            case R.id.mRlStationType:
                EventClassifyBean classifyBean = new EventClassifyBean();
                classifyBean.setSelectName(selectName);
                classifyBean.setResultlabel(worklabel);
                classifyBean.setResult(stationType);
                classifyBean.setType(3);
                ClassifyActivity.start(mContext, classifyBean);
                break;
            // Each sub-screen receives postData and reports back by posting an event tagged with
            // its own class name.
            case R.id.mRlStationPrice:
                StationSalaryActivity.start(mContext, postData);
                break;
            case R.id.mRlStationRequire:
                StationRequireActivity.start(mContext, postData);
                break;
            case R.id.mRlStationDuty:
                // The same screen serves duty and working time, told apart by the 1 or 2 passed
                // here.
                StationDutyTimeActivity.start(mContext, 1, postData);
                break;
            case R.id.mRlWorkingPlace:
                StationWorkingPlaceActivity.start(mContext, postData);
                break;
            case R.id.mRlWelfare:
                StationWelfareActivity.start(mContext, postData);
                break;
            case R.id.mRlWorkingTime:
                StationDutyTimeActivity.start(mContext, 2, postData);
                break;

        }
    }

    /**
     * The type parameter hides the field of the same name: 1 targets the logo, and any other value
     * targets the grid entry at delPosition. Local state changes only after the server returns
     * code 1; a failure shows a toast and leaves everything as it was.
     */
    private void removeImage(final int type, String urlId, final int delPosition) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().removeImage(urlId)
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if(mErrorPageView!=null)mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mErrorPageView!=null)mErrorPageView.hideLoading();
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if(bean!=null&&bean.getCode()==1){
                            if(type==1){
                                logoUrl = "";
                                GlideUtils.loadId(mContext, R.mipmap.icon_shangchuan, mIvLicense);
                                mLlDelLicense.setVisibility(View.GONE);
                            }else {
                                // Both lists lose the same index to keep their alignment.
                                images.remove(delPosition);
                                upImages.remove(delPosition);
                                mGridViewAddImgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the main thread because it updates views. It receives every MessageEvent while the
     * activity is registered, and ignores those whose ctrl matches none of the senders below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {
        // ctrl carries the sender's simple class name, and message must be the expected type
        // before it is cast.
        if(ClassifyActivity.class.getSimpleName().equals(event.ctrl)){
            if(event.message instanceof EventClassifyBean){
                EventClassifyBean classifyBean = (EventClassifyBean)event.message;
                KLog.a("ClassifyActivity getWantWorks="+classifyBean.getResult());
                KLog.a("ClassifyActivity getSelectName="+classifyBean.getSelectName());
                KLog.a("ClassifyActivity getWorklabel="+classifyBean.getResultlabel());

                // Adopts the returned objects directly rather than copying them.
                selectName = classifyBean.getSelectName();
                worklabel = classifyBean.getResultlabel();
                stationType = classifyBean.getResult();

                // For example, stationType "12" with map {12:"X"} shows "X" in bold black; an
                // empty result shows the grey prompt in normal weight.
                StringBuilder sb = new StringBuilder();
                if(worklabel!=null&&!TextUtils.isEmpty(stationType))
                    sb.append(worklabel.get(Integer.parseInt(stationType)));
                mTvStationType.setText(!TextUtils.isEmpty(sb)?sb:"请选择");
                mTvStationType.setTextColor(TextUtils.isEmpty(sb)?CommonUtils.getColor(R.color.greyC2):CommonUtils.getColor(R.color.black33));
                mTvStationType.setTypeface(TextUtils.isEmpty(sb)?Typeface.defaultFromStyle(Typeface.NORMAL):Typeface.defaultFromStyle(Typeface.BOLD));

                // An empty result leaves the earlier work-label id in postData.
                if(!TextUtils.isEmpty(stationType)) postData.setWorkLabelId(stationType);
            }
        }else if(StationSalaryActivity.class.getSimpleName().equals(event.ctrl)){
            // Copies only the salary fields; other sections of postData are untouched.
            if(event.message instanceof PostStationData){
                PostStationData postStationData = (PostStationData)event.message;
                postData.setSalaryBegin(postStationData.getSalaryBegin());
                postData.setSalaryEnd(postStationData.getSalaryEnd());
                postData.setSalaryStructure(postStationData.getSalaryStructure());
                postData.setSalaryType(postStationData.getSalaryType());
                postData.setSocialSecurity(postStationData.getSocialSecurity());

                mTvStationPrice.setText(postStationData.getSalaryBegin()+"-"+postStationData.getSalaryEnd()+"元/月");
                mTvStationPrice.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvStationPrice.setTextColor(CommonUtils.getColor(R.color.black33));
            }
        }else if(StationRequireActivity.class.getSimpleName().equals(event.ctrl)){
            // The label reads ages plus the education message the sub-screen supplies, such as
            // "18-35岁，…".
            if(event.message instanceof PostStationData){
                PostStationData postStationData = (PostStationData)event.message;
                postData.setOtherMessage(postStationData.getOtherMessage());
                postData.setAgeBegin(postStationData.getAgeBegin());
                postData.setAgeEnd(postStationData.getAgeEnd());
                postData.setGander(postStationData.getGander());
                postData.seteEducation(postStationData.geteEducation());

                StringBuilder sb = new StringBuilder();
                sb.append(postStationData.getAgeBegin()).append("-")
                        .append(postStationData.getAgeEnd()).append("岁，")
                        .append(postStationData.geteEducationMsg());

                mTvStationRequire.setText(sb);
                mTvStationRequire.setTypeface(TextUtils.isEmpty(sb)?Typeface.defaultFromStyle(Typeface.NORMAL):Typeface.defaultFromStyle(Typeface.BOLD));
                mTvStationRequire.setTextColor(CommonUtils.getColor(R.color.black33));
            }
        }else if(StationDutyTimeActivity.class.getSimpleName().equals(event.ctrl)){
            // One event carries both duty and working date, so both fields are overwritten
            // whichever row was opened. Each label turns bold only when its value is non-empty.
            if(event.message instanceof PostStationData){
                PostStationData postStationData = (PostStationData)event.message;
                postData.setPositionDuty(postStationData.getPositionDuty());
                postData.setWorkDate(postStationData.getWorkDate());

                mTvStationDuty.setText(TextUtils.isEmpty(postStationData.getPositionDuty())?"请选择":postStationData.getPositionDuty());
                if(!TextUtils.isEmpty(postStationData.getPositionDuty())){
                    mTvStationDuty.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
                    mTvStationDuty.setTextColor(CommonUtils.getColor(R.color.black33));
                }

                mTvWorkingTime.setText(!TextUtils.isEmpty(postStationData.getWorkDate())?postStationData.getWorkDate():"请选择");
                if(!TextUtils.isEmpty(postStationData.getWorkDate())){
                    mTvWorkingTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTvWorkingTime.setTextColor(CommonUtils.getColor(R.color.black33));
                }
            }
        }else if(StationWelfareActivity.class.getSimpleName().equals(event.ctrl)){
            // Copies all five welfare fields; the label uses the sub-screen's prepared welfare
            // message.
            if(event.message instanceof PostStationData){
                PostStationData postStationData = (PostStationData)event.message;
                postData.setWelfare(postStationData.getWelfare());
                postData.setFactor(postStationData.getFactor());
                postData.setRest(postStationData.getRest());
                postData.setEntryReward(postStationData.getEntryReward());
                postData.setReferralReward(postStationData.getReferralReward());

                mTvWelfare.setText(!TextUtils.isEmpty(postStationData.getWelfareMsg())?postStationData.getWelfareMsg():"请选择");
                mTvWelfare.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
                mTvWelfare.setTextColor(CommonUtils.getColor(R.color.black33));
            }
        }else if(StationWorkingPlaceActivity.class.getSimpleName().equals(event.ctrl)){
            // Stores the address, home town and coordinates together so the location stays
            // consistent.
            if(event.message instanceof PostStationData){
                PostStationData postStationData = (PostStationData)event.message;
                postData.setWorkAddress(postStationData.getWorkAddress());
                postData.setHomeTown(postStationData.getHomeTown());
                postData.setLongitude(postStationData.getLongitude());
                postData.setLatitude(postStationData.getLatitude());

                mTvWorkingPlace.setText(!TextUtils.isEmpty(postStationData.getHomeTownMsg())?postStationData.getHomeTownMsg():"请选择");
                mTvWorkingPlace.setTypeface(Typeface.defaultFromStyle(android.graphics.Typeface.BOLD));
                mTvWorkingPlace.setTextColor(CommonUtils.getColor(R.color.black33));
            }
        }
    }

    /**
     * Turns postData into a fastjson object so keys can be pruned before sending. Display-only
     * message fields are removed in both modes, and an empty socialSecurity is dropped from the
     * body entirely.
     */
    private void saveStationData(){
        mErrorPageView.showLoading();
        Observable<BaseBean<String>> observable;

        JSONObject resData = (JSONObject)JSONObject.toJSON(postData);
        if(TextUtils.isEmpty(postData.getSocialSecurity())) resData.remove("socialSecurity");
        //类型(0新增,其他为编辑)
        if(type!=0) {
            resData.remove("eEducationMsg");
            resData.remove("homeTownMsg");
            resData.remove("welfareMsg");
            String resJson = JSONObject.toJSONString(resData);
            KLog.a("resJson="+resJson);
            observable = RetrofitManager.getInstance().getDefaultReq()
                    .savePosition(new RequestParams().getBody(AppConfig.MEDIATYPE_JSON, resJson));
        }
        else {
            resData.remove("eEducationMsg");
            resData.remove("homeTownMsg");
            resData.remove("welfareMsg");
            // A new post drops id, since the server has none yet.
            resData.remove("id");
            String resJson = JSONObject.toJSONString(resData);
            KLog.a("resJson="+resJson);
            observable = RetrofitManager.getInstance().getDefaultReq()
                    .publishPosition(new RequestParams().getBody(AppConfig.MEDIATYPE_JSON, resJson));
        }
        // Runs on the shared schedulers and ends with DESTROY. onError hides loading and shows a
        // toast; onCompleted hides loading on success.
        observable.compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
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
                    public void onNext(BaseBean<String> bean) {
                        // On code 1 the screen sets refresh and closes, so onDestroy broadcasts
                        // the reload. Any other code shows the server message if there is one and
                        // keeps the form open.
                        if(bean.getCode() ==1){
                            ToastUtils.showShort(type!=0?"修改成功":"发布成功");

                            refresh = 1;
                            finish();
                        }else if(!TextUtils.isEmpty(bean.getMsg())) ToastUtils.showShort(bean.getMsg());
                    }
                });
    }

    // 弹出底部框底部dialog

    private void showPicDialog() {
        // Bottom action sheet for the logo: choose from the gallery, take a photo or cancel.
        // Compression and the temp file are set up before the user picks, so both picker buttons
        // share one target URI.
        chosePicDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // 填充对话框的布局
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_picture,
                null);
        // 初始化控件
        TextView choose_photo_txt = (TextView) dialogView
                .findViewById(R.id.actionsheet_choosePhoto);
        TextView take_photo_txt = (TextView) dialogView
                .findViewById(R.id.actionsheet_takePhoto);
        TextView txt_cancel = (TextView) dialogView
                .findViewById(R.id.actionsheet_cancle);

        // 设置自定义dialog的布局,并显示
        dialogView.setMinimumWidth(10000);
        chosePicDialog.setContentView(dialogView);
        Window window = chosePicDialog.getWindow(); // 得到对话框窗口
        window.setGravity(Gravity.BOTTOM); // 设置对话框显示位置
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        chosePicDialog.show();

        //设置照片属性
        configCompress(getTakePhoto(), "800*1024", "480", "480", true, true, false);
        configTakePhotoOption(getTakePhoto());

        //照片路径设置
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        final Uri imageUri = Uri.fromFile(file);

        /*
         * 从相册获取图片的点击事件
         */
        choose_photo_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                // The logo path always crops, unlike the grid path, which picks without cropping.
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });

        /*
         * 拍照获得图片的点击事件
         */
        take_photo_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });

        /*
         * 取消关闭对话框的点击事件
         */
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Safe to call when no dialog has been built or it is already closed.
     */
    private void dismissDialog() {
        if (null != chosePicDialog && chosePicDialog.isShowing()) {
            chosePicDialog.dismiss();
        }
    }

    /** 照片操作 **/

    protected TakePhoto takePhoto;
    protected InvokeParam invokeParam;

    /**
     * Built lazily once and wrapped by TakePhotoInvocationHandler, so TakePhoto calls are routed
     * through invoke below for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Hands TakePhoto's state to the bundle before super writes it, so an in-progress capture can
     * survive recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Forwards the picker's result to TakePhoto, which then calls takeSuccess, takeFail or
     * takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The local type hides the field. The resolved permission result plus the stored invokeParam
     * let PermissionManager resume or drop the waiting call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * When permission is still pending (WAIT), the call is kept so onRequestPermissionsResult can
     * run it later.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) this.invokeParam = invokeParam;
        return type;
    }

    /**
     * Uploads the compressed file; a result without an image shows an error toast instead.
     */
    @Override
    public void takeSuccess(TResult result) {
        if(result.getImage()!=null) upload(result.getImage().getCompressPath());
        else ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
    }

    /**
     * Failure and cancel need no cleanup, because loading is shown only once upload starts.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * 图片上传
     * @param compressPath 压缩后的图片路径
     */
    private void upload(final String compressPath){
        if(TextUtils.isEmpty(compressPath)){
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        // Both the logo and the grid images use this one endpoint. The upload flag, read in
        // onNext, decides where the returned URL goes.
        mErrorPageView.showLoading();
        File imageFile = new File(compressPath);
        KLog.a("takeSuccess："+compressPath);
        RetrofitManager.getInstance().getDefaultReq().uploadLogo(new RequestParams().getUploadBody(imageFile))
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
            public void onNext(UploadFileEntity bean) {
                if(bean.getCode()==1){
                    String url = bean.getData();
                    KLog.a("url="+url);
                    // The grid gets the local path for display and the server URL for submit,
                    // appended together to keep them aligned.
                    if(upload==2){
                        if(currPosition>-1){
                            images.add(compressPath);
                            upImages.add(new UpLoadImageBean(url));
                            mGridViewAddImgAdapter.notifyDataSetChanged();
                        }
                    }else{
                        // The logo keeps the server URL for submit but previews the local file,
                        // and reveals its delete control.
                        logoUrl = url;
                        GlideUtils.load(mContext, compressPath, mIvLicense);
                        mLlDelLicense.setVisibility(View.VISIBLE);
                    }
                }else if(!TextUtils.isEmpty(bean.getMsg())) ToastUtils.showLong(bean.getMsg());
            }
        });
    }

    /**
     * Carries the page address for the agreement link.
     */
    private class MyClickableSpan extends ClickableSpan{
        private String content;

        public MyClickableSpan(String content){
            this.content = content;
        }

        /**
         * Removes the default underline; the color comes from the span builder.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            // Opens the stored page in the in-app web screen.
            AgentWebActivity.start(mContext, content, 1);
        }
    }

    /**
     * Broadcasts the reload only after a successful save, tagged with this class's name, then
     * unregisters from the bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refresh==1) EventBus.getDefault().post(
                new NetUtils.MessageEvent(PublishStationActivity.class.getSimpleName(), "重新加载")
        );
        // The isRegistered check avoids an exception when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /** 多照片上传 **/

    private void initGridView(){
        // The adapter receives the images list itself, which is why that list is never reassigned.
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, images);
        mGVImages.setAdapter(mGridViewAddImgAdapter);
    }

    // 设置GirdView参数，绑定数据
    private class GridViewAdapter extends BaseAdapter {
        /**
         * mList is the same list object as the activity's images.
         */
        private Context mContext;
        private List<String> mList;
        private LayoutInflater inflater;

        private GridViewAdapter(Context mContext, List<String> imageUrlList) {
            this.mContext = mContext;
            mList = imageUrlList;
            inflater = LayoutInflater.from(mContext);
        }

        private class ViewHolder {
            private RImageView mIvImages;
            private LinearLayout mLlDelImage;
            private ImageView mIvDelImage;
        }

        /**
         * Adds one add-photo tile unless that would exceed three cells. For example, 0 images give
         * 1 cell, 2 images give 3, and 3 images give 3 with no add tile.
         */
        public int getCount() {
            int count = 1;
            if(mList!=null) count = mList.size()+1;
            return count>3?mList.size():count;
        }

        public Object getItem(int item) {
            return mList.get(item);
        }

        public long getItemId(int id) {
            return id;
        }

        /**
         * Reuses a recycled cell's holder when one exists; otherwise it inflates a new cell and
         * tags it with the holder.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.publish_item_image, parent, false);
                holder.mIvImages = (RImageView) convertView.findViewById(R.id.mIvImages);
                holder.mLlDelImage = (LinearLayout) convertView.findViewById(R.id.mLlDelImage);
                holder.mIvDelImage = (ImageView) convertView.findViewById(R.id.mIvDelImage);
                convertView.setTag(holder);
            } else holder = (ViewHolder) convertView.getTag();

            // Cells within the list show an image with a delete button; the extra cell beyond the
            // list is the add tile.
            if(mList!=null&&position<mList.size()){
                holder.mLlDelImage.setVisibility(View.VISIBLE);
                String url = mList.get(position);
                GlideUtils.load(mContext, url, holder.mIvImages);

                holder.mLlDelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currPosition = position;
                        KLog.a("delPosition=" + position);
                        deleteImage(position);
                    }
                });
                // Recycled cells may carry the add tile's click listener, so image cells clear it.
                holder.mIvImages.setOnClickListener(null);
            }else {
                // The add tile shows the upload icon, hides delete, and opens the source chooser
                // for a grid upload.
                GlideUtils.loadId(mContext, R.mipmap.icon_shangchuan, holder.mIvImages);
                holder.mLlDelImage.setVisibility(View.GONE);

                holder.mIvImages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currPosition = position;
                        upload = 2;
                        showSelectImage();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * New posts delete the file on the server before removing it locally. Edit mode removes it
     * locally at once, and the change reaches the server only on submit.
     */
    private void deleteImage(final int delPosition) {
        if(type==0){
            removeImage(2, upImages.get(delPosition).getImageUrl(), delPosition);
        } else {
            images.remove(delPosition);
            upImages.remove(delPosition);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Offers camera or gallery for a grid image; the item order here fixes the positions handled
     * in the listener.
     */
    public void showSelectImage() {
        List<String> nameList = new ArrayList<>();
        nameList.add("拍照");
        nameList.add("我的相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reconfigures the shared TakePhoto for grid photos, which are picked without
                // cropping.
                configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
                configTakePhotoOption(getTakePhoto());

                //照片路径设置
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                final Uri imageUri = Uri.fromFile(file);

                // Position 0 is the first name added (camera) and 1 is the second (gallery); the
                // gallery pick does not use the temp URI.
                switch (position) {
                    case 0: //拍照
                        getTakePhoto().onPickFromCapture(imageUri);
                        break;
                    case 1: //相册
                        getTakePhoto().onPickFromGallery();
                        break;
                }
            }
        }, nameList);
    }

    /**
     * Skips showing the dialog when the activity is finishing, but still returns it.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!PublishStationActivity.this.isFinishing()) dialog.show();
        return dialog;
    }
}
