package com.teltevel.courseworks.m3u8.utiles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an m3u8 play list: its segment addresses and the attributes of its #EXT-X-KEY line.
 */
public class M3U8ParserUtiles {

    private static final String KEY_TAG = "#EXT-X-KEY:";

    /**
     * The segment lines of the play list (every line that is neither empty nor a tag), in order
     * and as written, so that they can be replaced in the text.
     */
    public static List<String> parseUrl(String m3u8) {
        List<String> urls = new ArrayList<>();
        if (m3u8 == null) {
            return urls;
        }
        for (String line : m3u8.split("\r?\n")) {
            String url = line.trim();
            if (!url.isEmpty() && !url.startsWith("#")) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * The IV of the key line in hex, without its "0x" (for "IV=0x0A1B…" it is "0A1B…"); "" when
     * the list has none. The stream is read to its end and closed.
     */
    public static String getM3u8IVKey(InputStream in) throws IOException {
        String iv = getKeyAttribute(in, "IV");
        if (iv.startsWith("0x") || iv.startsWith("0X")) {
            iv = iv.substring(2);
        }
        return iv;
    }

    /**
     * The URI of the key line as written, quotes included, so that "URI=" + it is found in the
     * text; "" when the list has none. The stream is read to its end and closed.
     */
    public static String getM3u8Key(InputStream in) throws IOException {
        return getKeyAttribute(in, "URI");
    }

    private static String getKeyAttribute(InputStream in, String name) throws IOException {
        String text;
        try {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            IOUtils.close(in);
        }
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (!line.startsWith(KEY_TAG)) {
                continue;
            }
            for (String attribute : splitAttributes(line.substring(KEY_TAG.length()))) {
                int eq = attribute.indexOf('=');
                if (eq > 0 && attribute.substring(0, eq).trim().equals(name)) {
                    return attribute.substring(eq + 1).trim();
                }
            }
        }
        return "";
    }

    /**
     * Splits "A=1,B=\"x,y\"" at the commas that are outside quotes.
     */
    private static List<String> splitAttributes(String attributes) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (char c : attributes.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            }
            if (c == ',' && !quoted) {
                parts.add(part.toString());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        parts.add(part.toString());
        return parts;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
