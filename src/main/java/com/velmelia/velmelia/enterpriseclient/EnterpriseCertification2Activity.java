/*
 * Collects an enterprise's category and license photos and submits them for certification. The
 * user picks one of two categories in a bottom picker, which sets selectPosition and shows the
 * matching license rows. Tapping a license image records which slot (choseType) is being filled
 * and opens a camera-or-file sheet. TakePhoto compresses the picked photo, it is uploaded, and the
 * returned URL lands in uploadUrl1, uploadUrl2 or uploadUrl3; delete buttons ask the server to
 * remove an image and clear its slot. Once the agreement box is checked, the next button checks
 * the slots that category needs and posts them with the enterprise name and legal person, taken
 * from launch extras or, for type 1, fetched from the server.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.frame.takephoto.app.TakePhoto;
import com.syvevex.baselibrary.frame.takephoto.app.TakePhotoImpl;
import com.syvevex.baselibrary.frame.takephoto.model.InvokeParam;
import com.syvevex.baselibrary.frame.takephoto.model.TContextWrap;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.frame.takephoto.permission.InvokeListener;
import com.syvevex.baselibrary.frame.takephoto.permission.PermissionManager;
import com.syvevex.baselibrary.frame.takephoto.permission.TakePhotoInvocationHandler;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.SpannableStringUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BUserEnterpriseBean;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;

/**
 * 功能描述：企业认证2
 */

public class EnterpriseCertification2Activity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mBtnNext)
    RTextView mBtnNext;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mTvClassify)
    RTextView mTvClassify;
    @BindView(R.id.mLlClassify)
    LinearLayout mLlClassify;
    @BindView(R.id.mLlLicense)
    LinearLayout mLlLicense;
    @BindView(R.id.mLlDelLicense)
    LinearLayout mLlDelLicense;
    @BindView(R.id.mIvManpower2)
    ImageView mIvManpower2;
    @BindView(R.id.mLlDeManpower2)
    LinearLayout mLlDeManpower2;
    @BindView(R.id.mIvManpower3)
    ImageView mIvManpower3;
    @BindView(R.id.mLlDeManpower3)
    LinearLayout mLlDeManpower3;
    @BindView(R.id.mIvLicense)
    ImageView mIvLicense;
    @BindView(R.id.mLlManpower)
    LinearLayout mLlManpower;
    @BindView(R.id.tvRegisterAgreement)
    TextView tvRegisterAgreement;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.mLlBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.mIvImage1)
    ImageView mIvImage1;

    /**
     * Picker for the enterprise category. A new one is built on every tap of the category label,
     * so listeners always capture the current list and title.
     */
    private OptionsPickerView<String> mGenderOptions;
    private String legalPerson;
    private String name;
    private Dialog chosePicDialog;//底部导航拍照选择弹窗
    /**
     * Which license slot the next upload fills: 1 business license, 2 human resources service
     * permit, 3 labor dispatch permit. Set before the photo sheet opens and read only when the
     * upload response arrives.
     */
    private int choseType; //1 2 3
    private View dialogView;
    /**
     * Set to 1 after a successful submission, just before the screen finishes.
     */
    private int refresh = 0;//0未通过状态不刷新  1已认证通过状态刷新
    /**
     * Launch extra, 0 when absent; only 1 triggers the server fetch of name and legal person in
     * onCreate.
     */
    private int type;
    /**
     * Created lazily by getTakePhoto; use that getter rather than this field, which stays null
     * until first needed.
     */
    protected TakePhoto takePhoto;
    /**
     * Kept when a permission check answers WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    protected InvokeParam invokeParam; //存放动态申请权限中

    /**
     * Each of these URL slots is null before any upload and "" after a delete; postData treats
     * both as not uploaded.
     */
    private String uploadUrl1;//营业执照
    private String uploadUrl2;//人力资源服务证
    private String uploadUrl3;//劳务派遣证
    /**
     * Index chosen in the category picker: -1 until a choice is made, 0 direct employer, 1 human
     * resources company. Sent as the category field.
     */
    private int selectPosition = -1;


    /**
     * Opens the form with no extras, so type is 0, nothing is fetched and name and legalPerson
     * stay null.
     */
    public static void start(Context mContext) {
        Intent i = new Intent(mContext, EnterpriseCertification2Activity.class);
        mContext.startActivity(i);
    }

    /**
     * Passing type 1 makes onCreate fetch the enterprise name and legal person from the server.
     */
    public static void start(Context mContext, int type) {
        Intent i = new Intent(mContext, EnterpriseCertification2Activity.class);
        i.putExtra("type", type);
        mContext.startActivity(i);
    }

    /**
     * name 企业名称
     * legalPerson 企业法人
     *
     * @param mContext
     * @param name
     * @param legalPerson
     */
    public static void start(Context mContext, String name, String legalPerson) {
        // Both values are carried as extras and later sent unchanged in the certification request.
        Intent i = new Intent(mContext, EnterpriseCertification2Activity.class);
        i.putExtra("name", name);
        i.putExtra("legalPerson", legalPerson);
        mContext.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_certification2);
        ButterKnife.bind(this);
        name = getIntent().getStringExtra("name");
        legalPerson = getIntent().getStringExtra("legalPerson");
        type = getIntent().getIntExtra("type", 0);
        initView();
        // Only type 1 loads data; otherwise name and legalPerson come from the extras and may be
        // null, which postCertificationData sends as "".
        if (type == 1) {
            getBUserEnterprise();
        }
    }


    /**
     * Fetches the stored enterprise record and copies its name and legal person into the fields
     * used by submission; the form views are not changed. Bound to DESTROY so it unsubscribes when
     * the activity goes away.
     */
    private void getBUserEnterprise() {
        RetrofitManager.getInstance().getDefaultReq().getBUserEnterprise()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BUserEnterpriseBean>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        KLog.a(e.toString());
                        e.printStackTrace();
                        if (mErrorPageView != null) {
                            // On failure the no-network page offers a retry that calls this method
                            // again; AntiShake drops repeated taps on the same button.
                            mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    if (AntiShake.check(v.getId())) {   //判断是否多次点击
                                        return;
                                    }
                                    getBUserEnterprise();
                                }
                            });
                        }

                    }

                    @Override
                    public void onNext(BUserEnterpriseBean bean) {
                        // Fields are overwritten only on code 1 with non-null data; any other
                        // answer leaves the launch values in place.
                        if (bean != null && bean.getCode() == 1) {//发送成功
                            if (bean.getData() != null) {
                                name = bean.getData().getName();
                                legalPerson = bean.getData().getLegalPerson();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initImmersionBar() {
        //使用沉浸状态栏
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // Gives the next button its enabled-looking colors at start; TextViewCheck changes them
        // when the checkbox toggles.
        mBtnNext.getHelper()
                .setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400))
                .setBackgroundColorPressed(CommonUtils.getColor(R.color.yellow799));
        // Agreement sentence whose bracketed rules title is a clickable yellow span opening the
        // rules page through MyClickableSpan.
        tvRegisterAgreement.setText(SpannableStringUtils.getBuilder("我已阅读并同意遵守")
                .append("《聘达人企业认证规则》").setClickSpan(new MyClickableSpan("https://miniapp.example/index.php?m=content&c=index&a=qyrz_info"))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400)).create());

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight stops the span flashing a colored background when pressed.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvRegisterAgreement.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
        // The checkbox only restyles the button; onClick checks isChecked again before any
        // submission.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TextViewCheck(isChecked);
            }
        });
    }

    /**
     * Checks that the chosen category has its required uploads, then submits. Category 0 needs
     * only the business license; category 1 needs all three, and the first missing one is
     * reported. Example: category 1 with uploadUrl1 set and uploadUrl2 empty shows the service
     * permit toast and returns before uploadUrl3 is looked at. Only positions 0 and 1 lead to
     * postCertificationData.
     */
    private void postData() {
        // The category label's text, filled in by the picker, decides whether a category counts as
        // chosen.
        String s = mTvClassify.getText().toString().trim();
        KLog.a("mClassify=" + s);
        KLog.a("selectPosition=" + selectPosition);
        KLog.a("uploadUrl1=" + uploadUrl1);
        KLog.a("uploadUrl2=" + uploadUrl2);
        KLog.a("uploadUrl3=" + uploadUrl3);
        if (!TextUtils.isEmpty(s)) {
            //0：直接雇工   1：人力资源公司
            if (selectPosition == 0) {
                if (TextUtils.isEmpty(uploadUrl1)) {
                    ToastUtils.showShort("请先上传企业营业执照");
                    return;
                }

                postCertificationData();
            } else if (selectPosition == 1) {
                // When any of the three slots is empty the nested checks toast the first missing
                // one in slot order and return; submission happens only in the else branch.
                if (TextUtils.isEmpty(uploadUrl1) || TextUtils.isEmpty(uploadUrl2) || TextUtils.isEmpty(uploadUrl3)) {
                    if (TextUtils.isEmpty(uploadUrl1)) {
                        ToastUtils.showShort("请先上传企业营业执照");
                        return;
                    }
                    if (TextUtils.isEmpty(uploadUrl2)) {
                        ToastUtils.showShort("请先上传人力资源服务许可证");
                        return;
                    }
                    if (TextUtils.isEmpty(uploadUrl3)) {
                        ToastUtils.showShort("请先上传劳务派遣证");
                        return;
                    }
                } else {
                    postCertificationData();
                }
            }
        } else {
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showShort("请先选择企业分类");
                return;
            }
        }
    }

    /**
     * Sends the certification form. The two permit URLs are added only for category 1, so a direct
     * employer sends just the business license. Loading is shown here and hidden in onCompleted or
     * onError.
     */
    private void postCertificationData() {
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        RequestParams params = new RequestParams();
        params.put("name", TextUtils.isEmpty(name) ? "" : name);
        params.put("legalPerson", TextUtils.isEmpty(legalPerson) ? "" : legalPerson);
        params.put("category", selectPosition);
        params.put("businessLicense", uploadUrl1);
        if (selectPosition == 1) {
            params.put("serviceLicense", uploadUrl2);
            params.put("laborLicense", uploadUrl3);
        }
        apiService.bUserSave(params.getBody())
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
                        // RxJava calls either onCompleted or onError, not both, so the loading
                        // view must be hidden here as well.
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> BaseBean) {
                        // Code 1 means accepted: 2 is saved under sp_isEnterprise, the status
                        // screen opens with 0, and this form closes so Back does not return to it.
                        if (BaseBean.getCode() == 1) {//发送成功
                            refresh = 1;
                            SPUtil.put(mContext, "sp_isEnterprise", 2);
                            EnterpriseCertificationStatusActivity.start(mContext, 0);
                            finish();
                        } else {
                            // Any other code shows the server message when there is one and keeps
                            // the form open for another try.
                            if (!TextUtils.isEmpty(BaseBean.getMsg())) {
                                ToastUtils.showShort(BaseBean.getMsg());
                            }
                        }
                    }

                });
    }

    /**
     * Builds the category picker over list, using a custom layout whose title and buttons are
     * wired here. Selecting index 0 shows the license row and hides the permit row; index 1 shows
     * both.
     */
    private void initGenderPicker(List<String> list, String title) {
        mGenderOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the single-level list set at the end of this method; options2
                // and options3 are not used.
                String value = list.get(options1);
                selectPosition = options1;
                mTvClassify.setText(value);
                mTvClassify.setTextColor(CommonUtils.getColor(R.color.black33));
                if (options1 == 0) {
                    mLlClassify.setVisibility(View.VISIBLE);
                    mLlLicense.setVisibility(View.VISIBLE);
                    mLlManpower.setVisibility(View.GONE);
                } else if (options1 == 1) {
                    mLlClassify.setVisibility(View.VISIBLE);
                    mLlLicense.setVisibility(View.VISIBLE);
                    mLlManpower.setVisibility(View.VISIBLE);
                }
            }
        }).setSelectOptions(0).setLayoutRes(R.layout.dialog_person_common, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView mTvDateSure = (TextView) v.findViewById(R.id.mTvDateSure);
                TextView mTvDateCancel = (TextView) v.findViewById(R.id.mTvDateCancel);
                TextView mTvTitle = (TextView) v.findViewById(R.id.mTvTitle);
                mTvTitle.setText(title);
                mTvDateSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the wheel position to onOptionsSelect above; without
                        // it, confirm would close the picker with no choice saved.
                        mGenderOptions.returnData();
                        mGenderOptions.dismiss();
                    }
                });
                mTvDateCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only dismisses, so the previous category, visible rows and
                        // selectPosition stay as they were.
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
        mGenderOptions.setPicker(list);//添加数据
    }

    /**
     * Changes only the next button's normal and pressed colors: yellow when the agreement is
     * checked, grays when not.
     */
    private void TextViewCheck(boolean b) {
        if (b) {
            mBtnNext.getHelper()
                    .setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400))
                    .setBackgroundColorPressed(CommonUtils.getColor(R.color.grayCC));
        } else {
            mBtnNext.getHelper()
                    .setBackgroundColorNormal(CommonUtils.getColor(R.color.grayCC))
                    .setBackgroundColorPressed(CommonUtils.getColor(R.color.grayB6));
        }
    }

    @OnClick({R.id.mTvClassify, R.id.mIvLicense, R.id.mBtnNext, R.id.mIvManpower2, R.id.mIvManpower3, R.id.mLlDelLicense, R.id.mLlDeManpower2, R.id.mLlDeManpower3})
    public void onClick(View v) {
        // AntiShake rejects a quick repeat tap on the same view id, which keeps double taps from
        // firing two requests or opening two sheets.
        if (AntiShake.check(v.getId())) {   //判断是否多次点击
            return;
        }
        switch (v.getId()) {
            case R.id.mLlDelLicense:
                // Each delete passes the slot number together with that slot's current URL, which
                // the server uses to find the image.
                removeImage(1, uploadUrl1);
                break;
            case R.id.mLlDeManpower2:
                removeImage(2, uploadUrl2);
                break;
            case R.id.mLlDeManpower3:
                removeImage(3, uploadUrl3);
                break;
            case R.id.mTvClassify:
                // Options are built in the order that matches selectPosition: index 0 direct
                // employer, index 1 human resources company.
                List<String> list = new ArrayList<>();
                list.add("直接用工企业");
                list.add("人力资源公司");
                initGenderPicker(list, "企业分类");
                if (mGenderOptions != null && !mGenderOptions.isShowing()) {
                    mGenderOptions.show();
                }
                break;
            case R.id.mIvLicense:
                // choseType must be set before the sheet opens, because the upload callback uses
                // it to pick which slot receives the URL.
                choseType = 1;
                // Closes any sheet still open before showPicDialog replaces chosePicDialog, so the
                // old one is not left on screen.
                dismissDialog();
                showPicDialog();
                break;
            case R.id.mIvManpower2:
                choseType = 2;
                dismissDialog();
                showPicDialog();
                break;
            case R.id.mIvManpower3:
                choseType = 3;
                dismissDialog();
                showPicDialog();
                break;
            case R.id.mBtnNext:
                // Submission is gated on the agreement checkbox regardless of the button's colors.
                if (mCheckBox.isChecked()) {
                    postData();
                } else {
                    ToastUtils.showShort("请先勾选同意协议规则");
                }
                break;
        }
    }

    /**
     * Builds a new bottom sheet offering file pick, camera or cancel, and configures TakePhoto
     * compression and options before either choice runs.
     */
    private void showPicDialog() {
        chosePicDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_picture, null);
        TextView choosePhoto = (TextView) dialogView.findViewById(R.id.actionsheet_choosePhoto);
        TextView takePhoto = (TextView) dialogView.findViewById(R.id.actionsheet_takePhoto);
        TextView cancleCamera = (TextView) dialogView.findViewById(R.id.actionsheet_cancle);
        // The oversized minimum width makes the content stretch to the full width the dialog
        // window allows.
        dialogView.setMinimumWidth(10000);
        // 将布局设置给Dialog
        chosePicDialog.setContentView(dialogView);
        Window window = chosePicDialog.getWindow(); // 获取Window对象
        window.setGravity(Gravity.BOTTOM); // 设置Dialog靠近底部弹出
        window.setAttributes(window.getAttributes());
        chosePicDialog.show();// 显示Dialog
        configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
        configTakePhotoOption(getTakePhoto());
        // Camera output file under temp in external storage, named by the current time in
        // milliseconds so each capture uses a new file; missing parent folders are created first.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        choosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                // Both choices close the sheet before TakePhoto starts, and their results come
                // back through takeSuccess.
                getTakePhoto().onPickFromDocuments();//从文件中选择
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                getTakePhoto().onPickFromCapture(imageUri);
            }
        });
        cancleCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // Lazily builds TakePhotoImpl with this activity as context and result listener, wrapped
        // by TakePhotoInvocationHandler with this activity as its InvokeListener, so invoke below
        // is consulted for permissions.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its own state in the bundle before the activity saves.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and file-pick results must reach TakePhoto here, or takeSuccess is never called.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type and resumes the call saved in invokeParam
        // by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending, so the call is kept until the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //TakePhoto.TakeResultListener
    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed copy's path; a missing image shows the error toast and nothing is
        // uploaded.
        if (result.getImage() != null) {
            upload(result.getImage().getCompressPath());
        } else {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
        }
    }

    /**
     * Failures are ignored: no message is shown and the slot keeps its previous state.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    /**
     * A cancelled pick or capture leaves everything unchanged.
     */
    @Override
    public void takeCancel() {
    }

    /**
     * Uploads one compressed image and, on code 1, stores the returned URL in the slot named by
     * choseType. The same endpoint serves all three slots; only choseType tells them apart.
     */
    private void upload(String compressPath) {
        // An empty path shows the error toast and returns before the loading view appears.
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        File file = new File(compressPath);
        KLog.a("takeSuccess：" + compressPath);
        apiService.uploadBusinessLicense(new RequestParams().getUploadBody(file))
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
                    public void onNext(UploadFileEntity UploadFileEntity) {
                        if (UploadFileEntity.getCode() == 1) {
                            String url = UploadFileEntity.getData();
                            KLog.a("url=" + url);
                            // The preview loads the local compressed file, not the server URL, and
                            // the slot's delete button becomes visible.
                            if (choseType == 1) {
                                uploadUrl1 = url;
                                GlideUtils.load(mContext, compressPath, mIvLicense);
                                mLlDelLicense.setVisibility(View.VISIBLE);
                            } else if (choseType == 2) {
                                uploadUrl2 = url;
                                GlideUtils.load(mContext, compressPath, mIvManpower2);
                                mLlDeManpower2.setVisibility(View.VISIBLE);
                            } else if (choseType == 3) {
                                uploadUrl3 = url;
                                GlideUtils.load(mContext, compressPath, mIvManpower3);
                                mLlDeManpower3.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (!TextUtils.isEmpty(UploadFileEntity.getMsg())) {
                                ToastUtils.showLong(UploadFileEntity.getMsg());
                            }
                        }
                    }
                });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * 删除图片
     *
     * @param type 1  营业执照  2 人力资源许可证  3劳务派遣证
     */
    private void removeImage(int type, String urlId) {
        // The type parameter, not the field of the same name, picks the slot. On code 1 the slot's
        // URL becomes "", the upload icon returns and its delete button hides; failures keep the
        // slot and show a toast.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().removeImage(urlId)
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
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");

                    }

                    @Override
                    public void onNext(BaseBean<String> StringBaseBean) {
                        if (StringBaseBean != null && StringBaseBean.getCode() == 1) {//发送成功
                            if (type == 1) {
                                uploadUrl1 = "";
                                GlideUtils.loadId(mContext, R.mipmap.icon_shangchuan, mIvLicense);
                                mLlDelLicense.setVisibility(View.GONE);
                            } else if (type == 2) {
                                uploadUrl2 = "";
                                GlideUtils.loadId(mContext, R.mipmap.icon_shangchuan, mIvManpower2);
                                mLlDeManpower2.setVisibility(View.GONE);
                            } else if (type == 3) {
                                uploadUrl3 = "";
                                GlideUtils.loadId(mContext, R.mipmap.icon_shangchuan, mIvManpower3);
                                mLlDeManpower3.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    /**
     * Agreement link span: removes the default underline and opens the given address in
     * AgentWebActivity with mode 1 when tapped.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            AgentWebActivity.start(mContext, content, 1);
        }
    }
}
