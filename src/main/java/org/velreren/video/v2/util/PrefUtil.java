/*
 * Static accessors over one ISharedPreference instance and one file, with each get/save pair
 * working on a single key. The getters default to "", 0 and 0L, which NetworkProcessorTest reads
 * as meaning no fetch has been stored.
 */
package org.velreren.video.v2.util;

import android.content.Context;

import org.velreren.video.v2.sp.ISharedPreference;
import org.velreren.video.v2.sp.SharedPreferenceImpl;

/**
 * The id, the fetch interval (hours) and the last fetch time (ms), kept in one preferences file.
 */
public class PrefUtil {
    private static final String FILE_NAME = "iqid_v2";
    private static final String KEY_IQID = "cloud_iqid";
    private static final String KEY_INTERVAL = "fetch_interval";
    private static final String KEY_LAST_FETCH_TIME = "last_fetch_time";
    /**
     * Shared by every accessor; the file name is passed on each call rather than bound to the
     * instance.
     */
    private static final ISharedPreference sPreference = new SharedPreferenceImpl();

    public static String getCloudIQID(Context context) {
        return sPreference.getString(context, FILE_NAME, KEY_IQID, "");
    }

    public static void saveCloudIQID(Context context, String iqid) {
        sPreference.putString(context, FILE_NAME, KEY_IQID, iqid);
    }

    public static int getFetchTimeInterval(Context context) {
        return sPreference.getInt(context, FILE_NAME, KEY_INTERVAL, 0);
    }

    public static void saveFetchTimeInterval(Context context, int interval) {
        sPreference.putInt(context, FILE_NAME, KEY_INTERVAL, interval);
    }

    /**
     * The value is in milliseconds. NetworkProcessorTest moves it back by 6 * 60 * 60 * 1000 ms,
     * matching a stored interval of 6 hours, and that makes the next fetch go out again.
     */
    public static long getLastFetchTime(Context context) {
        return sPreference.getLong(context, FILE_NAME, KEY_LAST_FETCH_TIME, 0L);
    }

    public static void saveLastFetchTime(Context context, long time) {
        sPreference.putLong(context, FILE_NAME, KEY_LAST_FETCH_TIME, time);
    }
}
