// Stand-in for the app's sales server: reads the fields of form posts, url-encoded or multipart.
package salesserver;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Forms {
    private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private Forms() {
    }

    /** Fields of the query string and of a url-encoded or multipart body; later ones win. */
    static Map<String, String> fields(String query, String contentType, byte[] body, Charset formCharset) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query != null) {
            urlEncoded(query, StandardCharsets.UTF_8, out);
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/")) {
            multipart(body, param(contentType, "boundary"), out);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            String cs = param(contentType, "charset");
            Charset charset = cs == null ? formCharset : Charset.forName(cs);
            urlEncoded(new String(body, StandardCharsets.ISO_8859_1), charset, out);
        }
        return out;
    }

    private static void urlEncoded(String text, Charset charset, Map<String, String> out) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, charset), URLDecoder.decode(value, charset));
        }
    }

    /** Parts carry a Content-Disposition with the name; values are read as UTF-8. */
    private static void multipart(byte[] body, String boundary, Map<String, String> out) {
        if (boundary == null) {
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            if (text.startsWith("\r\n", start)) {
                start += 2;
            }
            int end = text.indexOf("\r\n" + delimiter, start);
            if (end < 0) {
                break;
            }
            String part = text.substring(start, end);
            int split = part.indexOf("\r\n\r\n");
            String headers = split < 0 ? part : part.substring(0, split);
            String value = split < 0 ? "" : part.substring(split + 4);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
                out.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
            }
            at = end + 2;
        }
    }

    /** A parameter of a header value, such as the boundary of a multipart Content-Type. */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.regionMatches(true, 0, key + "=", 0, key.length() + 1)) {
                String v = p.substring(key.length() + 1).trim();
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }
}
