/*
 * Drives the conversation list screen under Robolectric against the fake phone stores that Host
 * sets up. It checks the bound rows, search, swipe-to-reveal actions, the call and delete buttons,
 * the menu, broadcasts, the rate prompt and the ad's visibility. setUp seeds two inbox threads,
 * one matched to a contact and one not; each test then calls launch(), finds views through rows()
 * and row(name), and drives them with clicks or the synthetic drag gesture. List loading and row
 * animations run on the main looper, so each step that changes state is followed by idle() before
 * anything is asserted. Host.stop in tearDown shuts the providers so no data carries into the next
 * test.
 */
package text.now.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import text.now.app.model.ConversationItem;
import text.now.app.swipereveallayout.SwipeRevealLayout;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * One day in milliseconds, used to move the rate prompt's stored first-launch time; for
     * example now - 4 * DAY is four days before this test instance was built.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;
    /**
     * Captured once per test instance, so the dates seeded in setUp and the ages asserted later,
     * such as "3 days ago", are measured from the same moment.
     */
    private final long now = System.currentTimeMillis();
    private Application app;
    private ConversationActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Makes this app the default SMS app; tests that need the other case switch the default
        // package afterwards.
        Host.start(true);
        Host.contact("Alice", "5550101");
        // An hour old, so this row is expected to show a clock time rather than a relative age.
        Host.receive("5550101", "Lunch at noon?", now - 60 * 60 * 1000);
        // No contact has this number, so its row is expected to be titled by the bare number.
        Host.receive("5550202", "Parcel delivered", now - 3 * 24 * 60 * 60 * 1000);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private void launch() {
        // setup() takes the activity through create, start and resume, so the list starts loading
        // at once; each call replaces the activity field, and later helpers read the newest one.
        activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs everything posted to the main looper up to one second ahead, which covers the list
        // load and the open or close animations of the rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ViewGroup rows() {
        // The first child of recycler_view holds the rows; its child 0 is the search header, so
        // thread rows start at index 1.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    /**
     * Matches a row by the text of its tvName view and returns null when none matches; the search
     * header has no tvName and is skipped. rows() is read again on every pass, so rows rebound
     * after filtering are seen.
     */
    private SwipeRevealLayout row(String name) {
        for (int i = 0; i < rows().getChildCount(); i++) {
            TextView nameView = rows().getChildAt(i).findViewById(R.id.tvName);
            if (nameView != null && nameView.getText().toString().equals(name)) {
                return (SwipeRevealLayout) rows().getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Sends a horizontal drag at y = 10: a down at fromX, ten moves each a tenth of the way, then
     * an up 200 ms after the down. For example 300 to 100 passes through 280, 260 and so on to
     * 100; idle() then lets the row settle open or closed.
     */
    private static void drag(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = 10;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 10; step++) {
            float x = fromX + (toX - fromX) * step / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest recorded activity start, or null when none is left, so
        // each call consumes one start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithEachThreadsRowBound() {
        launch();
        // Three children: the search header plus one row for each of the two seeded numbers.
        assertEquals(3, rows().getChildCount());
        assertTrue(rows().getChildAt(0).findViewById(R.id.etSearch) instanceof EditText);
        SwipeRevealLayout alice = row("Alice");
        assertEquals("Lunch at noon?", ((TextView) alice.findViewById(R.id.tvMsg)).getText().toString());
        // The hour-old message shows a 12-hour clock time, in the form "11:05 AM".
        assertTrue(((TextView) alice.findViewById(R.id.tvDateTitle)).getText().toString().matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals(View.VISIBLE, alice.findViewById(R.id.ivIndicator).getVisibility());
        // The three-day-old message shows a relative age instead of a time.
        assertEquals("3 days ago", ((TextView) row("5550202").findViewById(R.id.tvDateTitle)).getText().toString());
        // Launching also records the app's status in the apple_msg preferences.
        assertEquals("app_opened", app.getSharedPreferences("apple_msg", 0).getString("app_status", ""));
    }

    @Test
    public void searchFiltersRowsByNameIgnoringCaseAndClearingShowsAll() {
        launch();
        EditText search = rows().getChildAt(0).findViewById(R.id.etSearch);
        search.setText("ALI");
        idle();
        assertNotNull(row("Alice"));
        assertNull(row("5550202"));
        assertEquals("ALI", search.getText().toString());
        // Exactly one text watcher is expected on the search box, so rebinding the header while
        // filtering must not add more.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(search, "mListeners")).size());
        search.setText("");
        idle();
        assertNotNull(row("5550202"));
    }

    @Test
    public void swipingARowOpenIsShownWithDoneAndDoneClosesEveryRow() {
        launch();
        SwipeRevealLayout alice = row("Alice");
        // Child 1 is the front layer and child 0 the action layer behind it; opening moves the
        // front layer left by the action layer's width.
        drag(alice, 300, 100);
        assertTrue(alice.getChildAt(1).getLeft() < 0);
        // While a row is open the new-message button gives way to the Done control.
        assertEquals(View.INVISIBLE, activity.newMsgButton.getVisibility());
        assertEquals(View.VISIBLE, activity.doneView.getVisibility());

        activity.doneView.performClick();
        idle();
        assertEquals(0, alice.getChildAt(1).getLeft());
        assertEquals(View.VISIBLE, activity.newMsgButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.doneView.getVisibility());
    }

    @Test
    public void onlyOneRowStaysOpenAndAShortDragSnapsBack() {
        launch();
        SwipeRevealLayout alice = row("Alice");
        SwipeRevealLayout other = row("5550202");
        // A drag of a third of the action layer's width plus ten pixels: with a 300-pixel layer it
        // runs from 300 to 190, 110 pixels, and the row is still expected to snap back closed.
        drag(alice, 300, 290 - alice.getChildAt(0).getWidth() / 3);
        assertEquals(0, alice.getChildAt(1).getLeft());

        // open(true) animates the row open, and idle() lets the animation finish.
        alice.open(true);
        idle();
        assertEquals(-alice.getChildAt(0).getWidth(), alice.getChildAt(1).getLeft());
        // Opening a second row closes the first, so at most one row is open at a time.
        drag(other, 300, 50);
        assertEquals(0, alice.getChildAt(1).getLeft());
        assertEquals(-other.getChildAt(0).getWidth(), other.getChildAt(1).getLeft());
        assertEquals(Integer.valueOf(0), activity.adapter.swipeStateManager.states.get(((ConversationItem) activity.conversations.get(2)).id));
    }

    @Test
    public void callDialsTheNumberWithThePermissionElseToastsAndClosesTheRows() {
        launch();
        // With CALL_PHONE granted, the call button starts a dial intent for the row's number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        row("Alice").findViewById(R.id.tvCall).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550101", dial.getDataString());

        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        SwipeRevealLayout alice = row("Alice");
        // Opened without animation so the close that follows a denied call can be checked.
        alice.open(false);
        alice.findViewById(R.id.tvCall).performClick();
        idle();
        assertNull(nextStarted());
        // Without the permission no activity starts, a toast explains why, and the open row
        // closes.
        assertEquals(app.getString(R.string.call_phone_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(0, alice.getChildAt(1).getLeft());
    }

    @Test
    public void deleteRemovesTheWholeThreadWhenDefaultElseOpensTheDefaultScreen() {
        // A second message for Alice, so deleting must remove the whole thread: afterwards only
        // the other number's single message is left in the store.
        Host.receive("5550101", "Second", now - 30 * 60 * 1000);
        launch();
        row("Alice").findViewById(R.id.tvDelete).performClick();
        idle();
        assertNull(row("Alice"));
        assertNotNull(row("5550202"));
        try (Cursor left = app.getContentResolver().query(Uri.parse("content://sms/"), null, null, null, null)) {
            assertEquals(1, left.getCount());
        }

        // Once another package is the default SMS app, delete sends the user to DefaultMsgActivity
        // and the row stays in the list.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("other.sms");
        row("5550202").findViewById(R.id.tvDelete).performClick();
        assertEquals(DefaultMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(row("5550202"));
    }

    @Test
    public void menuOffersTheDefaultSmsScreenAndAbout() {
        launch();
        activity.menuButton.performClick();
        // The popup is driven by its item ids, and the same popup is reused for all three actions
        // below.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.opt_def_sms, 0);
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, nextStarted().getAction());
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.opt_about, 0);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());

        // As a non-default app, the default-SMS item opens DefaultMsgActivity and the list
        // finishes itself.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("other.sms");
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.opt_def_sms, 0);
        assertEquals(DefaultMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newMessageOpensTheComposerWhenDefaultElseTheDefaultScreen() {
        launch();
        activity.newMsgButton.performClick();
        assertEquals(ComposeSmsActivity.class.getName(), nextStarted().getComponent().getClassName());
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("other.sms");
        activity.newMsgButton.performClick();
        assertEquals(DefaultMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tappingARowOpensItsThread() {
        launch();
        row("Alice").findViewById(R.id.content_layout).performClick();
        Intent chat = nextStarted();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5550101", ((ConversationItem) chat.getSerializableExtra("selected_conversation")).number);
    }

    @Test
    public void aReservedMessageBroadcastReloadsTheList() {
        launch();
        // Written to the store before the broadcast, so the reload that MESSAGE_RESERVED triggers
        // finds it.
        Host.receive("5550303", "New here", now);
        app.sendBroadcast(new Intent("text.now.app.MESSAGE_RESERVED"));
        idle();
        assertNotNull(row("5550303"));
    }

    @Test
    public void notTheDefaultAppOpensTheDefaultScreen() {
        // Set before launch, so the redirect happens during setup.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("other.sms");
        launch();
        assertEquals(DefaultMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatePromptComesFromTheFifthLaunchThreeDaysAfterTheFirst() {
        SharedPreferences prefs = app.getSharedPreferences("apprater", 0);
        // Starting the counter at 3 makes the launch below the fourth, too early for the prompt
        // even though the first launch was four days back.
        prefs.edit().putLong("launch_count", 3).putLong("date_firstlaunch", now - 4 * DAY).commit();
        launch();
        // The fifth launch, but the first launch is now only two days back, so there is still no
        // prompt.
        prefs.edit().putLong("date_firstlaunch", now - 2 * DAY).commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        // The sixth launch with four days elapsed meets both conditions, so the prompt shows.
        prefs.edit().putLong("date_firstlaunch", now - 4 * DAY).commit();
        launch();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btnRate).performClick();
        // Rate opens the store page for the app's package and dismisses the prompt.
        assertEquals("market://details?id=text.now.app", nextStarted().getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void laterClosesTheRatePromptAndNoThanksClosesItForGood() {
        // Well past both thresholds, so every launch in this test prompts unless told not to.
        app.getSharedPreferences("apprater", 0).edit().putLong("launch_count", 9)
                .putLong("date_firstlaunch", now - 4 * DAY).commit();
        launch();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btnRemindMeLater).performClick();
        assertFalse(rate.isShowing());

        // Later only closes the prompt, so this launch prompts again.
        launch();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btnNoThanks).performClick();
        assertFalse(rate.isShowing());
        launch();
        // After No thanks the next launch shows no new dialog, so the latest dialog is still the
        // one that was dismissed.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAdHidesWhileOfflineAndShowsOnResumeOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can go back online after starting offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class).setup();
        View adView = controller.get().findViewById(R.id.adView);
        assertEquals(View.GONE, adView.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A pause and resume are enough for the activity to check the network again and show the
        // ad.
        controller.pause().resume();
        assertEquals(View.VISIBLE, adView.getVisibility());
    }
}
