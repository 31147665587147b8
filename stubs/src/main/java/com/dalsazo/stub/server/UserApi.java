// Stand-in for the app's backend (part of the local test server): the User controller.
// Account: alidayu (the SMS gateway's stand-in: the code goes to the server's log, not to a phone),
// register, login. Orders: order, morder, odetail, orderpay (the billing stand-in: nothing is ever
// paid here). Coupons (yhjlist), news (newslist, newsdetail), online message (message) and
// buy/sell intentions (zlstatus). User/nfjsq is answered by PatentsApi with the fee table.
package com.dalsazo.stub.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class UserApi extends Api {
    /** The order pictures the product forms send as base64. */
    static final String[] PICTURES = {"img1", "img2", "pic1", "pic2", "pic3", "pic4", "pic5", "pic6"};
    /** SMS purposes: 1 registration, 2 phone change (UpdatePhoneActivity). */
    static final String SMS_REGISTER = "1", SMS_PHONE = "2";

    static void register(Map<String, Endpoint> r) {
        r.put("user/alidayu", UserApi::smsCode);
        r.put("user/register", UserApi::registerMember);
        r.put("user/login", UserApi::login);
        r.put("user/order", UserApi::order);
        r.put("user/morder", UserApi::myOrders);
        r.put("user/odetail", UserApi::orderDetail);
        r.put("user/orderpay", UserApi::pay);
        r.put("user/yhjlist", UserApi::coupons);
        r.put("user/newslist", UserApi::newsList);
        r.put("user/newsdetail", UserApi::newsDetail);
        r.put("user/message", UserApi::message);
        r.put("user/zlstatus", UserApi::intention);
    }

    // ---- account ----

    static Object smsCode(Store s, Params p) {
        String tel = p.get("tel"), type = p.get("type");
        if (!isMobile(tel)) return refuse("手机号码格式不正确");
        if (SMS_REGISTER.equals(type)) {
            if (s.memberByTel(tel) != null) return refuse("该手机号已注册");
        } else if (SMS_PHONE.equals(type)) {
            if (s.memberByTel(tel) == null) return refuse("该手机号未注册");
        } else {
            return refuse("短信类型不正确");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        s.smsCodes.put(tel + "#" + type, code);
        System.out.println("[backend stand-in] SMS to " + tel + " (type " + type + "): verification code " + code);
        return ok("发送成功");
    }

    static Object registerMember(Store s, Params p) {
        String tel = p.get("tel"), pass = p.get("password"), code = p.get("dx_yzm");
        if (tel.isEmpty() || pass.isEmpty() || code.isEmpty()) return refuse("请输入手机号、验证码和密码");
        if (!isMobile(tel)) return refuse("手机号码格式不正确");
        if (s.memberByTel(tel) != null) return refuse("该手机号已注册");
        if (pass.length() < 6 || pass.length() > 20) return refuse("密码长度不能少于6位不能多于20位");
        String key = tel + "#" + SMS_REGISTER;
        if (!code.equals(s.smsCodes.get(key))) return refuse("验证码错误");
        s.smsCodes.remove(key);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Store.nextId(s.members));
        m.put("user_tel", tel);
        m.put("password", pass);
        m.put("user_name", "");
        m.put("pic", "");
        m.put("jf_num", "0");
        m.put("search_count", 0L);
        s.members.add(m);
        Map<String, Object> a = ok("注册成功");
        a.put("lists", Store.memberJson(m));
        return a;
    }

    static Object login(Store s, Params p) {
        String tel = p.get("tel"), pass = p.get("password");
        if (tel.isEmpty() || pass.isEmpty()) return refuse("请输入手机号和密码");
        Map<String, Object> m = s.memberByTel(tel);
        if (m == null) return refuse("该手机号未注册");
        if (!pass.equals(Store.str(m, "password"))) return refuse("密码错误");
        Map<String, Object> a = ok("登录成功");
        a.put("lists", Store.memberJson(m));
        return a;
    }

    // ---- orders ----

    /**
     * A product page's application (id = product, plus the page's form), or an annual-fee payment
     * (PayFeeYearActivity: id 1 or 2 with a managed-patent's name, applicant and the total).
     */
    static Object order(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        Map<String, Object> product = s.product(p.get("id"));
        if (product == null) return refuse("服务项目不存在");
        String name = p.get("name");
        Map<String, Object> patent = annualFeePatent(s, p);
        String price, title;
        if (patent != null) {
            String kind = "1".equals(p.get("id")) ? PatentsApi.INVENTION : PatentsApi.OTHER;
            BigDecimal total = amount(p.get("price")), most = BigDecimal.ZERO;
            for (Map<String, Object> b : s.feeBands(kind)) {
                long years = ((Number) b.get("to")).longValue() - ((Number) b.get("from")).longValue() + 1;
                most = most.add(BigDecimal.valueOf(years * ((Number) b.get("fee")).longValue()));
            }
            if (total == null || total.signum() <= 0 || total.compareTo(most) > 0) return refuse("缴费金额不正确");
            price = money(total);
            title = "专利年费：" + name;
        } else {
            String why = checkForm(p);
            if (why != null) return refuse(why);
            price = Store.str(product, "price");
            title = Store.str(product, "title") + (name.isEmpty() ? "" : "：" + name);
        }
        String num = s.newOrderNumber();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("num", num);
        o.put("uid", Store.str(m, "id"));
        o.put("pid", Store.str(product, "id"));
        if (patent != null) o.put("zid", Store.str(patent, "id"));
        o.put("title", title);
        o.put("price", price);
        o.put("addtime", Store.now());
        o.put("state", "1");
        o.put("pay", "");
        o.put("user", applicant(p, m));
        Map<String, Object> form = new LinkedHashMap<>();
        Map<String, Object> files = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.all().entrySet()) {
            String k = e.getKey();
            if (k.equals("uid") || k.equals("id")) continue;
            if (isPicture(k)) {
                String path;
                try {
                    path = s.saveUpload("order_" + num + "_" + k, e.getValue());
                } catch (IllegalArgumentException bad) {
                    return refuse("图片格式不正确");
                }
                if (path != null) files.put(k, path);
            } else {
                form.put(k, e.getValue());
            }
        }
        o.put("form", form);
        o.put("files", files);
        s.orders.add(o);
        Map<String, Object> a = ok("提交成功");
        Map<String, Object> made = Store.pick(o, "num", "price");
        made.put("time", o.get("addtime"));
        a.put("lists", made);
        return a;
    }

    /** The managed patent an annual-fee payment is for: same name and applicant, kind 1 or 2. */
    private static Map<String, Object> annualFeePatent(Store s, Params p) {
        if (!"1".equals(p.get("id")) && !"2".equals(p.get("id"))) return null;
        for (Map<String, Object> pt : s.patents) {
            if (Store.str(pt, "title").equals(p.get("name")) && Store.str(pt, "applicant").equals(p.get("user"))) {
                return pt;
            }
        }
        return null;
    }

    /** What the product forms must carry; null when the form is complete. */
    private static String checkForm(Params p) {
        if (p.has("taocan")) { // the trademark registration form (SBZCDetail(s)Activity)
            if (p.get("img1").isEmpty()) return "请上传身份证正面照片";
            if (p.get("img2").isEmpty()) return "请上传身份证反面照片";
            if (p.get("name").isEmpty()) return "请输入商标名称";
            if (p.get("hangye").isEmpty()) return "请输入行业";
            if (!p.get("taocan").matches("[12]")) return "请选择套餐";
            if (!p.get("usertype").matches("[12]")) return "请选择申请人类型";
            return null;
        }
        if ("33".equals(p.get("id")) && !(p.get("type").matches("[12]") && p.get("mold").matches("[12]"))) {
            return "请选择申请人类型和上年度收入"; // the fee-reduction filing (ZLGFReduceActivity)
        }
        if (p.has("name") && p.get("name").isEmpty()) return "请输入名称";
        if (p.has("user") && p.get("user").isEmpty()) return "请输入申请人";
        return null;
    }

    private static String applicant(Params p, Map<String, Object> m) {
        if (!p.get("user").isEmpty()) return p.get("user");
        if ("1".equals(p.get("usertype"))) return "个人";
        if ("2".equals(p.get("usertype"))) return "企业";
        String name = Store.str(m, "user_name");
        return name.isEmpty() ? Store.str(m, "user_tel") : name;
    }

    private static boolean isPicture(String key) {
        for (String k : PICTURES) if (k.equals(key)) return true;
        return false;
    }

    /** The order as DingDanListBean.Lists and OrderDetailBean.lists read it. */
    static Map<String, Object> orderJson(Store s, Map<String, Object> o) {
        Map<String, Object> j = Store.pick(o, "num", "title", "state", "price", "addtime", "pay", "user");
        j.put("type", Store.str(s.product(Store.str(o, "pid")), "type"));
        return j;
    }

    /** The member's orders, newest first; type 1 patent / 2 trademark / 3 copyright; state 1 open / 2 done. */
    static Object myOrders(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        String type = p.get("type"), state = p.get("state");
        List<Object> lists = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = s.orders.get(i);
            if (!Store.str(o, "uid").equals(Store.str(m, "id"))) continue;
            Map<String, Object> j = orderJson(s, o);
            if (!type.isEmpty() && !type.equals(j.get("type"))) continue;
            if (!state.isEmpty() && !state.equals(j.get("state"))) continue;
            lists.add(j);
        }
        lists.sort((a, b) -> Store.str(cast(b), "addtime").compareTo(Store.str(cast(a), "addtime")));
        Map<String, Object> a = ok("");
        a.put("lists", lists);
        return a;
    }

    static Object orderDetail(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        Map<String, Object> o = ownOrder(s, m, p.get("num"));
        if (o == null) return refuse("订单不存在");
        Map<String, Object> a = ok("");
        a.put("lists", orderJson(s, o));
        return a;
    }

    private static Map<String, Object> ownOrder(Store s, Map<String, Object> m, String num) {
        Map<String, Object> o = Store.find(s.orders, "num", num);
        return o != null && Store.str(o, "uid").equals(Store.str(m, "id")) ? o : null;
    }

    /**
     * Pays an order by pmethod 1 WeChat (answers the prepay fields, WXpayBean), 2 Alipay (answers the
     * order, CommitOrderBean) or 3 offline (records it, answers "2"). WeChat and Alipay are not on
     * the device, so the order stays unpaid whatever is chosen. "4" unknown member, "8" a member
     * without a bound phone (the app sends them to settings).
     */
    static Object pay(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        if (Store.str(m, "user_tel").isEmpty()) return answer("8", "请先在设置中绑定手机号");
        Map<String, Object> o = ownOrder(s, m, p.get("num"));
        if (o == null) return refuse("订单不存在");
        if ("2".equals(Store.str(o, "state"))) return refuse("订单已完成，无需支付");
        String method = p.get("pmethod");
        Map<String, Object> a;
        switch (method) {
            case "1":
                a = ok("请在微信中完成支付");
                // The app id is a fixed placeholder, the partner id is fixed, and the prepay id is
                // random, so none of them names a real WeChat Pay order; with WeChat Pay the
                // prepay id comes back from WeChat's unified order call.
                a.put("appId", "YOUR_WECHAT_APP_ID");
                a.put("partnerid", "1900000109");
                a.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
                a.put("package", "Sign=WXPay");
                a.put("nonceStr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                a.put("timeStamp", String.valueOf(Instant.now().getEpochSecond()));
                // This sign is an MD5 of four fields joined by "&", with no merchant key. WeChat
                // Pay's app sign covers the sorted key=value pairs plus the merchant key, so
                // WeChat would not accept this one.
                a.put("sign", md5(a.get("appId") + "&" + a.get("prepayid") + "&" + a.get("nonceStr") + "&" + a.get("timeStamp")));
                break;
            case "2":
                a = ok("");
                a.put("code", o.get("num"));
                a.put("price", o.get("price"));
                a.put("name", o.get("title"));
                a.put("title", o.get("title"));
                a.put("deacription", "订单" + o.get("num") + "：" + o.get("title"));
                // The "url" is an unsigned query string of just the order number, amount and
                // subject. A real Alipay app order string also carries fields such as app_id and
                // method, and a signature.
                a.put("url", "out_trade_no=" + o.get("num") + "&total_amount=" + o.get("price") + "&subject=" + o.get("title"));
                break;
            case "3":
                a = answer("2", "已选择线下支付，请联系客服" + s.seed.get("service_tel") + "完成付款");
                a.put("title", o.get("title"));
                break;
            default:
                return refuse("请选择支付方式");
        }
        o.put("pay", method);
        return a;
    }

    private static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02X", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- coupons, news, messages ----

    /**
     * The member's coupons, a page at a time (YHJBean): status 0 unused / 1 used / 2 expired,
     * money = the threshold, allmoney = the discount, exp_time = expiry and times = the server's
     * time, both in epoch seconds (days left = (exp_time - times) / 86400). No lists: no more.
     */
    static Object coupons(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        long now = Instant.now().getEpochSecond();
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> c : s.coupons) {
            if (!Store.str(c, "uid").equals(Store.str(m, "id"))) continue;
            long exp = ((Number) c.get("exp")).longValue();
            Map<String, Object> j = Store.pick(c, "id", "money", "allmoney");
            j.put("status", Boolean.TRUE.equals(c.get("used")) ? "1" : exp < now ? "2" : "0");
            j.put("exp_time", String.valueOf(exp));
            j.put("times", String.valueOf(now));
            mine.add(j);
        }
        Map<String, Object> a = ok("");
        List<Object> page = page(mine, p.getInt("p", 1));
        if (!page.isEmpty()) a.put("lists", new ArrayList<>(page));
        return a;
    }

    static Object newsList(Store s, Params p) {
        List<Object> lists = new ArrayList<>();
        for (Map<String, Object> n : page(s.news, p.getInt("p", 1))) {
            lists.add(Store.pick(n, "id", "title", "pic", "times", "count"));
        }
        Map<String, Object> a = ok("");
        a.put("lists", lists);
        return a;
    }

    /** One news item; reading it counts a view. */
    static Object newsDetail(Store s, Params p) {
        Map<String, Object> n = Store.find(s.news, "id", p.get("id"));
        if (n == null) return refuse("资讯不存在");
        n.put("count", String.valueOf(Long.parseLong(Store.str(n, "count")) + 1));
        Map<String, Object> a = ok("");
        a.put("lists", Store.pick(n, "id", "title", "pic", "times", "count", "content"));
        return a;
    }

    static Object message(Store s, Params p) {
        if (p.get("name").isEmpty()) return refuse("请输入姓名");
        if (p.get("tel").isEmpty()) return refuse("请输入联系电话");
        if (p.get("contents").isEmpty()) return refuse("请输入留言内容");
        Map<String, Object> msg = new LinkedHashMap<>(p.all());
        msg.put("addtime", Store.now());
        s.messages.add(msg);
        System.out.println("[backend stand-in] message from " + p.get("name") + " " + p.get("tel") + ": " + p.get("contents"));
        return ok("留言成功");
    }

    /** A buy (status 1) or sell (status 2) intention from BuySaleActivity. */
    static Object intention(Store s, Params p) {
        if (p.get("name").isEmpty()) return refuse("请输入姓名");
        if (p.get("tel").isEmpty()) return refuse("请输入电话号码");
        if (p.get("tel2").isEmpty()) return refuse("请输入预算手机号码");
        if (!p.get("status").matches("[12]")) return refuse("请选择买或卖");
        Map<String, Object> i = new LinkedHashMap<>(p.all());
        i.put("addtime", Store.now());
        s.intentions.add(i);
        return ok("提交成功");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
