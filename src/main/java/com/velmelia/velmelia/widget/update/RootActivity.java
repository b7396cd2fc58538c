/*
 * Base for update screens. launchActivity passes the DownloadInfo as a Serializable extra.
 * onCreate restores it and registers the subclass's download listener with AppUpdateUtils, and
 * onDestroy unregisters that listener.
 */
package com.velmelia.velmelia.widget.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 更新界面的基类：从 Intent 取出 DownloadInfo 放进 downloadInfo，子类在 onCreate 里读它；
 * 子类给出的下载监听在界面存在期间接收下载进度。
 */
public abstract class RootActivity extends Activity {
    private static final String EXTRA_INFO = "info";

    protected DownloadInfo downloadInfo;
    private AppDownloadListener mDownloadListener;

    /**
     * 本界面的下载进度监听
     */
    public abstract AppDownloadListener obtainDownloadListener();

    /**
     * 打开更新界面 cls 并把 info 交给它
     */
    public static void launchActivity(Context context, DownloadInfo info, Class<? extends RootActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_INFO, info);
        // Starting an Activity from a non-Activity context, such as the application context
        // AppUpdateUtils passes, requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadInfo = (DownloadInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        if (downloadInfo == null) {
            // 没有版本信息时没什么可显示的；给个空对象以免子类读到 null
            downloadInfo = new DownloadInfo();
            // finish does not stop onCreate, so the listener is still registered below and removed
            // again in onDestroy.
            finish();
        }
        // obtainDownloadListener is called during super.onCreate, before the subclass's own
        // onCreate code runs, so the listener must be ready by then.
        mDownloadListener = obtainDownloadListener();
        AppUpdateUtils.getInstance().addUiDownloadListener(mDownloadListener);
    }

    /**
     * 开始下载 downloadInfo 的安装包，完成后弹出安装
     */
    protected void download() {
        AppUpdateUtils.getInstance().download(downloadInfo);
    }

    @Override
    protected void onDestroy() {
        AppUpdateUtils.getInstance().removeUiDownloadListener(mDownloadListener);
        super.onDestroy();
    }
}
