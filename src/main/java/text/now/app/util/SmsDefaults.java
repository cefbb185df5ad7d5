/*
 * Static helpers with no shared state: they look up the default SMS app, check connectivity and
 * show short or long toasts.
 */
package text.now.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Telephony;
import android.widget.Toast;

/**
 * The phone's default SMS app, whether ads can be shown, and toasts.
 */
public final class SmsDefaults {

    /**
     * The package of the default SMS app, or an empty string when there is none.
     */
    public static String getDefaultSmsPackage(final Context context) {
        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        // Null becomes an empty string so that callers can compare with equals without a null
        // check.
        return defaultSmsPackage == null ? "" : defaultSmsPackage;
    }

    /**
     * An ad can be shown while the device is online.
     */
    public static boolean shouldShowAds(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null, which counts as offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void showToast(final Context context, final String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(final Context context, final String text) {
        // The same as showToast except for the long duration.
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
