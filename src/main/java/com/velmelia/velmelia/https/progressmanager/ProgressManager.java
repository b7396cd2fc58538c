/*
 * Reports upload progress for requests whose exact URL has registered listeners. with() adds a
 * network interceptor that snapshots the listeners for request.url().toString() and swaps the body
 * for a ProgressRequestBody. That body's sink counts bytes as OkHttp writes them and posts
 * ProgressInfo to a main-thread Handler, throttled by REFRESH_TIME. Listeners stay until
 * removeRequestListener. A failed write posts onError and then rethrows.
 */
package com.velmelia.velmelia.https.progressmanager;

import android.os.Handler;
import android.os.Looper;

import com.velmelia.velmelia.https.progressmanager.body.ProgressInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度监听：with(builder) 给 OkHttp 加一个网络拦截器，请求地址登记过监听时把请求体包一层，
 * 写出字节时在主线程回调 ProgressListener。监听按完整 URL 登记。
 */
public class ProgressManager {
    /**
     * One shared instance, so every client built through with() reads the same listener map.
     */
    private static final ProgressManager instance = new ProgressManager();
    /**
     * 两次进度回调的最小间隔（毫秒），最后一次总会回调
     */
    private static final long REFRESH_TIME = 150;

    /**
     * Keyed by the full URL string, query included. Every access synchronizes on the map, because
     * the interceptor runs on network threads while pages add and remove listeners.
     */
    private final Map<String, List<ProgressListener>> mRequestListeners = new HashMap<>();
    /**
     * Callbacks are posted here so listeners always run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ProgressManager getInstance() {
        return instance;
    }

    private ProgressManager() {
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        // A network interceptor runs for each network attempt, so a retried or redirected upload
        // gets a fresh wrapper and a fresh id.
        return builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(wrapRequestBody(chain.request()));
            }
        });
    }

    /**
     * 给该地址的上传加一个进度监听。同一监听加多次会回调多次。
     */
    public void addRequestListener(String url, ProgressListener listener) {
        synchronized (mRequestListeners) {
            List<ProgressListener> listeners = mRequestListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                // Lists are never deleted, even when they become empty; wrapRequestBody treats an
                // empty list the same as no entry.
                mRequestListeners.put(url, listeners);
            }
            listeners.add(listener);
        }
    }

    /**
     * 从所有地址上移除这个进度监听，页面销毁时调用。
     */
    public void removeRequestListener(ProgressListener listener) {
        synchronized (mRequestListeners) {
            for (List<ProgressListener> listeners : mRequestListeners.values()) {
                // List.remove drops one occurrence per URL, so a listener added twice to the same
                // URL keeps one copy.
                listeners.remove(listener);
            }
        }
    }

    private Request wrapRequestBody(Request request) {
        RequestBody body = request.body();
        // Requests without a body, such as GET, pass through untouched.
        if (body == null) {
            return request;
        }
        List<ProgressListener> listeners;
        synchronized (mRequestListeners) {
            List<ProgressListener> registered = mRequestListeners.get(request.url().toString());
            if (registered == null || registered.isEmpty()) {
                return request;
            }
            // A copy is taken so listeners removed after the request starts still get this
            // request's callbacks, and so the list can be iterated outside the lock.
            listeners = new ArrayList<>(registered);
        }
        return request.newBuilder()
                .method(request.method(), new ProgressRequestBody(body, listeners, System.currentTimeMillis()))
                .build();
    }

    private void dispatch(final List<ProgressListener> listeners, final ProgressInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    listener.onProgress(info);
                }
            }
        });
    }

    private void dispatchError(final List<ProgressListener> listeners, final long id, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ProgressListener listener : listeners) {
                    listener.onError(id, e);
                }
            }
        });
    }

    private class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final List<ProgressListener> listeners;
        private final long id;

        ProgressRequestBody(RequestBody delegate, List<ProgressListener> listeners, long id) {
            this.delegate = delegate;
            this.listeners = listeners;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // contentLength can be -1 when the size is unknown. Then finish is never true and only
            // the throttle decides when to report.
            final long total = contentLength();
            BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                // Starts at 0, so the first write always reports.
                private long lastRefresh;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // Bytes are counted only after the delegate has accepted them. Example: a
                    // 1000-byte body in writes of 400 reports at 400, may skip 800 if under 150 ms
                    // has passed, and always reports at 1000, because written >= total sets
                    // finish.
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    boolean finish = total > 0 && written >= total;
                    if (finish || now - lastRefresh >= REFRESH_TIME) {
                        lastRefresh = now;
                        dispatch(listeners, new ProgressInfo(id, written, total, finish));
                    }
                }
            });
            try {
                delegate.writeTo(progressSink);
                // Okio.buffer holds data until flushed, so this flush pushes the last bytes
                // through write() and triggers the finishing report.
                progressSink.flush();
            } catch (IOException e) {
                // Listeners hear of the failure on the main thread; rethrowing lets OkHttp fail
                // the call as usual.
                dispatchError(listeners, id, e);
                throw e;
            }
        }
    }
}
