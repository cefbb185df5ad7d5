/*
 * Declares an empty final class with no members or behavior.
 */
package text.now.app.dialog;

public final class DialogUtils {
}
