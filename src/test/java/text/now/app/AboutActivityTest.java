/*
 * Robolectric tests of AboutActivity's three actions. Each test builds the activity fully, taps a
 * view by id and reads the next intent that the shadow activity recorded, so nothing is actually
 * launched. The share tests cover both branches: with no registered handler for a plain-text send
 * the web sharer URL is opened, and with one registered the send intent goes straight to that
 * activity.
 */
package text.now.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import text.now.app.util.FontUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private AboutActivity activity;

    @Before
    public void setUp() {
        // setup runs the create, start and resume steps, so the views and their listeners are in
        // place before each test.
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    @Test
    public void shareGoesToTheWebSharerWithoutAFacebookApp() {
        // Launching leaves the like view hidden and gives the title the title typeface.
        assertEquals(View.GONE, activity.findViewById(R.id.tvLike).getVisibility());
        assertEquals(FontUtils.getTitleTypeface(activity), ((TextView) activity.findViewById(R.id.tvTitle)).getTypeface());
        activity.findViewById(R.id.tvShare).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=https://www.facebook.com/examplepage", intent.getDataString());
    }

    @Test
    public void shareGoesStraightToAnInstalledFacebookActivity() {
        // The shadow package manager resolves a plain-text send to this activity entry, so the
        // share branch that finds an installed activity runs.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.example.facebook.ShareActivity";
        info.activityInfo.packageName = "com.example";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), info);

        activity.findViewById(R.id.tvShare).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The send intent names the resolved activity as its component and carries the page link
        // as its text.
        assertEquals("com.example.facebook.ShareActivity", intent.getComponent().getClassName());
        assertEquals("https://www.facebook.com/examplepage", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePage() {
        activity.findViewById(R.id.tvRate).performClick();
        // The store link carries the package name that the tests run under.
        assertEquals("market://details?id=text.now.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
