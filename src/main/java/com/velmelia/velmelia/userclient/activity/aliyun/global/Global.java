/*
 * Holds one static, process-wide list of download media info, which stays null until some other
 * code assigns it.
 */
package com.velmelia.velmelia.userclient.activity.aliyun.global;

import com.syvevex.baselibrary.widget.aliyun.utils.download.AliyunDownloadMediaInfo;

import java.util.List;

public class Global {
    public static List<AliyunDownloadMediaInfo> mDownloadMediaLists;
}
