// Stand-in for xUtils 2's PreferencesCookieStore (com.lidroid.xutils, not served by any registry
// here): a java.net.CookieStore (what okhttp 2 reads through CookieManager) whose cookies are also
// kept in SharedPreferences, so a new store for the same app starts with them.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * This implements java.net.CookieStore through CookieManager, whereas xUtils 2's
 * PreferencesCookieStore implements Apache HttpClient's org.apache.http.client.CookieStore, whose
 * methods are addCookie, getCookies, clearExpired and clear.
 */
public class PreferencesCookieStore implements CookieStore {

    private static final String PREFS = "CookiePrefsFile";

    private final SharedPreferences prefs;
    private final CookieStore memory = new CookieManager().getCookieStore();

    public PreferencesCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (Object line : prefs.getAll().values()) {
            // uri \t name \t value \t domain \t path \t expiry ms (-1: none) \t secure
            String[] f = String.valueOf(line).split("\t", -1);
            if (f.length != 7) continue;
            long expiry = Long.parseLong(f[5]);
            if (expiry >= 0 && expiry <= now) continue;
            HttpCookie cookie = new HttpCookie(f[1], f[2]);
            if (!f[3].isEmpty()) cookie.setDomain(f[3]);
            if (!f[4].isEmpty()) cookie.setPath(f[4]);
            cookie.setMaxAge(expiry < 0 ? -1 : (expiry - now) / 1000);
            cookie.setSecure(Boolean.parseBoolean(f[6]));
            memory.add(f[0].isEmpty() ? null : URI.create(f[0]), cookie);
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        String key = cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
        if (cookie.hasExpired()) {
            prefs.edit().remove(key).apply();
            return;
        }
        long expiry = cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
        prefs.edit().putString(key, (uri == null ? "" : uri.toString()) + "\t" + cookie.getName() + "\t"
                + cookie.getValue() + "\t" + nonNull(cookie.getDomain()) + "\t" + nonNull(cookie.getPath())
                + "\t" + expiry + "\t" + cookie.getSecure()).apply();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return memory.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        prefs.edit().remove(cookie.getName() + "@" + cookie.getDomain() + cookie.getPath()).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        prefs.edit().clear().apply();
        return memory.removeAll();
    }

    public void clear() {
        removeAll();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
