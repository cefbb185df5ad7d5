/*
 * Checks the screen that asks to make this app the default SMS app. OK starts the system's
 * change-default request naming the app's package, Cancel explains with a toast, and Back opens
 * the list. As soon as the app holds the role, the screen forwards to the list, both on resume and
 * on create. Host starts without the role here and setUp builds the activity fully, so tests that
 * grant the role afterwards need a pause and resume, or a fresh activity, before the screen
 * notices. The last test checks how the list's menu answers below Android M when the app already
 * holds the role.
 */
package text.now.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DefaultMsgActivityTest {

    private ActivityController<DefaultMsgActivity> controller;
    private DefaultMsgActivity activity;

    @Before
    public void setUp() {
        Host.start(false);
        controller = Robolectric.buildActivity(DefaultMsgActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private String nextStarted() {
        // Consumes the next recorded start and returns the class it targets; it throws if no start
        // was recorded.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void okAsksTheSystemToMakeThisAppTheDefault() {
        activity.findViewById(R.id.tvOk).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, intent.getAction());
        assertEquals("text.now.app", intent.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void cancelExplainsWhyAndBackOpensTheList() {
        activity.findViewById(R.id.tvCancel).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.android_m_toast), ShadowToast.getTextOfLatestToast());
        // Back from this screen opens the list and finishes, rather than just closing.
        activity.onBackPressed();
        assertEquals(ConversationActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onceTheDefaultItForwardsToTheList() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("text.now.app");
        // Resuming checks the default package again, so the screen forwards and finishes.
        controller.pause().resume();
        assertEquals(ConversationActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());

        // create() alone is enough for a fresh instance to forward.
        activity = Robolectric.buildActivity(DefaultMsgActivity.class).create().get();
        assertEquals(ConversationActivity.class.getName(), nextStarted());
    }

    @Test
    public void belowAndroidMTheListMenuSaysTheAppIsAlreadyTheDefault() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("text.now.app");
        ConversationActivity list = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        list.menuButton.performClick();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by every test in the JVM, so it is lowered to API 22
        // only around the click and restored in finally even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.opt_def_sms, 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.already_default_msg), ShadowToast.getTextOfLatestToast());
    }
}
