/*
 * Screen for writing a post: the user types text, picks one of four categories and attaches up to
 * three images, then taps the toolbar's right button to send it. Each image comes from the camera
 * or the gallery through TakePhoto and is uploaded at once. Its returned URL goes into upImages
 * and its local path into images, and the two lists stay index-aligned for display and deletion.
 * On submit, sure() reads the checked category and the trimmed text and checks the length, then
 * postData() sends type, content and the uploaded URLs in one request and closes the screen on
 * success. Permission and activity results are passed back into the TakePhoto instance so a
 * pending pick can carry on.
 */
package com.velmelia.velmelia.userclient.activity.discover;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.FraToolBar;
import com.syvevex.baselibrary.widget.view.SelectDialog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.https.progressmanager.ProgressListener;
import com.velmelia.velmelia.https.progressmanager.ProgressManager;
import com.velmelia.velmelia.https.progressmanager.body.ProgressInfo;
import com.velmelia.velmelia.userclient.activity.discover.adapter.PublishCircleAdapter;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.FilterPositionBean;
import com.velmelia.velmelia.userclient.entity.UpLoadImageBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.SystemUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.MyGridView;
import com.ruffian.library.widget.RImageView;
import com.trello.rxlifecycle.ActivityEvent;
import com.xw.repo.XEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;

/**
 * Implements TakeResultListener to receive picked images, and InvokeListener so that permission
 * checks run before TakePhoto calls.
 */
public class PublishActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mEtContent)
    XEditText mEtContent;
    @BindView(R.id.mTvLength)
    TextView mTvLength;
    @BindView(R.id.mGVImages)
    MyGridView mGVImages;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Filled by sure() and read by postData(), so it always holds the text as it was at the last
     * submit.
     */
    private String mContent;

    /**
     * Category labels; index i is shown as the i-th grid item and is paired with ids[i].
     */
    private String[] strings = new String[]{"工友圈", "找老乡", "不懂就问", "推荐晒单"};

    /**
     * Type codes sent as "type"; sure() maps the checked item's index through this array.
     */
    private int[] ids = new int[]{0, 1, 2, 3};


    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // Must run before initView(), because the bound view fields are null until binding.
        ButterKnife.bind(this);

        initView();

        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersiveStautusBar(this, true);
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from AntiShake.check for this view id drops the tap, so only
                // clicks that pass the check reach sure().
                if (AntiShake.check(v.getId())) {
                    return;
                }
                sure();
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts trimmed text, so "  hi " shows 2/500; this only displays the count and
                // does not cap the input.
                mTvLength.setText(String.valueOf(s.toString().trim().length()) + "/500");
            }
        });
    }

    /**
     * Defaults to 0 and is overwritten on every submit from the checked category.
     */
    private int type;

    private void sure() {
        // initCircle checks item 0 and each click moves the check, so one item is checked; if
        // several were, the last one would win.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                this.type = ids[i];
            }
        }

        mContent = mEtContent.getText().toString().trim();

        KLog.a("type=" + type);
        KLog.a("mContent=" + mContent);

        // Trimmed length under 5 is rejected: "abcd" stops here, "abcde" passes; posting with zero
        // images is allowed.
        if (TextUtils.isEmpty(mContent) || mContent.length() < 5) {
            ToastUtils.showShort("输入内容不能小于5个字");
            return;
        }

        for (int i = 0; i < upImages.size(); i++) {
            KLog.a("upImages=" + upImages.get(i).getImageUrl());
        }

        postData();

    }

    private void postData() {
        // The loader stays visible until onCompleted or onError hides it.
        mErrorPageView.showLoading();
        // Sends the type code, trimmed text and the UpLoadImageBean list; bindUntilEvent(DESTROY)
        // unsubscribes when the activity is destroyed, so no callback reaches a destroyed screen.
        RetrofitManager.getInstance().getDefaultReq().topicSave(new RequestParams()
                .put("type", String.valueOf(type))
                .put("content", mContent)
                .put("picture", upImages)
                .getBody())
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mErrorPageView != null) {
                            mErrorPageView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> responseInfo) {
                        // Only code 1 counts as success; any other code just ends with the loader
                        // hidden in onCompleted and no message.
                        if (responseInfo != null && responseInfo.getCode() == 1) {
                            ToastUtils.showShort("发帖成功");
                            finish();
                        }
                    }
                });
    }

    private void initData() {
        initGridView();

        initCircle();
    }

    private PublishCircleAdapter adapter;

    private int lastP = 0;

    private List<FilterPositionBean> list;

    /**
     * Builds one FilterPositionBean per label, in label order, so list indexes match strings and
     * ids.
     */
    private void initCircle() {
        list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < strings.length; i++) {
            FilterPositionBean filterPositionBean = new FilterPositionBean();
            filterPositionBean.setSortName(strings[i]);
            list.add(filterPositionBean);
        }

        // Four columns fit all four categories in one row; vertical scrolling is turned off so the
        // grid does not scroll on its own.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new PublishCircleAdapter(R.layout.recycle_publish_item, list);

        mRecyclerView.setAdapter(adapter);

        // Item 0 starts checked, which matches the default lastP of 0.
        list.get(0).setCheck(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the check from lastP to the tapped item: with lastP 0 and a tap on 2, item
                // 2 is checked, item 0 unchecked and lastP becomes 2; tapping the checked item
                // leaves it checked.
                if (lastP != position) {
                    list.get(position).setCheck(true);
                    list.get(lastP).setCheck(false);
                }

                lastP = position;

                // Redraws every item so both the old and the new check states show.
                PublishActivity.this.adapter.notifyDataSetChanged();
            }
        });

    }

    private GridViewAdapter mGridViewAddImgAdapter;

    /**
     * Offers two choices: dialog position 0 opens the camera and position 1 the gallery.
     */
    public void showSelectImage() {
        List<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("我的相册");
        SelectDialog.SelectDialogListener listener = new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compression and pick options are applied again on every choice, before TakePhoto
                // is invoked.
                configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
                configTakePhotoOption(getTakePhoto());
                // Capture target named by the current time in milliseconds under a temp folder on
                // external storage; its parent folder is created if missing. It is built for both
                // choices but only the camera uses it.
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                switch (position) {
                    case 0:

                        getTakePhoto().onPickFromCapture(imageUri);

                        break;
                    case 1:
                        getTakePhoto().onPickFromGallery();
                        break;
                }
            }
        };
        showDialog(listener, strings);
    }

    /**
     * Logs the device brand through SystemUtil.
     */
    private void showSystemParameter() {
        KLog.a("系统参数：", "手机厂商：" + SystemUtil.getDeviceBrand());
    }

    /**
     * Returns the dialog even when it is not shown because the activity is finishing.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    protected TakePhoto takePhoto;
    protected InvokeParam invokeParam;

    /**
     * Created lazily once and reused. The proxy from TakePhotoInvocationHandler routes calls
     * through invoke() so permissions are checked first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its pending pick state before the activity state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.a("onResume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        KLog.a("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.a("onDestroy");
        // Unregisters the listener that upload() registered; it stays null if no image was
        // uploaded.
        ProgressManager.getInstance().removeRequestListener(mUploadListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLog.a("onPause");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera and gallery results to TakePhoto, which finishes the pick and calls
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and resumes the call saved by invoke()
        // through handlePermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is pending; invokeParam is kept so
        // onRequestPermissionsResult can resume that exact call.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed file; a result without an image only shows an error toast.
        if (result.getImage() != null) {
            upload(result.getImage().getCompressPath());
        } else {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
        }
    }

    private void upload(final String compressPath) {
        // An empty path stops before the loader appears, so nothing is left spinning.
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        mErrorPageView.showLoading();

        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        // The multipart body is built from the compressed file, not the original capture.
        File file = new File(compressPath);
        KLog.a("takeSuccess：" + compressPath);

        //生成Observable对象，并设置回调
        apiService.uploadFile(new RequestParams().getUploadBody(file)).compose(RxUtil.rxSchedulerHelper()).subscribe(new Subscriber<UploadFileEntity>() {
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
                e.printStackTrace();
                KLog.a("e=" + e.toString());
                ToastUtils.showShort(CommonUtils.getString(R.string.fail_to_upload_image_msg));
            }

            @Override
            public void onNext(UploadFileEntity uploadFileEntity) {
                // Code 1 means getData() holds the remote URL. The path and the URL are appended
                // together so both lists keep the same index.
                if (uploadFileEntity.getCode() == 1) {
                    String url = uploadFileEntity.getData();
                    KLog.a("url=" + url);
                    // currPosition leaves -1 only after a grid tile was tapped, so results
                    // arriving before any tap are not added.
                    if (currPosition > -1) {
                        images.add(compressPath);
                        upImages.add(new UpLoadImageBean(url));
                        mGridViewAddImgAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a non-1 code the server message is shown only when it is non-empty.
                    if (!TextUtils.isEmpty(uploadFileEntity.getMsg())) {
                        ToastUtils.showLong(uploadFileEntity.getMsg());
                    }
                }
            }
        });

        // Progress is tracked by this URL, so the key must match the upload endpoint exactly or no
        // progress is reported. One listener serves every upload of this screen.
        if (mUploadListener == null) {
            mUploadListener = getUploadListener();
            ProgressManager.getInstance().addRequestListener("https://app.example/v1/api/user/uploadImage", mUploadListener);
        }
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * The newest progress record seen; the ProgressInfo id decides which one is current.
     */
    private ProgressInfo mLastUploadingingInfo;
    private ProgressListener mUploadListener;

    private ProgressListener getUploadListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The first callback seeds the record. With a stored id of 5, a callback with id 4
                // is ignored, id 6 replaces it, and id 5 logs the stored record.
                if (mLastUploadingingInfo == null) {
                    mLastUploadingingInfo = progressInfo;
                }
                if (progressInfo.getId() < mLastUploadingingInfo.getId()) {
                    return;//老版本的进度回调，不处理
                } else if (progressInfo.getId() > mLastUploadingingInfo.getId()) {
                    mLastUploadingingInfo = progressInfo;
                }
                KLog.a("--Upload-- " + mLastUploadingingInfo.getPercent() + " %  ");
                if (mLastUploadingingInfo.isFinish()) {
                    KLog.a("--Upload-- finish");
                }
            }

            @Override
            public void onError(long id, Exception e) {

            }
        };
    }

    /**
     * Uploaded URLs, kept index-aligned with images: entry i of both lists is the same picture.
     */
    private List<UpLoadImageBean> upImages = new ArrayList<>();

    /**
     * Shows the local images followed by one upload tile, which disappears once the grid is full.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<String> mList;//普通图片
        private LayoutInflater inflater;
        private Context mContext;

        private GridViewAdapter(Context mContext, List<String> imageUrlList) {
            this.mContext = mContext;
            this.mList = imageUrlList;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Adds one slot for the upload tile: 0 images gives 1, 2 give 3, and 3 give 4, which
            // is over 3, so 3 is returned and the upload tile disappears.
            int count = mList != null ? mList.size() + 1 : 1;
            if (count > 3) {
                return mList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled views through the tag so the child views are looked up only once per
            // inflated view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_item_image, parent, false);
                holder.mIvImages = (RImageView) convertView.findViewById(R.id.mIvImages);
                holder.mLlDelImage = (LinearLayout) convertView.findViewById(R.id.mLlDelImage);
                holder.mIvDelImage = (ImageView) convertView.findViewById(R.id.mIvDelImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions inside the list are image tiles with a delete button; the single slot
            // after them is the upload tile.
            if (mList != null && position < mList.size()) {
                holder.mLlDelImage.setVisibility(View.VISIBLE);
                String path = mList.get(position);
                GlideUtils.load(mContext, path, holder.mIvImages);
                holder.mLlDelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting also sets currPosition, so later uploads are still accepted.
                        currPosition = position;
                        KLog.a("delPosition=" + position);
                        deleteImage(position);
                    }
                });
                // Clears any upload-tile click listener left on a recycled view.
                holder.mIvImages.setOnClickListener(null);
            } else {
                GlideUtils.loadId(mContext, R.mipmap.icon_upload, holder.mIvImages);
                holder.mLlDelImage.setVisibility(View.GONE);
                holder.mIvImages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks that a pick was started from the grid; upload() only adds results
                        // once currPosition is above -1.
                        currPosition = position;
                        showSelectImage();
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            private ImageView mIvDelImage;//删除图片
            private LinearLayout mLlDelImage;
            private RImageView mIvImages;//图片
        }
    }

    /**
     * -1 until any grid tile is tapped; upload() checks it before adding a result.
     */
    private int currPosition = -1;//记录点击的位置

    /**
     * The adapter holds this same list, so adding to or removing from images changes the grid
     * after notifyDataSetChanged().
     */
    private void initGridView() {
        images = new ArrayList<>();
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, images);
        mGVImages.setAdapter(mGridViewAddImgAdapter);
    }

    private List<String> images = new ArrayList<>();

    /**
     * 图片删除
     */
    private void deleteImage(int delPosition) {
        // Removes the same index from both lists, which depends on them staying aligned.
        images.remove(delPosition);
        upImages.remove(delPosition);
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Returns true, turning immersion handling on for this screen, which initImmersionBar
        // configures.
        return true;
    }
}
