package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): the refresh layout as listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout finishLoadMore();

    RefreshState getState();
}
