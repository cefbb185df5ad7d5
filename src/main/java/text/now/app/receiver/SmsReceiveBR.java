/*
 * Handles an incoming SMS broadcast. It joins the PDU bodies into one text and writes it into the
 * system SMS inbox. It then reads the stored app status: if the app is open, it forwards the
 * message as a broadcast, and otherwise it posts a notification. After that it plays the default
 * notification sound and updates the badge through SmsControl.
 */
package text.now.app.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsMessage;

import text.now.app.ConversationActivity;
import text.now.app.R;
import text.now.app.sms.ContactNameLookup;
import text.now.app.sms.SmsControl;
import text.now.app.util.SharedPrefs;

public class SmsReceiveBR extends BroadcastReceiver {

    private final String tag = "SmsListener";

    /**
     * Builds an auto-cancelling notification that opens ConversationActivity and vibrates for one
     * second with no delay; request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent.
     */
    private static void showNotification(Context context, String title, String text){
        Intent intent = new Intent(context,ConversationActivity.class);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentIntent(pending);
        builder.setSmallIcon(R.mipmap.ic_notification).setContentTitle(title)
                .setAutoCancel(true);
        builder.setVibrate(new long[] { 0, 1000 });
        builder.setContentText(text);
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed, so a later notification replaces the one still shown instead of adding
        // another.
        mNotificationManager.notify(654654, builder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;
        String str = "";
        String from = "";
        // Without extras the broadcast is ignored entirely, including the sound and the badge
        // update.
        if (bundle != null) {
            // Each element of the pdus array is the raw bytes of one message part, decoded below
            // with createFromPdu.
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];
            ContentResolver cr = context.getContentResolver();
            // The PDUs of one broadcast are the parts of one long message from one sender: from
            // is the sender and str the parts joined, and it is handled once, at the last part.
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage
                        .createFromPdu((byte[]) pdus[i]);
                from = msgs[i].getOriginatingAddress();
                str += msgs[i].getMessageBody();
                // Parts before the last only add to str; with three parts, i = 0 and 1 continue
                // and i = 2 stores the joined body.
                if (i < msgs.length - 1) {
                    continue;
                }

                ContentValues values = new ContentValues();
                values.put("address", from);
                values.put("body", str);
                // Only address and body are set on the new inbox row.
                cr.insert(Uri.parse("content://sms/inbox"), values);

                // readPref must not return null here. When the app is open, the message is marked
                // read and rebroadcast with its number and body.
                String status = SharedPrefs.readPref(context, "app_status");
                if(status.equals("app_opened")){
                    SmsControl.markSmsAsRead(context, from, str);
                    Intent receiveIntent = new Intent("text.now.app.MESSAGE_RESERVED");
                    receiveIntent.putExtra("number", from);
                    receiveIntent.putExtra("message", str);
                    context.sendBroadcast(receiveIntent);
				}
            }

            // Notifies only when the app is not open, under the sender's name.
            if(! SharedPrefs.readPref(context, "app_status").equals("app_opened")) {
                String contactName = "";
                // With at least one part, the title is the sender's contact name. With none, str
                // and from stay empty and the title becomes 0 followed by the new_msgs string.
                if (msgs.length > 0) {
                    contactName = ContactNameLookup.lookupContactName(context, from);
                    showNotification(context, contactName, str);
                } else {
                    showNotification(context,  msgs.length + " " + context.getResources().getString(R.string.new_msgs), str);
                }
            }

            // Sound failures are caught and printed so that the badge update below still runs.
            try {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(context, notification);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SmsControl.updateBadge(context);
        }
    }
}
