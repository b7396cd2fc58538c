/*
 * Only stores what the Builder was given: the constructor copies its fields, including references
 * to the builder's two custom-view lists, and nothing reads them. So none of these settings
 * changes any screen, whereas the SDK styles its authorization page from this config.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ShanYan one-key login SDK's ShanYanUIConfig (not served): the look of the
 * authorization page, built with ShanYanUIConfig.Builder. The stand-in never opens that page, so
 * the config is only kept.
 */
public class ShanYanUIConfig {

    private final String navText;
    private final Drawable navReturnImg;
    private final Drawable logoImg;
    private final String logBtnText;
    private final boolean privacyState;
    private final List<View> customViews;
    private final List<ShanYanCustomInterface> customListeners;

    private ShanYanUIConfig(Builder builder) {
        this.navText = builder.navText;
        this.navReturnImg = builder.navReturnImg;
        this.logoImg = builder.logoImg;
        this.logBtnText = builder.logBtnText;
        this.privacyState = builder.privacyState;
        this.customViews = builder.customViews;
        this.customListeners = builder.customListeners;
    }

    public static class Builder {
        private String navText;
        private Drawable navReturnImg;
        private Drawable logoImg;
        private String logBtnText;
        private boolean privacyState;
        private final List<View> customViews = new ArrayList<>();
        private final List<ShanYanCustomInterface> customListeners = new ArrayList<>();

        /** 标题栏文字 */
        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        /** 标题栏返回按钮图片 */
        public Builder setNavReturnImgPath(Drawable navReturnImg) {
            this.navReturnImg = navReturnImg;
            return this;
        }

        /** logo 图片 */
        public Builder setLogoImgPath(Drawable logoImg) {
            this.logoImg = logoImg;
            return this;
        }

        /** 一键登录按钮文字 */
        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        /** 隐私协议勾选框默认是否勾选 */
        public Builder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }

        /** 授权页上的自定义控件及其点击事件 */
        public Builder addCustomView(View view, ShanYanCustomInterface listener) {
            customViews.add(view);
            customListeners.add(listener);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
