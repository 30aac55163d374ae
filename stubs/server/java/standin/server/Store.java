/*
 * Stand-in for the app's server: its data and the secrets it shares with the app. The data is
 * the file /stand-in-data.json (stubs/server/data), read at start and changed in memory by the
 * requests while the server runs. The login check's secret is the stand-in signature that the
 * native-lib stand-in returns (stubs/native/signature.txt, copied by the build to
 * /stand-in-signature.txt); the request check's salt is the one the app's ParameterUtils appends.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import me.crosswall.photo.pick.util.CommonUrlUtils;

public final class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    static JsonObject data;
    private static String signature;

    private Store() {
    }

    static void load() throws IOException {
        data = json("/stand-in-data.json");
        try (InputStream in = resource("/stand-in-signature.txt")) {
            signature = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    /** A JSON data file of the class path (stubs/server/data). */
    static JsonObject json(String name) {
        try (InputStream in = resource(name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name + " is not on the class path (the build puts it there)");
        }
        return in;
    }

    /** A section of the data file, e.g. "users". */
    public static JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first entry of a section whose field has the value, or null. */
    public static JsonObject find(String section, String field, String value) {
        return find(list(section), field, value);
    }

    /** The first entry of a list whose field has the value, or null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The user a request's passport names (the app also keeps a phone number as passport). */
    public static JsonObject userByPassport(String passport) {
        if (passport == null || passport.isEmpty()) {
            return null;
        }
        JsonObject user = find("users", "passport", passport);
        return user != null ? user : find("users", "mobile", passport);
    }

    /** The user who signs in with this account name, phone number or e-mail address. */
    public static JsonObject userByAccount(String account) {
        for (String field : new String[]{"account", "mobile", "email"}) {
            JsonObject user = find("users", field, account);
            if (user != null && !account.isEmpty()) {
                return user;
            }
        }
        return null;
    }

    /** A new id, one above the largest numeric value of the field in the section. */
    public static String nextId(String section, String field) {
        return nextId(list(section), field);
    }

    /** A new id, one above the largest numeric value of the field in the list. */
    public static String nextId(JsonArray list, String field) {
        long max = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                try {
                    max = Math.max(max, Long.parseLong(o.get(field).getAsString()));
                } catch (NumberFormatException ignored) {
                    // a non-numeric id does not count
                }
            }
        }
        return String.valueOf(max + 1);
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as the app's Md5Utils.md5Encode. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in signature: the secret of the login answer's mixData and the register key. */
    public static String signature() {
        return signature;
    }

    /** The salt that the app's ParameterUtils adds before hashing a request's parameters. */
    static String requestSalt() {
        return CommonUrlUtils.BDQN;
    }

    public static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** A JSON object from name, value pairs (String, Number, Boolean, JsonElement or null). */
    public static JsonObject obj(Object... nameValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < nameValues.length; i += 2) {
            o.add((String) nameValues[i], value(nameValues[i + 1]));
        }
        return o;
    }

    static JsonElement value(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    /** The fields of a data entry, copied (absent ones are left out). */
    public static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f).deepCopy());
            }
        }
        return o;
    }

    /** One page of a list: pages count from 1 (one below 1 is the first page too). */
    public static JsonArray page(Iterable<? extends JsonElement> all, int page, int size) {
        JsonArray part = new JsonArray();
        int from = Math.max(0, page - 1) * size;
        int i = 0;
        for (JsonElement e : all) {
            if (i >= from && i < from + size) {
                part.add(e);
            }
            i++;
        }
        return part;
    }

    /** The usual answer: {"code": code, "msg": msg}. */
    public static JsonObject result(int code, String msg) {
        return obj("code", code, "msg", msg);
    }
}
