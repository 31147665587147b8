// Stand-in for the app's backend (part of the local test server): writes the small PDF documents
// the app downloads (agreements, templates, contracts) - N pages of plain text, with the standard
// Chinese font STSong-Light (not embedded) so Chinese text needs no font file.
package com.dalsazo.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {
    static final int LINE_CHARS = 32, PAGE_WIDTH = 595, PAGE_HEIGHT = 842;

    /** One page per text, each headed by the title. */
    static byte[] document(String title, List<String> pages) {
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        int n = pages.size();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) kids.append(6 + 2 * i).append(" 0 R ");
        object(b, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(b, offsets, "<< /Type /Pages /Kids [ " + kids + "] /Count " + n + " >>");
        object(b, offsets, "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H"
                + " /DescendantFonts [ 4 0 R ] >>");
        object(b, offsets, "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 5 0 R /DW 1000 >>");
        object(b, offsets, "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [ -25 -254 1000 880 ]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        for (int i = 0; i < n; i++) {
            object(b, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [ 0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT + " ]"
                    + " /Resources << /Font << /F1 3 0 R >> >> /Contents " + (7 + 2 * i) + " 0 R >>");
            String content = text(title, pages.get(i), i + 1, n);
            object(b, offsets, "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII); // everything above is ASCII
    }

    private static void object(StringBuilder b, List<Integer> offsets, String body) {
        offsets.add(b.length());
        b.append(offsets.size()).append(" 0 obj\n").append(body).append("\nendobj\n");
    }

    /** The page's content stream: the title, then the text wrapped into lines, then "page/pages". */
    private static String text(String title, String body, int page, int pages) {
        StringBuilder c = new StringBuilder("BT\n/F1 18 Tf\n50 790 Td\n").append(hex(title)).append(" Tj\n/F1 12 Tf\n0 -36 Td\n");
        for (int at = 0; at < body.length(); at += LINE_CHARS) {
            c.append(hex(body.substring(at, Math.min(body.length(), at + LINE_CHARS)))).append(" Tj\n0 -20 Td\n");
        }
        return c.append("ET\nBT\n/F1 10 Tf\n280 40 Td\n").append(hex(page + "/" + pages)).append(" Tj\nET").toString();
    }

    /** A PDF hex string of the text's UCS-2 (UTF-16BE) code units, as UniGB-UCS2-H reads them. */
    private static String hex(String s) {
        StringBuilder h = new StringBuilder("<");
        for (byte x : s.getBytes(StandardCharsets.UTF_16BE)) h.append(String.format("%02X", x));
        return h.append('>').toString();
    }
}
