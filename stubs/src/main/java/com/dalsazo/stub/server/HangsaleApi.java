// Stand-in for the app's backend (part of the local test server): the Hangsale controller - patents
// and ideas for sale. index lists them by type (isself "1": the member's own), detail shows one,
// edit posts (or, with the id of one of the member's own, changes) a listing and keeps its
// certificate picture, served back under /upload/.
package com.dalsazo.stub.server;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HangsaleApi extends Api {

    static void register(Map<String, Endpoint> r) {
        r.put("hangsale/index", HangsaleApi::list);
        r.put("hangsale/detail", HangsaleApi::detail);
        r.put("hangsale/edit", HangsaleApi::edit);
    }

    /** SellBean: lists of {id, title, price, addtime (epoch seconds), type, typetitle}, newest first. */
    static Object list(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        boolean mine = "1".equals(p.get("isself"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> sale : s.sales) {
            if (!p.get("type").isEmpty() && !p.get("type").equals(Store.str(sale, "type"))) continue;
            if (mine && !Store.str(sale, "uid").equals(p.get("uid"))) continue;
            found.add(sale);
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(Store.str(b, "addtime")), Long.parseLong(Store.str(a, "addtime"))));
        List<Object> lists = new ArrayList<>();
        for (Map<String, Object> sale : found) {
            Map<String, Object> j = Store.pick(sale, "id", "title", "price", "addtime", "type");
            j.put("typetitle", typeTitle(s, sale));
            lists.add(j);
        }
        Map<String, Object> a = ok("");
        a.put("lists", lists);
        return a;
    }

    /** The sale types of the data file: "1" 发明专利 ... "4" 创意. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> saleTypes(Store s) {
        return (Map<String, Object>) s.seed.get("sale_types");
    }

    static String typeTitle(Store s, Map<String, Object> sale) {
        return Store.str(saleTypes(s), Store.str(sale, "type"));
    }

    /** SellDetailBean: info with cert_img a list of picture paths. */
    static Object detail(Store s, Params p) {
        Map<String, Object> sale = Store.find(s.sales, "id", p.get("id"));
        if (sale == null) return refuse("详情为空");
        Map<String, Object> info = Store.pick(sale, "id", "type", "title", "price", "phone", "content", "keyword", "cert_img", "addtime");
        info.put("typetitle", typeTitle(s, sale));
        Map<String, Object> a = ok("");
        a.put("info", info);
        return a;
    }

    static Object edit(Store s, Params p) {
        Map<String, Object> m = s.member(p.get("uid"));
        if (m == null) return unknownMember();
        if (Store.str(saleTypes(s), p.get("type")).isEmpty()) return refuse("请选择专利类型");
        if (p.get("title").isEmpty()) return refuse("名称为空");
        if (p.get("price").isEmpty()) return refuse("价格为空");
        if (amount(p.get("price")) == null || amount(p.get("price")).signum() < 0) return refuse("价格格式不正确");
        if (p.get("phone").isEmpty()) return refuse("电话为空");
        if (p.get("content").isEmpty()) return refuse("简介为空");
        if (p.get("keyword").isEmpty()) return refuse("关键字为空");
        Map<String, Object> sale;
        boolean isNew = p.get("id").isEmpty();
        if (isNew) {
            if (p.get("cert_img").isEmpty()) return refuse("图片为空");
            sale = new LinkedHashMap<>();
            sale.put("id", Store.nextId(s.sales));
            sale.put("uid", p.get("uid"));
        } else {
            sale = Store.find(s.sales, "id", p.get("id"));
            if (sale == null || !Store.str(sale, "uid").equals(p.get("uid"))) return refuse("只能修改自己发布的专利");
        }
        if (!p.get("cert_img").isEmpty()) {
            String path;
            try {
                path = s.saveUpload("cert_" + sale.get("id") + "_" + Instant.now().getEpochSecond(), p.get("cert_img"));
            } catch (IllegalArgumentException bad) {
                return refuse("图片格式不正确");
            }
            if (path == null) return refuse("图片为空");
            sale.put("cert_img", new ArrayList<>(List.of(path)));
        }
        for (String k : new String[]{"type", "title", "price", "phone", "content", "keyword"}) sale.put(k, p.get(k));
        sale.put("addtime", String.valueOf(Instant.now().getEpochSecond()));
        if (isNew) s.sales.add(sale);
        return ok("发布成功");
    }
}
