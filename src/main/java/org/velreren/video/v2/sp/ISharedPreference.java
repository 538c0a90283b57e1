/*
 * Typed reads and writes where every call names its preferences file, so one implementation can
 * serve many files. SharedPreferenceImplTest shows that absent keys give back the supplied default
 * and that values stored as strings are parsed back into other types.
 */
package org.velreren.video.v2.sp;

import android.content.Context;

/**
 * Typed values in a named preferences file.
 */
public interface ISharedPreference {
    void putString(Context context, String fileName, String key, String value);

    void putInt(Context context, String fileName, String key, int value);

    void putLong(Context context, String fileName, String key, long value);

    void putBoolean(Context context, String fileName, String key, boolean value);

    void putFloat(Context context, String fileName, String key, float value);

    String getString(Context context, String fileName, String key, String defValue);

    int getInt(Context context, String fileName, String key, int defValue);

    long getLong(Context context, String fileName, String key, long defValue);

    boolean getBoolean(Context context, String fileName, String key, boolean defValue);

    /**
     * Only the float getter returns a boxed Float, while it still takes a primitive default.
     */
    Float getFloat(Context context, String fileName, String key, float defValue);
}
