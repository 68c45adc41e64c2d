// Stand-in written for this project for franmontiel PersistentCookieJar (SharedPrefsCookiePersistor): cookies as Set-Cookie strings in SharedPreferences.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> list = new ArrayList<>();
        for (Object v : prefs.getAll().values()) {
            String[] s = String.valueOf(v).split("\n", 2);
            HttpUrl url = s.length == 2 ? HttpUrl.parse("https://" + s[0] + "/") : null;
            Cookie c = url == null ? null : Cookie.parse(url, s[1]);
            if (c != null) list.add(c);
        }
        return list;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor e = prefs.edit();
        // Stores the domain and the Set-Cookie text, whereas the library stores a serialized,
        // hex-encoded cookie, which loadAll here skips because it holds no newline.
        for (Cookie c : cookies) e.putString(SetCookieCache.key(c), c.domain() + "\n" + c);
        e.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor e = prefs.edit();
        for (Cookie c : cookies) e.remove(SetCookieCache.key(c));
        e.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
