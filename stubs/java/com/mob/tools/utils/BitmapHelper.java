package com.mob.tools.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for MobSDK's BitmapHelper (not served). There is no network here: downloadBitmap only
 * accepts a local image (a file path or a file:// URL) and returns its path; anything else, or a
 * missing file, throws.
 */
public class BitmapHelper {

    private BitmapHelper() {
    }

    public static String downloadBitmap(Context context, String imageUrl) throws Throwable {
        if (imageUrl == null) {
            throw new FileNotFoundException("no image url");
        }
        String path = imageUrl.startsWith("file:") ? Uri.parse(imageUrl).getPath() : imageUrl;
        if (path == null || !path.startsWith("/") || !new File(path).isFile()) {
            throw new FileNotFoundException("image download is not available here: " + imageUrl);
        }
        return new File(path).getAbsolutePath();
    }
}
