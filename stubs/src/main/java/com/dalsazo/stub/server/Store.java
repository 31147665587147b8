// Stand-in for the app's backend (part of the local test server): the data it works on, held in
// memory and seeded from backend-data.json. Every record is a map of the keys the app reads.
// Callers hold the Store's lock (the server answers one request at a time on it).
package com.dalsazo.stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Store {
    static final String DATA_FILE = "backend-data.json";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, Object> seed;
    final List<Map<String, Object>> members, products, news, patents, orders, coupons, sales, managed, documents;
    final List<Map<String, Object>> messages = new ArrayList<>();   // User/message
    final List<Map<String, Object>> intentions = new ArrayList<>(); // User/zlstatus
    final Map<String, String> smsCodes = new HashMap<>();           // "tel#type" -> code
    final Map<String, byte[]> uploads = new HashMap<>();            // "/upload/..." -> bytes
    private int orderSeq;

    private Store(Map<String, Object> seed) {
        this.seed = seed;
        members = list("members");
        products = list("products");
        news = list("news");
        patents = list("patents");
        orders = list("orders");
        coupons = list("coupons");
        sales = list("sales");
        managed = list("managed");
        documents = list("documents");
        Map<String, Object> defaults = (Map<String, Object>) seed.get("product_defaults");
        for (Map<String, Object> p : products) {
            for (Map.Entry<String, Object> d : defaults.entrySet()) {
                if (p.containsKey(d.getKey())) continue;
                Object v = d.getValue();
                if (v instanceof List) {
                    List<Object> l = new ArrayList<>();
                    for (Object o : (List<Object>) v) l.add(o.toString().replace("{id}", str(p, "id")));
                    p.put(d.getKey(), l);
                } else {
                    p.put(d.getKey(), v.toString().replace("{id}", str(p, "id")));
                }
            }
            p.putIfAbsent("tel", seed.get("service_tel"));
        }
        // Coupons say how many days they are valid from the day the data is loaded, that day counted:
        // they end with the last of those days (the coupon list then reads "N天后到期").
        LocalDate today = LocalDate.now();
        for (Map<String, Object> c : coupons) {
            long days = ((Number) c.get("days")).longValue();
            c.put("exp", today.plusDays(days - 1).atTime(23, 59, 59).atZone(ZoneId.systemDefault()).toEpochSecond());
        }
    }

    /** Reads the data file: -Dbackend.data=<file>, else the class path, else the source tree. */
    static Store load() {
        try {
            String text;
            String file = System.getProperty("backend.data");
            InputStream in = Store.class.getResourceAsStream("/" + DATA_FILE);
            if (file != null) {
                text = Files.readString(Paths.get(file));
            } else if (in != null) {
                try (InputStream s = in) { text = new String(s.readAllBytes(), StandardCharsets.UTF_8); }
            } else {
                Path p = Paths.get("stubs/src/main/resources", DATA_FILE);
                if (!Files.exists(p)) p = Paths.get("src/main/resources", DATA_FILE);
                text = Files.readString(p);
            }
            return new Store((Map<String, Object>) Json.parse(text));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    private List<Map<String, Object>> list(String key) {
        Object v = seed.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    // ---- small helpers on records ----

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : v.toString();
    }

    /** A new map holding the given keys of a record, in that order (the keys the app reads). */
    static Map<String, Object> pick(Map<String, Object> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, m.containsKey(k) ? m.get(k) : "");
        return out;
    }

    static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, Object> m : l) if (value.equals(str(m, key))) return m;
        return null;
    }

    static String nextId(List<Map<String, Object>> l) {
        long max = 0;
        for (Map<String, Object> m : l) max = Math.max(max, Long.parseLong(str(m, "id")));
        return String.valueOf(max + 1);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    Map<String, Object> member(String uid) {
        return find(members, "id", uid);
    }

    Map<String, Object> memberByTel(String tel) {
        return find(members, "user_tel", tel);
    }

    Map<String, Object> product(String id) {
        return find(products, "id", id);
    }

    Map<String, Object> patent(String id) {
        return find(patents, "id", id);
    }

    Map<String, Object> document(String name) {
        return find(documents, "name", name);
    }

    /** The member's record as UserBean.lists reads it. */
    static Map<String, Object> memberJson(Map<String, Object> m) {
        return pick(m, "id", "user_name", "user_tel", "pic", "jf_num");
    }

    /** Order numbers: DS + time + a running number. */
    String newOrderNumber() {
        orderSeq = (orderSeq + 1) % 1000;
        return "DS" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%03d", orderSeq);
    }

    /** Annual-fee bands of one kind ("发明" or "实用/外观"): from, to, fee. */
    List<Map<String, Object>> feeBands(String kind) {
        return (List<Map<String, Object>>) ((Map<String, Object>) seed.get("annual_fees")).get(kind);
    }

    /** Stores an uploaded picture (base64 as the app sends it) and answers its path, or null if empty. */
    String saveUpload(String name, String base64) {
        if (base64 == null || base64.trim().isEmpty()) return null;
        byte[] bytes = java.util.Base64.getMimeDecoder().decode(base64.trim());
        if (bytes.length == 0) return null;
        String path = "/upload/" + name + "." + imageExtension(bytes);
        uploads.put(path, bytes);
        return path;
    }

    static String imageExtension(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 11 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') return "webp";
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        return "jpg";
    }
}
