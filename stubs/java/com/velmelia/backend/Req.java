package com.velmelia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): one parsed request. The
 * parameters of the query, a form body, a JSON object body and the text parts of a multipart body
 * are looked up alike by p(name); file parts by file(). user() answers HTTP 401 when the call
 * carries no valid "Authorization: Bearer" token.
 */
public class Req {

    /** 以 HTTP 状态结束请求（401 未登录、404 等） */
    public static class Fail extends RuntimeException {
        public final int status;
        public final Object body;

        public Fail(int status, Object body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    /** multipart 的一段 */
    public static class Part {
        public String name;
        public String fileName;
        public String contentType;
        public byte[] data;
    }

    public final String method;
    public final String path;
    public final Map<String, String> pathParams = new LinkedHashMap<>();
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private final Rec body = new Rec();
    private final HttpExchange exchange;
    private final Store store;

    Req(HttpExchange exchange, String path, Store store) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.store = store;
        parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (raw.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(raw, type);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(raw, StandardCharsets.UTF_8));
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    Object parsed = Json.toJava(JsonParser.parseString(text));
                    if (parsed instanceof Map) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) parsed).entrySet()) {
                            body.put(String.valueOf(e.getKey()), e.getValue());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // 不是 JSON 就当没有请求体
                }
            } else if (text.contains("=")) {
                parseQuery(text);
            }
        }
    }

    // ---- 参数 ----

    /** 参数（查询、表单、JSON 体、multipart 文本段），没有为 null */
    public String p(String name) {
        List<String> v = params.get(name);
        if (v != null && !v.isEmpty()) {
            return v.get(0);
        }
        return body.containsKey(name) ? body.str(name) : null;
    }

    /** 第一个非空的参数（兼容几种参数名） */
    public String any(String... names) {
        for (String n : names) {
            String v = p(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    public String p(String name, String def) {
        String v = p(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    public long l(String name, long def) {
        return Rec.toLong(p(name), def);
    }

    public int i(String name, int def) {
        return (int) l(name, def);
    }

    public double d(String name, double def) {
        try {
            String v = p(name);
            return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 重复的查询参数（a=1&a=2）或逗号分隔的值 */
    public List<String> list(String name) {
        List<String> out = new ArrayList<>();
        List<String> v = params.get(name);
        if (v != null) {
            for (String s : v) {
                for (String one : s.split(",")) {
                    if (!one.trim().isEmpty()) {
                        out.add(one.trim());
                    }
                }
            }
        }
        return out;
    }

    /** 路径参数 {name} */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** JSON 请求体（不是 JSON 时为空记录） */
    public Rec body() {
        return body;
    }

    /** 第一个文件段；没有文件时 400 */
    public Part file() {
        if (files.isEmpty()) {
            throw new Fail(400, Json.fail("没有上传文件"));
        }
        return files.get(0);
    }

    public List<Part> files() {
        return files;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** 本服务器地址，如 http://127.0.0.1:8080 */
    public String base() {
        String host = header("Host");
        return host == null ? store.baseUrl : "http://" + host;
    }

    // ---- 登录态 ----

    /** 令牌对应的会话（userId、role），无效时 null */
    public Rec session() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return store.tokens.get(auth.substring(7).trim());
    }

    /** 登录用户；未登录时 HTTP 401 */
    public Rec user() {
        Rec u = userOrNull();
        if (u == null) {
            throw new Fail(401, Rec.of("error", "invalid_token", "error_description", "未登录或登录已过期"));
        }
        return u;
    }

    public Rec userOrNull() {
        Rec s = session();
        return s == null ? null : store.users.get(s.l("userId"));
    }

    /** 令牌的身份 c 或 b；未登录为 null */
    public String role() {
        Rec s = session();
        return s == null ? null : s.str("role");
    }

    // ---- 解析 ----

    private void parseQuery(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            add(k, v);
        }
    }

    private void add(String k, String v) {
        List<String> l = params.get(k);
        if (l == null) {
            l = new ArrayList<>();
            params.put(k, l);
        }
        l.add(v);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(byte[] raw, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(raw, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            part.data = Arrays.copyOfRange(raw, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            if (part.fileName != null || (part.contentType != null && !part.contentType.startsWith("text/"))) {
                files.add(part);
            } else if (part.name != null) {
                add(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        String key = " " + name + "=\"";
        int i = line.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = line.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int end = line.indexOf('"', i + key.length());
        return end < 0 ? null : line.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
