package text.now.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import text.now.app.model.ConversationItem;
import text.now.app.sms.ContactNameLookup;
import text.now.app.sms.SmsControl;
import text.now.app.model.Message;

@RunWith(RobolectricTestRunner.class)
public class SmsControlTest {

    /**
     * Read once per test, because JUnit makes a new instance for each, so the message times are
     * offsets from that test's start.
     */
    private final long now = System.currentTimeMillis();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.start(true);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private int unreadInbox(String where) {
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms/"), null,
                where + " AND read = 0", null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void threadsAreGroupedByNumberAndShownFromTheirNewestMessage() {
        Host.contact("Alice", "5550101");
        // 5550101 gets messages 2 h and 1 h old and 5550202 gets one 26 h old. That makes two
        // threads, and Alice's is expected first because its latest message is newer.
        Host.receive("5550101", "old", now - 2 * 60 * 60 * 1000);
        Host.receive("5550202", "other", now - 26 * 60 * 60 * 1000);
        Host.receive("5550101", "newest", now - 60 * 60 * 1000);

        List<ConversationItem> rows = SmsControl.getConversations(app);
        assertEquals(2, rows.size());
        ConversationItem alice = rows.get(0);
        assertEquals("Alice", alice.name);
        assertEquals("newest", alice.message);
        assertEquals("newest", alice.conversation.snippet);
        assertEquals(2, alice.conversation.messageCount);
        assertEquals(0, alice.read);
        // 5550202 has no contact, so its name falls back to the number.
        assertEquals("5550202", rows.get(1).name);
        assertEquals(3, SmsControl.getThreadMessages(app, alice).size() + SmsControl.getThreadMessages(app, rows.get(1)).size());
    }

    @Test
    public void unreadMessagesAreThoseOfTheOneThread() {
        Host.receive("5550101", "unread here", now - 3000);
        Host.receive("5550202", "unread elsewhere", now - 2000);
        // Stored directly with read = 1, so 5550101 has one read and one unread message. The read
        // one and the other number's message must both be left out.
        ContentValues read = new ContentValues();
        read.put("address", "5550101");
        read.put("body", "already read");
        read.put("read", 1);
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), read);

        ConversationItem alice = (ConversationItem) SmsControl.getConversations(app).get(0);
        List<Message> unread = SmsControl.getUnreadMessages(app, alice);
        assertEquals(1, unread.size());
        assertEquals("unread here", unread.get(0).body);
        assertEquals(1, unread.get(0).viewType);
    }

    @Test
    public void markingReadTouchesOnlyMatchingUnreadInboxRows() throws InterruptedException {
        Host.receive("5550101", "hello", now - 3000);
        Host.receive("5550101", "other text", now - 2000);
        Host.receive("5550202", "hello", now - 1000);

        // Only the first message matches both number and body. The other text from 5550101 and the
        // same body from 5550202 stay unread, hence the count of 2.
        SmsControl.markSmsAsRead(app, "5550101", "hello");
        // Polls for up to 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && unreadInbox("address = '5550101' AND body = 'hello'") > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, unreadInbox("address = '5550101' AND body = 'hello'"));
        assertEquals(2, unreadInbox("1 = 1"));
    }

    @Test
    public void aSentMessageIsStoredInTheSentBoxAndHandedToTheSmsManager() {
        SmsControl.sendSms(app, "5550101", "on my way");
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550101", sent.getDestinationAddress());
        assertEquals("on my way", sent.getText());
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms/"), null,
                "type = 2 AND read = 1 AND body = 'on my way'", null, null)) {
            assertEquals(1, cursor.getCount());
        }

        // The text is 11 + 180 = 191 characters, more than one SMS holds, so two parts are
        // expected that join back to the text.
        String longText = "on my way, " + "la ".repeat(60);
        SmsControl.sendSms(app, "5550101", longText);
        assertEquals(2, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().size());
        assertEquals(longText, String.join("", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts()));

        // An empty number is expected to end in a toast, not an exception.
        SmsControl.sendSms(app, "", "nowhere");
        assertEquals("Invalid destinationAddress. Unable to send sms to this number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNumberWithNoContactComesBackAsItself() {
        Host.contact("Alice", "5550101");
        assertEquals("Alice", ContactNameLookup.lookupContactName(app, "5550101"));
        // An unknown number comes back as itself, and null gives an empty string.
        assertEquals("5550999", ContactNameLookup.lookupContactName(app, "5550999"));
        assertEquals("", ContactNameLookup.lookupContactName(app, null));
    }
}
