/*
 * Supplies UIKit's per-account online-state text; every account gets an empty string.
 */
package com.velmelia.velmelia.wangyiyun.event;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

/**
 * 聊天页标题下的在线状态文案。应用没有订阅云信的在线状态事件，所以不显示任何文案。
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getDetailDisplay(String account) {
        return "";
    }
}
