package lawserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import lawserver.BackendServer.Fail;

/** Sign-in, SMS, the user's account and profile, help and about, uploads, membership. */
class UserApi {
    static void register(BackendServer s, Store st) {
        BackendServer.Route sms = r -> {
            String tel = r.p("tel").isEmpty() ? r.b("phone") : r.p("tel");
            if (tel.length() < 11) {
                throw new Fail(500, "手机号输入错误！");
            }
            st.sendSms(tel);
            return null;
        };
        s.on("GET", "/law-client/common/sms/send", sms);
        s.on("POST", "/law-client/common/sms/send", sms);

        // phone + SMS code: GET ?grantType=authorization_code&username=<tel>&password=<code>
        s.on("GET", "/law-client/user/oauth/token", r -> {
            String tel = r.q("username");
            if (!st.checkSms(tel, r.q("password"))) {
                throw new Fail(500, "验证码错误或已过期");
            }
            JSONObject u = st.userFor(tel);
            JSONObject d = new JSONObject(true);
            d.put("token", st.signIn(u));
            d.put("setPassword", u.getString("password").isEmpty() ? 1 : 0);
            return d;
        });
        // POST {phone, authCode, password(MD5)} (register form) or {code} (WeChat sign-in)
        s.on("POST", "/law-client/user/oauth/token", r -> {
            if (r.body.containsKey("code")) {
                JSONObject u = Store.find(st.users, "openid", r.b("code"));
                if (u == null || r.b("code").isEmpty()) {
                    // no account bound to this WeChat user yet: the app asks for the phone (507)
                    JSONObject d = new JSONObject(true);
                    d.put("openid", r.b("code"));
                    d.put("unionid", "");
                    d.put("picUrl", "");
                    d.put("username", "");
                    throw new Fail(507, "请先绑定手机号", d);
                }
                return wxLogin(st, u);
            }
            String tel = r.b("phone");
            if (!st.checkSms(tel, r.b("authCode"))) {
                throw new Fail(500, "验证码错误或已过期");
            }
            JSONObject u = st.userFor(tel);
            if (!r.b("password").isEmpty()) {
                u.put("password", r.b("password"));
            }
            return st.signIn(u);
        });
        s.on("GET", "/law-client/user/info", r -> Store.userView(r.user()));
        // POST {} = user info; POST {tel, code, openid, ...} = bind a phone to a WeChat sign-in
        s.on("POST", "/api/user/userInfo", r -> {
            if (!r.body.containsKey("tel")) {
                return Store.userView(r.user());
            }
            if (!st.checkSms(r.b("tel"), r.b("code"))) {
                throw new Fail(500, "验证码错误或已过期");
            }
            JSONObject u = st.userFor(r.b("tel"));
            u.put("openid", r.b("openid"));
            if (!r.b("username").isEmpty()) {
                u.put("nickName", r.b("username"));
            }
            if (!r.b("picUrl").isEmpty()) {
                u.put("headPic", r.b("picUrl"));
            }
            return wxLogin(st, u);
        });

        // after the first sign-in: {phone: MD5(entry), password: MD5(repeat)}
        s.on("POST", "/law-client/user/password", r -> {
            JSONObject u = r.user();
            if (r.b("password").isEmpty() || !r.b("password").equalsIgnoreCase(r.b("phone"))) {
                throw new Fail(500, "两次密码不一致！");
            }
            u.put("password", r.b("password").toLowerCase());
            return null;
        });
        // {tel, smsCode, newPassword, oldPassword} in plain text; kept as MD5 like the other forms send it
        s.on("POST", "/law-client/user/change/password", r -> {
            JSONObject u = r.user();
            if (!u.getString("tel").equals(r.b("tel")) || !st.checkSms(r.b("tel"), r.b("smsCode"))) {
                throw new Fail(500, "验证码错误或已过期");
            }
            if (!md5(r.b("oldPassword")).equalsIgnoreCase(u.getString("password"))) {
                throw new Fail(500, "原密码错误");
            }
            u.put("password", md5(r.b("newPassword")));
            st.tokens.values().removeIf(x -> x == u);
            return null;
        });
        s.on("POST", "/law-client/user/deleted", r -> {
            JSONObject u = r.user();
            st.users.remove(u);
            st.tokens.values().removeIf(x -> x == u);
            st.collects.removeIf(c -> c.getString("userId").equals(u.getString("id")));
            return null;
        });
        // one of {nickName} {headPic} {cityCode}
        s.on("POST", "/law-client/user/save", r -> {
            JSONObject u = r.user();
            if (r.body.containsKey("nickName")) {
                if (r.b("nickName").isEmpty()) {
                    throw new Fail(500, "昵称不能为空");
                }
                u.put("nickName", r.b("nickName"));
            }
            if (r.body.containsKey("headPic")) {
                u.put("headPic", r.b("headPic"));
            }
            if (r.body.containsKey("cityCode")) {
                JSONObject c = Store.find(LawyerApi.cities(st), "id", r.b("cityCode"));
                if (c == null) {
                    throw new Fail(500, "城市不存在");
                }
                u.put("cityCode", r.b("cityCode"));
                u.put("cityName", c.getString("name"));
            }
            return null;
        });

        // multipart: part "files" (one or more) or "file"; batch answers the list of urls, message (chat files) one file
        s.on("POST", "/law-client/common/file/upload/batch", r -> {
            List<String> urls = new ArrayList<>();
            for (JSONObject f : upload(st, r)) {
                urls.add(f.getString("url"));
            }
            return urls;
        });
        s.on("POST", "/law-client/common/file/message", r -> upload(st, r).get(0));

        // membership: plans (isFirst = the user never bought one), remark, pay
        s.on("GET", "/law-client/user-member/plan/list", r -> {
            JSONObject u = r.user();
            boolean first = firstVip(st, u);
            JSONArray out = new JSONArray();
            for (JSONObject p : st.rows("vipPlans")) {
                JSONObject v = new JSONObject(true);
                v.putAll(p);
                v.put("isFirst", first ? 1 : 0);
                out.add(v);
            }
            return out;
        });
        s.on("GET", "/law-client/user-member/plan/explain", r -> {
            JSONObject d = new JSONObject();
            d.put("remark", st.seed.getString("vipRemark"));
            return d;
        });
        // {tradeType, type: 1 Alipay | 2 WeChat, planId}
        s.on("POST", "/law-client/user-member/pay", r -> {
            JSONObject u = r.user();
            if (r.pi("type", 0) == 0) {
                throw new Fail(500, "开通会员不能使用会员抵扣");
            }
            JSONObject plan = Store.find(st.rows("vipPlans"), "id", r.b("planId"));
            if (plan == null) {
                throw new Fail(500, "请选择会员方案");
            }
            boolean first = firstVip(st, u);
            float price = first ? plan.getFloatValue("firstPrice") : plan.getFloatValue("price");
            return st.pay(u, r.pi("type", 1), 1, price, plan.getString("name"), plan.getString("id"), null);
        });

        s.on("GET", "/law-client/user/help", r -> r.page(st.rows("help")));
        s.on("GET", "/law-client/user/about", r -> st.seed.getString("about"));
    }

    private static List<JSONObject> upload(Store st, Req r) throws Fail {
        r.user();
        try {
            List<JSONObject> files = st.uploads.saveParts(r);
            if (files.isEmpty()) {
                throw new Fail(500, "没有收到文件");
            }
            return files;
        } catch (IOException e) {
            throw new Fail(500, "文件保存失败");
        }
    }

    /** Whether the user never bought a membership (first-time price). */
    private static boolean firstVip(Store st, JSONObject u) {
        for (JSONObject o : st.orders.values()) {
            if (o.getString("userId").equals(u.getString("id")) && o.getIntValue("transType") == 1 && o.getIntValue("paid") == 1) {
                return false;
            }
        }
        return true;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reply of a WeChat sign-in (bean LoginBeanV3). */
    private static JSONObject wxLogin(Store st, JSONObject u) {
        JSONObject d = new JSONObject(true);
        d.put("id", u.getString("id"));
        d.put("token", st.signIn(u));
        d.put("openid", u.getString("openid"));
        d.put("unionid", "");
        d.put("picUrl", u.getString("headPic"));
        d.put("username", u.getString("nickName"));
        return d;
    }
}
