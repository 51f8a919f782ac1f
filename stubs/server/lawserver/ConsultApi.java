package lawserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lawserver.BackendServer.Fail;

/**
 * Consultations (type 1 free question, 2 quick paid question, 3 online, 4 phone), answers, follow-ups,
 * adoptions, evaluations; chat messages and conversations. Status: 1 unpaid, 3 waiting, 4 in service
 * or answered, 5 finished.
 */
class ConsultApi {
    static void register(BackendServer s, Store st) {
        consultRoutes(s, st);
        messageRoutes(s, st);
        // conversations of the signed-in user: ?sender=<uid>&page=&limit=
        s.on("GET", "/law-client/api/message/session/list", r -> {
            String me = r.user().getString("uid");
            Map<String, JSONObject> sessions = new LinkedHashMap<>();
            for (int i = st.messages.size() - 1; i >= 0; i--) {
                JSONObject m = st.messages.get(i);
                String peer = me.equals(m.getString("sender")) ? m.getString("receiver")
                        : me.equals(m.getString("receiver")) ? m.getString("sender") : null;
                if (peer == null) {
                    continue;
                }
                JSONObject ss = sessions.get(peer);
                if (ss == null) {
                    ss = new JSONObject(true);
                    JSONObject p = party(st, peer);
                    ss.put("receiver", peer);
                    ss.put("receiverName", p.getString("nickName"));
                    ss.put("headPic", p.getString("headPic"));
                    ss.put("consultingId", consultingId(st, r.user(), peer));
                    ss.put("content", preview(m));
                    ss.put("messageTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(m.getLongValue("timestamp"))));
                    ss.put("toReadNumber", 0);
                    sessions.put(peer, ss);
                }
                if (me.equals(m.getString("receiver")) && m.getIntValue("read") == 0) {
                    ss.put("toReadNumber", ss.getIntValue("toReadNumber") + 1);
                }
            }
            return r.page(new ArrayList<>(sessions.values()));
        });
    }

    private static void messageRoutes(BackendServer s, Store st) {
        // one conversation, oldest first: ?sender=<me>&receiver=<peer>&page=&limit=; what the peer sent is now read
        s.on("GET", "/law-client/api/message/session/message/list", r -> {
            String me = r.user().getString("uid");
            String peer = r.q("receiver");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : st.messages) {
                boolean in = m.getString("sender").equals(peer) && m.getString("receiver").equals(me);
                if (in || m.getString("sender").equals(me) && m.getString("receiver").equals(peer)) {
                    if (in) {
                        m.put("read", 1);
                    }
                    JSONObject v = new JSONObject(true);
                    v.putAll(m);
                    JSONObject p = party(st, m.getString("sender"));
                    v.put("headPic", p.getString("headPic"));
                    v.put("receiverName", p.getString("nickName"));
                    rows.add(v);
                }
            }
            return r.page(rows);
        });
        // {action 1, sender, receiver, content, format 0 text | 1 image | 3 video | 4 file [, fileInfo]}: kept and pushed.
        // A lawyer's uid as sender plays the lawyer's side (no sign-in); the first reply starts the user's waiting consultation.
        s.on("POST", "/law-client/api/message/send", r -> {
            JSONObject lawyer = Store.find(st.rows("lawyers"), "uid", r.b("sender"));
            String sender = lawyer != null ? lawyer.getString("uid") : r.user().getString("uid");
            if (r.b("receiver").isEmpty() || r.b("content").isEmpty()) {
                throw new Fail(500, r.b("receiver").isEmpty() ? "接收人不能为空" : "请输入聊天内容");
            }
            JSONObject m = new JSONObject(true);
            m.put("id", st.nextId());
            m.put("action", r.b("action").isEmpty() ? "1" : r.b("action"));
            m.put("sender", sender);
            m.put("receiver", r.b("receiver"));
            m.put("content", r.b("content"));
            m.put("format", r.b("format").isEmpty() ? "0" : r.b("format"));
            m.put("fileInfo", r.body.getJSONObject("fileInfo"));
            m.put("timestamp", System.currentTimeMillis());
            m.put("read", 0);
            st.messages.add(m);
            JSONObject user = Store.find(st.users, "uid", r.b("receiver"));
            if (lawyer != null && user != null) {
                for (JSONObject c : st.consultings) {
                    if (user.getString("id").equals(c.getString("userId")) && c.getIntValue("status") == 3
                            && (c.getIntValue("type") == 3 && c.getString("lawyerId").equals(lawyer.getString("id"))
                            || c.getIntValue("type") == 2 && c.getString("lawyerId").isEmpty())) {
                        c.put("lawyerId", lawyer.getString("id"));
                        c.put("status", 4);
                        c.put("startTime", System.currentTimeMillis());
                        break;
                    }
                }
            }
            if (st.push != null) {
                st.push.push(m);
            }
            return null;
        });
    }

    private static void consultRoutes(BackendServer s, Store st) {
        // ?name=2 quick | 3 online | 4 phone: {value, remark}
        s.on("GET", "/law-client/user-consulting/type", r -> {
            JSONObject p = st.seed.getJSONObject("consultPrices").getJSONObject(r.q("name"));
            if (p == null) {
                throw new Fail(500, "咨询类型不存在");
            }
            return p;
        });
        // {tradeType, type 2|3|4, payType 0 member | 1 Alipay | 2 WeChat, categoryId, content | lawyerId [, remark: SMS code, tel]}
        s.on("POST", "/law-client/user-consulting/pay", r -> {
            JSONObject u = r.user();
            int type = r.pi("type", 0);
            JSONObject price = st.seed.getJSONObject("consultPrices").getJSONObject(String.valueOf(type));
            if (price == null || type == 1) {
                throw new Fail(500, "咨询类型不存在");
            }
            JSONObject c = newConsulting(st, u, type, r);
            if (type != 2) {
                c.put("lawyerId", LawyerApi.lawyer(st, r.b("lawyerId")).getString("id"));
            }
            if (type == 4) {
                if (!st.checkSms(r.b("tel"), r.b("remark"))) {
                    throw new Fail(500, "验证码错误或已过期");
                }
                c.put("tel", r.b("tel"));
            }
            c.put("status", 1);
            c.put("consultingFee", price.getString("value"));
            st.consultings.add(c);
            try {
                JSONObject pay = st.pay(u, r.pi("payType", 1), 2, price.getFloatValue("value"),
                        type == 2 ? "快速咨询" : type == 3 ? "在线咨询" : "电话咨询", c.getString("id"), "consultingNumber");
                c.put("outTradeNo", pay.getString("outTradeNo"));
                return pay;
            } catch (Fail f) {
                st.consultings.remove(c);
                throw f;
            }
        });
        // ?outTradeNo=[&consultingId=]: {status 1 paid | 0, privacyNumber (phone consulting)}
        s.on("GET", "/law-client/notify/pay/info", r -> {
            JSONObject o = st.orders.get(r.q("outTradeNo"));
            if (o == null) {
                throw new Fail(500, "订单不存在");
            }
            JSONObject d = new JSONObject(true);
            d.put("status", o.getIntValue("paid"));
            JSONObject c = o.getIntValue("transType") == 2 ? Store.find(st.consultings, "id", o.getString("refId")) : null;
            JSONObject l = c == null ? null : Store.find(st.rows("lawyers"), "id", c.getString("lawyerId"));
            d.put("privacyNumber", o.getIntValue("paid") == 1 && l != null && c.getIntValue("type") == 4 ? l.getString("tel") : "");
            return d;
        });
        // free question {type 1, content, categoryId [, id: re-publish]}
        s.on("POST", "/law-client/user-consulting/save", r -> {
            JSONObject u = r.user();
            if (r.b("content").isEmpty()) {
                throw new Fail(500, "请输入你的问题");
            }
            JSONObject c = r.body.containsKey("id") ? own(st, u, r.b("id")) : newConsulting(st, u, 1, r);
            c.put("content", r.b("content"));
            c.put("categoryId", r.pi("categoryId", 0));
            c.put("categoryName", LawyerApi.categoryName(st, r.b("categoryId")));
            c.put("status", 3);
            if (!r.body.containsKey("id")) {
                st.consultings.add(c);
            }
            return null;
        });
        // public questions: ?type=1&status=&sortType=1 newest | 2 most answered &categoryId=&page=&limit=
        s.on("GET", "/law-client/user-consulting/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.consultings) {
                if (matches(st, c, r) && c.getIntValue("status") != 1) {
                    rows.add(view(st, c));
                }
            }
            rows.sort(r.qi("sortType", 1) == 2 ? Comparator.comparing((JSONObject c) -> -c.getIntValue("answerCount"))
                    : Comparator.comparing((JSONObject c) -> c.getString("createTime")).reversed());
            return r.page(rows);
        });
        // my questions: ?type=1&status=
        s.on("GET", "/law-client/user-consulting/list/user", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : mine(st, r.user())) {
                if (matches(st, c, r)) {
                    rows.add(view(st, c));
                }
            }
            return r.page(rows);
        });
        // my paid consultations (orders tab)
        s.on("GET", "/law-client/user-consulting/pay/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : mine(st, r.user())) {
                if (c.getIntValue("type") > 1) {
                    rows.add(view(st, c));
                }
            }
            return r.page(rows);
        });
        s.on("GET", "/law-client/user-consulting/info", r -> {
            JSONObject c = Store.find(st.consultings, "id", r.q("consultingId"));
            if (c == null) {
                throw new Fail(500, "问题不存在");
            }
            return view(st, c);
        });
        // adopt an answer {id: answer id}: the question is then finished (5) and waits for its evaluation
        s.on("POST", "/law-client/user-consulting/accept", r -> {
            JSONObject u = r.user();
            for (JSONObject c : mine(st, u)) {
                JSONObject a = Store.find(list(c), "id", r.b("id"));
                if (a != null) {
                    if (Store.find(list(c), "isAdopt", 1) != null) {
                        throw new Fail(500, "该问题已采纳答案");
                    }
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
            JSONObject a = Store.find(list(own(st, u, r.b("consultingId"))), "id", r.b("contentId"));
            if (a == null || r.b("content").isEmpty()) {
                throw new Fail(500, a == null ? "回答不存在" : "请输入追问内容");
            }
            JSONObject f = new JSONObject(true);
            f.put("type", 1);
            f.put("userName", u.getString("nickName"));
            f.put("content", r.b("content"));
            f.put("createTime", Store.now());
            a.getJSONArray("childDTO").add(f);
            return null;
        });
        // {consultingId [, consultingContentId], lawyerId, content, labels, star}
        s.on("POST", "/law-client/user-consulting/evaluation", r -> {
            JSONObject u = r.user();
            JSONObject c = own(st, u, r.b("consultingId"));
            if (c.getIntValue("isEvaluate") == 1) {
                throw new Fail(500, "已评价");
            }
            JSONObject e = new JSONObject(true);
            e.putAll(r.body);
            e.put("userId", u.getString("id"));
            e.put("createTime", Store.now());
            st.evaluations.add(e);
            c.put("isEvaluate", 1);
            c.put("status", 5);
            return null;
        });
        // the chat's service state: ?userUid=&lawyerUid=[&consultingId=]: {status 3 waiting | 4 in service | 5 over, countDown s}
        s.on("GET", "/law-client/user-consulting/service/info", r -> {
            JSONObject u = r.user();
            JSONObject c = r.qi("consultingId", 0) > 0 ? Store.find(st.consultings, "id", r.q("consultingId"))
                    : Store.find(st.consultings, "id", consultingId(st, u, r.q("lawyerUid")));
            JSONObject d = new JSONObject(true);
            if (c != null) {
                expire(st, c);
            }
            d.put("status", c == null ? 5 : c.getIntValue("status"));
            d.put("countDown", c == null ? 0 : countDown(st, c));
            return d;
        });
    }

    private static JSONObject newConsulting(Store st, JSONObject u, int type, Req r) {
        JSONObject c = new JSONObject(true);
        c.put("id", st.nextId());
        c.put("type", type);
        c.put("userId", u.getString("id"));
        c.put("createUser", u.getString("nickName"));
        c.put("content", r.b("content"));
        c.put("categoryId", r.pi("categoryId", 0));
        c.put("categoryName", LawyerApi.categoryName(st, r.b("categoryId")));
        c.put("lawyerId", "");
        c.put("isEvaluate", 0);
        c.put("createTime", Store.now());
        c.put("contentList", new JSONArray());
        return c;
    }

    private static JSONObject own(Store st, JSONObject u, String id) throws Fail {
        JSONObject c = Store.find(st.consultings, "id", id);
        if (c == null || !u.getString("id").equals(c.getString("userId"))) {
            throw new Fail(500, "问题不存在");
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(JSONObject c) {
        return (List<JSONObject>) (List<?>) c.getJSONArray("contentList");
    }

    private static boolean matches(Store st, JSONObject c, Req r) {
        String cat = r.q("categoryId");
        return (r.q("type").isEmpty() || c.getString("type").equals(r.q("type")))
                && (r.q("status").isEmpty() || c.getString("status").equals(r.q("status")))
                && (cat.isEmpty() || c.getString("categoryId").equals(cat) || cat.equals(LawyerApi.parentOf(st, c.getString("categoryId"))));
    }

    /** A consultation as the app reads it (bean QuestionListBean.QuestionModel). */
    static JSONObject view(Store st, JSONObject c) {
        expire(st, c);
        JSONObject v = new JSONObject(true);
        v.putAll(c);
        JSONArray answers = new JSONArray();
        JSONObject shown = null;
        for (JSONObject a : list(c)) {
            JSONObject av = new JSONObject(true);
            av.putAll(a);
            putLawyer(st, av, a.getString("lawyerId"));
            answers.add(av);
            if (shown == null || a.getIntValue("isAdopt") == 1) {
                shown = av;
            }
        }
        v.put("contentList", answers);
        v.put("answerCount", answers.size());
        putLawyer(st, v, shown == null ? c.getString("lawyerId") : shown.getString("lawyerId"));
        v.put("consultingId", c.getIntValue("id"));
        v.put("countDown", countDown(st, c));
        return v;
    }

    private static void putLawyer(Store st, JSONObject v, String lawyerId) {
        JSONObject l = Store.find(st.rows("lawyers"), "id", lawyerId);
        v.put("lawyerName", l == null ? "" : l.getString("nickName"));
        v.put("lawyerPic", l == null ? "" : l.getString("headPic"));
        v.put("lawyerWorkArea", l == null ? "" : l.getString("workArea"));
        v.put("uid", l == null ? "" : l.getString("uid"));
    }

    /** A lawyer (by uid) or a user (by uid) as {nickName, headPic, ...}. */
    static JSONObject party(Store st, String uid) {
        JSONObject p = Store.find(st.rows("lawyers"), "uid", uid);
        if (p == null) {
            p = Store.find(st.users, "uid", uid);
        }
        if (p == null) {
            p = new JSONObject();
            p.put("nickName", uid);
            p.put("headPic", "");
        }
        return p;
    }

    /** The latest online consultation of the user with the lawyer of that uid, or 0. */
    static int consultingId(Store st, JSONObject user, String lawyerUid) {
        JSONObject l = Store.find(st.rows("lawyers"), "uid", lawyerUid);
        for (int i = st.consultings.size() - 1; i >= 0 && l != null; i--) {
            JSONObject c = st.consultings.get(i);
            if (user.getString("id").equals(c.getString("userId")) && c.getString("lawyerId").equals(l.getString("id"))
                    && c.getIntValue("type") == 3 && c.getIntValue("status") >= 3) {
                return c.getIntValue("id");
            }
        }
        return 0;
    }

    private static String preview(JSONObject m) {
        switch (m.getString("format")) {
            case "1":
                return "[图片]";
            case "3":
                return "[视频]";
            case "4":
                return "[文件]";
            default:
                return m.getString("content");
        }
    }

    /** Seconds left of an online/phone consultation in service (the lawyer's first reply starts it). */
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

    static List<JSONObject> mine(Store st, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = st.consultings.size() - 1; i >= 0; i--) {
            JSONObject c = st.consultings.get(i);
            if (user.getString("id").equals(c.getString("userId"))) {
                expire(st, c);
                rows.add(c);
            }
        }
        return rows;
    }
}
