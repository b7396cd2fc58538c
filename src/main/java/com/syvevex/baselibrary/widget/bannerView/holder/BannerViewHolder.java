/*
 * Defines a banner page: createView builds its view, and onBind fills it with the data at a
 * position.
 */
package com.syvevex.baselibrary.widget.bannerView.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页的视图：createView 创建页面，onBind 绑定第 position 个数据。
 */
public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
