/*
 * Declares no members, so it holds neither constants nor behavior.
 */
package text.now.app;

public final class MessageConstants {
}
