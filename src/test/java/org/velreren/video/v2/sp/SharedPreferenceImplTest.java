/*
 * Checks that SharedPreferenceImpl round-trips each type within a named file. It also reads values
 * stored as strings back as int, long, boolean and float, and falls back to the default when
 * parsing fails or when a value stored as an int is read as a string or long.
 */
package org.velreren.video.v2.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ISharedPreference pref = new SharedPreferenceImpl();

    @Test
    public void eachTypeRoundTripsInItsOwnFile() {
        pref.putString(context, "a", "k", "v");
        pref.putInt(context, "a", "i", 42);
        pref.putLong(context, "a", "l", 1L << 40);
        pref.putBoolean(context, "a", "b", true);
        pref.putFloat(context, "a", "f", 1.5f);
        assertEquals("v", pref.getString(context, "a", "k", null));
        assertEquals(42, pref.getInt(context, "a", "i", 0));
        assertEquals(1L << 40, pref.getLong(context, "a", "l", 0L));
        assertTrue(pref.getBoolean(context, "a", "b", false));
        assertEquals(1.5f, pref.getFloat(context, "a", "f", 0f), 0f);
        // Files are separate: key k was written to file "a" only, so reading it from "b" gives the
        // default.
        assertEquals("none", pref.getString(context, "b", "k", "none"));
    }

    @Test
    public void stringStoredValuesAreParsedBackOrGiveTheDefault() {
        pref.putString(context, "s", "i", "42");
        pref.putString(context, "s", "l", "1099511627776");
        // "TRUE" reads back as true, so the boolean parsing ignores case.
        pref.putString(context, "s", "b", "TRUE");
        pref.putString(context, "s", "f", "2.5");
        pref.putString(context, "s", "bad", "x");
        pref.putInt(context, "s", "n", 7);
        assertEquals(42, pref.getInt(context, "s", "i", 0));
        assertEquals(1099511627776L, pref.getLong(context, "s", "l", 0L));
        assertTrue(pref.getBoolean(context, "s", "b", false));
        assertEquals(2.5f, pref.getFloat(context, "s", "f", 0f), 0f);
        // "x" does not parse as an int, so the default -1 comes back instead of an exception.
        assertEquals(-1, pref.getInt(context, "s", "bad", -1));
        // A value written with putInt is not returned in string form by getString, nor read by
        // getLong; both give their defaults.
        assertEquals("d", pref.getString(context, "s", "n", "d"));
        assertEquals(3L, pref.getLong(context, "s", "n", 3L));
    }
}
