package lawserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's state, in memory: the catalogue from seed.json (system property lawserver.seed,
 * default stubs/server/seed.json) and what users create. markPaid is for tests only: no path marks paid.
 */
public class Store {
    final JSONObject seed;
    final SecureRandom random = new SecureRandom();
    final Uploads uploads = new Uploads();
    PushServer push;
    private int nextId = 1000;

    final List<JSONObject> users = new ArrayList<>();
    final Map<String, JSONObject> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> collects = new ArrayList<>();
    final List<JSONObject> thumbs = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> consultings = new ArrayList<>();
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
        for (JSONObject q : rows("questions")) {
            consultings.add(q);
        }
    }

    /** A seeded list. */
    @SuppressWarnings("unchecked")
    List<JSONObject> rows(String key) {
        JSONArray a = seed.getJSONArray(key);
        return a == null ? new ArrayList<>() : (List<JSONObject>) (List<?>) a;
    }

    static JSONObject find(List<JSONObject> list, String key, Object value) {
        for (JSONObject o : list) {
            if (String.valueOf(o.get(key)).equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    int nextId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Makes, keeps and logs a random 6-digit code for the phone. */
    String sendSms(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(tel, code);
        System.out.println("[lawserver] 短信验证码 " + tel + " : " + code);
        return code;
    }

    /** Whether code is the one last sent to tel; a match uses it up. */
    boolean checkSms(String tel, String code) {
        if (code.isEmpty() || !code.equals(sms.get(tel))) {
            return false;
        }
        sms.remove(tel);
        return true;
    }

    /** The code last sent to tel and not yet used (for tests; the server log shows it too). */
    public synchronized String smsCode(String tel) {
        return sms.get(tel);
    }

    JSONObject userByTel(String tel) {
        return find(users, "tel", tel);
    }

    /** The user with that phone, made on first sign-in. */
    JSONObject userFor(String tel) {
        JSONObject u = userByTel(tel);
        if (u == null) {
            u = new JSONObject(true);
            int id = nextId();
            u.put("id", String.valueOf(id));
            u.put("uid", "u" + id);
            u.put("userName", tel);
            u.put("nickName", "用户" + tel.substring(Math.max(0, tel.length() - 4)));
            u.put("headPic", "");
            u.put("tel", tel);
            u.put("cityName", "");
            u.put("cityCode", "");
            u.put("consultingNumber", 0);
            u.put("downloadNumber", 0);
            u.put("discount", 0);
            u.put("isMember", 0);
            u.put("vipEndTime", "");
            u.put("password", "");
            u.put("openid", "");
            u.put("createTime", now());
            users.add(u);
        }
        return u;
    }

    /** Signs the user in: a new random token. */
    String signIn(JSONObject u) {
        String t = token();
        tokens.put(t, u);
        return t;
    }

    /** The user as the app reads it (bean UserInfoBean). */
    static JSONObject userView(JSONObject u) {
        JSONObject v = new JSONObject(true);
        v.putAll(u);
        v.remove("password");
        v.remove("openid");
        return v;
    }

    /**
     * Makes the order for a purchase and answers its pay parameters. payType 1 Alipay / 2 WeChat: the
     * order stays unpaid (no payment service here); 0: one of the member's free uses (counter) pays it.
     */
    JSONObject pay(JSONObject u, int payType, int transType, float amount, String subject, String refId, String counter)
            throws BackendServer.Fail {
        if (payType == 0) {
            if (counter == null || u.getIntValue("isMember") != 1 || u.getIntValue(counter) <= 0) {
                throw new BackendServer.Fail(500, "会员抵扣次数不足");
            }
            u.put(counter, u.getIntValue(counter) - 1);
            amount = 0;
        }
        JSONObject o = new JSONObject(true);
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
        o.put("id", nextId());
        o.put("outTradeNo", no);
        o.put("userId", u.getString("id"));
        o.put("transType", transType);
        o.put("payType", payType);
        o.put("payAmount", String.format("%.2f", amount));
        o.put("subject", subject);
        o.put("refId", refId);
        o.put("createTime", now());
        o.put("paid", 0);
        o.put("isInvoice", 1);
        orders.put(no, o);
        if (payType == 0) {
            settle(o);
        }
        return payParams(o);
    }

    /** Pay parameters for an order (bean PayOrderModel); the app hands aliPayParam to the payment SDK. */
    static JSONObject payParams(JSONObject o) {
        JSONObject p = new JSONObject(true);
        p.put("outTradeNo", o.getString("outTradeNo"));
        p.put("consultingId", o.getIntValue("transType") == 2 ? o.getString("refId") : "");
        p.put("aliPayParam", "out_trade_no=" + o.getString("outTradeNo") + "&total_amount=" + o.getString("payAmount")
                + "&subject=" + o.getString("subject"));
        return p;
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

    void settle(JSONObject o) {
        o.put("paid", 1);
        o.put("payTime", now());
        JSONObject u = find(users, "id", o.getString("userId"));
        String ref = o.getString("refId");
        switch (o.getIntValue("transType")) {
            case 1:
                JSONObject plan = find(rows("vipPlans"), "id", ref);
                Calendar c = Calendar.getInstance();
                try {
                    if (u.getIntValue("isMember") == 1) {
                        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(u.getString("vipEndTime")));
                    }
                } catch (Exception ignored) {
                    // no end date yet: from today
                }
                c.add(Calendar.MONTH, plan.getIntValue("month"));
                u.put("isMember", 1);
                u.put("vipEndTime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                u.put("consultingNumber", u.getIntValue("consultingNumber") + plan.getIntValue("consultingNumber"));
                u.put("downloadNumber", u.getIntValue("downloadNumber") + plan.getIntValue("downloadNumber"));
                u.put("discount", plan.getFloatValue("discount"));
                break;
            case 2:
                JSONObject q = find(consultings, "id", ref);
                // paid: waits for a lawyer (status 1 unpaid, 3 waiting); a phone consultation starts at once
                q.put("status", q.getIntValue("type") == 4 ? 4 : 3);
                if (q.getIntValue("type") == 4) {
                    q.put("startTime", System.currentTimeMillis());
                }
                q.put("payTime", now());
                break;
            case 3:
                find(cases, "id", ref).put("status", 1);
                break;
            case 4:
                find(downloads, "id", ref).put("isPay", 1);
                break;
            default:
                break;
        }
    }
}
