/*
 * Converts between Uris and file paths for TakePhoto. Picked content is copied into the cache so
 * it can be read by path. File Uris become FileProvider content Uris so they can be given to other
 * apps on API 24 and later.
 */
package com.syvevex.baselibrary.frame.takephoto.uitl;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 与文件路径之间的转换。
 */
public final class TUriParse {
    private TUriParse() {
    }

    /**
     * 把选图得到的 Uri 转为可读的本地文件路径：file:// 直接取路径，content:// 复制到缓存目录
     */
    public static String getFilePath(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("uri is null");
        }
        // A Uri with no scheme is treated as a bare file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // A content Uri need not map to a readable path, so its bytes are copied into a subfolder
        // of the app cache.
        File dir = new File(context.getCacheDir(), "takephoto_pick");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream may return null, for example when the provider has crashed, so that case
        // becomes an IOException as well.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            // The loop copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out.getAbsolutePath();
    }

    /**
     * Android 7.0 起不能把 file:// 交给其它应用，转为本应用 FileProvider（包名.fileprovider）的 content://；
     * 未配置 FileProvider 时返回原 Uri
     */
    public static Uri toShareableUri(Context context, Uri uri) {
        // API 24 is Android 7.0. Below it, or for any Uri that is not a file Uri, the Uri comes
        // back unchanged.
        if (Build.VERSION.SDK_INT < 24 || !ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri;
        }
        try {
            // The authority must match a provider declared in the manifest. getUriForFile throws
            // IllegalArgumentException for a file outside its configured paths, and the fallback
            // below catches that.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
        } catch (RuntimeException e) {
            return uri;
        }
    }
}
