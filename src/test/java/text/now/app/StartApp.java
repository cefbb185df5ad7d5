/*
 * Renders the first screen once for a person to inspect. Nothing is asserted, so the test fails
 * only when a step throws.
 */
package text.now.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host puts three messages from two numbers into the inbox, makes this app the
 * default SMS app and launches it; prints the texts the screen shows and draws it to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start(true);
        long now = System.currentTimeMillis();
        Host.receive("5550101", "Are we still on for lunch?", now - 3 * 60 * 60 * 1000);
        Host.receive("5550202", "Your parcel has been delivered", now - 2 * 24 * 60 * 60 * 1000);
        Host.receive("5550101", "See you at noon", now - 60 * 60 * 1000);

        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs whatever was posted meanwhile, before the screen is read.
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        print(window);
        // The decor view has a size only after layout, so this must come after setup and the idle.
        // NATIVE graphics mode makes draw give real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Host.stop();
    }

    /**
     * Walks the tree depth first and prints the text of every non-empty TextView, buttons and edit
     * fields included. An invisible or gone view is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
