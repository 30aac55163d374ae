/*
 * Stand-in for the app's server: one request as the server reads it — host, path, and the
 * parameters of the query and of a form or multipart body, in the order they came, with the
 * files of a multipart body.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {
    public final String host;
    public final String path;
    /** The request body as sent (a form, or a multipart upload), or null. */
    public final String body;
    /** Name and value pairs as sent (query first, then the form body), decoded. */
    final List<String[]> pairs = new ArrayList<>();
    final Map<String, String> params = new LinkedHashMap<>();
    /** How many of the pairs came from the query (the app may sign the query alone). */
    final int queryCount;
    /** The query's pairs as sent, not decoded (the app may sign a value it encoded itself). */
    final List<String[]> rawQueryPairs = new ArrayList<>();
    /** The non-empty files of a multipart body: part name and the address the server keeps the file at. */
    final Map<String, String> files = new LinkedHashMap<>();

    Call(String host, String path, String rawQuery, byte[] body, String type) {
        this.host = host;
        this.path = path;
        this.body = body == null ? null : new String(body, StandardCharsets.UTF_8);
        add(rawQuery, false);
        queryCount = pairs.size();
        for (int i = 0; rawQuery != null && !rawQuery.isEmpty() && i < queryCount; i++) {
            String pair = rawQuery.split("&")[i];
            int eq = pair.indexOf('=');
            rawQueryPairs.add(new String[]{eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1)});
        }
        if (type != null && type.startsWith("multipart/")) {
            parts(body, type.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1"));
        } else {
            add(this.body, true);
        }
    }

    /** A multipart body: its text parts join the parameters, its files are kept by the server. */
    private void parts(byte[] body, String boundary) {
        // One char per byte, so that a file's bytes come back as they were sent.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
            if (!file.find()) {
                String text = new String(value, StandardCharsets.UTF_8);
                pairs.add(new String[]{name.group(1), text});
                params.put(name.group(1), text);
            } else if (value.length > 0) {
                files.put(name.group(1), StandInServer.keep(value, file.group(1)));
            }
        }
    }

    private void add(String encoded, boolean form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq), form);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), form);
            pairs.add(new String[]{name, value});
            params.put(name, value);
        }
    }

    /** Query values are only percent-decoded ('+' stays, as the app sends it unencoded). */
    private static String decode(String s, boolean form) {
        try {
            if (form) {
                return URLDecoder.decode(s, "UTF-8");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '%' && i + 2 < s.length()) {
                    out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                } else {
                    byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                    out.write(b, 0, b.length);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (UnsupportedEncodingException | NumberFormatException e) {
            return s;
        }
    }

    /** A parameter, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** A whole-number parameter, or the fallback when it is absent or not a number. */
    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** A parameter the app sends Base64-encoded (account names, phone numbers). */
    public String base64Param(String name) {
        try {
            return new String(Base64.getMimeDecoder().decode(param(name)), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
