/*
 * Collects a user's real name and ID number for identity verification, and fills the form from
 * camera shots of both sides of an ID card read by an OCR SDK. A photo tap opens the SDK camera
 * for the front or the back. onActivityResult then passes the saved image to recIDCard, which
 * copies the recognized fields into the form and into shared fields, uploads the image, and
 * records the outcome in upload1 or upload2. postData checks the form and both upload flags before
 * saveUserInfo sends the name and ID number, after which saveUserInfo1 sends nation, validity and
 * address. No camera can open until the access token arrives, and the native camera helper set up
 * in onCreate is released in onDestroy.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.https.progressmanager.ProgressListener;
import com.velmelia.velmelia.https.progressmanager.body.ProgressInfo;
import com.velmelia.velmelia.userclient.activity.web.AgentWebActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.FileUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.filter.LimitInputTextWatcher;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 进行实名认证
 */
public class AddIdentityMessageActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * These views are bound by ButterKnife.bind in onCreate, so none of them may be used before
     * that call.
     */
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mBtnNext)
    RTextView mBtnNext;
    @BindView(R.id.mEtName)
    EditText mEtName;
    @BindView(R.id.mEtIdentityCard)
    EditText etIdentityCard;
    @BindView(R.id.mIvPhotograph)
    ImageView mIvPhotograph;
    /**
     * Retry button for the front image. It is shown only after a failed upload, and its listener
     * runs upload again with the same path.
     */
    @BindView(R.id.mBtnError1)
    RTextView mBtnError1;
    @BindView(R.id.mIvPhotograph1)
    ImageView mIvPhotograph1;
    /**
     * Retry button for the back image, shown and wired the same way as mBtnError1.
     */
    @BindView(R.id.mBtnError2)
    RTextView mBtnError2;
    @BindView(R.id.mEtNation)
    EditText mEtNation;
    @BindView(R.id.mEtIdentityTime)
    EditText mEtIdentityTime;
    @BindView(R.id.mEtAddress)
    EditText mEtAddress;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * 上传的最新标识
     */
    private ProgressInfo mLastUploadingingInfo;
    /**
     * 1 means the flow ends here: the button reads 完成 and a web page may open after the save. Any
     * other value, including the default 0, leads on to the bank-card step and to the SET_DATA
     * event in onDestroy.
     */
    private int type;
    /**
     * Web page opened after a successful save when type is 1. It is null when the starter left it
     * out, which TextUtils.isEmpty treats the same as empty.
     */
    private String jumpUrl = "";
    /**
     * Upload state of the front (upload1) and back (upload2) image: 0 until tried, 1 after the
     * server accepted it, 2 after a failed upload or an OCR result with no usable fields. Only 1
     * counts as done in postData and checkSubmitButton.
     */
    private int upload1, upload2;

    /**
     * Starts with no extras, so onCreate reads type as 0 and jumpUrl as null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddIdentityMessageActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, AddIdentityMessageActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    public static void start(Context context, int type, String jumpUrl) {
        Intent starter = new Intent(context, AddIdentityMessageActivity.class);
        starter.putExtra("jumpUrl", jumpUrl);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }


    /**
     * One request code serves both card sides; onActivityResult tells them apart by the content
     * type the camera sends back.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_identity_message);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        mBtnNext.setText(type == 1 ? "完成" : "下一步");
        // initView needs the bound views. initAccessToken and initQCR start asynchronous setup,
        // and photo taps are refused until the token callback sets hasGotToken.
        initView();
        initAccessToken();
        initQCR();
    }

    private void initQCR() {
        // Sets up the camera's native quality-control model with the license held by the OCR
        // instance. The camera is started in manual native mode, so this setup and the release in
        // onDestroy belong to this activity.
        CameraNativeHelper.init(AddIdentityMessageActivity.this, OCR.getInstance(AddIdentityMessageActivity.this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int i, Throwable throwable) {
                String msg;
                // Known error codes get a readable cause for the log; any other code is logged as
                // its number.
                switch (i) {
                    case CameraView.NATIVE_SOLOAD_FAIL:
                        msg = "加载so失败，请确保apk中存在ui部分的so";
                        break;
                    case CameraView.NATIVE_AUTH_FAIL:
                        msg = "授权本地质量控制token获取失败";
                        break;
                    case CameraView.NATIVE_INIT_FAIL:
                        msg = "本地质量控制";
                        break;
                    default:
                        msg = String.valueOf(i);
                }
                KLog.a("本地质量控制初始化错误，错误原因： " + msg);
                // A Toast needs a Looper on the thread that shows it, so one is prepared on the
                // callback's thread before showing and then run.
                Looper.prepare();
                ToastUtils.showShort("身份识别功能异常,请稍后重试..");
                Looper.loop();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // Pre-fills the name stored under loginName by an earlier successful save; a missing key
        // falls back to an empty string.
        String loginName = (String) SPUtil.get(this, "loginName", "");
        mEtName.setText(!TextUtils.isEmpty(loginName) ? loginName : "");
        //禁止输入表情
        mEtName.addTextChangedListener(new LimitInputTextWatcher(mEtName));
        // Puts the cursor after the pre-filled name.
        mEtName.setSelection(mEtName.length());
        // Replaces any earlier filters on the field: inputFilter1 runs first, then the
        // 20-character cap. Text placed by setText, such as OCR results, also passes through these
        // filters.
        mEtName.setFilters(new InputFilter[]{inputFilter1, new InputFilter.LengthFilter(20)});
        // Starts the button in its active color. checkSubmitButton switches it to yellow799 on the
        // first text change and back only when the form is complete.
        mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400))
                .setBackgroundColorPressed(CommonUtils.getColor(R.color.yellow799));

    }

    /**
     * Rejects a whole insertion instead of trimming it: returning an empty string drops the typed
     * or pasted text, and returning null keeps it unchanged. The checks run in the order emoji,
     * special characters, space, and only the first one that fails shows its toast.
     */
    InputFilter inputFilter1 = new InputFilter() {
        String speChat = "[^`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’，、？1234567890qwertyuiopasdfghjklzxcvbnm]]";
        // Matches surrogate pairs whose high half is U+D83C or U+D83D with any low surrogate in
        // U+DC00–U+DFFF, plus the U+2600–U+27FF symbol block.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted source is inspected, not the existing text in dest, so characters
            // already in the field are not checked again.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }
            Pattern pattern = Pattern.compile(speChat);
            final Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                ToastUtils.showShort("不支持输入特殊字符");
                return "";
            }
            // Example: pasting "ab cd" contains a space, so the whole paste is dropped, not only
            // the space.
            if (source.toString().contains(" ")) {
                ToastUtils.showShort("不支持输入空格");
                return "";
            }
            return null;
        }

    };

    /**
     * 以license文件方式初始化
     */
    private void initAccessToken() {
        // The token request is asynchronous, and until onResult sets hasGotToken, checkTokenStatus
        // blocks both camera buttons. On failure the flag stays false, so photo taps keep showing
        // an error toast for as long as this screen is open.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                KLog.a("licence方式获取token失败 error=" + error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * The order of the branches decides which hint is shown. Example: name "x", ID empty, only the
     * front uploaded (upload1 1, upload2 0). The first test fails, the name is present and the
     * uploads are not both 1, so the user is asked for photos before the missing ID. With both
     * uploads at 1 and an empty ID, the third branch asks for the ID number.
     */
    private void postData() {
        String name = mEtName.getText().toString().trim();
        String idCard = etIdentityCard.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard) && upload1 == 1 && upload2 == 1) {
            //验证姓名/身份证号
            if (RegexUtils.verifyName(name) && (RegexUtils.isIDCard18(idCard) || RegexUtils.isIDCard15(idCard))) {
                saveUserInfo(name, idCard);
            } else if (!RegexUtils.verifyName(name) && (RegexUtils.isIDCard18(idCard) || RegexUtils.isIDCard15(idCard))) {
                ToastUtils.showShort("请正确填写您的名字");
            } else {
                ToastUtils.showShort("身份证号格式错误，请检查");
            }
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请填写您的姓名");
        } else if (upload1 == 1 && upload2 == 1) {
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showShort("请填写您的身份证号");
            }
        } else {
            ToastUtils.showShort("请先上传身份证照片");
        }
    }

    /**
     * 修改用户输入信息
     */
    private void saveUserInfo(final String name, final String identityCard) {
        // The loading view is hidden again in onCompleted or onError. The request is bound to the
        // activity and dropped if the activity is destroyed first.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().saveUserInfo(new RequestParams()
                .put("realName", name)
                .put("idCard", identityCard)
                .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                        // Code 1 means the server accepted the data. Any other code keeps the
                        // screen open and shows the server's message when there is one.
                        if (bean.getCode() == 1) {
                            // Marks the save so that onDestroy can tell listeners the data
                            // changed.
                            refresh = 1;
                            // Caches the verified flag, the ID number and the name locally;
                            // initView reads loginName back the next time this screen opens.
                            SPUtil.put(AddIdentityMessageActivity.this, "loginisReal", 1);
                            SPUtil.put(AddIdentityMessageActivity.this, "loginNum", TextUtils.isEmpty(identityCard) ? "" : identityCard);
                            SPUtil.put(AddIdentityMessageActivity.this, "loginName", name);
                            // Both paths post the name under this class's simple name. Type 1 then
                            // opens jumpUrl in the web screen if it is set; other types move on to
                            // the bank-card step with the name.
                            if (type == 1) {
                                EventBus.getDefault().post(new NetUtils.MessageEvent(AddIdentityMessageActivity.class.getSimpleName(), name));
                                if (!TextUtils.isEmpty(jumpUrl)) {
                                    AgentWebActivity.start(mContext, jumpUrl, 1);
                                }
                            } else {
                                EventBus.getDefault().post(new NetUtils.MessageEvent(AddIdentityMessageActivity.class.getSimpleName(), name));
                                AddBankCardMessageActivity.start(mContext, name);
                            }
                            // The extra fields are sent only after the main save succeeded, and
                            // the screen closes without waiting for their result.
                            saveUserInfo1();
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShort(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 保存户籍民族、有效期、户籍地址
     */
    private void saveUserInfo1() {
        // Sends whatever OCR left in nation, validity and address, with null replaced by empty.
        // The response is ignored and errors are only logged, so a failure here never reaches the
        // user.
        KLog.a("nation=" + nation);
        KLog.a("validity=" + validity);
        KLog.a("address=" + address);
        RetrofitManager.getInstance().getDefaultReq().userExtendSave(new RequestParams()
                .put("nation", TextUtils.isEmpty(nation) ? "" : nation)
                .put("validity", TextUtils.isEmpty(validity) ? "" : validity)
                .put("address", TextUtils.isEmpty(address) ? "" : address)
                .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.toString());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {

                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Each text change checks the button color again.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        checkSubmitButton();
    }

    /**
     * Changes only the color, not whether the button works; postData still runs the full checks on
     * tap. Example: a 15-character ID with a name and both uploads at 1 turns the button
     * yellow400, while 14 characters keep it yellow799.
     */
    private void checkSubmitButton() {
        mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow799));
        if (!TextUtils.isEmpty(mEtName.getText().toString().trim())
                && !TextUtils.isEmpty(etIdentityCard.getText().toString().trim())
                && etIdentityCard.getText().toString().length() >= 15
                && upload1 == 1
                && upload2 == 1) {
            mBtnNext.getHelper().setBackgroundColorNormal(CommonUtils.getColor(R.color.yellow400));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Set only by the access-token callback; gates both photo buttons.
     */
    private boolean hasGotToken = false;

    @Override
    protected void onDestroy() {
        // 释放内存资源
        CameraNativeHelper.release();
        // Releases the native model set up by initQCR, since the camera leaves this to the
        // activity in manual mode.
        super.onDestroy();
        jumpUrl = "";
        // refresh is 1 only after a successful save. Only flows whose type is not 1 get this extra
        // SET_DATA event, on top of the name event posted in saveUserInfo.
        if (refresh == 1) {
            if (type != 1) {
                EventBus.getDefault().post(new NetUtils.MessageEvent(AddIdentityMessageActivity.class.getSimpleName(), "SET_DATA"));
            }
        }
    }

    /**
     * 0 until saveUserInfo gets code 1, then 1.
     */
    private int refresh = 0;

    @OnClick({R.id.mBtnNext, R.id.mIvPhotograph, R.id.mIvPhotograph1})
    @Override
    public void onClick(View view) {
        // A click that AntiShake.check flags for this view id is ignored, so quick repeat taps do
        // not open the camera or send the form twice.
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvPhotograph:
                if (!checkTokenStatus()) {
                    return;
                }
                startCameraActivity();
                break;
            case R.id.mIvPhotograph1:
                if (!checkTokenStatus()) {
                    return;
                }
                startCameraActivity1();
                break;
            case R.id.mBtnNext:
                postData();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the error toast itself when the token is missing, so callers only need to return on
     * false.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            ToastUtils.showShort("出现异常错误,请稍后重试..!");
        }
        return hasGotToken;
    }

    /**
     * Opens the camera for the card front and saves the shot at FileUtils.getSaveFile.
     * onActivityResult builds that same path again to read the image, so both places must name the
     * same file.
     */
    private void startCameraActivity() {
        Intent intent = new Intent(AddIdentityMessageActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtils.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
        // 请手动使用CameraNativeHelper初始化和释放模型
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Works like startCameraActivity but for the back, saving to getSaveFile1 so the two sides'
     * images stay in separate files.
     */
    private void startCameraActivity1() {
        Intent intent = new Intent(AddIdentityMessageActivity.this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtils.getSaveFile1(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                true);
        // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
        // 请手动使用CameraNativeHelper初始化和释放模型
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL,
                true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，身份证识别
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // A cancelled shot or a missing result leaves the form unchanged.
            if (data == null)
                return;
            // The content type sent to the camera comes back in the result and picks the card
            // side. The last argument to recIDCard (1 front, 2 back) is the side number later sent
            // with the upload.
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            KLog.a("contentType=" + contentType);
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, FileUtils.getSaveFile(getApplicationContext()).getAbsolutePath(), 1);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, FileUtils.getSaveFile1(getApplicationContext()).getAbsolutePath(), 2);
                }
            }
        }
    }

    /**
     * 户籍地址 户籍有效期 户籍民族
     */
    private String nation = "";
    private String address = "";
    private String validity = "";

    /**
     * Runs OCR on the saved image and updates shared state from the callback: nation and address
     * on the front, validity on the back, all read later by saveUserInfo1. A result with no usable
     * fields marks that side 2 and restores the placeholder image; otherwise the photo is shown
     * and uploaded. A null result changes nothing.
     */
    private void recIDCard(String idCardSide, final String filePath, final int contentType) {
        KLog.a("file=" + filePath);
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    KLog.a(result.toString());
                    if (contentType == 1) {
                        //1 正面
                        String id = result == null ? "" : (result.getIdNumber() == null ? "" : result.getIdNumber().toString());
                        String name = result == null ? "" : (result.getName() == null ? "" : result.getName().toString());
                        nation = result == null ? "" : (result.getEthnic() == null ? "" : result.getEthnic().toString());
                        address = result == null ? "" : (result.getAddress() == null ? "" : result.getAddress().toString());
                        KLog.a("id=" + id + ",name=" + name);
                        KLog.a("nation=" + nation + ",address=" + address);
                        // OCR values overwrite whatever the user typed, and an empty value clears
                        // the field; the name field's filters still apply to the text set here.
                        mEtName.setText(TextUtils.isEmpty(name) ? "" : name);
                        mEtNation.setText(TextUtils.isEmpty(nation) ? "" : nation);
                        mEtAddress.setText(TextUtils.isEmpty(address) ? "" : address);
                        etIdentityCard.setText(!TextUtils.isEmpty(id) ? id : "");
                        // All four fields empty counts as an unreadable front. Any one of them
                        // present, for example only the ID number, is enough to upload.
                        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(id) && TextUtils.isEmpty(nation) && TextUtils.isEmpty(address)) {
                            upload1 = 2;
                            mIvPhotograph.setImageResource(R.mipmap.icon_zhengmian);
                            checkSubmitButton();
                        } else {
                            mIvPhotograph.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            upload(filePath, contentType);
                        }
                    } else {
                        //2 反面
                        String sign = result == null ? "" : (result.getSignDate() == null ? "" : result.getSignDate().toString());
                        String expiry = result == null ? "" : (result.getExpiryDate() == null ? "" : result.getExpiryDate().toString());
                        String issueAuthority = result == null ? "" : (result.getIssueAuthority() == null ? "" : result.getIssueAuthority().toString());
                        KLog.a("signDate" + sign);
                        KLog.a("expiryDate" + expiry);
                        // Joins the sign and expiry dates with a dash. When both are empty this is
                        // just "-": the field stays blank and upload2 becomes 2, but saveUserInfo1
                        // still sends "-". With only the sign date, the field stays blank while
                        // validity holds that date followed by "-".
                        validity = sign + "-" + expiry;
                        mEtIdentityTime.setText(!TextUtils.isEmpty(expiry) ? validity : "");
                        if (TextUtils.isEmpty(sign) && TextUtils.isEmpty(expiry)) {
                            upload2 = 2;
                            mIvPhotograph1.setImageResource(R.mipmap.icon_beimian);
                            checkSubmitButton();
                        } else {
                            mIvPhotograph1.setImageBitmap(BitmapFactory.decodeFile(filePath));
                            upload(filePath, contentType);
                        }
                    }
                }
            }

            // A recognition error leaves that side's upload flag unchanged, so whatever state the
            // side had before still counts.
            @Override
            public void onError(OCRError error) {
                KLog.a("error=" + error.getMessage());
                ToastUtils.showShort("未知图片类型，请调整光线或更换证件");
            }
        });
    }


    /**
     * Posts the image under the category string with its side number (1 front, 2 back), and writes
     * the outcome to upload1 or upload2. With an empty path it shows a toast and returns before
     * any request is made.
     */
    private void upload(final String compressPath, final int type) {
        mErrorPageView.showLoading();
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        //上传文件路径
        File file = new File(compressPath);
        KLog.a("upload：" + file);
        //上传
        RetrofitManager.getInstance().getDefaultReq()
                .secondUpload(new RequestParams().getUploadBody(file), "shenfenzheng", String.valueOf(type))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<UploadFileEntity>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after a successful stream; checkSubmitButton then reflects the
                        // new upload flag.
                        mErrorPageView.hideLoading();
                        checkSubmitButton();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        if (type == 1) {
                            upload1 = 2;
                            mBtnError1.setVisibility(View.VISIBLE);
                            mBtnError1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    upload(compressPath, type);
                                }
                            });
                        } else {
                            upload2 = 2;
                            mBtnError2.setVisibility(View.VISIBLE);
                            mBtnError2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    upload(compressPath, type);
                                }
                            });
                        }

                    }

                    @Override
                    public void onNext(UploadFileEntity entity) {
                        // A code other than 1 leaves the flag as it was and only shows the
                        // message, so the side counts as uploaded only if an earlier try
                        // succeeded.
                        if (entity.getCode() == 1) {
                            if (type == 1) {
                                upload1 = 1;
                                // Hides a retry button left visible by an earlier failure.
                                if (mBtnError1.getVisibility() == View.VISIBLE) {
                                    mBtnError1.setVisibility(View.GONE);
                                }
                            } else {
                                upload2 = 1;
                                if (mBtnError2.getVisibility() == View.VISIBLE) {
                                    mBtnError2.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(entity.getMsg())) {
                                ToastUtils.showLong(entity.getMsg());
                            }
                        }

                    }
                });
    }

    /**
     * 上传进度监听
     */
    private ProgressListener getUploadListener() {
        // Keeps only the newest upload's progress. Example: with id 5 stored, an update with id 4
        // is dropped, one with id 6 replaces it, and one with id 5 is logged with its percent.
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The first update seeds the comparison, so it is always logged.
                if (mLastUploadingingInfo == null) {
                    mLastUploadingingInfo = progressInfo;
                }
                // 最新的任务才显示
                if (progressInfo.getId() < mLastUploadingingInfo.getId()) {
                    return;
                } else if (progressInfo.getId() > mLastUploadingingInfo.getId()) {
                    mLastUploadingingInfo = progressInfo;
                }
                KLog.a("--Upload-- " + mLastUploadingingInfo.getPercent() + " % " + " ");
                if (mLastUploadingingInfo.isFinish()) {
                    KLog.a("--Upload-- finish");
                }
            }

            @Override
            public void onError(long id, Exception e) {
            }
        };
    }
}
