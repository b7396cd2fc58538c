package com.velmelia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the routing table. Routes
 * go by method and path only (the host is dropped: every server address the app names comes
 * here); a path may hold {name} segments. Each area class registers its routes on it. Handlers
 * run one at a time, holding the Store's lock.
 */
public class Router implements HttpHandler {

    private static final Logger LOG = Logger.getLogger("backend");

    /** 一个接口的处理 */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** 原样返回的字节（上传的文件、安装包） */
    public static class Raw {
        final String contentType;
        final byte[] data;

        public Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final List<Object[]> templates = new ArrayList<>();
    private final Store store;

    public Router(Store store) {
        this.store = store;
    }

    public void get(String path, Handler h) {
        add("GET", path, h);
    }

    public void post(String path, Handler h) {
        add("POST", path, h);
    }

    /** GET 与 POST 都接 */
    public void any(String path, Handler h) {
        add("GET", path, h);
        add("POST", path, h);
    }

    private void add(String method, String path, Handler h) {
        String p = norm(path);
        if (p.contains("{")) {
            templates.add(new Object[]{method, p.split("/"), h});
        } else {
            exact.put(method + " " + p, h);
        }
    }

    static String norm(String path) {
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = norm(ex.getRequestURI().getRawPath());
        int status = 200;
        Object out;
        try {
            Req r = new Req(ex, java.net.URLDecoder.decode(path, "UTF-8"), store);
            Handler h = find(method, r);
            if (h == null) {
                throw new Req.Fail(404, Json.fail("没有这个接口: " + method + " /" + path));
            }
            synchronized (store) {
                out = h.handle(r);
            }
        } catch (Req.Fail f) {
            status = f.status;
            out = f.body;
        } catch (Exception e) {
            LOG.log(Level.WARNING, "backend: " + method + " /" + path, e);
            status = 500;
            out = Json.fail("服务器错误: " + e);
        }
        LOG.fine("backend " + method + " /" + path + " -> " + status);
        byte[] bytes;
        String type;
        if (out instanceof Raw) {
            bytes = ((Raw) out).data;
            type = ((Raw) out).contentType;
        } else {
            bytes = Json.write(out).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private Handler find(String method, Req r) {
        Handler h = exact.get(method + " " + r.path);
        if (h != null) {
            return h;
        }
        String[] segs = r.path.split("/");
        for (Object[] t : templates) {
            String[] tpl = (String[]) t[1];
            if (!method.equals(t[0]) || tpl.length != segs.length) {
                continue;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < tpl.length && match; i++) {
                if (tpl[i].startsWith("{")) {
                    vars.put(tpl[i].substring(1, tpl[i].length() - 1), segs[i]);
                } else {
                    match = tpl[i].equals(segs[i]);
                }
            }
            if (match) {
                r.pathParams.putAll(vars);
                return (Handler) t[2];
            }
        }
        return null;
    }
}
