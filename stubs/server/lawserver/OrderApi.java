package lawserver;

import static lawserver.Req.ok;
import static lawserver.Store.mine;
import static lawserver.Store.obj;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import lawserver.BackendServer.Fail;

/** Case entrustments (status 0 unpaid, 1 waiting), contracts and their downloads, invoices and invoice headers. */
class OrderApi {
    static void register(BackendServer s, Store st) {
        s.on("GET", "/law-client/user-case-entrust/type", r -> st.seed.getString("caseFee"));
        // {tradeType, type 2, payType, problem, cityCode, categoryId, entrustRank, caseAmount, contactTel, entrustFee, remark, contact}
        s.on("POST", "/law-client/user-case-entrust/pay", r -> {
            JSONObject u = r.user();
            JSONObject city = Store.find(LawyerApi.cities(st), "id", r.b("cityCode"));
            ok(r.b("problem").length() >= 15, "请输入问题描述（15字以上）");
            ok(city != null, "请选择委托地点");
            ok(!r.b("contactTel").isEmpty(), "请输入联系方式");
            JSONObject c = Store.with(r.body, "id", st.nextId(), "userId", u.getString("id"), "cityName", city.getString("name"),
                    "categoryName", LawyerApi.categoryName(st, r.b("categoryId")), "entrustFee", st.seed.getString("caseFee"),
                    "status", 0, "lawyerName", "", "lawyerTel", "", "createTime", Store.now());
            c.remove("tradeType");
            c.remove("payType");
            JSONObject pay = st.pay(u, r.pi("payType", 1), 3, Float.parseFloat(c.getString("entrustFee")), "案件委托", st.cases, c, null);
            c.put("outTradeNo", pay.getString("outTradeNo"));
            return pay;
        });
        s.on("GET", "/law-client/user-case-entrust/list/user", r -> r.page(mine(st.cases, r.user())));
        s.on("GET", "/law-client/user-case-entrust/info", r -> {
            JSONObject c = Store.find(mine(st.cases, r.user()), "id", r.q("id"));
            ok(c != null, "委托不存在");
            return c;
        });

        // contracts: ?parentId=0 categories; list by ?category= | ?name= | ?sort=1 (most downloaded)
        s.on("GET", "/law-client/contract/category/list", r -> st.seed.getJSONArray("contractCategories"));
        s.on("GET", "/law-client/contract/list", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st.rows("contracts")) {
                if ((r.q("category").isEmpty() || c.getString("categoryId").equals(r.q("category")))
                        && (r.q("name").isEmpty() || c.getString("name").contains(r.q("name")))) {
                    rows.add(view(st, r, c));
                }
            }
            if (r.qi("sort", 0) == 1) {
                rows.sort(Comparator.comparing((JSONObject c) -> -c.getIntValue("downloads")));
            }
            return r.page(rows);
        });
        s.on("GET", "/law-client/contract/getPrice", r -> view(st, r, contract(st, r.q("id"))));
        // {tradeType, type: payType 0 member | 1 Alipay | 2 WeChat, contractId}
        s.on("POST", "/law-client/contract/pay", r -> {
            JSONObject u = r.user();
            JSONObject c = contract(st, r.b("contractId"));
            JSONObject d = download(st, u, c);
            d.put("payPrice", c.getString("price"));
            return st.pay(u, r.pi("type", 1), 4, Float.parseFloat(c.getString("price")), c.getString("name"), st.downloads, d, "downloadNumber");
        });
        // the file's address, for a free contract or a paid download
        s.on("GET", "/law-client/contract/getUrl", r -> {
            JSONObject u = r.user();
            JSONObject c = contract(st, r.q("id"));
            JSONObject d = mine(st.downloads, u).stream()
                    .filter(x -> x.getString("contractId").equals(c.getString("id")) && x.getIntValue("isPay") == 1).findFirst().orElse(null);
            ok(d != null || c.getIntValue("isPrice") != 1, "请先支付");
            if (d == null) {
                d = download(st, u, c);
                d.put("isPay", 1);
                st.downloads.add(d);
            }
            d.put("isDownload", 1);
            d.put("downloadTime", Store.now());
            c.put("downloads", c.getIntValue("downloads") + 1);
            try {
                return st.uploads.save(r.host, c.getString("name") + ".txt", c.getString("text").getBytes(StandardCharsets.UTF_8)).getString("url");
            } catch (IOException e) {
                throw new Fail(500, "获取下载地址失败");
            }
        });
        s.on("GET", "/law-client/contract/record", r -> r.page(mine(st.downloads, r.user())));

        // invoices: ?isInvoice=1 paid orders not yet invoiced | 2 asked for (isInvoice 3 under review) &transType=
        s.on("GET", "/law-client/user-invoice/payment", r -> r.page(mine(st.orders.values(), r.user()).stream()
                .filter(o -> o.getIntValue("paid") == 1 && o.getFloatValue("payAmount") > 0
                        && (r.qi("isInvoice", 1) == 1) == (o.getIntValue("isInvoice") == 1)
                        && (r.q("transType").isEmpty() || o.getString("transType").equals(r.q("transType"))))
                .collect(Collectors.toList())));
        // {dutyParagraph, type 1 company | 2 person, name, amount, remark: order ids "5,3", email, otherExplain}
        s.on("POST", "/law-client/user-invoice/save", r -> {
            JSONObject u = r.user();
            List<JSONObject> picked = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (String id : r.b("remark").split(",")) {
                JSONObject o = Store.find(st.orders.values(), "id", id.trim());
                ok(o != null && o.getString("userId").equals(u.getString("id")) && o.getIntValue("paid") == 1 && o.getIntValue("isInvoice") == 1, "订单不可开票");
                picked.add(o);
                sum = sum.add(new BigDecimal(o.getString("payAmount")));
            }
            ok(!r.b("name").isEmpty(), "请输入抬头名称");
            ok(!r.b("email").isEmpty(), "请输入电子邮箱");
            st.invoices.add(Store.with(r.body, "id", st.nextId(), "userId", u.getString("id"), "amount", sum.toPlainString(), "createTime", Store.now()));
            for (JSONObject o : picked) {
                o.put("isInvoice", 3);
            }
            return null;
        });
        s.on("GET", "/law-client/user-invoice/temp/list", r -> mine(st.invoiceTemps, r.user()));
        // invoice header {type, name, dutyParagraph, address, tel, bankName, bankNo, status 1 = default [, id]}
        s.on("POST", "/law-client/user-invoice/temp/save", r -> {
            JSONObject u = r.user();
            ok(!r.b("name").isEmpty(), "请输入抬头名称");
            JSONObject t = r.body.containsKey("id") ? Store.find(mine(st.invoiceTemps, u), "id", r.b("id")) : obj("id", st.nextId(), "userId", u.getString("id"));
            ok(t != null, "抬头不存在");
            if (!st.invoiceTemps.contains(t)) {
                st.invoiceTemps.add(t);
            }
            t.putAll(r.body);
            t.put("id", t.getIntValue("id"));
            if (r.pi("status", 0) == 1) {
                for (JSONObject x : mine(st.invoiceTemps, u)) {
                    x.put("status", x == t ? 1 : 0);
                }
            }
            st.invoiceTemps.sort(Comparator.comparing((JSONObject x) -> x.getIntValue("status")));
            return null;
        });
    }

    private static JSONObject contract(Store st, String id) throws Fail {
        JSONObject c = Store.find(st.rows("contracts"), "id", id);
        ok(c != null, "合同不存在");
        return c;
    }

    /** A contract as the app reads it; without a seeded previewUrl, a page picture of its text, served under /files/. */
    private static JSONObject view(Store st, Req r, JSONObject c) throws Fail {
        JSONObject v = new JSONObject(true);
        v.putAll(c);
        if (v.getString("previewUrl").isEmpty()) {
            try {
                v.put("previewUrl", "http://" + r.host + Uploads.FILES + st.uploads.page("contract_" + c.getString("id"), c.getString("text")));
            } catch (IOException e) {
                throw new Fail(500, "预览生成失败");
            }
        }
        return v;
    }

    /** A new download record of the user (bean ContractDownloadModel). */
    private static JSONObject download(Store st, JSONObject u, JSONObject c) {
        return obj("id", st.nextId(), "userId", u.getString("id"), "contractId", c.getIntValue("id"), "fileName", c.getString("name"),
                "downloadTime", Store.now(), "isPay", 0, "isDownload", 0, "payPrice", "0.00");
    }
}
