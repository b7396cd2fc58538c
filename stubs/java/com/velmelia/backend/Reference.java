package com.velmelia.backend;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (the app's own server can't be had here): the fixed reference data
 * (cities, townships, work labels and skills, welfare tags, education levels, banks, agreements,
 * tools grids, hot words, help), read from reference.json beside this class on the classpath or,
 * failing that, from stubs/java/com/velmelia/backend/reference.json under the working directory.
 */
public class Reference {

    static final String RESOURCE = "com/velmelia/backend/reference.json";

    public final Rec root;

    public Reference() {
        try (InputStream in = open()) {
            root = (Rec) Json.toJava(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read " + RESOURCE, e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Reference.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in != null) {
            return in;
        }
        return new FileInputStream(new File("stubs/java/" + RESOURCE));
    }

    public Object get(String key) {
        return root.get(key);
    }

    public Rec rec(String key) {
        Object v = root.get(key);
        return v instanceof Rec ? (Rec) v : new Rec();
    }

    /** 列表型数据（元素为记录） */
    @SuppressWarnings("unchecked")
    public List<Rec> list(String key) {
        Object v = root.get(key);
        List<Rec> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<Object>) v) {
                if (o instanceof Rec) {
                    out.add((Rec) o);
                }
            }
        }
        return out;
    }

    public static List<Rec> recs(Object v) {
        List<Rec> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                if (o instanceof Rec) {
                    out.add((Rec) o);
                }
            }
        }
        return out;
    }

    // ---- 城市 ----

    public List<Rec> cities() {
        return list("cities");
    }

    /** 城市 id、所属省 id 或其下区县、乡镇 id 找城市；没有为 null */
    public Rec city(String id) {
        if (id == null || id.trim().isEmpty()) {
            return null;
        }
        for (Rec c : cities()) {
            if (id.trim().equals(c.str("id"))) {
                return c;
            }
        }
        for (Rec c : cities()) {
            if (id.trim().equals(c.str("provinceId"))) {
                return c;
            }
        }
        // 区县、乡镇（如 310115、310115001）属于前四位相同的城市
        String t = id.trim();
        if (t.length() > 6 || (t.length() == 6 && !t.endsWith("00"))) {
            for (Rec c : cities()) {
                if (c.str("id").startsWith(t.substring(0, 4))) {
                    return c;
                }
            }
        }
        return null;
    }

    public String cityName(String id) {
        Rec c = city(id);
        return c == null ? "" : c.str("name");
    }

    /** 默认城市（第一个） */
    public Rec defaultCity() {
        return cities().get(0);
    }

    /**
     * 最近的城市。location 为 "纬度,经度" 或 "经度,纬度"（按取值范围分辨）；解析不了为 null
     */
    public Rec nearest(String location) {
        double[] ll = latLng(location);
        if (ll == null) {
            return null;
        }
        Rec best = null;
        double bestD = Double.MAX_VALUE;
        for (Rec c : cities()) {
            double dd = Math.pow(c.d("lat") - ll[0], 2) + Math.pow(c.d("lng") - ll[1], 2);
            if (dd < bestD) {
                bestD = dd;
                best = c;
            }
        }
        return best;
    }

    /** "a,b" 转 {纬度, 经度}；绝对值大于 90 的是经度 */
    public static double[] latLng(String location) {
        if (location == null) {
            return null;
        }
        String[] p = location.split(",");
        if (p.length != 2) {
            return null;
        }
        try {
            double a = Double.parseDouble(p[0].trim());
            double b = Double.parseDouble(p[1].trim());
            return Math.abs(a) > 90 ? new double[]{b, a} : new double[]{a, b};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- 名称 ----

    /** 列表 key 中 id 对应的名称；逗号分隔的多个 id 得到多个名称 */
    public List<String> names(String key, String ids) {
        List<String> out = new ArrayList<>();
        if (ids == null) {
            return out;
        }
        for (String id : ids.split("[,;]")) {
            for (Rec r : list(key)) {
                if (id.trim().equals(r.str("id"))) {
                    out.add(r.str("name"));
                }
            }
        }
        return out;
    }

    public String name(String key, String id) {
        List<String> n = names(key, id);
        return n.isEmpty() ? "" : n.get(0);
    }

    /** 学历名 */
    public String education(String id) {
        Object v = rec("education").get(id == null ? "" : id.trim());
        return v == null ? "" : String.valueOf(v);
    }

    /** 字符串数组 key 的第 index 项 */
    public String indexed(String key, String index) {
        Object v = root.get(key);
        long i = Rec.toLong(index, -1);
        if (v instanceof List && i >= 0 && i < ((List<?>) v).size()) {
            return String.valueOf(((List<?>) v).get((int) i));
        }
        return "";
    }

    /** 树（工圈 worklabels、技能 skills）的叶子，带上级 pid 与 ct1 */
    public List<Rec> leaves(String key) {
        List<Rec> out = new ArrayList<>();
        for (Rec top : list(key)) {
            for (Rec leaf : recs(top.get("children"))) {
                out.add(new Rec(leaf).with("pid", top.get("id")));
            }
        }
        return out;
    }

    public String leafName(String key, String id) {
        for (Rec leaf : leaves(key)) {
            if (String.valueOf(id).trim().equals(leaf.str("id"))) {
                return leaf.str("name");
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String key) {
        return rec(key);
    }
}
