/*
 * Shows the signed-in user's own profile page and lets them change its background and a grid of up
 * to six profile images. The profile is fetched once on creation, then fills the header, the
 * counters, the bio and the grid; a bio edited on another screen arrives back through EventBus.
 * Picking a picture goes through a TakePhoto instance wrapped in a permission proxy; its result
 * reaches takeSuccess, then upload straightens and sends the file, and postData records the
 * returned URL. The field click, set before the picker opens, decides whether an upload becomes
 * the background (1) or a grid image (2). The lists images and upImages run in parallel: display
 * sources and the server ids used for deletion.
 */
package com.velmelia.velmelia.userclient.activity.makingfriends;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.view.SelectDialog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.https.progressmanager.ProgressListener;
import com.velmelia.velmelia.https.progressmanager.ProgressManager;
import com.velmelia.velmelia.https.progressmanager.body.ProgressInfo;
import com.velmelia.velmelia.photoview.PhotoViewActivity;
import com.velmelia.velmelia.userclient.entity.BaseBean;
import com.velmelia.velmelia.userclient.entity.HomePageBean;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.GlideUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.utils.SystemUtil;
import com.velmelia.velmelia.utils.UIUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.MyGridView;
import com.velmelia.velmelia.widget.dialog.CommonBottomNearDialog;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class HomePageActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.mTvBack)
    TextView mTvBack;
    @BindView(R.id.mRlTop)
    RelativeLayout mRlTop;
    @BindView(R.id.mLlFans)
    LinearLayout mLlFans;
    @BindView(R.id.mRlTop1)
    RelativeLayout mRlTop1;
    @BindView(R.id.mLlFans1)
    LinearLayout mLlFans1;
    @BindView(R.id.mLlFollow)
    LinearLayout mLlFollow;
    @BindView(R.id.mLlTopic)
    LinearLayout mLlTopic;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mGVImages)
    MyGridView mGVImages;
    @BindView(R.id.mLlTitle)
    RelativeLayout mLlTitle;
    @BindView(R.id.mIvHead)
    RImageView mIvHead;
    @BindView(R.id.mIvImage)
    ImageView mIvImage;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mTvEdit)
    RTextView mTvEdit;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvMessage)
    TextView mTvMessage;
    @BindView(R.id.mTvFans)
    TextView mTvFans;
    @BindView(R.id.mTvFans1)
    TextView mTvFans1;
    @BindView(R.id.mTvFollow)
    TextView mTvFollow;
    @BindView(R.id.mTvTopic)
    TextView mTvTopic;
    @BindView(R.id.mTvItem)
    TextView mTvItem;
    @BindView(R.id.mTvAddBlacklist)
    TextView mTvAddBlacklist;
    @BindView(R.id.mTvPrivateMsg)
    RTextView mTvPrivateMsg;

    /**
     * Grid cell index last touched, either by a delete button or by the add cell; -1 until then. A
     * grid upload is added only once this is above -1.
     */
    private int currPosition = -1;
    /**
     * Local path of the picture last prepared for upload; after the server accepts it, this path,
     * not the returned URL, is what gets displayed.
     */
    private String compressPath = "";
    /**
     * Display sources for the grid, as server URLs or local paths. The adapter holds this same
     * list instance, so changes here show after notifyDataSetChanged; initGridView swaps in a new
     * list together with a new adapter.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Server ids matching images index for index; deleteImage sends the id at the tapped position
     * and removes the same index from both lists.
     */
    private List<String> upImages = new ArrayList<>();
    private ArrayList<String> mImagesList = new ArrayList<>();
    /**
     * Upload target: 1 for the page background (header click), 2 for a grid image (add cell). Both
     * the upload callback and postData read it, so it must be set before the picker opens.
     */
    private int click;
    /**
     * Created lazily by getTakePhoto; stays null until first needed.
     */
    protected TakePhoto takePhoto;

    /**
     * Starts the page with no extras; the profile shown always belongs to the user id that
     * AppUtils returns.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView and initData because both touch bound fields. EventBus
        // is registered so that onEventMessage receives the edited bio.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        ButterKnife.bind(this);
        registerEventBus();
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    private void initView() {
        setTitleTopMargin();


    }

    /**
     * Pads the top bar by the status bar height, so that its content starts below that height.
     */
    private void setTitleTopMargin() {
        int mStatusHeight = getStatusBarHeight();
        mRlTop.setPadding(0, mStatusHeight, 0, 0);
    }

    private void initData() {
        accessData();
    }

    /**
     * Fetches the profile for the current user. The stored id string is parsed as an int, so a
     * non-numeric id throws before any request. The subscription ends on DESTROY. A network error
     * swaps in the no-network page, whose button calls this method again as a retry. A reply with
     * a code other than 1 only toasts its message, if it has one.
     */
    private void accessData() {
        mErrorPageView.showLoading();

        RetrofitManager.getInstance()
                .getDefaultReq()
                .getUserImag(Integer.parseInt(AppUtils.getUserId(mContext)))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(this.<HomePageBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HomePageBean>() {
                    @Override
                    public void onCompleted() {
                        // Loading is hidden only on completion; on an error the no-network page
                        // takes its place instead.
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mErrorPageView.showNoNetwork(new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                accessData();
                            }
                        });
                    }

                    @Override
                    public void onNext(HomePageBean homePageBean) {
                        // Code 1 is treated as success, as in every other reply handled here.
                        if (homePageBean.getCode() == 1) {
                            HomePageBean.DataBean data = homePageBean.getData();
                            setData(data);
                        } else {
                            String msg = homePageBean.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Fills the page from the profile. The head image URL is cached under "HeadImgUrl" only when
     * it differs from the stored one. The background is loaded only when present, with a default
     * image on load failure, so an empty value leaves the layout's image. Sex 1 maps to 男, 2 to 女
     * and any other value to 保密, and the city is appended: sex 2 with a city C gives "女  C".
     */
    private void setData(HomePageBean.DataBean dataBean) {
        String headimgurl = (String) SPUtil.get(mContext, "HeadImgUrl", "");
        if (!headimgurl.equals(dataBean.getHeadimgurl())) {
            SPUtil.put(mContext, "HeadImgUrl", dataBean.getHeadimgurl());
        }
        GlideUtils.loadDefaultHead(mContext, dataBean.getHeadimgurl(), mIvHead);
        if (!TextUtils.isEmpty(dataBean.getBackground())) {
            GlideUtils.loadError(mContext, dataBean.getBackground(), mIvImage, R.mipmap.icon_zhuyebj);
        }
        mTvName.setText(TextUtils.isEmpty(dataBean.getNickname()) ? "" : dataBean.getNickname());
        String message = "";
        if (dataBean.getSex() == 1) {
            message = "男  ";
        } else if (dataBean.getSex() == 2) {
            message = "女  ";
        } else {
            message = "保密  ";
        }
        mTvMessage.setText(TextUtils.isEmpty(dataBean.getCity()) ? message : message + dataBean.getCity());
        // The four counters are written as plain numbers; a count of 0 shows "0".
        mTvFans.setText(String.valueOf(dataBean.getMutualFollowCount())); //互相关注数
        mTvFans1.setText(String.valueOf(dataBean.getFansCount()));//粉丝
        mTvFollow.setText(String.valueOf(dataBean.getFollowCount()));//关注
        mTvTopic.setText(String.valueOf(dataBean.getTopicCount()));//话题

        mTvContent.setText(TextUtils.isEmpty(dataBean.getProfile()) ? "" : dataBean.getProfile());
        // The hint shows only while the bio is empty, so that text and hint never appear together.
        mTvContent.setHint(TextUtils.isEmpty(dataBean.getProfile()) ? "更新个人简介，方便大家了解你~" : "");
        initGridView(dataBean.getMainImage());
    }

    /**
     * Handles every bound click. AntiShake.check returns true for a repeated click on the same
     * view id, and that click is dropped.
     */
    @OnClick({R.id.mLlFans, R.id.mTvBack, R.id.mLlFans1, R.id.mLlFollow, R.id.mLlTitle, R.id.mLlTopic, R.id.mTvEdit, R.id.mTvAddBlacklist, R.id.mTvPrivateMsg})
    public void onViewClicked(View view) {
        if (AntiShake.check(view.getId())) {    //判断是否多次点击
            return;
        }
        switch (view.getId()) {
            default:
                break;
            case R.id.mTvBack:
                finish();
                break;
            case R.id.mLlFans:
                //互相关注
                MutualFansActivity.start(mContext);
                break;
            case R.id.mLlFans1:
                //粉丝
                FansActivity.start(mContext);
                break;
            case R.id.mLlFollow:
                //关注
                FollowActivity.start(mContext);
                break;
            case R.id.mLlTopic:
                //话题
                UserTopicActivity.start(mContext, AppUtils.getUserId(mContext), 1);

                break;
            case R.id.mLlTitle:
                // Marks the next upload as the page background before the picker opens.
                click = 1;
                showSelectImage();
                break;
            case R.id.mTvEdit:
                // Passes the current bio, trimmed; the edited text comes back through
                // onEventMessage.
                UpdateIntroductionActivity.start(mContext, mTvContent.getText().toString().trim());
                break;
            case R.id.mTvAddBlacklist:
                //添加黑名单
                BlacklistActivity.start(mContext);
                break;
            case R.id.mTvPrivateMsg:
                //私信
                PrivateMessageListActivity.start(mContext);
                break;
        }
    }

    /**
     * Offers two choices: position 0 opens the camera and position 1 the gallery. On either
     * choice, compression and picking options are first set on the same TakePhoto instance that
     * later delivers the result.
     */
    public void showSelectImage() {
        List<String> items = new ArrayList<String>();
        items.add("拍照");
        items.add("我的相册");

        showDialog(new SelectDialog.SelectDialogListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                configCompress(getTakePhoto(), "1000*1024", "480", "480", true, true, false);
                configTakePhotoOption(getTakePhoto());
                // Camera target: a file under a temp folder in external storage, named with the
                // current time in milliseconds so that each shot gets a new name. Its folder is
                // created if missing. The gallery branch does not use this URI.
                String photoPath = Environment.getExternalStorageDirectory() + "/temp/" + System.currentTimeMillis() + ".jpg";
                File file = new File(photoPath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                final Uri imageUri = Uri.fromFile(file);
                switch (position) {
                    case 0:
                        //相机拍摄
                        getTakePhoto().onPickFromCapture(imageUri);
                        break;
                    case 1:
                        //拿取本地图库照片
                        getTakePhoto().onPickFromGallery();
                        break;
                }
            }
        }, items);
    }

    /**
     * Reacts only to events whose ctrl equals UpdateIntroductionActivity's simple name. The
     * message is cast to String, and text and hint are set by the same rule as in setData.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent event) {
        if (UpdateIntroductionActivity.class.getSimpleName().equals(event.ctrl)) {
            String content = (String) event.message;
            mTvContent.setText(TextUtils.isEmpty(content) ? "" : content);
            mTvContent.setHint(TextUtils.isEmpty(content) ? "更新个人简介，方便大家了解你~" : "");
        }

    }

    /**
     * 显示系统参数
     */
    private void showSystemParameter() {
        String deviceBrand = "手机厂商：" + SystemUtil.getDeviceBrand();
        KLog.a("系统参数：", deviceBrand);
    }

    /**
     * Shows the dialog only while the activity is not finishing; the dialog is returned either
     * way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * Creates TakePhoto once, bound through TakePhotoInvocationHandler with this activity as
     * InvokeListener, so that each call first passes the permission check in invoke. Later calls
     * get the same instance, which is needed because saved state and activity results must reach
     * the instance that started the pick.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own state into the bundle before the superclass saves the
        // activity's state.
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
        // Detaches the upload progress listener and unregisters from EventBus. The isRegistered
        // check avoids unregistering an activity that was never registered.
        ProgressManager.getInstance().removeRequestListener(mUploadListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        KLog.a("onPause");
    }

    /**
     * 横竖屏切换时会回调，如果manifest属性设置了 不再回调 则不会执行
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera and gallery results to TakePhoto, which then calls takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the permission grant result into a type, then lets PermissionManager resume or
        // drop the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Checks the permissions for the TakePhoto method about to run. When the answer is WAIT, the
     * call is kept in invokeParam so that onRequestPermissionsResult can resume it after the user
     * answers.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Pending TakePhoto call that waits for a permission answer; set only by invoke.
     */
    protected InvokeParam invokeParam;

    /**
     * Newest progress record seen, used to ignore updates that belong to older uploads.
     */
    private ProgressInfo mLastUploadingingInfo;
    private ProgressListener mUploadListener;


    /**
     * Uploads the compressed image path. A result with no image gets a toast instead. takeFail and
     * takeCancel do nothing.
     */
    @Override
    public void takeSuccess(TResult result) {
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
     * Sends one picked image to the server. An empty path only toasts. The stored rotation is read
     * first: for 90, for example, the bitmap is decoded, rotated by 90 and written as a new file
     * in the external storage root, whose path becomes compressPath. For 0, the original file is
     * sent and its path kept.
     */
    private void upload(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }
        KLog.a("takeSuccess：" + imagePath);
        File file = null;

        int degree = UIUtils.getBitmapDegree(imagePath);
        KLog.a("degree111=" + degree);

        if (degree != 0) {
            Bitmap bitmap = UIUtils.openImage(imagePath);
            //将bitmap按记录的角度旋转
            Bitmap bmp = UIUtils.rotateBitmapByDegree(bitmap, degree);
            try {
                file = ImageUtils.convertToFile(bmp,
                        Environment.getExternalStorageDirectory().getPath(),
                        "velmelia");
            } catch (IOException e) {
                e.printStackTrace();
            }
            KLog.a("file111：" + file);
            if (file != null && !TextUtils.isEmpty(file.getPath().toString())) {
                compressPath = file.getPath();
                // The rotation of the written file is read again only to log it.
                degree = UIUtils.getBitmapDegree(compressPath);
                KLog.a("degree222=" + degree);
                KLog.a("compressPath：" + compressPath);

            }
        } else {
            compressPath = imagePath;
            file = new File(imagePath);
            KLog.a("file222：" + file);
        }


        // This request is not bound to the activity lifecycle, so its callbacks check
        // mErrorPageView before hiding the loading view.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .uploadFile(new RequestParams().getUploadBody(file))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<UploadFileEntity>() {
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
                        if (uploadFileEntity.getCode() == 1) {
                            String url = uploadFileEntity.getData();
                            KLog.a("url=" + url);
                            // A background upload shows the local file at once and then saves the
                            // returned URL to the profile.
                            if (click == 1) {
                                GlideUtils.load(mContext, compressPath, mIvImage);
                                postData(url);
                            } else {
                                // A grid upload is kept only if a grid cell set currPosition. The
                                // local path goes into images for display and the returned URL's
                                // id (its last 18 characters, as for loaded images) into upImages,
                                // keeping both lists the same length.
                                if (currPosition > -1) {
                                    images.add(compressPath);
                                    upImages.add(url.substring(url.length() - 18));
                                    postData(url);
                                    mGridViewAddImgAdapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            String msg = uploadFileEntity.getMsg();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showLong(msg);
                            }
                        }
                    }
                });
        // The listener is keyed by the upload endpoint URL, so the progress callbacks fire only
        // for requests to that address. One listener serves every upload of this screen.
        if (mUploadListener == null) {
            mUploadListener = getUploadListener();
            ProgressManager.getInstance().addRequestListener("https://app.api-host.example/v1/api/user/uploadImage", mUploadListener);
        }
    }

    /**
     * Progress records carry ids that grow with each request. A record with a lower id than the
     * stored one is dropped, a higher one replaces it, and an equal id keeps the stored record.
     * With id 5 stored, id 4 is ignored and id 6 becomes current. Errors are ignored.
     */
    private ProgressListener getUploadListener() {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                if (mLastUploadingingInfo == null) {
                    mLastUploadingingInfo = progressInfo;
                }

                if (progressInfo.getId() < mLastUploadingingInfo.getId()) {
                    return;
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
     * Grid adapter; null until the profile has loaded and initGridView has run.
     */
    private GridViewAdapter mGridViewAddImgAdapter;

    /**
     * Shows the images followed by one add cell, as long as there are fewer than six images.
     */
    class GridViewAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mList;
        private LayoutInflater inflater;


        private GridViewAdapter(Context mContext, List<String> imageUrlList) {
            this.mContext = mContext;
            this.mList = imageUrlList;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * Counts the images plus the add cell, falling back to the images alone past six. With 0
         * images the count is 1, with 5 it is 6, with 6 the sum 7 exceeds 6 and 6 is returned, so
         * the add cell disappears. A null list gives 1.
         */
        @Override
        public int getCount() {
            int i = 1;
            if (mList != null) {
                i = mList.size() + 1;
            }

            if (i > 6) {
                return mList.size();
            } else {
                return i;
            }

        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses cell views through the holder kept in the tag. Click listeners are attached again
         * on every bind because a recycled view may now stand for a different position. Positions
         * below the list size show an image with a delete button; the one after them is the add
         * cell.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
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

            if (mList != null && position < mList.size()) {
                holder.mLlDelImage.setVisibility(View.VISIBLE);

                String url = mList.get(position);
                GlideUtils.load(mContext, url, holder.mIvImages);
                holder.mLlDelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the cell before the delete dialog opens.
                        currPosition = position;
                        KLog.a("delPosition=" + position);
                        showDeletDialog(position);
                    }
                });
                holder.mIvImages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a full-screen viewer starting at this image.
                        startPhotoViewActivity(position);

                    }
                });
            } else {
                // The add cell hides the delete control.
                GlideUtils.loadId(mContext, R.mipmap.icon_upload, holder.mIvImages);
                holder.mLlDelImage.setVisibility(View.GONE);
                holder.mIvImages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add cell's position equals the image count. Setting it, together
                        // with click = 2, makes the next upload go into the grid.
                        currPosition = position;
                        click = 2;
                        showSelectImage();
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            private RImageView mIvImages;
            private LinearLayout mLlDelImage;
            private ImageView mIvDelImage;
        }
    }

    /**
     * Builds the grid from the profile images. Each image's server id is taken as the last 18
     * characters of its URL: a 60-character URL gives characters 42 to 59. A URL shorter than 18
     * characters makes substring throw. The new adapter gets the same images list.
     */
    private void initGridView(List<HomePageBean.DataBean.MainImageBean> mainImage) {
        images = new ArrayList<>();
        if (mainImage != null && mainImage.size() > 0) {
            for (int i = 0; i < mainImage.size(); i++) {
                String url = mainImage.get(i).getImage();
                images.add(url);
                String id = String.valueOf(url.substring(url.length() - 18, url.length()));
                KLog.a("id=" + id);

                upImages.add(id);
            }
        }
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, images);
        mGVImages.setAdapter(mGridViewAddImgAdapter);
    }

    /**
     * Passes the whole list, which may mix local paths and URLs, under "imageUrls" and the tapped
     * index under "currentPosition".
     */
    private void startPhotoViewActivity(int position) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putStringArrayListExtra("imageUrls", images);
        intent.putExtra("currentPosition", position);
        startActivity(intent);
        overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
    }

    /**
     * Asks for confirmation; only onDelete acts, and tapping outside closes the dialog.
     */
    private void showDeletDialog(final int position) {
        CommonBottomNearDialog dialog = new CommonBottomNearDialog(mContext, "确定删除?");
        dialog.show();
        dialog.setConfirmListener(new CommonBottomNearDialog.ConfirmListener() {
            @Override
            public void onReport() {
            }

            @Override
            public void onDelete() {
                deleteImage(position);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setCancelable(true);
    }


    /**
     * Deletes the server image whose id sits at this position in upImages. On code 1 the same
     * index is removed from both lists, which keeps them aligned, and the grid redraws. Other
     * codes change nothing and show nothing. The position is the one captured when the cell was
     * bound.
     */
    private void deleteImage(final int position) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .deleteUserImg(upImages.get(position))
                .compose(RxUtil.rxSchedulerHelper())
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
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean != null) {
                            if (bean.getCode() == 1) {
                                images.remove(position);
                                upImages.remove(position);
                                mGridViewAddImgAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * click 为 1 时保存首页背景，否则保存到相册
     */
    private void postData(String url) {
        mErrorPageView.showLoading();
        ApiService req = RetrofitManager.getInstance()
                .getDefaultReq();
        Observable<BaseBean<String>> objectObservable;
        if (click == 1) {
            // Background: the URL is saved to the profile together with the user id.
            objectObservable = req.saveUser(new RequestParams()
                    .put("background", url)
                    .put("userId", AppUtils.getUserId(mContext))
                    .getBody());
        } else {
            // Grid image: the URL alone is sent to the image-list endpoint.
            objectObservable = req.saveUserImgs(url);
        }
        objectObservable
                .compose(RxUtil.rxSchedulerHelper())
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
                        mErrorPageView.hideLoading();
                        e.printStackTrace();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean<String> bean) {
                        if (bean != null) {
                            int code = bean.getCode();

                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
