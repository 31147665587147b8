// Stand-in for the app's backend (part of the local test server): the Patents controller.
// Patents/index - a product page (Product). juheselect - patent search with a member's free
// searches (result "3" once they are used up; the stand-in never adds any). juhexq - one patent.
// jrnfgl / nfgl - annual-fee management. zlnf - the payable years of a patent kind. nfdd - the
// member's annual-fee orders as an HTML page (YearFeeOrderActivity's web view). User/nfjsq - the
// annual-fee calculator, answered here because it reads the same fee table.
package com.dalsazo.stub.server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PatentsApi extends Api {
    static final String INVENTION = "发明", OTHER = "实用/外观";

    static void register(Map<String, Endpoint> r) {
        r.put("patents/index", PatentsApi::product);
        r.put("patents/juheselect", PatentsApi::search);
        r.put("patents/juhexq", PatentsApi::detail);
        r.put("patents/jrnfgl", PatentsApi::manage);
        r.put("patents/nfgl", PatentsApi::managed);
        r.put("patents/zlnf", PatentsApi::payableYears);
        r.put("patents/nfdd", PatentsApi::annualFeeOrders);
        r.put("user/nfjsq", PatentsApi::feeCalculator);
    }

    @SuppressWarnings("unchecked")
    static Object product(Store s, Params p) {
        Map<String, Object> pr = s.product(p.get("id"));
        if (pr == null) return refuse("服务项目不存在");
        List<Object> urls = new ArrayList<>();
        for (Object pic : (List<Object>) pr.get("pics")) urls.add(map("urls", pic));
        Map<String, Object> a = ok("");
        a.put("lists", Store.pick(pr, "id", "title", "content", "price", "tel", "banner", "url", "mould", "zlsqcns", "hetong"));
        a.put("urls", urls);
        return a;
    }

    /** Patents matching every word typed (title, summary, numbers, people), ten a page. */
    static Object search(Store s, Params p) {
        String[] words = p.get("selectsb").toLowerCase(Locale.ROOT).split("[\\s,，;；]+");
        if (p.get("selectsb").isEmpty()) return refuse("请输入查询内容");
        Map<String, Object> m = null;
        if (!p.get("uid").isEmpty()) {
            m = s.member(p.get("uid"));
            if (m == null) return unknownMember();
        }
        int page = p.getInt("p", 1);
        if (m != null && page <= 1) { // a new search (not the next page of one) uses a free search
            long used = ((Number) m.get("search_count")).longValue();
            if (used >= ((Number) s.seed.get("free_searches")).longValue()) return answer("3", "免费查询次数已用完");
            m.put("search_count", used + 1);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> pt : s.patents) {
            String text = String.join(" ", Store.str(pt, "title"), Store.str(pt, "summary"), Store.str(pt, "type"),
                    Store.str(pt, "applicant"), Store.str(pt, "inventor"), Store.str(pt, "applicationNumber"),
                    Store.str(pt, "publicationNumber"), Store.str(pt, "agent"), Store.str(pt, "agency")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(pt);
        }
        List<Object> lists = new ArrayList<>();
        for (Map<String, Object> pt : page(found, page)) lists.add(patentJson(pt));
        Map<String, Object> a = ok("");
        a.put("lists", lists);
        return a;
    }

    static Map<String, Object> patentJson(Map<String, Object> pt) {
        return Store.pick(pt, "id", "type", "title", "applicationNumber", "applicationDate", "publicationNumber",
                "publicationDate", "inventor", "applicant", "agent", "agency", "legalStatus", "summary");
    }

    /** One patent, and "year": the patent year it is in now (1 in its first year), for PayFeeYearActivity. */
    static Object detail(Store s, Params p) {
        Map<String, Object> pt = s.patent(p.get("id"));
        if (pt == null) return refuse("专利不存在");
        int years = Period.between(LocalDate.parse(Store.str(pt, "applicationDate")), LocalDate.now()).getYears() + 1;
        Map<String, Object> a = ok("");
        a.put("lists", patentJson(pt));
        a.put("year", Math.min(years, lastYear(s, kind(pt))));
        return a;
    }

    static String kind(Map<String, Object> pt) {
        String t = Store.str(pt, "type");
        return t.contains("实用") || t.contains("外观") ? OTHER : INVENTION;
    }

    static int lastYear(Store s, String kind) {
        List<Map<String, Object>> bands = s.feeBands(kind);
        return ((Number) bands.get(bands.size() - 1).get("to")).intValue();
    }

    static Object manage(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        Map<String, Object> pt = s.patent(p.get("zid"));
        if (pt == null) return refuse("专利不存在");
        for (Map<String, Object> r : s.managed) {
            if (Store.str(r, "uid").equals(p.get("uid")) && Store.str(r, "zid").equals(p.get("zid"))) {
                return refuse("该专利已在年费管理中");
            }
        }
        s.managed.add(map("uid", p.get("uid"), "zid", p.get("zid")));
        return ok("成功");
    }

    /** The member's managed patents (FeeYearBean: lists of {id, lists: patent}). */
    static Object managed(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        List<Object> lists = new ArrayList<>();
        for (Map<String, Object> r : s.managed) {
            Map<String, Object> pt = s.patent(Store.str(r, "zid"));
            if (!Store.str(r, "uid").equals(p.get("uid")) || pt == null) continue;
            lists.add(map("id", Store.str(pt, "id"), "lists", patentJson(pt)));
        }
        Map<String, Object> a = ok("");
        a.put("lists", lists);
        return a;
    }

    /**
     * The years of a kind (id 1 invention, 2 utility model / design) with their fees (YearFeeBean:
     * nf the year's label, price); row i is year i + 1.
     */
    static Object payableYears(Store s, Params p) {
        String kind = "1".equals(p.get("id")) ? INVENTION : "2".equals(p.get("id")) ? OTHER : null;
        if (kind == null) return refuse("专利类型不正确");
        List<Object> lists = new ArrayList<>();
        for (Map<String, Object> b : s.feeBands(kind)) {
            for (int y = ((Number) b.get("from")).intValue(); y <= ((Number) b.get("to")).intValue(); y++) {
                lists.add(map("nf", "第" + y + "年", "price", b.get("fee").toString()));
            }
        }
        Map<String, Object> a = ok("");
        a.put("lists", lists);
        return a;
    }

    /**
     * The calculator (YearFeeCountBean): type 2 invention / 1 utility model or design; ndqj the
     * year band (1 = years 1-3 ...); znsj the month late (1 = not late ... 6 = fifth month).
     */
    @SuppressWarnings("unchecked")
    static Object feeCalculator(Store s, Params p) {
        String kind = "2".equals(p.get("type")) ? INVENTION : "1".equals(p.get("type")) ? OTHER : null;
        if (kind == null) return refuse("请选择专利类型");
        List<Map<String, Object>> bands = s.feeBands(kind);
        int band = p.getInt("ndqj", 0);
        if (band < 1 || band > bands.size()) return refuse("请选择年度区间");
        List<Object> rates = (List<Object>) s.seed.get("late_fee_rates");
        int late = p.getInt("znsj", 0);
        if (late < 1 || late > rates.size()) return refuse("请选择滞纳时间");
        BigDecimal fee = new BigDecimal(bands.get(band - 1).get("fee").toString());
        BigDecimal lateFee = fee.multiply(new BigDecimal(rates.get(late - 1).toString()));
        Map<String, Object> a = ok("");
        a.put("nf", money(fee));
        a.put("znj", money(lateFee));
        a.put("zj", money(fee.add(lateFee)));
        return a;
    }

    /** The member's annual-fee orders as a page for the app's web view. */
    static Object annualFeeOrders(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>年费订单</title></head><body>"
                + "<h3>年费订单</h3>");
        if (m == null) {
            b.append("<p class=\"empty\">请先登录</p>");
        } else {
            int n = 0;
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                Map<String, Object> o = s.orders.get(i);
                if (!Store.str(o, "uid").equals(p.get("uid")) || !o.containsKey("zid")) continue;
                n++;
                b.append("<div class=\"order\"><p>订单号：").append(escape(Store.str(o, "num"))).append("</p><p>")
                        .append(escape(Store.str(o, "title"))).append("</p><p>金额：").append(escape(Store.str(o, "price")))
                        .append("元</p><p>时间：").append(escape(Store.str(o, "addtime"))).append("</p><p>状态：")
                        .append("2".equals(Store.str(o, "state")) ? "已完成" : "待付款").append("</p></div>");
            }
            if (n == 0) b.append("<p class=\"empty\">暂无年费订单</p>");
        }
        return new Page(b.append("</body></html>").toString());
    }
}
