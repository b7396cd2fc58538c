/*
 * Collects a new bank card's details and submits them with addBankCard. The holder name comes from
 * the Intent or, when that is empty, from the stored loginName. getAllBank fills bankList for
 * BankDialog, and the bank picked there sets bankId and bankName. An optional card photo is
 * picked, uploaded with secondUpload, and its address kept in cardImg. submit requires a name, a
 * 12 to 19 digit card number and a chosen bank before sending, and opens CommonSucceedActivity on
 * code 1; a failed photo upload reveals mBtnError1, which retries the same local file.
 */
package com.velmelia.velmelia.userclient.activity.mine.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.syvevex.baselibrary.widget.view.SelectDialog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.activity.CommonSucceedActivity;
import com.velmelia.velmelia.userclient.entity.BankCardManagerBean;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.BankDialog;
import com.velmelia.velmelia.widget.dialog.CommonMsgDialog;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 添加银行卡：持卡人为实名认证的本人，输入卡号、从银行列表（getAllBank）里选开户银行、可填开户支行、
 * 可拍下银行卡照片上传、可设为默认卡，提交 addBankCard 后进入绑定成功页。
 */
public class AddBankCardMessageActivity extends BaseActivity {

    /**
     * View fields read from initView onward; onCreate calls ButterKnife.bind before initView.
     */
    FraToolBar mToolBar;
    TextView tvName;
    EditText etBankCard;
    EditText mEtBankName;
    RTextView mBtnNext;
    TextView tvBankName;
    ImageView mImgAddBank;
    ImageView mIvSwitches;
    ImageView mIvPhotograph;
    RTextView mBtnError1;
    ErrorPageView mErrorPageView;

    /**
     * Holder name sent with the card; if it is empty, submit stops with the real-name prompt.
     */
    private String name;
    /**
     * submit checks for -1; showBankDialog's onSure replaces it with the chosen code.
     */
    private long bankId = -1;//未选择开户银行
    private String bankName;
    /**
     * Toggled through mIvSwitches and sent as 'checkd'. It starts false, matching the 'no' icon
     * set in initView.
     */
    private boolean isDefault;//是否设为默认卡
    /**
     * Stays empty when no photo was uploaded, and keeps the last successful address when a later
     * upload fails.
     */
    private String cardImg = "";//银行卡照片地址
    /**
     * Filled in place by getAllBank; while it is empty, tapping the bank field fetches again
     * instead of opening the dialog.
     */
    private List<BankCardManagerBean.DataBean> bankList = new ArrayList<>();

    /**
     * Starts without a name, so onCreate falls back to the stored loginName.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddBankCardMessageActivity.class);
        context.startActivity(starter);
    }

    /**
     * @param name 刚完成实名认证的姓名（持卡人）
     */
    public static void start(Context context, String name) {
        Intent starter = new Intent(context, AddBankCardMessageActivity.class);
        starter.putExtra("name", name);
        context.startActivity(starter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_message);
        ButterKnife.bind(this);
        // A name from the Intent takes priority; only a null or empty extra falls back to the
        // value stored under loginName, with '' as the default.
        name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name)) {
            name = (String) SPUtil.get(mContext, "loginName", "");
        }
        initView();
        // Prefetches banks without opening the dialog, so the first tap on the bank field can show
        // the list straight away.
        getAllBank(false);
    }

    private void initView() {
        mToolBar.setTitle("添加银行卡");
        mToolBar.setLeftFinish(this);
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        // The retry button stays hidden until an upload fails.
        mBtnError1.setVisibility(View.GONE);
        mIvSwitches.setImageResource(R.mipmap.icon_anniu_no);
    }

    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvBankName:
                // 银行列表没取到时先重新获取，取到后再弹出
                if (bankList.size() > 0) {
                    showBankDialog();
                } else {
                    getAllBank(true);
                }
                break;
            case R.id.mIvTips:
                new CommonMsgDialog(this, "为保障资金安全，只能绑定持卡人本人的储蓄卡", "知道了").show();
                break;
            case R.id.mIvSwitches:
                // Flips the flag and the icon together, so the switch shows the same value that
                // submit will send.
                isDefault = !isDefault;
                mIvSwitches.setImageResource(isDefault ? R.mipmap.icon_anniu_yes : R.mipmap.icon_anniu_no);
                break;
            case R.id.mIvPhotograph:
                showSelectImage();
                break;
            case R.id.mBtnNext:
                submit();
                break;
        }
    }

    /**
     * 所有银行，供选择开户银行
     */
    private void getAllBank(final boolean show) {
        // show decides whether a successful fetch opens the dialog: it is false for the prefetch
        // in onCreate and true when the user tapped the bank field.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().getAllBank()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BankCardManagerBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("获取银行列表失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BankCardManagerBean bean) {
                        // Only a code-1 reply with data replaces bankList; an error or a failed
                        // reply keeps the previous list.
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            bankList.clear();
                            bankList.addAll(bean.getData());
                            if (show && bankList.size() > 0) {
                                showBankDialog();
                            }
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Builds a new dialog over bankList on each call; the chosen title and code are stored for
     * submit, and the title is shown in tvBankName.
     */
    private void showBankDialog() {
        BankDialog dialog = new BankDialog(this, bankList);
        dialog.setmOnSureListening(new BankDialog.OnSureListening() {
            @Override
            public void onSure(String title, long bankCode) {
                bankName = title;
                bankId = bankCode;
                tvBankName.setText(TextUtils.isEmpty(title) ? "" : title);
            }
        });
        dialog.show();
    }

    private void submit() {
        // Spaces are removed first, so '6222 0000 1234 5678' is checked and sent as 16 digits.
        String cardNumber = etBankCard.getText().toString().replace(" ", "").trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请先完成实名认证");
            return;
        }
        // 储蓄卡号为 12~19 位数字
        if (!cardNumber.matches("\\d{12,19}")) {
            ToastUtils.showShort("请输入正确的银行卡号");
            return;
        }
        if (bankId == -1) {
            ToastUtils.showShort("请选择开户银行");
            return;
        }
        mErrorPageView.showLoading();
        // The branch name is sent trimmed and may be empty; cardImg is sent as '' when no photo
        // was uploaded.
        RetrofitManager.getInstance().getDefaultReq().addBankCard(new RequestParams()
                .put("name", name)
                .put("cardNumber", cardNumber)
                .put("bankId", bankId)
                .put("bankName", bankName)
                .put("branchName", mEtBankName.getText().toString().trim())
                .put("checkd", isDefault)
                .put("cardImg", cardImg)
                .getBody())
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
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean.getCode() == 1) {
                            // 绑定成功页按来源的粘性消息显示文字，关闭时通知各页刷新卡列表
                            CommonSucceedActivity.start(mContext);
                            finish();
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            // Server errors show a long toast and leave the form filled in, so the
                            // user can correct it and resubmit.
                            ToastUtils.showLong(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Position 0 captures into a timestamped file under temp/ in the external cache, or in the
     * internal cache when there is none; any other position opens the gallery.
     */
    private void showSelectImage() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("我的相册");
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
                configTakePhotoOption(getTakePhoto());
                if (position == 0) {
                    File dir = getExternalCacheDir() == null ? getCacheDir() : getExternalCacheDir();
                    File file = new File(dir, "temp/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    getTakePhoto().onPickFromCapture(Uri.fromFile(file));
                } else {
                    getTakePhoto().onPickFromGallery();
                }
            }
        }, names);
        // The dialog is not shown if the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        if (result.getImage() == null) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        String path = TextUtils.isEmpty(result.getImage().getCompressPath())
                ? result.getImage().getOriginalPath() : result.getImage().getCompressPath();
        upload(path);
    }

    /**
     * 上传银行卡照片；失败时显示重新上传按钮
     */
    private void upload(final String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        mErrorPageView.showLoading();
        // Sends the file body with two fixed extra arguments; on success the reply's data becomes
        // cardImg.
        RetrofitManager.getInstance().getDefaultReq()
                .secondUpload(new RequestParams().getUploadBody(new File(path)), "yinhangka", "1")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UploadFileEntity>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a("upload e=" + e);
                        mErrorPageView.hideLoading();
                        showUploadRetry(path);
                    }

                    @Override
                    public void onNext(UploadFileEntity entity) {
                        // On success the preview is decoded from the local file and the retry
                        // button is hidden; this is the only place cardImg is overwritten.
                        if (entity.getCode() == 1) {
                            cardImg = entity.getData();
                            mBtnError1.setVisibility(View.GONE);
                            mIvPhotograph.setImageBitmap(BitmapFactory.decodeFile(path));
                        } else {
                            if (!TextUtils.isEmpty(entity.getMsg())) {
                                ToastUtils.showShort(entity.getMsg());
                            }
                            showUploadRetry(path);
                        }
                    }
                });
    }

    /**
     * Each call replaces the button's listener, so a retry always uploads the most recently failed
     * path.
     */
    private void showUploadRetry(final String path) {
        mBtnError1.setVisibility(View.VISIBLE);
        mBtnError1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v.getId())) {
                    return;
                }
                upload(path);
            }
        });
    }
}
