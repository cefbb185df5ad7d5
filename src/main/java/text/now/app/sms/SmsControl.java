/*
 * Reads the device SMS provider into Message, Conversation and ConversationItem objects, keeps the
 * launcher badge in step with the unread count, and sends texts. getConversations walks the
 * conversations table and, for each thread, runs a second query through getLatestMessage and
 * resolves a display name with ContactNameLookup. getThreadMessages and getUnreadMessages load one
 * thread chosen by the threadId inside a ConversationItem, so the item must carry a Conversation,
 * as those built by getConversations do. markSmsAsRead hands its work to MarkReadTask on a new
 * thread, and that task ends by calling updateBadge. sendSms records the message in the sent
 * folder before handing it to SmsManager.
 */
package text.now.app.sms;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import text.now.app.dialog.BadgeHelper;
import text.now.app.model.Conversation;
import text.now.app.model.ConversationItem;
import text.now.app.model.Message;
import text.now.app.util.FontUtils;
import text.now.app.util.SmsDefaults;

/**
 *  Static Controller for SMS operations.
 *
 */
public final class SmsControl {

    /**
     * Get unread messages.
     * @param context context
     * @param conversation conversation
     * @return list of unread message for the provided thread.
     */
    public static List getUnreadMessages(
            final Context context, final ConversationItem conversation) {
        final Uri message = Uri.parse("content://sms/");
        final String[] projection = new String[] { "_id", "address", "body", "read", "date", "type" };
        // threadId is an int read from the provider, so it is joined straight into the selection;
        // read = 0 keeps only the thread's unread rows, whatever their type.
        final String select = "thread_id = " + conversation.conversation.threadId
                + " AND read = 0";
        // No sort order is passed, so rows come back in the provider's default order.
        final Cursor cursor = context.getContentResolver().query(message, projection, select,
                null, null);

        List messages = new ArrayList();
        try {
            // moveToFirst returns false on an empty cursor, which leaves the list empty; otherwise
            // the loop runs getCount times and the moveToNext at the end of each pass steps to the
            // next row, so each row is read once.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    Message textMessage = new Message();
                    // Column indexes are looked up again for every row; getColumnIndexOrThrow
                    // raises IllegalArgumentException for an absent column, and the finally block
                    // still closes the cursor.
                    int idIndex = cursor.getColumnIndexOrThrow("_id");
                    textMessage.id = cursor.getString(idIndex);

                    int idCol = cursor.getColumnIndexOrThrow("address");
                    textMessage.address = cursor.getString(idCol);

                    idCol = cursor.getColumnIndexOrThrow("body");
                    textMessage.body = cursor.getString(idCol);

                    idCol = cursor.getColumnIndex("read");
                    textMessage.read = cursor.getInt(idCol);

                    idCol = cursor.getColumnIndexOrThrow("date");
                    textMessage.date = cursor.getString(idCol);

                    idCol = cursor.getColumnIndexOrThrow("type");
                    // The provider's type code, for example received or sent, is stored as
                    // viewType.
                    textMessage.viewType = cursor.getInt(idCol);

                    messages.add(textMessage);
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Get latest message.
     * @param context context
     * @param threadId threadId
     * @return message.
     */
    private static Message getLatestMessage(final Context context, final int threadId) {
        final Uri message = Uri.parse("content://sms/");
        final String[] projection = new String[] { "_id", "address", "body" , "read", "date" };
        final String selection = "thread_id = " + threadId;
        Message textMessage = null;
        // Appending LIMIT 1 to the sort clause makes the provider return only the newest row of
        // the thread, so the cursor holds at most one row.
        final String sortOrder = "date DESC LIMIT 1";

        final Cursor cursor = context.getContentResolver().query(message, null, selection,
                null, sortOrder);
        try {
            // A thread with no rows leaves textMessage null, and that null is what the method
            // returns.
            if (cursor.moveToFirst()) {
                textMessage = new Message();
                int idCol = cursor.getColumnIndexOrThrow("_id");
                textMessage.id = cursor.getString(idCol);

                idCol = cursor.getColumnIndexOrThrow("address");
                textMessage.address = cursor.getString(idCol);

                idCol = cursor.getColumnIndexOrThrow("body");
                textMessage.body = cursor.getString(idCol);

                idCol = cursor.getColumnIndex("read");
                textMessage.read = cursor.getInt(idCol);

                idCol = cursor.getColumnIndexOrThrow("date");
                textMessage.date = cursor.getString(idCol);
            }
        } finally {
            cursor.close();
        }
        return textMessage;
    }

    /**
     * Count unread messages.
     * @param context context
     * @return int
     */
    private static int countUnread(final Context context) {
        final Uri message = Uri.parse("content://sms/");
        final String[] projection = new String[] { "_id", "address", "body", "read", "date", "type" };
        // Unread rows are counted across every thread with no filter on type, so the result is the
        // total unread figure used for the badge.
        final String select = "read = 0";
        final Cursor cursor = context.getContentResolver().query(message, projection, select,
                null, null);
        int unread = 0;
        try {
            // If getCount throws, the error is logged and the count stays 0, which updateBadge
            // then treats as nothing unread.
            unread = cursor.getCount();
        } catch (Exception e) {
            Log.e("SMSControl", "Unable to get unread sms count: " + e);
        } finally {
            cursor.close();
        }
        return unread;
    }

    /**
     * Update the badge.
     * @param context context
     */
    public static void updateBadge(final Context context) {
        // Both branches set the badge through BadgeHelper and, when it finds an activity name,
        // also send a launcher badge broadcast with that activity, the package name and the count
        // as text; with 3 unread it sends MESSAGE "3" and SHOW_MESSAGE true.
        int unread = countUnread(context);
        if (unread > 0) {
            BadgeHelper.setBadgeCount(context, unread);
            // Sony badge
            String activityName = BadgeHelper.getActivityName(context);
            if (activityName != null) {
                Intent intent = new Intent();
                intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", activityName);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(unread));
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
                context.sendBroadcast(intent);
            }
        } else {
            // With nothing unread the badge is reset to 0, the broadcast hides its message, and
            // every notification this app has posted is cancelled.
            BadgeHelper.setBadgeCount(context, 0);
            // Sony badge
            String activityName = BadgeHelper.getActivityName(context);
            if (activityName != null) {
                Intent intent = new Intent();
                intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", activityName);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", false);
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", "0");
                intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
                context.sendBroadcast(intent);
            }

            NotificationManager notificationManager;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
    }
    /**
     * Mark an sms as read on a background thread.
     * @param context context
     * @param address address
     * @param body body
     */
    public static void markSmsAsRead(final Context context, final String address,
            final String body) {
        // A new thread is started for each call and the method returns at once, so the provider
        // update and the badge refresh finish later and the caller cannot wait for them.
        Thread thread = new Thread(new MarkReadTask(address, body, context));
        thread.start();
    }

    /**
     * Get conversations.
     * @param context context
     * @return list of conversations
     */
    public static List getConversations(final Context context) {
        // Each row of this table sums up one thread with msg_count, thread_id and snippet; a null
        // projection requests every column.
        final Uri uri = Uri.parse("content://sms/conversations/");
        final Cursor c = context.getContentResolver().query(uri, null, null, null, null);

        final List convos = new ArrayList();
        // cal, timeSdf and currentDate are created once and reused for every row, so every item's
        // age is measured against the same instant.
        final Calendar cal = Calendar.getInstance();
        final SimpleDateFormat timeSdf = new SimpleDateFormat("hh:mm aa");
        final Date currentDate = new Date();

        try {
            if (c.moveToFirst()) {
                do {
                    Conversation convo = new Conversation();
                    int cIndex = c.getColumnIndexOrThrow("msg_count");
                    convo.messageCount = c.getInt(cIndex);

                    cIndex = c.getColumnIndexOrThrow("thread_id");
                    convo.threadId = c.getInt(cIndex);

                    cIndex = c.getColumnIndexOrThrow("snippet");
                    convo.snippet = c.getString(cIndex);

                    // One extra query per thread fetches its newest message, whose id, address,
                    // body, read flag and date fill the list item.
                    Message message = getLatestMessage(context, convo.threadId);

                    final ConversationItem conversation = new ConversationItem();
                    conversation.id = message.id;
                    conversation.number = message.address;
                    conversation.message = message.body;
                    conversation.read = message.read;
                    conversation.date = message.date;
                    conversation.conversation = convo;

                    // message.date holds epoch milliseconds as text; messages under 12 hours old
                    // by FontUtils.hoursBetween show a 12-hour clock time with an upper-cased
                    // AM/PM marker, such as 03:07 PM, and older ones show a relative span from
                    // DateUtils measured from currentDate.
                    if (FontUtils.hoursBetween(currentDate.getTime(),
                            Long.parseLong(message.date)) < 12) {
                        cal.setTimeInMillis(Long.parseLong(message.date));
                        conversation.date = timeSdf.format(cal.getTime()).toUpperCase();
                    } else {
                        conversation.date = DateUtils.getRelativeTimeSpanString(
                                Long.parseLong(message.date), currentDate.getTime(), 60).toString();
                    }

                    // ContactNameLookup gives the contact's display name, the number itself when
                    // no contact matches, or an empty string when the address is null or empty.
                    conversation.name = ContactNameLookup.lookupContactName(context,
                            message.address);
                    convos.add(conversation);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return convos;
    }

    /**
     * Get all thread messages.
     * @param context context
     * @param conversation conversation
     * @return list of thread messages
     */
    public static List getThreadMessages(
            final Context context, final ConversationItem conversation) {
        final Uri message = Uri.parse("content://sms/");
        final String[] projection = new String[] { "_id", "address", "body", "read", "date", "type" };
        // Same row mapping as getUnreadMessages but without the read filter, so every message of
        // the thread is returned, read or not.
        final String selection = "thread_id = " + conversation.conversation.threadId;
        final Cursor cursor = context.getContentResolver().query(message, projection,
                selection, null, null);

        List messages = new ArrayList();
        try {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    Message textMessage = new Message();

                    int idCol = cursor.getColumnIndexOrThrow("_id");
                    textMessage.id = cursor.getString(idCol);

                    idCol = cursor.getColumnIndexOrThrow("address");
                    textMessage.address = cursor.getString(idCol);

                    idCol = cursor.getColumnIndexOrThrow("body");
                    textMessage.body = cursor.getString(idCol);

                    idCol = cursor.getColumnIndex("read");
                    textMessage.read = cursor.getInt(idCol);

                    idCol = cursor.getColumnIndexOrThrow("date");
                    textMessage.date = cursor.getString(idCol);

                    idCol = cursor.getColumnIndexOrThrow("type");
                    textMessage.viewType = cursor.getInt(idCol);

                    messages.add(textMessage);
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Send the sms.
     * @param context context
     * @param address address
     * @param text text
     */
    public static void sendSms(final Context context, final String address, final String text) {
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses one PendingIntent per
        // action and replaces its extras.
        final PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                new Intent("text.now.app.MESSAGE_SEND"), PendingIntent.FLAG_UPDATE_CURRENT);

        // A separate action keeps this PendingIntent distinct from sentPI, since both use request
        // code 0.
        final PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,
                new Intent("text.now.app.MESSAGE_DELIVERED"), PendingIntent.FLAG_UPDATE_CURRENT);

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // address and body fill the new provider row, and the type below files it with outgoing
        // messages.
        values.put("address", address);
        values.put("body", text);
        // The row is inserted before sending and removed again when the send throws.
        values.put("type", Telephony.Sms.MESSAGE_TYPE_SENT);
        final Uri sentUri = contentResolver.insert(Uri.parse("content://sms/sent"),
                values);
        try {
            // sentPI fires on the send result, and deliveredPI fires when a delivery report
            // arrives. A text longer than one SMS goes out in parts, each with both intents.
            final ArrayList<String> parts = SmsManager.getDefault().divideMessage(text);
            // divideMessage splits the text into SMS-sized parts; a one-part result is sent
            // through sendTextMessage with the original text.
            if (parts.size() > 1) {
                // Each part gets the same two PendingIntents, so each list holds parts.size()
                // copies; for a three-part text, sentPI can fire three times.
                SmsManager.getDefault().sendMultipartTextMessage(address, null, parts,
                        new ArrayList<>(Collections.nCopies(parts.size(), sentPI)),
                        new ArrayList<>(Collections.nCopies(parts.size(), deliveredPI)));
            } else {
                SmsManager.getDefault().sendTextMessage(address, null,  text, sentPI, deliveredPI);
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException, such as one for an empty destination address, removes
            // the inserted row and shows an invalid-address message.
            contentResolver.delete(sentUri, null, null);
            SmsDefaults.showMessage(context,
                        "Invalid destinationAddress. Unable to send sms to this number.");
        } catch (Exception e) {
            // Any other failure also removes the row, so the sent folder does not list a message
            // that never went out, then shows a general failure message.
            contentResolver.delete(sentUri, null, null);
            SmsDefaults.showMessage(context, "Unable to send sms to this number.");
        }
    }
}
