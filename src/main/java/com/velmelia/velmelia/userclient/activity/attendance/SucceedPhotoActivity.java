/*
 * Shows a captured attendance photo under a time, date and address overlay, and on confirmation
 * turns that overlay layout into an image, compresses it and uploads it as a clock-in request. The
 * request carries the stored identity and the current coordinates. initData seeds the photo path,
 * time, coordinates and address from the intent. A Baidu one-shot location request refreshes
 * address and coordinates, and mHandlerDelayed restarts it 60 seconds after the first start and
 * after each processed fix. The confirm button sets `upload` and calls upLoadData, which needs a
 * non-empty address before compressImage, takeSuccess and upload run. onDestroy stops location and
 * the handler, deletes the image directory and posts REFRESH_DATA only after a successful
 * clock-in.
 */
package com.velmelia.velmelia.userclient.activity.attendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.syvevex.baselibrary.frame.RxUtil;
import com.syvevex.baselibrary.frame.takephoto.compress.CompressConfig;
import com.syvevex.baselibrary.frame.takephoto.compress.CompressImageUtil;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.ImageUtils;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.MyDateUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.ToastUtils;
import com.syvevex.baselibrary.utils.Utils;
import com.syvevex.baselibrary.utils.click.AntiShake;
import com.trello.rxlifecycle.ActivityEvent;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.base.BaseActivity;
import com.velmelia.velmelia.https.ApiService;
import com.velmelia.velmelia.https.RequestParams;
import com.velmelia.velmelia.https.RetrofitManager;
import com.velmelia.velmelia.https.progressmanager.ProgressListener;
import com.velmelia.velmelia.https.progressmanager.body.ProgressInfo;
import com.velmelia.velmelia.userclient.entity.UploadFileEntity;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.CommonUtils;
import com.velmelia.velmelia.utils.FileUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;
import com.velmelia.velmelia.widget.ErrorPageView;
import com.velmelia.velmelia.widget.dialog.SignSucceedDialog;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 打卡拍照页面
 */
public class SucceedPhotoActivity extends BaseActivity {
    /**
     * Filled from intent extras in initData; curDate and curTime are overwritten with the current
     * moment when the user confirms, and curAddress is replaced by each processed location fix.
     */
    private String picPath = "";
    private String curDate = "";
    private String curTime = "";
    private String curAddress = "";
    private String userName = "";
    private String userOperation = "";

    /**
     * Display size, used to downsample the preview bitmap in initData.
     */
    private int width;
    private int height;

    private String name;
    private String idCard;
    private String staffId;
    private LocationClient mLocClient;

    private double longitude;
    private double latitude;
    /**
     * Gate for the location listener: a fix is processed only while this is true, and it starts
     * false, so the fix from the first start in initBaiduLoc is ignored and the first processed
     * fix comes after the 60-second handler sets it.
     */
    private boolean isFirstLoc = false;
    /**
     * Set only by the confirm click; cleared on upload error, on a missing address and by each
     * 60-second poll, so a location fix triggers compression only if confirm was pressed since the
     * last poll.
     */
    private boolean upload = false;
    private long dakaTime = 0;
    private int signType = 0;
    /**
     * Becomes 1 only on a response with code 1 and is reset to 0 on error; onDestroy reads it to
     * decide whether to post REFRESH_DATA.
     */
    private int succeed = 0;


    @BindView(R.id.imgv_photo)
    ImageView imgv_photo;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvDate)
    TextView mTvDate;
    @BindView(R.id.mLinearLayout)
    LinearLayout mLinearLayout;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;

    @BindView(R.id.rl_layout)
    RelativeLayout rl_layout;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_ok)
    RTextView tv_ok;

    @BindView(R.id.mBtnError)
    RTextView mBtnError;
    @BindView(R.id.mIvImage)
    ImageView mIvImage;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private MyLocationListenner myListenner;
    private ProgressInfo mLastUploadingingInfo;
    private SignSucceedDialog signRulesDialog;
    private int punchType = 0;

    @Override
    protected void initImmersionBar() {
        ImmersionBarUtil.setImmersive(this, false);
    }

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, SucceedPhotoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succeed_photo);
        ButterKnife.bind(this);
        // Login name and number from shared preferences are sent as the name and idCard of the
        // clock-in request; both default to an empty string.
        name = (String) SPUtil.get(mContext, "loginName", "");
        idCard = (String) SPUtil.get(mContext, "loginNum", "");
        staffId = AppUtils.getStaffIdId(mContext);

        // initData fills the coordinates and address from the intent before location starts, so
        // the intent values are used until a processed fix replaces them.
        initData();
        initListener();
        initBaiduLoc();
    }

    private void initBaiduLoc() {
        KLog.i("initBaiduLoc");
        // 定位初始化
        if (mLocClient == null) {
            // If the client cannot be constructed, no listener is registered and the 60-second
            // poll is never scheduled, so the page keeps the intent coordinates and address.
            try {
                mLocClient = new LocationClient(Utils.getContext());
            } catch (Exception e) {
                return;
            }
        }
        //定位回调
        if (myListenner == null) {
            myListenner = new MyLocationListenner();
        }
        // The listener object is created once, and the same instance is unregistered in onDestroy.
        mLocClient.registerLocationListener(myListenner);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes are requested in Baidu's bd09ll coordinate system, and those latitude/longitude
        // values are what upload sends.
        option.setCoorType("bd09ll");
        // A one-shot request delivers a single fix per start, which is why periodic refresh
        // depends on the handler calling start again.
        option.setOnceLocation(true);
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        option.setEnableSimulateGps(false);
        mLocClient.setLocOption(option);
        //启动定位
        mLocClient.start();

        // The first poll is scheduled 60 seconds out with obj 1, the value the handler requires
        // before restarting location.
        mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 60 * 1000);

    }

    private void initData() {
        Display disp = getWindowManager().getDefaultDisplay();
        width = disp.getWidth();
        height = disp.getHeight();
        Intent intent = getIntent();
        if (intent != null) {
            picPath = intent.getStringExtra("pic_path");
            curDate = intent.getStringExtra("cur_date");
            signType = intent.getIntExtra("signType", 0);
            longitude = intent.getDoubleExtra("longitude", 0.0);
            latitude = intent.getDoubleExtra("latitude", 0.0);
            KLog.a("latitude=" + latitude + "," + longitude);
            curTime = intent.getStringExtra("cur_time");
            dakaTime = intent.getLongExtra("daka_time", 0);
            curAddress = intent.getStringExtra("address");
            punchType = intent.getIntExtra("punchType", 0);
            KLog.i("picPath=" + picPath);
            KLog.i("dakaTime=" + dakaTime);
            mTvTime.setText(curTime);
            mTvDate.setText(curDate);
            // A missing address extra is shown as empty text rather than passed to the view as
            // null.
            mTvAddress.setText(TextUtils.isEmpty(curAddress) ? "" : curAddress);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.outWidth = width;
            opts.outHeight = height;

            // The preview is decoded scaled to the display size; the uploaded image is not this
            // bitmap but a later snapshot of rl_layout.
            Bitmap bitmap = ImageUtils.getPressedBitmap(picPath, width, height);

            imgv_photo.setImageBitmap(bitmap);


        } else {
            Toast.makeText(this, "intent equals null,please try again!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initListener() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps, as reported by AntiShake for this view id, are dropped so
                // one confirm does not start several uploads.
                if (AntiShake.check(v.getId())) {
                    return;
                }
                KLog.a("onClick-picPath=" + picPath);
                KLog.a("onClick-dakaTime=" + dakaTime);
                // The flag must be set before upLoadData, which does nothing while it is false.
                upload = true;
                upLoadData();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void compressImage() {
        // 将水印区域截图
        Bitmap bitmap = getScreenPhoto(rl_layout);
        if (bitmap == null) {
            return;
        }

        File file = null;
        try {
            // The snapshot is written under ImageUtils.imgPath, the directory onDestroy deletes; a
            // write failure goes to takeFail and stops here.
            file = ImageUtils.convertToFile(bitmap, ImageUtils.imgPath, "velmelia");
        } catch (IOException e) {
            KLog.a("e=" + e.getMessage());
            e.printStackTrace();
            takeFail("", e.getMessage());
            return;
        }
        // Compression targets at most 200 * 1024 = 204800 bytes and a pixel limit of 1200.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(200 * 1024)
                .setMaxPixel(1200)
                .create();
        config.enableReserveRaw(false);
        KLog.a("json=" + new Gson().toJson(config));
        CompressImageUtil compressImageUtil = new CompressImageUtil(mContext, config);
        KLog.a("file=" + file.getAbsolutePath());
        // Success hands the compressed path to takeSuccess, which uploads it; failure only logs
        // and shows a toast, so the user must confirm again.
        compressImageUtil.compress(file.getAbsolutePath(), new CompressImageUtil.CompressListener() {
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

    /**
     * 压缩成功后上传
     */
    private void takeSuccess(String compressPath) {
        upload(compressPath);
    }

    private void takeFail(String result, String msg) {
        KLog.a("result=" + result);
        KLog.a("msg=" + msg);
        ToastUtils.showShort(CommonUtils.getString(R.string.msg_compress_failed));
    }


    /**
     * 将控件保存为图片
     */
    public Bitmap getScreenPhoto(RelativeLayout waterPhoto) {
        // rl_layout must already be laid out, because a zero width or height makes createBitmap
        // throw.
        waterPhoto.setDrawingCacheEnabled(true);
        waterPhoto.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(waterPhoto.getDrawingCache(), 0, 0, waterPhoto.getWidth(), waterPhoto.getHeight());
        waterPhoto.destroyDrawingCache();
        return bitmap;
    }


    /**
     * Sends the compressed file with the identity fields, signType, staffId, punchType and
     * whatever coordinates the fields hold at the moment of the call.
     */
    private void upload(final String compressPath) {
        mErrorPageView.showLoading();
        // An empty path gets a toast and no request.
        if (TextUtils.isEmpty(compressPath)) {
            ToastUtils.showShort(CommonUtils.getString(R.string.no_download_error));
            return;
        }

        ApiService apiService = RetrofitManager.getInstance().getDefaultReq();
        File file = new File(compressPath);
        KLog.a("upload：" + file);
        // Results arrive through RxUtil's scheduler transformer, and the subscription is released
        // when the activity is destroyed, so callbacks do not run against a dead page.
        apiService.clockIn(new RequestParams().getUploadBody(file), idCard, name, signType, staffId, longitude, latitude,punchType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UploadFileEntity>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                        mBtnError.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        //失败
                        succeed = 0;
                        upload = false;
                        e.printStackTrace();
                        KLog.a(e.getMessage());
                        mBtnError.setVisibility(View.VISIBLE);
                        mBtnError.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AntiShake.check(v.getId())) {
                                    return;
                                }
                                upload(compressPath);

                            }
                        });
                    }

                    @Override
                    public void onNext(UploadFileEntity uploadFileEntity) {
                        // Code 1 means the clock-in was accepted: REFRESH_CLOSE is posted and the
                        // success dialog shows the current time and the compressed image. Any
                        // other code shows the server message if present, posts REFRESH_CLOSE and
                        // closes the page.
                        if (uploadFileEntity.getCode() == 1) {
                            succeed = 1;
                            if (mBtnError.getVisibility() == View.VISIBLE) {
                                mBtnError.setVisibility(View.GONE);
                            }
                            ToastUtils.showShort("打卡成功");
                            EventBus.getDefault().post(new NetUtils.MessageEvent(SucceedPhotoActivity.class.getSimpleName(), "REFRESH_CLOSE"));
                            String timeH = MyDateUtils.getHMS(System.currentTimeMillis());
                            showSignSucceedDialog(timeH, compressPath);

                        } else {
                            if (!TextUtils.isEmpty(uploadFileEntity.getMsg())) {
                                ToastUtils.showShort(uploadFileEntity.getMsg());
                            }
                            EventBus.getDefault().post(new NetUtils.MessageEvent(SucceedPhotoActivity.class.getSimpleName(), "REFRESH_CLOSE"));
                            finish();
                        }

                    }
                });

    }

    /**
     * 图片删除
     */
    @Override
    protected void onDestroy() {
        // Removes the image directory the watermark snapshot was written to before the activity
        // goes away.
        FileUtils.deleteFile(ImageUtils.imgPath);
        super.onDestroy();

        // Pending polls are cleared so no delayed restart of location runs after destruction.
        if (mHandlerDelayed != null) {
            mHandlerDelayed.removeCallbacksAndMessages(null);
            mHandlerDelayed = null;
        }
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListenner);
            mLocClient.stop();
        }
        // REFRESH_DATA is sent only when an upload returned code 1 during this page's life.
        if (succeed == 1) {
            EventBus.getDefault().post(new NetUtils.MessageEvent(SucceedPhotoActivity.class.getSimpleName(), "REFRESH_DATA"));
        }


    }


    /**
     * Every dialog action dismisses the dialog and finishes the page; onJump also opens
     * ClockRecordActivity with the same punchType, and onBack acts only for the back key.
     */
    private void showSignSucceedDialog(String timeH, String path) {
        signRulesDialog = new SignSucceedDialog(this, path, timeH, signType);
        signRulesDialog.setConfirmListener(new SignSucceedDialog.ConfirmListener() {
            @Override
            public void onJump() {
                signRulesDialog.dismiss();
                finish();
                ClockRecordActivity.start(mContext,punchType);
            }

            @Override
            public void onClose() {
                signRulesDialog.dismiss();
                finish();
            }

            @Override
            public void onBack(int keyCode) {
                KLog.a("onBack=" + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    signRulesDialog.dismiss();
                    finish();
                }
            }
        });
        signRulesDialog.show();

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * The 'what' code of the 60-second poll message; both senders pair it with obj 1.
     */
    private final int MSG_FLAG = 1001;

    //创建Handler对象
    private Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A poll re-arms isFirstLoc so the next fix is processed and clears `upload` so that
            // fix refreshes location without uploading; the cast assumes obj is an Integer, as
            // both senders supply.
            switch (msg.what) {
                case MSG_FLAG:
                    if ((int) msg.obj == 1 && mLocClient != null) {
                        KLog.a("60秒轮询重新定位");
                        isFirstLoc = true;
                        upload = false;
                        if (mLocClient != null)
                            mLocClient.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // If the success dialog is open when back is pressed, it is dismissed and the page
        // finished.
        if (signRulesDialog != null && signRulesDialog.isShowing()) {
            signRulesDialog.dismiss();
            finish();
        }
    }

    /**
     * Tracks upload progress with a guard against repeated callbacks for one task: ids lower than
     * the last seen are dropped and higher ones replace it, so with last id 5 a callback with id 4
     * is ignored and one with id 6 becomes current; progress is only logged.
     */
    private ProgressListener getUploadListener() {

        return new ProgressListener() {

            @Override
            public void onProgress(ProgressInfo progressInfo) {
                //如果相同的任务被增加了多次监听，进度信息会重复回调多次，这里判重做了一层保护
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
     * Does nothing unless `upload` is set; otherwise it stamps the overlay with the current
     * moment, date as yyyy/MM/dd and time as HH:mm such as 09:05, before the snapshot is taken.
     */
    private void upLoadData() {
        KLog.a(" upload=" + upload + "经纬度:" + latitude + "," + longitude);
        if (upload) {
            long dakaTime = System.currentTimeMillis();
            curDate = MyDateUtils.getDate(dakaTime, "yyyy/MM/dd");
            mTvDate.setText(curDate);
            curTime = MyDateUtils.getDate(dakaTime, "HH:mm");
            mTvTime.setText(curTime);

            // An empty address blocks the upload and clears the flag, so the user has to confirm
            // again once a fix has filled the address.
            if (!TextUtils.isEmpty(curAddress)) {
                compressImage();
            } else {
                upload = false;
                ToastUtils.showShort("位置信息获取异常,请重新上传");
            }
        }
    }

    /**
     * 百度地图定位SDK的监听函数实现
     */
    private class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            KLog.a("isFirstLoc==" + isFirstLoc);
            //一分钟轮询一次
            if (isFirstLoc) {
                isFirstLoc = false;

                String address = location.getCity();
                KLog.a("getAddrStr=" + location.getAddrStr());
                // The coordinates saved to preferences are empty strings when the fix has no city,
                // otherwise the fix's latitude and longitude as text.
                String latitude = TextUtils.isEmpty(address) ? "" : String.valueOf(location.getLatitude());
                String longitude = TextUtils.isEmpty(address) ? "" : String.valueOf(location.getLongitude());
                SPUtil.put(mContext, "mCurrentLat", latitude);
                SPUtil.put(mContext, "mCurrentLon", longitude);
                KLog.a("上一次定位:" + SucceedPhotoActivity.this.latitude + "," + SucceedPhotoActivity.this.longitude +
                        "----新定位:" + latitude + "," + longitude);
                String province = location.getProvince();
                String city = location.getCity();

                String district = location.getDistrict();
                String street = location.getStreet();
                String streetNumber = location.getStreetNumber();

                //保存地址到sp中
                if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(district) ||
                        !TextUtils.isEmpty(street)) {
                    // When province and city are the same text, such as a province "X" and city
                    // "X", the name is kept once as "X"; otherwise the two are joined, giving
                    // province + city.
                    city = province.equals(city) ? city : (province + city);
                    String address2 = city + district + street + streetNumber;
                    SPUtil.put(mContext, "address", address2);
                    SucceedPhotoActivity.this.curAddress = address2;
                    mTvAddress.setText(curAddress);
                    KLog.a("curAddress=" + curAddress);
                }
                // The fix coordinates replace the intent values; when the SDK reports a mock-GPS
                // strategy above 0 and a real location, the real latitude and longitude override
                // them.
                SucceedPhotoActivity.this.latitude = location.getLatitude();
                SucceedPhotoActivity.this.longitude = location.getLongitude();
                BDLocation realLocation = location.getReallLocation();
                KLog.a("虚拟位置 realLocation=" + realLocation);
                if (location.getMockGpsStrategy() > 0 && realLocation != null) {
                    //这里解析并存储真实位置信息, 后续上传
                    float disTo = location.getDisToRealLocation();
                    int resultCode = realLocation.getLocType();
                    long realTime = realLocation.getTime();
                    double realLatitude = realLocation.getLatitude();
                    double realLongitude = realLocation.getLongitude();
                    KLog.a("真实纬度 realLat=" + realLatitude + "," + realLongitude);
                    String coorType = realLocation.getCoorType();
                    SucceedPhotoActivity.this.latitude = realLatitude;
                    SucceedPhotoActivity.this.longitude = realLongitude;
                    KLog.a("真实纬度 latitude=" + SucceedPhotoActivity.this.latitude + "," + SucceedPhotoActivity.this.longitude);

                }
                // Runs the upload check with the new address and coordinates; it proceeds only if
                // confirm was pressed after the last poll cleared the flag.
                upLoadData();
                if (mLocClient != null) {
                    // The client is stopped after each processed fix, and the next poll is
                    // scheduled 60 seconds later, giving a fix roughly once a minute.
                    mLocClient.stop();
                }
                mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 60 * 1000);

            }

        }
    }


}
