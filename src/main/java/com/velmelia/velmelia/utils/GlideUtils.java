/*
 * Every loader goes through the private with(). It unwraps ContextWrapper chains to find an
 * Activity and returns null when that Activity is finishing or destroyed; each caller then
 * silently skips the load. The View overload sends ImageViews back to the ImageView path and
 * otherwise applies drawables as the view's background through a CustomViewTarget. The avatar,
 * placeholder, error and token helpers differ only in the RequestOptions or model they hand to
 * Glide.
 */
package com.velmelia.velmelia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velmelia.velmelia.R;

/**
 * Glide 4 的加载入口。页面已销毁时不发起加载（Glide 对已销毁的 Activity 会抛异常）。
 */
public class GlideUtils {

    /**
     * 可以加载时返回 RequestManager，页面已销毁时返回 null
     */
    private static RequestManager with(Context context) {
        // A null context yields null, so every loader in the class quietly does nothing.
        if (context == null) {
            return null;
        }
        Context c = context;
        // For a ContextThemeWrapper around an Activity, the loop unwraps once and stops. The
        // self-reference test keeps a wrapper whose base is itself from looping forever.
        while (!(c instanceof Activity) && c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != c) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        // Non-Activity contexts, such as the application or a service, skip the lifecycle check
        // and always load.
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        // The original context is passed on, not the unwrapped one.
        return Glide.with(context);
    }

    public static void load(Context context, String url, ImageView imageView) {
        RequestManager rm = with(context);
        if (rm != null) {
            rm.load(url).into(imageView);
        }
    }

    /**
     * 加载到非 ImageView 控件的背景上
     */
    public static void load(Context context, String url, final View view) {
        if (view instanceof ImageView) {
            load(context, url, (ImageView) view);
            return;
        }
        RequestManager rm = with(context);
        if (rm != null) {
            // The target is tied to the view, so the background follows the load: placeholder on
            // clear, error drawable on failure, result when ready. A null placeholder clears the
            // background.
            rm.load(url).into(new CustomViewTarget<View, Drawable>(view) {
                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    view.setBackground(placeholder);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    view.setBackground(errorDrawable);
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }
            });
        }
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        // The same drawable is used for both the placeholder and the error state.
        load(context, url, imageView, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder, int error) {
        load(context, url, imageView, new RequestOptions().placeholder(placeholder).error(error));
    }

    public static void load(Context context, String url, ImageView imageView, RequestOptions options) {
        RequestManager rm = with(context);
        if (rm != null) {
            rm.load(url).apply(options).into(imageView);
        }
    }

    /**
     * 头像：url 或资源 id，空地址显示默认头像
     */
    public static void loadDefaultHead(Context context, Object model, ImageView imageView) {
        RequestManager rm = with(context);
        if (rm == null) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_touxiang100).error(R.mipmap.icon_touxiang100);
        // A null or empty-string model loads the default avatar resource directly, with no
        // options. Any other model, a URL string or an Integer resource id, gets the avatar as its
        // placeholder and error image.
        if (model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {
            rm.load(R.mipmap.icon_touxiang100).into(imageView);
        } else {
            rm.load(model).apply(options).into(imageView);
        }
    }

    /**
     * 带默认占位图的普通图片
     */
    public static void loadDefault1(Context context, String url, ImageView imageView) {
        load(context, url, imageView, R.drawable.pro_placeholder);
    }

    public static void loadNormal(Context context, String url, ImageView imageView) {
        // Plain alias for load with no options.
        load(context, url, imageView);
    }

    public static void loadError(Context context, String url, ImageView imageView, int error) {
        RequestManager rm = with(context);
        if (rm != null) {
            // Sets only an error drawable, so nothing is shown while the request is in flight.
            rm.load(url).apply(new RequestOptions().error(error)).into(imageView);
        }
    }

    public static void loadId(Context context, int resId, ImageView imageView) {
        RequestManager rm = with(context);
        if (rm != null) {
            rm.load(resId).into(imageView);
        }
    }

    /**
     * 资源里的 gif 动图
     */
    public static void loadGIf(Context context, int resId, ImageView imageView) {
        RequestManager rm = with(context);
        if (rm != null) {
            rm.asGif().load(resId).into(imageView);
        }
    }

    /**
     * 网络图片，gif 与静态图都可（Glide 按内容识别）
     */
    public static void loadGIfNormal(Context context, String url, ImageView imageView) {
        // Same plain load; the GIF-or-static decision is left to Glide's decoding.
        load(context, url, imageView);
    }

    /**
     * 需要登录态的图片：请求带上 Authorization 头
     */
    public static void loadNormalGlideUrl(Context context, String url, String token, ImageView imageView) {
        // GlideUrl rejects an empty URL string, so an empty url goes through the plain loader
        // instead of building one.
        if (TextUtils.isEmpty(url)) {
            load(context, url, imageView);
            return;
        }
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Authorization", TextUtils.isEmpty(token) ? "" : "Bearer " + token)
                .build());
        RequestManager rm = with(context);
        if (rm != null) {
            rm.load(glideUrl).into(imageView);
        }
    }

    /**
     * 列表滑动时暂停加载，停下后恢复
     */
    public static void handleRecycleView(final Context context, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // with() is checked again on each state change, because the page may close while
                // the list is still scrolling.
                RequestManager rm = with(context);
                if (rm == null) {
                    return;
                }
                // Any non-idle state, dragging or settling, pauses every request of this
                // RequestManager, not only this list's. Reaching idle resumes them.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    rm.resumeRequests();
                } else {
                    rm.pauseRequests();
                }
            }
        });
    }
}
