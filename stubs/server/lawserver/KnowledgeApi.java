package lawserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lawserver.BackendServer.Fail;

/** Legal knowledge: articles (type 1), videos (2), voice (3), keywords (4); reading, likes, collections. */
class KnowledgeApi {
    static void register(BackendServer s, Store st) {
        s.on("GET", "/law-client/knowledge/category/list", r -> st.seed.getJSONArray("knowledgeCategories"));

        // ?sort=1 newest | 2 most read | 3 most liked &type=&category=&name=&page=&limit=
        s.on("GET", "/law-client/knowledge/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject k : st.rows("knowledge")) {
                if ((r.qi("type", 0) == 0 || k.getIntValue("type") == r.qi("type", 0))
                        && (r.q("category").isEmpty() || k.getString("categoryId").equals(r.q("category")))
                        && (r.q("name").isEmpty() || (k.getString("title") + k.getString("category3")).contains(r.q("name")))) {
                    rows.add(view(st, k, r.userOrNull()));
                }
            }
            int sort = r.qi("sort", 1);
            Comparator<JSONObject> by = sort == 2 ? Comparator.comparing(k -> -k.getIntValue("reading"))
                    : sort == 3 ? Comparator.comparing(k -> -k.getIntValue("thumbsCount"))
                    : Comparator.comparing((JSONObject k) -> k.getString("releaseTime")).reversed();
            rows.sort(by);
            return r.page(rows);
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
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : st.rows("knowledge")) {
                if (o != k && o.getString("categoryId").equals(k.getString("categoryId"))) {
                    rows.add(view(st, o, r.userOrNull()));
                }
            }
            rows.sort(Comparator.comparing((JSONObject o) -> o.getString("releaseTime")).reversed());
            return r.page(rows);
        });
        // like, or take the like back
        s.on("GET", "/law-client/knowledge/thumbs", r -> {
            JSONObject u = r.user();
            JSONObject k = item(st, r.q("id"));
            JSONObject t = thumb(st, u, k);
            if (t == null) {
                t = new JSONObject();
                t.put("userId", u.getString("id"));
                t.put("knowledgeId", k.getIntValue("id"));
                st.thumbs.add(t);
                k.put("thumbsCount", k.getIntValue("thumbsCount") + 1);
            } else {
                st.thumbs.remove(t);
                k.put("thumbsCount", k.getIntValue("thumbsCount") - 1);
            }
            return null;
        });
        s.on("GET", "/law-client/knowledge/myCollectKnowledge", r -> {
            JSONObject u = r.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.collects) {
                if (c.getString("userId").equals(u.getString("id")) && c.getIntValue("type") != 3) {
                    JSONObject k = Store.find(st.rows("knowledge"), "id", c.getIntValue("collectId"));
                    if (k != null) {
                        rows.add(view(st, k, u));
                    }
                }
            }
            return r.page(rows);
        });
    }

    private static JSONObject item(Store st, String id) throws Fail {
        JSONObject k = Store.find(st.rows("knowledge"), "id", id);
        if (k == null) {
            throw new Fail(500, "内容不存在");
        }
        return k;
    }

    private static JSONObject thumb(Store st, JSONObject u, JSONObject k) {
        for (JSONObject t : st.thumbs) {
            if (t.getString("userId").equals(u.getString("id")) && t.getIntValue("knowledgeId") == k.getIntValue("id")) {
                return t;
            }
        }
        return null;
    }

    /** An item as the app reads it (bean KnowledgeBean): the user's collection record id, like, its lawyer. */
    static JSONObject view(Store st, JSONObject k, JSONObject user) {
        JSONObject v = new JSONObject(true);
        v.putAll(k);
        int n = k.getIntValue("reading");
        v.put("readingStr", (n >= 10000 ? String.format("%.1f万", n / 10000.0) : String.valueOf(n)) + "阅读");
        v.put("isCollect", LawyerApi.collectId(st, user, k.getIntValue("id"), false));
        v.put("isThumbs", user != null && thumb(st, user, k) != null ? 1 : 0);
        JSONObject l = Store.find(st.rows("lawyers"), "id", k.getIntValue("lawyerId"));
        v.put("lawyer", l == null ? null : LawyerApi.view(st, l, user));
        return v;
    }
}
