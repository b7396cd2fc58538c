package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): the states the layout passes through.
 */
public enum RefreshState {
    None, PullDownToRefresh, PullDownCanceled, Refreshing, RefreshFinish, PullUpToLoad, Loading, LoadFinish
}
