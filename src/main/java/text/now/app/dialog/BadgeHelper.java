/*
 * Builds the badge-count broadcast that some launchers listen for, naming this app's package and
 * its launcher activity so that the count reaches the right icon.
 */
package text.now.app.dialog;

import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher's icon of this app.
 */
public final class BadgeHelper {

    /**
     * Sends the launchers' badge broadcast; 0 clears the badge.
     */
    public static void setBadgeCount(final Context context, final int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The class name is null when the app has no launcher activity; the broadcast is still
        // sent in that case.
        intent.putExtra("badge_count_class_name", getActivityName(context));
        context.sendBroadcast(intent);
    }

    /**
     * The class name of this app's launcher activity, or null when it has none.
     */
    public static String getActivityName(final Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A launch intent can lack an explicit component, so both the intent and its component are
        // checked before the name is read.
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        return launch.getComponent().getClassName();
    }
}
