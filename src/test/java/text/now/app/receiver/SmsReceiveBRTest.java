/*
 * Exercises the SMS receiver by packing raw SMS-DELIVER PDUs, putting them in an SMS_DELIVER
 * intent and calling SmsReceiveBR.onReceive directly, then reading the inbox, the notification
 * shadow and the recorded broadcasts. The app_status preference picks the path. When it is closed
 * or not yet written, the receiver stores the message and notifies with a badge broadcast. When it
 * is opened, the receiver broadcasts the text to the screen and the message turns read soon after.
 * The last test reads the manifest through the package manager.
 */
package text.now.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

import text.now.app.Host;
import text.now.app.util.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiveBRTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Host.start(true);
        Host.contact("Alice", "5550101");
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** A GSM SMS-DELIVER PDU: no SMSC, the sender's number, 7-bit text. */
    private static byte[] pdu(String number, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // The length counts digits, not bytes.
        out.write(number.length());
        out.write(0x81);
        // An odd count is padded with F, so 5550101 becomes 5550101F.
        String digits = number.length() % 2 == 0 ? number : number + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair goes in swapped: 55, 50, 10 and 1F give 0x55, 0x05, 0x01 and 0xF1.
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x00);
        out.writeBytes(new byte[] {0x62, 0x21, 0x51, 0x21, 0x43, 0x00, 0x00});
        out.write(text.length());
        // Allows 7 bits per character, rounded up: "Hello there" is 11 characters, or 77 bits, so
        // (77 + 7) / 8 = 10 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            // Character i starts at bit 7i, and its low bits go into byte bit / 8, with the cast
            // dropping the overflow. At offsets 0 and 1 all 7 bits fit, so only from offset 2 does
            // the rest go to the next byte. For example, i = 2 starts at bit 14, offset 6, putting
            // 2 bits in byte 1 and the top 5, shifted right by 2, in byte 2.
            int bit = i * 7;
            packed[bit / 8] |= (byte) (text.charAt(i) << (bit % 8));
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (text.charAt(i) >> (8 - bit % 8));
            }
        }
        out.writeBytes(packed);
        return out.toByteArray();
    }

    private void deliver(byte[]... pdus) {
        // The PDUs go in as an Object[] of byte[] under "pdus". Calling onReceive directly skips
        // the broadcast and the manifest's permission.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).putExtra("pdus", (Object[]) pdus);
        new SmsReceiveBR().onReceive(app, intent);
    }

    private int unread() {
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms/inbox"), null, "read = 0", null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Keeps the last recorded broadcast with this action, or null when there is none, in which
     * case an assertion on it throws NullPointerException.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void whileClosedOneMessageIsStoredAndNotifiedUnderTheSendersName() {
        SharedPrefs.writePref(app, "app_status", "app_closed");
        deliver(pdu("5550101", "Hello there"));

        assertEquals(1, unread());
        Notification notification = shadowOf(notifications).getNotification(654654);
        assertEquals("Alice", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello there", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("text.now.app.ConversationActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The badge count follows the one unread row and names the package and activity to badge.
        Intent badge = lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE");
        assertEquals(1, badge.getIntExtra("badge_count", -1));
        assertEquals("text.now.app", badge.getStringExtra("badge_count_package_name"));
        assertEquals("text.now.app.ConversationActivity", badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void theSeveralPartsOfOneLongMessageAreStoredShownAndPassedOnAsOne() throws InterruptedException {
        // The receiver is expected to join the PDUs of one intent, in order, into one stored row
        // and one notification text.
        deliver(pdu("5550101", "Long message, "), pdu("5550101", "second part"));
        assertEquals(1, unread());
        Notification notification = shadowOf(notifications).getNotification(654654);
        assertEquals("Alice", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Long message, second part", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE").getIntExtra("badge_count", -1));

        // No app_status was written before the first delivery, which still notified as when
        // closed. Now that it is opened, the second message is broadcast whole and then marked
        // read, leaving only the first one unread.
        SharedPrefs.writePref(app, "app_status", "app_opened");
        deliver(pdu("5550202", "are you "), pdu("5550202", "there"));
        Intent reserved = lastBroadcast("text.now.app.MESSAGE_RESERVED");
        assertEquals("5550202", reserved.getStringExtra("number"));
        assertEquals("are you there", reserved.getStringExtra("message"));
        for (int i = 0; i < 100 && unread() > 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, unread());
    }

    @Test
    public void whileOpenEachPartIsReadAndPassedToTheScreen() throws InterruptedException {
        SharedPrefs.writePref(app, "app_status", "app_opened");
        deliver(pdu("5550202", "are you there"));

        Intent reserved = lastBroadcast("text.now.app.MESSAGE_RESERVED");
        assertEquals("5550202", reserved.getStringExtra("number"));
        assertEquals("are you there", reserved.getStringExtra("message"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        for (int i = 0; i < 100 && unread() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, unread());
    }

    @Test
    public void withNothingUnreadTheBadgeIsClearedAndNotificationsCancelled() {
        deliver(pdu("5550101", "Hello"));
        // Deletes by id 1, relying on the delivered message being the provider's first row, so
        // nothing is unread when updateBadge runs.
        app.getContentResolver().delete(Uri.parse("content://sms/1"), null, null);
        text.now.app.sms.SmsControl.updateBadge(app);
        assertEquals(0, lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE").getIntExtra("badge_count", -1));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void anMmsShowsItsToastAndTheManifestDeclaresWhatADefaultSmsAppNeeds() {
        new MmsReceiveBR().onReceive(app, new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION));
        assertEquals("MmsReceiver", ShadowToast.getTextOfLatestToast());

        // The package manager resolves these from the manifest. A default SMS app needs an
        // SMS_DELIVER receiver guarded by BROADCAST_SMS, a WAP_PUSH_DELIVER receiver for the MMS
        // type, and a RESPOND_VIA_MESSAGE service.
        PackageManager manager = app.getPackageManager();
        List<ResolveInfo> sms = manager.queryBroadcastReceivers(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION), 0);
        assertEquals(SmsReceiveBR.class.getName(), sms.get(0).activityInfo.name);
        assertEquals("android.permission.BROADCAST_SMS", sms.get(0).activityInfo.permission);
        Intent mms = new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setType("application/vnd.wap.mms-message");
        assertEquals(MmsReceiveBR.class.getName(), manager.queryBroadcastReceivers(mms, 0).get(0).activityInfo.name);
        Intent respond = new Intent("android.intent.action.RESPOND_VIA_MESSAGE", Uri.parse("smsto:5550101"));
        assertEquals("text.now.app.service.HeadlessSmsSendService",
                manager.queryIntentServices(respond, 0).get(0).serviceInfo.name);
    }
}
