/*
 * Robolectric tests of ComposeSmsActivity. Before each test, Host.start and three Host.contact
 * calls seed Alice, Bob and Malik, and Host.stop runs afterwards. Each test launches the activity
 * and idles the main looper, then drives its views and fields directly and checks the chips, the
 * suggestion list, the send button's state and colour, toasts, and the rows written to the SMS
 * store.
 */
package text.now.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import text.now.app.model.Contact;

@RunWith(RobolectricTestRunner.class)
public class ComposeSmsActivityTest {

    private Application app;
    private ComposeSmsActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Host.start comes before the contacts are added; tearDown ends it after every test.
        Host.start(true);
        Host.contact("Alice", "5550101");
        Host.contact("Bob", "5550202");
        Host.contact("Malik", "5550303");
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private void launch(Intent intent) {
        activity = Robolectric.buildActivity(ComposeSmsActivity.class, intent).setup().get();
        // Idling the main looper lets work posted during launch finish, so the first assertions
        // already see all three contacts loaded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void launch() {
        launch(new Intent(app, ComposeSmsActivity.class));
    }

    private void pick(int suggestion) {
        // Builds the view of one suggestion row and clicks its background, as a tap on that
        // suggestion would; a fresh FrameLayout serves as its parent.
        activity.suggestionAdapter.getView(suggestion, null, new FrameLayout(activity))
                .findViewById(R.id.background_layout).performClick();
    }

    private String chip(int index) {
        // Reads a chip's tvNo text, which the tests expect to show the contact's name, for example
        // Bob.
        return ((TextView) activity.chipsLayout.getChildAt(index).findViewById(R.id.tvNo)).getText().toString();
    }

    private int sent() {
        // Counts SMS rows of type 2, the sent messages; try-with-resources closes the cursor.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse("content://sms/"), null, "type = 2", null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void contactsLoadAndTwoLettersFilterThemByNameIgnoringCase() {
        launch();
        // All three contacts are suggested before anything is typed.
        assertEquals(3, activity.suggestionAdapter.getCount());
        activity.recipientsView.setText("a");
        // A single letter does not filter yet: after typing a, all three are still listed.
        assertEquals(3, activity.suggestionAdapter.getCount());
        activity.recipientsView.setText("AL");
        // Two letters filter by name regardless of case: AL matches Alice and Malik but not Bob,
        // in the order the contacts were added.
        assertEquals(2, activity.suggestionAdapter.getCount());
        assertEquals("Alice", ((Contact) activity.suggestionAdapter.getItem(0)).name);
        assertEquals("Malik", ((Contact) activity.suggestionAdapter.getItem(1)).name);

        // Filtering through the adapter's filter directly works the same way: mal leaves only
        // Malik.
        activity.suggestionAdapter.getFilter().filter("mal");
        assertEquals(1, activity.suggestionAdapter.getCount());
        assertEquals("Malik", ((Contact) activity.suggestionAdapter.getItem(0)).name);
    }

    @Test
    public void aTappedSuggestionBecomesAChipThatItsCloseButtonRemoves() {
        launch();
        activity.recipientsView.setText("bo");
        // Picking turns the match into a chip, clears the typed text and records the number.
        pick(0);
        assertEquals("Bob", chip(0));
        assertEquals("", activity.recipientsView.getText().toString());
        assertTrue(activity.selectedRecipients.containsValue("5550202"));

        activity.recipientsView.setText("bo");
        // Picking the same contact again adds no chip and shows the already-selected notice
        // instead.
        pick(0);
        assertEquals(1, activity.chipsLayout.getChildCount());
        assertEquals(app.getString(R.string.already_selected), ShadowToast.getTextOfLatestToast());

        // A chip's close view removes both the chip and its recorded number.
        activity.chipsLayout.getChildAt(0).findViewById(R.id.ivClose).performClick();
        assertEquals(0, activity.chipsLayout.getChildCount());
        assertTrue(activity.selectedRecipients.isEmpty());
    }

    @Test
    public void chipsFlowLeftToRightAndWrap() {
        launch();
        for (int i = 0; i < 3; i++) {
            // With nothing typed, this adds the first three suggestions as chips.
            pick(i);
        }
        // The width is twice the first chip's measured width plus 40, which the asserts below
        // expect to fit two chips on the first row and push the third to a second row.
        activity.chipsLayout.measure(View.MeasureSpec.makeMeasureSpec(activity.chipsLayout.getChildAt(0).getMeasuredWidth() * 2 + 40,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        activity.chipsLayout.layout(0, 0, activity.chipsLayout.getMeasuredWidth(), activity.chipsLayout.getMeasuredHeight());
        View first = activity.chipsLayout.getChildAt(0);
        View second = activity.chipsLayout.getChildAt(1);
        View third = activity.chipsLayout.getChildAt(2);
        // These asserts imply 5 px margins on every side: 5 from the padding to the first chip,
        // and 10 between chips and between rows.
        assertEquals(activity.chipsLayout.getPaddingLeft() + 5, first.getLeft());
        assertEquals(first.getRight() + 10, second.getLeft());
        assertEquals(first.getTop(), second.getTop());
        assertEquals(first.getLeft(), third.getLeft());
        assertEquals(first.getBottom() + 10, third.getTop());
        // The measured height ends at the second row's bottom margin plus the bottom padding,
        // since place returns y plus the last row's height.
        assertEquals(third.getBottom() + 5 + activity.chipsLayout.getPaddingBottom(), activity.chipsLayout.getMeasuredHeight());
    }

    @Test
    public void thePlusButtonPicksAPhoneNumberFromTheContacts() {
        launch();
        activity.findViewById(R.id.ivAdd).performClick();
        // The shadow records startActivityForResult instead of starting anything, so the request
        // can be inspected.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, request.intent.getData());
        // The code is the activity's contactPickRequestCode, which this test expects to be 23.
        assertEquals(23, request.requestCode);

        // The pick is the phone row with id 3, which the test expects to be Malik, the third
        // contact added; handing it back as an OK result adds his chip.
        Uri picked = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "3");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Malik", chip(0));
        assertTrue(activity.selectedRecipients.containsValue("5550303"));
    }

    @Test
    public void sendIsEnabledOnlyWithAMessageAndARecipient() {
        launch();
        TextView send = activity.findViewById(R.id.tvSend);
        // Send starts disabled and stays disabled, and gray, with a message but no recipient.
        assertFalse(send.isEnabled());
        activity.messageView.setText("hi");
        assertFalse(send.isEnabled());
        assertEquals(app.getColor(R.color.gray), send.getCurrentTextColor());
        // A chip plus text makes send clickable and blue; clearing the text disables it again.
        pick(0);
        assertTrue(send.isClickable());
        assertEquals(app.getColor(R.color.blue), send.getCurrentTextColor());
        activity.messageView.setText("");
        assertFalse(send.isClickable());
        activity.chipsLayout.getChildAt(0).findViewById(R.id.ivClose).performClick();
        // A number typed into the recipient field counts as a recipient even without a chip.
        activity.recipientsView.setText("5550999");
        activity.messageView.setText("hi");
        assertTrue(send.isEnabled());
    }

    @Test
    public void sendGoesToEveryChipAndTheTypedNumberThenCloses() {
        launch();
        pick(0);
        pick(1);
        // Two chips plus a typed number make three recipients, so three sent rows appear.
        activity.recipientsView.setText("5550999");
        activity.messageView.setText("see you");
        activity.findViewById(R.id.tvSend).performClick();
        assertEquals(3, sent());
        assertEquals(app.getString(R.string.msg_sent), ShadowToast.getTextOfLatestToast());
        // After sending, the activity shows the sent notice and finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelCloses() {
        launch();
        activity.findViewById(R.id.tvCancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes the activity without writing any SMS.
        assertEquals(0, sent());
    }

    @Test
    public void aLinkGivesTheFirstChipAndASharedTextTheMessage() {
        // An smsto link to a known number becomes a chip showing the contact's name.
        launch(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:5550101")));
        assertEquals("Alice", chip(0));

        // A plain-text share fills the message field and adds no chip; launching again replaces
        // the activity field, so the checks read the new instance.
        launch(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this"));
        assertEquals("look at this", activity.messageView.getText().toString());
        assertEquals(0, activity.chipsLayout.getChildCount());
    }
}
