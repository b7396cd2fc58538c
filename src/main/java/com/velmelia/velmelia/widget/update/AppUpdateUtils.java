/*
 * Runs the in-app update flow through one lazily created instance whose context and config come
 * from the static init call. checkUpdate first moves the listeners added since the last check into
 * the current lists. It then either uses the caller's DownloadInfo or fetches and parses version
 * JSON on a worker thread, after which handleVersion compares version codes and may start a
 * download and open UpdateActivity. download streams the package on a worker thread. Progress,
 * failure, MD5 and completion events are all posted to the main Handler, which also updates the
 * optional progress notification.
 */
package com.velmelia.velmelia.widget.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.syvevex.baselibrary.utils.KLog;
import com.velmelia.velmelia.https.ServerSetting;
import com.velmelia.velmelia.userclient.activity.UpdateActivity;
import com.velmelia.velmelia.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用内更新：checkUpdate 得到新版本信息（调用方给出，或按配置请求 baseUrl 并解析成 UpdateModel），
 * 与本机版本号比较，有新版本时打开 UpdateActivity；download 把安装包下到应用 files/apk 目录，
 * 进度报给 AppDownloadListener（可在通知栏显示），完成后校验 MD5（按配置）并弹出系统安装界面
 * （FileProvider，authority 为 包名.fileprovider）。
 * 每次 checkUpdate 之前 add 的监听只属于这一次检查，下次检查前会被换掉，不会越积越多。
 */
public class AppUpdateUtils {
    private static final String NOTIFICATION_CHANNEL = "app_update";
    private static final int NOTIFICATION_ID = 0x5101;

    /**
     * Static state shared by every caller. getInstance refuses to build the instance until init
     * has stored the context.
     */
    private static AppUpdateUtils instance;
    /**
     * init stores getApplicationContext, so this long-lived reference never points at a particular
     * Activity.
     */
    private static Context mContext;
    private static UpdateConfig updateConfig;

    /**
     * Every listener callback except downloadStart is delivered through this main-looper Handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * 下次 checkUpdate 前 add 进来的监听
     */
    private final List<AppUpdateInfoListener> pendingInfoListeners = new ArrayList<>();
    private final List<AppDownloadListener> pendingDownloadListeners = new ArrayList<>();
    private final List<MD5CheckListener> pendingMd5Listeners = new ArrayList<>();
    /**
     * 当前这次检查与下载的监听
     */
    private List<AppUpdateInfoListener> infoListeners = new ArrayList<>();
    /**
     * These lists are replaced, not cleared, on each checkUpdate. A download started from an
     * earlier check therefore reports to whichever lists are current when each event is delivered.
     */
    private List<AppDownloadListener> downloadListeners = new ArrayList<>();
    private List<MD5CheckListener> md5Listeners = new ArrayList<>();
    /**
     * 更新界面登记的监听
     */
    private final List<AppDownloadListener> uiDownloadListeners = new ArrayList<>();
    /**
     * Written on the download thread and read on the main thread, hence volatile. It blocks a
     * second download while one is in flight and is cleared before MD5 checking starts.
     */
    private volatile boolean isDownloading;

    public static void init(Context context, UpdateConfig config) {
        mContext = context.getApplicationContext();
        updateConfig = config;
    }

    public static AppUpdateUtils getInstance() {
        // Calling getInstance before init throws IllegalStateException; ResUtils and RootActivity
        // go through this path too.
        if (mContext == null) {
            throw new IllegalStateException("AppUpdateUtils.init must be called first");
        }
        if (instance == null) {
            instance = new AppUpdateUtils();
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public AppUpdateUtils addAppUpdateInfoListener(AppUpdateInfoListener listener) {
        pendingInfoListeners.add(listener);
        return this;
    }

    public AppUpdateUtils addAppDownloadListener(AppDownloadListener listener) {
        pendingDownloadListeners.add(listener);
        return this;
    }

    public AppUpdateUtils addMd5CheckListener(MD5CheckListener listener) {
        pendingMd5Listeners.add(listener);
        return this;
    }

    void addUiDownloadListener(AppDownloadListener listener) {
        // Ignores null and duplicates, so an Activity that registers twice still gets each event
        // once.
        if (listener != null && !uiDownloadListeners.contains(listener)) {
            uiDownloadListeners.add(listener);
        }
    }

    void removeUiDownloadListener(AppDownloadListener listener) {
        uiDownloadListeners.remove(listener);
    }

    /**
     * 检查更新。数据来源为 10（MODEL）时用 info；否则请求配置的 baseUrl 取版本信息。
     */
    public void checkUpdate(DownloadInfo info) {
        // The snapshots are new lists, so listeners added while this check runs go to the pending
        // lists for the next check.
        infoListeners = new ArrayList<>(pendingInfoListeners);
        downloadListeners = new ArrayList<>(pendingDownloadListeners);
        md5Listeners = new ArrayList<>(pendingMd5Listeners);
        pendingInfoListeners.clear();
        pendingDownloadListeners.clear();
        pendingMd5Listeners.clear();
        // Only the model source with a non-null info skips the network. A null info falls back to
        // requesting baseUrl even in model mode.
        if (updateConfig.getDataSourceType() == UpdateConfig.DATA_SOURCE_TYPE_MODEL && info != null) {
            handleVersion(info);
        } else {
            requestVersion();
        }
    }

    private void requestVersion() {
        final String baseUrl = ServerSetting.resolve(updateConfig.getBaseUrl());
        // An empty resolved URL ends the check with only a debug log; no listener is told.
        if (TextUtils.isEmpty(baseUrl)) {
            log("no baseUrl to check");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = mClient.newCall(buildVersionRequest(baseUrl)).execute();
                    ResponseBody body = response.body();
                    // The body is read fully into a string before the response is closed, because
                    // OkHttp cannot read a body after close.
                    String json = body == null ? null : body.string();
                    response.close();
                    UpdateModel template = updateConfig.getModelClass();
                    // Parses into the runtime class of the configured model instance, so a
                    // subclass with its own JSON fields works. Gson returns null for a null
                    // string, which fails the check below.
                    UpdateModel model = new Gson().fromJson(json,
                            template == null ? UpdateModel.class : template.getClass());
                    // A non-2xx status, an empty body or a model without a version only logs; the
                    // info listeners hear nothing.
                    if (!response.isSuccessful() || model == null || !model.hasVersion()) {
                        log("version check failed: HTTP " + response.code() + " " + json);
                        return;
                    }
                    final DownloadInfo info = new DownloadInfo()
                            .setApkUrl(model.getAppApkUrls())
                            .setProdVersionCode(model.getAppVersionCode())
                            .setProdVersionName(model.getAppVersionName())
                            .setForceUpdateFlag(model.getForceAppUpdateFlag())
                            .setUpdateLog(model.getAppUpdateLog());
                    // handleVersion is posted to the main thread because it launches an Activity
                    // and calls listeners.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleVersion(info);
                        }
                    });
                } catch (Exception e) {
                    // Catches network errors, invalid URLs rejected by HttpUrl.get, and JSON parse
                    // errors.
                    log("version check failed: " + e);
                }
            }
        }).start();
    }

    private Request buildVersionRequest(String baseUrl) {
        Request.Builder builder = new Request.Builder();
        Map<String, Object> headers = updateConfig.getRequestHeaders();
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // Values are converted with String.valueOf, so a null value is sent as the text
                // null.
                builder.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Map<String, Object> params = updateConfig.getRequestParams();
        // Only METHOD_POST sends a form body. Any other method value, including METHOD_GET,
        // appends the parameters to the URL query.
        if (updateConfig.getMethodType() == UpdateConfig.METHOD_POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return builder.url(baseUrl).post(form.build()).build();
        }
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                url.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.url(url.build()).get().build();
    }

    private void handleVersion(DownloadInfo info) {
        int localVersion = AppUtils.getVersionCode(mContext);
        // Equal codes count as latest. Local 12 and server 12 give isLatest true, while server 13
        // continues to the update path.
        boolean isLatest = info.getProdVersionCode() <= localVersion;
        log("local " + localVersion + ", server " + info.getProdVersionCode());
        for (AppUpdateInfoListener listener : infoListeners) {
            listener.isLatestVersion(isLatest);
        }
        if (isLatest) {
            return;
        }
        // With auto download, the download begins before the screen opens. The screen's listener,
        // added in its onCreate, misses downloadStart and picks up from the next posted event.
        if (updateConfig.isAutoDownloadBackground()) {
            download(info);
        }
        UpdateActivity.launch(mContext, info);
    }

    /**
     * 下载安装包；已有下载在进行时忽略
     */
    void download(final DownloadInfo info) {
        // A call made during an active download returns without any callback.
        if (isDownloading) {
            return;
        }
        // Failures are posted to the main Handler, so listeners hear about a missing URL only
        // after download returns.
        if (info == null || TextUtils.isEmpty(info.getApkUrl())) {
            notifyFail("安装包地址为空");
            return;
        }
        isDownloading = true;
        notifyStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is named from the version name when present, otherwise from the code:
                // update_2.1.0.apk or update_35.apk. The same version always overwrites the same
                // file.
                File apk = new File(new File(mContext.getFilesDir(), "apk"),
                        "update_" + (info.getProdVersionName() == null ? info.getProdVersionCode() : info.getProdVersionName()) + ".apk");
                try {
                    fetch(info.getApkUrl(), apk);
                } catch (Exception e) {
                    // A partial file is removed before the failure is reported. The exception
                    // message becomes the failure text, or the text null when the exception has no
                    // message.
                    apk.delete();
                    isDownloading = false;
                    notifyFail(String.valueOf(e.getMessage()));
                    return;
                }
                isDownloading = false;
                // Verification runs only when the config asks for it and the info carries an
                // expected MD5; the comparison ignores letter case.
                if (updateConfig.isNeedFileMD5Check() && !TextUtils.isEmpty(info.getMd5Check())) {
                    String localMd5 = md5(apk);
                    if (!info.getMd5Check().equalsIgnoreCase(localMd5)) {
                        // On a mismatch, listeners hear the MD5 failure first, then the file is
                        // deleted and a download failure follows, so install never runs.
                        notifyMd5(false, info.getMd5Check(), localMd5);
                        apk.delete();
                        notifyFail("安装包校验失败");
                        return;
                    }
                    notifyMd5(true, null, null);
                }
                notifyComplete(apk);
            }
        }).start();
    }

    private void fetch(String url, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Response response = mClient.newCall(new Request.Builder().url(ServerSetting.resolve(url)).get().build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length, and then no progress is
            // reported at all.
            long total = body.contentLength();
            InputStream is = body.byteStream();
            FileOutputStream fos = new FileOutputStream(target);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    done += len;
                    if (total > 0) {
                        // The multiplication happens in long before dividing: after 8192 of 20000
                        // bytes, 819200 / 20000 gives 40. Only changed percentages are posted, one
                        // event per distinct value.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress(percent);
                        }
                    }
                }
                fos.flush();
            } finally {
                fos.close();
                is.close();
            }
        } finally {
            // The outer finally closes the response on every path, including the HTTP error throw.
            response.close();
        }
    }

    /**
     * Returns lowercase hex, two digits per byte. Any error yields an empty result, which the
     * caller's comparison against the non-empty expected MD5 reports as a mismatch.
     */
    private static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream is = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }
            } finally {
                is.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x formats each byte as unsigned and zero-padded, so 0x0a becomes 0a and the
                // result stays at 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 弹出系统安装界面
     */
    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the application context, not an Activity, starts the
            // installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From Android 7.0 a file URI cannot be shared with another app, so a FileProvider
            // content URI with a read grant is used. If no provider matches the package name plus
            // .fileprovider, getUriForFile throws and the install is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (Exception e) {
            log("install failed: " + e);
        }
    }

    private List<AppDownloadListener> allDownloadListeners() {
        // A fresh combined list lets a listener unregister during its callback without breaking
        // the loop. Per-check listeners are called before screen listeners.
        List<AppDownloadListener> all = new ArrayList<>(downloadListeners);
        all.addAll(uiDownloadListeners);
        return all;
    }

    private void notifyStart() {
        // Runs on the caller's thread, unlike the other notify methods, which post to the main
        // Handler.
        showNotification(0, "正在下载新版本");
        for (AppDownloadListener listener : allDownloadListeners()) {
            listener.downloadStart();
        }
    }

    private void notifyProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showNotification(percent, "正在下载新版本 " + percent + "%");
                for (AppDownloadListener listener : allDownloadListeners()) {
                    listener.downloading(percent);
                }
            }
        });
    }

    private void notifyFail(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelNotification();
                for (AppDownloadListener listener : allDownloadListeners()) {
                    listener.downloadFail(msg);
                }
            }
        });
    }

    private void notifyMd5(final boolean success, final String originMd5, final String localMd5) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MD5CheckListener listener : new ArrayList<>(md5Listeners)) {
                    if (success) {
                        listener.fileMd5CheckSuccess();
                    } else {
                        listener.fileMd5CheckFail(originMd5, localMd5);
                    }
                }
            }
        });
    }

    private void notifyComplete(final File apk) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelNotification();
                for (AppDownloadListener listener : allDownloadListeners()) {
                    listener.downloadComplete(apk.getAbsolutePath());
                }
                install(apk);
            }
        });
    }

    private void showNotification(int progress, String text) {
        if (!updateConfig.isShowNotification()) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not duplicate it, so this can run on
            // every update.
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL)
                .setContentTitle(text)
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        // A resource id of 0 means unset, so the app's own icon is used instead.
        if (updateConfig.getNotificationIconRes() != 0) {
            builder.setSmallIcon(updateConfig.getNotificationIconRes());
        } else {
            builder.setSmallIcon(mContext.getApplicationInfo().icon);
        }
        try {
            manager.notify(NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            // Android 13 起没有通知权限时不能发通知
            log("notification: " + e);
        }
    }

    private void cancelNotification() {
        if (!updateConfig.isShowNotification()) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private void log(String msg) {
        if (updateConfig.isDebug()) {
            KLog.a("AppUpdate: " + msg);
        }
    }
}
