package lawserver;

import static lawserver.Req.ok;
import static lawserver.Store.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import lawserver.BackendServer.Fail;

/** Lawyers, collections (follows), cities, categories, headlines and hot keywords. */
class LawyerApi {
    static void register(BackendServer s, Store st) {
        s.on("GET", "/law-client/user/banner", r -> st.seed.getJSONArray("banners"));
        s.on("GET", "/law-client/common/hot/keyword", r -> st.seed.getJSONArray("hotKeywords"));

        // ?workArea=<city or province id>&categoryId=&name=&page=&limit=
        s.on("GET", "/law-client/user-lawyer/list", r -> r.page(st.rows("lawyers").stream()
                .filter(l -> l.getString("cityId").startsWith(r.q("workArea")) && (r.q("categoryId").isEmpty() || hasCategory(st, l, r.q("categoryId")))
                        && (l.getString("realName") + l.getString("nickName") + l.getString("mechanism") + l.getString("specialtyList")).contains(r.q("name")))
                .map(l -> view(st, l, r.userOrNull())).collect(Collectors.toList())));
        s.on("GET", "/law-client/user-lawyer/info", r -> view(st, lawyer(st, r.q("lawyerId")), r.userOrNull()));
        // ?type=3 (online) | 4 (phone) &lawyerId: true while a paid consultation of that kind is open
        s.on("GET", "/law-client/user-lawyer/check/consulting", r -> ConsultApi.mine(st, r.user()).stream().anyMatch(c ->
                c.getString("lawyerId").equals(r.q("lawyerId")) && c.getString("type").equals(r.q("type"))
                        && (c.getIntValue("status") == 3 || c.getIntValue("status") == 4)));
        s.on("GET", "/law-client/user-lawyer/category", r -> lawyer(st, r.q("lawyerId")).getJSONArray("specialtyList").stream()
                .map(o -> obj("id", ((JSONObject) o).getIntValue("categoryId"), "name", ((JSONObject) o).getString("categoryName")))
                .collect(Collectors.toList()));

        // collections: {collectId, type} (3 lawyer, 1/2/4 knowledge); removal by the record's id
        s.on("POST", "/law-client/user-collect/save", r -> {
            JSONObject u = r.user();
            int type = r.pi("type", 0);
            ok(collectId(st, u, r.pi("collectId", 0), type == 3) == 0, "已收藏");
            JSONObject c = obj("id", st.nextId(), "userId", u.getString("id"), "collectId", r.pi("collectId", 0), "type", type,
                    "createTime", Store.now());
            st.collects.add(c);
            return c.getIntValue("id");
        });
        s.on("POST", "/law-client/user-collect/remove", r -> {
            ok(st.collects.remove(Store.find(Store.mine(st.collects, r.user()), "id", r.pi("id", 0))), "收藏不存在");
            return null;
        });
        s.on("GET", "/law-client/user-lawyer/attention/list", r -> r.page(Store.mine(st.collects, r.user()).stream()
                .filter(c -> c.getIntValue("type") == 3)
                .map(c -> view(st, Store.find(st.rows("lawyers"), "id", c.get("collectId")), r.userOrNull())).collect(Collectors.toList())));

        // categories: two levels; ?parentId=0 the first level, else that one's children
        s.on("GET", "/law-client/common/secondary/categoryList", r -> st.seed.getJSONArray("categories"));
        s.on("GET", "/law-client/common/category", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : st.rows("categories")) {
                if (r.q("parentId").isEmpty() || r.q("parentId").equals("0")) {
                    out.add(obj("id", c.getIntValue("id"), "name", c.getString("name")));
                } else if (c.getString("id").equals(r.q("parentId"))) {
                    out.addAll(c.getJSONArray("children"));
                }
            }
            return out;
        });

        // cities: provinces with their cities and districts (ids are area-code prefixes: 44 province, 4401 city)
        s.on("GET", "/law-client/common/city", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : st.rows("provinces")) {
                JSONArray cities = new JSONArray();
                for (Object o : p.getJSONArray("cities")) {
                    JSONArray areas = new JSONArray();
                    for (Object a : ((JSONObject) o).getJSONArray("areas")) {
                        areas.add(obj("extName", a));
                    }
                    cities.add(Store.with(city((JSONObject) o), "areaList", areas));
                }
                out.add(obj("id", p.getIntValue("id"), "name", p.getString("name"), "cityList", cities));
            }
            return out;
        });
        // the lawyer filter's: first the whole country, and each province's first child is the whole province
        s.on("GET", "/law-client/common/secondary/cityList", r -> {
            JSONArray out = new JSONArray();
            JSONArray all = new JSONArray();
            all.add(obj("id", 0, "name", "全国", "extName", "全国"));
            out.add(obj("id", 0, "name", "全国", "cityList", all));
            for (JSONObject p : st.rows("provinces")) {
                JSONArray cities = new JSONArray();
                cities.add(obj("id", p.getIntValue("id"), "name", p.getString("name"), "extName", "全省"));
                for (Object o : p.getJSONArray("cities")) {
                    cities.add(city((JSONObject) o));
                }
                out.add(obj("id", p.getIntValue("id"), "name", p.getString("name"), "cityList", cities));
            }
            return out;
        });
        // the city picker's: hot ones, all by first letter, search by name or letter; each {id, name}
        s.on("GET", "/law-client/common/city/hot", r -> cities(st).stream().filter(c -> c.getIntValue("hot") == 1)
                .map(LawyerApi::pick).collect(Collectors.toList()));
        s.on("GET", "/law-client/common/city/firstPin", r -> {
            TreeMap<String, JSONArray> byPin = new TreeMap<>();
            for (JSONObject c : cities(st)) {
                byPin.computeIfAbsent(c.getString("pin"), k -> new JSONArray()).add(pick(c));
            }
            JSONArray out = new JSONArray();
            byPin.forEach((k, v) -> out.add(obj("key", k, "cityList", v)));
            return out;
        });
        s.on("GET", "/law-client/common/city/search", r -> cities(st).stream().filter(c -> !r.q("name").isEmpty()
                && (c.getString("name").contains(r.q("name")) || c.getString("pin").equalsIgnoreCase(r.q("name"))))
                .map(LawyerApi::pick).collect(Collectors.toList()));
    }

    static JSONObject lawyer(Store st, String id) throws Fail {
        JSONObject l = Store.find(st.rows("lawyers"), "id", id);
        ok(l != null, "律师不存在");
        return l;
    }

    /** A lawyer as the app reads it (bean LawyerBean), with the user's follow record id in collectId/isCollect. */
    static JSONObject view(Store st, JSONObject l, JSONObject user) {
        int c = collectId(st, user, l.getIntValue("id"), true);
        JSONObject v = Store.with(l, "collectId", c, "isCollect", c);
        v.remove("tel");
        return v;
    }

    /** The id of the user's collection record for that lawyer (lawyer=true) or knowledge item, else 0. */
    static int collectId(Store st, JSONObject user, int target, boolean lawyer) {
        return user == null ? 0 : Store.mine(st.collects, user).stream()
                .filter(c -> c.getIntValue("collectId") == target && (c.getIntValue("type") == 3) == lawyer)
                .mapToInt(c -> c.getIntValue("id")).findFirst().orElse(0);
    }

    /** Whether a specialty of the lawyer is that category or lies under it. */
    private static boolean hasCategory(Store st, JSONObject l, String cat) {
        return l.getJSONArray("specialtyList").stream().map(o -> ((JSONObject) o).getString("categoryId"))
                .anyMatch(id -> id.equals(cat) || cat.equals(parentOf(st, id)));
    }

    /** The first-level category over a second-level one ("" if none). */
    static String parentOf(Store st, String id) {
        for (JSONObject c : st.rows("categories")) {
            if (Store.find(children(c), "id", id) != null) {
                return c.getString("id");
            }
        }
        return "";
    }

    static String categoryName(Store st, String id) {
        for (JSONObject c : st.rows("categories")) {
            JSONObject child = Store.find(children(c), "id", id);
            if (c.getString("id").equals(id) || child != null) {
                return (child == null ? c : child).getString("name");
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> children(JSONObject c) {
        return (List<JSONObject>) (List<?>) c.getJSONArray("children");
    }

    static List<JSONObject> cities(Store st) {
        return st.rows("provinces").stream().flatMap(p -> p.getJSONArray("cities").stream()).map(o -> (JSONObject) o)
                .collect(Collectors.toList());
    }

    private static JSONObject city(JSONObject c) {
        return obj("id", c.getIntValue("id"), "name", c.getString("name"), "extName", c.getString("extName"));
    }

    private static JSONObject pick(JSONObject c) {
        return obj("id", c.getString("id"), "name", c.getString("name"));
    }
}
