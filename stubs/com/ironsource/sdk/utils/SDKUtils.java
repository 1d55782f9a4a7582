/*
 * Stand-in for the ironSource network SDK's helpers: storage state, file names from addresses, URL
 * encoding, and the parameters the SDK was started with.
 */
package com.ironsource.sdk.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class SDKUtils {
    public static Map<String, String> mInitSDKParams;

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The last path segment of an address: "http://host/a/b.png?x=1" gives "b.png". */
    public static String getFileName(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /** URL-encodes a value in UTF-8; null gives "". */
    public static String encodeString(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
