/*
 * Collects each setting in a field and makes the notification only in build(), copying the
 * vibration pattern onto its public field afterwards.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's NotificationCompat, with only the Builder members the app
 * calls; build() makes the notification through the framework Notification.Builder.
 */
public class NotificationCompat {

    public static class Builder {

        private final Context context;
        private PendingIntent contentIntent;
        private int icon;
        private CharSequence title;
        private CharSequence text;
        private boolean autoCancel;
        private long[] vibrate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            vibrate = pattern;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Notification build() {
            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(autoCancel)
                    .build();
            notification.vibrate = vibrate;
            return notification;
        }
    }
}
