/*
 * Screen for filing a complaint against a job posting. The position header comes from intent
 * extras set by start. The user ticks reason checkboxes, types a description and an optional phone
 * number, and adds up to MAX_IMAGES pictures. Each picture comes back through takeSuccess and is
 * uploaded at once by upload; only the server URL it returns is kept in images and shown by
 * addImage. post validates the form and sends the reasons, text, phone and collected URLs as one
 * JSON body, then closes the screen on success code 1.
 */
package com.velmelia.velmelia.userclient.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.RegexUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.syvevex.baselibrary.widget.view.SelectDialog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.EditTextInputFilterUtil;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.trello.rxlifecycle.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 投诉职位：顶部是被投诉的职位，勾选投诉原因（可多选）、填写描述和联系电话、上传最多 3 张凭证图片，
 * 提交到职位反馈接口（feedback，type 0 为投诉）。
 */
public class ComplaintActivity extends BaseActivity {

    FraToolBar mToolBar;
    TextView mTvTopName;
    TextView mTvPrice;
    TextView mTvApplyPeople;
    ConstraintLayout mClContent1;
    /**
     * mTextView1 to mTextView11 are the reason checkboxes that getReasons reads. Their label text,
     * not their position, is what gets sent.
     */
    CheckBox mTextView1;
    CheckBox mTextView2;
    FlowLayout mFlowLayout1;
    CheckBox mTextView3;
    CheckBox mTextView4;
    CheckBox mTextView5;
    CheckBox mTextView6;
    CheckBox mTextView7;
    CheckBox mTextView8;
    RelativeLayout mFlowLayout2;
    CheckBox mTextView9;
    CheckBox mTextView10;
    CheckBox mTextView11;
    FlowLayout mFlowLayout3;
    EditText mEtContent;
    TextView mTvLength;
    TextView mTvPost;
    ErrorPageView mErrorPageView;
    EditText mEtContent1;
    ImageView mIvUpload;

    /**
     * Shared by the counter display and the input filter set in initView.
     */
    private static final int MAX_LENGTH = 200;
    /**
     * Checked before opening the picker, and again after each upload to decide whether the upload
     * button stays visible.
     */
    private static final int MAX_IMAGES = 3;
    /**
     * Sent as relationId in the feedback request. It is null when the caller passed no extra.
     */
    private String positionId;
    /**
     * 已上传图片的地址，与 mFlowLayout3 里的缩略图一一对应
     */
    private List<String> images = new ArrayList<>();

    /**
     * @param positionId   被投诉的职位 id
     * @param positionName 职位名称，为空时不显示职位信息
     * @param salary       薪资文字
     * @param applyPeople  报名人数文字
     */
    public static void start(Context context, String positionId, String positionName, String salary, String applyPeople) {
        // onCreate and initView read these extras back by the same keys, so the keys must match
        // exactly.
        Intent intent = new Intent(context, ComplaintActivity.class);
        intent.putExtra("positionId", positionId);
        intent.putExtra("positionName", positionName);
        intent.putExtra("salary", salary);
        intent.putExtra("applyPeople", applyPeople);
        context.startActivity(intent);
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
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);
        positionId = getIntent().getStringExtra("positionId");
        initView();
    }

    private void initView() {
        mToolBar.setTitle(CommonUtils.getString(R.string.s2_complaint_title));
        mToolBar.setLeftFinish(this);
        String positionName = getIntent().getStringExtra("positionName");
        // With no position name the whole header block is hidden, and the salary and applicant
        // extras are never read.
        if (TextUtils.isEmpty(positionName)) {
            mClContent1.setVisibility(View.GONE);
        } else {
            mTvTopName.setText(positionName);
            String salary = getIntent().getStringExtra("salary");
            String applyPeople = getIntent().getStringExtra("applyPeople");
            mTvPrice.setText(TextUtils.isEmpty(salary) ? "" : salary);
            mTvApplyPeople.setText(TextUtils.isEmpty(applyPeople) ? "" : applyPeople);
        }
        // The counter starts at 0 before any typing; afterTextChanged keeps it current from then
        // on.
        mTvLength.setText("0/" + MAX_LENGTH);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so surrounding spaces are not counted. For example, "
                // abc " shows 3/200.
                mTvLength.setText(s.toString().trim().length() + "/" + MAX_LENGTH);
            }
        });
        // The length cap is enforced by this filter helper. The counter above only displays the
        // length.
        EditTextInputFilterUtil.setEditTextInhibitInputSpeChat(mEtContent, MAX_LENGTH);
    }

    /**
     * Handles the upload and post buttons. AntiShake drops repeated clicks on the same view id, so
     * a double tap cannot submit twice or open two pickers.
     */
    public void onClick(View view) {
        if (AntiShake.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.mIvUpload:
                // Works as a second guard alongside addImage, which hides the button once the
                // limit is reached.
                if (images.size() >= MAX_IMAGES) {
                    ToastUtils.showShort("最多上传" + MAX_IMAGES + "张图片");
                } else {
                    showSelectImage();
                }
                break;
            case R.id.mTvPost:
                post();
                break;
        }
    }

    /**
     * 勾选的投诉原因，以逗号分隔
     */
    private String getReasons() {
        // The array order fixes the order of reasons in the request. The text of each ticked box
        // is sent, not an index.
        CheckBox[] boxes = {mTextView1, mTextView2, mTextView3, mTextView4, mTextView5, mTextView6,
                mTextView7, mTextView8, mTextView9, mTextView10, mTextView11};
        StringBuilder reasons = new StringBuilder();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                // Inserts a comma only between entries. Ticking two boxes labeled A and B yields
                // "A,B", with no trailing comma; ticking none yields an empty string.
                if (reasons.length() > 0) {
                    reasons.append(",");
                }
                reasons.append(box.getText());
            }
        }
        return reasons.toString();
    }

    /**
     * Checks run in order: reasons, then description length, then phone. The first failure shows a
     * toast and returns, so later fields are not checked.
     */
    private void post() {
        String reasons = getReasons();
        String content = mEtContent.getText().toString().trim();
        String phone = mEtContent1.getText().toString().trim();
        if (TextUtils.isEmpty(reasons)) {
            ToastUtils.showShort("请选择投诉原因");
            return;
        }
        // The length is measured after trimming, so four letters padded with spaces still fails (4
        // < 5).
        if (content.length() < 5) {
            ToastUtils.showShort("请最少输入5个字~");
            return;
        }
        // The phone is optional: an empty value passes, and anything else must match the exact
        // mobile-number pattern.
        if (!TextUtils.isEmpty(phone) && !RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        // The loading overlay is hidden in onCompleted or onError, which covers both ways the
        // request can end.
        mErrorPageView.showLoading();
        // pictures is put as the list itself, so Gson writes a JSON array of the uploaded URLs.
        // With no pictures it sends [].
        RetrofitManager.getInstance().getDefaultReq().feedback(new RequestParams()
                .put("type", 0)
                .put("relationId", positionId)
                .put("reasons", reasons)
                .put("content", content)
                .put("phone", phone)
                .put("pictures", images)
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
                        // Only code 1 counts as success. Any other code shows the server message
                        // if there is one, and the screen stays open for another attempt.
                        if (bean.getCode() == 1) {
                            ToastUtils.showShort("投诉成功");
                            finish();
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * Compression and picker options are applied on every choice, just before launching, so they
     * hold for this pick.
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
                    // Falls back to the internal cache when external cache is unavailable. The
                    // millisecond timestamp gives each capture its own file name.
                    File dir = getExternalCacheDir() == null ? getCacheDir() : getExternalCacheDir();
                    File file = new File(dir, "temp/" + System.currentTimeMillis() + ".jpg");
                    // Creates the temp subfolder on first use so that the capture has a directory
                    // to write into.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    getTakePhoto().onPickFromCapture(Uri.fromFile(file));
                } else {
                    getTakePhoto().onPickFromGallery();
                }
            }
        }, names);
        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // A null image means the picker returned nothing usable. The same error toast is shown as
        // for an empty path.
        if (result.getImage() == null) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        // Prefers the compressed file and falls back to the original when compression produced no
        // path.
        String path = TextUtils.isEmpty(result.getImage().getCompressPath())
                ? result.getImage().getOriginalPath() : result.getImage().getCompressPath();
        upload(path);
    }

    /**
     * Uploads one picture right after it is picked. The local path is kept for the thumbnail,
     * while the server URL from the response is what post sends.
     */
    private void upload(final String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .uploadFile(new RequestParams().getUploadBody(new File(path)))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UploadFileEntity>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the image is not added, so the user can pick again without
                        // going over the count.
                        KLog.a("upload e=" + e);
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort(CommonUtils.getString(R.string.fail_to_upload_image_msg));
                    }

                    @Override
                    public void onNext(UploadFileEntity entity) {
                        // Only on code 1 is the returned URL added. Any other code leaves images
                        // and the thumbnails unchanged.
                        if (entity.getCode() == 1) {
                            addImage(path, entity.getData());
                        } else if (!TextUtils.isEmpty(entity.getMsg())) {
                            ToastUtils.showShort(entity.getMsg());
                        }
                    }
                });
    }

    /**
     * 缩略图放在上传按钮前面，点击缩略图删除该图；满 3 张时隐藏上传按钮
     */
    private void addImage(String path, final String url) {
        // The URL is added before the thumbnail is built, so the size check at the end already
        // counts it.
        images.add(url);
        final ImageView imageView = new ImageView(mContext);
        // The thumbnail copies the upload button's fixed width when the button has one. Otherwise
        // both dimensions fall back to wrap content.
        int size = mIvUpload.getLayoutParams() != null && mIvUpload.getLayoutParams().width > 0
                ? mIvUpload.getLayoutParams().width : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
        lp.rightMargin = (int) CommonUtils.getDimens(R.dimen.x12);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.load(mContext, path, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by value, so if the same URL was stored twice only its first entry
                // goes. The tapped thumbnail is removed either way.
                images.remove(url);
                mFlowLayout3.removeView(imageView);
                // Removing any image drops the count below the limit, so the button is always
                // shown again.
                mIvUpload.setVisibility(View.VISIBLE);
            }
        });
        // Inserting at the button's current index keeps thumbnails in upload order, with the
        // button last.
        mFlowLayout3.addView(imageView, mFlowLayout3.indexOfChild(mIvUpload));
        // Example: the third successful upload makes the size 3 and hides the button. Tapping one
        // thumbnail brings the size back to 2 and shows it again.
        mIvUpload.setVisibility(images.size() >= MAX_IMAGES ? View.GONE : View.VISIBLE);
    }
}
