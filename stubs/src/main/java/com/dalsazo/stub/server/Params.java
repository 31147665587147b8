// Stand-in for the app's backend (part of the local test server): the form fields of one request
// (application/x-www-form-urlencoded, UTF-8, from the body and the query string).
package com.dalsazo.stub.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Params {
    private final Map<String, String> values = new LinkedHashMap<>();

    void parse(String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            values.put(k, v);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The field, trimmed; "" when it was not sent. */
    String get(String key) {
        String v = values.get(key);
        return v == null ? "" : v.trim();
    }

    boolean has(String key) {
        return values.containsKey(key);
    }

    int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    Map<String, String> all() {
        return values;
    }

    /** The fields for the server's log: passwords hidden, long values (pictures) shortened. */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (b.length() > 0) b.append(", ");
            String v = e.getValue();
            if (e.getKey().contains("pass")) v = "***"; // the log shows no passwords
            b.append(e.getKey()).append('=').append(v.length() > 40 ? "(" + v.length() + " chars)" : v);
        }
        return b.toString();
    }
}
