package lawserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lawserver.BackendServer.Fail;

/**
 * The stand-in's state, in memory: the catalogue from seed.json (system property lawserver.seed,
 * default stubs/server/seed.json) and what users create. markPaid is for tests only: no path marks paid.
 */
public class Store {
    final JSONObject seed;
    final Uploads uploads = new Uploads();
    PushServer push;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    final List<JSONObject> users = new ArrayList<>();
    final Map<String, JSONObject> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> consultings = new ArrayList<>();
    final List<JSONObject> collects = new ArrayList<>();
    final List<JSONObject> thumbs = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> evaluations = new ArrayList<>();
    final List<JSONObject> cases = new ArrayList<>();
    final List<JSONObject> downloads = new ArrayList<>();
    final List<JSONObject> invoices = new ArrayList<>();
    final List<JSONObject> invoiceTemps = new ArrayList<>();

    Store() {
        String path = System.getProperty("lawserver.seed", "stubs/server/seed.json");
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + path, e);
        }
        consultings.addAll(rows("questions"));
    }

    /** A seeded list. */
    @SuppressWarnings("unchecked")
    List<JSONObject> rows(String key) {
        return (List<JSONObject>) (List<?>) seed.getJSONArray(key);
    }

    static JSONObject find(Collection<JSONObject> list, String key, Object value) {
        for (JSONObject o : list) {
            if (String.valueOf(o.get(key)).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** The rows that belong to the user (key userId), latest first. */
    static List<JSONObject> mine(Collection<JSONObject> all, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : all) {
            if (u.getString("id").equals(x.getString("userId"))) {
                rows.add(0, x);
            }
        }
        return rows;
    }

    /** An ordered JSON object from key, value, key, value... */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A copy of o with more keys. */
    static JSONObject with(JSONObject o, Object... kv) {
        JSONObject v = obj();
        v.putAll(o);
        v.putAll(obj(kv));
        return v;
    }

    int nextId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Makes, keeps and logs a random 6-digit code for the phone. */
    void sendSms(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(tel, code);
        System.out.println("[lawserver] 短信验证码 " + tel + " : " + code);
    }

    /** Fails unless code is the one last sent to tel; a match uses it up. */
    void checkSms(String tel, String code) throws Fail {
        Req.ok(!code.isEmpty() && code.equals(sms.get(tel)), "验证码错误或已过期");
        sms.remove(tel);
    }

    /** The orders made so far, oldest first (tests read the server's state through it). */
    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /** The code last sent to tel and not yet used (for tests; the server log shows it too). */
    public synchronized String smsCode(String tel) {
        return sms.get(tel);
    }

    /** The user with that phone, as kept (tests read it and set isMember / downloadNumber). */
    public synchronized JSONObject user(String tel) {
        return userByTel(tel);
    }

    JSONObject userByTel(String tel) {
        return find(users, "tel", tel);
    }

    /** The user with that phone, made on first sign-in. */
    JSONObject userFor(String tel) {
        JSONObject u = find(users, "tel", tel);
        if (u == null) {
            int id = nextId();
            u = obj("id", String.valueOf(id), "uid", "u" + id, "userName", tel,
                    "nickName", "用户" + tel.substring(Math.max(0, tel.length() - 4)), "headPic", "", "tel", tel,
                    "cityName", "", "cityCode", "", "consultingNumber", 0, "downloadNumber", 0, "discount", 0,
                    "isMember", 0, "vipEndTime", "", "password", "", "openid", "", "createTime", now());
            users.add(u);
        }
        return u;
    }

    /** Signs the user in: a new random token. */
    String signIn(JSONObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    /**
     * Keeps item (what is bought) in list, makes its order and answers the pay parameters (bean PayOrderModel).
     * payType 1 Alipay / 2 WeChat: the order stays unpaid (no payment service here); 0: one of the member's free
     * uses (counter) pays it. transType 1 membership, 2 consultation, 3 case, 4 contract.
     */
    JSONObject pay(JSONObject u, int payType, int transType, float amount, String subject, List<JSONObject> list,
                   JSONObject item, String counter) throws Fail {
        if (payType == 0) {
            Req.ok(counter != null && u.getIntValue("isMember") == 1 && u.getIntValue(counter) > 0, "会员抵扣次数不足");
            u.put(counter, u.getIntValue(counter) - 1);
            amount = 0;
        }
        if (list != null) {
            list.add(item);
        }
        String refId = item.getString("id");
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
        JSONObject o = obj("id", nextId(), "outTradeNo", no, "userId", u.getString("id"), "transType", transType,
                "payType", payType, "payAmount", String.format("%.2f", amount), "subject", subject, "refId", refId,
                "createTime", now(), "paid", 0, "isInvoice", 1);
        orders.put(no, o);
        if (payType == 0) {
            settle(o);
        }
        return obj("outTradeNo", no, "consultingId", transType == 2 ? refId : "",
                "aliPayParam", "out_trade_no=" + no + "&total_amount=" + o.getString("payAmount") + "&subject=" + subject);
    }

    /** A kept case or consultation by id, as stored (tests only: a test plays the lawyer's side on it). */
    public synchronized JSONObject record(String id) {
        JSONObject c = find(cases, "id", id);
        return c != null ? c : find(consultings, "id", id);
    }

    /** The ratings users gave (for tests). */
    public synchronized List<JSONObject> evaluations() {
        return new ArrayList<>(evaluations);
    }

    /** Settles an order as paid (only tests call it) and gives the user what was bought. */
    public synchronized boolean markPaid(String outTradeNo) {
        JSONObject o = orders.get(outTradeNo);
        if (o == null || o.getIntValue("paid") == 1) {
            return false;
        }
        settle(o);
        return true;
    }

    private void settle(JSONObject o) {
        o.put("paid", 1);
        o.put("payTime", now());
        JSONObject u = find(users, "id", o.getString("userId"));
        String ref = o.getString("refId");
        switch (o.getIntValue("transType")) {
            case 1:
                // membership: from today, or from the end of the running one
                JSONObject plan = find(rows("vipPlans"), "id", ref);
                Calendar c = Calendar.getInstance();
                try {
                    if (u.getIntValue("isMember") == 1) {
                        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(u.getString("vipEndTime")));
                    }
                } catch (java.text.ParseException ignored) {
                    // no end date: from today
                }
                c.add(Calendar.MONTH, plan.getIntValue("month"));
                u.put("isMember", 1);
                u.put("vipEndTime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                u.put("consultingNumber", u.getIntValue("consultingNumber") + plan.getIntValue("consultingNumber"));
                u.put("downloadNumber", u.getIntValue("downloadNumber") + plan.getIntValue("downloadNumber"));
                u.put("discount", plan.getFloatValue("discount"));
                break;
            case 2:
                // consultation (status 1 unpaid): waits for a lawyer (3); a phone consultation is in service at once (4)
                JSONObject q = find(consultings, "id", ref);
                boolean phone = q.getIntValue("type") == 4;
                q.put("status", phone ? 4 : 3);
                if (phone) {
                    q.put("startTime", System.currentTimeMillis());
                }
                break;
            case 3:
                find(cases, "id", ref).put("status", 1);
                break;
            default:
                find(downloads, "id", ref).put("isPay", 1);
                break;
        }
    }
}
