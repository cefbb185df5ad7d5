package text.now.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes string values in the app's shared preferences.
 *
 */
public final class SharedPrefs {
    /**
     * Read data.
     * @param context context
     * @param key key
     * @return the data
     */
    public static String readPref(final Context context, final String key) {
        // Every read and write uses the "apple_msg" file in private mode, so both methods see the
        // same keys.
        SharedPreferences settings = context.getSharedPreferences("apple_msg", Context.MODE_PRIVATE);
        // A key that was never written reads back as an empty string.
        return settings.getString(key, "");
    }

    /**
     * Write data to shared preference.
     * @param context context
     * @param key key
     * @param value value
     */
    public static void writePref(final Context context, final String key, final String value) {
        SharedPreferences settings = context.getSharedPreferences("apple_msg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes before returning, so a readPref straight after sees the new value.
        editor.commit();
    }
}
