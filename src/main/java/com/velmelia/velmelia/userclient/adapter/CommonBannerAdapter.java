/*
 * Supplies the banner widget with view holders: createViewHolder returns a new ImageHolder, which
 * builds one full-size center-cropped ImageView and, on each bind, loads the page's image URL into
 * it through GlideUtils.
 */
package com.velmelia.velmelia.userclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvevex.baselibrary.widget.bannerView.holder.BannerHolderCreator;
import com.syvevex.baselibrary.widget.bannerView.holder.BannerViewHolder;
import com.velmelia.velmelia.utils.GlideUtils;

/**
 * 普通轮播图：每页一张铺满的图片，数据是图片地址。
 */
public class CommonBannerAdapter implements BannerHolderCreator<CommonBannerAdapter.ImageHolder> {

    @Override
    public ImageHolder createViewHolder() {
        return new ImageHolder();
    }

    public static class ImageHolder implements BannerViewHolder<String> {
        /**
         * Each holder owns exactly one ImageView, created in createView and reused by every onBind
         * for that holder.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // CENTER_CROP fills the page and crops the overflow instead of letting the image bars
            // show.
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return mImageView;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            GlideUtils.loadDefault1(context, url, mImageView);
        }
    }
}
