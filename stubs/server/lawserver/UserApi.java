package lawserver;

import static lawserver.Req.ok;
import static lawserver.Store.obj;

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
        // GET ?tel= or POST {tel} / {phone}
        BackendServer.Route sms = r -> {
            String tel = r.p("tel").isEmpty() ? r.b("phone") : r.p("tel");
            ok(tel.length() >= 11, "手机号输入错误！");
            st.sendSms(tel);
            return null;
        };
        s.on("GET", "/law-client/common/sms/send", sms);
        s.on("POST", "/law-client/common/sms/send", sms);

        // phone + SMS code: GET ?grantType=authorization_code&username=<tel>&password=<code>
        s.on("GET", "/law-client/user/oauth/token", r -> {
            st.checkSms(r.q("username"), r.q("password"));
            JSONObject u = st.userFor(r.q("username"));
            return obj("token", st.signIn(u), "setPassword", u.getString("password").isEmpty() ? 1 : 0);
        });
        // POST {phone, authCode, password(MD5)} (register form): the token; or {code} (WeChat sign-in)
        s.on("POST", "/law-client/user/oauth/token", r -> {
            if (r.body.containsKey("code")) {
                JSONObject u = r.b("code").isEmpty() ? null : Store.find(st.users, "openid", r.b("code"));
                if (u == null) {
                    // no account bound to this WeChat user yet: the app asks for the phone
                    throw new Fail(507, "请先绑定手机号", obj("openid", r.b("code"), "unionid", "", "picUrl", "", "username", ""));
                }
                return wxLogin(st, u);
            }
            st.checkSms(r.b("phone"), r.b("authCode"));
            JSONObject u = st.userFor(r.b("phone"));
            if (!r.b("password").isEmpty()) {
                u.put("password", r.b("password").toLowerCase());
            }
            return st.signIn(u);
        });
        s.on("GET", "/law-client/user/info", r -> userView(r.user()));
        // POST {} = user info; POST {tel, code, openid, picUrl, unionid, username} = bind a phone to a WeChat sign-in
        s.on("POST", "/api/user/userInfo", r -> {
            if (!r.body.containsKey("tel")) {
                return userView(r.user());
            }
            st.checkSms(r.b("tel"), r.b("code"));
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
            ok(!r.b("password").isEmpty() && r.b("password").equalsIgnoreCase(r.b("phone")), "两次密码不一致！");
            u.put("password", r.b("password").toLowerCase());
            return null;
        });
        // {tel, smsCode, newPassword, oldPassword} in plain text; kept as MD5 like the other forms send it; signs out
        s.on("POST", "/law-client/user/change/password", r -> {
            JSONObject u = r.user();
            ok(u.getString("tel").equals(r.b("tel")), "手机号不一致");
            st.checkSms(r.b("tel"), r.b("smsCode"));
            ok(md5(r.b("oldPassword")).equals(u.getString("password")), "原密码错误");
            u.put("password", md5(r.b("newPassword")));
            st.tokens.values().removeIf(x -> x == u);
            return null;
        });
        s.on("POST", "/law-client/user/deleted", r -> {
            JSONObject u = r.user();
            st.users.remove(u);
            st.tokens.values().removeIf(x -> x == u);
            return null;
        });
        // one of {nickName} {headPic} {cityCode}
        s.on("POST", "/law-client/user/save", r -> {
            JSONObject u = r.user();
            if (r.body.containsKey("nickName")) {
                ok(!r.b("nickName").isEmpty(), "昵称不能为空");
                u.put("nickName", r.b("nickName"));
            }
            if (r.body.containsKey("headPic")) {
                u.put("headPic", r.b("headPic"));
            }
            if (r.body.containsKey("cityCode")) {
                JSONObject c = Store.find(LawyerApi.cities(st), "id", r.b("cityCode"));
                ok(c != null, "城市不存在");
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

        // membership: plans (isFirst: the user never bought one), remark, pay
        s.on("GET", "/law-client/user-member/plan/list", r -> {
            int first = firstVip(st, r.user()) ? 1 : 0;
            JSONArray out = new JSONArray();
            for (JSONObject p : st.rows("vipPlans")) {
                out.add(Store.with(p, "isFirst", first));
            }
            return out;
        });
        s.on("GET", "/law-client/user-member/plan/explain", r -> obj("remark", st.seed.getString("vipRemark")));
        // {tradeType, type: 1 Alipay | 2 WeChat, planId}
        s.on("POST", "/law-client/user-member/pay", r -> {
            JSONObject u = r.user();
            ok(r.pi("type", 0) != 0, "开通会员不能使用会员抵扣");
            JSONObject plan = Store.find(st.rows("vipPlans"), "id", r.b("planId"));
            ok(plan != null, "请选择会员方案");
            float price = plan.getFloatValue(firstVip(st, u) ? "firstPrice" : "price");
            return st.pay(u, r.pi("type", 1), 1, price, plan.getString("name"), null, plan, null);
        });

        s.on("GET", "/law-client/user/help", r -> r.page(st.rows("help")));
        s.on("GET", "/law-client/user/about", r -> st.seed.getString("about"));
    }

    /** The user as the app reads it (bean UserInfoBean). */
    private static JSONObject userView(JSONObject u) {
        JSONObject v = Store.with(u);
        v.remove("password");
        v.remove("openid");
        return v;
    }

    /** Reply of a WeChat sign-in (bean LoginBeanV3). */
    private static JSONObject wxLogin(Store st, JSONObject u) {
        return obj("id", u.getString("id"), "token", st.signIn(u), "openid", u.getString("openid"), "unionid", "",
                "picUrl", u.getString("headPic"), "username", u.getString("nickName"));
    }

    private static List<JSONObject> upload(Store st, Req r) throws Fail {
        r.user();
        try {
            List<JSONObject> files = st.uploads.saveParts(r);
            ok(!files.isEmpty(), "没有收到文件");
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

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
