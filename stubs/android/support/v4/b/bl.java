package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification builder, under the short names the app uses:
 * d is the content intent, a(int) the small icon, a(CharSequence) the title, a() makes the
 * notification close when tapped, b(CharSequence) the text, F holds fields set straight on the
 * notification (vibrate), and b() builds it through the framework Notification.Builder.
 */
public class bl {

    public PendingIntent d;
    public final Notification F = new Notification();

    private final Context context;
    private int icon;
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;

    public bl(Context context) {
        this.context = context;
    }

    public bl a(int icon) {
        this.icon = icon;
        return this;
    }

    public bl a(CharSequence title) {
        this.title = title;
        return this;
    }

    public bl a() {
        autoCancel = true;
        return this;
    }

    public bl b(CharSequence text) {
        this.text = text;
        return this;
    }

    public Notification b() {
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(d)
                .setAutoCancel(autoCancel)
                .build();
        notification.vibrate = F.vibrate;
        return notification;
    }
}
