/*
 * Declares the factory that supplies one fresh holder for each banner page.
 */
package com.syvevex.baselibrary.widget.bannerView.holder;

/**
 * 为每个轮播页创建 BannerViewHolder。
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
