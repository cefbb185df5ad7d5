/*
 * Every typeface getter ignores its context and asks Typeface.create for a system family by name;
 * body and primary share one family. The other helpers wrap View.generateViewId and compute a
 * difference in hours.
 */
package text.now.app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

/**
 * The screens' typefaces, from the system's font families, and small helpers.
 */
public final class FontUtils {

    public static Typeface getTitleTypeface(final Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getBodyTypeface(final Context context) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getAccentTypeface(final Context context) {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static Typeface getPrimaryTypeface(final Context context) {
        return getBodyTypeface(context);
    }

    public static Typeface getSecondaryTypeface(final Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getHeaderTypeface(final Context context) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static int generateViewId() {
        // View.generateViewId needs API 17 or higher.
        return View.generateViewId();
    }

    /**
     * Whole hours between two epoch times in milliseconds, either way round.
     */
    public static long hoursBetween(final long first, final long second) {
        // Integer division drops the remainder: times 90 minutes apart, 5,400,000 ms, give 1; abs
        // makes the order of the arguments irrelevant.
        return Math.abs(first - second) / (60 * 60 * 1000);
    }
}
