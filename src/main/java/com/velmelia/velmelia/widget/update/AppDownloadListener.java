/*
 * Callbacks for an app download: start, progress, completion with the file's absolute path,
 * failure, pause and restart.
 */
package com.velmelia.velmelia.widget.update;

public interface AppDownloadListener {
    void downloadComplete(String absPath);

    void downloading(int progress);

    void downloadFail(String e);

    void pause();

    void reDownload();

    void downloadStart();
}
