// Stand-in for OMID's JSON helper: compares two JSON objects by content.
package com.iab.omid.library.mintegral.d;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b {
    public static boolean b(JSONObject x, JSONObject y) {
        if (x == null || y == null) {
            return x == y;
        }
        if (x.length() != y.length()) {
            return false;
        }
        Iterator<String> keys = x.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!y.has(key) || !same(x.opt(key), y.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object x, Object y) {
        if (x instanceof JSONObject && y instanceof JSONObject) {
            return b((JSONObject) x, (JSONObject) y);
        }
        if (x instanceof JSONArray && y instanceof JSONArray) {
            JSONArray p = (JSONArray) x;
            JSONArray q = (JSONArray) y;
            if (p.length() != q.length()) {
                return false;
            }
            for (int i = 0; i < p.length(); i++) {
                if (!same(p.opt(i), q.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        return Objects.equals(x, y);
    }
}
