/*
 * Stores and reads typed values in private SharedPreferences files named on each call. Writes use
 * apply, so they reach disk asynchronously. A typed write that throws falls back to saving the
 * value as a string. A typed read that hits ClassCastException, because the key holds another
 * type, falls back to reading a string and parsing it. Values written either way can therefore be
 * read back as the requested type. Any failure during a fallback read returns defValue.
 */
package org.velreren.video.v2.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceImpl implements ISharedPreference {

    @Override
    public void putString(Context context, String fileName, String key, String value) {
        try {
            // No string fallback here; on an exception the stack trace is printed and the value is
            // not stored.
            getEditor(context, fileName).putString(key, value).apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void putInt(Context context, String fileName, String key, int value) {
        try {
            getEditor(context, fileName).putInt(key, value).apply();
        }catch (Exception e){
            // The fallback stores the text form, e.g. 42 becomes "42", which getInt can parse
            // back.
            getEditor(context, fileName).putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public void putLong(Context context, String fileName, String key, long value) {
        try {
            getEditor(context, fileName).putLong(key, value).apply();
        }catch (Exception e){
            getEditor(context, fileName).putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public void putBoolean(Context context, String fileName, String key, boolean value) {
        try {
            getEditor(context, fileName).putBoolean(key, value).apply();
        }catch (Exception e){
            getEditor(context, fileName).putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public void putFloat(Context context, String fileName, String key, float value) {
        try {
            getEditor(context, fileName).putFloat(key, value).apply();
        }catch (Exception e){
            getEditor(context, fileName).putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public String getString(Context context, String fileName, String key, String defValue) {
        try {
            return getSharedPreferences(context, fileName).getString(key, defValue);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return defValue;
    }

    @Override
    public int getInt(Context context, String fileName, String key, int defValue) {
        try {
            return getSharedPreferences(context, fileName).getInt(key, defValue);
        } catch (ClassCastException e) {
            try {
                // Reached only when the key holds a non-int value. The string "42" written by
                // putInt's fallback parses to 42; a non-numeric string, or a value of any other
                // type, ends in defValue.
                String value = getSharedPreferences(context, fileName).getString(key, String.valueOf(defValue));
                if (null != value) {
                    return Integer.parseInt(value);
                }
            } catch (Exception e1) {
            }
        }
        return defValue;
    }

    @Override
    public long getLong(Context context, String fileName, String key, long defValue) {
        try {
            return getSharedPreferences(context, fileName).getLong(key, defValue);
        } catch (ClassCastException e) {
            try {
                String value = getSharedPreferences(context, fileName).getString(key, String.valueOf(defValue));
                if (null != value) {
                    // Same fallback as getInt: "1700" parses to 1700, while anything unparsable or
                    // non-string returns defValue.
                    return Long.parseLong(value);
                }
            } catch (Exception e1) {
            }
        }
        return defValue;
    }

    @Override
    public boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        try {
            return getSharedPreferences(context, fileName).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            try {
                String value = getSharedPreferences(context, fileName).getString(key, String.valueOf(defValue));
                if (null != value) {
                    // parseBoolean never throws: any string other than "true", ignoring case,
                    // gives false, not defValue.
                    return Boolean.parseBoolean(value);
                }
            } catch (Exception e1) {
            }
        }
        return defValue;
    }

    @Override
    public Float getFloat(Context context, String fileName, String key, float defValue) {
        try {
            return getSharedPreferences(context, fileName).getFloat(key, defValue);
        } catch (ClassCastException e) {
            try {
                String value = getSharedPreferences(context, fileName).getString(key, String.valueOf(defValue));
                if (null != value) {
                    // A string like "1.5" parses to 1.5; the primitive result is boxed to match
                    // the Float return type.
                    return Float.parseFloat(value);
                }
            } catch (Exception e1) {
            }
        }
        return defValue;
    }

    private SharedPreferences.Editor getEditor(Context context, String fileName) {
        return getSharedPreferences(context, fileName).edit();
    }

    private SharedPreferences getSharedPreferences(Context context, String fileName) {
        // MODE_PRIVATE limits the file to this app. Android caches the SharedPreferences instance
        // per file name, so repeated lookups return the same object.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
