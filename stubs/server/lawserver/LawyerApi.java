package lawserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import lawserver.BackendServer.Fail;

/** Lawyers, collections (follows), cities, categories, headlines and hot keywords. */
class LawyerApi {
    static void register(BackendServer s, Store st) {
        s.on("GET", "/law-client/user/banner", r -> st.seed.getJSONArray("banners"));
        s.on("GET", "/law-client/common/hot/keyword", r -> st.seed.getJSONArray("hotKeywords"));

        // ?workArea=<city or province id>&categoryId=&name=&page=&limit=
        s.on("GET", "/law-client/user-lawyer/list", r -> {
            String area = r.q("workArea");
            String cat = r.q("categoryId");
            String name = r.q("name");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : st.rows("lawyers")) {
                if (l.getString("cityId").startsWith(area) && (cat.isEmpty() || hasCategory(st, l, cat))
                        && (name.isEmpty() || (l.getString("realName") + l.getString("nickName") + l.getString("mechanism")
                        + l.getString("specialtyList")).contains(name))) {
                    rows.add(view(st, l, r.userOrNull()));
                }
            }
            return r.page(rows);
        });
        s.on("GET", "/law-client/user-lawyer/info", r -> view(st, lawyer(st, r.q("lawyerId")), r.userOrNull()));
        // ?type=3 (online) | 4 (phone) &lawyerId: true when a paid consulting of that kind is still open
        s.on("GET", "/law-client/user-lawyer/check/consulting", r -> {
            JSONObject u = r.user();
            for (JSONObject c : st.consultings) {
                ConsultApi.expire(st, c);
                if (u.getString("id").equals(c.getString("userId")) && c.getString("lawyerId").equals(r.q("lawyerId"))
                        && c.getString("type").equals(r.q("type")) && (c.getIntValue("status") == 3 || c.getIntValue("status") == 4)) {
                    return true;
                }
            }
            return false;
        });
        s.on("GET", "/law-client/user-lawyer/category", r -> {
            JSONArray out = new JSONArray();
            for (Object o : lawyer(st, r.q("lawyerId")).getJSONArray("specialtyList")) {
                JSONObject sp = (JSONObject) o;
                out.add(cat(sp.getIntValue("categoryId"), sp.getString("categoryName")));
            }
            return out;
        });

        // collections: {collectId, type} (3 lawyer, 1/2/4 knowledge); removal by the record's id
        s.on("POST", "/law-client/user-collect/save", r -> {
            JSONObject u = r.user();
            int type = r.pi("type", 0);
            if (collectId(st, u, r.pi("collectId", 0), type == 3) > 0) {
                throw new Fail(500, "已收藏");
            }
            JSONObject c = new JSONObject(true);
            c.put("id", st.nextId());
            c.put("userId", u.getString("id"));
            c.put("collectId", r.pi("collectId", 0));
            c.put("type", type);
            c.put("createTime", Store.now());
            st.collects.add(0, c);
            return c.getIntValue("id");
        });
        s.on("POST", "/law-client/user-collect/remove", r -> {
            JSONObject u = r.user();
            JSONObject c = Store.find(st.collects, "id", r.pi("id", 0));
            if (c == null || !c.getString("userId").equals(u.getString("id"))) {
                throw new Fail(500, "收藏不存在");
            }
            st.collects.remove(c);
            return null;
        });
        s.on("GET", "/law-client/user-lawyer/attention/list", r -> {
            JSONObject u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.collects) {
                if (c.getString("userId").equals(u.getString("id")) && c.getIntValue("type") == 3) {
                    rows.add(view(st, lawyer(st, c.getString("collectId")), u));
                }
            }
            return r.page(rows);
        });

        // categories: two levels; ?parentId=0 gives the first level
        s.on("GET", "/law-client/common/secondary/categoryList", r -> st.seed.getJSONArray("categories"));
        s.on("GET", "/law-client/common/category", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : st.rows("categories")) {
                if (r.q("parentId").isEmpty() || r.q("parentId").equals("0")) {
                    out.add(cat(c.getIntValue("id"), c.getString("name")));
                } else if (c.getString("id").equals(r.q("parentId"))) {
                    out.addAll(c.getJSONArray("children"));
                }
            }
            return out;
        });

        // cities: provinces with their cities (ids are area-code prefixes: 44 province, 4401 city)
        s.on("GET", "/law-client/common/city", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : st.rows("provinces")) {
                JSONObject prov = cat(p.getIntValue("id"), p.getString("name"));
                JSONArray cities = new JSONArray();
                for (Object o : p.getJSONArray("cities")) {
                    JSONObject c = city((JSONObject) o);
                    JSONArray areas = new JSONArray();
                    for (Object a : ((JSONObject) o).getJSONArray("areas")) {
                        JSONObject area = new JSONObject(true);
                        area.put("extName", a);
                        areas.add(area);
                    }
                    c.put("areaList", areas);
                    cities.add(c);
                }
                prov.put("cityList", cities);
                out.add(prov);
            }
            return out;
        });
        // for the lawyer filter: first entry = the whole country, each province's first child = the whole province
        s.on("GET", "/law-client/common/secondary/cityList", r -> {
            JSONArray out = new JSONArray();
            JSONObject all = cat(0, "全国");
            JSONArray one = new JSONArray();
            one.add(withExt(cat(0, "全国"), "全国"));
            all.put("cityList", one);
            out.add(all);
            for (JSONObject p : st.rows("provinces")) {
                JSONObject prov = cat(p.getIntValue("id"), p.getString("name"));
                JSONArray cities = new JSONArray();
                cities.add(withExt(cat(p.getIntValue("id"), p.getString("name")), "全省"));
                for (Object o : p.getJSONArray("cities")) {
                    cities.add(city((JSONObject) o));
                }
                prov.put("cityList", cities);
                out.add(prov);
            }
            return out;
        });
        s.on("GET", "/law-client/common/city/hot", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : cities(st)) {
                if (c.getIntValue("hot") == 1) {
                    out.add(cat(c.getIntValue("id"), c.getString("name")));
                }
            }
            return out;
        });
        s.on("GET", "/law-client/common/city/firstPin", r -> {
            TreeMap<String, JSONArray> byPin = new TreeMap<>();
            for (JSONObject c : cities(st)) {
                byPin.computeIfAbsent(c.getString("pin"), k -> new JSONArray()).add(cat(c.getIntValue("id"), c.getString("name")));
            }
            JSONArray out = new JSONArray();
            for (String k : byPin.keySet()) {
                JSONObject g = new JSONObject(true);
                g.put("key", k);
                g.put("cityList", byPin.get(k));
                out.add(g);
            }
            return out;
        });
        s.on("GET", "/law-client/common/city/search", r -> {
            JSONArray out = new JSONArray();
            String name = r.q("name");
            for (JSONObject c : cities(st)) {
                if (!name.isEmpty() && (c.getString("name").contains(name) || c.getString("pin").equalsIgnoreCase(name))) {
                    out.add(cat(c.getIntValue("id"), c.getString("name")));
                }
            }
            return out;
        });
    }

    static JSONObject lawyer(Store st, String id) throws Fail {
        JSONObject l = Store.find(st.rows("lawyers"), "id", id);
        if (l == null) {
            throw new Fail(500, "律师不存在");
        }
        return l;
    }

    /** A lawyer as the app reads it (bean LawyerBean), with the user's follow record id in collectId/isCollect. */
    static JSONObject view(Store st, JSONObject l, JSONObject user) {
        JSONObject v = new JSONObject(true);
        v.putAll(l);
        v.remove("tel");
        int c = collectId(st, user, l.getIntValue("id"), true);
        v.put("collectId", c);
        v.put("isCollect", c);
        return v;
    }

    /** The id of the user's collection record for that lawyer (lawyer=true) or knowledge item, else 0. */
    static int collectId(Store st, JSONObject user, int target, boolean lawyer) {
        if (user != null) {
            for (JSONObject c : st.collects) {
                if (c.getString("userId").equals(user.getString("id")) && c.getIntValue("collectId") == target
                        && (c.getIntValue("type") == 3) == lawyer) {
                    return c.getIntValue("id");
                }
            }
        }
        return 0;
    }

    /** Whether a specialty of the lawyer is that category or lies under it. */
    private static boolean hasCategory(Store st, JSONObject l, String cat) {
        for (Object o : l.getJSONArray("specialtyList")) {
            String id = ((JSONObject) o).getString("categoryId");
            if (id.equals(cat) || cat.equals(parentOf(st, id))) {
                return true;
            }
        }
        return false;
    }

    /** The first-level category over a second-level one ("" if none). */
    static String parentOf(Store st, String id) {
        for (JSONObject c : st.rows("categories")) {
            for (Object o : c.getJSONArray("children")) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return c.getString("id");
                }
            }
        }
        return "";
    }

    static String categoryName(Store st, String id) {
        for (JSONObject c : st.rows("categories")) {
            if (c.getString("id").equals(id)) {
                return c.getString("name");
            }
            for (Object o : c.getJSONArray("children")) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return ((JSONObject) o).getString("name");
                }
            }
        }
        return "";
    }

    static List<JSONObject> cities(Store st) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : st.rows("provinces")) {
            for (Object o : p.getJSONArray("cities")) {
                all.add((JSONObject) o);
            }
        }
        return all;
    }

    private static JSONObject cat(int id, String name) {
        JSONObject c = new JSONObject(true);
        c.put("id", id);
        c.put("name", name);
        return c;
    }

    private static JSONObject withExt(JSONObject c, String ext) {
        c.put("extName", ext);
        return c;
    }

    private static JSONObject city(JSONObject c) {
        return withExt(cat(c.getIntValue("id"), c.getString("name")), c.getString("extName"));
    }
}
