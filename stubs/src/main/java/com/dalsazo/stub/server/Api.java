// Stand-in for the app's backend (part of the local test server): what every controller area
// shares. An endpoint takes the form the app posted and answers a JSON object (a Map) or a Page.
// Result codes follow the app: "1" done, "0" refused with a message, "4" unknown member (log in).
package com.dalsazo.stub.server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class Api {
    static final int PAGE_SIZE = 10;

    interface Endpoint {
        Object answer(Store store, Params p);
    }

    /** An HTML answer (pages the app shows in a web view). */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    static Map<String, Object> answer(String result, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("message", message);
        return m;
    }

    /** A JSON object of the given keys and values, in that order. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) m.put((String) keysAndValues[k], keysAndValues[k + 1]);
        return m;
    }

    static Map<String, Object> ok(String message) {
        return answer("1", message);
    }

    static Map<String, Object> refuse(String message) {
        return answer("0", message);
    }

    static Map<String, Object> unknownMember() {
        return answer("4", "请先登录");
    }

    /** The slice of a list for page p (1-based). */
    static <T> List<T> page(List<T> all, int p) {
        int from = Math.max(0, (p - 1) * PAGE_SIZE);
        if (from >= all.size()) return all.subList(0, 0);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static boolean isMobile(String tel) {
        return tel.matches("1\\d{10}");
    }

    /** A money amount as the app shows it: "900", "45", "1912.5". */
    static String money(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
