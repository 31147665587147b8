// Stand-in for the app's backend (part of the local test server): the Index controller.
// Index/index - the home tab (HomeBean): banner and the latest news.
// Index/contract - document addresses (YinSiBean): privacy policy, service agreement, and the
// commitment letter and contract preview the mine tab's document rows open.
package com.dalsazo.stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class IndexApi extends Api {
    static final int HOME_NEWS = 3;

    static void register(Map<String, Endpoint> r) {
        r.put("index/index", IndexApi::index);
        r.put("index/contract", IndexApi::contract);
    }

    static Object index(Store s, Params p) {
        List<Object> latest = new ArrayList<>();
        for (Map<String, Object> n : s.news) {
            if (latest.size() == HOME_NEWS) break;
            latest.add(Store.pick(n, "id", "title", "pic", "times", "count"));
        }
        Map<String, Object> a = ok("");
        a.put("bannerinfo", s.seed.get("home_banner"));
        a.put("news", latest);
        return a;
    }

    @SuppressWarnings("unchecked")
    static Object contract(Store s, Params p) {
        Map<String, Object> a = ok("");
        a.putAll((Map<String, Object>) s.seed.get("contract"));
        return a;
    }
}
