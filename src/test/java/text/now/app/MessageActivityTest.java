/*
 * Exercises the single-thread screen under Robolectric. setUp seeds four messages with Alice,
 * three received and one sent. open() reaches the screen as a user would, by tapping her row in
 * the list and launching MessageActivity with the intent the list started. Tests read the
 * activity's messages list, whose index 0 is the newest entry, through message() and bubble(), and
 * count store rows with rows(). Checks cover bubble and date-header layout, marking as read,
 * sending a reply, the hidden reply bar, broadcasts, calling, the long-press detail dialog and
 * deletion.
 */
package text.now.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import text.now.app.model.Message;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static final long MINUTE = 60 * 1000;
    private final long now = System.currentTimeMillis();
    private Application app;
    private MessageActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Host.start(true);
        Host.contact("Alice", "5550101");
        // Two days old, so it falls under its own date header, apart from the three recent
        // messages.
        Host.receive("5550101", "two days back", now - 2 * 24 * 60 * MINUTE);
        // Stored in the sent folder, so it is the user's own message, view type 2.
        Host.store("sent", "5550101", "my reply", now - 3 * MINUTE);
        Host.receive("5550101", "first today", now - 2 * MINUTE);
        Host.receive("5550101", "newest", now - MINUTE);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Opens the thread as the list does: a tap on its row. */
    private void open() {
        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        idle();
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(R.id.recycler_view)).getChildAt(0);
        // All four messages share one number, so child 1, right after the search header, is
        // Alice's only thread.
        rows.getChildAt(1).findViewById(R.id.content_layout).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        // The started intent carries the selected conversation, so the thread screen is built
        // exactly as the list would launch it.
        activity = Robolectric.buildActivity(MessageActivity.class, chat).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Message message(int index) {
        // Date headers are Message objects too, told apart by viewType 3.
        return (Message) activity.messages.get(index);
    }

    /** The bubble of messages[index]; the list shows index 0 at the bottom. */
    private View bubble(int index) {
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0);
        // Counts back from the last child because index 0 is drawn at the bottom, so bubble(0) is
        // the last row shown.
        return rows.getChildAt(rows.getChildCount() - 1 - index).findViewById(R.id.msg_back);
    }

    private int rows(String where) {
        // Counts rows in all folders of the SMS store that match a raw SQL selection;
        // try-with-resources closes the cursor.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms/"), null, where, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void showsTheThreadNewestAtTheBottomWithDateHeaders() {
        open();
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Six entries: the four messages plus one header for the recent group and one for the
        // two-day-old message.
        assertEquals(6, activity.messages.size());
        assertEquals("newest", message(0).body);
        assertEquals(1, message(0).viewType);
        assertEquals(1, message(1).viewType);
        assertEquals("my reply", message(2).body);
        assertEquals(2, message(2).viewType);
        // A header comes after its group in the list, so it is drawn above it, and it shows the
        // age of the group's oldest message: my reply, three minutes old.
        assertEquals(3, message(3).viewType);
        assertEquals("3 minutes ago", message(3).relativeTime);
        assertEquals("two days back", message(4).body);
        assertEquals(3, message(5).viewType);
        assertEquals("2 days ago", message(5).relativeTime);

        assertEquals("newest", ((TextView) bubble(0).findViewById(R.id.tvMsg)).getText().toString());
        // The recent received bubble is expected to use gray_curcle, the sent one ic_blue_msg, and
        // the two-day-old received one ic_gray_msg.
        assertEquals(R.drawable.gray_curcle, shadowOf(bubble(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_blue_msg, shadowOf(bubble(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_gray_msg, shadowOf(bubble(4).getBackground()).getCreatedFromResId());
        View header = ((ViewGroup) bubble(0).getParent().getParent()).getChildAt(0);
        assertEquals("2 days ago", ((TextView) header.findViewById(R.id.tvDateTitle)).getText().toString());
    }

    @Test
    public void openingMarksTheThreadRead() throws InterruptedException {
        open();
        // The read update may not be done when open() returns, so the store is polled up to 100
        // times, 20 ms apart, for about two seconds before the final check.
        for (int i = 0; i < 100 && rows("read = 0") > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, rows("read = 0"));
    }

    @Test
    public void aReplyShowsAtOnceIsStoredAndSent() {
        open();
        TextView send = activity.findViewById(R.id.tvSend);
        // Send stays disabled until the input has text.
        assertFalse(send.isEnabled());
        activity.messageInput.setText("ok");
        assertTrue(send.isEnabled());
        // One click is expected to clear the input, put the reply at index 0 as a sent entry, send
        // it through SmsManager and store it with type 2.
        send.performClick();
        assertEquals("", activity.messageInput.getText().toString());
        assertEquals("ok", message(0).body);
        assertEquals(2, message(0).viewType);
        assertEquals("ok", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals(1, rows("type = 2 AND body = 'ok'"));
    }

    @Test
    public void theReplyBarIsHiddenWhenNotTheDefaultApp() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("other.sms");
        // Built straight from SmsControl's first conversation, not through the list, because the
        // list redirects to DefaultMsgActivity when the app is not the default.
        activity = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("selected_conversation",
                (java.io.Serializable) text.now.app.sms.SmsControl.getConversations(app).get(0))).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void broadcastsAddAReceivedMessageReloadAndTellOfDelivery() {
        open();
        Host.receive("5550101", "just now", now);
        // This broadcast carries the number and text, and the new message is expected at index 0
        // as a received entry.
        app.sendBroadcast(new Intent("text.now.app.MESSAGE_RESERVED").putExtra("number", "5550101").putExtra("message", "just now"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("just now", message(0).body);
        assertEquals(1, message(0).viewType);

        Host.receive("5550101", "later still", now + 1000);
        // MESSAGE_SEND makes the screen reload from the store, which picks up the message written
        // without its own broadcast.
        app.sendBroadcast(new Intent("text.now.app.MESSAGE_SEND"));
        idle();
        assertEquals("later still", message(0).body);

        // A delivery broadcast shows a toast.
        app.sendBroadcast(new Intent("text.now.app.MESSAGE_DELIVERED"));
        idle();
        assertEquals(app.getString(R.string.delivered), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAndTheCallIconDialsWithThePermission() {
        open();
        // CALL_PHONE is not granted yet, so the first tap only shows a toast.
        activity.findViewById(R.id.ivCall).performClick();
        assertEquals(app.getString(R.string.call_phone_denied), ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.ivCall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550101", dial.getDataString());

        activity.findViewById(R.id.layout_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDetailDialogCopiesAndShares() {
        open();
        // A long press opens the detail dialog for that bubble's message.
        bubble(0).performLongClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("newest", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.msg_copied), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isShowing());

        // bubble(2) is my reply; Share sends its body as plain text.
        bubble(2).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("my reply", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteAsksThenRemovesTheMessageOnlyOnYes() {
        open();
        bubble(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDel).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_del_conf), shadowOf(question).getMessage().toString());
        // No leaves the message in the store.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, rows("body = 'newest'"));

        bubble(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDel).performClick();
        // Yes deletes it, then the list reloads so the next newest message moves to index 0 and
        // the detail dialog closes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, rows("body = 'newest'"));
        assertEquals("first today", message(0).body);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deleteOpensTheDefaultScreenWhenNotTheDefaultApp() {
        open();
        // Changed after the thread is open, so only the delete check sees it: delete redirects and
        // the message stays.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("other.sms");
        bubble(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDel).performClick();
        assertEquals(DefaultMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, rows("body = 'newest'"));
    }
}
