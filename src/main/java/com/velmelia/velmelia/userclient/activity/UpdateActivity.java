/*
 * Shows an update prompt built from the current downloadInfo: the changelog, a version headline,
 * and close and update buttons. onCreate registers the screen with AppManager and onDestroy
 * removes it; the two calls are paired. The update button opens the app market only once both
 * storage permissions are held; otherwise it shows a rationale dialog that requests them. When the
 * update is marked forced, the prompt stays open after the market opens, and destroying it posts a
 * REFRESH_CLOSE event. A separate local-APK path reuses a cached package of the target version or
 * downloads it, and reports progress through the listener on the update button.
 */
package com.velmelia.velmelia.userclient.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvevex.baselibrary.net.NetUtils;
import com.syvevex.baselibrary.utils.AppManager;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.utils.AppUtils;
import com.velmelia.velmelia.utils.MarketUtil;
import com.velmelia.velmelia.widget.dialog.PermissionRequestDialog;
import com.velmelia.velmelia.widget.update.AppDownloadListener;
import com.velmelia.velmelia.widget.update.DownloadInfo;
import com.velmelia.velmelia.widget.update.ResUtils;
import com.velmelia.velmelia.widget.update.RootActivity;
import com.ruffian.library.widget.RTextView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class UpdateActivity extends RootActivity implements EasyPermissions.PermissionCallbacks {

    private TextView tvMsg;
    private TextView tvVersion;
    private RTextView mTvClose;
    private RTextView mTvUpdate;
    private ImageView ivClose;

    /**
     * Both permissions must be held at once; hasPermissions and the request below always use this
     * whole array.
     */
    private String[] permissions = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        AppManager.getInstance().addActivity(this);
        // Views must be looked up before setDataAndListener, which dereferences these fields right
        // away.
        findView();
        setDataAndListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);

        // A forced-update prompt that goes away for any reason, including the close buttons,
        // broadcasts REFRESH_CLOSE so that subscribers can react.
        if (downloadInfo.isForceUpdateFlag()) {
            NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent(UpdateActivity.class.getSimpleName(), "REFRESH_CLOSE");
            EventBus.getDefault().post(messageEvent);
        }
    }

    private void setDataAndListener() {
        // An empty or null changelog is shown as an empty string, and a scrolling movement method
        // lets a long log scroll inside the TextView.
        tvMsg.setText(TextUtils.isEmpty(downloadInfo.getUpdateLog()) ? "" : downloadInfo.getUpdateLog());
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvVersion.setText(downloadInfo.getProdVersionName() + "新版上线");

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both close controls finish the screen even when the update is forced; onDestroy
                // then sends the forced-close event.
                finish();
            }
        });

        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已经拥有权限
                if (EasyPermissions.hasPermissions(UpdateActivity.this, permissions)) {
                    // 到应用市场更新应用
                    MarketUtil.goToAppMarket(UpdateActivity.this, "com.velmelia.velmelia");
                    // A forced update leaves the prompt open behind the market, so the user comes
                    // back to it; an optional one is dismissed.
                    if (!downloadInfo.isForceUpdateFlag()) {
                        finish();
                    }
                    return;
                }
                // 申请权限弹框
                PermissionRequestDialog.DialogCallBack callBack = () -> {
                    // 请求权限
                    EasyPermissions.requestPermissions(UpdateActivity.this,
                        UpdateActivity.this.getString(R.string.common_permission_file),
                        1, permissions);
                };
                // The request uses code 1 and the common file-permission rationale; the permission
                // callbacks below only log the result, so the user must tap update again after
                // granting.
                new PermissionRequestDialog(UpdateActivity.this, callBack)
                    .showDialog(permissions);
            }

        });

    }

    /**
     * Reuses a previously downloaded APK when its versionName equals the target version name, for
     * example a cached file reporting the same versionName. A file that cannot be parsed
     * (packageInfo is null) or has a different version is deleted, and a fresh download starts.
     */
    private void update() {
        // 检查有没有下载包了，如果已经下载过了就直接安装
        String localPath = AppUtils.getAppLocalPath(downloadInfo.getProdVersionName());
        File app = new File(localPath);
        if (app.exists()) {
            // 有文件，检查是不是要更新的版本的包，不是则删除
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(localPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null
                && downloadInfo.getProdVersionName().equals(packageInfo.versionName)) {
                AppUtils.installApkFile(UpdateActivity.this, app);
                return;
            } else {
                app.delete();
            }
        }
        download();
    }

    private void findView() {
        tvMsg = findViewById(R.id.tv_content);
        mTvClose = findViewById(R.id.mTvClose);
        mTvUpdate = findViewById(R.id.mTvUpdate);
        ivClose = findViewById(R.id.iv_close);
        tvVersion = findViewById(R.id.tv_version);
    }

    @Override
    public AppDownloadListener obtainDownloadListener() {
        return new AppDownloadListener() {
            @Override
            public void downloading(int progress) {
                // Progress is appended to the downloading label with a percent sign, so 42 shows
                // as the label followed by 42%.
                mTvUpdate.setText(ResUtils.getString(R.string.downloading) + progress + "%");
            }

            @Override
            public void downloadFail(String msg) {
                // 下载失败
                mTvUpdate.setText(ResUtils.getString(R.string.btn_update_now));
                // The button goes back to its update-now label so the user can try again, and a
                // short toast reports the failure.
                Toast.makeText(UpdateActivity.this, ResUtils.getString(R.string.apk_file_download_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void downloadComplete(String path) {
                mTvUpdate.setText(ResUtils.getString(R.string.btn_update_now));
            }

            @Override
            public void pause() {

            }

            @Override
            public void downloadStart() {
                mTvUpdate.setText(ResUtils.getString(R.string.downloading));
            }

            @Override
            public void reDownload() {
                KLog.a("下载失败后点击重试");
            }
        };
    }

    public static void launch(Context context, DownloadInfo downloadInfo) {
        // The DownloadInfo given here is what the prompt later reads through downloadInfo.
        launchActivity(context, downloadInfo, UpdateActivity.class);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        KLog.a("onPermissionsGranted");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        KLog.a("onPermissionsDenied");
        KLog.i("requestCode=" + requestCode);
        for (int i = 0; i < perms.size(); i++) {
            KLog.i("perms=" + perms.get(i));
        }
    }

}
