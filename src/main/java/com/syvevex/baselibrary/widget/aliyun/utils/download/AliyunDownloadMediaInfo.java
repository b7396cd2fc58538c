package com.syvevex.baselibrary.widget.aliyun.utils.download;

/**
 * A downloaded video's entry. It stands in for the Aliyun player's download info (not served here);
 * the app only keeps these in a list (Global.mDownloadMediaLists), so it carries nothing yet.
 */
public class AliyunDownloadMediaInfo {
}
