/*
 * Collects an enterprise user's name, gender, job title and optional avatar, then saves them to
 * the server. It also offers a logout that clears the push alias and returns to identity
 * selection. A title is taken either from a grid of eight preset labels or typed by hand, and a
 * text watcher keeps the grid's check mark in step with the typed text. The avatar is picked or
 * shot through TakePhoto, uploaded straight away, and the returned URL is kept in headUrl so the
 * later save request can send it. Gender and headUrl are plain fields that the click handlers
 * write and saveUserInfo reads.
 */
package com.velmelia.velmelia.enterpriseclient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevex.baselibrary.engine.ActivityStack;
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
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.SelectiveIdentityActivity;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.enterpriseclient.adapter.EnterpriseInfoAdapter;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.JPushEventUtils;
import com.velmelia.velmelia.utils.filter.LimitInputTextWatcher;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscriber;

/**
 * Serves as TakePhoto's result listener and as its InvokeListener, so the photo library reports
 * results and permission checks back to this activity.
 */
public class EnterpriseInfoActivity extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener, View.OnClickListener {
    @BindView(R.id.mEtName)
    REditText mEtName;
    @BindView(R.id.mEtCompany)
    REditText mEtCompany;
    @BindView(R.id.mEtPosition)
    REditText mEtPosition;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRlPersonHead)
    RelativeLayout mRlPersonHead;
    @BindView(R.id.mRlPersonName)
    RelativeLayout mRlPersonName;
    @BindView(R.id.mRlGender)
    RelativeLayout mRlGender;
    @BindView(R.id.mIvCirclePerson)
    RImageView mIvCirclePerson;
    @BindView(R.id.mTvBoy)
    RTextView mTvBoy;
    @BindView(R.id.mTvGirl)
    RTextView mTvGirl;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Launch mode read from the "type" extra; 0 when absent. Only the value 1 changes behaviour:
     * after a successful save the activity just finishes instead of opening the enterprise main
     * screen.
     */
    private int type;
    /**
     * Starts without a type extra, so type becomes 0 and a successful save leads on to
     * EnterpriseMainActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnterpriseInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts with a type extra; passing 1 makes a successful save simply close this screen.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, EnterpriseInfoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Created lazily by getTakePhoto(); read it through that method, not directly.
     */
    protected TakePhoto takePhoto;
    /**
     * Parameters of a TakePhoto call that is waiting on a runtime permission; set in invoke() and
     * replayed in onRequestPermissionsResult().
     */
    protected InvokeParam invokeParam;
    private Dialog chosePicDialog;
    private View dialogView;
    private EnterpriseInfoAdapter adapter;
    /**
     * Index in filterPositionBeans of the last tapped title label, or -1 if none has been tapped
     * yet.
     */
    private int curPosition = -1;
    private List<FilterPositionBean> filterPositionBeans = new ArrayList<>();
    /**
     * Preset job titles. Each label's index becomes its sortId and its position in the grid.
     */
    private String[] strings = new String[]{"经理", "招聘专员", "人事经理",
            "店长", "主管", "助理", "总监", "老板"};

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_info);
        ButterKnife.bind(this);
        registerEventBus();
        // Read before initView(), although initView itself does not use it.
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        // Builds one unchecked bean per preset label, so the list and the strings array stay
        // index-aligned: 8 labels give beans 0..7.
        for (int i = 0; i < strings.length; i++
        ) {
            FilterPositionBean bean = new FilterPositionBean();
            bean.setSortId(i);
            bean.setSortName(strings[i]);
            bean.setCheck(false);
            filterPositionBeans.add(bean);
        }
        // Four columns with vertical scrolling turned off, so the 8 labels lay out as 2 fixed rows
        // inside the page.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new EnterpriseInfoAdapter(R.layout.recycle_enterprise_info_item, filterPositionBeans);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped bean is checked, every other bean is unchecked, and
                // the whole grid is redrawn.
                filterPositionBeans.get(position).setCheck(true);
                for (int i = 0; i < filterPositionBeans.size(); i++
                ) {
                    if (i != position) {
                        filterPositionBeans.get(i).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                curPosition = position;
                // This setText fires the afterTextChanged watcher below. The text then has exactly
                // the label's length, so the new check mark is not cleared.
                mEtPosition.setText(filterPositionBeans.get(position).getSortName());
            }
        });
        // The name field gets the LimitInputTextWatcher, then inputFilter1 and a 20-character cap.
        // Every inserted chunk must pass both filters.
        mEtName.addTextChangedListener(new LimitInputTextWatcher(mEtName));
        mEtName.setFilters(new InputFilter[]{inputFilter1, new InputFilter.LengthFilter(20)});
        mEtPosition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                KLog.a("afterTextChanged");
                KLog.a("s=" + s.toString());
                // Only a length comparison is made. For example, after picking "店长" (2 chars),
                // typing one more character gives length 3 ≠ 2, so the label is unchecked.
                // curPosition keeps its value, so later edits keep comparing against that label.
                if (curPosition != -1) {
                    String str = filterPositionBeans.get(curPosition).getSortName();
                    if (s.toString().length() != str.length()) {
                        filterPositionBeans.get(curPosition).setCheck(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Server URL of the uploaded avatar. It stays empty until upload() succeeds, and while empty
     * the gender buttons may swap in a default avatar.
     */
    private String headUrl = "";

    @OnClick({R.id.mBtnStart, R.id.mRlPersonHead, R.id.mTvBoy, R.id.mTvGirl,
            R.id.mTvExit})
    @Override
    public void onClick(View view) {
        // Ignores repeated taps on the same view within AntiShake's window, so a double tap cannot
        // send two saves or open two dialogs.
        if (AntiShake.check(view.getId())){
            return;
        }
        switch (view.getId()) {
            case R.id.mRlPersonHead:
                showPicDialog();
                break;
            case R.id.mBtnStart:
                String name = mEtName.getText().toString().trim();
                String company = mEtCompany.getText().toString().trim();
                String position = mEtPosition.getText().toString().trim();
                KLog.a("name=" + name + ";;gander=" + gender + ";company=" + company + ";position=" + position);
                // Checks run in order name, then gender, then title, and only the first failing
                // check shows a toast. A name must be non-empty and pass RegexUtils.verifyName.
                if (TextUtils.isEmpty(name) || !RegexUtils.verifyName(name)) {
                    ToastUtils.showShort("请正确填写您的名字");
                } else if (gender != 1 && gender != 2) {
                    if (gender == 3 || gender == 0) {
                        ToastUtils.showShort("请选择性别");
                    } else if (TextUtils.isEmpty(position)) {
                        ToastUtils.showShort("请填写职务");
                    }
                } else if (TextUtils.isEmpty(position)) {
                    ToastUtils.showShort("请填写职务");
                } else {
                    saveUserInfo(name, company, position);
                }
                break;
            case R.id.mTvBoy:
                // 1 marks the boy button and 2 the girl button. These are the values sent as
                // "gander" in saveUserInfo.
                gender = 1;
                mTvBoy.setSelected(true);
                mTvGirl.setSelected(false);
                // The gender-specific default picture is shown only while no avatar has been
                // uploaded. Once headUrl is set, switching gender leaves the uploaded image in
                // place.
                if (TextUtils.isEmpty(headUrl)) {
                    GlideUtils.loadId(mContext, R.mipmap.icon_nan, mIvCirclePerson);
                }
                break;
            case R.id.mTvGirl:
                gender = 2;
                mTvBoy.setSelected(false);
                mTvGirl.setSelected(true);
                if (TextUtils.isEmpty(headUrl)) {
                    GlideUtils.loadId(mContext, R.mipmap.icon_nv, mIvCirclePerson);
                }
                break;
            case R.id.mTvExit:
                // Asks for confirmation. Only onConfirm starts logout(); dismissing the dialog
                // does nothing.
                CommonMsgDialog mDialog = new CommonMsgDialog(EnterpriseInfoActivity.this,
                        "确定退出账号?");
                mDialog.show();
                mDialog.setConfirmListener(new CommonMsgDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }

                    @Override
                    public void onDisMiss() {
                    }
                });
                break;
        }
    }

    /**
     * 0 until a gender button is tapped, then 1 or 2.
     */
    private int gender;

    private void saveUserInfo(final String name, String company, String position) {
        // The loading view is hidden on completion or on error. The request is bound to DESTROY,
        // so it is dropped if the activity is destroyed first.
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        RequestParams requestParams = new RequestParams();
        // "icon" is sent only when an avatar upload has succeeded; otherwise the key is left out
        // of the body.
        if (!TextUtils.isEmpty(headUrl)) {
            requestParams.put("icon", TextUtils.isEmpty(headUrl) ? "" : headUrl);
        }
        // Key names are sent exactly as spelled here. Of the arguments, only name and position are
        // put into the body.
        requestParams.put("gander", gender);
        requestParams.put("nikeName", name);
        requestParams.put("position", position);
        apiService.saveEnterpriseUserInfo(requestParams.getBody()).
                compose(RxUtil.rxSchedulerHelper())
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
                    public void onNext(BaseBean<String> userBean) {
                        // A code of 1 means success. Any other code shows the server's message, if
                        // it sent one, and keeps the user on the form.
                        if (userBean.getCode() == 1) {
                            ToastUtils.showShort("保存成功");
                            // A type other than 1 opens EnterpriseMainActivity before this screen
                            // closes. Type 1 just returns to whatever started this activity.
                            if (type != 1) {
                                EnterpriseMainActivity.start(mContext, "首页");
                            }
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(userBean.getMsg())) {
                                ToastUtils.showShort(userBean.getMsg());
                            }

                        }
                    }
                });
    }

    /**
     * A field initialiser, so the filter already exists when initView() installs it during
     * onCreate.
     */
    InputFilter inputFilter1 = new InputFilter() {

        String speChat = "[^`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’，、？1234567890qwertyuiopasdfghjklzxcvbnm]]";
        Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejects the whole inserted chunk if any character falls in the listed emoji and
            // symbol ranges. Returning "" makes Android insert nothing.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }

            // The pattern is compiled from speChat on every keystroke, and any find in the
            // inserted text drops it with a toast.
            Pattern p = Pattern.compile(speChat);
            Matcher m = p.matcher(source.toString());
            if (m.find()) {
                ToastUtils.showShort("不支持输入特殊字符");
                return "";
            }
            // Spaces are refused separately, so a pasted "A B" is dropped entirely rather than
            // trimmed.
            if (source.toString().contains(" ")) {
                ToastUtils.showShort("不支持输入空格");
                return "";
            }
            // Returning null tells Android to keep the inserted text unchanged.
            return null;
        }
    };

    /**
     * 选择名片或者头像弹框
     */
    private void showPicDialog() {
        // A new bottom-anchored dialog is built on every tap, and chosePicDialog always points to
        // the latest one so dismissDialog() closes it.
        chosePicDialog = new Dialog(EnterpriseInfoActivity.this, R.style.ActionSheetDialogStyle);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_picture, null);
        TextView tvAlbum = (TextView) dialogView.findViewById(R.id.actionsheet_choosePhoto);
        TextView tvCamera = (TextView) dialogView.findViewById(R.id.actionsheet_takePhoto);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.actionsheet_cancle);
        // An oversized minimum width makes the sheet stretch to the full window width.
        dialogView.setMinimumWidth(10000);
        chosePicDialog.setContentView(dialogView);
        Window dilogWindow = chosePicDialog.getWindow();
        dilogWindow.setGravity(Gravity.BOTTOM);
        //将属性设置给窗体
        WindowManager.LayoutParams lp = dilogWindow.getAttributes();
        dilogWindow.setAttributes(lp);
        chosePicDialog.show();//显示
        // Compression and photo options are applied before either choice, so gallery and camera
        // results go through the same settings.
        configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
        configTakePhotoOption(getTakePhoto());
        // One timestamped file under external storage's temp folder, created with its parent
        // folders. It is shared by both buttons as the crop output target.
        final File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final Uri imageUri = Uri.fromFile(file);
        tvAlbum.setOnClickListener(new View.OnClickListener() {// 在相册中选取
            @Override
            public void onClick(View v) {
                dismissDialog();
                // Both gallery and camera crop to 450 by 450. The outcome arrives in takeSuccess,
                // takeFail or takeCancel.
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {//调用照相机
            @Override
            public void onClick(View v) {
                dismissDialog();
                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(true, "450", "450"));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Guarded so it is a no-op when no dialog was created or it is already closed.
     */
    private void dismissDialog() {
        if (chosePicDialog != null && chosePicDialog.isShowing()) {
            chosePicDialog.dismiss();
        }
    }

    /**
     * Wraps TakePhotoImpl in TakePhotoInvocationHandler, so each TakePhoto call first passes
     * through invoke() for a permission check. Created once and reused afterwards.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto keep its pending capture state across activity recreation. This must
        // happen before the base class writes the bundle.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so TakePhoto receives the gallery, camera and crop results it started. Without
        // this, takeSuccess would never fire.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the system result to a permission type, then lets PermissionManager resume or
        // abandon the call stored in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the permission check must wait for the user, the call is remembered so
        // onRequestPermissionsResult can replay it.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed file path is uploaded. A result with no image only shows an error toast.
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
     * 上传图片
     */
    private void upload(final String videoUrl) {
        // The parameter is a local file path (the compressed image), not a URL. An empty path
        // stops here with a toast.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        mErrorPageView.showLoading();
        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        File file = new File(videoUrl);
        KLog.a("takeSuccess：" + videoUrl);
        // Unlike the save and logout requests, this one is not bound to the activity lifecycle.
        apiService.uploadIcon(new RequestParams().getUploadBody(file)).
                compose(RxUtil.<UploadFileEntity>rxSchedulerHelper())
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
                            // The preview loads from the local file, while headUrl stores the
                            // server URL returned in getData().
                            GlideUtils.load(mContext, videoUrl, mIvCirclePerson, R.mipmap.per_info_head_default, R.mipmap.per_info_head_default);
                            // From here on, gender taps no longer replace the avatar, and
                            // saveUserInfo sends this value as "icon".
                            headUrl = url;
                            ToastUtils.showShort("上传成功,正在审核中...");
                        } else {
                            if (!TextUtils.isEmpty(uploadFileEntity.getMsg())) {
                                ToastUtils.showLong(uploadFileEntity.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerEventBus() call made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void finish() {
        super.finish();
    }

    private void logout() {
        // Calls the server logout. Only a response with code 1 goes on to local sign-out in
        // logOuting(); any other code shows its message and stays here.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().loginOut()
                .compose(RxUtil.<BaseBean<String>>rxSchedulerHelper())
                .compose(this.<BaseBean<String>>bindUntilEvent(ActivityEvent.DESTROY))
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
                        KLog.a(e.getMessage());
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseBean<String> userBean) {
                        // A null response, or a failed request, leaves the user logged in with
                        // only the loader hidden.
                        if (userBean != null) {
                            if (userBean.getCode() == 1) {
                                logOuting();
                            } else {
                                if (!TextUtils.isEmpty(userBean.getMsg())) {
                                    ToastUtils.showShort(userBean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 退出登录
     */
    private void logOuting() {
        // Records an unlogin event with JPush analytics, then clears the local login through
        // AppUtils.
        JPushEventUtils.setJPushEvent(mContext, new LoginEvent().setLoginMethod("b_unLogin").setLoginSuccess(true));
        AppUtils.loginOut(EnterpriseInfoActivity.this);
        /*删除别名*/
        if ("alise_success".equals(SPUtil.get(EnterpriseInfoActivity.this, "alias", ""))) {
            // The alias reset is queued on mHandler and finishes asynchronously, after this
            // activity and the others have been finished.
            setAlias("");
        }
        // Clears the whole activity stack, then opens identity selection as the only screen left.
        ActivityStack.getInstance().finishAllActivity();
        SelectiveIdentityActivity.start(mContext);
        EnterpriseInfoActivity.this.finish();
    }

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Created as a field while the activity is built on the main thread, so alias calls run on
     * that thread's looper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // msg.obj carries the alias string. Tags are passed as null, and the result
                    // goes to mAliasCallback.
                    JPushInterface.setAliasAndTags(EnterpriseInfoActivity.this,
                            (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
        }
    };
    /**
     * Code 0 marks the alias as cleared in preferences. Code 6002 schedules a retry. Every other
     * code is ignored.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    // The activity may already be finished when this runs, so the application
                    // context from Utils is used whenever mContext is null.
                    SPUtil.put(mContext == null ? Utils.getContext() : mContext, "alias", "alise_exit");
                    break;
                // Re-posts the same alias through MSG_SET_ALIAS after 1000 * 60 = 60000 ms, so the
                // retry goes down the same path as the first attempt.
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(MSG_SET_ALIAS, alias),
                            1000 * 60);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置推送别名
     */
    private void setAlias(String alias) {
        // Sends the alias immediately to the handler, where the JPush call is made; an empty
        // string is what logOuting passes.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
