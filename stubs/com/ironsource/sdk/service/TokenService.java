/*
 * Stand-in for the ironSource network SDK's token service: it keeps the metadata the app gives and
 * hands out a token for bidding, the metadata and the app's package as Base64 JSON.
 */
package com.ironsource.sdk.service;

import android.content.Context;
import android.util.Base64;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenService {
    private static final TokenService instance = new TokenService();

    private final JSONObject data = new JSONObject();

    public static TokenService getInstance() {
        return instance;
    }

    public synchronized void updateMetaData(JSONObject metadata) {
        for (Iterator<String> keys = metadata.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                data.put(key, metadata.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized String getToken(Context context) {
        try {
            data.put("applicationPackage", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(data.toString().getBytes(), Base64.NO_WRAP);
    }
}
