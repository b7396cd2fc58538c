/*
 * Shows a full-screen camera screen for attendance photos, with an address label and the date and
 * time the screen opened. onCreate binds the views and fills the labels at once if all three
 * permissions are held; otherwise a dialog starts the system request, and the permission callbacks
 * either fill the labels or close the screen. The shutter asks MyCameraView to capture, with this
 * activity as the OnCaptureData callback. A captured path is added to the launching Intent along
 * with the shown date and time, and that Intent is sent on to SucceedPhotoActivity. isTakePhoto
 * blocks a second capture while one is pending, and an event from SucceedPhotoActivity closes this
 * screen.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.syvevex.baselibrary.frame.takephoto.compress.CompressConfig;
import com.syvevex.baselibrary.frame.takephoto.compress.CompressImageUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.syvevex.baselibrary.widget.camera.BitmapUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;
import com.velmelia.velmelia.widget.mycamera.MyCameraView;
import com.velmelia.velmelia.widget.mycamera.OnCaptureData;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 自定义Camera
 */
public class TakeCameraV2Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks, OnCaptureData {
    @BindView(R.id.mBtnZ)
    ImageButton mBtnZ;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.cameraView)
    MyCameraView mCameraPreview;
    @BindView(R.id.mBtnBack)
    Button mBtnBack;
    @BindView(R.id.mBtnTakePic)
    ImageButton mBtnTakePic;
    @BindView(R.id.mRlBottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvDate)
    TextView mTvDate;
    @BindView(R.id.mTvAddress)
    RTextView mTvAddress;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    /**
     * Picture bytes stored by PicCallBacKImpl just before savePhoto decodes them.
     */
    private byte[] imageData;
    /**
     * The image file written by savePhoto from the rotated bitmap; its absolute path is what gets
     * compressed.
     */
    private File file;
    /**
     * True from a shutter press until onCapture reports failure or onStop runs; while it is true,
     * further shutter presses do nothing.
     */
    private boolean isTakePhoto;
    /**
     * The Intent that launched this screen, kept so that its extras travel on to
     * SucceedPhotoActivity; takeSuccess retargets and extends this same object.
     */
    private Intent waterIntent;
    /**
     * hasPermissions needs every entry granted, so a single missing permission blocks both label
     * setup and capture.
     */
    private String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Set once in initViewData, so the next screen receives the time shown when this screen
     * opened, not the moment the shutter was pressed.
     */
    private String curDate, curTime;
    /**
     * Read as an int extra with a default of 0; only the int overload of start stores it as an
     * int.
     */
    private int signType = 0;

    /**
     * Makes the status bar transparent, lets content draw under the system bars and hides them, so
     * the preview fills the screen.
     */
    @Override protected void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.grayF7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_BAR);
        bar.init();
    }

    /**
     * Sends no extras, so initViewData shows a null address and signType stays 0.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TakeCameraV2Activity.class));
    }

    /**
     * Every value goes in as a String extra, including signType.
     */
    public static void start(Context context, String address, String certNo, String name, String intentType,
                             String projectEmployerId) {
        Intent intent = new Intent(context, TakeCameraV2Activity.class);
        intent.putExtra("address", address);
        intent.putExtra("idCard", certNo);
        intent.putExtra("name", name);
        intent.putExtra("signType", intentType);
        intent.putExtra("staffId", projectEmployerId);
        context.startActivity(intent);
    }

    /**
     * Longitude, latitude and punchType are not read here; they reach SucceedPhotoActivity because
     * takeSuccess forwards this same Intent.
     */
    public static void start(Context context, int signType, String address, double longitude, double latitude,
                             int punchType) {
        Intent intent = new Intent(context, TakeCameraV2Activity.class);
        intent.putExtra("address", address);
        intent.putExtra("signType", signType);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("punchType", punchType);
        context.startActivity(intent);
    }

    /**
     * ButterKnife.bind must run before initCameraParam, because initViewData writes to the bound
     * text views.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_take_camera_v2);
        ButterKnife.bind(this);
        registerEventBus();

        // Request code 1 is used for both requests; the result comes back through
        // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            initCameraParam();
        } else {
            PermissionRequestDialog dialog =
                    new PermissionRequestDialog(this, () -> EasyPermissions.requestPermissions(TakeCameraV2Activity.this,
                            TakeCameraV2Activity.this.getString(R.string.common_permission_text), 1,
                            permissions));
            dialog.showDialog(permissions);
        }
    }

    @Override protected void onResume() {
        super.onResume();
    }

    private void initCameraParam() {
        // 初始化UI数据
        initViewData();
    }

    /**
     * Fills the address, date and time labels from the launch Intent and the current clock, and
     * re-arms the shutter.
     */
    private void initViewData() {

        Intent intent = getIntent();
        if (intent != null) {
            //传值过来的Intent，用于后续传值
            waterIntent = intent;
            //显示抬头名称
            String address = intent.getStringExtra("address");
            signType = intent.getIntExtra("signType", 0);


            mTvAddress.setText(address);
        } else {
            Toast.makeText(this, "intent equals null,please try again!", Toast.LENGTH_SHORT).show();
        }

        // One timestamp feeds both labels so that date and time agree: the date formats as
        // year/month/day with slashes and the time as 24-hour hours:minutes.
        long currentTimeMillis = System.currentTimeMillis();

        String date = MyDateUtils.getDate(currentTimeMillis, "yyyy/MM/dd");
        curDate = date;
        mTvDate.setText(date);
        String date1 = MyDateUtils.getDate(currentTimeMillis, "HH:mm");
        curTime = date1;
        mTvTime.setText(date1);

        // Clearing the flag re-arms the shutter. It is also cleared in onStop, so the shutter
        // works again after returning from the next screen.
        isTakePhoto = false;
    }

    /**
     * mBtnZ and mBtnBack both just close the screen; the shutter is the only button that does real
     * work.
     */
    @OnClick({ R.id.mBtnBack, R.id.mBtnTakePic, R.id.mBtnZ })
    public void onClick(View v) {
        // When AntiShake.check reports the click should be skipped, it is dropped before any
        // action.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.mBtnZ:
                finish();
                break;
            case R.id.mBtnTakePic://拍照按钮
                // Permissions are checked again on each press because they can be withdrawn while
                // the screen is open.
                if (EasyPermissions.hasPermissions(mContext, permissions)) {
                    if (!isTakePhoto) {
                        //正在拍照中...
                        mErrorPageView.showLoading();
                        isTakePhoto = true;
                        mCameraPreview.takePicture((OnCaptureData) this);
                    }
                } else {
                    PermissionRequestDialog dialog =
                            new PermissionRequestDialog(this, () -> EasyPermissions.requestPermissions(TakeCameraV2Activity.this,
                                    TakeCameraV2Activity.this.getString(R.string.common_permission_text), 1,
                                    permissions));
                    dialog.showDialog(permissions);
                }
                break;
            case R.id.mBtnBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when SucceedPhotoActivity covers this screen; clearing the loader and the flag lets the
     * user take another shot after returning.
     */
    @Override protected void onStop() {
        super.onStop();
        if (mErrorPageView != null) {
            mErrorPageView.hideLoading();
        }
        isTakePhoto = false;
    }

    /**
     * Decodes imageData, rotates it with orientation mode 1, writes it under ImageUtils.imgPath,
     * then compresses it with a max size of 1024000 and a max pixel value of 1200. The
     * compressor's callback passes the result path to takeSuccess or the error to takeFail. The
     * Gson call only turns the config into a log line.
     */
    private void savePhoto() {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        try {
            file = ImageUtils.convertToFile(BitmapUtils.setTakePicktrueOrientation(1, bitmap), ImageUtils.imgPath,
                    "velmelia");
        } catch (IOException e) {
            KLog.a("e=" + e.getMessage());
            e.printStackTrace();
        }

        if (file != null && file.getAbsolutePath() != null) {
            CompressConfig config = new CompressConfig.Builder().setMaxSize(1024000).setMaxPixel(1200).create();// 最大像素
            String json = new Gson().toJson(config);
            KLog.a("json=" + json);
            CompressImageUtil imageUtil = new CompressImageUtil(mContext, config);
            imageUtil.compress(file.getAbsolutePath(), new CompressImageUtil.CompressListener() {
                @Override public void onCompressSuccess(String result) {
                    takeSuccess(result);
                }

                @Override public void onCompressFailed(String imgPath, String error) {
                    takeFail(imgPath, error);
                }
            });
        }
    }

    /**
     * Returns whether the package manager reports the camera system feature.
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // 此设备上存在相机。
            return true;
        } else {
            // 没有相机。
            return false;
        }
    }

    /**
     * Picture callback that stores the captured bytes in the outer activity and hands them
     * straight to savePhoto.
     */
    class PicCallBacKImpl implements Camera.PictureCallback {
        private Activity mActivity;

        public PicCallBacKImpl(Activity activity) {
            this.mActivity = activity;
        }

        @Override public void onPictureTaken(final byte[] data, Camera camera) {
            imageData = data;
            savePhoto();
        }
    }

    @Override protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        KLog.a("onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * On success, the path goes to takeSuccess and isTakePhoto stays true until onStop; on
     * failure, the shutter is re-armed right away and a toast is shown.
     */
    @Override public void onCapture(boolean isSuccess, String path) {
        if (isSuccess) {
            takeSuccess(path);
        } else {
            isTakePhoto = false;
            mErrorPageView.hideLoading();
            Toast.makeText(this, "拍照异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes this screen only when ctrl names SucceedPhotoActivity and the message is
     * REFRESH_CLOSE; any other event is ignored.
     */
    @Override public void onEventMessage(NetUtils.MessageEvent messageEvent) {
        if (messageEvent.ctrl.equals(SucceedPhotoActivity.class.getSimpleName()) && messageEvent.message.equals("REFRESH_CLOSE")) {
            KLog.a("拍照页面关闭了");
            finish();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /*
          调用该方法，回调会根据请求结果调用onPermissionsGranted或者onPermissionsDenied方法
        */
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The callback may list only some of the permissions, so all three are checked again before
     * the labels are filled.
     */
    @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
        KLog.a("onPermissionsGranted");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        if (EasyPermissions.hasPermissions(this, permissions)) {
            initCameraParam();
        }
    }

    /**
     * Any denied permission closes the screen, since it cannot work without the camera and
     * storage.
     */
    @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
        KLog.a("onPermissionsDenied,拒绝");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        finish();
    }

    /**
     * A null or empty path returns without navigating, so the loader stays up until onStop.
     * Otherwise the launch Intent, with all its original extras, gets the image path and the shown
     * date and time and starts SucceedPhotoActivity.
     */
    private void takeSuccess(String result) {
        KLog.a("result=" + result);
        if (result == null || result.length() <= 0) {
            return;
        }
        waterIntent.setClass(mContext, SucceedPhotoActivity.class);
        waterIntent.putExtra("pic_path", result);
        waterIntent.putExtra("cur_date", curDate);
        waterIntent.putExtra("cur_time", curTime);
        startActivity(waterIntent);
    }

    /**
     * Logs the path and error and shows a toast; it does not reset isTakePhoto or hide the loader.
     */
    private void takeFail(String result, String status) {
        KLog.a("result=" + result);
        KLog.a("msg=" + status);
        ToastUtils.showShort(CommonUtils.getString(R.string.msg_compress_failed));
    }
}
