package text.now.app.sms;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * Mark a message as read.
 *
 */
final class MarkReadTask implements Runnable {
    /**
     * Address.
     */
    final String address;
    /**
     * Body.
     */
    final String body;
    /**
     * Context.
     */
    final Context context;

    /**
     * Create the mark read Task.
     * @param newAddress address
     * @param newBody body
     * @param newContext context
     */
    MarkReadTask(final String newAddress, final String newBody, final Context newContext) {
        // Built by SmsControl.markSmsAsRead and run on its own thread.
        this.address = newAddress;
        this.body = newBody;
        this.context = newContext;
    }

    @Override
    public final void run() {
        try {
            Uri smsInbox =  Uri.parse("content://sms/inbox");
            // Matches unread inbox rows by address and exact body, so every unread copy with the
            // same text is marked.
            String selection = "address = ? AND body = ? AND read = ?";
            String[] smsArgs = new String[] {address, body, "0"};

            // mark matching unread inbox messages as read
            ContentValues values = new ContentValues();
            // Sets read on all matching rows in one update; no match leaves the provider
            // unchanged.
            values.put("read", true);
            context.getContentResolver().update(smsInbox,
                    values, selection, smsArgs);

            // refresh the badge count
            SmsControl.updateBadge(context);
        } catch (NullPointerException e) {
            // Only a NullPointerException is caught; any other failure ends the worker thread.
            Log.i("SMSControl", "Unable to mark as read");
        }
    }
}
