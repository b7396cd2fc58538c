/*
 * Loads a list of benefit counts from the server and shows them in one of two panels, chosen by
 * the certification state stored in SharedPreferences. onResume reads three values from
 * preferences: the audit state (isEnterprise), the real-person flag (realPass) and blockState.
 * setData and the start button both rely on those fields, so the onResume read matters for them.
 * Tapping the start button shows a toast or routes the user to re-certification, real-person
 * certification or enterprise certification. A TakePhoto-based flow picks or captures a cropped
 * avatar and uploads it, with runtime permissions handled through invoke and
 * onRequestPermissionsResult. A clickable span in the footer text opens customer-service chat, or
 * the login screen when the user is not logged in.
 */
package com.velmelia.velmelia.enterpriseclient.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.CertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertification2Activity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationActivity;
import com.velmelia.velmelia.enterpriseclient.EnterpriseCertificationStatusActivity;
import com.velmelia.velmelia.enterpriseclient.bean.BUserStateBean;
import com.velmelia.velmelia.enterpriseclient.bean.EquityListBean;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.login.DefaultLoginActivity;
import com.velmelia.velmelia.userclient.entity.HuanXinInfo;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.OpenWxChat;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.ApplyingForCertificateDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscriber;

/**
 * 企业会员权益
 */
@Deprecated
public class EnterpriseEquityActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener,
        View.OnClickListener {

    /**
     * Created lazily by getTakePhoto and wrapped by TakePhotoInvocationHandler, so calls on it are
     * checked for permissions through invoke() first.
     */
    protected TakePhoto takePhoto;
    /**
     * Holds the call that invoke() parked while permissions were pending, so
     * onRequestPermissionsResult can hand it back to PermissionManager.
     */
    protected InvokeParam invokeParam;
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mIvCirclePerson)
    RImageView mIvCirclePerson;
    @BindView(R.id.mTvKeFu)
    TextView mTvKeFu;
    @BindView(R.id.mBtnStart)
    RTextView mBtnStart;
    @BindView(R.id.mRlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvPositionCount1)
    TextView mTvPositionCount1;
    @BindView(R.id.mTvTalk1)
    TextView mTvTalk1;
    @BindView(R.id.mTvSee1)
    TextView mTvSee1;
    @BindView(R.id.mTvPositionCount2)
    TextView mTvPositionCount2;
    @BindView(R.id.mTvTalk2)
    TextView mTvTalk2;
    @BindView(R.id.mTvSee2)
    TextView mTvSee2;
    @BindView(R.id.mTvAP1)
    TextView mTvAP1;
    @BindView(R.id.mTvAT1)
    TextView mTvAT1;
    @BindView(R.id.mTvAS1)
    TextView mTvAS1;
    @BindView(R.id.mTvAP2)
    TextView mTvAP2;
    @BindView(R.id.mTvAT2)
    TextView mTvAT2;
    @BindView(R.id.mTvAS2)
    TextView mTvAS2;
    @BindView(R.id.mRlAuthentication)
    RLinearLayout mRlAuthentication;
    @BindView(R.id.mRlUnverified)
    RLinearLayout mRlUnverified;
    @BindView(R.id.mTvItem)
    TextView mTvItem;
    /**
     * Refusal reason copied from the state response by setJump; no other shown code reads it.
     */
    private String cause;
    private int isEnterprise;//0，没有  1：已认证，2:审核中，3：被拒绝（需要重新认证）
    private View dialogView;
    /**
     * Server URL of the last uploaded avatar, set only when the upload response has code 1.
     */
    private String headUrl = "";
    private Dialog chosePicDialog;
    /**
     * 1 means real-person certification is done; any other value sends the start flow to
     * CertificationActivity first.
     */
    private int realPass;
    private ApplyingForCertificateDialog dialog;
    /**
     * Read in onResume with -1 as the default when the key is missing. setData redirects and
     * finishes only when this is exactly 0, so a missing key never triggers the redirect.
     */
    private int blockState;

    /**
     * Launches this screen with a plain intent that carries no extras, because all the state it
     * needs comes from preferences and the network.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EnterpriseEquityActivity.class));
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the @BindView fields are looked up
        // in the inflated layout.
        setContentView(R.layout.activity_enterprise_equity);
        ButterKnife.bind(this);
        //注册eventBus
        registerEventBus();
        // initView runs before getExtends, so the toolbar and footer are ready while the loading
        // indicator shows.
        initView();
        getExtends();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Loads the cached avatar URL saved under "HeadImgUrl", with "" as the default so
        // GlideUtils gets an empty URL when the key is missing.
        mToolBar.setLeftFinish(this);
        GlideUtils.loadDefaultHead(EnterpriseEquityActivity.this, (String) SPUtil.get(mContext, "HeadImgUrl", ""), mIvCirclePerson);
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder("更多权益，请联系")
                .append("在线客服").setClickSpan(new MyClickableSpan("400-000-0000"))
                .setForegroundColor(CommonUtils.getColor(R.color.yellow400))
                .setUnderline()
                .create();
        mTvKeFu.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpan,
        // and tapping the link would do nothing.
        mTvKeFu.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets a transparent highlight so that tapping the span shows no colored selection box.
        mTvKeFu.setHighlightColor(CommonUtils.getColor(android.R.color.transparent));
    }

    /**
     * 权益列表
     */
    private void getExtends() {
        // The loading overlay is hidden again in onCompleted or onError, whichever ends the
        // stream.
        mErrorPageView.showLoading();
        // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first, and the
        // null checks on mErrorPageView guard the hide calls as well.
        RetrofitManager.getInstance().getDefaultReq().getBUserExtends(1)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<EquityListBean>() {
                    @Override
                    public void onCompleted() {
                        if (null != mErrorPageView) mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mErrorPageView) mErrorPageView.hideLoading();
                        KLog.a(e.toString());
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(EquityListBean bean) {
                        if (null != bean && bean.getCode() == 1) {
                            setData(bean.getData());
                        }
                        // The server message is shown whenever it is non-empty, whatever the code,
                        // so a success with a message still shows a toast.
                        if (null != bean && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Reads entries 0, 1 and 2 of the list. Entry 2 fills the position counts, entry 0 the talk
     * counts and entry 1 the see counts. A null or empty list leaves the screen unchanged.
     */
    private void setData(List<EquityListBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            // Uses blockState as loaded in onResume. With blockState 0, the user is sent to the
            // status screen with argument 4 and this screen finishes without filling any panel.
            if (blockState == 0) {
                EnterpriseCertificationStatusActivity.start(mContext, 4, "");
                finish();
            } else {
                // Uses the same label mapping as setJump and onResume: 1 gives "已认证", 2 "审核中", 3
                // "重新认证", and any other value, such as 0 or 5, gives "去认证".
                mBtnStart.setText(isEnterprise == 1 ? "已认证" : isEnterprise == 2 ? "审核中" : isEnterprise == 3 ? "重新认证" : "去认证");
                if (isEnterprise == 1) {
                    mTvItem.setVisibility(View.GONE);
                    mRlAuthentication.setVisibility(View.VISIBLE);
                    mRlUnverified.setVisibility(View.GONE);
                    //设置已认证用户的数据
                    mTvAP1.setText(String.valueOf(data.get(2).getNumber()));
                    // Both certified rows show identical values. For example, numbers [3, 7, 10]
                    // give 10 positions, 3 talks and 7 sees in each row.
                    mTvAT1.setText(String.valueOf(data.get(0).getNumber()));
                    mTvAS1.setText(String.valueOf(data.get(1).getNumber()));
                    mTvAP2.setText(String.valueOf(data.get(2).getNumber()));
                    mTvAT2.setText(String.valueOf(data.get(0).getNumber()));
                    mTvAS2.setText(String.valueOf(data.get(1).getNumber()));
                } else {
                    mRlAuthentication.setVisibility(View.GONE);
                    mRlUnverified.setVisibility(View.VISIBLE);
                    mTvItem.setVisibility(View.VISIBLE);
                    // The unverified panel adds unit suffixes. With numbers [3, 7, 10], it shows
                    // "10个", "3人" and "7人".
                    mTvPositionCount2.setText(data.get(2).getNumber() + "个");
                    mTvTalk2.setText(data.get(0).getNumber() + "人");
                    mTvSee2.setText(data.get(1).getNumber() + "人");
                }
            }
        }
    }


    /**
     * 查询用户状态
     */
    private void getEnterpriseState() {
        // Unlike getExtends, this request applies the lifecycle binding before the scheduler
        // transform. Errors are only logged, so the button keeps its earlier label.
        KLog.a("getEnterpriseState");
        RetrofitManager.getInstance().getDefaultReq().bEnterpriseState()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (null != bean && bean.getCode() == 1) {
                            if (bean.getData() != null)
                                setJump(bean.getData());
                        }
                    }
                });
    }


    /**
     * 设置跳转
     */
    private void setJump(BUserStateBean.DataBean dataBean) {
        // Overwrites the fields that onResume loaded. The next onResume reloads them from
        // preferences, because setJump does not write them back.
        isEnterprise = dataBean.getAuditState();
        realPass = dataBean.getRealPass();
        cause = dataBean.getCause();
        mBtnStart.setText(isEnterprise == 1 ? "已认证" : isEnterprise == 2 ? "审核中" : isEnterprise == 3 ? "重新认证" : "去认证");
    }

    /**
     * 设置跳转提示详情
     */
    private void setDetailJump() {
        // A new dialog is built on every call and kept in the field, so the listener dismisses the
        // instance it belongs to.
        dialog = new ApplyingForCertificateDialog(mContext);
        dialog.setConfirmListener(new ApplyingForCertificateDialog.ConfirmListener() {
            @Override
            public void onNext() {
                //跳转至真人认证界面（因为没有进行真人认证）
                if (realPass != 1) {
                    // Real-person certification comes first. The audit state is checked only after
                    // realPass is 1.
                    CertificationActivity.start(mContext);
                    dialog.dismiss();
                } else {
                    //跳转至企业认证界面（独立的企业认证）
                    if (isEnterprise == 0) {
                        // When realPass is 1 and isEnterprise is not 0 (possible only for values
                        // outside 1–3), neither branch runs and the dialog stays open.
                        EnterpriseCertificationActivity.start(mContext);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Reloaded on every resume, so returning from a certification screen updates the button label
     * from the saved state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        realPass = (int) SPUtil.get(mContext, "sp_realPass", 0);
        isEnterprise = (int) SPUtil.get(mContext, "sp_isEnterprise", 0);
        blockState = (int) SPUtil.get(mContext, "sp_blockState", -1);
        mBtnStart.setText(isEnterprise == 1 ? "已认证" : isEnterprise == 2 ? "审核中" : isEnterprise == 3 ? "重新认证" : "去认证");
    }

    @OnClick(R.id.mBtnStart)
    public void onClick(View view) {
        // When AntiShake.check returns true, the tap is ignored before any branch runs.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mBtnStart:
                if (isEnterprise == 1) {
                    // Writes 1 back to "sp_isEnterprise", the value it already holds in this
                    // branch.
                    SPUtil.put(mContext, "sp_isEnterprise", 1);
                    ToastUtils.showShort("已认证");
                } else if (isEnterprise == 2) {
                    ToastUtils.showShort("审核中...");
                } else if (isEnterprise == 3) {
                    // A refused audit (3) goes straight to EnterpriseCertification2Activity with
                    // argument 1, skipping the real-person check in setDetailJump.
                    EnterpriseCertification2Activity.start(mContext, 1);
                } else {
                    //check 是否实名认证 | 是否去完成实名认证
                    setDetailJump();
                }
                break;
            default:
                break;
        }
    }

    //上传头像
    private void showPicDialog() {
        // The bottom-sheet dialog is stored in a field so that dismissDialog can close it from
        // each button listener.
        chosePicDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_picture, null);
        //初始化控件
        TextView choosePhoto = dialogView.findViewById(R.id.actionsheet_choosePhoto);
        TextView takePhoto = dialogView.findViewById(R.id.actionsheet_takePhoto);
        TextView cancle = dialogView.findViewById(R.id.actionsheet_cancle);
        //将布局设置给Dialog
        dialogView.setMinimumWidth(10000);
        // Before this line, the view's minimum width is set to 10000 so the sheet stretches to the
        // full window width.
        chosePicDialog.setContentView(dialogView);
        //获取当前Activity所在的窗体
        Window dialogWindow = chosePicDialog.getWindow();
        // Bottom gravity anchors the sheet to the lower edge of the window.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        dialogWindow.setAttributes(dialogWindow.getAttributes());
        chosePicDialog.show();

        //配置图片压缩相关参数，压缩或者裁剪,如果不配置图片将原样返回
        configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
        //设置点去照片跳转图集还是照相机
        configTakePhotoOption(getTakePhoto());
        //获得照片存储地址
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Before this line, the output file is named after the current time in milliseconds under
        // a temp folder on external storage. The parent folder is created if it does not exist, so
        // the crop result has somewhere to be written.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        final Uri imageUri = Uri.fromFile(file);
        // Gallery and camera write to the same imageUri with the same 450×450 crop options. Each
        // listener closes the sheet before starting the pick.
        choosePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Checks isShowing so a second dismiss, or a call before the dialog exists, has no effect.
     */
    private void dismissDialog() {
        if (chosePicDialog != null && chosePicDialog.isShowing()) {
            chosePicDialog.dismiss();
        }
    }

    /**
     * The proxy returned by TakePhotoInvocationHandler routes each TakePhoto call through invoke()
     * on this activity before it reaches TakePhotoImpl.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Passes the state to TakePhoto before super, so TakePhoto can save its own state with the
     * activity's.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Forwards camera and gallery results to TakePhoto, which reports back through takeSuccess,
     * takeFail or takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Converts the raw grant arrays into a permission type, then resumes or rejects the call
     * stored in invokeParam.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * A WAIT result means a permission prompt is pending. The parameter is kept so that
     * onRequestPermissionsResult can replay the call.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Uploads the compressed path rather than the original. A result with no image shows the
     * no-download error toast.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (result.getImage() != null) {
            upload(result.getImage().getCompressPath());
        } else {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
        }
    }

    /**
     * Failure and cancel callbacks do nothing, so the user gets no message in those cases.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * An empty path shows an error toast and sends no request. Otherwise the file at the path is
     * sent as an upload body and the loading overlay is shown until the stream ends.
     */
    private void upload(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
        } else {
            mErrorPageView.showLoading();
            KLog.a("takeSuccess：" + path);
            RetrofitManager.getInstance().getDefaultReq().uploadIcon(new RequestParams().getUploadBody(new File(path)))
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
                            // On code 1, the avatar view is filled from the local file path, while
                            // the returned URL goes only into headUrl.
                            if (uploadFileEntity.getCode() == 1) {
                                String url = uploadFileEntity.getData();
                                KLog.a("url=" + url);
                                // Uses the default head image as both placeholder and error image,
                                // so a failed load still shows a head.
                                GlideUtils.load(mContext, path, mIvCirclePerson, R.mipmap.per_info_head_default, R.mipmap.per_info_head_default);
                                headUrl = url;
                                ToastUtils.showShort("上传成功,正在审核中...");
                            } else {
                                // When the code is not 1, a toast appears only if the server sent
                                // a non-empty message.
                                if (!TextUtils.isEmpty(uploadFileEntity.getMsg())) {
                                    ToastUtils.showLong(uploadFileEntity.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Unregisters from EventBus only if registered, so a failed or skipped registration does not
     * lead to an unregister error.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only calls super.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Only calls super.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 环信 注册
     */
    private void regHXMsg(final String serviceId) {
        // The serviceId parameter is not used in the body. On code 1, the username is saved under
        // the "code" key and the token under "token", each only when non-empty. Errors are
        // ignored.
        RetrofitManager.getInstance().getDefaultReq().registerHX()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<HuanXinInfo>() {
                    @Override
                    public void onNext(HuanXinInfo huanXinInfo) {
                        if (huanXinInfo != null && huanXinInfo.getCode() == 1) {
                            // Each value is read from getData() without a null check, so this
                            // relies on data being present whenever the code is 1.
                            String username = huanXinInfo.getData().getUsername();
                            String token = huanXinInfo.getData().getToken();
                            if (!TextUtils.isEmpty(username)) {
                                SPUtil.put(mContext, "code", username);
                            }
                            if (!TextUtils.isEmpty(token)) {
                                SPUtil.put(mContext, "token", token);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent event) {
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    //点击直接咨询客服
    private class MyClickableSpan extends ClickableSpan {

        /**
         * Set by the one-argument constructor; onClick does not read it.
         */
        private String content;

        public MyClickableSpan() {
        }

        public MyClickableSpan(String content) {
            this.content = content;
        }

        /**
         * Turns off the underline for text drawn by this span. It does not call super, so the
         * default link color and underline from ClickableSpan are not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        /**
         * Logged-in users open the chat through OpenWxChat. Everyone else goes to
         * DefaultLoginActivity with argument 2.
         */
        @Override
        public void onClick(View widget) {
            //跳转聊天界面
            if (AppUtils.isLogin(mContext)) {
                OpenWxChat.open(mContext, true);

            } else {
                DefaultLoginActivity.start(mContext, 2);
            }
        }
    }
}
