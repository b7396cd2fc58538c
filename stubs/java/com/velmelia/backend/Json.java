package com.velmelia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the answer envelope the
 * app's beans read ({"code":1,"msg":"","data":...}; code 1 is what every screen takes for
 * success), the paged list ({"totalPage":n,"content":[...]}, pages counted from 0 as the screens
 * ask), and JSON to plain Java values (integral numbers become Long).
 */
public final class Json {

    /** 页大小（接口不带页大小参数） */
    public static final int PAGE_SIZE = 10;

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    public static Rec ok(Object data) {
        return Rec.of("code", 1, "msg", "", "data", data);
    }

    public static Rec ok() {
        return Rec.of("code", 1, "msg", "");
    }

    /** 业务失败：code 0 与提示 */
    public static Rec fail(String msg) {
        return Rec.of("code", 0, "msg", msg);
    }

    /** 第 page 页（从 0 起），{"totalPage","content"} */
    public static Rec page(List<?> all, int page) {
        int total = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int from = Math.max(0, page) * PAGE_SIZE;
        List<?> content = from >= all.size() ? Collections.emptyList()
                : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
        return Rec.of("totalPage", total, "totalElements", all.size(), "number", page, "content", content);
    }

    public static String write(Object o) {
        return GSON.toJson(o);
    }

    /** JSON 转 Map / List / String / Long / Double / Boolean */
    public static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Rec r = new Rec();
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) {
                r.put(en.getKey(), toJava(en.getValue()));
            }
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) {
                l.add(toJava(x));
            }
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }
}
