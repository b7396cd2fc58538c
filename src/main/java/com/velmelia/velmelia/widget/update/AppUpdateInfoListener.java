/*
 * Callback that reports whether the installed app is already the latest version.
 */
package com.velmelia.velmelia.widget.update;

public interface AppUpdateInfoListener {
    void isLatestVersion(boolean isLatestVersion);
}
