/*
 * Provides file helpers: recursive deletion, two fixed output files under the app's internal files
 * directory, and saving a bitmap as a JPEG. Saving takes two routes, a callback-driven save on a
 * fresh thread and a blocking URL download that reports through a toast on the UI thread. Both
 * routes meet in saveBitmap, which writes the JPEG into the pictures directory and then adds the
 * bitmap to the system media store, so a non-null file means both steps worked.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import com.syvevex.baselibrary.utils.KLog;
import com.syvevex.baselibrary.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具：删除文件/目录、身份证拍照的输出文件、把图片保存到相册目录。
 */
public class FileUtils {

    /**
     * Receives the outcome of savePhotoName on the worker thread that did the save, so an
     * implementation that touches views must post back to the main thread itself.
     */
    public interface SaveResultCallback {
        void onSavedSuccess(File file);

        void onSavedFailed();
    }

    /**
     * 删除文件；目录连同其内容一起删除。路径为空或不存在时什么也不做。
     */
    public static void deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * Depth-first: children are removed before their parent, because File.delete cannot remove a
     * directory that still has entries; listFiles can return null on an I/O error, which the null
     * check skips.
     */
    private static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 身份证正面照片的输出文件
     */
    public static File getSaveFile(Context context) {
        // Both photo files keep a fixed name, so each new capture overwrites the previous one in
        // place.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 身份证反面照片的输出文件
     */
    public static File getSaveFile1(Context context) {
        return new File(context.getFilesDir(), "pic1.jpg");
    }

    /**
     * 在后台线程把 bitmap 以 name.jpg 存到图片目录并存进系统相册，回调在该后台线程执行。
     */
    public static void savePhotoName(final Context context, final Bitmap bitmap, final String name, final SaveResultCallback callback) {
        // Each call starts its own thread and nothing joins it; the callback runs on that thread,
        // never on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = saveBitmap(context, bitmap, name);
                if (file != null) {
                    callback.onSavedSuccess(file);
                } else {
                    callback.onSavedFailed();
                }
            }
        }).start();
    }

    /**
     * 下载网络图片并存到图片目录；须在后台线程调用，结果在主线程提示。
     */
    public static void url2bitmap(String url, final Activity activity) {
        // Does blocking network I/O on the calling thread, with 15 000 ms for connecting and
        // another 15 000 ms for each read.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode; that null is carried forward
            // and ends in the "保存失败" toast rather than an exception.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            KLog.e("url2bitmap: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // The name uses the current time in milliseconds, so one call at 1700000000000 ms writes
        // img_1700000000000.jpg; two calls within the same millisecond would share a name.
        final File file = bitmap == null ? null : saveBitmap(activity, bitmap, "img_" + System.currentTimeMillis());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(file != null ? "图片已保存到相册" : "保存失败");
            }
        });
    }

    /**
     * Returns null on a null bitmap, an uncreatable directory, a write error or a rejected media
     * store insert; the JPEG already written stays on disk in the last two of these cases.
     */
    private static File saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback to a pictures folder under internal storage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; compress writes into the stream, and flush
            // and then close in finally complete the file before the media store step.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            KLog.e("saveBitmap: " + e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        // 存进系统相册（媒体库），应用私有目录里的图片相册看不到
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null) == null) {
            return null;
        }
        return file;
    }
}
