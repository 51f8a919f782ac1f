package lawserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.stream.Collectors;

import lawserver.BackendServer.Fail;

/** Legal knowledge: articles (type 1), videos (2), voice (3), keywords (4); reading, likes, collections. */
class KnowledgeApi {
    private static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject k) -> k.getString("releaseTime")).reversed();

    static void register(BackendServer s, Store st) {
        s.on("GET", "/law-client/knowledge/category/list", r -> st.seed.getJSONArray("knowledgeCategories"));

        // ?sort=1 newest | 2 most read | 3 most liked &type=&category=&name=&page=&limit=
        s.on("GET", "/law-client/knowledge/list", r -> {
            int sort = r.qi("sort", 1);
            return r.page(st.rows("knowledge").stream()
                    .filter(k -> (r.qi("type", 0) == 0 || k.getIntValue("type") == r.qi("type", 0))
                            && (r.q("category").isEmpty() || k.getString("categoryId").equals(r.q("category")))
                            && (k.getString("title") + k.getString("category3")).contains(r.q("name")))
                    .sorted(sort == 2 ? Comparator.comparing(k -> -k.getIntValue("reading"))
                            : sort == 3 ? Comparator.comparing(k -> -k.getIntValue("thumbsCount")) : NEWEST)
                    .map(k -> view(st, k, r.userOrNull())).collect(Collectors.toList()));
        });
        // reading the detail counts as one reading; a video/voice file path becomes a URL on this server
        s.on("GET", "/law-client/knowledge/detail", r -> {
            JSONObject k = item(st, r.q("id"));
            k.put("reading", k.getIntValue("reading") + 1);
            JSONObject v = view(st, k, r.userOrNull());
            if (v.getString("url").startsWith("/")) {
                v.put("url", "http://" + r.host + v.getString("url"));
            }
            return v;
        });
        // related: the same category, newest first
        s.on("GET", "/law-client/knowledge/about", r -> {
            JSONObject k = item(st, r.q("id"));
            return r.page(st.rows("knowledge").stream().filter(o -> o != k && o.getString("categoryId").equals(k.getString("categoryId")))
                    .sorted(NEWEST).map(o -> view(st, o, r.userOrNull())).collect(Collectors.toList()));
        });
        // like, or take the like back
        s.on("GET", "/law-client/knowledge/thumbs", r -> {
            JSONObject u = r.user();
            JSONObject k = item(st, r.q("id"));
            JSONObject t = thumb(st, u, k);
            if (t == null) {
                st.thumbs.add(Store.obj("userId", u.getString("id"), "knowledgeId", k.getIntValue("id")));
            } else {
                st.thumbs.remove(t);
            }
            k.put("thumbsCount", k.getIntValue("thumbsCount") + (t == null ? 1 : -1));
            return null;
        });
        s.on("GET", "/law-client/knowledge/myCollectKnowledge", r -> r.page(Store.mine(st.collects, r.user()).stream()
                .filter(c -> c.getIntValue("type") != 3)
                .map(c -> view(st, Store.find(st.rows("knowledge"), "id", c.get("collectId")), r.userOrNull())).collect(Collectors.toList())));
    }

    private static JSONObject item(Store st, String id) throws Fail {
        JSONObject k = Store.find(st.rows("knowledge"), "id", id);
        Req.ok(k != null, "内容不存在");
        return k;
    }

    private static JSONObject thumb(Store st, JSONObject u, JSONObject k) {
        return Store.find(Store.mine(st.thumbs, u), "knowledgeId", k.getIntValue("id"));
    }

    /** An item as the app reads it (bean KnowledgeBean): the user's collection record id, like, its lawyer. */
    static JSONObject view(Store st, JSONObject k, JSONObject user) {
        int n = k.getIntValue("reading");
        JSONObject l = Store.find(st.rows("lawyers"), "id", k.getIntValue("lawyerId"));
        return Store.with(k, "readingStr", (n >= 10000 ? String.format("%.1f万", n / 10000.0) : String.valueOf(n)) + "阅读",
                "isCollect", LawyerApi.collectId(st, user, k.getIntValue("id"), false),
                "isThumbs", user != null && thumb(st, user, k) != null ? 1 : 0, "lawyer", l == null ? null : LawyerApi.view(st, l, user));
    }
}
