/*
 * Offers an in-app update: a prompt shows the release description, and on confirm the download
 * link is stored in spec. If an archive with the same version name was already downloaded, it is
 * installed. Otherwise the old archive is deleted and a fresh download starts. The download runs
 * on a background thread that writes FILE_NAME and reports progress through curProgress and
 * messages to handler, which moves the progress bar and starts installation once every byte has
 * arrived. installApp only launches the system installer after the archive's package name and
 * signatures match the installed app.
 */
package com.velmelia.velmelia.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.R;
import com.velmelia.velmelia.userclient.entity.UpdateAppBean;
import com.velmelia.velmelia.utils.DialogCallback;
import com.velmelia.velmelia.utils.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateAppManagerUtils {
    /**
     * Must be an Activity wherever a forced update is declined or cancelled, because those paths
     * cast it and finish it.
     */
    private Context context;
    /*保存文件夹的路径 */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/velmelia/";
    /*保存路径文件 */
    public static final String FILE_NAME = FILE_PATH + "velmelia.apk";
    /*分割符 */
    private static final String FILE_SEPARATOR = "/";
    /*下载的路径 */
    private String spec = "https://app.download.example/res/download/app.apk";

    /**
     * Message codes sent from the download thread to handler: one refreshes the progress bar, the
     * other triggers installation.
     */
    private static final int UPDARE_TOKEN = 0x29;
    private static final int INSTALL_TOKEN = 0x31;
    private ProgressBar progressBar;
    /**
     * Percentage from 0 to 100, written by the download thread and read by handler when it handles
     * UPDARE_TOKEN.
     */
    private int curProgress;
    /**
     * Set by the progress dialog's button and checked by the download loop before each chunk is
     * written.
     */
    private boolean isCancel;

    public UpdateAppManagerUtils(Context context) {
        this.context = context;
    }

    /*
     *显示版本
     * */
    public void checkUpdateInfo(UpdateAppBean.DataBean updateInfo) {
        DialogUtil.show(context, "发现新版本", updateInfo.getDescription(), R.string.cancel, R.string.sure, false, new DialogCallback() {
            @Override
            public void onCancle(Dialog dialog) {
                // Declining closes the hosting Activity only for a forced update that has a link;
                // otherwise the app keeps running on the old version.
                if (!TextUtils.isEmpty(updateInfo.getLink()) && updateInfo.isForceUpdate()) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // With an empty link, confirming starts nothing.
                if (!TextUtils.isEmpty(updateInfo.getLink())) {
                    spec = updateInfo.getLink();
                    showDownloadDialog(updateInfo.getVersionName(), updateInfo.isForceUpdate());
                }
            }
        });
    }

    /*
     *弹出进度条
     * */
    private void showDownloadDialog(String newVName, final boolean forceUpdate) {
        //检查是否已经下载好
        File file = new File(FILE_NAME);
        // A cached archive is reused only if its version name equals the offered one. An
        // unparsable archive, such as a partial download, yields null and is deleted along with
        // mismatched versions.
        if (file.exists()) {
            //已经下载过了，拿到该apk文件的包信息
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(FILE_NAME, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && newVName.equals(packageInfo.versionName)) {
                installApp();
                return;
            } else {
                file.delete();
            }
        }
        // progressBar must be assigned before downloadApp runs, since handler writes to it as soon
        // as progress arrives.
        View inflate = LayoutInflater.from(context).inflate(R.layout.progress, null);
        progressBar = inflate.findViewById(R.id.progress);

        /*显示进度的dialog，绝对不能点击空白处取消 */
        DialogUtil.show(context, "软件版本更新", "取消", "", inflate,false, new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                // The dialog's only button stops the download through isCancel and, for a forced
                // update, also closes the Activity.
                KLog.a("forceUpdate="+forceUpdate);
                if(forceUpdate){
                    //如果是强制更新
                    ((Activity) context).finish();
                }
                isCancel = true;
            }

            @Override
            public void onCancle(Dialog dialog) {

            }
        });

        // The download starts at once, without waiting for any button on the progress dialog.
        downloadApp();
    }

    private void downloadApp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                InputStream is = null;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(spec);
                    //使用HttpURLConnection打开连接
                    conn = (HttpURLConnection) url.openConnection();
                    //响应的长度
                    conn.connect();
                    // The declared Content-Length drives both the percentage and the
                    // end-of-download check.
                    long length = conn.getContentLength();
                    int len;
                    //获得读取的内容
                    is = conn.getInputStream();
                    File download = new File(FILE_PATH);
                    if (!download.exists()) {
                        //创建文件夹
                        download.mkdir();
                    }
                    fos = new FileOutputStream(new File(FILE_NAME));
                    byte[] buf = new byte[1024];
                    long total = 0;
                    // The loop ends at end of stream, on cancel, or by the break once the declared
                    // length is reached.
                    while ((len = is.read(buf)) != -1 && !isCancel) {
                        //当点击取消时，不在下载
                        fos.write(buf, 0, len);
                        total += len;
                        // For example, 512000 bytes received of 1024000 gives 0.5 × 100 = 50.
                        curProgress = (int) (total / (float) length * 100);
                        handler.sendEmptyMessage(UPDARE_TOKEN);
                        // Installation is requested only when the byte count reaches the declared
                        // length; a stream that ends early writes a partial file without
                        // installing.
                        if (total >= length) {
                            //下载完了，安装它
                            handler.sendEmptyMessage(INSTALL_TOKEN);
                            break;
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Each resource is closed in its own try, so a failure closing the file does
                    // not skip closing the stream or disconnecting.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }


    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the handler's thread, so the progress bar and the installer start are
            // touched there rather than on the download thread.
            switch (msg.what) {
                case UPDARE_TOKEN:
                    progressBar.setProgress(curProgress);
                    break;
                case INSTALL_TOKEN:
                    installApp();
                    break;
            }
        }
    };

    private void installApp() {
        File file = new File(FILE_NAME);
        if (!file.exists()) {
            return;
        }
        // An archive whose package name or signatures do not match this app is deleted, so the
        // next update downloads it again.
        if (!isSignedAsThisApp(file)) {
            file.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri;
        // From Android N on, a plain file URI cannot be handed to another app, so a FileProvider
        // content URI with a read grant is used; the authority string must match the provider
        // declared for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, "com.velmelia.velmelia.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(file);
        }

        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private boolean isSignedAsThisApp(File file) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing or empty signature data on either side counts as a mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Arrays.equals compares element by element in order, so both the set and the order of
            // signatures must agree.
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
