/*
 * Supplies shared behaviour for the app's activities: onCreate sets mContext and mTAG, applies the
 * status bar style and registers with AppManager, and onDestroy clears mContext and removes the
 * activity again. On each resume, a screen other than the splash or share dialog schedules a
 * clipboard check 2500 ms later through mHandlerDelayed, provided MainActivity is on the stack and
 * the stored enterprise value is "c"; onPause cancels it. The check extracts a numeric token from
 * the clipboard text and opens SharePackDialogActivity with it. Helpers build photo compression
 * and crop settings, route runtime permission results to a PermissionHandler, and force a default
 * resource configuration.
 */
package com.velmelia.velmelia.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.aliyun.utils.VcPlayerLog;
import com.syvevex.baselibrary.engine.ActivityStack;
import com.syvevex.baselibrary.frame.takephoto.app.TakePhoto;
import com.syvevex.baselibrary.frame.takephoto.compress.CompressConfig;
import com.syvevex.baselibrary.frame.takephoto.model.CropOptions;
import com.syvevex.baselibrary.frame.takephoto.model.LubanOptions;
import com.syvevex.baselibrary.frame.takephoto.model.TakePhotoOptions;
import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.ui.FraBaseActivity;
import com.syvevex.baselibrary.utils.AppManager;
import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.PermissionUtils;
import com.syvevex.baselibrary.utils.SPUtil;
import com.syvevex.baselibrary.utils.Utils;
import com.velmelia.velmelia.SplashV2Activity;
import com.velmelia.velmelia.userclient.MainActivity;
import com.velmelia.velmelia.userclient.activity.packcluster.SharePackDialogActivity;
import com.velmelia.velmelia.utils.ClipBoardUtils;
import com.velmelia.velmelia.utils.ImmersionBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends FraBaseActivity {
    protected String mTAG;
    protected Context mContext;
    private InputMethodManager mInputMethodManager;
    /**
     * Holds the handler from the latest requestPermission call that had to ask the system.
     * onRequestPermissionsResult reports to it whatever the request code is.
     */
    private PermissionHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is this activity itself; onDestroy sets it back to null.
        mContext = this;
        mTAG = getClass().getSimpleName();
        // Runs after mContext is set. Subclasses may override it, as SplashV2Activity does, or
        // return false from isImmersionBarEnabled to skip the default styling.
        initImmersionBar();
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(NetUtils.MessageEvent messageEvent) {

    }

    protected void initImmersionBar() {
        if (isImmersionBarEnabled()) {
            ImmersionBarUtil.setImmersiveStautusBar(this, true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void finish() {
        // The isFinishing check makes a repeated finish call skip super.finish(), but the keyboard
        // is still hidden each time.
        if (!this.isFinishing()) {
            super.finish();
        }
        hideSoftKeyBoard();
    }

    /**
     * The InputMethodManager is fetched once and cached. With no focused view there is no window
     * token, so nothing is hidden.
     */
    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        if (this.mInputMethodManager == null) {
            this.mInputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        }

        if ((localView != null) && (this.mInputMethodManager != null)) {
            mInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private final int MSG_FLAG = 1001;
    @Override
    protected void onResume() {
        super.onResume();
        boolean isSplashActivity = mContext instanceof SplashV2Activity;
        // The clipboard check runs only when MainActivity is on the activity stack and the stored
        // enterprise value is "c". The share dialog and the splash are excluded, so neither
        // schedules a check for itself.
        if(ActivityStack.getInstance().findActivityByClass(MainActivity.class)!=null){
            KLog.a("-----other-----");
            String enterpriseType = (String) SPUtil.get(Utils.getContext(), "enterprise", "");
            if("c".equals(enterpriseType)) {
                // 延迟读取剪贴板中的分享口令
                if(!(mContext instanceof SharePackDialogActivity) && !(mContext instanceof SplashV2Activity)){
                    KLog.a("enterpriseType:"+enterpriseType);
                    // Each resume posts one message; onPause removes any pending one, so checks
                    // do not queue up or fire after the activity is paused.
                    mHandlerDelayed.sendMessageDelayed(mHandlerDelayed.obtainMessage(MSG_FLAG, 1), 2500);
                } else {
                    KLog.a("return");
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which for an activity is the main thread.
     */
    private Handler mHandlerDelayed = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FLAG) {
                // msg.obj holds the boxed Integer 1 posted from onResume. Value 1 triggers the
                // clipboard read; any other value is ignored.
                int arg1 = (int) msg.obj;
                switch (arg1) {
                    case 1:
                        getClipboardData();
                        break;
                    default:

                        break;
                }
            }
        }
    };

    private void getClipboardData() {
        // The read is posted to the decor view and runs later on the UI thread. The clipboard is
        // read twice, once for the log and once for parsing.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                KLog.a("BaseActivity-paste=" + ClipBoardUtils.getClipboardContent(mContext));
                assesClipBoard(ClipBoardUtils.getClipboardContent(mContext), mContext);
            }
        });
    }

    /**
     * Takes the text between the first two "&" and then the text between the first two "@" inside
     * it. Example: "x&ab@123@cd&y" gives "ab@123@cd", then "123", which goes to showClopAct. Null,
     * empty text or any missing delimiter ends the method with no effect.
     */
    protected void assesClipBoard(String paste, Context context) {
        //截取内容
        if (paste != null && !paste.equals("")) {
            int new1 = paste.indexOf("&");
            if (new1 >= 0) {
                String substring = paste.substring(new1 + 1);
                int new2 = substring.indexOf("&");
                if (new2 >= 0) {
                    String substring1 = substring.substring(0, new2);
                    KLog.a("new2=" + substring1);
                    int new3 = substring1.indexOf("@");
                    if (new3 >= 0) {
                        String substring2 = substring1.substring(new3 + 1);
                        int new4 = substring2.indexOf("@");
                        if (new4 >= 0) {
                            String substring3 = substring2.substring(0, new4);
                            KLog.a("content=" + substring3);
                            showClopAct(substring3, context);
                        }
                    }
                }
            }
        }
    }

    protected void showClopAct(String content, Context context) {
        // Only a token that ClipBoardUtils.isNumeric accepts opens SharePackDialogActivity;
        // anything else is dropped.
        if (ClipBoardUtils.isNumeric(content)) {
            SharePackDialogActivity.start(context, content);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        boolean isSplashActivity = mContext  instanceof SplashV2Activity;
        mHandlerDelayed.removeMessages(MSG_FLAG);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext = null;
        mInputMethodManager = null;
        // Pairs with registerEventBus; the isRegistered checks on both sides let either run
        // regardless of the current registration state.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
    }


    /**
     * Subclasses call this to start receiving events such as onEventMessage; a second call does
     * not register twice.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

  /**
   * 相机全局配置
   */
  protected void configTakePhotoOption(TakePhoto takePhoto) {
    TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
    builder.setWithOwnGallery(true);// 使用自定义相册
    builder.setCorrectImage(true);//纠正旋转角度？
    takePhoto.setTakePhotoOptions(builder.create());
  }

  /**
   * 是否开启压缩
   */
  protected static void configCompress(TakePhoto takePhoto, String compressSize, String compressWidth, String compressHeight, boolean isCompress, boolean isCompressDefault, boolean isLuban) {
    // With compression off, the size strings are never parsed.
    if (!isCompress) {
      takePhoto.onEnableCompress(new CompressConfig.Builder().create(), false);
    } else {
      // compressSize must have the form "W*H": "800*600" splits on the literal asterisk into 800
      // and 600, giving size 480000. A missing "*" or a non-number throws. Width and height are
      // parsed here too, so they must be valid numbers even when a default branch below ignores
      // them.
      String[] multiplications = compressSize.split("\\*");
      int size = Integer.valueOf(multiplications[0]) * Integer.valueOf(multiplications[1]);
      int w = Integer.parseInt(compressWidth);
      int h = Integer.parseInt(compressHeight);

      CompressConfig config;
      if (isLuban) {//使用luban压缩
      // The Luban default ignores the parsed values and uses fixed limits of 1024*1000 for size
      // and 1200 for pixels.
      if(isCompressDefault) {
        config = new CompressConfig.Builder()
                .setMaxSize(1024 * 1000)
                .setMaxPixel(1200)
                .create();
      } else {
        config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxHeight(h)
                .setMaxWidth(w)
                .setMaxSize(size)
                .create());
        config.enableReserveRaw(false);
      }
      } else {//使用自带压缩 第二个参数是最大像素点
        // The built-in default uses a smaller fixed size limit of 1024*200, with the same 1200
        // pixel limit.
        if(isCompressDefault) {
          config = new CompressConfig.Builder()
                  .setMaxSize(1024 * 200)
                  .setMaxPixel(1200)
                  .create();
        } else {
          // The custom built-in case caps pixels at the larger side: width 800 and height 1200
          // give 1200.
          config = new CompressConfig.Builder()
                  .setMaxSize(size)
                  .setMaxPixel((w >= h ? w : h))
                  .enableReserveRaw(false).create();
        }

      }
      takePhoto.onEnableCompress(config, true);
    }
  }


  /**
   * 裁剪配置
   */
  protected CropOptions getCropOptions(boolean isCrop, String cw, String ch) {
    // When cropping is off, null is returned before cw and ch are parsed.
    if (!isCrop) {
      return null;
    }
    int w = Integer.parseInt(cw);
    int h = Integer.parseInt(ch);
    CropOptions.Builder builder = new CropOptions.Builder();

    builder.setOutputX(w).setOutputY(h);
    builder.setWithOwnCrop(true);
    return builder.create();
  }

  /**
   * requestPermission
   *
   * @param permissions
   * @param handler
   */
  public void requestPermission(String[] permissions, PermissionHandler handler) {
    // If every permission is already held, onGranted runs at once and mHandler is left unchanged.
    // Otherwise the handler is stored and the system dialog is requested with code 1.
    if (PermissionUtils.hasSelfPermissions(this, permissions)) {
      handler.onGranted();
    } else {
      mHandler = handler;
      ActivityCompat.requestPermissions(this, permissions, 1);
    }
  }

  /**
   * This is an inner, non-static class, so each instance needs an enclosing BaseActivity. Only
   * onGranted must be implemented: by default onDenied does nothing and onNeverAsk returns false.
   */
  public abstract class PermissionHandler {

    public abstract void onGranted();

    public void onDenied() {
    }

    public boolean onNeverAsk() {
      return false;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Without a stored handler the result is ignored here. SplashV2Activity is one such case,
    // since it handles results through EasyPermissions.
    if (mHandler == null) {
      return;
    }

    // All granted calls onGranted. A denial where the system would no longer show a rationale goes
    // to onNeverAsk, and the settings toast appears unless that returns true. Any other denial
    // calls onDenied.
    if (PermissionUtils.verifyPermissions(grantResults)) {
      mHandler.onGranted();
    } else {
      if (!PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
        if (!mHandler.onNeverAsk()) {
          Toast.makeText(this, "权限已被拒绝,请在设置-应用-权限中打开", Toast.LENGTH_SHORT).show();
        }
      } else {
        mHandler.onDenied();
      }
    }
  }

  /**
   * getStatusBarHeight
   */
  public int getStatusBarHeight() {
    // Returns 0 when the platform has no status_bar_height dimension.
    int result = 0;
    //获取状态栏高度的资源id
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  protected boolean isStrangePhone() {
    // Matches a fixed list of device codes, two of which count only with a matching manufacturer.
    // The result is logged on each call.
    boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
            || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
            || "hermes".equalsIgnoreCase(Build.DEVICE)
            || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
            || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
    VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
    return strangePhone;
  }


  /**
   * 使用默认配置
   */
  @Override
  public Resources getResources() {
    // Every call resets the resources to a default Configuration, so the font scale returns to 1
    // and text sizes ignore the system font setting. getStatusBarHeight and every other resource
    // lookup go through this.
    Resources res = super.getResources();
    Configuration config = new Configuration();
    config.setToDefaults();
    res.updateConfiguration(config, res.getDisplayMetrics());
    return res;
  }


  /**
   * 检查当前应用是否存在后台堆栈
   * @param clz
   * @return
   */
  public boolean isExistMainActivity(Class<?> clz) {
    // Returns false when the class does not resolve to an activity. Otherwise it checks whether
    // any of up to 10 running tasks the system reports has that class as its base activity.
    Intent intent = new Intent(this, clz);
    ComponentName cmpName = intent.resolveActivity(getPackageManager());
    boolean result = false;
    if (cmpName != null) { // 说明系统中存在这个activity
      ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);  //获取最近的10个任务的信息
      for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
        if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
          result = true;
          break;  //跳出循环，优化效率
        }
      }
    }
    return result;
  }

  /**
   * SplashV2Activity returns false here; only the default initImmersionBar reads this value.
   */
  protected boolean isImmersionBarEnabled() {
    return true;
  }
}
