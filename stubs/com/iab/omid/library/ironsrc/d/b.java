/*
 * Stand-in for the OMID SDK's (ironSource build, obfuscated) JSON helpers: b() tells whether two
 * states are equal (same keys, equal values, in any key order).
 */
package com.iab.omid.library.ironsrc.d;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class b {

    public static boolean b(JSONObject first, JSONObject second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.length() != second.length()) {
            return false;
        }
        for (Iterator<String> keys = first.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!second.has(key) || !same(first.opt(key), second.opt(key))) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object first, Object second) {
        if (first instanceof JSONObject && second instanceof JSONObject) {
            return b((JSONObject) first, (JSONObject) second);
        }
        if (first instanceof JSONArray && second instanceof JSONArray) {
            JSONArray one = (JSONArray) first;
            JSONArray two = (JSONArray) second;
            if (one.length() != two.length()) {
                return false;
            }
            for (int i = 0; i < one.length(); i++) {
                if (!same(one.opt(i), two.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        return first.equals(second);
    }
}
