/*
 * Redirects every hard-coded server to another base address through one system property. server
 * reads and trims the property. resolve replaces only the scheme, host and port, and only when the
 * URL's host is one of the hard-coded hosts. intercept applies resolve to each outgoing OkHttp
 * request and rebuilds the request only when the URL actually changed.
 */
package com.velmelia.velmelia.https;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 服务器地址的唯一设置：系统属性 app.server（如 http://127.0.0.1:8080）。
 * 未设置时代码里写的地址原样使用；设置后，代码所写的服务器（.example 域名与 192.168.1.111）的
 * scheme + host + port 都换成该设置，路径与参数不变。作为 OkHttp 拦截器时按同样规则改写请求地址。
 */
public class ServerSetting implements Interceptor {

    public static final String PROPERTY = "app.server";

    /**
     * 设置的服务器地址；未设置时为 null
     */
    public static String server() {
        String server = System.getProperty(PROPERTY);
        // A blank or whitespace-only value counts as unset, so the URLs pass through unchanged.
        return server == null || server.trim().isEmpty() ? null : server.trim();
    }

    /**
     * 按设置改写地址；未设置、地址为空或不是代码所写的服务器时原样返回
     */
    public static String resolve(String url) {
        String server = server();
        if (server == null || url == null) {
            return url;
        }
        HttpUrl from = HttpUrl.parse(url);
        HttpUrl to = HttpUrl.parse(server);
        // If either the URL or the setting cannot be parsed, the URL is returned as it was instead
        // of throwing.
        if (from == null || to == null || !isCodeHost(from.host())) {
            return url;
        }
        // Path, query and fragment survive because only three components are replaced on a builder
        // copy of the parsed URL. The port always comes from the setting, even when it is the
        // scheme's default.
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    private static boolean isCodeHost(String host) {
        return host.endsWith(".example") || "192.168.1.111".equals(host);
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String resolved = resolve(url);
        // Comparing the two strings skips building a new Request when nothing matched. resolve
        // also returns the input string itself in that case.
        if (!url.equals(resolved)) {
            request = request.newBuilder().url(resolved).build();
        }
        return chain.proceed(request);
    }
}
