package com.velmelia.backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): one stored record (a
 * user, resume, position, notice...) as a JSON-like map with typed getters. Gson writes it as is.
 */
public class Rec extends LinkedHashMap<String, Object> {

    public Rec() {
    }

    public Rec(Map<String, ?> from) {
        if (from != null) {
            putAll(from);
        }
    }

    /** 键值对建记录：of("id", 1, "name", "x") */
    public static Rec of(Object... kv) {
        Rec r = new Rec();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return r;
    }

    public Rec with(String key, Object value) {
        put(key, value);
        return this;
    }

    public Rec withAll(Map<String, ?> more) {
        putAll(more);
        return this;
    }

    /** 只取给出的键（没有的不带） */
    public Rec pick(String... keys) {
        Rec r = new Rec();
        for (String k : keys) {
            if (containsKey(k)) {
                r.put(k, get(k));
            }
        }
        return r;
    }

    public String str(String key) {
        Object v = get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    public String str(String key, String def) {
        String s = str(key);
        return s == null ? def : s;
    }

    public long l(String key) {
        return toLong(get(key), 0);
    }

    public int i(String key) {
        return (int) toLong(get(key), 0);
    }

    public double d(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean is(String key) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : toLong(v, 0) != 0;
    }

    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object v = get(key);
        if (v instanceof List) {
            return (List<Object>) v;
        }
        List<Object> l = new ArrayList<>();
        put(key, l);
        return l;
    }

    public static long toLong(Object v, long def) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v == null) {
            return def;
        }
        String s = String.valueOf(v).trim();
        try {
            return s.isEmpty() ? def : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 记录集合按键过滤 */
    public static List<Rec> where(Collection<Rec> all, String key, Object value) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : all) {
            if (String.valueOf(value).equals(r.str(key))) {
                out.add(r);
            }
        }
        return out;
    }
}
