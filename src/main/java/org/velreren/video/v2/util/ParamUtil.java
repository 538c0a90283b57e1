/*
 * Builds the parameter map sent with requests from the OS name, the OS release, the device model
 * and the package name.
 */
package org.velreren.video.v2.util;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParamUtil {
    /**
     * The params sent with every request, in a fixed order, each value URL-encoded.
     */
    public static Map<String, String> getCommonParams(Context context) {
        // LinkedHashMap keeps insertion order, so iteration yields os, os_v, dev_ua, pkg.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("os", encode("android"));
        params.put("os_v", encode(Build.VERSION.RELEASE));
        params.put("dev_ua", encode(Build.MODEL));
        params.put("pkg", encode(context.getPackageName()));
        return params;
    }

    private static String encode(String value) {
        try {
            // A null value becomes "", and spaces encode as "+", so "Pixel 7" becomes "Pixel+7".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
