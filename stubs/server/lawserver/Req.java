package lawserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request as the routes read it: query, JSON body, the signed-in user, paging. */
public class Req {
    final String method;
    final String contentType;
    final String host;
    final byte[] raw;
    final Map<String, String> query = new HashMap<>();
    final JSONObject body;
    private final String token;
    private final Store store;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        method = ex.getRequestMethod();
        String t = ex.getRequestHeaders().getFirst("Authorization");
        token = t == null ? "" : t;
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        contentType = ct == null ? "" : ct;
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "127.0.0.1" : h;
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            // the app appends values without encoding them: keep a literal '+'
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                query.put(dec(k), dec(v));
            }
        }
        raw = ex.getRequestBody().readAllBytes();
        JSONObject b = null;
        if (raw.length > 0 && !contentType.startsWith("multipart/")) {
            try {
                b = JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
            } catch (RuntimeException ignored) {
                // not JSON: no body fields
            }
        }
        body = b == null ? new JSONObject() : b;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A query parameter, "" when absent. */
    String q(String k) {
        String v = query.get(k);
        return v == null ? "" : v.trim();
    }

    int qi(String k, int def) {
        try {
            return Integer.parseInt(q(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A body field as text, "" when absent. */
    String b(String k) {
        String v = body.getString(k);
        return v == null ? "" : v.trim();
    }

    /** A field from the query or, if not there, the body. */
    String p(String k) {
        String v = q(k);
        return v.isEmpty() ? b(k) : v;
    }

    int pi(String k, int def) {
        try {
            return (int) Double.parseDouble(p(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The user whose token came in the Authorization header, or null. */
    JSONObject userOrNull() {
        return store.tokens.get(token);
    }

    /** The user whose token came in the Authorization header; 401 when the token is unknown. */
    JSONObject user() throws BackendServer.Fail {
        JSONObject u = userOrNull();
        if (u == null) {
            throw new BackendServer.Fail(401, "登录已过期，请重新登录");
        }
        return u;
    }

    /** The page the query asks for (page from 1, limit) as {records, total}. */
    JSONObject page(List<?> rows) {
        int page = Math.max(1, qi("page", 1));
        int limit = Math.max(1, qi("limit", 10));
        int from = Math.min(rows.size(), (page - 1) * limit);
        int to = Math.min(rows.size(), from + limit);
        JSONObject p = new JSONObject(true);
        p.put("records", new ArrayList<>(rows.subList(from, to)));
        p.put("total", rows.size());
        return p;
    }
}
