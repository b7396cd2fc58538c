/*
 * Lets a user write a comment on the item whose id arrives in the Intent and attach up to 3
 * photos. A photo picked through SelectDialog goes from takeSuccess to upload. Only after the
 * upload returns code 1 does addImage store the returned address in images and put a thumbnail
 * into mFlowLayout ahead of the add button. sure then sends itemId, the trimmed text and the
 * addresses joined with ';' in one comment request. On code 1 it posts an EventBus REFRESH_DATA
 * message tagged with this class's simple name and closes. images is the state shared by
 * uploading, thumbnail removal and submitting.
 */
package com.velmelia.velmelia.userclient.activity.mine;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.frame.takephoto.model.TResult;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.KLog;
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
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.trello.rxlifecycle.ActivityEvent;
import com.zhy.view.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 发表夺宝商品评论：文字加最多 3 张晒图（先 uploadFile 上传，地址以 ; 连接），提交 comment。
 * 无评论权限（isLimit 为 1）的用户不能发表。成功后通知详情页和全部评论页刷新。
 */
public class MakeCommentsActivity extends BaseActivity {

    /**
     * View fields looked up by id in onCreate right after setContentView; initView and every later
     * step rely on them being set.
     */
    private FraToolBar mToolBar;
    private EditText mEtContent;
    private TextView mTvLength;
    private FlowLayout mFlowLayout;
    private ImageView mIvUpload;
    private ErrorPageView mErrorPageView;

    /**
     * Used only as the denominator of the character counter, so 12 typed characters show as
     * '12/200'.
     */
    private static final int MAX_LENGTH = 200;
    /**
     * The cap is checked twice: showSelectImage checks it before opening the picker, and addImage
     * checks it to hide the add button once images holds 3 addresses.
     */
    private static final int MAX_IMAGES = 3;
    /**
     * Target of the comment request; it is 0 when the Intent carries no itemId extra.
     */
    private int itemId;
    /**
     * Server addresses of uploaded photos in upload order. Joining them with ';' turns photos a
     * and b into 'a;b', and an empty list is sent as an empty string.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Puts the item id under the key 'itemId', which onCreate reads back with a default of 0.
     */
    public static void start(Context context, int itemId) {
        Intent starter = new Intent(context, MakeCommentsActivity.class);
        starter.putExtra("itemId", itemId);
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
        setContentView(R.layout.activity_make_comments);
        mToolBar = findViewById(R.id.mToolBar);
        mEtContent = findViewById(R.id.mEtContent);
        mTvLength = findViewById(R.id.mTvLength);
        mFlowLayout = findViewById(R.id.mFlowLayout);
        mIvUpload = findViewById(R.id.mIvUpload);
        mErrorPageView = findViewById(R.id.mErrorPageView);
        // Read before initView, so the id is in place by the time the publish button can be
        // tapped.
        itemId = getIntent().getIntExtra("itemId", 0);
        initView();
    }

    private void initView() {
        mToolBar.setTitle("发表评论");
        mToolBar.setLeftFinish(this);
        mToolBar.setRightTextViewVisible(true);
        mToolBar.setRightText("发表");
        // The toolbar's right-hand text is the submit button. Taps that AntiShake.check flags for
        // this view id return before sure runs.
        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                sure();
            }
        });
        // Counter shown before any typing; afterTextChanged keeps it current after that.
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
                // Counts the trimmed text, the same trim sure applies before its length check, so
                // '  abc  ' shows 3/200.
                mTvLength.setText(s.toString().trim().length() + "/" + MAX_LENGTH);
            }
        });
        // Opens the camera/album chooser; the photo limit is enforced inside showSelectImage, not
        // here.
        mIvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view.getId())) {
                    return;
                }
                showSelectImage();
            }
        });
    }

    /**
     * Checks the limit flag first, then the length, and only then shows loading and sends the
     * request, so rejected input never starts the spinner.
     */
    private void sure() {
        // 无权限用户不能评论
        if (AppUtils.getLimit(mContext) == 1) {
            ToastUtils.showShort(CommonUtils.getString(R.string.discover_permissions_msg));
            return;
        }
        String content = mEtContent.getText().toString().trim();
        // The 5-character minimum applies after trimming, so four letters surrounded by spaces are
        // still rejected.
        if (content.length() < 5) {
            ToastUtils.showShort("输入内容不能小于5个字");
            return;
        }
        // Loading stays visible until onCompleted or onError hides it.
        mErrorPageView.showLoading();
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so these
        // callbacks stop once the page is gone.
        RetrofitManager.getInstance().getDefaultReq()
                .comment(itemId, content, TextUtils.join(";", images))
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
                        // Only code 1 counts as success. Any other code shows the server's msg
                        // when it has one and leaves the page open for another try.
                        if (bean.getCode() == 1) {
                            ToastUtils.showShort("评论成功");
                            // Posted before finish so listeners matching this ctrl/message pair
                            // can reload their comment data.
                            EventBus.getDefault().post(new NetUtils.MessageEvent(MakeCommentsActivity.class.getSimpleName(), "REFRESH_DATA"));
                            finish();
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                        }
                    }
                });
    }

    private void showSelectImage() {
        // The guard runs before the dialog is built, so with 3 photos attached the chooser never
        // opens.
        if (images.size() >= MAX_IMAGES) {
            ToastUtils.showShort("最多上传" + MAX_IMAGES + "张图片");
            return;
        }
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("我的相册");
        // Position 0 is the first entry in names (camera capture); any other position takes the
        // album path.
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compression and pick options are applied on every selection, just before the
                // capture or gallery call that uses them.
                configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
                configTakePhotoOption(getTakePhoto());
                if (position == 0) {
                    // Falls back to the internal cache directory when getExternalCacheDir returns
                    // null.
                    File dir = getExternalCacheDir() == null ? getCacheDir() : getExternalCacheDir();
                    // The timestamped name gives each capture its own file under temp/, such as
                    // temp/<millis>.jpg; the parent directory is created first if it is missing.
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
     * Uploads one local file. On code 1, addImage receives both the local path and the returned
     * address; on error or any other code nothing is added to images.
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
                        KLog.a("upload e=" + e);
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort(CommonUtils.getString(R.string.fail_to_upload_image_msg));
                    }

                    @Override
                    public void onNext(UploadFileEntity entity) {
                        // entity.getData() is the address that gets submitted; path is used only
                        // to draw the local thumbnail.
                        if (entity.getCode() == 1) {
                            addImage(path, entity.getData());
                        } else if (!TextUtils.isEmpty(entity.getMsg())) {
                            ToastUtils.showShort(entity.getMsg());
                        }
                    }
                });
    }

    /**
     * 缩略图放在添加按钮前，点击缩略图删除；满 3 张隐藏添加按钮
     */
    private void addImage(String path, final String url) {
        // The address is added before the view is built, so the visibility check at the end
        // already counts this photo.
        images.add(url);
        final ImageView imageView = new ImageView(mContext);
        // Each thumbnail takes the add button's layout width as both width and height, so it
        // matches the button's size in the flow layout.
        int size = mIvUpload.getLayoutParams().width;
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
        lp.rightMargin = (int) CommonUtils.getDimens(R.dimen.x12);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.load(mContext, path, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first entry equal to url along with its view, and shows the add
                // button again because there is now room for another photo.
                images.remove(url);
                mFlowLayout.removeView(imageView);
                mIvUpload.setVisibility(View.VISIBLE);
            }
        });
        // Inserting at the add button's current index places the new thumbnail just before it, so
        // two photos lay out as photo1, photo2, add button.
        mFlowLayout.addView(imageView, mFlowLayout.indexOfChild(mIvUpload));
        // At 3 addresses the add button becomes GONE; below that it stays visible.
        mIvUpload.setVisibility(images.size() >= MAX_IMAGES ? View.GONE : View.VISIBLE);
    }
}
