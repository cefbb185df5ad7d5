/*
 * Int codes that the listeners and receivers pass to StatusToast.showStatus to pick the notice
 * shown.
 */
package text.now.app.util;

/**
 * The notices StatusToast shows.
 */
public final class NoticeType {

    public static final int DELIVERED = 1;
    public static final int ALREADY_SELECTED = 2;
    public static final int MSG_SENT = 3;
    public static final int CALL_PHONE_DENIED = 4;
    public static final int ANDROID_M_TOAST = 5;
    public static final int ALREADY_DEFAULT_MSG = 6;
    public static final int MSG_COPIED = 7;
}
