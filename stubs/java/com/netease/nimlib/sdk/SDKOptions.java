package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/** Stand-in for the NetEase IM SDK's SDKOptions (not served): the fields the app sets. */
public class SDKOptions {
    public String appCacheDir;
    public UserInfoProvider userInfoProvider;
    public boolean reducedIM;
    public boolean checkManifestConfig = true;
    public boolean preloadAttach = true;
}
