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

import lawserver.BackendServer.Fail;

/** One request as the routes read it: query, JSON body, the signed-in user (Authorization header = token), paging. */
public class Req {
    final String contentType;
    final String host;
    final byte[] raw;
    final JSONObject body;
    private final Map<String, String> query = new HashMap<>();
    private final String token;
    private final Store store;

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        token = header(ex, "Authorization", "");
        contentType = header(ex, "Content-Type", "");
        host = header(ex, "Host", "127.0.0.1");
        String q = ex.getRequestURI().getRawQuery();
        for (String pair : q == null ? new String[0] : q.split("&")) {
            int i = pair.indexOf('=');
            query.put(dec(i < 0 ? pair : pair.substring(0, i)), dec(i < 0 ? "" : pair.substring(i + 1)));
        }
        raw = ex.getRequestBody().readAllBytes();
        JSONObject b = null;
        try {
            b = contentType.startsWith("multipart/") ? null : JSON.parseObject(new String(raw, StandardCharsets.UTF_8));
        } catch (RuntimeException ignored) {
            // not JSON: no body fields
        }
        body = b == null ? new JSONObject() : b;
    }

    private static String header(HttpExchange ex, String name, String def) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? def : v;
    }

    /** The app appends values without encoding them: a literal '+' stays. */
    private static String dec(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A query parameter, "" when absent. */
    String q(String k) {
        return query.getOrDefault(k, "").trim();
    }

    int qi(String k, int def) {
        return num(q(k), def);
    }

    /** A body field as text, "" when absent. */
    String b(String k) {
        String v = body.getString(k);
        return v == null ? "" : v.trim();
    }

    /** A field from the query or else the body. */
    String p(String k) {
        return q(k).isEmpty() ? b(k) : q(k);
    }

    int pi(String k, int def) {
        return num(p(k), def);
    }

    private static int num(String v, int def) {
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Fails with msg (code 500) unless ok. */
    static void ok(boolean ok, String msg) throws Fail {
        if (!ok) {
            throw new Fail(500, msg);
        }
    }

    /** The user whose token came in the Authorization header, or null; a membership past its end date is over. */
    JSONObject userOrNull() {
        JSONObject u = store.tokens.get(token);
        if (u != null && u.getString("vipEndTime").compareTo(Store.now().substring(0, 10)) < 0) {
            u.put("isMember", 0);
        }
        return u;
    }

    /** The user whose token came in the Authorization header; 401 when the token is unknown. */
    JSONObject user() throws Fail {
        JSONObject u = userOrNull();
        if (u == null) {
            throw new Fail(401, "登录已过期，请重新登录");
        }
        return u;
    }

    /** The page the query asks for (page from 1, limit) as {records, total}. */
    JSONObject page(List<?> rows) {
        int limit = Math.max(1, qi("limit", 10));
        int from = Math.min(rows.size(), (Math.max(1, qi("page", 1)) - 1) * limit);
        return Store.obj("records", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit))), "total", rows.size());
    }
}
