package android.support.v7.a;

/**
 * Stand-in for the support library's app-compat activity base, under the short name the app's
 * activities extend: a plain framework Activity.
 */
public class s extends android.app.Activity {
}
