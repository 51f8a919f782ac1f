package lawserver;

import com.alibaba.fastjson.JSONObject;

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

        s.on("GET", "/law-client/user/help", r -> r.page(st.rows("help")));
        s.on("GET", "/law-client/user/about", r -> st.seed.getString("about"));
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
