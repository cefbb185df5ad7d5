package android.support.v7.app;

/**
 * Stand-in for the support library's app-compat activity base, which the app's activities
 * extend: a plain framework Activity.
 */
public class AppCompatActivity extends android.app.Activity {
}
