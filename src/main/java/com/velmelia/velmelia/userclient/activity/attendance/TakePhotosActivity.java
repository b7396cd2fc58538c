/*
 * Shows a live camera preview, takes one photo, and hands the compressed image on to
 * SucceedPhotoActivity together with the date and time that were on screen. onCreate checks the
 * three permissions and then fills in the date, time and address and wires the buttons
 * (initCameraParam). onResume either opens the camera at once or waits for the surface callbacks.
 * surfaceCreated opens the camera and surfaceChanged attaches it to the holder with a computed
 * orientation. Each photo goes through PicCallBacKImpl: decode, rotate, write to file, compress,
 * then takeSuccess or takeFail. The mCamera and hasSurface fields are shared across these
 * callbacks and are released in surfaceDestroyed and onDestroy.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.syvevex.baselibrary.frame.takephoto.compress.CompressConfig;
import com.syvevex.baselibrary.frame.takephoto.compress.CompressImageUtil;
import com.syvevex.baselibrary.frame.takephoto.model.TImage;
import com.syvevex.baselibrary.frame.takephoto.uitl.TFileUtils;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.DensityUtil;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;
import com.velmelia.velmelia.widget.view.ResizeAbleSurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * description: 拍照页面
 */
@Deprecated
public class TakePhotosActivity extends BaseActivity implements SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks {
    /**
     * Set once in initView and passed on in takeSuccess, so the forwarded stamp matches the one
     * the user saw, not the moment of capture.
     */
    private String curTime;              //获取当前的时间
    private String curDate;              //获取当前的日期
    /**
     * True only between surfaceCreated and surfaceDestroyed; initSurFaceView uses it to choose
     * between opening the camera now and waiting for the callback.
     */
    private boolean hasSurface;
    private SurfaceHolder mSurfaceHolder;
    /**
     * The one open camera, or null when none is open; it is opened in openCamera and released and
     * nulled in surfaceDestroyed and onDestroy, so callers check it for null first.
     */
    private Camera mCamera;
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /**
     * Used as a camera index in openCamera's fallback and in setCameraDisplayOrientation;
     * initSurFaceView resets it before each camera setup.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private final int REQUEST_CODE = 1001;

    @BindView(R.id.surfaceview)
    ResizeAbleSurfaceView mSurfaceView;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvDate)
    TextView mTvDate;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.mBtnTakePic)
    ImageButton mBtnTakePic;
    @BindView(R.id.mBtnBack)
    Button mBtnBack;
    @BindView(R.id.mBtnZ)
    ImageButton mBtnZ;
    @BindView(R.id.mRlBottom)
    RelativeLayout mRlBottom;
    /**
     * Every hasPermissions check tests this whole array, so one missing grant blocks the camera
     * setup.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void initImmersionBar() {
        // Transparent status bar and hidden system bars so the preview fills the screen.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .fitsSystemWindows(false)
                .statusBarDarkFont(false, 0.2f)
                .navigationBarColor(R.color.grayF7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();
    }

    /**
     * Launches with no extras: initData then shows a null address and keeps signType at 0.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TakePhotosActivity.class);
        context.startActivity(starter);
    }


    /**
     * idCard, name and staffId are not read here; they reach SucceedPhotoActivity because
     * takeSuccess reuses this launch intent.
     */
    public static void start(Context context, String address, String idCard,
                             String name, String type, String staffId) {
        Intent starter = new Intent(context, TakePhotosActivity.class);
        starter.putExtra("address", address);
        starter.putExtra("idCard", idCard);
        starter.putExtra("name", name);
        starter.putExtra("signType", type);
        starter.putExtra("staffId", staffId);
        context.startActivity(starter);
    }

    /**
     * longitude and latitude are only forwarded through the reused intent.
     */
    public static void start(Context context, int signType, String address, double longitude, double latitude) {
        Intent starter = new Intent(context, TakePhotosActivity.class);
        starter.putExtra("address", address);
        starter.putExtra("signType", signType);
        starter.putExtra("longitude", longitude);
        starter.putExtra("latitude", latitude);
        context.startActivity(starter);
    }

    /**
     * Read from the "signType" extra in initData; stays 0 when the extra is missing.
     */
    private int signType = 0;//标记签到还是签退

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photos);
        ButterKnife.bind(this);
        registerEventBus();
        // Starts false so the first onResume registers the surface callback instead of opening the
        // camera too early.
        hasSurface = false;
        //动态获取权限
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //已经获取权限
            initCameraParam();
        } else {
            // The dialog explains the request first, then asks through EasyPermissions with code
            // 1; the answer comes back through onRequestPermissionsResult to onPermissionsGranted
            // or onPermissionsDenied.
            new PermissionRequestDialog(this, () ->
                    EasyPermissions.requestPermissions(this, getString(R.string.common_permission_text),
                            1, permissions)).showDialog(permissions);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        KLog.a("onResume");
        // Without the grant nothing is set up here; on first launch onPermissionsGranted does the
        // setup instead.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            initSurFaceView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止相机预览
        if (mCamera != null) {
            // Only the preview stops; the camera stays open until the surface is destroyed.
            mCamera.stopPreview();
        }
    }

    private void initSurFaceView() {
        mSurfaceView.setFocusable(true);
        if (mSurfaceHolder == null) {
            mSurfaceHolder = mSurfaceView.getHolder();
        }
        //初始化传入的是前置摄像头
        mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // If the surface survived a pause, open the camera and restart the preview directly;
        // otherwise register for callbacks so that surfaceCreated opens it.
        if (hasSurface) {
            initCamera(mSurfaceHolder);
            if (mCamera != null) {
                mCamera.startPreview();
            }
        } else {
            mSurfaceHolder.addCallback(this);
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.setKeepScreenOn(true);
            mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * Opens a camera only when the device reports the camera feature and none is open yet, so
     * repeat calls do not reopen it.
     */
    private void initCamera(SurfaceHolder holder) {
        if (checkCameraHardware(this)) {
            if (mCamera == null) {
                //打开相机
                openCamera();
            }
        }
    }

    /**
     * The order is views, then intent data, then listeners; it runs only once all permissions are
     * granted.
     */
    private void initCameraParam() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Date and time both come from the same millisecond value, so they cannot straddle a
        // minute boundary.
        long systemTime = System.currentTimeMillis();
        String getDate = MyDateUtils.getDate(systemTime, "yyyy/MM/dd");
        curDate = getDate;
        mTvDate.setText(getDate);
        // 设置当前时间的显示
        String getTime = MyDateUtils.getDate(systemTime, "HH:mm");
        curTime = getTime;
        mTvTime.setText(getTime);
    }

    private Intent waterIntent;

    /**
     * The launch intent is kept as waterIntent; takeSuccess later retargets it, so every launch
     * extra travels on to the next screen.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            waterIntent = intent;
            String address = intent.getStringExtra("address");
            signType = intent.getIntExtra("signType", 0);
            mTvAddress.setText(address);

        } else {
            Toast.makeText(this, "intent equals null,please try again!", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    private String path;

    private void initListener() {

        //拍照监听
        mBtnTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are checked again on every tap, because they can be revoked while
                // the screen is open.
                if (EasyPermissions.hasPermissions(mContext, permissions)) {
                    //判断是否存在
                    if (mCamera != null) {
                        // Only the JPEG callback is supplied (shutter and raw are null), so
                        // PicCallBacKImpl receives compressed JPEG bytes.
                        mCamera.takePicture(null, null, new PicCallBacKImpl(TakePhotosActivity.this));
                    }
                } else {
                    new PermissionRequestDialog(TakePhotosActivity.this, () ->
                            EasyPermissions.requestPermissions(TakePhotosActivity.this,
                                    getString(R.string.common_permission_text),
                                    1, permissions)).showDialog(permissions);
                }

            }
        });
        //闪光灯
        mBtnZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //关闭拍照页面
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击屏幕自动聚焦
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch starts a new autofocus; returning false leaves the touch unconsumed.
                mCamera.autoFocus(autoFocusCallback);
                return false;
            }
        });
    }

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {

        }
    };

    /**
     * Runs the capture pipeline in order: decode the bytes, rotate, write under DCIM, compress,
     * then call takeSuccess or takeFail.
     */
    class PicCallBacKImpl implements Camera.PictureCallback {
        private Activity mActivity;
        private File file;

        public PicCallBacKImpl(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {

            // Raw captures are written under the public DCIM directory in a fixed subfolder.
            String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath() + "/velmelia/pzCamera/";
            //byte转bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // A fixed 270-degree turn, applied whatever setCameraDisplayOrientation returned.
            bitmap = ImageUtils.adjustPhotoRotation(bitmap, 270);
            // If the write fails the method returns early: no compression, no toast and no
            // navigation, so the user stays on the preview.
            try {
                //bitmap转file
                file = ImageUtils.convertToFile(bitmap, dirPath, "velmelia");
            } catch (IOException e) {
                KLog.a("e=" + e.getMessage());
                e.printStackTrace();
                return;
            }
            // Compression runs on the file written above.
            CompressConfig config = new CompressConfig.Builder()
                    .setMaxSize(1024000)//1M以内
                    .setMaxPixel(1200)
                    .create();
            // Logs the size and pixel limits handed to the compressor.
            KLog.a("json=" + new Gson().toJson(config));
            // The compressor reads the file just written; success goes to takeSuccess with the new
            // path and failure to takeFail.
            new CompressImageUtil(mContext, config)
                    .compress(file.getAbsolutePath(), new CompressImageUtil.CompressListener() {
                @Override
                public void onCompressSuccess(String imgPath) {
                    takeSuccess(imgPath);
                }

                @Override
                public void onCompressFailed(String imgPath, String msg) {
                    takeFail(imgPath, msg);
                }
            });
        }
    }

    /**
     * Snapshots mRlBottom by enabling and building its drawing cache, cutting it to the view's
     * width and height, then dropping the cache.
     */
    public Bitmap Interceptionscreen(RelativeLayout mRlBottom) {

        // 允许当前窗口保存缓存信息
        mRlBottom.setDrawingCacheEnabled(true);
        // 获取屏幕截图
        mRlBottom.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mRlBottom.getDrawingCache(), 0, 0,
                mRlBottom.getWidth(), mRlBottom.getHeight());
        // 销毁缓存信息
        mRlBottom.destroyDrawingCache();
        return bitmap;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from opening the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //获取,根据比例调整窗口大小
        KLog.a("surfaceChanged: format=" + format + "宽-" + width + "  " + height);
        // Binds the preview again on every size or format change; it needs mCamera to have been
        // opened in surfaceCreated.
        if (mSurfaceHolder == null) {
            mSurfaceHolder = mSurfaceView.getHolder();
        }
        startPreview(mCamera, mSurfaceHolder);
        DensityUtil.px2dip(mContext, width);
        DensityUtil.px2dip(mContext, height);
        // Matches the view to the size the surface reports.
        mSurfaceView.resize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // 清理svcamera
        if (mCamera != null) {
            // The preview callback is cleared before stopping and releasing; hasSurface is reset
            // below so the next onResume waits for surfaceCreated.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        hasSurface = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // 打开相机
    private void openCamera() {
        // Opens each front-facing camera found; if there is none, mCamera stays null and the
        // fallback below runs.
        if (Build.VERSION.SDK_INT >= 9) {
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo cameraInfo1 = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo1);
                //默认是后置摄像头，如果是前置，就打开前置
                if (cameraInfo1.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mCamera = Camera.open(i);
                }
            }
        }
        //如果打开前置，摄像头位置ID为1
        if (mCamera == null) {
            //没有前置摄像头时，回退到第一个摄像头
            if (mCameraId >= Camera.getNumberOfCameras()) {
                mCameraId = 0;
            }
            Camera.CameraInfo cameraInfo2 = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, cameraInfo2);
            cameraInfo = cameraInfo2;
            // Both branches start the preview right after opening, before surfaceChanged attaches
            // the display.
            mCamera = Camera.open(mCameraId);
        }
        //开始预览
        mCamera.startPreview();
    }

    /**
     * 开始预览
     *
     * @param camera
     * @param mSurfaceHolder
     */
    private void startPreview(Camera camera, SurfaceHolder mSurfaceHolder) {

        // Orientation is set before the display is attached; an IOException is only logged and the
        // preview starts anyway.
        camera.setDisplayOrientation(setCameraDisplayOrientation());
        try {
            camera.setPreviewDisplay(mSurfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    /**
     * Returns the clockwise rotation for setDisplayOrientation from the sensor mounting angle and
     * the current display rotation.
     */
    public int setCameraDisplayOrientation() {
        //获取摄像头当前的状态
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(mCameraId, info);
        //获取手机当前的方向
        int degrees = 0;
        final int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
        // Any other rotation value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // For a front camera the sum is taken from 360 to undo the mirrored preview; for example,
        // orientation 270 at ROTATION_90 gives (270+90)%360=0, then (360-0)%360=0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            //前置
            int result;
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
            return result;
        } else {
            //后置
            int result;
            // For a back camera, for example, orientation 90 at ROTATION_0 gives
            // (90-0+360)%360=90; the +360 keeps the value from going negative.
            result = (info.orientation - degrees + 360) % 360;
            return result;
        }
    }


    //检查设备是否有相机
    private boolean checkCameraHardware(Context context) {
        // Checks the FEATURE_CAMERA system feature of the package manager.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Restarts the preview, since takePicture stops it, and puts touch-to-focus back on the
     * surface.
     */
    public void rephoto(View v) {
        if (mCamera != null) {
            mCamera.startPreview();
            mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mCamera.autoFocus(autoFocusCallback);
                    return false;
                }
            });
        }
    }


    /**
     * Releases without stopping the preview first; after this, openCamera must run before the
     * camera is used again.
     */
    private void stopPreview() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same teardown as surfaceDestroyed, guarded so that a camera already released there is
        // not released twice.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Unregisters only when registered, so a second call does not fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onEventMessage(NetUtils.MessageEvent event) {
        // Closes only when both fields match: ctrl must be SucceedPhotoActivity's simple name and
        // message must be "REFRESH_CLOSE".
        if (event.ctrl.equals(SucceedPhotoActivity.class.getSimpleName()) &&
                event.message.equals("REFRESH_CLOSE")) {
            KLog.a("拍照页面关闭了");
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        KLog.a("onPermissionsGranted");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        // The grant callback may list only some of the permissions, so the full set is checked
        // again before setting up views and the surface.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            initCameraParam();
            initSurFaceView();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        KLog.a("onPermissionsDenied,拒绝");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
        // Any denial, even of one permission, closes the screen.
        finish();
    }

    /**
     * 拍照成功
     *
     * @param outPath
     */
    private void takeSuccess(String outPath) {
        path = outPath;
        KLog.a("path=" + path);
        // A null or empty path means nothing happens. Otherwise setClass retargets the original
        // launch intent, keeping its extras and adding pic_path, cur_date and cur_time; this
        // screen stays open until the REFRESH_CLOSE event.
        if (path != null && path.length() > 0) {
            waterIntent.setClass(mContext, SucceedPhotoActivity.class);
            waterIntent.putExtra("pic_path", path);
            waterIntent.putExtra("cur_date", curDate);
            waterIntent.putExtra("cur_time", curTime);
            startActivity(waterIntent);
        }
    }

    /**
     * 拍照失败
     *
     * @param result
     * @param msg
     */
    private void takeFail(String result, String msg) {
        // Only logs and shows a toast; the user stays on this screen.
        KLog.a("result=" + result);
        KLog.a("msg=" + msg);
        ToastUtils.showShort(CommonUtils.getString(R.string.msg_compress_failed));
    }

    /**
     * 删除原图
     *
     * @param images
     */
    private void deleteRawFile(ArrayList<TImage> images) {
        // Deletes each original file and blanks its stored path, so later code does not point at a
        // removed file.
        for (TImage image : images) {
            TFileUtils.delete(image.getOriginalPath());
            image.setOriginalPath("");
        }
    }

    /**
     * 根据所需宽高比自动选择最接近的摄像头预览大小
     *
     * @param mCamera
     * @param needW   所需宽
     * @param needH   所需高
     */
    private void setCameraSize(Camera mCamera, final float needW, float needH) {
        // Picks the supported preview size whose width/height ratio is closest to needW/needH. For
        // example, with need 16:9 (about 1.78), 1280x720 (1.78) beats 640x480 (1.33).
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        //获取支持的预览尺寸
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        //设置我所需的宽高比
        float i_want = needW / needH;
        float m = 0;
        KLog.e("我需要的宽高比为" + String.valueOf(i_want));
        LinkedHashMap<Float, Camera.Size> tMap = new LinkedHashMap<>();
        for (Camera.Size size : sizes) {
            KLog.e("Camera.Size=" + size.width + "," + size.height + "," + (float) (size.width) / size.height);
            // Only the first size seen for each ratio is kept, so a later 1920x1080 would not
            // replace 1280x720.
            if (!tMap.containsKey((float) (size.width) / size.height)) {
                //每种格式保留一张图片大小
                tMap.put((float) (size.width) / size.height, size);
            }
            // Zero marks "no ratio chosen yet", so the first size becomes the first candidate.
            if (m == 0) {
                m = (float) (size.width) / size.height;
            } else if (Math.abs(i_want - m) > Math.abs(i_want - (float) (size.width) / size.height)) {
                //找出最接近的宽高比
                m = (float) (size.width) / size.height;
            }
        }
        // m was always taken from a size ratio that was stored in the map, so the lookup finds a
        // size whenever the list is not empty.
        Camera.Size target = tMap.get(m);
        KLog.e("最佳的Camera.Size" + target.width + "---" + target.height);
        parameters.setPreviewSize(target.width, target.height);
        mCamera.setParameters(parameters);
    }

    // 开始人脸识别
    private void startFaceDetect() {
        // Starts detection and logs how many faces each callback reports.
        mCamera.startFaceDetection();
        mCamera.setFaceDetectionListener(new Camera.FaceDetectionListener() {
            @Override
            public void onFaceDetection(Camera.Face[] faces, Camera camera) {
                KLog.d("sssd", "检测到" + faces.length + "人脸");
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

}
