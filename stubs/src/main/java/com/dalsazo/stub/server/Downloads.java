// Stand-in for the app's backend (part of the local test server): the files the app downloads.
// /img/<name>.png    a placeholder picture: one solid colour, chosen from the name
// /doc/<name>.pdf    a document of the data file, written as a small PDF
// /upload/<file>     pictures the app uploaded (listing certificates, order pictures)
// /page/product_<id>.html  a product's web part, from its catalogue entry
package com.dalsazo.stub.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class Downloads {
    /** A file to send: bytes and content type. */
    static final class Body {
        final byte[] bytes;
        final String type;

        Body(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final Map<String, byte[]> PICTURES = new ConcurrentHashMap<>();

    /** The file at this path, or null when there is none. */
    @SuppressWarnings("unchecked")
    static Body get(Store s, String path) {
        if (path.matches("/img/[\\w.-]+\\.png")) {
            return new Body(PICTURES.computeIfAbsent(path, Downloads::picture), "image/png");
        }
        if (path.matches("/doc/[\\w-]+\\.pdf")) {
            Map<String, Object> d = s.document(path.substring(5, path.length() - 4));
            if (d == null) return null;
            return new Body(Pdf.document(Store.str(d, "title"), (List<String>) d.get("pages")), "application/pdf");
        }
        if (path.startsWith("/upload/")) {
            byte[] b = s.uploads.get(path);
            if (b == null) return null;
            String ext = path.substring(path.lastIndexOf('.') + 1);
            return new Body(b, "image/" + ("jpg".equals(ext) ? "jpeg" : ext));
        }
        if (path.matches("/page/product_\\d+\\.html")) {
            Map<String, Object> p = s.product(path.substring(14, path.length() - 5));
            if (p == null) return null;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + Api.escape(Store.str(p, "title")) + "</title></head><body><h3>" + Api.escape(Store.str(p, "title"))
                    + "</h3><p>" + Api.escape(Store.str(p, "content")) + "</p><p>服务费：" + Api.escape(Store.str(p, "price"))
                    + "元</p><p>咨询电话：" + Api.escape(Store.str(p, "tel")) + "</p></body></html>";
            return new Body(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        return null;
    }

    /** A solid picture whose colour comes from its name, so different names look different. */
    private static byte[] picture(String path) {
        int h = path.hashCode(); // mixed (MurmurHash3's finaliser) so that similar names get far-apart colours
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        h ^= h >>> 16;
        float hue = (h >>> 8) / 16777216f, saturation = 0.4f + (h & 0xff) / 255f * 0.5f;
        boolean wide = path.contains("banner");
        BufferedImage img = new BufferedImage(wide ? 360 : 200, wide ? 180 : 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, saturation, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
