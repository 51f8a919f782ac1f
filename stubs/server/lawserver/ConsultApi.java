package lawserver;

import static lawserver.Req.ok;
import static lawserver.Store.obj;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import lawserver.BackendServer.Fail;

/**
 * Consultations: type 1 free question, 2 quick paid question, 3 online, 4 phone; status 1 unpaid, 3 waiting,
 * 4 answered or in service (paid ones for serviceMinutes from the lawyer's first reply), 5 finished or evaluated.
 * Answers, follow-ups, adoption, evaluation.
 */
class ConsultApi {
    static void register(BackendServer s, Store st) {
        // ?name=2 quick | 3 online | 4 phone: {value, remark}
        s.on("GET", "/law-client/user-consulting/type", r -> price(st, r.q("name")));
        // {tradeType, type 2|3|4, payType 0 member | 1 Alipay | 2 WeChat, categoryId, content | lawyerId [, remark: SMS code, tel]}
        s.on("POST", "/law-client/user-consulting/pay", r -> {
            JSONObject u = r.user();
            int type = r.pi("type", 0);
            JSONObject price = price(st, String.valueOf(type));
            ok(type > 1, "咨询类型不存在");
            JSONObject c = newConsulting(st, u, type, r);
            if (type > 2) {
                c.put("lawyerId", LawyerApi.lawyer(st, r.b("lawyerId")).getString("id"));
            }
            if (type == 4) {
                st.checkSms(r.b("tel"), r.b("remark"));
                c.put("tel", r.b("tel"));
            }
            c.put("status", 1);
            c.put("consultingFee", price.getString("value"));
            JSONObject pay = st.pay(u, r.pi("payType", 1), 2, price.getFloatValue("value"),
                    type == 2 ? "快速咨询" : type == 3 ? "在线咨询" : "电话咨询", st.consultings, c, "consultingNumber");
            c.put("outTradeNo", pay.getString("outTradeNo"));
            return pay;
        });
        // ?outTradeNo=[&consultingId=]: {status 1 paid | 0, privacyNumber (phone consultation: the lawyer's number)}
        s.on("GET", "/law-client/notify/pay/info", r -> {
            JSONObject o = st.orders.get(r.q("outTradeNo"));
            ok(o != null, "订单不存在");
            JSONObject c = o.getIntValue("transType") == 2 ? Store.find(st.consultings, "id", o.getString("refId")) : null;
            boolean call = o.getIntValue("paid") == 1 && c != null && c.getIntValue("type") == 4;
            return obj("status", o.getIntValue("paid"), "privacyNumber", call ? LawyerApi.lawyer(st, c.getString("lawyerId")).getString("tel") : "");
        });
        // free question {type 1, content, categoryId [, id: publish again]}
        s.on("POST", "/law-client/user-consulting/save", r -> {
            JSONObject u = r.user();
            ok(!r.b("content").isEmpty(), "请输入你的问题");
            boolean again = r.body.containsKey("id");
            JSONObject c = again ? own(st, u, r.b("id")) : newConsulting(st, u, 1, r);
            // review: a question that carries a phone number does not pass (2); else it waits for a lawyer (3)
            c.putAll(obj("content", r.b("content"), "categoryId", r.pi("categoryId", 0),
                    "categoryName", LawyerApi.categoryName(st, r.b("categoryId")),
                    "status", r.b("content").matches("(?s).*1\\d{10}.*") ? 2 : 3));
            if (!again) {
                st.consultings.add(c);
            }
            return null;
        });
        // public questions: ?type=1&status=&sortType=1 newest | 2 most answered &categoryId=&page=&limit=
        s.on("GET", "/law-client/user-consulting/list", r -> r.page(st.consultings.stream()
                .filter(c -> matches(st, c, r) && c.getIntValue("status") != 1).map(c -> view(st, c))
                .sorted(r.qi("sortType", 1) == 2 ? Comparator.comparing((JSONObject c) -> -c.getIntValue("answerCount"))
                        : Comparator.comparing((JSONObject c) -> c.getString("createTime")).reversed())
                .collect(Collectors.toList())));
        // my questions ?type=1&status= ; my paid consultations (orders)
        s.on("GET", "/law-client/user-consulting/list/user", r -> r.page(mine(st, r.user()).stream()
                .filter(c -> matches(st, c, r)).map(c -> view(st, c)).collect(Collectors.toList())));
        s.on("GET", "/law-client/user-consulting/pay/list", r -> r.page(mine(st, r.user()).stream()
                .filter(c -> c.getIntValue("type") > 1).map(c -> view(st, c)).collect(Collectors.toList())));
        s.on("GET", "/law-client/user-consulting/info", r -> {
            JSONObject c = Store.find(st.consultings, "id", r.q("consultingId"));
            ok(c != null, "问题不存在");
            return view(st, c);
        });
        // adopt an answer {id: answer id}: the question is then finished (5) and waits for its evaluation
        s.on("POST", "/law-client/user-consulting/accept", r -> {
            for (JSONObject c : mine(st, r.user())) {
                JSONObject a = Store.find(answers(c), "id", r.b("id"));
                if (a != null) {
                    ok(Store.find(answers(c), "isAdopt", 1) == null, "该问题已采纳答案");
                    a.put("isAdopt", 1);
                    c.put("status", 5);
                    return null;
                }
            }
            throw new Fail(500, "回答不存在");
        });
        // follow-up question on an answer {consultingId, contentId, content}
        s.on("POST", "/law-client/user-consulting/reply", r -> {
            JSONObject u = r.user();
            JSONObject a = Store.find(answers(own(st, u, r.b("consultingId"))), "id", r.b("contentId"));
            ok(a != null, "回答不存在");
            ok(!r.b("content").isEmpty(), "请输入追问内容");
            a.getJSONArray("childDTO").add(obj("type", 1, "userName", u.getString("nickName"), "content", r.b("content"),
                    "createTime", Store.now()));
            return null;
        });
        // {consultingId [, consultingContentId], lawyerId, content, labels, star}
        s.on("POST", "/law-client/user-consulting/evaluation", r -> {
            JSONObject u = r.user();
            JSONObject c = own(st, u, r.b("consultingId"));
            ok(c.getIntValue("isEvaluate") == 0, "已评价");
            ok(!r.b("content").isEmpty(), "请输入评价内容");
            st.evaluations.add(Store.with(r.body, "userId", u.getString("id"), "createTime", Store.now()));
            c.put("isEvaluate", 1);
            c.put("status", 5);
            return null;
        });
        // the chat's service state ?userUid=&lawyerUid=[&consultingId=]: {status 3 waiting | 4 in service | 5 over, countDown s}
        s.on("GET", "/law-client/user-consulting/service/info", r -> {
            JSONObject u = r.user();
            JSONObject c = Store.find(st.consultings, "id", r.qi("consultingId", 0) > 0 ? r.q("consultingId") : consultingId(st, u, r.q("lawyerUid")));
            if (c != null) {
                expire(st, c);
            }
            return obj("status", c == null ? 5 : c.getIntValue("status"), "countDown", c == null ? 0 : countDown(st, c));
        });
    }

    private static JSONObject price(Store st, String type) throws Fail {
        JSONObject p = st.seed.getJSONObject("consultPrices").getJSONObject(type);
        ok(p != null, "咨询类型不存在");
        return p;
    }

    private static JSONObject newConsulting(Store st, JSONObject u, int type, Req r) {
        return obj("id", st.nextId(), "type", type, "userId", u.getString("id"), "createUser", u.getString("nickName"),
                "content", r.b("content"), "categoryId", r.pi("categoryId", 0), "categoryName", LawyerApi.categoryName(st, r.b("categoryId")),
                "lawyerId", "", "isEvaluate", 0, "createTime", Store.now(), "contentList", new JSONArray());
    }

    private static JSONObject own(Store st, JSONObject u, String id) throws Fail {
        JSONObject c = Store.find(mine(st, u), "id", id);
        ok(c != null, "问题不存在");
        return c;
    }

    /** The user's consultations, latest first (finishing those whose service time is over). */
    static List<JSONObject> mine(Store st, JSONObject user) {
        List<JSONObject> rows = Store.mine(st.consultings, user);
        rows.forEach(c -> expire(st, c));
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> answers(JSONObject c) {
        return (List<JSONObject>) (List<?>) c.getJSONArray("contentList");
    }

    private static boolean matches(Store st, JSONObject c, Req r) {
        String cat = r.q("categoryId");
        return (r.q("type").isEmpty() || c.getString("type").equals(r.q("type")))
                && (r.q("status").isEmpty() || c.getString("status").equals(r.q("status")))
                && (cat.isEmpty() || c.getString("categoryId").equals(cat) || cat.equals(LawyerApi.parentOf(st, c.getString("categoryId"))));
    }

    /** A consultation as the app reads it (bean QuestionListBean.QuestionModel); its lawyer = the adopted or first answer's. */
    private static JSONObject view(Store st, JSONObject c) {
        expire(st, c);
        JSONArray list = new JSONArray();
        JSONObject shown = null;
        for (JSONObject a : answers(c)) {
            JSONObject av = lawyer(st, Store.with(a), a.getString("lawyerId"));
            list.add(av);
            shown = shown == null || a.getIntValue("isAdopt") == 1 ? av : shown;
        }
        JSONObject v = Store.with(c, "contentList", list, "answerCount", list.size(), "consultingId", c.getIntValue("id"),
                "countDown", countDown(st, c));
        return lawyer(st, v, shown == null ? c.getString("lawyerId") : shown.getString("lawyerId"));
    }

    private static JSONObject lawyer(Store st, JSONObject v, String lawyerId) {
        JSONObject l = Store.find(st.rows("lawyers"), "id", lawyerId);
        l = l != null ? l : obj("nickName", "", "headPic", "", "workArea", "", "uid", "");
        v.putAll(obj("lawyerName", l.getString("nickName"), "lawyerPic", l.getString("headPic"),
                "lawyerWorkArea", l.getString("workArea"), "uid", l.getString("uid")));
        return v;
    }

    /** The latest paid online consultation of the user with the lawyer of that uid, or 0. */
    static int consultingId(Store st, JSONObject user, String lawyerUid) {
        JSONObject l = Store.find(st.rows("lawyers"), "uid", lawyerUid);
        return l == null ? 0 : mine(st, user).stream()
                .filter(c -> c.getString("lawyerId").equals(l.getString("id")) && c.getIntValue("type") == 3 && c.getIntValue("status") >= 3)
                .mapToInt(c -> c.getIntValue("id")).findFirst().orElse(0);
    }

    /** The lawyer's first message to the user starts the user's waiting online consultation with him, or a waiting quick one. */
    static void take(Store st, JSONObject user, JSONObject lawyer) {
        for (JSONObject c : mine(st, user)) {
            if (c.getIntValue("status") == 3 && (c.getIntValue("type") == 3 && c.getString("lawyerId").equals(lawyer.getString("id"))
                    || c.getIntValue("type") == 2 && c.getString("lawyerId").isEmpty())) {
                c.putAll(obj("lawyerId", lawyer.getString("id"), "status", 4, "startTime", System.currentTimeMillis()));
                return;
            }
        }
    }

    /** Seconds left of a consultation in service. */
    static long countDown(Store st, JSONObject c) {
        if (c.getIntValue("status") != 4 || !c.containsKey("startTime")) {
            return 0;
        }
        long minutes = st.seed.getJSONObject("serviceMinutes").getLongValue(c.getString("type"));
        return Math.max(0, (c.getLongValue("startTime") + minutes * 60000 - System.currentTimeMillis()) / 1000);
    }

    /** Finishes a paid consultation whose service time is over. */
    static void expire(Store st, JSONObject c) {
        if (c.getIntValue("status") == 4 && c.containsKey("startTime") && countDown(st, c) == 0) {
            c.put("status", 5);
        }
    }
}
